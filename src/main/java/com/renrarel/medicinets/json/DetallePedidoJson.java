/*
 * Holds a JSON document with three top-level keys, "pedido", "detalle" and "proforma", mapped by
 * Gson onto the inner types Pedido, a list of Detalle and Proforma. Gson matches each JSON key to
 * the field whose @SerializedName carries that exact key and writes the field by reflection, so
 * the getters, setters and with-methods are only for code working with the object afterwards.
 * Every leaf value is a String: numbers, flags, coordinates and dates all stay as text, and the
 * class never parses, checks or computes any of them. A key absent from the JSON leaves its field
 * null, so callers must null-check every getter, including the nested objects and the list.
 */
package com.renrarel.medicinets.json;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Top-level holder whose three fields are independent: nothing here requires or checks that the
 * pedido, detalle and proforma values refer to the same order.
 */
public class DetallePedidoJson {

    /**
     * Filled from the JSON object under "pedido"; stays null when the response has no such key or
     * the key is JSON null.
     */
    @SerializedName("pedido")
    @Expose
    private Pedido pedido;
    /**
     * The explicit null matches Java's default, so a response without "detalle" yields null here,
     * not an empty list; a JSON array of zero items yields an empty list instead.
     */
    @SerializedName("detalle")
    @Expose
    private List<Detalle> detalle = null;
    /**
     * Filled from "proforma"; can be null on its own even when pedido is present, so callers
     * reading the proforma must check it separately.
     */
    @SerializedName("proforma")
    @Expose
    private Proforma proforma;

    public Proforma getProforma() {
        return proforma;
    }

    /**
     * Unlike pedido and detalle, proforma has a setter but no chaining with-method, so it cannot
     * be set inside a with-chain.
     */
    public void setProforma(Proforma proforma) {
        this.proforma = proforma;
    }

    public Pedido getPedido() {
        return pedido;
    }

    public void setPedido(Pedido pedido) {
        this.pedido = pedido;
    }

    /**
     * Mutates this instance and returns the same object, not a copy, so chained calls like
     * withPedido(p).withDetalle(list) all act on one holder.
     */
    public DetallePedidoJson withPedido(Pedido pedido) {
        this.pedido = pedido;
        return this;
    }

    /**
     * Returns the stored list reference itself with no copy, so adding or removing items through
     * the returned list changes this object's contents.
     */
    public List<Detalle> getDetalle() {
        return detalle;
    }

    /**
     * Stores the caller's list as given; later changes the caller makes to that list show through
     * getDetalle.
     */
    public void setDetalle(List<Detalle> detalle) {
        this.detalle = detalle;
    }

    /**
     * Same in-place mutation as withPedido; passing null clears the list rather than emptying it.
     */
    public DetallePedidoJson withDetalle(List<Detalle> detalle) {
        this.detalle = detalle;
        return this;
    }

    /**
     * Non-static inner class, so Java code outside DetallePedidoJson that builds one directly
     * needs an enclosing instance, written as holder.new Detalle().
     */
    public class Detalle {

