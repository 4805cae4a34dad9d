/*
 * Holds the sign-up data as public fields, copied as passed by one constructor with twelve
 * positional parameters. Every field is a String except id_tipo_version, so idCiudad and
 * fechaCumple get no parsing or check here. Callers must keep the argument order, since
 * neighbouring String parameters accept each other's values without any error.
 */
package com.renrarel.medicinets.pojo;

public class RegistroPojo {
    public String nombre;
    public String celular;
    public String correo;
    public String razonSocial;
    public String NIT;
    public String idCiudad;
    public String fechaCumple;
    public String genero;
    public String imagenRedSocial;
    public String idFacebook;
    public String idGoogle;
    public int id_tipo_version;

    public RegistroPojo(String nombre, String celular, String correo, String razonSocial, String NIT, String idCiudad, String fechaCumple, String genero, String imagenRedSocial, String idFacebook, String idGoogle, int id_tipo_version) {
        this.nombre = nombre;
        this.celular = celular;
        this.correo = correo;
        this.razonSocial = razonSocial;
        this.NIT = NIT;
        this.idCiudad = idCiudad;
        this.fechaCumple = fechaCumple;
        this.genero = genero;
        this.imagenRedSocial = imagenRedSocial;
        this.idFacebook = idFacebook;
        this.idGoogle = idGoogle;
        this.id_tipo_version = id_tipo_version;
    }
}
