/*
 * Carries the data for registering a patient's family member: name, phone, email, city id, a
 * birthday as text, gender, a relationship id (id_parentesco_miembro) and the patient id. Every
 * field is public and also has a getter/setter pair, so writing the field directly and calling the
 * setter have the same effect.
 */
package com.renrarel.medicinets.pojo;

public class RegistrarFamiliarPojo {
    public String nombre;
    public String celular;
    public String correo;
    public int idCiudad;
    /**
     * The birthday is plain text and nothing here checks its format, so the caller must supply
     * whatever format the receiving side expects.
     */
    public String fechaCumple;
    public String genero;
    /**
     * These two ids keep their underscore names, so anything that maps fields by name sees them as
     * written, and renaming a field changes that name.
     */
    public int id_parentesco_miembro;
    public int id_paciente;
    /**
     * Stores each argument exactly as given; null strings and zero ids are accepted without any
     * check.
     */
    public RegistrarFamiliarPojo(String nombre, String celular, String correo, int idCiudad, String fechaCumple, String genero, int id_parentesco_miembro, int id_paciente) {
        this.nombre = nombre;
        this.celular = celular;
        this.correo = correo;
        this.idCiudad = idCiudad;
        this.fechaCumple = fechaCumple;
        this.genero = genero;
        this.id_parentesco_miembro = id_parentesco_miembro;
        this.id_paciente = id_paciente;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getCelular() {
        return celular;
    }

    public void setCelular(String celular) {
        this.celular = celular;
    }

    public String getCorreo() {
        return correo;
    }

    public void setCorreo(String correo) {
        this.correo = correo;
    }

    public int getIdCiudad() {
        return idCiudad;
    }

    public void setIdCiudad(int idCiudad) {
        this.idCiudad = idCiudad;
    }

    public String getFechaCumple() {
        return fechaCumple;
    }

    public void setFechaCumple(String fechaCumple) {
        this.fechaCumple = fechaCumple;
    }

    public String getGenero() {
        return genero;
    }

    public void setGenero(String genero) {
        this.genero = genero;
    }

    public int getId_parentesco_miembro() {
        return id_parentesco_miembro;
    }

    public void setId_parentesco_miembro(int id_parentesco_miembro) {
        this.id_parentesco_miembro = id_parentesco_miembro;
    }

    public int getId_paciente() {
        return id_paciente;
    }

    public void setId_paciente(int id_paciente) {
        this.id_paciente = id_paciente;
    }
}
