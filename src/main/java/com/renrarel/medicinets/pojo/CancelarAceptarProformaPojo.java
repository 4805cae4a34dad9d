/*
 * Pairs a proforma id with an aceptar int; the constructor copies both into public fields.
 */
package com.renrarel.medicinets.pojo;

public class CancelarAceptarProformaPojo {
    public int aceptar;
    public int id_proforma;

    public CancelarAceptarProformaPojo(int aceptar, int id_proforma) {
        this.aceptar = aceptar;
        this.id_proforma = id_proforma;
    }
}
