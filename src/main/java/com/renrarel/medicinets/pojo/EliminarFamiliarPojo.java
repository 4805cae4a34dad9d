/*
 * Pairs an id_paciente with an id_miembro, both kept as Strings rather than ints, so any text is
 * accepted and no numeric check happens here. The fields are public and are also exposed through
 * getters and setters.
 */
package com.renrarel.medicinets.pojo;

public class EliminarFamiliarPojo {
    public String id_paciente;
    public String id_miembro;

    public EliminarFamiliarPojo(String id_paciente, String id_miembro) {
        this.id_paciente = id_paciente;
        this.id_miembro = id_miembro;
    }

    public String getId_paciente() {
        return id_paciente;
    }

    public void setId_paciente(String id_paciente) {
        this.id_paciente = id_paciente;
    }

    public String getId_miembro() {
        return id_miembro;
    }

    public void setId_miembro(String id_miembro) {
        this.id_miembro = id_miembro;
    }
}
