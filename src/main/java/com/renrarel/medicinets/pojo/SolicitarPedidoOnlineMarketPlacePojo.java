/*
 * Carries the same order data as the cash marketplace request: commerce, shipping type, client,
 * coordinates, address texts, nit, razon_social and products. Its fields are private and it offers
 * only a constructor and toString. Values are therefore fixed at creation, and outside code can
 * reach them only through reflection-based tools.
 */
package com.renrarel.medicinets.pojo;

import com.renrarel.medicinets.utilis.InfoFormProd;

import java.util.List;

public class SolicitarPedidoOnlineMarketPlacePojo {
    private int id_mp_comercio;
    private int id_tipo_envio;
    private int id_cliente;
    private String latitud;
    private String longitud;
    private String nombre_direccion;
    private String referencia_direccion;
    private String direccion;
    private String nit;
    private String razon_social;
    private List<Producto> productos;

    /**
     * Stores all eleven arguments unchanged; the product list is kept by reference, not copied.
     */
    public SolicitarPedidoOnlineMarketPlacePojo(int id_mp_comercio, int id_tipo_envio, int id_cliente, String latitud, String longitud, String nombre_direccion, String referencia_direccion, String direccion, String nit, String razon_social, List<Producto> productos) {
        this.id_mp_comercio = id_mp_comercio;
        this.id_tipo_envio = id_tipo_envio;
        this.id_cliente = id_cliente;
        this.latitud = latitud;
        this.longitud = longitud;
        this.nombre_direccion = nombre_direccion;
        this.referencia_direccion = referencia_direccion;
        this.direccion = direccion;
        this.nit = nit;
        this.razon_social = razon_social;
        this.productos = productos;
    }

    /**
     * Strings print in single quotes, and productos prints through List.toString using the nested
     * Producto format.
     */
    @Override
    public String toString() {
        return "SolicitarPedidoOnlineMarketPlacePojo{" +
                "id_mp_comercio=" + id_mp_comercio +
                ", id_tipo_envio=" + id_tipo_envio +
                ", id_cliente=" + id_cliente +
                ", latitud='" + latitud + '\'' +
                ", longitud='" + longitud + '\'' +
                ", nombre_direccion='" + nombre_direccion + '\'' +
                ", referencia_direccion='" + referencia_direccion + '\'' +
                ", direccion='" + direccion + '\'' +
                ", nit='" + nit + '\'' +
                ", razon_social='" + razon_social + '\'' +
                ", productos=" + productos +
                '}';
    }

    /**
     * One product line with an id, a quantity and form entries. Callers build these and collect
     * them into the list given to the outer constructor.
     */
    public static class Producto {
        private int id_producto;
        private int cantidad;
        private List<InfoFormProd> info_form_prod;

        public Producto(int id_producto, int cantidad, List<InfoFormProd> info_form_prod) {
            this.id_producto = id_producto;
            this.cantidad = cantidad;
            this.info_form_prod = info_form_prod;
        }

        /**
         * Prints only id_producto and cantidad, so the info_form_prod list never shows in this
         * output, e.g. Producto{id_producto=5, cantidad=1}.
         */
        @Override
        public String toString() {
            return "Producto{" +
                    "id_producto=" + id_producto +
                    ", cantidad=" + cantidad +
                    '}';
        }
    }
}
