/*
 * Wraps a single id_ciudad int in a public field set by the constructor.
 */
package com.renrarel.medicinets.pojo;

public class CiudadIdPojo {
    public int id_ciudad;

    public CiudadIdPojo(int id_ciudad) {
        this.id_ciudad = id_ciudad;
    }
}
