/*
 * Holds one public int, id_cliente, set by the constructor.
 */
package com.renrarel.medicinets.pojo;

public class ObtenerTarjetaPorClientePojo {
    public int id_cliente;

    public ObtenerTarjetaPorClientePojo(int id_cliente) {
        this.id_cliente = id_cliente;
    }
}
