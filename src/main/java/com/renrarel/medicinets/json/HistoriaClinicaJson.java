/*
 * Maps one clinical-history record between JSON and Java through Gson. Each JSON key is bound to a
 * String field by @SerializedName, and @Expose marks every field for both reading and writing. The
 * class carries no logic: Gson fills the fields reflectively when parsing, and callers read them
 * through getters or build a record through setters or the chaining with* methods. Setters and
 * with* methods write the same field, so either path gives the same state. No value is validated
 * or converted, and a key missing from the input leaves its field null.
 */
package com.renrarel.medicinets.json;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * No constructor is declared, so the implicit no-argument one creates instances and every field
 * starts null. Neither equals nor hashCode is defined, so two records holding the same values
 * still compare by identity.
 */
public class HistoriaClinicaJson {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("id_servicio")
    @Expose
    private String idServicio;
    @SerializedName("id_punto_venta")
    @Expose
    private String idPuntoVenta;
    /**
     * A Java identifier cannot begin with a digit, so fields whose keys have a numeric prefix
     * carry a leading underscore. Their accessors drop the underscore, giving names such as
     * get1FuenteInformacion. The annotation keeps the key exactly as it appears on the wire.
     */
    @SerializedName("1_fuente_informacion")
    @Expose
    private String _1FuenteInformacion;
    @SerializedName("1_motivo_consulta")
    @Expose
    private String _1MotivoConsulta;
    @SerializedName("1_enfermedad_actual")
    @Expose
    private String _1EnfermedadActual;
    @SerializedName("2_antecedentes_patologicos")
    @Expose
    private String _2AntecedentesPatologicos;
    @SerializedName("2_antecedentes_personales")
    @Expose
    private String _2AntecedentesPersonales;
    @SerializedName("2_antecedentes_familiares")
    @Expose
    private String _2AntecedentesFamiliares;
    /**
     * The key is matched character for character, so it must stay spelled exactly as the JSON
     * producer emits it, even if the Java name changes.
     */
    @SerializedName("2_antecedentes_padiatricos")
    @Expose
    private String _2AntecedentesPadiatricos;
    @SerializedName("3_tratamientos")
    @Expose
    private String _3Tratamientos;
    @SerializedName("3_habitos")
    @Expose
    private String _3Habitos;
    /**
     * Measurements are stored as String rather than numbers. Gson's String adapter also accepts a
     * JSON number and stores its text, so 36.5 arrives as "36.5", and no unit or range is checked.
     * Any arithmetic must parse the value first and handle null or non-numeric text.
     */
    @SerializedName("4_temperatura")
    @Expose
    private String _4Temperatura;
    @SerializedName("4_peso")
    @Expose
    private String _4Peso;
    @SerializedName("4_pulso")
    @Expose
    private String _4Pulso;
    @SerializedName("4_estatura")
    @Expose
    private String _4Estatura;
    @SerializedName("5_diagnostico")
    @Expose
    private String _5Diagnostico;
    @SerializedName("5_evolucion")
    @Expose
    private String _5Evolucion;
    /**
     * This flag, like the completed, closed and deleted markers, is also a String. Gson reads a
     * JSON boolean into a String field as "true" or "false" and a number as its text. Callers must
     * therefore compare against the representation the producer sends, not a Java boolean.
     */
    @SerializedName("genera_tratamiento")
    @Expose
    private String generaTratamiento;
    @SerializedName("historia_completa")
    @Expose
    private String historiaCompleta;
    @SerializedName("historia_cerrada")
    @Expose
    private String historiaCerrada;
    @SerializedName("eliminado")
    @Expose
    private String eliminado;
    /**
     * Dates and times are raw text with no parsing or format check. Comparing or ordering them as
     * strings gives a meaningful result only if the producer uses one fixed, sortable layout.
     */
    @SerializedName("fecha")
    @Expose
    private String fecha;
    @SerializedName("id_cita_medica")
    @Expose
    private String idCitaMedica;
    @SerializedName("fecha_cita_medica")
    @Expose
    private String fechaCitaMedica;
    @SerializedName("hora_cita_medica")
    @Expose
    private String horaCitaMedica;
    /**
     * The patient value is held as a single String, not a nested object. If a JSON object appears
     * under this key, Gson throws a syntax exception instead of mapping it.
     */
    @SerializedName("paciente")
    @Expose
    private String paciente;
    @SerializedName("medico_nombre")
    @Expose
    private String medicoNombre;
    @SerializedName("medico_apellidos")
    @Expose
    private String medicoApellidos;
    @SerializedName("imagen_perfil")
    @Expose
    private String imagenPerfil;
    /**
     * Like the other identifiers, this is kept as text, so leading zeros and values beyond long
     * range pass through unchanged. A missing key leaves null, not zero.
     */
    @SerializedName("id_receta")
    @Expose
    private String idReceta;