        /**
         * The line's own identifier; it stays text even when the JSON value is a number, because
         * Gson's String handling keeps the numeric literal's text.
         */
        @SerializedName("id")
        @Expose
        private String id;
        /**
         * Refers to a product by its identifier only; the product name arrives separately in the
         * nombre field, and nothing here looks the identifier up.
         */
        @SerializedName("id_mp_producto")
        @Expose
        private String idMpProducto;
        /**
         * Identifier of the order this line belongs to; nothing here checks it against the
         * enclosing pedido's id.
         */
        @SerializedName("id_mp_pedido")
        @Expose
        private String idMpPedido;
        /**
         * Unit price as text; a JSON value 12.5 arrives as "12.5", so arithmetic needs an explicit
         * parse and a malformed value only fails at that parse.
         */
        @SerializedName("precio")
        @Expose
        private String precio;
        /**
         * Quantity as text; with precio "10" and cantidad "3" the class holds both strings and
         * never derives 30 from them.
         */
        @SerializedName("cantidad")
        @Expose
        private String cantidad;
        /**
         * Taken as sent, not computed: subtotal is never recomputed from precio and cantidad, so a
         * mismatching value is kept as it arrived.
         */
        @SerializedName("subtotal")
        @Expose
        private String subtotal;
        /**
         * Per-line commission as text, stored independently of the order-level commission totals
         * in Pedido.
         */
        @SerializedName("comision")
        @Expose
        private String comision;
        /**
         * Deletion marker kept as raw text; the class does not interpret it, so callers deciding
         * whether to show a line must compare the string themselves.
         */
        @SerializedName("eliminado")
        @Expose
        private String eliminado;
        /**
         * Display name sent alongside idMpProducto, so a line can be shown without a second
         * lookup.
         */
        @SerializedName("nombre")
        @Expose
        private String nombre;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * Each with-method in Detalle assigns its field and returns this, letting a Detalle be
         * built in one chained expression on the same instance.
         */
        public Detalle withId(String id) {
            this.id = id;
            return this;
        }

        public String getIdMpProducto() {
            return idMpProducto;
        }

        public void setIdMpProducto(String idMpProducto) {
            this.idMpProducto = idMpProducto;
        }

        public Detalle withIdMpProducto(String idMpProducto) {
            this.idMpProducto = idMpProducto;
            return this;
        }

        public String getIdMpPedido() {
            return idMpPedido;
        }

        public void setIdMpPedido(String idMpPedido) {
            this.idMpPedido = idMpPedido;
        }

        public Detalle withIdMpPedido(String idMpPedido) {
            this.idMpPedido = idMpPedido;
            return this;
        }

        public String getPrecio() {
            return precio;
        }

        public void setPrecio(String precio) {
            this.precio = precio;
        }

        public Detalle withPrecio(String precio) {
            this.precio = precio;
            return this;
        }

        public String getCantidad() {
            return cantidad;
        }

        public void setCantidad(String cantidad) {
            this.cantidad = cantidad;
        }

        public Detalle withCantidad(String cantidad) {
            this.cantidad = cantidad;
            return this;
        }

        public String getSubtotal() {
            return subtotal;
        }

        public void setSubtotal(String subtotal) {
            this.subtotal = subtotal;
        }

        public Detalle withSubtotal(String subtotal) {
            this.subtotal = subtotal;
            return this;
        }

        public String getComision() {
            return comision;
        }

        public void setComision(String comision) {
            this.comision = comision;
        }

        public Detalle withComision(String comision) {
            this.comision = comision;
            return this;
        }

        public String getEliminado() {
            return eliminado;
        }

        public void setEliminado(String eliminado) {
            this.eliminado = eliminado;
        }

        public Detalle withEliminado(String eliminado) {
            this.eliminado = eliminado;
            return this;
        }

        public String getNombre() {
            return nombre;
        }

        public void setNombre(String nombre) {
            this.nombre = nombre;
        }

        public Detalle withNombre(String nombre) {
            this.nombre = nombre;
            return this;
        }

    }

    /**
     * Order header as another non-static inner class; all of its fields are text and each key
     * absent from the JSON leaves the matching field null.
     */
    public class Pedido {

