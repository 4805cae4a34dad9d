/*
 * Wraps a private id_seguro int; after construction it can be read or changed only through the
 * getter and setter.
 */
package com.renrarel.medicinets.pojo;

public class EliminarSeguroPacientePojo {
    private int id_seguro;

    public EliminarSeguroPacientePojo(int id_seguro) {
        this.id_seguro = id_seguro;
    }

    public int getId_seguro() {
        return id_seguro;
    }

    public void setId_seguro(int id_seguro) {
        this.id_seguro = id_seguro;
    }
}
