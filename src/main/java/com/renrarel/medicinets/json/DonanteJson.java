/*
 * Maps one flat JSON object onto String fields through Gson, each field bound to the key in its
 * @SerializedName. Several values come in pairs of an identifier and a display text, for example
 * estado with estadoNombre and idPaciente with paciente, stored side by side and never
 * cross-checked. Absent keys leave fields null, and the with-methods mutate this instance and
 * return it so a value can be built in one chain.
 */
package com.renrarel.medicinets.json;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * All fields are text, so any numeric or date comparison has to parse them first.
 */
public class DonanteJson {

    /**
     * Record identifier as text; a numeric JSON value arrives as its literal text.
     */
    @SerializedName("id")
    @Expose
    private String id;
    /**
     * Identifier and display name of the intended use, stored as two independent strings.
     */
    @SerializedName("uso_donacion")
    @Expose
    private String usoDonacion;
    @SerializedName("uso_donacion_nombre")
    @Expose
    private String usoDonacionNombre;
    /**
     * Registration date as raw text; nothing parses it or normalizes its format.
     */
    @SerializedName("fecha_registro")
    @Expose
    private String fechaRegistro;
    /**
     * estado and estadoNombre are separate fields; updating one with a setter leaves the other
     * unchanged.
     */
    @SerializedName("estado")
    @Expose
    private String estado;
    @SerializedName("estado_nombre")
    @Expose
    private String estadoNombre;
    /**
     * Type of donation as an identifier plus the text in tipoDonacion.
     */
    @SerializedName("id_tipo_donacion")
    @Expose
    private String idTipoDonacion;
    @SerializedName("tipo_donacion")
    @Expose
    private String tipoDonacion;
    /**
     * Pathology identifier paired with its display text in patologia.
     */
    @SerializedName("id_patologia")
    @Expose
    private String idPatologia;
    @SerializedName("patologia")
    @Expose
    private String patologia;
    /**
     * Patient identifier paired with the patient text in paciente.
     */
    @SerializedName("id_paciente")
    @Expose
    private String idPaciente;
    @SerializedName("paciente")
    @Expose
    private String paciente;
    /**
     * Contact fields kept as received, with no format checks.
     */
    @SerializedName("celular")
    @Expose
    private String celular;
    @SerializedName("correo")
    @Expose
    private String correo;
    /**
     * Blood group as plain text with no restriction on its values.
     */
    @SerializedName("grupo_sanguineo")
    @Expose
    private String grupoSanguineo;
    /**
     * Identifier of another donation record; nothing here follows the link, and it is null when
     * the key is absent.
     */
    @SerializedName("id_donacion_relacionada")
    @Expose
    private String idDonacionRelacionada;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Assigns and returns this, not a copy, so every with-call in a chain acts on the same object.
     */
    public DonanteJson withId(String id) {
        this.id = id;
        return this;
    }

    public String getUsoDonacion() {
        return usoDonacion;
    }

    public void setUsoDonacion(String usoDonacion) {
        this.usoDonacion = usoDonacion;
    }

    public DonanteJson withUsoDonacion(String usoDonacion) {
        this.usoDonacion = usoDonacion;
        return this;
    }

    public String getUsoDonacionNombre() {
        return usoDonacionNombre;
    }

    public void setUsoDonacionNombre(String usoDonacionNombre) {
        this.usoDonacionNombre = usoDonacionNombre;
    }

    public DonanteJson withUsoDonacionNombre(String usoDonacionNombre) {
        this.usoDonacionNombre = usoDonacionNombre;
        return this;
    }

    public String getFechaRegistro() {
        return fechaRegistro;
    }

    public void setFechaRegistro(String fechaRegistro) {
        this.fechaRegistro = fechaRegistro;
    }

    public DonanteJson withFechaRegistro(String fechaRegistro) {
        this.fechaRegistro = fechaRegistro;
        return this;
    }

    public String getEstado() {
        return estado;
    }

    public void setEstado(String estado) {
        this.estado = estado;
    }

    public DonanteJson withEstado(String estado) {
        this.estado = estado;
        return this;
    }

    public String getEstadoNombre() {
        return estadoNombre;
    }

    public void setEstadoNombre(String estadoNombre) {
        this.estadoNombre = estadoNombre;
    }

    public DonanteJson withEstadoNombre(String estadoNombre) {
        this.estadoNombre = estadoNombre;
        return this;
    }

    public String getIdTipoDonacion() {
        return idTipoDonacion;
    }

    public void setIdTipoDonacion(String idTipoDonacion) {
        this.idTipoDonacion = idTipoDonacion;
    }

    public DonanteJson withIdTipoDonacion(String idTipoDonacion) {
        this.idTipoDonacion = idTipoDonacion;
        return this;
    }

    public String getTipoDonacion() {
        return tipoDonacion;
    }

    public void setTipoDonacion(String tipoDonacion) {
        this.tipoDonacion = tipoDonacion;
    }

    public DonanteJson withTipoDonacion(String tipoDonacion) {
        this.tipoDonacion = tipoDonacion;
        return this;
    }

    public String getIdPatologia() {
        return idPatologia;
    }

    public void setIdPatologia(String idPatologia) {
        this.idPatologia = idPatologia;
    }

    public DonanteJson withIdPatologia(String idPatologia) {
        this.idPatologia = idPatologia;
        return this;
    }

    public String getPatologia() {
        return patologia;
    }

    public void setPatologia(String patologia) {
        this.patologia = patologia;
    }

    public DonanteJson withPatologia(String patologia) {
        this.patologia = patologia;
        return this;
    }

    public String getIdPaciente() {
        return idPaciente;
    }

    public void setIdPaciente(String idPaciente) {
        this.idPaciente = idPaciente;
    }

    public DonanteJson withIdPaciente(String idPaciente) {
        this.idPaciente = idPaciente;
        return this;
    }

    public String getPaciente() {
        return paciente;
    }

    public void setPaciente(String paciente) {
        this.paciente = paciente;
    }

    public DonanteJson withPaciente(String paciente) {
        this.paciente = paciente;
        return this;
    }

    public String getCelular() {
        return celular;
    }

    public void setCelular(String celular) {
        this.celular = celular;
    }

    public DonanteJson withCelular(String celular) {
        this.celular = celular;
        return this;
    }

    public String getCorreo() {
        return correo;
    }

    public void setCorreo(String correo) {
        this.correo = correo;
    }

    public DonanteJson withCorreo(String correo) {
        this.correo = correo;
        return this;
    }

    public String getGrupoSanguineo() {
        return grupoSanguineo;
    }

    public void setGrupoSanguineo(String grupoSanguineo) {
        this.grupoSanguineo = grupoSanguineo;
    }

    public DonanteJson withGrupoSanguineo(String grupoSanguineo) {
        this.grupoSanguineo = grupoSanguineo;
        return this;
    }

    public String getIdDonacionRelacionada() {
        return idDonacionRelacionada;
    }

    public void setIdDonacionRelacionada(String idDonacionRelacionada) {
        this.idDonacionRelacionada = idDonacionRelacionada;
    }

    /**
     * Last chaining method; like the others it accepts null and stores it as is.
     */
    public DonanteJson withIdDonacionRelacionada(String idDonacionRelacionada) {
        this.idDonacionRelacionada = idDonacionRelacionada;
        return this;
    }

}
