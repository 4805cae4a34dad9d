/*
 * Holds four public int ids, id_servicio_medico, id_centro_salud, id_medico and
 * id_seguro_paciente, set by the constructor in that order; because all are ints, a swap compiles
 * unnoticed.
 */
package com.renrarel.medicinets.pojo;

public class ObtenerPrecioCitaPojo {
    public int id_servicio_medico;
    public int id_centro_salud;
    public int id_medico;
    public int id_seguro_paciente;

    public ObtenerPrecioCitaPojo(int id_servicio_medico, int id_centro_salud, int id_medico, int id_seguro_paciente) {
        this.id_servicio_medico = id_servicio_medico;
        this.id_centro_salud = id_centro_salud;
        this.id_medico = id_medico;
        this.id_seguro_paciente = id_seguro_paciente;
    }
}
