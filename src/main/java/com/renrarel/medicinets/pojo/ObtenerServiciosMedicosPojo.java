/*
 * Holds id_centro_salud, id_medico and id_seguro_paciente in public int fields set by the
 * constructor in that order.
 */
package com.renrarel.medicinets.pojo;

public class ObtenerServiciosMedicosPojo {
    public int id_centro_salud;
    public int id_medico;
    public int id_seguro_paciente;

    public ObtenerServiciosMedicosPojo(int id_centro_salud, int id_medico, int id_seguro_paciente) {
        this.id_centro_salud = id_centro_salud;
        this.id_medico = id_medico;
        this.id_seguro_paciente = id_seguro_paciente;
    }
}
