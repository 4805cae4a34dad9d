/*
 * Holds the three ids for a proforma request (commerce, id_salud_receta and address) as public
 * ints stored exactly as given.
 */
package com.renrarel.medicinets.pojo;

public class SolicitarProformaPojo {

    public int id_comercio;
    public int id_salud_receta;
    public int id_direccion;

    public SolicitarProformaPojo(int id_comercio, int id_salud_receta, int id_direccion) {
        this.id_comercio = id_comercio;
        this.id_salud_receta = id_salud_receta;
        this.id_direccion = id_direccion;
    }
}
