/*
 * Wraps a single id_receta int in a public field set by the constructor.
 */
package com.renrarel.medicinets.pojo;

public class RecetaIdPojo {
    public int id_receta;

    public RecetaIdPojo(int id_receta) {
        this.id_receta = id_receta;
    }
}