        /**
         * Order identifier; Detalle.idMpPedido values are expected to refer to it, but no code
         * here enforces that link.
         */
        @SerializedName("id")
        @Expose
        private String id;
        /**
         * Date and time arrive as two separate strings; no parsing or time zone handling happens
         * here, so combining them is up to the caller.
         */
        @SerializedName("fecha")
        @Expose
        private String fecha;
        @SerializedName("hora")
        @Expose
        private String hora;
        /**
         * The monetary totals from here through totalNeto are separate strings taken as sent; none
         * is derived from the others or from the detalle lines.
         */
        @SerializedName("total_comision_por_venta")
        @Expose
        private String totalComisionPorVenta;
        @SerializedName("total_envio")
        @Expose
        private String totalEnvio;
        @SerializedName("total_pedido")
        @Expose
        private String totalPedido;
        @SerializedName("total_neto")
        @Expose
        private String totalNeto;
        /**
         * Coordinates stay as text and must be parsed to a double before any map or distance use;
         * a missing key gives null, not zero.
         */
        @SerializedName("latitud")
        @Expose
        private String latitud;
        @SerializedName("longitud")
        @Expose
        private String longitud;
        /**
         * The three address fields are kept side by side as received, with no merging or
         * formatting.
         */
        @SerializedName("nombre_direccion")
        @Expose
        private String nombreDireccion;
        @SerializedName("referencia_direccion")
        @Expose
        private String referenciaDireccion;
        @SerializedName("direccion")
        @Expose
        private String direccion;
        /**
         * Billing fields copied straight from the response with no format checks.
         */
        @SerializedName("nit")
        @Expose
        private String nit;
        @SerializedName("razon_social")
        @Expose
        private String razonSocial;
        /**
         * Deletion marker for the whole order, kept as text like the one on each Detalle.
         */
        @SerializedName("eliminado")
        @Expose
        private String eliminado;
        /**
         * Payment flag as text; callers must compare it as a string because it is not converted to
         * a boolean.
         */
        @SerializedName("pagado")
        @Expose
        private String pagado;
        @SerializedName("id_cliente")
        @Expose
        private String idCliente;
        /**
         * Status arrives both as an identifier here and as a display text in nombreEstado; the two
         * are stored separately and never cross-checked.
         */
        @SerializedName("id_mp_estado_pedido")
        @Expose
        private String idMpEstadoPedido;
        @SerializedName("id_mp_comercio")
        @Expose
        private String idMpComercio;
        @SerializedName("nombre_cliente")
        @Expose
        private String nombreCliente;
        @SerializedName("nombre_estado")
        @Expose
        private String nombreEstado;
        @SerializedName("nombre_comercio")
        @Expose
        private String nombreComercio;
        @SerializedName("logo_comercio")
        @Expose
        private String logoComercio;
        /**
         * Declared after other fields although its accessors sit earlier; Gson matches by key, so
         * field order has no effect on parsing.
         */
        @SerializedName("total_comision_por_pago_online")
        @Expose
        private String totalComisionPorPagoOnline;
        /**
         * Item count as sent; it is not derived from the size of the top-level detalle list and
         * may differ from it.
         */
        @SerializedName("numero_items")
        @Expose
        private String numeroItems;
        /**
         * Shipping and payment types each come as an identifier plus a display name, held in
         * separate fields.
         */
        @SerializedName("nombre_tipo_envio")
        @Expose
        private String nombreTipoEnvio;
        @SerializedName("id_tipo_envio")
        @Expose
        private String idTipoEnvio;
        @SerializedName("id_tipo_pago")
        @Expose
        private String idTipoPago;
        @SerializedName("nombre_tipo_pago")
        @Expose
        private String nombreTipoPago;
        /**
         * Keeps the JSON key's underscore in the Java name, which is why its accessors are
         * getTiene_proforma and setTiene_proforma; it has no with-method.
         */
        @SerializedName("tiene_proforma")
        @Expose
        private String tiene_proforma;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public Pedido withId(String id) {
            this.id = id;
            return this;
        }

        public String getFecha() {
            return fecha;
        }

        public void setFecha(String fecha) {
            this.fecha = fecha;
        }

        public Pedido withFecha(String fecha) {
            this.fecha = fecha;
            return this;
        }

        public String getHora() {
            return hora;
        }

        public void setHora(String hora) {
            this.hora = hora;
        }

        public Pedido withHora(String hora) {
            this.hora = hora;
            return this;
        }

        public String getTotalComisionPorVenta() {
            return totalComisionPorVenta;
        }

        public void setTotalComisionPorVenta(String totalComisionPorVenta) {
            this.totalComisionPorVenta = totalComisionPorVenta;
        }

        public Pedido withTotalComisionPorVenta(String totalComisionPorVenta) {
            this.totalComisionPorVenta = totalComisionPorVenta;
            return this;
        }

