/*
 * Maps one JSON object of eight keys onto string fields for Gson. The class has getters, void
 * setters and with-methods that assign a field and return this, so several values can be set in
 * one chained expression. Keys absent from the payload leave their fields null.
 */
package com.renrarel.medicinets.json;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SegurosJson {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("nombre")
    @Expose
    private String nombre;
    @SerializedName("telefono")
    @Expose
    private String telefono;
    @SerializedName("referencia_contacto")
    @Expose
    private String referenciaContacto;
    @SerializedName("razon_social")
    @Expose
    private String razonSocial;
    /**
     * This key is lower-case "nit", unlike the "NIT" key in RegistroPacienteJson, and Gson matches
     * keys case-sensitively. Each class only reads its own spelling.
     */
    @SerializedName("nit")
    @Expose
    private String nit;
    /**
     * id_cuenta and the other ids are strings, so a numeric id in the payload arrives as its text:
     * 15 becomes "15".
     */
    @SerializedName("id_cuenta")
    @Expose
    private String idCuenta;
    /**
     * eliminado is text, so code filtering entries must compare against the exact string value the
     * server sends. A null value means the key was absent.
     */
    @SerializedName("eliminado")
    @Expose
    private String eliminado;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public SegurosJson withId(String id) {
        this.id = id;
        return this;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public SegurosJson withNombre(String nombre) {
        this.nombre = nombre;
        return this;
    }

    public String getTelefono() {
        return telefono;
    }

    public void setTelefono(String telefono) {
        this.telefono = telefono;
    }

    public SegurosJson withTelefono(String telefono) {
        this.telefono = telefono;
        return this;
    }

    public String getReferenciaContacto() {
        return referenciaContacto;
    }

    public void setReferenciaContacto(String referenciaContacto) {
        this.referenciaContacto = referenciaContacto;
    }

    public SegurosJson withReferenciaContacto(String referenciaContacto) {
        this.referenciaContacto = referenciaContacto;
        return this;
    }

    public String getRazonSocial() {
        return razonSocial;
    }

    public void setRazonSocial(String razonSocial) {
        this.razonSocial = razonSocial;
    }

    public SegurosJson withRazonSocial(String razonSocial) {
        this.razonSocial = razonSocial;
        return this;
    }

    public String getNit() {
        return nit;
    }

    public void setNit(String nit) {
        this.nit = nit;
    }

    public SegurosJson withNit(String nit) {
        this.nit = nit;
        return this;
    }

    public String getIdCuenta() {
        return idCuenta;
    }

    public void setIdCuenta(String idCuenta) {
        this.idCuenta = idCuenta;
    }

    public SegurosJson withIdCuenta(String idCuenta) {
        this.idCuenta = idCuenta;
        return this;
    }

    public String getEliminado() {
        return eliminado;
    }

    public void setEliminado(String eliminado) {
        this.eliminado = eliminado;
    }

    public SegurosJson withEliminado(String eliminado) {
        this.eliminado = eliminado;
        return this;
    }

}
