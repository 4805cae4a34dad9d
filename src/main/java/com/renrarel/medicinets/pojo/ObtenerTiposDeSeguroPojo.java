/*
 * Wraps an id_seguro int that can be read and written through the public field or its getter and
 * setter.
 */
package com.renrarel.medicinets.pojo;

public class ObtenerTiposDeSeguroPojo {
    public int id_seguro;

    public ObtenerTiposDeSeguroPojo(int id_seguro) {
        this.id_seguro = id_seguro;
    }

    public int getId_seguro() {
        return id_seguro;
    }

    public void setId_seguro(int id_seguro) {
        this.id_seguro = id_seguro;
    }
}
