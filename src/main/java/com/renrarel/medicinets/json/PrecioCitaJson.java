/*
 * Holds four price figures read by Gson from snake_case keys, each a boxed Double that stays null
 * when its key is absent. The class stores the numbers as received and computes nothing, so
 * precio_cita is not derived here from precio_servicio and the coverage values.
 */
package com.renrarel.medicinets.json;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PrecioCitaJson {
    @SerializedName("porcentaje_cobertura_seguro")
    @Expose
    private Double porcentajeCoberturaSeguro;
    @SerializedName("precio_servicio")
    @Expose
    private Double precioServicio;
    @SerializedName("precio_cobertura_seguro")
    @Expose
    private Double precioCoberturaSeguro;
    @SerializedName("precio_cita")
    @Expose
    private Double precioCita;

    /**
     * Unboxing a null result, as in double p = getPorcentajeCoberturaSeguro(), throws a
     * NullPointerException. Callers check for null first whenever the key may be missing.
     */
    public Double getPorcentajeCoberturaSeguro() {
        return porcentajeCoberturaSeguro;
    }

    public void setPorcentajeCoberturaSeguro(Double porcentajeCoberturaSeguro) {
        this.porcentajeCoberturaSeguro = porcentajeCoberturaSeguro;
    }

    public com.renrarel.medicinets.json.PrecioCitaJson withPorcentajeCoberturaSeguro(Double porcentajeCoberturaSeguro) {
        this.porcentajeCoberturaSeguro = porcentajeCoberturaSeguro;
        return this;
    }

    public Double getPrecioCoberturaSeguro() {
        return precioCoberturaSeguro;
    }

    public void setPrecioCoberturaSeguro(Double precioCoberturaSeguro) {
        this.precioCoberturaSeguro = precioCoberturaSeguro;
    }

    public com.renrarel.medicinets.json.PrecioCitaJson withPrecioCoberturaSeguro(Double precioCoberturaSeguro) {
        this.precioCoberturaSeguro = precioCoberturaSeguro;
        return this;
    }

    public Double getPrecioServicio() {
        return precioServicio;
    }

    public void setPrecioServicio(Double precioServicio) {
        this.precioServicio = precioServicio;
    }

    public com.renrarel.medicinets.json.PrecioCitaJson withPrecioServicio(Double precioServicio) {
        this.precioServicio = precioServicio;
        return this;
    }

    public Double getPrecioCita() {
        return precioCita;
    }

    public void setPrecioCita(Double precioCita) {
        this.precioCita = precioCita;
    }

    /**
     * Returns this, so new PrecioCitaJson().withPrecioServicio(100.0).withPrecioCita(80.0) sets
     * two fields in one chain, leaving the two coverage fields null.
     */
    public com.renrarel.medicinets.json.PrecioCitaJson withPrecioCita(Double precioCita) {
        this.precioCita = precioCita;
        return this;
    }

}