    /**
     * Returns the stored reference as is: null when the key was absent or its value was JSON null.
     */
    public String getId() {
        return id;
    }

    /**
     * No validation is applied and null is accepted. With default Gson settings a null field is
     * then left out of the serialized output, unless the Gson instance was built with
     * serializeNulls.
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * The fluent form assigns the field on this same instance and returns it, so calls can chain.
     * For example, new HistoriaClinicaJson().withId("7").withFecha(f) yields one object with both
     * fields set. Nothing is copied, so a chain run on a shared instance changes it for everyone
     * holding it.
     */
    public HistoriaClinicaJson withId(String id) {
        this.id = id;
        return this;
    }

    public String getIdServicio() {
        return idServicio;
    }

    public void setIdServicio(String idServicio) {
        this.idServicio = idServicio;
    }

    public HistoriaClinicaJson withIdServicio(String idServicio) {
        this.idServicio = idServicio;
        return this;
    }

    public String getIdPuntoVenta() {
        return idPuntoVenta;
    }

    public void setIdPuntoVenta(String idPuntoVenta) {
        this.idPuntoVenta = idPuntoVenta;
    }

    public HistoriaClinicaJson withIdPuntoVenta(String idPuntoVenta) {
        this.idPuntoVenta = idPuntoVenta;
        return this;
    }

    /**
     * Gson reads and writes the underlying field directly, not through this accessor, so renaming
     * the method has no effect on the JSON.
     */
    public String get1FuenteInformacion() {
        return _1FuenteInformacion;
    }

    public void set1FuenteInformacion(String _1FuenteInformacion) {
        this._1FuenteInformacion = _1FuenteInformacion;
    }

    public HistoriaClinicaJson with1FuenteInformacion(String _1FuenteInformacion) {
        this._1FuenteInformacion = _1FuenteInformacion;
        return this;
    }

    public String get1MotivoConsulta() {
        return _1MotivoConsulta;
    }

    public void set1MotivoConsulta(String _1MotivoConsulta) {
        this._1MotivoConsulta = _1MotivoConsulta;
    }

    public HistoriaClinicaJson with1MotivoConsulta(String _1MotivoConsulta) {
        this._1MotivoConsulta = _1MotivoConsulta;
        return this;
    }

    public String get1EnfermedadActual() {
        return _1EnfermedadActual;
    }

    public void set1EnfermedadActual(String _1EnfermedadActual) {
        this._1EnfermedadActual = _1EnfermedadActual;
    }

    public HistoriaClinicaJson with1EnfermedadActual(String _1EnfermedadActual) {
        this._1EnfermedadActual = _1EnfermedadActual;
        return this;
    }

    public String get2AntecedentesPatologicos() {
        return _2AntecedentesPatologicos;
    }

    public void set2AntecedentesPatologicos(String _2AntecedentesPatologicos) {
        this._2AntecedentesPatologicos = _2AntecedentesPatologicos;
    }

    public HistoriaClinicaJson with2AntecedentesPatologicos(String _2AntecedentesPatologicos) {
        this._2AntecedentesPatologicos = _2AntecedentesPatologicos;
        return this;
    }

    public String get2AntecedentesPersonales() {
        return _2AntecedentesPersonales;
    }

    public void set2AntecedentesPersonales(String _2AntecedentesPersonales) {
        this._2AntecedentesPersonales = _2AntecedentesPersonales;
    }

