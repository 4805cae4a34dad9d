/*
 * Holds three int ids, id_categoria, id_tipo_pago and id_tipo_envio, with an ordenar_por String.
 * The constructor copies them into public fields, and toString prints all four.
 */
package com.renrarel.medicinets.pojo;

public class ObtenerComercioPojo {
    public int id_categoria;
    public int id_tipo_pago;
    public int id_tipo_envio;
    public String ordenar_por;

    public ObtenerComercioPojo(int id_categoria, int id_tipo_pago, int id_tipo_envio, String ordenar_por) {
        this.id_categoria = id_categoria;
        this.id_tipo_pago = id_tipo_pago;
        this.id_tipo_envio = id_tipo_envio;
        this.ordenar_por = ordenar_por;
    }

    @Override
    public String toString() {
        // Only ordenar_por is quoted; a null value prints as ordenar_por='null'.
        return "ObtenerComercioPojo{" +
                "id_categoria=" + id_categoria +
                ", id_tipo_pago=" + id_tipo_pago +
                ", id_tipo_envio=" + id_tipo_envio +
                ", ordenar_por='" + ordenar_por + '\'' +
                '}';
    }
}
