/*
 * Holds six int ids, for patologia, centro_salud, seguro, modalidad, tipo_pago and especialidad,
 * plus an ordenar_por String. The constructor copies the seven arguments into public fields in
 * order, and toString prints them, quoting only ordenar_por.
 */
package com.renrarel.medicinets.pojo;

public class ObtenerMedicosPojo {
    public int id_patologia;
    public int id_centro_salud;
    public int id_seguro;
    public int id_modalidad;
    public int id_tipo_pago;
    public int id_especialidad;
    public String ordenar_por;

    /**
     * The six int parameters share a type, so a swapped pair such as id_seguro and id_modalidad
     * still compiles; keep calls in declaration order.
     */
    public ObtenerMedicosPojo(int id_patologia, int id_centro_salud, int id_seguro, int id_modalidad, int id_tipo_pago, int id_especialidad, String ordenar_por) {
        this.id_patologia = id_patologia;
        this.id_centro_salud = id_centro_salud;
        this.id_seguro = id_seguro;
        this.id_modalidad = id_modalidad;
        this.id_tipo_pago = id_tipo_pago;
        this.id_especialidad = id_especialidad;
        this.ordenar_por = ordenar_por;
    }

    @Override
    public String toString() {
        return "ObtenerMedicosPojo{" +
                "id_patologia=" + id_patologia +
                ", id_centro_salud=" + id_centro_salud +
                ", id_seguro=" + id_seguro +
                ", id_modalidad=" + id_modalidad +
                ", id_tipo_pago=" + id_tipo_pago +
                ", id_especialidad=" + id_especialidad +
                ", ordenar_por='" + ordenar_por + '\'' +
                '}';
    }
}
