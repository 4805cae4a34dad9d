/*
 * Collects the values for requesting citas: a date range as two Strings, five int ids, an estado,
 * a pagina number and an ordenar_por String. The constructor copies all ten arguments into public
 * fields, and toString prints them in declaration order.
 */
package com.renrarel.medicinets.pojo;

public class ObtenerCitasPojo {
    /**
     * fecha_inicio and fecha_fin are plain Strings, so their format is not checked here, and
     * neither is whether the start comes before the end.
     */
    public String fecha_inicio;
    public String fecha_fin;
    public int id_medico;
    public int id_paciente;
    public int id_miembro_familia;
    public int id_centro_salud;
    public int id_especialidad;
    public int estado;
    public int pagina;
    public String ordenar_por;

    /**
     * Seven int parameters sit side by side, so passing two of them in the wrong order compiles
     * silently; match the declaration order exactly.
     */
    public ObtenerCitasPojo(String fecha_inicio, String fecha_fin, int id_medico, int id_paciente, int id_miembro_familia, int id_centro_salud, int id_especialidad, int estado, int pagina, String ordenar_por) {
        this.fecha_inicio = fecha_inicio;
        this.fecha_fin = fecha_fin;
        this.id_medico = id_medico;
        this.id_paciente = id_paciente;
        this.id_miembro_familia = id_miembro_familia;
        this.id_centro_salud = id_centro_salud;
        this.id_especialidad = id_especialidad;
        this.estado = estado;
        this.pagina = pagina;
        this.ordenar_por = ordenar_por;
    }

    @Override
    public String toString() {
        return "ObtenerCitasPojo{" +
                "fecha_inicio='" + fecha_inicio + '\'' +
                ", fecha_fin='" + fecha_fin + '\'' +
                ", id_medico=" + id_medico +
                ", id_paciente=" + id_paciente +
                ", id_miembro_familia=" + id_miembro_familia +
                ", id_centro_salud=" + id_centro_salud +
                ", id_especialidad=" + id_especialidad +
                ", estado=" + estado +
                ", pagina=" + pagina +
                ", ordenar_por='" + ordenar_por + '\'' +
                '}';
    }
}
