/*
 * Holds the int ids id_mp_comercio and id_tipo_envio with latitud and longitud Strings; the
 * constructor copies them into public fields, and toString prints all four.
 */
package com.renrarel.medicinets.pojo;

public class ObtenerPrecioPedidoPojo {
    public int id_mp_comercio;
    public int id_tipo_envio;
    /**
     * Coordinates are kept as text, so no parsing or range check happens here, and a null value is
     * stored as null.
     */
    public String latitud;
    public String longitud;

    public ObtenerPrecioPedidoPojo(int id_mp_comercio, int id_tipo_envio, String latitud, String longitud) {
        this.id_mp_comercio = id_mp_comercio;
        this.id_tipo_envio = id_tipo_envio;
        this.latitud = latitud;
        this.longitud = longitud;
    }

    @Override
    public String toString() {
        return "ObtenerPrecioPedidoPojo{" +
                "id_mp_comercio=" + id_mp_comercio +
                ", id_tipo_envio=" + id_tipo_envio +
                ", latitud='" + latitud + '\'' +
                ", longitud='" + longitud + '\'' +
                '}';
    }
}
