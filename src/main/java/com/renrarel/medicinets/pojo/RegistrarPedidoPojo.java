/*
 * Holds the fields for registering an order tied to a proforma. It carries the order total, nit
 * and razon_social, the coordinates and address texts, and the client, commerce, shipping-type and
 * proforma ids. The fields are public, and the single constructor stores each argument unchanged.
 */
package com.renrarel.medicinets.pojo;

public class RegistrarPedidoPojo {
    /**
     * The total is taken as given; nothing here recomputes it or checks that it is positive.
     */
    public double total_pedido;
    public String nit;
    public String razon_social;
    public String latitud;
    public String longitud;
    public String nombre_direccion;
    public String referencia_direccion;
    public String direccion;
    public int id_cliente;
    public int id_mp_comercio;
    public int id_tipo_envio;
    public int id_proforma;

    public RegistrarPedidoPojo(double total_pedido, String nit, String razon_social, String latitud, String longitud, String nombre_direccion, String referencia_direccion, String direccion, int id_cliente, int id_mp_comercio, int id_tipo_envio, int id_proforma) {
        this.total_pedido = total_pedido;
        this.nit = nit;
        this.razon_social = razon_social;
        this.latitud = latitud;
        this.longitud = longitud;
        this.nombre_direccion = nombre_direccion;
        this.referencia_direccion = referencia_direccion;
        this.direccion = direccion;
        this.id_cliente = id_cliente;
        this.id_mp_comercio = id_mp_comercio;
        this.id_tipo_envio = id_tipo_envio;
        this.id_proforma = id_proforma;
    }
}
