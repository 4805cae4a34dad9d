/*
 * Wraps a String id_cita, which can be read and written through the public field or through its
 * getter and setter.
 */
package com.renrarel.medicinets.pojo;

public class CitaIdPojo {
    public String id_cita;

    public CitaIdPojo(String id_cita) {
        this.id_cita = id_cita;
    }

    public String getId_cita() {
        return id_cita;
    }

    public void setId_cita(String id_cita) {
        this.id_cita = id_cita;
    }
}
