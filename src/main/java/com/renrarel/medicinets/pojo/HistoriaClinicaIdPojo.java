/*
 * Wraps a single id_historia_clinica int in a public field set by the constructor.
 */
package com.renrarel.medicinets.pojo;

public class HistoriaClinicaIdPojo {
    public int id_historia_clinica;

    public HistoriaClinicaIdPojo(int id_historia_clinica) {
        this.id_historia_clinica = id_historia_clinica;
    }
}
