/*
 * Holds the result of a QR payment check as read from JSON by Gson. Each of its nine private
 * String fields is bound to an exact key, some camelCase, some snake_case and one starting with
 * capitals. The amount, expiry date and paid flag are text, so deciding whether a payment went
 * through or has expired means parsing these strings outside this class. Getters, setters and
 * chaining with-methods do nothing beyond reading or assigning the field.
 */
package com.renrarel.medicinets.json;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ValidarPagoQRJson {

    @SerializedName("id")
    @Expose
    private String id;
    /**
     * Bound to the literal key "modena". Renaming the field is harmless while this annotation
     * keeps the key, but changing the key breaks mapping for existing payloads.
     */
    @SerializedName("modena")
    @Expose
    private String modena;
    /**
     * The total is text. A JSON number such as 150.5 is stored as "150.5", so arithmetic needs a
     * parse that also handles null.
     */
    @SerializedName("montoTotal")
    @Expose
    private String montoTotal;
    @SerializedName("fechaExpiracion")
    @Expose
    private String fechaExpiracion;
    /**
     * The key starts with "QR" while the field starts with a lower-case q. Only the annotation
     * ties them together, and the accessors use QRId.
     */
    @SerializedName("QRId")
    @Expose
    private String qRId;
    @SerializedName("id_mp_pedido")
    @Expose
    private String idMpPedido;
    @SerializedName("eliminado")
    @Expose
    private String eliminado;
    /**
     * The paid state arrives as text, for example "true" or "1" from a JSON boolean or number.
     * Callers must compare against the exact form the payload uses.
     */
    @SerializedName("fue_pagado")
    @Expose
    private String fuePagado;
    @SerializedName("id_salud_cita_medica")
    @Expose
    private String idSaludCitaMedica;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public ValidarPagoQRJson withId(String id) {
        this.id = id;
        return this;
    }

    public String getModena() {
        return modena;
    }

    public void setModena(String modena) {
        this.modena = modena;
    }

    public ValidarPagoQRJson withModena(String modena) {
        this.modena = modena;
        return this;
    }

    public String getMontoTotal() {
        return montoTotal;
    }

    public void setMontoTotal(String montoTotal) {
        this.montoTotal = montoTotal;
    }

    public ValidarPagoQRJson withMontoTotal(String montoTotal) {
        this.montoTotal = montoTotal;
        return this;
    }

    public String getFechaExpiracion() {
        return fechaExpiracion;
    }

    public void setFechaExpiracion(String fechaExpiracion) {
        this.fechaExpiracion = fechaExpiracion;
    }

    public ValidarPagoQRJson withFechaExpiracion(String fechaExpiracion) {
        this.fechaExpiracion = fechaExpiracion;
        return this;
    }

    public String getQRId() {
        return qRId;
    }

    public void setQRId(String qRId) {
        this.qRId = qRId;
    }

    public ValidarPagoQRJson withQRId(String qRId) {
        this.qRId = qRId;
        return this;
    }

    public String getIdMpPedido() {
        return idMpPedido;
    }

    public void setIdMpPedido(String idMpPedido) {
        this.idMpPedido = idMpPedido;
    }

    public ValidarPagoQRJson withIdMpPedido(String idMpPedido) {
        this.idMpPedido = idMpPedido;
        return this;
    }

    public String getEliminado() {
        return eliminado;
    }

    public void setEliminado(String eliminado) {
        this.eliminado = eliminado;
    }

    public ValidarPagoQRJson withEliminado(String eliminado) {
        this.eliminado = eliminado;
        return this;
    }

    public String getFuePagado() {
        return fuePagado;
    }

    public void setFuePagado(String fuePagado) {
        this.fuePagado = fuePagado;
    }

    public ValidarPagoQRJson withFuePagado(String fuePagado) {
        this.fuePagado = fuePagado;
        return this;
    }

    /**
     * The declared return type is Object even though the field is a String. Callers wanting text
     * must cast the result or call toString on it, after checking for null.
     */
    public Object getIdSaludCitaMedica() {
        return idSaludCitaMedica;
    }

    public void setIdSaludCitaMedica(String idSaludCitaMedica) {
        this.idSaludCitaMedica = idSaludCitaMedica;
    }

    /**
     * Assigns and returns this same instance, so it can end a chain such as
     * withFuePagado("1").withIdSaludCitaMedica("12").
     */
    public ValidarPagoQRJson withIdSaludCitaMedica(String idSaludCitaMedica) {
        this.idSaludCitaMedica = idSaludCitaMedica;
        return this;
    }

}
