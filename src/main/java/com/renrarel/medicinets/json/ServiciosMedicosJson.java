/*
 * Maps a three-key JSON object onto string fields for Gson. Getters read the fields, setters or
 * the chaining with-methods (which return this) write them, and keys absent from the payload leave
 * their fields null.
 */
package com.renrarel.medicinets.json;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ServiciosMedicosJson {

    @SerializedName("id_servicio_medico")
    @Expose
    private String idServicioMedico;
    @SerializedName("estado")
    @Expose
    private String estado;
    @SerializedName("servicio_medico")
    @Expose
    private String servicioMedico;

    public String getIdServicioMedico() {
        return idServicioMedico;
    }

    public void setIdServicioMedico(String idServicioMedico) {
        this.idServicioMedico = idServicioMedico;
    }

    public ServiciosMedicosJson withIdServicioMedico(String idServicioMedico) {
        this.idServicioMedico = idServicioMedico;
        return this;
    }

    public String getEstado() {
        return estado;
    }

    public void setEstado(String estado) {
        this.estado = estado;
    }

    public ServiciosMedicosJson withEstado(String estado) {
        this.estado = estado;
        return this;
    }

    public String getServicioMedico() {
        return servicioMedico;
    }

    public void setServicioMedico(String servicioMedico) {
        this.servicioMedico = servicioMedico;
    }

    public ServiciosMedicosJson withServicioMedico(String servicioMedico) {
        this.servicioMedico = servicioMedico;
        return this;
    }

}
