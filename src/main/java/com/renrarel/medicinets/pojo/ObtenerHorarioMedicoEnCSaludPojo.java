/*
 * Pairs an id_medico with an id_centro_salud in two public int fields set by the constructor.
 */
package com.renrarel.medicinets.pojo;

public class ObtenerHorarioMedicoEnCSaludPojo {
    public int id_medico;
    public int id_centro_salud;

    public ObtenerHorarioMedicoEnCSaludPojo(int id_medico, int id_centro_salud) {
        this.id_medico = id_medico;
        this.id_centro_salud = id_centro_salud;
    }
}
