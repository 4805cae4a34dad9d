/*
 * Holds an appointment modality's id, nombre and eliminado flag, read from keys of the same names.
 * All three are kept as raw strings.
 */
package com.renrarel.medicinets.json;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ModalidadCitaJson {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("nombre")
    @Expose
    private String nombre;
    /**
     * Stored uninterpreted; any filtering on it happens in callers.
     */
    @SerializedName("eliminado")
    @Expose
    private String eliminado;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getEliminado() {
        return eliminado;
    }

    public void setEliminado(String eliminado) {
        this.eliminado = eliminado;
    }

}
