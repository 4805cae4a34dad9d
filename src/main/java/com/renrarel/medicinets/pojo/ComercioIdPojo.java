/*
 * Wraps a single id_comercio int in a public field set by the constructor.
 */
package com.renrarel.medicinets.pojo;

public class ComercioIdPojo {
    public int id_comercio;

    public ComercioIdPojo(int id_comercio) {
        this.id_comercio = id_comercio;
    }
}
