/*
 * Rescheduling data: the int id_cita with the new fecha and hora, both kept as Strings.
 */
package com.renrarel.medicinets.pojo;

public class ReprogramarCitaPojo {
    public int id_cita;
    public String fecha;
    public String hora;

    public ReprogramarCitaPojo(int id_cita, String fecha, String hora) {
        this.id_cita = id_cita;
        this.fecha = fecha;
        this.hora = hora;
    }
}
