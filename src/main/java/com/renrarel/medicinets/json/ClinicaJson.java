/*
 * Holds the details of a health centre read from JSON: identity, address, image path, coordinates,
 * sector, type and contact data. @SerializedName binds snake_case keys such as tipo_centro_salud
 * and dblink_compartir to camelCase fields. Every field is a String, and any key the response
 * omits stays null, because nothing here supplies defaults.
 */
package com.renrarel.medicinets.json;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ClinicaJson {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("nombre")
    @Expose
    private String nombre;
    @SerializedName("direccion")
    @Expose
    private String direccion;
    @SerializedName("imagen")
    @Expose
    private String imagen;
    /**
     * Latitude and longitude stay text and must be parsed before any map use. Double.parseDouble
     * throws NumberFormatException on "" and NullPointerException on a missing value.
     */
    @SerializedName("latitud")
    @Expose
    private String latitud;
    @SerializedName("longitud")
    @Expose
    private String longitud;
    @SerializedName("sector")
    @Expose
    private String sector;
    /**
     * Read from the tipo_centro_salud key; the value is kept exactly as sent.
     */
    @SerializedName("tipo_centro_salud")
    @Expose
    private String tipoCentroSalud;
    /**
     * The contact fields telefono, email and web may each be null when absent, so callers check
     * before dialing or opening links.
     */
    @SerializedName("telefono")
    @Expose
    private String telefono;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("web")
    @Expose
    private String web;
    /**
     * Bound to the dblink_compartir key; the string is stored unparsed.
     */
    @SerializedName("dblink_compartir")
    @Expose
    private String dblinkCompartir;

    public String getId() {
        return id;
    }

    public void setId(String id) {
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

    public String getImagen() {
        return imagen;
    }

    public void setImagen(String imagen) {
        this.imagen = imagen;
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

    public String getSector() {
        return sector;
    }

    public void setSector(String sector) {
        this.sector = sector;
    }

    public String getTipoCentroSalud() {
        return tipoCentroSalud;
    }

    public void setTipoCentroSalud(String tipoCentroSalud) {
        this.tipoCentroSalud = tipoCentroSalud;
    }

    public String getTelefono() {
        return telefono;
    }

    public void setTelefono(String telefono) {
        this.telefono = telefono;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getWeb() {
        return web;
    }

    public void setWeb(String web) {
        this.web = web;
    }

    public String getDblinkCompartir() {
        return dblinkCompartir;
    }

    public void setDblinkCompartir(String dblinkCompartir) {
        this.dblinkCompartir = dblinkCompartir;
    }

}
