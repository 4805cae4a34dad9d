/*
 * Holds one public int, id_paciente, set by the constructor.
 */
package com.renrarel.medicinets.pojo;

public class PacienteIdPojo {
    public int id_paciente;

    public PacienteIdPojo(int id_paciente) {
        this.id_paciente = id_paciente;
    }
}