        public String getTotalComisionPorPagoOnline() {
            return totalComisionPorPagoOnline;
        }

        public void setTotalComisionPorPagoOnline(String totalComisionPorPagoOnline) {
            this.totalComisionPorPagoOnline = totalComisionPorPagoOnline;
        }

        public Pedido withTotalComisionPorPagoOnline(String totalComisionPorPagoOnline) {
            this.totalComisionPorPagoOnline = totalComisionPorPagoOnline;
            return this;
        }

        public String getTotalEnvio() {
            return totalEnvio;
        }

        public void setTotalEnvio(String totalEnvio) {
            this.totalEnvio = totalEnvio;
        }

        public Pedido withTotalEnvio(String totalEnvio) {
            this.totalEnvio = totalEnvio;
            return this;
        }

        public String getTotalPedido() {
            return totalPedido;
        }

        public void setTotalPedido(String totalPedido) {
            this.totalPedido = totalPedido;
        }

        public Pedido withTotalPedido(String totalPedido) {
            this.totalPedido = totalPedido;
            return this;
        }

        public String getTotalNeto() {
            return totalNeto;
        }

        public void setTotalNeto(String totalNeto) {
            this.totalNeto = totalNeto;
        }

        public Pedido withTotalNeto(String totalNeto) {
            this.totalNeto = totalNeto;
            return this;
        }

        public String getLatitud() {
            return latitud;
        }

        public void setLatitud(String latitud) {
            this.latitud = latitud;
        }

        public Pedido withLatitud(String latitud) {
            this.latitud = latitud;
            return this;
        }

        public String getLongitud() {
            return longitud;
        }

        public void setLongitud(String longitud) {
            this.longitud = longitud;
        }

        public Pedido withLongitud(String longitud) {
            this.longitud = longitud;
            return this;
        }

        public String getNombreDireccion() {
            return nombreDireccion;
        }

        public void setNombreDireccion(String nombreDireccion) {
            this.nombreDireccion = nombreDireccion;
        }

        public Pedido withNombreDireccion(String nombreDireccion) {
            this.nombreDireccion = nombreDireccion;
            return this;
        }

        public String getReferenciaDireccion() {
            return referenciaDireccion;
        }

        public void setReferenciaDireccion(String referenciaDireccion) {
            this.referenciaDireccion = referenciaDireccion;
        }

        public Pedido withReferenciaDireccion(String referenciaDireccion) {
            this.referenciaDireccion = referenciaDireccion;
            return this;
        }

        public String getDireccion() {
            return direccion;
        }

        public void setDireccion(String direccion) {
            this.direccion = direccion;
        }

        public Pedido withDireccion(String direccion) {
            this.direccion = direccion;
            return this;
        }

        public String getNit() {
            return nit;
        }

        public void setNit(String nit) {
            this.nit = nit;
        }

        public Pedido withNit(String nit) {
            this.nit = nit;
            return this;
        }

        public String getRazonSocial() {
            return razonSocial;
        }

        public void setRazonSocial(String razonSocial) {
            this.razonSocial = razonSocial;
        }

        public Pedido withRazonSocial(String razonSocial) {
            this.razonSocial = razonSocial;
            return this;
        }

        public String getEliminado() {
            return eliminado;
        }

        public void setEliminado(String eliminado) {
            this.eliminado = eliminado;
        }

        public Pedido withEliminado(String eliminado) {
            this.eliminado = eliminado;
            return this;
        }

        public String getPagado() {
            return pagado;
        }

        public void setPagado(String pagado) {
            this.pagado = pagado;
        }

        public Pedido withPagado(String pagado) {
            this.pagado = pagado;
            return this;
        }

        public String getIdCliente() {
            return idCliente;
        }

        public void setIdCliente(String idCliente) {
            this.idCliente = idCliente;
        }

        public Pedido withIdCliente(String idCliente) {
            this.idCliente = idCliente;
            return this;
        }

