/*
 * Holds a saved address (name, street text, reference note and coordinates) as parsed from JSON,
 * plus a local checked flag for selection in lists. Fields without keys in the response stay null.
 * Gson builds instances through the implicit no-argument constructor, so checked starts false
 * after parsing.
 */
package com.renrarel.medicinets.json;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DireccionesJson {

    /** Integer, as callers unbox it and call intValue(). */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("nombre")
    @Expose
    private String nombre;
    @SerializedName("direccion")
    @Expose
    private String direccion;
    @SerializedName("referencia")
    @Expose
    private String referencia;
    /**
     * Coordinates are kept as strings; converting them to numbers is the caller's job and fails on
     * null or empty values.
     */
    @SerializedName("latitud")
    @Expose
    private String latitud;
    @SerializedName("longitud")
    @Expose
    private String longitud;

    /** Selection state of the list screens, not sent by the server. */
    private boolean checked = false;

    /**
     * A missing id key leaves this null, and unboxing null throws NullPointerException.
     */
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getDireccion() {
        return direccion;
    }

    public void setDireccion(String direccion) {
        this.direccion = direccion;
    }

    public String getReferencia() {
        return referencia;
    }

    public void setReferencia(String referencia) {
        this.referencia = referencia;
    }

    public String getLatitud() {
        return latitud;
    }

    public void setLatitud(String latitud) {
        this.latitud = latitud;
    }

    public String getLongitud() {
        return longitud;
    }

    public void setLongitud(String longitud) {
        this.longitud = longitud;
    }

    /**
     * Reflects only what the UI set through setChecked; parsing never changes it.
     */
    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

}
