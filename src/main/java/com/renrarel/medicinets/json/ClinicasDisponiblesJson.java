package com.renrarel.medicinets.json;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** A pharmacy that can serve a prescription: the store itself, with its id and image under these names. */
public class ClinicasDisponiblesJson extends ComercioJson {

    @SerializedName("id_comercio")
    @Expose
    private String idComercio;
    @SerializedName("imagen")
    @Expose
    private String imagen;

    public String getIdComercio() {
        return idComercio;
    }

    public void setIdComercio(String idComercio) {
        this.idComercio = idComercio;
    }

    public String getImagen() {
        return imagen;
    }

    public void setImagen(String imagen) {
        this.imagen = imagen;
    }

}