        public String getIdMpEstadoPedido() {
            return idMpEstadoPedido;
        }

        public void setIdMpEstadoPedido(String idMpEstadoPedido) {
            this.idMpEstadoPedido = idMpEstadoPedido;
        }

        public Pedido withIdMpEstadoPedido(String idMpEstadoPedido) {
            this.idMpEstadoPedido = idMpEstadoPedido;
            return this;
        }

        public String getIdMpComercio() {
            return idMpComercio;
        }

        public void setIdMpComercio(String idMpComercio) {
            this.idMpComercio = idMpComercio;
        }

        public Pedido withIdMpComercio(String idMpComercio) {
            this.idMpComercio = idMpComercio;
            return this;
        }

        public String getNombreCliente() {
            return nombreCliente;
        }

        public void setNombreCliente(String nombreCliente) {
            this.nombreCliente = nombreCliente;
        }

        public Pedido withNombreCliente(String nombreCliente) {
            this.nombreCliente = nombreCliente;
            return this;
        }

        public String getNombreEstado() {
            return nombreEstado;
        }

        public void setNombreEstado(String nombreEstado) {
            this.nombreEstado = nombreEstado;
        }

        public Pedido withNombreEstado(String nombreEstado) {
            this.nombreEstado = nombreEstado;
            return this;
        }

        public String getNombreComercio() {
            return nombreComercio;
        }

        public void setNombreComercio(String nombreComercio) {
            this.nombreComercio = nombreComercio;
        }

        public Pedido withNombreComercio(String nombreComercio) {
            this.nombreComercio = nombreComercio;
            return this;
        }

        public String getLogoComercio() {
            return logoComercio;
        }

        public void setLogoComercio(String logoComercio) {
            this.logoComercio = logoComercio;
        }

        public Pedido withLogoComercio(String logoComercio) {
            this.logoComercio = logoComercio;
            return this;
        }

        public String getNumeroItems() {
            return numeroItems;
        }

        public void setNumeroItems(String numeroItems) {
            this.numeroItems = numeroItems;
        }

        public Pedido withNumeroItems(String numeroItems) {
            this.numeroItems = numeroItems;
            return this;
        }

        public String getNombreTipoEnvio() {
            return nombreTipoEnvio;
        }

        public void setNombreTipoEnvio(String nombreTipoEnvio) {
            this.nombreTipoEnvio = nombreTipoEnvio;
        }

        public Pedido withNombreTipoEnvio(String nombreTipoEnvio) {
            this.nombreTipoEnvio = nombreTipoEnvio;
            return this;
        }

        public String getIdTipoEnvio() {
            return idTipoEnvio;
        }

        public void setIdTipoEnvio(String idTipoEnvio) {
            this.idTipoEnvio = idTipoEnvio;
        }

        public Pedido withIdTipoEnvio(String idTipoEnvio) {
            this.idTipoEnvio = idTipoEnvio;
            return this;
        }

        public String getIdTipoPago() {
            return idTipoPago;
        }

        public void setIdTipoPago(String idTipoPago) {
            this.idTipoPago = idTipoPago;
        }

        public Pedido withIdTipoPago(String idTipoPago) {
            this.idTipoPago = idTipoPago;
            return this;
        }

        public String getNombreTipoPago() {
            return nombreTipoPago;
        }

        public void setNombreTipoPago(String nombreTipoPago) {
            this.nombreTipoPago = nombreTipoPago;
        }

        public Pedido withNombreTipoPago(String nombreTipoPago) {
            this.nombreTipoPago = nombreTipoPago;
            return this;
        }

        /**
         * Returns the raw flag text; the separate proforma object on the holder can still be null
         * whatever this flag contains.
         */
        public String getTiene_proforma() {
            return tiene_proforma;
        }

        public void setTiene_proforma(String tiene_proforma) {
            this.tiene_proforma = tiene_proforma;
        }



    }
    /**
     * Quote data under the "proforma" key; it has getters and setters only, with no chaining
     * with-methods.
     */
    public class Proforma {

