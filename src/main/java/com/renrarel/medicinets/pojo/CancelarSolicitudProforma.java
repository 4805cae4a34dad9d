/*
 * Pairs an id_comercio with an id_salud_receta; the constructor copies both ints into public
 * fields that callers can change.
 */
package com.renrarel.medicinets.pojo;

public class CancelarSolicitudProforma {
    public int id_comercio;
    public int id_salud_receta;

    public CancelarSolicitudProforma(int id_comercio, int id_salud_receta) {
        this.id_comercio = id_comercio;
        this.id_salud_receta = id_salud_receta;
    }
}
