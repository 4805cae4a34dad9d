/*
 * Wraps a String id_cita_medica that can be set through the constructor, the public field or the
 * setter, and read through the getter.
 */
package com.renrarel.medicinets.pojo;

public class DetalleCitaPojo {
    public String id_cita_medica;

    public DetalleCitaPojo(String id_cita_medica) {
        this.id_cita_medica = id_cita_medica;
    }

    public String getId_cita_medica() {
        return id_cita_medica;
    }

    public void setId_cita_medica(String id_cita_medica) {
        this.id_cita_medica = id_cita_medica;
    }
}
