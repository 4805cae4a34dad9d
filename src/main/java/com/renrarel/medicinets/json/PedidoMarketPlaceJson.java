/*
 * Holds one page of marketplace order records as Gson parses them: the outer object carries three
 * paging counters and a list of Listado entries, each a flat record of one order's values. Gson
 * fills every field by reflection, matching the JSON key given in @SerializedName, so the wire
 * name can differ from the Java name; for example, total_comision_por_venta lands in
 * totalComisionPorVenta. Callers then read the values through the getters. Each setter has a
 * with-variant that returns the same object, so an instance can be built by hand in one chained
 * expression. No method checks, converts or derives any value.
 */
package com.renrarel.medicinets.json;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PedidoMarketPlaceJson {
    @SerializedName("totalPaginas")
    @Expose
    private Integer totalPaginas;
    @SerializedName("porPagina")
    @Expose
    private Integer porPagina;
    /**
     * Like totalPaginas, this is null when its key is absent. Nothing here checks that
     * paginaActual lies between 1 and totalPaginas or that porPagina is positive.
     */
    @SerializedName("paginaActual")
    @Expose
    private Integer paginaActual;
    /**
     * Starts as null, and Gson leaves it null when the listado key is absent. A missing list and
     * an empty one therefore differ: for [] callers get an empty list, but for no key they get
     * null and must check before iterating.
     */
    @SerializedName("listado")
    @Expose
    private java.util.List<com.renrarel.medicinets.json.PedidoMarketPlaceJson.Listado> listado = null;

    public Integer getTotalPaginas() {
        return totalPaginas;
    }

    public void setTotalPaginas(Integer totalPaginas) {
        this.totalPaginas = totalPaginas;
    }

    /**
     * Performs the same assignment as setTotalPaginas but returns this, so new
     * PedidoMarketPlaceJson().withTotalPaginas(3).withPaginaActual(1) builds an object in one
     * expression. The other with-methods follow the same pattern.
     */
    public com.renrarel.medicinets.json.PedidoMarketPlaceJson withTotalPaginas(Integer totalPaginas) {
        this.totalPaginas = totalPaginas;
        return this;
    }

    public Integer getPorPagina() {
        return porPagina;
    }

    public void setPorPagina(Integer porPagina) {
        this.porPagina = porPagina;
    }

    public com.renrarel.medicinets.json.PedidoMarketPlaceJson withPorPagina(Integer porPagina) {
        this.porPagina = porPagina;
        return this;
    }

    public Integer getPaginaActual() {
        return paginaActual;
    }

    public void setPaginaActual(Integer paginaActual) {
        this.paginaActual = paginaActual;
    }

    public com.renrarel.medicinets.json.PedidoMarketPlaceJson withPaginaActual(Integer paginaActual) {
        this.paginaActual = paginaActual;
        return this;
    }

    /**
     * Returns the stored list itself rather than a copy, so adding to or removing from the result
     * changes this object's listado.
     */
    public java.util.List<com.renrarel.medicinets.json.PedidoMarketPlaceJson.Listado> getListado() {
        return listado;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show
     * through getListado.
     */
    public void setListado(java.util.List<com.renrarel.medicinets.json.PedidoMarketPlaceJson.Listado> listado) {
        this.listado = listado;
    }

    public com.renrarel.medicinets.json.PedidoMarketPlaceJson withListado(java.util.List<com.renrarel.medicinets.json.PedidoMarketPlaceJson.Listado> listado) {
        this.listado = listado;
        return this;
    }

    /**
     * Declared as an inner, non-static class, so code that builds an entry directly needs an
     * enclosing instance, as in outer.new Listado(). No member of Listado reads anything from that
     * enclosing object.
     */
    public class Listado {

        /**
         * Every field in Listado is a String, including the amounts, coordinates, ids and flags,
         * and Gson stores a JSON number sent for such a key as its text as well. Callers must
         * parse values themselves, for example new BigDecimal(getTotalPedido()), handling null for
         * an absent key and NumberFormatException for text that is not a number.
         */
        @SerializedName("id")
        @Expose
        private String id;
        /**
         * Date and time arrive as two separate strings. Nothing here joins, formats or validates
         * them, so combining them into one instant is left to the caller.
         */
        @SerializedName("fecha")
        @Expose
        private String fecha;
        @SerializedName("hora")
        @Expose
        private String hora;
        /**
         * The four total_* amounts are stored independently. This class neither sums nor
         * cross-checks them, so totalNeto holds whatever text was received, not a value computed
         * from the other totals.
         */
        @SerializedName("total_comision_por_venta")
        @Expose
        private String totalComisionPorVenta;
        @SerializedName("total_comision_por_pago_online")
        @Expose
        private String totalComisionPorPagoOnline;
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
         * Latitude and longitude stay as strings. Using them as coordinates means parsing each
         * one, as in Double.parseDouble(getLatitud()), after handling null or empty text.
         */
        @SerializedName("latitud")
        @Expose
        private String latitud;
        @SerializedName("longitud")
        @Expose
        private String longitud;
        @SerializedName("nombre_direccion")
        @Expose
        private String nombreDireccion;
        @SerializedName("referencia_direccion")
        @Expose
        private String referenciaDireccion;
        @SerializedName("direccion")
        @Expose
        private String direccion;
        @SerializedName("nit")
        @Expose
        private String nit;
        @SerializedName("razon_social")
        @Expose
        private String razonSocial;
        /**
         * Kept as raw strings rather than booleans, so the class does not decide which text counts
         * as true. Any test on eliminado or pagado must compare against the exact text the JSON
         * carries.
         */
        @SerializedName("eliminado")
        @Expose
        private String eliminado;
        @SerializedName("pagado")
        @Expose
        private String pagado;
        /**
         * The id_* keys and their matching nombre_* keys, such as id_cliente beside
         * nombre_cliente, are separate fields filled independently. Setting one never updates the
         * other, so a hand-built entry needs both set to stay consistent.
         */
        @SerializedName("id_cliente")
        @Expose
        private String idCliente;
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
         * The item count also arrives as text, so Integer.parseInt(getNumeroItems()) turns "3"
         * into 3 but throws for null or non-numeric input.
         */
        @SerializedName("numero_items")
        @Expose
        private String numeroItems;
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

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * Each with-method in Listado assigns one field and returns this same entry, not a new
         * one, so a chain like entry.withId(a).withFecha(b) mutates a single Listado in place.
         */
        public com.renrarel.medicinets.json.PedidoMarketPlaceJson.Listado withId(String id) {
            this.id = id;
            return this;
        }

        public String getFecha() {
            return fecha;
        }

        public void setFecha(String fecha) {
            this.fecha = fecha;
        }

        public com.renrarel.medicinets.json.PedidoMarketPlaceJson.Listado withFecha(String fecha) {
            this.fecha = fecha;
            return this;
        }

        public String getHora() {
            return hora;
        }

        public void setHora(String hora) {
            this.hora = hora;
        }

        public com.renrarel.medicinets.json.PedidoMarketPlaceJson.Listado withHora(String hora) {
            this.hora = hora;
            return this;
        }

        public String getTotalComisionPorVenta() {
            return totalComisionPorVenta;
        }

        public void setTotalComisionPorVenta(String totalComisionPorVenta) {
            this.totalComisionPorVenta = totalComisionPorVenta;
        }

        public com.renrarel.medicinets.json.PedidoMarketPlaceJson.Listado withTotalComisionPorVenta(String totalComisionPorVenta) {
            this.totalComisionPorVenta = totalComisionPorVenta;
            return this;
        }

        public String getTotalComisionPorPagoOnline() {
            return totalComisionPorPagoOnline;
        }

        public void setTotalComisionPorPagoOnline(String totalComisionPorPagoOnline) {
            this.totalComisionPorPagoOnline = totalComisionPorPagoOnline;
        }

        public com.renrarel.medicinets.json.PedidoMarketPlaceJson.Listado withTotalComisionPorPagoOnline(String totalComisionPorPagoOnline) {
            this.totalComisionPorPagoOnline = totalComisionPorPagoOnline;
            return this;
        }

        public String getTotalEnvio() {
            return totalEnvio;
        }

        public void setTotalEnvio(String totalEnvio) {
            this.totalEnvio = totalEnvio;
        }

        public com.renrarel.medicinets.json.PedidoMarketPlaceJson.Listado withTotalEnvio(String totalEnvio) {
            this.totalEnvio = totalEnvio;
            return this;
        }

        public String getTotalPedido() {
            return totalPedido;
        }

        public void setTotalPedido(String totalPedido) {
            this.totalPedido = totalPedido;
        }

        public com.renrarel.medicinets.json.PedidoMarketPlaceJson.Listado withTotalPedido(String totalPedido) {
            this.totalPedido = totalPedido;
            return this;
        }

        public String getTotalNeto() {
            return totalNeto;
        }

        public void setTotalNeto(String totalNeto) {
            this.totalNeto = totalNeto;
        }

        public com.renrarel.medicinets.json.PedidoMarketPlaceJson.Listado withTotalNeto(String totalNeto) {
            this.totalNeto = totalNeto;
            return this;
        }

        public String getLatitud() {
            return latitud;
        }

        public void setLatitud(String latitud) {
            this.latitud = latitud;
        }

        public com.renrarel.medicinets.json.PedidoMarketPlaceJson.Listado withLatitud(String latitud) {
            this.latitud = latitud;
            return this;
        }

        public String getLongitud() {
            return longitud;
        }

        public void setLongitud(String longitud) {
            this.longitud = longitud;
        }

        public com.renrarel.medicinets.json.PedidoMarketPlaceJson.Listado withLongitud(String longitud) {
            this.longitud = longitud;
            return this;
        }

        public String getNombreDireccion() {
            return nombreDireccion;
        }

        public void setNombreDireccion(String nombreDireccion) {
            this.nombreDireccion = nombreDireccion;
        }

        public com.renrarel.medicinets.json.PedidoMarketPlaceJson.Listado withNombreDireccion(String nombreDireccion) {
            this.nombreDireccion = nombreDireccion;
            return this;
        }

        public String getReferenciaDireccion() {
            return referenciaDireccion;
        }

        public void setReferenciaDireccion(String referenciaDireccion) {
            this.referenciaDireccion = referenciaDireccion;
        }

        public com.renrarel.medicinets.json.PedidoMarketPlaceJson.Listado withReferenciaDireccion(String referenciaDireccion) {
            this.referenciaDireccion = referenciaDireccion;
            return this;
        }

        public String getDireccion() {
            return direccion;
        }

        public void setDireccion(String direccion) {
            this.direccion = direccion;
        }

        public com.renrarel.medicinets.json.PedidoMarketPlaceJson.Listado withDireccion(String direccion) {
            this.direccion = direccion;
            return this;
        }

        public String getNit() {
            return nit;
        }

        public void setNit(String nit) {
            this.nit = nit;
        }

        public com.renrarel.medicinets.json.PedidoMarketPlaceJson.Listado withNit(String nit) {
            this.nit = nit;
            return this;
        }

        public String getRazonSocial() {
            return razonSocial;
        }

        public void setRazonSocial(String razonSocial) {
            this.razonSocial = razonSocial;
        }

        public com.renrarel.medicinets.json.PedidoMarketPlaceJson.Listado withRazonSocial(String razonSocial) {
            this.razonSocial = razonSocial;
            return this;
        }

        public String getEliminado() {
            return eliminado;
        }

        public void setEliminado(String eliminado) {
            this.eliminado = eliminado;
        }

        public com.renrarel.medicinets.json.PedidoMarketPlaceJson.Listado withEliminado(String eliminado) {
            this.eliminado = eliminado;
            return this;
        }

        public String getPagado() {
            return pagado;
        }

        public void setPagado(String pagado) {
            this.pagado = pagado;
        }

        public com.renrarel.medicinets.json.PedidoMarketPlaceJson.Listado withPagado(String pagado) {
            this.pagado = pagado;
            return this;
        }

        public String getIdCliente() {
            return idCliente;
        }

        public void setIdCliente(String idCliente) {
            this.idCliente = idCliente;
        }

        public com.renrarel.medicinets.json.PedidoMarketPlaceJson.Listado withIdCliente(String idCliente) {
            this.idCliente = idCliente;
            return this;
        }

        public String getIdMpEstadoPedido() {
            return idMpEstadoPedido;
        }

        public void setIdMpEstadoPedido(String idMpEstadoPedido) {
            this.idMpEstadoPedido = idMpEstadoPedido;
        }

        public com.renrarel.medicinets.json.PedidoMarketPlaceJson.Listado withIdMpEstadoPedido(String idMpEstadoPedido) {
            this.idMpEstadoPedido = idMpEstadoPedido;
            return this;
        }

        public String getIdMpComercio() {
            return idMpComercio;
        }

        public void setIdMpComercio(String idMpComercio) {
            this.idMpComercio = idMpComercio;
        }

        public com.renrarel.medicinets.json.PedidoMarketPlaceJson.Listado withIdMpComercio(String idMpComercio) {
            this.idMpComercio = idMpComercio;
            return this;
        }

        public String getNombreCliente() {
            return nombreCliente;
        }

        public void setNombreCliente(String nombreCliente) {
            this.nombreCliente = nombreCliente;
        }

        public com.renrarel.medicinets.json.PedidoMarketPlaceJson.Listado withNombreCliente(String nombreCliente) {
            this.nombreCliente = nombreCliente;
            return this;
        }

        public String getNombreEstado() {
            return nombreEstado;
        }

        public void setNombreEstado(String nombreEstado) {
            this.nombreEstado = nombreEstado;
        }

        public com.renrarel.medicinets.json.PedidoMarketPlaceJson.Listado withNombreEstado(String nombreEstado) {
            this.nombreEstado = nombreEstado;
            return this;
        }

        public String getNombreComercio() {
            return nombreComercio;
        }

        public void setNombreComercio(String nombreComercio) {
            this.nombreComercio = nombreComercio;
        }

        public com.renrarel.medicinets.json.PedidoMarketPlaceJson.Listado withNombreComercio(String nombreComercio) {
            this.nombreComercio = nombreComercio;
            return this;
        }

        /**
         * Stored exactly as received; the class neither loads nor checks whatever the logo text
         * refers to.
         */
        public String getLogoComercio() {
            return logoComercio;
        }

        public void setLogoComercio(String logoComercio) {
            this.logoComercio = logoComercio;
        }

        public com.renrarel.medicinets.json.PedidoMarketPlaceJson.Listado withLogoComercio(String logoComercio) {
            this.logoComercio = logoComercio;
            return this;
        }

        public String getNumeroItems() {
            return numeroItems;
        }

        public void setNumeroItems(String numeroItems) {
            this.numeroItems = numeroItems;
        }

        public com.renrarel.medicinets.json.PedidoMarketPlaceJson.Listado withNumeroItems(String numeroItems) {
            this.numeroItems = numeroItems;
            return this;
        }

        public String getNombreTipoEnvio() {
            return nombreTipoEnvio;
        }

        public void setNombreTipoEnvio(String nombreTipoEnvio) {
            this.nombreTipoEnvio = nombreTipoEnvio;
        }

        public com.renrarel.medicinets.json.PedidoMarketPlaceJson.Listado withNombreTipoEnvio(String nombreTipoEnvio) {
            this.nombreTipoEnvio = nombreTipoEnvio;
            return this;
        }

        public String getIdTipoEnvio() {
            return idTipoEnvio;
        }

        public void setIdTipoEnvio(String idTipoEnvio) {
            this.idTipoEnvio = idTipoEnvio;
        }

        public com.renrarel.medicinets.json.PedidoMarketPlaceJson.Listado withIdTipoEnvio(String idTipoEnvio) {
            this.idTipoEnvio = idTipoEnvio;
            return this;
        }

        public String getIdTipoPago() {
            return idTipoPago;
        }

        public void setIdTipoPago(String idTipoPago) {
            this.idTipoPago = idTipoPago;
        }

        public com.renrarel.medicinets.json.PedidoMarketPlaceJson.Listado withIdTipoPago(String idTipoPago) {
            this.idTipoPago = idTipoPago;
            return this;
        }

        public String getNombreTipoPago() {
            return nombreTipoPago;
        }

        public void setNombreTipoPago(String nombreTipoPago) {
            this.nombreTipoPago = nombreTipoPago;
        }

        /**
         * The last chained setter, which, like the rest, returns this and leaves every other field
         * as it was.
         */
        public com.renrarel.medicinets.json.PedidoMarketPlaceJson.Listado withNombreTipoPago(String nombreTipoPago) {
            this.nombreTipoPago = nombreTipoPago;
            return this;
        }

    }

}
