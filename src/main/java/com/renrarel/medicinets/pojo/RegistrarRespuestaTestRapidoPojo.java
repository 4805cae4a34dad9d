/*
 * Packages a patient's answers to a rapid test: a survey id, a patient id and a list of integer
 * answers. It has both an all-arguments constructor and an empty one, so it can be filled at
 * creation or field by field through the setters.
 */
package com.renrarel.medicinets.pojo;

import java.util.List;

public class RegistrarRespuestaTestRapidoPojo {
    public int id_encuesta;
    public int id_paciente;
    /**
     * The answers stay in list order as boxed Integers; the list is stored by reference and may
     * contain nulls.
     */
    public List<Integer> respuestas;

    public RegistrarRespuestaTestRapidoPojo(int id_encuesta, int id_paciente, List<Integer> respuestas) {
        this.id_encuesta = id_encuesta;
        this.id_paciente = id_paciente;
        this.respuestas = respuestas;
    }

    public int getId_encuesta() {
        return id_encuesta;
    }

    public void setId_encuesta(int id_encuesta) {
        this.id_encuesta = id_encuesta;
    }

    public int getId_paciente() {
        return id_paciente;
    }

    public void setId_paciente(int id_paciente) {
        this.id_paciente = id_paciente;
    }

    public List<Integer> getRespuestas() {
        return respuestas;
    }

    public void setRespuestas(List<Integer> respuestas) {
        this.respuestas = respuestas;
    }

    /**
     * Leaves both ids at 0 and the answer list null until the setters run.
     */
    public RegistrarRespuestaTestRapidoPojo() {
    }
}
