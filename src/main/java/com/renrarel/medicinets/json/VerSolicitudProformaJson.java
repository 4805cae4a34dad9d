/*
 * Gson model with four string values, each read from or written to the snake_case JSON key named
 * in its @SerializedName, with a plain getter and setter per field. @Expose matters only when the
 * Gson instance is built to skip fields without it; such an instance still handles all four.
 */
package com.renrarel.medicinets.json;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VerSolicitudProformaJson {

    @Expose
    @SerializedName("id_pedido")
    private String idPedido;
    @Expose
    @SerializedName("empresa")
    private String empresa;
    @Expose
    @SerializedName("id_salud_receta")
    private String idSaludReceta;
    @Expose
    @SerializedName("id_comercio")
    private String idComercio;

    public String getIdPedido() {return idPedido;}
    public void setIdPedido(String idPedido) {this.idPedido = idPedido;}

    public String getEmpresa() {
        return empresa;
    }
    public void setEmpresa(String empresa) {
        this.empresa = empresa;
    }

    public String getIdSaludReceta() {return idSaludReceta;}
    public void setIdSaludReceta(String idSaludReceta) {this.idSaludReceta = idSaludReceta;}

    public String getIdComercio() {
        return idComercio;
    }

    public void setIdComercio(String idComercio) {
        this.idComercio = idComercio;
    }

}
