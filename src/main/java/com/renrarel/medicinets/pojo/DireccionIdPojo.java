/*
 * Wraps a single id_direccion int in a public field set by the constructor.
 */
package com.renrarel.medicinets.pojo;

public class DireccionIdPojo {
    public int id_direccion;

    public DireccionIdPojo(int id_direccion) {
        this.id_direccion = id_direccion;
    }
}
