/*
 * Wraps a single id_salud_receta int in a public field set by the constructor.
 */
package com.renrarel.medicinets.pojo;

public class IdSolicitudRecetaPojo {
    public int id_salud_receta;

    public IdSolicitudRecetaPojo(int id_salud_receta) {
        this.id_salud_receta = id_salud_receta;
    }
}
