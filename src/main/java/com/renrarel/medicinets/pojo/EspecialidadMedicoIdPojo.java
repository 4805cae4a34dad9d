/*
 * Wraps a single id_especialidad_medico int in a public field set by the constructor.
 */
package com.renrarel.medicinets.pojo;

public class EspecialidadMedicoIdPojo {
    public int id_especialidad_medico;

    public EspecialidadMedicoIdPojo(int id_especialidad_medico) {
        this.id_especialidad_medico = id_especialidad_medico;
    }
}
