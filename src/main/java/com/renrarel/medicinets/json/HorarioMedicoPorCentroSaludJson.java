/*
 * Holds a doctor's schedule at one health centre: the centre name and its list of turnos, each
 * with start and end times. Gson fills the nested Turno objects from the turnos array.
 */
package com.renrarel.medicinets.json;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HorarioMedicoPorCentroSaludJson {

    @SerializedName("nombre")
    @Expose
    private String nombre;
    /**
     * Null when the key is absent and empty for an empty array; callers iterating it must handle
     * both.
     */
    @SerializedName("turnos")
    @Expose
    private List<Turno> turnos;

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public List<Turno> getTurnos() {
        return turnos;
    }

    public void setTurnos(List<Turno> turnos) {
        this.turnos = turnos;
    }

    /**
     * Static, so Gson can create it without an enclosing instance.
     */
    public static class Turno {

        @SerializedName("hora_inicio")
        @Expose
        private String horaInicio;
        @SerializedName("hora_fin")
        @Expose
        private String horaFin;

        public String getHoraInicio() {
            return horaInicio;
        }

        public void setHoraInicio(String horaInicio) {
            this.horaInicio = horaInicio;
        }

        public String getHoraFin() {
            return horaFin;
        }

        public void setHoraFin(String horaFin) {
            this.horaFin = horaFin;
        }
    }

}
