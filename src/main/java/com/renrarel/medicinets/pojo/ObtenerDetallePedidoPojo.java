/*
 * Holds one public String, id_pedido, set by the constructor.
 */
package com.renrarel.medicinets.pojo;

public class ObtenerDetallePedidoPojo {
    public String id_pedido;

    public ObtenerDetallePedidoPojo(String id_pedido) {
        this.id_pedido = id_pedido;
    }
}
