/*
 * Wraps a single id_centro_salud int in a public field set by the constructor.
 */
package com.renrarel.medicinets.pojo;

public class CentroMedicoIdPojo {
    public int id_centro_salud;

    public CentroMedicoIdPojo(int id_centro_salud) {
        this.id_centro_salud = id_centro_salud;
    }
}
