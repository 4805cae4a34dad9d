/*
 * Holds the values for adding a direccion under a paciente: the int id_paciente plus name, text,
 * reference and coordinates as Strings. It matches DireccionActualizarPojo field for field, except
 * that the int key is id_paciente rather than id_direccion.
 */
package com.renrarel.medicinets.pojo;

public class DireccionRegistrarPojo {
    public int id_paciente;
    public String nombre;
    public String direccion;
    public String referencia;
    public String latitud;
    public String longitud;

    public DireccionRegistrarPojo(int id_paciente, String nombre, String direccion, String referencia, String latitud, String longitud) {
        this.id_paciente = id_paciente;
        this.nombre = nombre;
        this.direccion = direccion;
        this.referencia = referencia;
        this.latitud = latitud;
        this.longitud = longitud;
    }

    @Override
    public String toString() {
        // id_paciente prints unquoted while each String is single-quoted, so a null latitud
        // appears as latitud='null'.
        return "DireccionRegistrarPojo{" +
                "id_paciente=" + id_paciente +
                ", nombre='" + nombre + '\'' +
                ", direccion='" + direccion + '\'' +
                ", referencia='" + referencia + '\'' +
                ", latitud='" + latitud + '\'' +
                ", longitud='" + longitud + '\'' +
                '}';
    }
}
