/*
 * Carries one family member's profile to and from JSON through Gson, mapping each key named in
 * @SerializedName onto a String field. Values are kept exactly as received or passed in, with no
 * parsing, trimming or validation, so ids, the city id and the birthday stay text. Each field has
 * a getter, a void setter and a with-method that sets the field and returns this, so a profile can
 * be built in one chained expression.
 */
package com.renrarel.medicinets.json;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Mutable and unsynchronized; the with-methods change this same instance rather than a copy, so
 * every holder of the reference sees the change.
 */
public class FamiliarJson {

    /**
     * Stored as a String even when it looks numeric; Gson also accepts a bare JSON number here,
     * reading "id": 42 as "42".
     */
    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("nombre")
    private String nombre;
    @Expose
    @SerializedName("celular")
    private String celular;
    @Expose
    @SerializedName("correo")
    private String correo;
    @Expose
    @SerializedName("razonSocial")
    private String razonSocial;
    /**
     * The JSON key is upper-case NIT while the field is nIT; only the annotation links them, so
     * the field can be renamed but changing the annotation value breaks the mapping.
     */
    @Expose
    @SerializedName("NIT")
    private String nIT;
    @Expose
    @SerializedName("idCiudad")
    private String idCiudad;
    @Expose
    @SerializedName("genero")
    private String genero;
    @Expose
    @SerializedName("imagen")
    private String imagen;
    @Expose
    @SerializedName("imagenRedSocial")
    private String imagenRedSocial;
    @Expose
    @SerializedName("fechaCumple")
    private String fechaCumple;
    @Expose
    @SerializedName("nombreCiudad")
    private String nombreCiudad;
    @Expose
    @SerializedName("parentesco")
    private String parentesco;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Chains, e.g. new FamiliarJson().withId("7").withNombre("A") yields one object with both set;
     * a null argument is stored as null, and Gson then omits that key on output unless
     * serializeNulls() is enabled.
     */
    public FamiliarJson withId(String id) {
        this.id = id;
        return this;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public FamiliarJson withNombre(String nombre) {
        this.nombre = nombre;
        return this;
    }

    public String getCelular() {
        return celular;
    }

    public void setCelular(String celular) {
        this.celular = celular;
    }

    public FamiliarJson withCelular(String celular) {
        this.celular = celular;
        return this;
    }

    public String getCorreo() {
        return correo;
    }

    public void setCorreo(String correo) {
        this.correo = correo;
    }

    public FamiliarJson withCorreo(String correo) {
        this.correo = correo;
        return this;
    }

    public String getRazonSocial() {
        return razonSocial;
    }

    public void setRazonSocial(String razonSocial) {
        this.razonSocial = razonSocial;
    }

    public FamiliarJson withRazonSocial(String razonSocial) {
        this.razonSocial = razonSocial;
        return this;
    }

    public String getNIT() {
        return nIT;
    }

    public void setNIT(String nIT) {
        this.nIT = nIT;
    }

    public FamiliarJson withNIT(String nIT) {
        this.nIT = nIT;
        return this;
    }

    public String getIdCiudad() {
        return idCiudad;
    }

    public void setIdCiudad(String idCiudad) {
        this.idCiudad = idCiudad;
    }

    public FamiliarJson withIdCiudad(String idCiudad) {
        this.idCiudad = idCiudad;
        return this;
    }

    public String getGenero() {
        return genero;
    }

    public void setGenero(String genero) {
        this.genero = genero;
    }

    public FamiliarJson withGenero(String genero) {
        this.genero = genero;
        return this;
    }

    public String getImagen() {
        return imagen;
    }

    public void setImagen(String imagen) {
        this.imagen = imagen;
    }

    public FamiliarJson withImagen(String imagen) {
        this.imagen = imagen;
        return this;
    }

    public String getImagenRedSocial() {
        return imagenRedSocial;
    }

    public void setImagenRedSocial(String imagenRedSocial) {
        this.imagenRedSocial = imagenRedSocial;
    }

    public FamiliarJson withImagenRedSocial(String imagenRedSocial) {
        this.imagenRedSocial = imagenRedSocial;
        return this;
    }

    public String getFechaCumple() {
        return fechaCumple;
    }

    public void setFechaCumple(String fechaCumple) {
        this.fechaCumple = fechaCumple;
    }

    public FamiliarJson withFechaCumple(String fechaCumple) {
        this.fechaCumple = fechaCumple;
        return this;
    }

    public String getNombreCiudad() {
        return nombreCiudad;
    }

    public void setNombreCiudad(String nombreCiudad) {
        this.nombreCiudad = nombreCiudad;
    }

    public FamiliarJson withNombreCiudad(String nombreCiudad) {
        this.nombreCiudad = nombreCiudad;
        return this;
    }

    public String getParentesco() {
        return parentesco;
    }

    public void setParentesco(String parentesco) {
        this.parentesco = parentesco;
    }

    /**
     * Like every with-method here it does no checking, so the parentesco text is kept exactly as
     * given.
     */
    public FamiliarJson withParentesco(String parentesco) {
        this.parentesco = parentesco;
        return this;
    }

}
