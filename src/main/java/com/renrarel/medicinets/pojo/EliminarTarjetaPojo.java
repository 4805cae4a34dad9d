/*
 * Wraps a private id_tarjeta int; after construction it can be read or changed only through the
 * getter and setter.
 */
package com.renrarel.medicinets.pojo;

public class EliminarTarjetaPojo {
    private int id_tarjeta;

    public EliminarTarjetaPojo(int id_tarjeta) {
        this.id_tarjeta = id_tarjeta;
    }

    public int getId_tarjeta() {
        return id_tarjeta;
    }

    public void setId_tarjeta(int id_tarjeta) {
        this.id_tarjeta = id_tarjeta;
    }
}
