/*
 * Describes a cash marketplace order. It records which commerce, shipping type and client are
 * involved, the delivery point as latitude/longitude text plus address texts, the billing fields
 * nit and razon_social, and a product list. The nested Producto pairs a product id and a quantity
 * with a list of InfoFormProd entries. Both classes keep private fields behind full getter/setter
 * pairs. Their toString methods print every field, and the outer string embeds each Producto's own
 * string through the list's string form.
 */
package com.renrarel.medicinets.pojo;

import com.renrarel.medicinets.utilis.InfoFormProd;

import java.util.List;

public class RegistrarPedidoEfectivoMarketPlacePojo {
    /**
     * The three ids are ints, so an id that was never set reads as 0, not null.
     */
    private int id_mp_comercio;
    private int id_tipo_envio;
    private int id_cliente;
    /**
     * Coordinates are kept as strings; nothing here parses them or checks their range.
     */
    private String latitud;
    private String longitud;
    private String nombre_direccion;
    private String referencia_direccion;
    private String direccion;
    private String nit;
    private String razon_social;
    /**
     * The product list is held by reference, so later changes to the caller's list show up here,
     * and a null list stays null.
     */
    private List<Producto> productos;

    /**
     * Assigns all eleven arguments in declaration order with no validation. Several neighbouring
     * parameters are Strings, so swapping two of them still compiles.
     */
    public RegistrarPedidoEfectivoMarketPlacePojo(int id_mp_comercio, int id_tipo_envio, int id_cliente, String latitud, String longitud, String nombre_direccion, String referencia_direccion, String direccion, String nit, String razon_social, List<Producto> productos) {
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

    public int getId_mp_comercio() {
        return id_mp_comercio;
    }

    public void setId_mp_comercio(int id_mp_comercio) {
        this.id_mp_comercio = id_mp_comercio;
    }

    public int getId_tipo_envio() {
        return id_tipo_envio;
    }

    public void setId_tipo_envio(int id_tipo_envio) {
        this.id_tipo_envio = id_tipo_envio;
    }

    public int getId_cliente() {
        return id_cliente;
    }

    public void setId_cliente(int id_cliente) {
        this.id_cliente = id_cliente;
    }

    public String getLatitud() {
        return latitud;
    }

    public void setLatitud(String latitud) {
        this.latitud = latitud;
    }

    public String getLongitud() {
        return longitud;
    }

    public void setLongitud(String longitud) {
        this.longitud = longitud;
    }

    public String getNombre_direccion() {
        return nombre_direccion;
    }

    public void setNombre_direccion(String nombre_direccion) {
        this.nombre_direccion = nombre_direccion;
    }

    public String getReferencia_direccion() {
        return referencia_direccion;
    }

    public void setReferencia_direccion(String referencia_direccion) {
        this.referencia_direccion = referencia_direccion;
    }

    public String getDireccion() {
        return direccion;
    }

    public void setDireccion(String direccion) {
        this.direccion = direccion;
    }

    public String getNit() {
        return nit;
    }

    public void setNit(String nit) {
        this.nit = nit;
    }

    public String getRazon_social() {
        return razon_social;
    }

    public void setRazon_social(String razon_social) {
        this.razon_social = razon_social;
    }

    /**
     * Returns the stored list itself, so a caller can add or remove products in place.
     */
    public List<Producto> getProductos() {
        return productos;
    }

    public void setProductos(List<Producto> productos) {
        this.productos = productos;
    }

    /**
     * Builds a one-line dump: strings are wrapped in single quotes (a null prints as 'null') and
     * ints are not. The list prints through List.toString, e.g. productos=[Producto{id_producto=3,
     * cantidad=2, info_form_prod=...}].
     */
    @Override
    public String toString() {
        return "RegistrarPedidoEfectivoMarketPlacePojo{" +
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
     * A static nested type, so a Producto can be built without an outer order and then collected
     * into the list passed to the outer constructor.
     */
    public static class Producto {
        private int id_producto;
        private int cantidad;
        /**
         * Extra per-product form entries, stored as given; the list may be null or empty.
         */
        private List<InfoFormProd> info_form_prod;

        public Producto(int id_producto, int cantidad, List<InfoFormProd> info_form_prod) {
            this.id_producto = id_producto;
            this.cantidad = cantidad;
            this.info_form_prod = info_form_prod;
        }

        public int getId_producto() {
            return id_producto;
        }

        public void setId_producto(int id_producto) {
            this.id_producto = id_producto;
        }

        public int getCantidad() {
            return cantidad;
        }

        public void setCantidad(int cantidad) {
            this.cantidad = cantidad;
        }

        public List<InfoFormProd> getInfo_form_prod() {
            return info_form_prod;
        }

        public void setInfo_form_prod(List<InfoFormProd> info_form_prod) {
            this.info_form_prod = info_form_prod;
        }

        /**
         * Includes the form list, so each InfoFormProd shows up through its own toString.
         */
        @Override
        public String toString() {
            return "Producto{" +
                    "id_producto=" + id_producto +
                    ", cantidad=" + cantidad +
                    ", info_form_prod=" + info_form_prod +
                    '}';
        }
    }
}
