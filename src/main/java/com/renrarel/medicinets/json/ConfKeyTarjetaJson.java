/*
 * Carries the same four JSON keys as ConfKeyPedidoJson (merchanid, orgid, fpserver and
 * identificador) as plain strings mapped by Gson, so one JSON object of that shape binds to either
 * class. Fields start null and stay null for any key the JSON omits, and nothing here checks or
 * trims the values. Each field has a getter, a setter and a chaining with-method that returns
 * this.
 */
package com.renrarel.medicinets.json;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ConfKeyTarjetaJson {

    @SerializedName("merchanid")
    @Expose
    private String merchanid;
    @SerializedName("orgid")
    @Expose
    private String orgid;
    @SerializedName("fpserver")
    @Expose
    private String fpserver;
    @SerializedName("identificador")
    @Expose
    private String identificador;

    public String getMerchanid() {
        return merchanid;
    }

    public void setMerchanid(String merchanid) {
        this.merchanid = merchanid;
    }

    public ConfKeyTarjetaJson withMerchanid(String merchanid) {
        this.merchanid = merchanid;
        return this;
    }

    public String getOrgid() {
        return orgid;
    }

    public void setOrgid(String orgid) {
        this.orgid = orgid;
    }

    public ConfKeyTarjetaJson withOrgid(String orgid) {
        this.orgid = orgid;
        return this;
    }

    public String getFpserver() {
        return fpserver;
    }

    public void setFpserver(String fpserver) {
        this.fpserver = fpserver;
    }

    public ConfKeyTarjetaJson withFpserver(String fpserver) {
        this.fpserver = fpserver;
        return this;
    }

    public String getIdentificador() {
        return identificador;
    }

    public void setIdentificador(String identificador) {
        this.identificador = identificador;
    }

    /**
     * Returns the same instance, so chained with-calls all write to one object.
     */
    public ConfKeyTarjetaJson withIdentificador(String identificador) {
        this.identificador = identificador;
        return this;
    }

}
