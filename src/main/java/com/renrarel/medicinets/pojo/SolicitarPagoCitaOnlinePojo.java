/*
 * Wraps a single appointment id, kept as a String rather than a number, for an online payment
 * request for that appointment.
 */
package com.renrarel.medicinets.pojo;

public class SolicitarPagoCitaOnlinePojo {
    private String id_cita;

    public SolicitarPagoCitaOnlinePojo(String id_cita) {
        this.id_cita = id_cita;
    }

    public String getId_cita() {
        return id_cita;
    }

    public void setId_cita(String id_cita) {
        this.id_cita = id_cita;
    }
}
