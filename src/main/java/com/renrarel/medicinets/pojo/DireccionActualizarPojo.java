/*
 * Holds the new values for an existing direccion, keyed by the int id_direccion, with its name,
 * text, reference and coordinates as Strings. The constructor copies the six arguments into public
 * fields, and toString prints them all.
 */
package com.renrarel.medicinets.pojo;

public class DireccionActualizarPojo {
    public int id_direccion;
    public String nombre;
    public String direccion;
    public String referencia;
    public String latitud;
    public String longitud;

    public DireccionActualizarPojo(int id_direccion, String nombre, String direccion, String referencia, String latitud, String longitud) {
        this.id_direccion = id_direccion;
        this.nombre = nombre;
        this.direccion = direccion;
        this.referencia = referencia;
        this.latitud = latitud;
        this.longitud = longitud;
    }

    @Override
    public String toString() {
        // id_direccion prints unquoted while each String is single-quoted, so an empty referencia
        // shows as referencia='' and a null one shows as referencia='null'.
        return "DireccionActualizarPojo{" +
                "id_direccion=" + id_direccion +
                ", nombre='" + nombre + '\'' +
                ", direccion='" + direccion + '\'' +
                ", referencia='" + referencia + '\'' +
                ", latitud='" + latitud + '\'' +
                ", longitud='" + longitud + '\'' +
                '}';
    }
}
