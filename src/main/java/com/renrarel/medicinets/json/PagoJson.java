/*
 * Carries two String values that Gson reads from the keys pago_url and callback_url, with a
 * getter, a setter and a chaining with-method for each.
 */
package com.renrarel.medicinets.json;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PagoJson
{
    @Expose
    @SerializedName("pago_url")
    private String pagoUrl;

    public String getPagoUrl ()
    {
        return pagoUrl;
    }

    public void setPagoUrl (String pagoUrl)
    {
        this.pagoUrl = pagoUrl;
    }

    public PagoJson withPagoUrl (String pagoUrl)
    {
        this.pagoUrl = pagoUrl;
        return this;
    }

    /**
     * Kept apart from pagoUrl; a missing callback_url key leaves this null while pagoUrl may still
     * be set.
     */
    @Expose
    @SerializedName("callback_url")
    private String callbackUrl;

    public String getCallbackUrl ()
    {
        return callbackUrl;
    }

    public void setCallbackUrl (String callbackUrl)
    {
        this.callbackUrl = callbackUrl;
    }

    public PagoJson withCallbackUrl (String callbackUrl)
    {
        this.callbackUrl = callbackUrl;
        return this;
    }

}
