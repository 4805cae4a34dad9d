/*
 * Binds four exposed String fields to the JSON keys merchanid, orgid, fpserver and identificador
 * through @SerializedName. It offers only getters and setters, with no methods that return this
 * for chaining, so each value is set with a separate statement.
 */
package com.renrarel.medicinets.json;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PagoOnlineJson {
    /**
     * Gson matches the key exactly as spelled in the annotation, so JSON that spells the key
     * differently leaves this field null.
     */
    @Expose
    @SerializedName("merchanid")
    private String merchanid;

    @Expose
    @SerializedName("orgid")
    private String orgid;
    @Expose
    @SerializedName("fpserver")
    private String fpserver;
    /**
     * Any key not present in the JSON leaves its field null, because there is no default value.
     */
    @Expose
    @SerializedName("identificador")
    private String identificador;

    public String getMerchanid ()
    {
        return merchanid;
    }

    public void setMerchanid (String merchanid)
    {
        this.merchanid = merchanid;
    }

    public String getOrgid ()
    {
        return orgid;
    }

    public void setOrgid (String orgid)
    {
        this.orgid = orgid;
    }
    public String getFpserver ()
    {
        return fpserver;
    }

    public void setFpserver (String fpserver)
    {
        this.fpserver = fpserver;
    }

    public String getIdentificador() {
        return identificador;
    }

    public void setIdentificador(String identificador) {
        this.identificador = identificador;
    }

}
