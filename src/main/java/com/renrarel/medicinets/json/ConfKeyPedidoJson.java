/*
 * Holds four string settings that Gson reads from or writes to JSON. Each field is bound to a
 * lowercase key through @SerializedName, so the Java name and the JSON key can change
 * independently. Every field has a getter, a setter and a with-method that sets the value and
 * returns the same object, so several values can be set in one chained expression.
 */
package com.renrarel.medicinets.json;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ConfKeyPedidoJson {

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

    /**
     * Changes this instance rather than making a copy, so a chain like new
     * ConfKeyPedidoJson().withOrgid(a).withFpserver(b) fills one object.
     */
    public ConfKeyPedidoJson withMerchanid(String merchanid) {
        this.merchanid = merchanid;
        return this;
    }

    public String getOrgid() {
        return orgid;
    }

    public void setOrgid(String orgid) {
        this.orgid = orgid;
    }

    public ConfKeyPedidoJson withOrgid(String orgid) {
        this.orgid = orgid;
        return this;
    }

    public String getFpserver() {
        return fpserver;
    }

    public void setFpserver(String fpserver) {
        this.fpserver = fpserver;
    }

    public ConfKeyPedidoJson withFpserver(String fpserver) {
        this.fpserver = fpserver;
        return this;
    }

    public String getIdentificador() {
        return identificador;
    }

    public void setIdentificador(String identificador) {
        this.identificador = identificador;
    }

    public ConfKeyPedidoJson withIdentificador(String identificador) {
        this.identificador = identificador;
        return this;
    }

}