        @SerializedName("id")
        @Expose
        private String id;
        @SerializedName("nombre")
        @Expose
        private String nombre;
        /**
         * Several fields here hold identifiers of related records; they stay as text and nothing
         * here resolves them.
         */
        @SerializedName("id_comercio")
        @Expose
        private String idComercio;
        @SerializedName("eliminado")
        @Expose
        private String eliminado;
        @SerializedName("id_salud_receta_pedido")
        @Expose
        private String idSaludRecetaPedido;
        @SerializedName("id_salud_receta")
        @Expose
        private String idSaludReceta;
        /**
         * Link text as sent; nothing here checks or opens it.
         */
        @SerializedName("pdf_link")
        @Expose
        private String pdfLink;
        /**
         * Acceptance state kept as text, stored apart from idSaludRecetaEstado and its display
         * name estadoNombre.
         */
        @SerializedName("aceptado")
        @Expose
        private String aceptado;
        @SerializedName("id_salud_receta_estado")
        @Expose
        private String idSaludRecetaEstado;
        /**
         * Total price and its currency come separately as text, so a caller formatting an amount
         * needs both fields.
         */
        @SerializedName("total_precio")
        @Expose
        private String totalPrecio;
        @SerializedName("moneda")
        @Expose
        private String moneda;
        /**
         * This key begins with capitals, unlike the other keys, and Gson compares keys
         * case-sensitively, so a response sending "fecha_registro" would leave this field null.
         */
        @SerializedName("Fecha_Registro")
        @Expose
        private String fechaRegistro;
        @SerializedName("estado_nombre")
        @Expose
        private String estadoNombre;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getNombre() {
            return nombre;
        }

        public void setNombre(String nombre) {
            this.nombre = nombre;
        }

        /**
         * Returns the stored link text unchanged, or null when the key was absent.
         */
        public String getPdfLink() {
            return pdfLink;
        }

        public void setPdfLink(String pdfLink) {
            this.pdfLink = pdfLink;
        }



        public String getEliminado() {
            return eliminado;
        }

        public void setEliminado(String eliminado) {
            this.eliminado = eliminado;
        }

        public String getIdComercio() {
            return idComercio;
        }

        public void setIdComercio(String idComercio) {
            this.idComercio = idComercio;
        }

        public String getIdSaludRecetaPedido() {
            return idSaludRecetaPedido;
        }

        public void setIdSaludRecetaPedido(String idSaludRecetaPedido) {
            this.idSaludRecetaPedido = idSaludRecetaPedido;
        }

        public String getIdSaludReceta() {
            return idSaludReceta;
        }

        public void setIdSaludReceta(String idSaludReceta) {
            this.idSaludReceta = idSaludReceta;
        }

        public String getAceptado() {
            return aceptado;
        }

        public void setAceptado(String aceptado) {
            this.aceptado = aceptado;
        }

        public String getIdSaludRecetaEstado() {
            return idSaludRecetaEstado;
        }

        public void setIdSaludRecetaEstado(String idSaludRecetaEstado) {
            this.idSaludRecetaEstado = idSaludRecetaEstado;
        }

        public String getTotalPrecio() {
            return totalPrecio;
        }

        public void setTotalPrecio(String totalPrecio) {
            this.totalPrecio = totalPrecio;
        }

        public String getMoneda() {
            return moneda;
        }

        public void setMoneda(String moneda) {
            this.moneda = moneda;
        }

        public String getFechaRegistro() {
            return fechaRegistro;
        }

        public void setFechaRegistro(String fechaRegistro) {
            this.fechaRegistro = fechaRegistro;
        }

        /**
         * Display text of the quote's state, paired with the identifier in idSaludRecetaEstado.
         */
        public String getEstadoNombre() {
            return estadoNombre;
        }

        /**
         * Last setter; Proforma fields can be changed in place after parsing, which also changes
         * what any later serialization of the holder produces.
         */
        public void setEstadoNombre(String estadoNombre) {
            this.estadoNombre = estadoNombre;
        }
    }

}