    public HistoriaClinicaJson with2AntecedentesPersonales(String _2AntecedentesPersonales) {
        this._2AntecedentesPersonales = _2AntecedentesPersonales;
        return this;
    }

    public String get2AntecedentesFamiliares() {
        return _2AntecedentesFamiliares;
    }

    public void set2AntecedentesFamiliares(String _2AntecedentesFamiliares) {
        this._2AntecedentesFamiliares = _2AntecedentesFamiliares;
    }

    public HistoriaClinicaJson with2AntecedentesFamiliares(String _2AntecedentesFamiliares) {
        this._2AntecedentesFamiliares = _2AntecedentesFamiliares;
        return this;
    }

    public String get2AntecedentesPadiatricos() {
        return _2AntecedentesPadiatricos;
    }

    public void set2AntecedentesPadiatricos(String _2AntecedentesPadiatricos) {
        this._2AntecedentesPadiatricos = _2AntecedentesPadiatricos;
    }

    public HistoriaClinicaJson with2AntecedentesPadiatricos(String _2AntecedentesPadiatricos) {
        this._2AntecedentesPadiatricos = _2AntecedentesPadiatricos;
        return this;
    }

    public String get3Tratamientos() {
        return _3Tratamientos;
    }

    public void set3Tratamientos(String _3Tratamientos) {
        this._3Tratamientos = _3Tratamientos;
    }

    public HistoriaClinicaJson with3Tratamientos(String _3Tratamientos) {
        this._3Tratamientos = _3Tratamientos;
        return this;
    }

    public String get3Habitos() {
        return _3Habitos;
    }

    public void set3Habitos(String _3Habitos) {
        this._3Habitos = _3Habitos;
    }

    public HistoriaClinicaJson with3Habitos(String _3Habitos) {
        this._3Habitos = _3Habitos;
        return this;
    }

    public String get4Temperatura() {
        return _4Temperatura;
    }

    public void set4Temperatura(String _4Temperatura) {
        this._4Temperatura = _4Temperatura;
    }

    public HistoriaClinicaJson with4Temperatura(String _4Temperatura) {
        this._4Temperatura = _4Temperatura;
        return this;
    }

    public String get4Peso() {
        return _4Peso;
    }

    public void set4Peso(String _4Peso) {
        this._4Peso = _4Peso;
    }

    public HistoriaClinicaJson with4Peso(String _4Peso) {
        this._4Peso = _4Peso;
        return this;
    }

    public String get4Pulso() {
        return _4Pulso;
    }

    public void set4Pulso(String _4Pulso) {
        this._4Pulso = _4Pulso;
    }

    public HistoriaClinicaJson with4Pulso(String _4Pulso) {
        this._4Pulso = _4Pulso;
        return this;
    }

    public String get4Estatura() {
        return _4Estatura;
    }

    public void set4Estatura(String _4Estatura) {
        this._4Estatura = _4Estatura;
    }

    public HistoriaClinicaJson with4Estatura(String _4Estatura) {
        this._4Estatura = _4Estatura;
        return this;
    }

    public String get5Diagnostico() {
        return _5Diagnostico;
    }

    public void set5Diagnostico(String _5Diagnostico) {
        this._5Diagnostico = _5Diagnostico;
    }

    public HistoriaClinicaJson with5Diagnostico(String _5Diagnostico) {
        this._5Diagnostico = _5Diagnostico;
        return this;
    }

    public String get5Evolucion() {
        return _5Evolucion;
    }

    public void set5Evolucion(String _5Evolucion) {
        this._5Evolucion = _5Evolucion;
    }

    public HistoriaClinicaJson with5Evolucion(String _5Evolucion) {
        this._5Evolucion = _5Evolucion;
        return this;
    }

    public String getGeneraTratamiento() {
        return generaTratamiento;
    }

    public void setGeneraTratamiento(String generaTratamiento) {
        this.generaTratamiento = generaTratamiento;
    }

    public HistoriaClinicaJson withGeneraTratamiento(String generaTratamiento) {
        this.generaTratamiento = generaTratamiento;
        return this;
    }

