/*
 * Holds id_cliente, id_estado and pagina in private fields set only by the constructor; there are
 * no setters, so the values stay fixed, and getters expose id_cliente and id_estado.
 */
package com.renrarel.medicinets.pojo;

public class ObtenerPedidoPorClientePojo {
    private int id_cliente;
    private int id_estado;
    private int pagina;

    public ObtenerPedidoPorClientePojo(int id_cliente, int id_estado, int pagina) {
        this.id_cliente = id_cliente;
        this.id_estado = id_estado;
        this.pagina = pagina;
    }

    public int getId_cliente() {
        return id_cliente;
    }

    public int getId_estado() {
        return id_estado;
    }
}
