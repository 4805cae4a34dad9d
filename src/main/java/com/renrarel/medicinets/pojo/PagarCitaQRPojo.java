/*
 * Request body for solicitarPagoQR: the appointment id as a String, with nit and razon_social,
 * stored as given.
 */
package com.renrarel.medicinets.pojo;

public class PagarCitaQRPojo {
    public String id_cita;
    public String nit;
    public String razon_social;

    public PagarCitaQRPojo(String id_cita, String nit, String razon_social) {
        this.id_cita = id_cita;
        this.nit = nit;
        this.razon_social = razon_social;
    }
}