    /**
     * Returns the completed marker as raw text, so the caller decides what counts as true by
     * matching the producer's representation.
     */
    public String getHistoriaCompleta() {
        return historiaCompleta;
    }

    public void setHistoriaCompleta(String historiaCompleta) {
        this.historiaCompleta = historiaCompleta;
    }

    public HistoriaClinicaJson withHistoriaCompleta(String historiaCompleta) {
        this.historiaCompleta = historiaCompleta;
        return this;
    }

    public String getHistoriaCerrada() {
        return historiaCerrada;
    }

    public void setHistoriaCerrada(String historiaCerrada) {
        this.historiaCerrada = historiaCerrada;
    }

    public HistoriaClinicaJson withHistoriaCerrada(String historiaCerrada) {
        this.historiaCerrada = historiaCerrada;
        return this;
    }

    public String getEliminado() {
        return eliminado;
    }

    public void setEliminado(String eliminado) {
        this.eliminado = eliminado;
    }

    public HistoriaClinicaJson withEliminado(String eliminado) {
        this.eliminado = eliminado;
        return this;
    }

    public String getFecha() {
        return fecha;
    }

    public void setFecha(String fecha) {
        this.fecha = fecha;
    }

    public HistoriaClinicaJson withFecha(String fecha) {
        this.fecha = fecha;
        return this;
    }

    public String getIdCitaMedica() {
        return idCitaMedica;
    }

    public void setIdCitaMedica(String idCitaMedica) {
        this.idCitaMedica = idCitaMedica;
    }

    public HistoriaClinicaJson withIdCitaMedica(String idCitaMedica) {
        this.idCitaMedica = idCitaMedica;
        return this;
    }

    public String getFechaCitaMedica() {
        return fechaCitaMedica;
    }

    public void setFechaCitaMedica(String fechaCitaMedica) {
        this.fechaCitaMedica = fechaCitaMedica;
    }

    public HistoriaClinicaJson withFechaCitaMedica(String fechaCitaMedica) {
        this.fechaCitaMedica = fechaCitaMedica;
        return this;
    }

    public String getHoraCitaMedica() {
        return horaCitaMedica;
    }

    public void setHoraCitaMedica(String horaCitaMedica) {
        this.horaCitaMedica = horaCitaMedica;
    }

    public HistoriaClinicaJson withHoraCitaMedica(String horaCitaMedica) {
        this.horaCitaMedica = horaCitaMedica;
        return this;
    }

    public String getPaciente() {
        return paciente;
    }

    public void setPaciente(String paciente) {
        this.paciente = paciente;
    }

    public HistoriaClinicaJson withPaciente(String paciente) {
        this.paciente = paciente;
        return this;
    }

    public String getMedicoNombre() {
        return medicoNombre;
    }

    public void setMedicoNombre(String medicoNombre) {
        this.medicoNombre = medicoNombre;
    }

    public HistoriaClinicaJson withMedicoNombre(String medicoNombre) {
        this.medicoNombre = medicoNombre;
        return this;
    }

    public String getMedicoApellidos() {
        return medicoApellidos;
    }

    public void setMedicoApellidos(String medicoApellidos) {
        this.medicoApellidos = medicoApellidos;
    }

    public HistoriaClinicaJson withMedicoApellidos(String medicoApellidos) {
        this.medicoApellidos = medicoApellidos;
        return this;
    }

    public String getImagenPerfil() {
        return imagenPerfil;
    }

    public void setImagenPerfil(String imagenPerfil) {
        this.imagenPerfil = imagenPerfil;
    }

    public HistoriaClinicaJson withImagenPerfil(String imagenPerfil) {
        this.imagenPerfil = imagenPerfil;
        return this;
    }

    public String getIdReceta() {
        return idReceta;
    }

    public void setIdReceta(String idReceta) {
        this.idReceta = idReceta;
    }

    /**
     * Like the other fluent setters, this returns the same instance and writes the same field as
     * the plain setter above, so it can end or continue a chain.
     */
    public HistoriaClinicaJson withIdReceta(String idReceta) {
        this.idReceta = idReceta;
        return this;
    }
}
