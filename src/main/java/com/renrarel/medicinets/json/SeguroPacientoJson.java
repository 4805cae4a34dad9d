/*
 * Maps one JSON object for Gson onto string fields plus one untyped field for "foto_seguro". Gson
 * fills the fields by reflection, and absent keys leave them null. Callers read through getters
 * and build or edit instances with void setters or with the with-methods, which return this for
 * chaining.
 */
package com.renrarel.medicinets.json;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SeguroPacientoJson {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("id_cliente")
    @Expose
    private String idCliente;
    @SerializedName("id_seguro")
    @Expose
    private String idSeguro;
    @SerializedName("id_grupo_seguro")
    @Expose
    private String idGrupoSeguro;
    /**
     * Declared as Object, so Gson picks the Java type from the JSON token: a string becomes
     * String, a number becomes Double (5 reads as 5.0), an object becomes a map, an array becomes
     * a list, and null stays null.
     */
    @SerializedName("foto_seguro")
    @Expose
    private Object fotoSeguro;
    @SerializedName("codigo")
    @Expose
    private String codigo;
    @SerializedName("numero_seguro")
    @Expose
    private String numeroSeguro;
    /**
     * aprobado and eliminado hold flag values as text, and a JSON true or 1 is read as "true" or
     * "1". Callers testing them must compare against the exact string the server sends.
     */
    @SerializedName("aprobado")
    @Expose
    private String aprobado;
    @SerializedName("eliminado")
    @Expose
    private String eliminado;
    @SerializedName("nombre_tipo_seguro")
    @Expose
    private String nombreTipoSeguro;
    @SerializedName("nombre_seguro")
    @Expose
    private String nombreSeguro;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public SeguroPacientoJson withId(String id) {
        this.id = id;
        return this;
    }

    public String getIdCliente() {
        return idCliente;
    }

    public void setIdCliente(String idCliente) {
        this.idCliente = idCliente;
    }

    public SeguroPacientoJson withIdCliente(String idCliente) {
        this.idCliente = idCliente;
        return this;
    }

    public String getIdSeguro() {
        return idSeguro;
    }

    public void setIdSeguro(String idSeguro) {
        this.idSeguro = idSeguro;
    }

    public SeguroPacientoJson withIdSeguro(String idSeguro) {
        this.idSeguro = idSeguro;
        return this;
    }

    public String getIdGrupoSeguro() {
        return idGrupoSeguro;
    }

    public void setIdGrupoSeguro(String idGrupoSeguro) {
        this.idGrupoSeguro = idGrupoSeguro;
    }

    public SeguroPacientoJson withIdGrupoSeguro(String idGrupoSeguro) {
        this.idGrupoSeguro = idGrupoSeguro;
        return this;
    }

    /**
     * Returns whatever type Gson produced for the key, so casting the result to String fails with
     * ClassCastException when the payload held an object or a number.
     */
    public Object getFotoSeguro() {
        return fotoSeguro;
    }

    public void setFotoSeguro(Object fotoSeguro) {
        this.fotoSeguro = fotoSeguro;
    }

    /**
     * Accepts any object. When Gson serializes this instance, it writes the value using the
     * value's runtime type.
     */
    public SeguroPacientoJson withFotoSeguro(Object fotoSeguro) {
        this.fotoSeguro = fotoSeguro;
        return this;
    }

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public SeguroPacientoJson withCodigo(String codigo) {
        this.codigo = codigo;
        return this;
    }

    public String getNumeroSeguro() {
        return numeroSeguro;
    }

    public void setNumeroSeguro(String numeroSeguro) {
        this.numeroSeguro = numeroSeguro;
    }

    public SeguroPacientoJson withNumeroSeguro(String numeroSeguro) {
        this.numeroSeguro = numeroSeguro;
        return this;
    }

    public String getAprobado() {
        return aprobado;
    }

    public void setAprobado(String aprobado) {
        this.aprobado = aprobado;
    }

    public SeguroPacientoJson withAprobado(String aprobado) {
        this.aprobado = aprobado;
        return this;
    }

    public String getEliminado() {
        return eliminado;
    }

    public void setEliminado(String eliminado) {
        this.eliminado = eliminado;
    }

    public SeguroPacientoJson withEliminado(String eliminado) {
        this.eliminado = eliminado;
        return this;
    }

    public String getNombreTipoSeguro() {
        return nombreTipoSeguro;
    }

    public void setNombreTipoSeguro(String nombreTipoSeguro) {
        this.nombreTipoSeguro = nombreTipoSeguro;
    }

    public SeguroPacientoJson withNombreTipoSeguro(String nombreTipoSeguro) {
        this.nombreTipoSeguro = nombreTipoSeguro;
        return this;
    }

    public String getNombreSeguro() {
        return nombreSeguro;
    }

    public void setNombreSeguro(String nombreSeguro) {
        this.nombreSeguro = nombreSeguro;
    }

    public SeguroPacientoJson withNombreSeguro(String nombreSeguro) {
        this.nombreSeguro = nombreSeguro;
        return this;
    }

}
