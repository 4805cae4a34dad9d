/*
 * Holds one quick-test payload that Gson reads or writes. Each @SerializedName ties a Java field
 * to a snake_case JSON key, and the payload nests a list of Pregunta objects, each of which nests
 * a list of Respuesta objects. Every scalar is typed String, so dates, ids and flags such as
 * enviar_email reach callers as text they must parse themselves. Each field has a getter, a void
 * setter and a with* variant that assigns and returns this, so calls can be chained while building
 * an instance in code.
 */
package com.renrarel.medicinets.json;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PreguntaTestRapidoJson {

    /**
     * Kept as String: Gson's String adapter also accepts a JSON number here and stores its text,
     * so 42 under "id" becomes "42".
     */
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("fecha_registro")
    @Expose
    private String fechaRegistro;
    @SerializedName("descripcion")
    @Expose
    private String descripcion;
    @SerializedName("fecha_inicio")
    @Expose
    private String fechaInicio;
    @SerializedName("fecha_fin")
    @Expose
    private String fechaFin;
    /**
     * Although it reads like a yes/no flag, this is a String. A JSON true or false lands here as
     * "true" or "false", so checks must compare text rather than test a boolean.
     */
    @SerializedName("enviar_email")
    @Expose
    private String enviarEmail;
    @SerializedName("valor_alerta")
    @Expose
    private String valorAlerta;
    @SerializedName("institucion")
    @Expose
    private String institucion;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("numero_contacto")
    @Expose
    private String numeroContacto;
    @SerializedName("patologia")
    @Expose
    private String patologia;
    /**
     * Stays null, not empty, when the JSON has no "preguntas" key or sets it to null, so code that
     * loops over getPreguntas() must check for null first.
     */
    @SerializedName("preguntas")
    @Expose
    private List<Pregunta> preguntas = null;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Chainable form of setId: it assigns and returns this, so new
     * PreguntaTestRapidoJson().withId("1").withDescripcion("x") builds an instance in one
     * expression. Every other with* method in this file follows the same pattern.
     */
    public PreguntaTestRapidoJson withId(String id) {
        this.id = id;
        return this;
    }

    public String getFechaRegistro() {
        return fechaRegistro;
    }

    public void setFechaRegistro(String fechaRegistro) {
        this.fechaRegistro = fechaRegistro;
    }

    public PreguntaTestRapidoJson withFechaRegistro(String fechaRegistro) {
        this.fechaRegistro = fechaRegistro;
        return this;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public PreguntaTestRapidoJson withDescripcion(String descripcion) {
        this.descripcion = descripcion;
        return this;
    }

    public String getFechaInicio() {
        return fechaInicio;
    }

    public void setFechaInicio(String fechaInicio) {
        this.fechaInicio = fechaInicio;
    }

    public PreguntaTestRapidoJson withFechaInicio(String fechaInicio) {
        this.fechaInicio = fechaInicio;
        return this;
    }

    public String getFechaFin() {
        return fechaFin;
    }

    public void setFechaFin(String fechaFin) {
        this.fechaFin = fechaFin;
    }

    public PreguntaTestRapidoJson withFechaFin(String fechaFin) {
        this.fechaFin = fechaFin;
        return this;
    }

    public String getEnviarEmail() {
        return enviarEmail;
    }

    public void setEnviarEmail(String enviarEmail) {
        this.enviarEmail = enviarEmail;
    }

    public PreguntaTestRapidoJson withEnviarEmail(String enviarEmail) {
        this.enviarEmail = enviarEmail;
        return this;
    }

    public String getValorAlerta() {
        return valorAlerta;
    }

    public void setValorAlerta(String valorAlerta) {
        this.valorAlerta = valorAlerta;
    }

    public PreguntaTestRapidoJson withValorAlerta(String valorAlerta) {
        this.valorAlerta = valorAlerta;
        return this;
    }

    public String getInstitucion() {
        return institucion;
    }

    public void setInstitucion(String institucion) {
        this.institucion = institucion;
    }

    public PreguntaTestRapidoJson withInstitucion(String institucion) {
        this.institucion = institucion;
        return this;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public PreguntaTestRapidoJson withEmail(String email) {
        this.email = email;
        return this;
    }

    public String getNumeroContacto() {
        return numeroContacto;
    }

    public void setNumeroContacto(String numeroContacto) {
        this.numeroContacto = numeroContacto;
    }

    public PreguntaTestRapidoJson withNumeroContacto(String numeroContacto) {
        this.numeroContacto = numeroContacto;
        return this;
    }

    public String getPatologia() {
        return patologia;
    }

    public void setPatologia(String patologia) {
        this.patologia = patologia;
    }

    public PreguntaTestRapidoJson withPatologia(String patologia) {
        this.patologia = patologia;
        return this;
    }

    /**
     * Returns the stored list itself, so adding to or removing from the result changes this
     * object's contents.
     */
    public List<Pregunta> getPreguntas() {
        return preguntas;
    }

    public void setPreguntas(List<Pregunta> preguntas) {
        this.preguntas = preguntas;
    }

    public PreguntaTestRapidoJson withPreguntas(List<Pregunta> preguntas) {
        this.preguntas = preguntas;
        return this;
    }

    /**
     * Inner (non-static) class, so creating one in code needs an enclosing instance, as in
     * outer.new Pregunta(). Each instance also holds a hidden reference to that outer object.
     */
    public class Pregunta {

        @SerializedName("id_pregunta")
        @Expose
        private String idPregunta;
        @SerializedName("tipo")
        @Expose
        private String tipo;
        @SerializedName("pregunta")
        @Expose
        private String pregunta;
        /**
         * Same null rule as preguntas: an absent or null "respuestas" key leaves this field null.
         */
        @SerializedName("respuestas")
        @Expose
        private List<Respuesta> respuestas = null;

        public String getIdPregunta() {
            return idPregunta;
        }

        public void setIdPregunta(String idPregunta) {
            this.idPregunta = idPregunta;
        }

        public Pregunta withIdPregunta(String idPregunta) {
            this.idPregunta = idPregunta;
            return this;
        }

        public String getPregunta() {
            return pregunta;
        }

        public void setPregunta(String pregunta) {
            this.pregunta = pregunta;
        }

        public Pregunta withPregunta(String pregunta) {
            this.pregunta = pregunta;
            return this;
        }

        public String getTipo() {
            return tipo;
        }

        public void setTipo(String tipo) {
            this.tipo = tipo;
        }

        public Pregunta withTipo(String tipo) {
            this.tipo = tipo;
            return this;
        }


        public List<Respuesta> getRespuestas() {
            return respuestas;
        }

        public void setRespuestas(List<Respuesta> respuestas) {
            this.respuestas = respuestas;
        }

        public Pregunta withRespuestas(List<Respuesta> respuestas) {
            this.respuestas = respuestas;
            return this;
        }

        /**
         * Also an inner class, this time of Pregunta, so building one in code needs a Pregunta
         * instance: pregunta.new Respuesta().
         */
        public class Respuesta {

            @SerializedName("id_respuesta")
            @Expose
            private String idRespuesta;
            @SerializedName("respuesta")
            @Expose
            private String respuesta;

            public String getIdRespuesta() {
                return idRespuesta;
            }

            public void setIdRespuesta(String idRespuesta) {
                this.idRespuesta = idRespuesta;
            }

            public Respuesta withIdRespuesta(String idRespuesta) {
                this.idRespuesta = idRespuesta;
                return this;
            }

            public String getRespuesta() {
                return respuesta;
            }

            public void setRespuesta(String respuesta) {
                this.respuesta = respuesta;
            }

            public Respuesta withRespuesta(String respuesta) {
                this.respuesta = respuesta;
                return this;
            }

        }
    }
}
