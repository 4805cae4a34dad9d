/*
 * Records the answers given to one question. id_pregunta identifies the question, and respuestas
 * holds one RespuestaAux per answer, each pairing an answer id with whether that answer is
 * selected. Both classes are mutable holders with public fields plus getters and setters, so
 * callers can change this state directly.
 */
package com.renrarel.medicinets.auxiliar;

import java.util.List;

public class PreguntaRespuesta {
    public int id_pregunta;
    public List<RespuestaAux> respuestas;

    public PreguntaRespuesta(int id_pregunta, List<RespuestaAux> respuestas) {
        this.id_pregunta = id_pregunta;
        // The list is kept by reference, so later changes made through the caller's list are
        // visible here as well.
        this.respuestas = respuestas;
    }

    public int getId_pregunta() {
        return id_pregunta;
    }

    public void setId_pregunta(int id_pregunta) {
        this.id_pregunta = id_pregunta;
    }

    public List<RespuestaAux> getRespuestas() {
        return respuestas;
    }

    public void setRespuestas(List<RespuestaAux> respuestas) {
        this.respuestas = respuestas;
    }

    public static class RespuestaAux{
        public int id_respuesta;
        /**
         * Selection flag for this answer; it can be toggled in place with setSelecionado without
         * rebuilding the list.
         */
        public boolean selecionado;

        public RespuestaAux(int id_respuesta, boolean selecionado) {
            this.id_respuesta = id_respuesta;
            this.selecionado = selecionado;
        }

        public int getId_respuesta() {
            return id_respuesta;
        }

        public void setId_respuesta(int id_respuesta) {
            this.id_respuesta = id_respuesta;
        }

        public boolean isSelecionado() {
            return selecionado;
        }

        public void setSelecionado(boolean selecionado) {
            this.selecionado = selecionado;
        }
    }
}
