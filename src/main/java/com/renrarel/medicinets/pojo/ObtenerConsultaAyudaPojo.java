/*
 * Wraps a private id_categoria_ayuda int set by the constructor and afterwards read or changed
 * only through the getter and setter.
 */
package com.renrarel.medicinets.pojo;

public class ObtenerConsultaAyudaPojo {
    private int id_categoria_ayuda;

    public ObtenerConsultaAyudaPojo(int id_categoria_ayuda) {
        this.id_categoria_ayuda = id_categoria_ayuda;
    }

    public int getId_categoria_ayuda() {
        return id_categoria_ayuda;
    }

    public void setId_categoria_ayuda(int id_categoria_ayuda) {
        this.id_categoria_ayuda = id_categoria_ayuda;
    }
}
