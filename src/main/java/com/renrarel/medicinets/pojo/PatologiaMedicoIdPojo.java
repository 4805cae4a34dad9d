/*
 * Wraps a single id_patologia int in a public field set by the constructor.
 */
package com.renrarel.medicinets.pojo;

public class PatologiaMedicoIdPojo {
    public int id_patologia;

    public PatologiaMedicoIdPojo(int id_patologia) {
        this.id_patologia = id_patologia;
    }
}
