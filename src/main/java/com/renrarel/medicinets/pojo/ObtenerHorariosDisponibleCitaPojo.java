/*
 * Holds an id_medico, an id_centro_salud and a fecha String in public fields; the date text is
 * stored unchecked, in whatever format the caller passes.
 */
package com.renrarel.medicinets.pojo;

public class ObtenerHorariosDisponibleCitaPojo {
    public int id_medico;
    public int id_centro_salud;
    public String fecha;

    public ObtenerHorariosDisponibleCitaPojo(int id_medico, int id_centro_salud, String fecha) {
        this.id_medico = id_medico;
        this.id_centro_salud = id_centro_salud;
        this.fecha = fecha;
    }
}
