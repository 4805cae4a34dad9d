/*
 * Maps a JSON object holding a String id and two nested objects, under the capitalised keys
 * DatosBNB and DatosPedido, onto this class and its two inner classes. Most values stay as text,
 * but success is read as a Boolean and total as an Integer, so Gson converts those two instead of
 * keeping their text. Every property has a getter, a setter and a with-method that changes this
 * same instance and returns it.
 */
package com.renrarel.medicinets.json;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PagoQRJson
{
    /**
     * Stored as text, so a JSON number id such as 15 becomes "15".
     */
    @Expose
    @SerializedName("id_salud_cita_medica")
    private String idSaludCitaMedica;

    public String getIdSaludCitaMedica ()
    {
        return idSaludCitaMedica;
    }

    public void setIdSaludCitaMedica (String idSaludCitaMedica)
    {
        this.idSaludCitaMedica = idSaludCitaMedica;
    }

    public PagoQRJson withIdSaludCitaMedica (String idSaludCitaMedica)
    {
        this.idSaludCitaMedica = idSaludCitaMedica;
        return this;
    }

    /**
     * The field shares its name with its type; where a type is expected, DatosBNB names the inner
     * class, and in expressions it names this field.
     */
    @Expose
    @SerializedName("DatosBNB")
    private PagoQRJson.DatosBNB DatosBNB;

    public DatosBNB getDatosBNB ()
    {
        return DatosBNB;
    }

    public void setDatosBNB (DatosBNB DatosBNB)
    {
        this.DatosBNB = DatosBNB;
    }

    public PagoQRJson withDatosBNB (DatosBNB DatosBNB)
    {
        this.DatosBNB = DatosBNB;
        return this;
    }

    /**
     * Null until set, or when the JSON has no DatosPedido key; callers must check it before
     * reading total.
     */
    @Expose
    @SerializedName("DatosPedido")
    private DatosPedido DatosPedido;

    public DatosPedido getDatosPedido ()
    {
        return DatosPedido;
    }

    public void setDatosPedido (DatosPedido DatosPedido)
    {
        this.DatosPedido = DatosPedido;
    }

    public PagoQRJson withDatosPedido (DatosPedido DatosPedido)
    {
        this.DatosPedido = DatosPedido;
        return this;
    }

    /**
     * A non-static inner class, so building one in code needs an enclosing PagoQRJson, as in
     * pago.new DatosBNB().
     */
    public class DatosBNB
    {
        @Expose
        @SerializedName("id")
        private String id;

        public String getId ()
        {
            return id;
        }

        public void setId (String id)
        {
            this.id = id;
        }

        public DatosBNB withId (String id)
        {
            this.id = id;
            return this;
        }

        /**
         * Gson stores the qr value exactly as the text it receives, with no decoding.
         */
        @Expose
        @SerializedName("qr")
        private String qr;

        public String getQr ()
        {
            return qr;
        }

        public void setQr (String qr)
        {
            this.qr = qr;
        }

        public DatosBNB withQr (String qr)
        {
            this.qr = qr;
            return this;
        }

        /**
         * A boxed Boolean that is null when the key is absent or JSON null, which is not the same
         * as false; unboxing a null into a boolean throws NullPointerException.
         */
        @Expose
        @SerializedName("success")
        private Boolean success;

        public Boolean getSuccess ()
        {
            return success;
        }

        public void setSuccess (Boolean success)
        {
            this.success = success;
        }

        public DatosBNB withSuccess (Boolean success)
        {
            this.success = success;
            return this;
        }

        @Expose
        @SerializedName("message")
        private String message;

        public String getMessage ()
        {
            return message;
        }

        public void setMessage (String message)
        {
            this.message = message;
        }

        public DatosBNB withMessage (String message)
        {
            this.message = message;
            return this;
        }
    }

    /**
     * Holds the amount and the expiry value read from the DatosPedido object.
     */
    public class DatosPedido
    {
        /**
         * Gson's Integer conversion throws JsonSyntaxException for a value with a fractional part
         * such as 12.5, or one beyond int range, rather than rounding it.
         */
        @Expose
        @SerializedName("total")
        private Integer total;

        public Integer getTotal ()
        {
            return total;
        }

        public void setTotal (Integer total)
        {
            this.total = total;
        }

        public DatosPedido withTotal (Integer total)
        {
            this.total = total;
            return this;
        }

        /**
         * Kept as the raw text from the JSON; no date parsing or check of the expiry happens here.
         */
        @Expose
        @SerializedName("fecha_expiracion")
        private String fechaExpiracion;

        public String getFechaExpiracion ()
        {
            return fechaExpiracion;
        }

        public void setFechaExpiracion (String fechaExpiracion)
        {
            this.fechaExpiracion = fechaExpiracion;
        }

        public DatosPedido withFechaExpiracion (String fechaExpiracion)
        {
            this.fechaExpiracion = fechaExpiracion;
            return this;
        }
    }
}
