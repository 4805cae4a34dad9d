/*
 * Holds one order's status as exchanged through Gson: top-level order, customer and state fields,
 * plus nested objects for the item lines, delivery location, billing data and driver. Gson fills
 * the fields reflectively from the keys named in each @SerializedName, and callers then read them
 * through the getters; the setters let code build or change an instance before it is serialized.
 * Nothing is validated or derived, and no field has a non-null initial value, so a key missing
 * from the JSON leaves its field null, including the Integer and Double wrappers, which must be
 * null-checked before unboxing.
 */
package com.renrarel.medicinets.json;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EstadoYaigoJSON {

    @Expose
    @SerializedName("sCodigoSucursal")
    private String sCodigoSucursal;
    @Expose
    @SerializedName("sToken")
    private String sToken;
    @Expose
    @SerializedName("sCodTransaccion")
    private String sCodTransaccion;
    @Expose
    @SerializedName("sClienteNombre")
    private String sClienteNombre;
    @Expose
    @SerializedName("sClienteMovil")
    private String sClienteMovil;
    @Expose
    @SerializedName("sClienteCod")
    private String sClienteCod;
    /**
     * Whole numbers only: a JSON value such as 150 reads as 150, but a fractional one such as
     * 150.5 makes Gson's Integer parsing throw, so fromJson fails for the whole order.
     */
    @Expose
    @SerializedName("montototal")
    private Integer montototal;
    @Expose
    @SerializedName("numero_pedido")
    private String numeroPedido;
    @Expose
    @SerializedName("MetodoPago")
    private String metodoPago;
    @Expose
    @SerializedName("sEstadoGeneral")
    private String sEstadoGeneral;
    @Expose
    @SerializedName("sEstado")
    private String sEstado;
    /**
     * Numeric state kept apart from the textual sEstado and sEstadoGeneral; nothing in this class
     * keeps them consistent with each other.
     */
    @Expose
    @SerializedName("nEstado")
    private Integer nEstado;
    /**
     * The explicit null equals the default: without a DetallePedido key the getter returns null
     * rather than an empty list, while an empty JSON array gives an empty list.
     */
    @Expose
    @SerializedName("DetallePedido")
    private List<DetallePedido> DetallePedido = null;
    /**
     * This field shares its name with its type, as do DetallePedido, Facturacion and Conductor; in
     * an expression Java resolves the bare name to the field, which is why the setters assign it
     * without this.
     */
    @Expose
    @SerializedName("Ubicacion")
    private Ubicacion Ubicacion;
    @Expose
    @SerializedName("Facturacion")
    private Facturacion Facturacion;
    @Expose
    @SerializedName("Conductor")
    private Conductor Conductor;

    public String getsCodigoSucursal() {
        return sCodigoSucursal;
    }

    public void setsCodigoSucursal(String sCodigoSucursal) {
        this.sCodigoSucursal = sCodigoSucursal;
    }

    public String getsToken() {
        return sToken;
    }

    public void setsToken(String sToken) {
        this.sToken = sToken;
    }

    public String getsCodTransaccion() {
        return sCodTransaccion;
    }

    public void setsCodTransaccion(String sCodTransaccion) {
        this.sCodTransaccion = sCodTransaccion;
    }

    public String getsClienteNombre() {
        return sClienteNombre;
    }

    public void setsClienteNombre(String sClienteNombre) {
        this.sClienteNombre = sClienteNombre;
    }

    public String getsClienteMovil() {
        return sClienteMovil;
    }

    public void setsClienteMovil(String sClienteMovil) {
        this.sClienteMovil = sClienteMovil;
    }

    public String getsClienteCod() {
        return sClienteCod;
    }

    public void setsClienteCod(String sClienteCod) {
        this.sClienteCod = sClienteCod;
    }

    public Integer getMontototal() {
        return montototal;
    }

    public void setMontototal(Integer montototal) {
        this.montototal = montototal;
    }

    public String getNumeroPedido() {
        return numeroPedido;
    }

    public void setNumeroPedido(String numeroPedido) {
        this.numeroPedido = numeroPedido;
    }

    public String getMetodoPago() {
        return metodoPago;
    }

    public void setMetodoPago(String metodoPago) {
        this.metodoPago = metodoPago;
    }

    public String getsEstadoGeneral() {
        return sEstadoGeneral;
    }

    public void setsEstadoGeneral(String sEstadoGeneral) {
        this.sEstadoGeneral = sEstadoGeneral;
    }

    public String getsEstado() {
        return sEstado;
    }

    public void setsEstado(String sEstado) {
        this.sEstado = sEstado;
    }

    public Integer getnEstado() {
        return nEstado;
    }

    public void setnEstado(Integer nEstado) {
        this.nEstado = nEstado;
    }

    public List<DetallePedido> getDetallePedido() {
        return DetallePedido;
    }

    /**
     * The parameter starts with a lowercase d, so the bare DetallePedido on the left is the field;
     * renaming the parameter to match it would make this line assign the parameter to itself.
     */
    public void setDetallePedido(List<DetallePedido> detallePedido) {
        DetallePedido = detallePedido;
    }

    public Ubicacion getUbicacion() {
        return Ubicacion;
    }

    public void setUbicacion(Ubicacion ubicacion) {
        Ubicacion = ubicacion;
    }

    public Facturacion getFacturacion() {
        return Facturacion;
    }

    public void setFacturacion(Facturacion facturacion) {
        Facturacion = facturacion;
    }

    public Conductor getConductor() {
        return Conductor;
    }

    public void setConductor(Conductor conductor) {
        Conductor = conductor;
    }

    /**
     * Non-static inner class, as are Facturacion, Ubicacion and DetallePedido, so code outside
     * this class must create one from an existing order, as order.new Conductor().
     */
    public class Conductor {

        @Expose
        @SerializedName("idConductor")
        private Integer idConductor;
        /**
         * Typed Object, so Gson picks the Java type from the JSON token: a string stays a String,
         * a number such as 123 becomes Double 123.0, an object becomes a Map; callers must check
         * the type before casting.
         */
        @Expose
        @SerializedName("numeroCuenta")
        private Object numeroCuenta;
        /**
         * Driver coordinates arrive as JSON numbers, unlike the string sLat and sLng in Ubicacion.
         */
        @Expose
        @SerializedName("nLat")
        private Double nLat;
        @Expose
        @SerializedName("nLng")
        private Double nLng;
        @Expose
        @SerializedName("sNombre")
        private String sNombre;
        @Expose
        @SerializedName("sTelefono")
        private String sTelefono;

        public String getsNombre() {
            return sNombre;
        }

        public void setsNombre(String sNombre) {
            this.sNombre = sNombre;
        }

        public String getsTelefono() {
            return sTelefono;
        }

        public void setsTelefono(String sTelefono) {
            this.sTelefono = sTelefono;
        }

        public Integer getIdConductor() {
            return idConductor;
        }

        public void setIdConductor(Integer idConductor) {
            this.idConductor = idConductor;
        }

        public Object getNumeroCuenta() {
            return numeroCuenta;
        }

        public void setNumeroCuenta(Object numeroCuenta) {
            this.numeroCuenta = numeroCuenta;
        }

        public Double getnLat() {
            return nLat;
        }

        public void setnLat(Double nLat) {
            this.nLat = nLat;
        }

        public Double getnLng() {
            return nLng;
        }

        public void setnLng(Double nLng) {
            this.nLng = nLng;
        }

    }

    public class Facturacion {

        @Expose
        @SerializedName("sNit")
        private String sNit;
        @Expose
        @SerializedName("sNombre")
        private String sNombre;

        public String getsNombre() {
            return sNombre;
        }

        public void setsNombre(String sNombre) {
            this.sNombre = sNombre;
        }

        public String getsNit() {
            return sNit;
        }

        public void setsNit(String sNit) {
            this.sNit = sNit;
        }

    }

    public class Ubicacion {

        /**
         * Latitude held as text; Gson also accepts a bare JSON number here, storing 12.5 as
         * "12.5", and callers needing a number parse it, so a non-numeric value only fails at that
         * parse.
         */
        @Expose
        @SerializedName("sLat")
        private String sLat;
        @Expose
        @SerializedName("sLng")
        private String sLng;
        @Expose
        @SerializedName("sDireccion")
        private String sDireccion;
        @Expose
        @SerializedName("sReferencia")
        private String sReferencia;

        public String getsLat() {
            return sLat;
        }

        public void setsLat(String sLat) {
            this.sLat = sLat;
        }

        public String getsLng() {
            return sLng;
        }

        public void setsLng(String sLng) {
            this.sLng = sLng;
        }

        public String getsDireccion() {
            return sDireccion;
        }

        public void setsDireccion(String sDireccion) {
            this.sDireccion = sDireccion;
        }

        public String getsReferencia() {
            return sReferencia;
        }

        public void setsReferencia(String sReferencia) {
            this.sReferencia = sReferencia;
        }

    }

    /**
     * One item line; Gson builds one instance per element of the DetallePedido array and keeps
     * array order.
     */
    public class DetallePedido {

        @Expose
        @SerializedName("sProducto")
        private String sProducto;
        @Expose
        @SerializedName("iCantidad")
        private Integer iCantidad;
        @Expose
        @SerializedName("sObservacion")
        private String sObservacion;
        /**
         * Despite the d prefix this and dMedida are Integer, so the whole-number rule of
         * montototal applies; nothing here multiplies price by iCantidad or checks the sum against
         * montototal.
         */
        @Expose
        @SerializedName("dPrecio")
        private Integer dPrecio;
        @Expose
        @SerializedName("dMedida")
        private Integer dMedida;
        @Expose
        @SerializedName("sUnidadMedida")
        private String sUnidadMedida;

        public String getsProducto() {
            return sProducto;
        }

        public void setsProducto(String sProducto) {
            this.sProducto = sProducto;
        }

        public Integer getiCantidad() {
            return iCantidad;
        }

        public void setiCantidad(Integer iCantidad) {
            this.iCantidad = iCantidad;
        }

        public String getsObservacion() {
            return sObservacion;
        }

        public void setsObservacion(String sObservacion) {
            this.sObservacion = sObservacion;
        }

        public Integer getdPrecio() {
            return dPrecio;
        }

        public void setdPrecio(Integer dPrecio) {
            this.dPrecio = dPrecio;
        }

        public Integer getdMedida() {
            return dMedida;
        }

        public void setdMedida(Integer dMedida) {
            this.dMedida = dMedida;
        }

        public String getsUnidadMedida() {
            return sUnidadMedida;
        }

        public void setsUnidadMedida(String sUnidadMedida) {
            this.sUnidadMedida = sUnidadMedida;
        }

    }


}
