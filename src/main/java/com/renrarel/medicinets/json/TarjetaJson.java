/*
 * Holds a stored payment card for display: the holder's names and email, a card number suffix,
 * expiry month and year, and a type, all read from snake_case JSON keys as strings. It adds a
 * local checked flag used for selection. The flag starts false after parsing because Gson calls
 * the implicit constructor.
 */
package com.renrarel.medicinets.json;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TarjetaJson {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("nombres")
    @Expose
    private String nombres;
    @SerializedName("apellidos")
    @Expose
    private String apellidos;
    @SerializedName("correo")
    @Expose
    private String correo;
    /**
     * Only the card number suffix from nro_tarjeta_sufijo is held, never a full number.
     */
    @SerializedName("nro_tarjeta_sufijo")
    @Expose
    private String nroTarjetaSufijo;
    /**
     * Expiry parts are strings, so any leading zeros are kept as sent.
     */
    @SerializedName("exp_mes")
    @Expose
    private String expMes;
    @SerializedName("exp_year")
    @Expose
    private String expYear;
    @SerializedName("tipo")
    @Expose
    private String tipo;

    /**
     * Has no Gson annotations and is set only through setCheck.
     */
    private boolean checked = false;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNombres() {
        return nombres;
    }

    public void setNombres(String nombres) {
        this.nombres = nombres;
    }

    public String getApellidos() {
        return apellidos;
    }

    public void setApellidos(String apellidos) {
        this.apellidos = apellidos;
    }

    public String getCorreo() {
        return correo;
    }

    public void setCorreo(String correo) {
        this.correo = correo;
    }

    public String getNroTarjetaSufijo() {
        return nroTarjetaSufijo;
    }

    public void setNroTarjetaSufijo(String nroTarjetaSufijo) {
        this.nroTarjetaSufijo = nroTarjetaSufijo;
    }

    public String getExpMes() {
        return expMes;
    }

    public void setExpMes(String expMes) {
        this.expMes = expMes;
    }

    public String getExpYear() {
        return expYear;
    }

    public void setExpYear(String expYear) {
        this.expYear = expYear;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * The only way to change checked; parsing never calls it.
     */
    public void setCheck(boolean checked) {
        this.checked = checked;
    }

}
