/*
 * Maps a patient-profile JSON object onto twelve String fields through Gson, one field per key
 * named in @SerializedName, with getters, setters and chainable with-methods that return this. The
 * keys mix styles: camelCase such as telefonoFijo, snake_case such as id_ciudad, and the
 * upper-case NIT. The annotation value, not the Java name, must therefore match the key exactly.
 * Nothing validates or converts values, and an absent key leaves its field null.
 */
package com.renrarel.medicinets.json;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PerfilPacienteJson {
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("nombre")
    @Expose
    private String nombre;
    @SerializedName("direccion")
    @Expose
    private String direccion;
    @SerializedName("telefonoFijo")
    @Expose
    private String telefonoFijo;
    @SerializedName("celular")
    @Expose
    private String celular;
    @SerializedName("correo")
    @Expose
    private String correo;
    @SerializedName("razonSocial")
    @Expose
    private String razonSocial;
    /**
     * The JSON key is upper-case NIT while the field is nIT. Gson matches by the annotation, so
     * {"NIT":"123"} fills nIT with "123", and renaming the field leaves the wire format unchanged
     * as long as the annotation stays.
     */
    @SerializedName("NIT")
    @Expose
    private String nIT;
    /**
     * The birthday is held as plain text. No date format is enforced here, so parsing and checking
     * it falls to the caller.
     */
    @SerializedName("fechaCumple")
    @Expose
    private String fechaCumple;
    @SerializedName("imagen")
    @Expose
    private String imagen;
    /**
     * idCiudad and ciudad are separate keys filled independently. Setting one never touches the
     * other, so changing the city by hand means setting both.
     */
    @SerializedName("id_ciudad")
    @Expose
    private String idCiudad;
    @SerializedName("ciudad")
    @Expose
    private String ciudad;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public PerfilPacienteJson withId(String id) {
        this.id = id;
        return this;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public PerfilPacienteJson withNombre(String nombre) {
        this.nombre = nombre;
        return this;
    }

    public String getDireccion() {
        return direccion;
    }

    public void setDireccion(String direccion) {
        this.direccion = direccion;
    }

    public PerfilPacienteJson withDireccion(String direccion) {
        this.direccion = direccion;
        return this;
    }

    public String getTelefonoFijo() {
        return telefonoFijo;
    }

    public void setTelefonoFijo(String telefonoFijo) {
        this.telefonoFijo = telefonoFijo;
    }

    public PerfilPacienteJson withTelefonoFijo(String telefonoFijo) {
        this.telefonoFijo = telefonoFijo;
        return this;
    }

    public String getCelular() {
        return celular;
    }

    public void setCelular(String celular) {
        this.celular = celular;
    }

    public PerfilPacienteJson withCelular(String celular) {
        this.celular = celular;
        return this;
    }

    public String getCorreo() {
        return correo;
    }

    public void setCorreo(String correo) {
        this.correo = correo;
    }

    public PerfilPacienteJson withCorreo(String correo) {
        this.correo = correo;
        return this;
    }

    public String getRazonSocial() {
        return razonSocial;
    }

    public void setRazonSocial(String razonSocial) {
        this.razonSocial = razonSocial;
    }

    public PerfilPacienteJson withRazonSocial(String razonSocial) {
        this.razonSocial = razonSocial;
        return this;
    }

    public String getNIT() {
        return nIT;
    }

    public void setNIT(String nIT) {
        this.nIT = nIT;
    }

    /**
     * Returns this after the assignment, as every with-method here does, so new
     * PerfilPacienteJson().withNIT("123").withNombre("Ana") builds a profile in one expression.
     */
    public PerfilPacienteJson withNIT(String nIT) {
        this.nIT = nIT;
        return this;
    }

    public String getFechaCumple() {
        return fechaCumple;
    }

    public void setFechaCumple(String fechaCumple) {
        this.fechaCumple = fechaCumple;
    }

    public PerfilPacienteJson withFechaCumple(String fechaCumple) {
        this.fechaCumple = fechaCumple;
        return this;
    }

    public String getImagen() {
        return imagen;
    }

    public void setImagen(String imagen) {
        this.imagen = imagen;
    }

    public PerfilPacienteJson withImagen(String imagen) {
        this.imagen = imagen;
        return this;
    }

    public String getIdCiudad() {
        return idCiudad;
    }

    public void setIdCiudad(String idCiudad) {
        this.idCiudad = idCiudad;
    }

    public PerfilPacienteJson withIdCiudad(String idCiudad) {
        this.idCiudad = idCiudad;
        return this;
    }

    public String getCiudad() {
        return ciudad;
    }

    public void setCiudad(String ciudad) {
        this.ciudad = ciudad;
    }

    public PerfilPacienteJson withCiudad(String ciudad) {
        this.ciudad = ciudad;
        return this;
    }

}
