/*
 * Holds one public int, id_medico, set by the constructor.
 */
package com.renrarel.medicinets.pojo;

public class MedicoIdPojo {
    public int id_medico;

    public MedicoIdPojo(int id_medico) {
        this.id_medico = id_medico;
    }
}
