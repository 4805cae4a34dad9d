/*
 * Holds one public int, id_comercio, set by the constructor.
 */
package com.renrarel.medicinets.pojo;

public class ObtenerCategoriasPorComercioPojo {
    public int id_comercio;

    public ObtenerCategoriasPorComercioPojo(int id_comercio) {
        this.id_comercio = id_comercio;
    }
}
