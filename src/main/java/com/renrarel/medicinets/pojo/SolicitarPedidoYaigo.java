/*
 * Builds an order request for Yaigo. It carries a branch code, a token, a transaction code, the
 * customer's name, mobile and code, a payment method, and three lists of nested records for order
 * lines, locations and billing. All fields in the outer and nested classes are private and set
 * only by constructors, so nothing can be changed through these classes after construction.
 */
package com.renrarel.medicinets.pojo;

import java.util.List;

public class SolicitarPedidoYaigo {
     private String sCodigoSucursal;
     private String sToken;
     private String sCodTransaccion;
     private String sClienteNombre;
     private String sClienteMovil;
     private String sClienteCod;
     private String MetodoPago;
     /**
      * These fields share the names of the nested types. Java keeps field names and type names in
      * separate namespaces, so the declarations compile.
      */
     private List<SolicitarPedidoYaigo.DetallePedido> DetallePedido;
     private List<SolicitarPedidoYaigo.Ubicacion> Ubicacion;
     private List<SolicitarPedidoYaigo.Facturacion> Facturacion;

    public SolicitarPedidoYaigo(String sCodigoSucursal, String sToken, String sCodTransaccion, String sClienteNombre, String sClienteMovil, String sClienteCod, String metodoPago, List<DetallePedido> detallePedido, List<Ubicacion> ubicacion, List<Facturacion> facturacion) {
        this.sCodigoSucursal = sCodigoSucursal;
        this.sToken = sToken;
        this.sCodTransaccion = sCodTransaccion;
        this.sClienteNombre = sClienteNombre;
        this.sClienteMovil = sClienteMovil;
        this.sClienteCod = sClienteCod;
        // MetodoPago and the three list fields need no this. prefix, because the lowercase
        // parameters do not shadow the capitalized field names.
        MetodoPago = metodoPago;
        DetallePedido = detallePedido;
        Ubicacion = ubicacion;
        Facturacion = facturacion;
    }

    /**
     * Billing data is a name plus sNit; the outer class holds it as a list, so one request can
     * carry several entries.
     */
    public static class Facturacion {
        private String sNombre;
        private String sNit;

        public Facturacion(String sNombre, String sNit) {
            this.sNombre = sNombre;
            this.sNit = sNit;
        }
    }

    /**
     * Latitude, longitude, address and reference are all strings, and nothing here parses or
     * checks them.
     */
    public static class Ubicacion {
        private String sLat;
        private String sLng;
        private String sDireccion;
        private String sReferencia;

        public Ubicacion(String sLat, String sLng, String sDireccion, String sReferencia) {
            this.sLat = sLat;
            this.sLng = sLng;
            this.sDireccion = sDireccion;
            this.sReferencia = sReferencia;
        }
    }

    /**
     * One order line: product text, quantity, observation, price, measure and unit text.
     */
    public static class DetallePedido {
        private String sProducto;
        private int iCantidad;
        private String sObservacion;
        /**
         * Price and measure are ints, so they hold whole numbers only.
         */
        private int dPrecio;
        private int dMedida;
        private String sUnidadMedida;

        public DetallePedido(String sProducto, int iCantidad, String sObservacion, int dPrecio, int dMedida, String sUnidadMedida) {
            this.sProducto = sProducto;
            this.iCantidad = iCantidad;
            this.sObservacion = sObservacion;
            this.dPrecio = dPrecio;
            this.dMedida = dMedida;
            this.sUnidadMedida = sUnidadMedida;
        }
    }

}
