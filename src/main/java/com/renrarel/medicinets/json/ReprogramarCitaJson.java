/*
 * Maps one JSON object with snake_case keys onto fields for Gson. Every field is a String except
 * id and solicitar_reprogramacion, which are Integer, so the two groups follow different parsing
 * rules. Instances are filled by Gson or built with the chaining with-methods, which return this,
 * and any key the payload omits leaves its field null.
 */
package com.renrarel.medicinets.json;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReprogramarCitaJson {

    /**
     * Integer rather than int, so an absent or null "id" stays null instead of becoming 0. Gson
     * reads it with JsonReader.nextInt, which accepts 12 or the quoted "12" but fails on 12.5 or
     * on a value beyond the int range.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    /**
     * The id_* fields are strings, so a numeric id such as 7 arrives as "7". Comparing one of them
     * with the Integer id needs an explicit conversion.
     */
    @SerializedName("id_servicio")
    @Expose
    private String idServicio;
    @SerializedName("id_paciente")
    @Expose
    private String idPaciente;
    @SerializedName("id_medico")
    @Expose
    private String idMedico;
    @SerializedName("id_seguro")
    @Expose
    private String idSeguro;
    @SerializedName("id_punto_venta")
    @Expose
    private String idPuntoVenta;
    @SerializedName("fecha_registro")
    @Expose
    private String fechaRegistro;
    @SerializedName("tipo_cita_medica")
    @Expose
    private String tipoCitaMedica;
    @SerializedName("fecha")
    @Expose
    private String fecha;
    @SerializedName("hora")
    @Expose
    private String hora;
    /**
     * precio is stored as text and never converted to a number here. Any arithmetic must parse it
     * first and decide how to handle a null from a missing key.
     */
    @SerializedName("precio")
    @Expose
    private String precio;
    @SerializedName("motivo")
    @Expose
    private String motivo;
    @SerializedName("motivo_estado")
    @Expose
    private String motivoEstado;
    /**
     * latitud and longitud are also strings, so a caller that needs numeric coordinates has to
     * parse them. A null from a missing key must be handled before parsing.
     */
    @SerializedName("latitud")
    @Expose
    private String latitud;
    @SerializedName("longitud")
    @Expose
    private String longitud;
    /**
     * Same Integer rule as id: the value is null when the key is absent. Unboxing it into an int,
     * for example when comparing against the primitive 1, throws NullPointerException if the key
     * was missing.
     */
    @SerializedName("solicitar_reprogramacion")
    @Expose
    private Integer solicitarReprogramacion;
    @SerializedName("estado")
    @Expose
    private String estado;
    @SerializedName("eliminado")
    @Expose
    private String eliminado;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * Returns this after the assignment so calls chain. setId and withId have the same effect on
     * the field and differ only in what they return.
     */
    public ReprogramarCitaJson withId(Integer id) {
        this.id = id;
        return this;
    }

    public String getIdServicio() {
        return idServicio;
    }

    public void setIdServicio(String idServicio) {
        this.idServicio = idServicio;
    }

    public ReprogramarCitaJson withIdServicio(String idServicio) {
        this.idServicio = idServicio;
        return this;
    }

    public String getIdPaciente() {
        return idPaciente;
    }

    public void setIdPaciente(String idPaciente) {
        this.idPaciente = idPaciente;
    }

    public ReprogramarCitaJson withIdPaciente(String idPaciente) {
        this.idPaciente = idPaciente;
        return this;
    }

    public String getIdMedico() {
        return idMedico;
    }

    public void setIdMedico(String idMedico) {
        this.idMedico = idMedico;
    }

    public ReprogramarCitaJson withIdMedico(String idMedico) {
        this.idMedico = idMedico;
        return this;
    }

    public String getIdSeguro() {
        return idSeguro;
    }

    public void setIdSeguro(String idSeguro) {
        this.idSeguro = idSeguro;
    }

    public ReprogramarCitaJson withIdSeguro(String idSeguro) {
        this.idSeguro = idSeguro;
        return this;
    }

    public String getIdPuntoVenta() {
        return idPuntoVenta;
    }

    public void setIdPuntoVenta(String idPuntoVenta) {
        this.idPuntoVenta = idPuntoVenta;
    }

    public ReprogramarCitaJson withIdPuntoVenta(String idPuntoVenta) {
        this.idPuntoVenta = idPuntoVenta;
        return this;
    }

    public String getFechaRegistro() {
        return fechaRegistro;
    }

    public void setFechaRegistro(String fechaRegistro) {
        this.fechaRegistro = fechaRegistro;
    }

    public ReprogramarCitaJson withFechaRegistro(String fechaRegistro) {
        this.fechaRegistro = fechaRegistro;
        return this;
    }

    public String getTipoCitaMedica() {
        return tipoCitaMedica;
    }

    public void setTipoCitaMedica(String tipoCitaMedica) {
        this.tipoCitaMedica = tipoCitaMedica;
    }

    public ReprogramarCitaJson withTipoCitaMedica(String tipoCitaMedica) {
        this.tipoCitaMedica = tipoCitaMedica;
        return this;
    }

    public String getFecha() {
        return fecha;
    }

    public void setFecha(String fecha) {
        this.fecha = fecha;
    }

    public ReprogramarCitaJson withFecha(String fecha) {
        this.fecha = fecha;
        return this;
    }

    public String getHora() {
        return hora;
    }

    public void setHora(String hora) {
        this.hora = hora;
    }

    public ReprogramarCitaJson withHora(String hora) {
        this.hora = hora;
        return this;
    }

    public String getPrecio() {
        return precio;
    }

    public void setPrecio(String precio) {
        this.precio = precio;
    }

    public ReprogramarCitaJson withPrecio(String precio) {
        this.precio = precio;
        return this;
    }

    public String getMotivo() {
        return motivo;
    }

    public void setMotivo(String motivo) {
        this.motivo = motivo;
    }

    public ReprogramarCitaJson withMotivo(String motivo) {
        this.motivo = motivo;
        return this;
    }

    public String getMotivoEstado() {
        return motivoEstado;
    }

    public void setMotivoEstado(String motivoEstado) {
        this.motivoEstado = motivoEstado;
    }

    public ReprogramarCitaJson withMotivoEstado(String motivoEstado) {
        this.motivoEstado = motivoEstado;
        return this;
    }

    public String getLatitud() {
        return latitud;
    }

    public void setLatitud(String latitud) {
        this.latitud = latitud;
    }

    public ReprogramarCitaJson withLatitud(String latitud) {
        this.latitud = latitud;
        return this;
    }

    public String getLongitud() {
        return longitud;
    }

    public void setLongitud(String longitud) {
        this.longitud = longitud;
    }

    public ReprogramarCitaJson withLongitud(String longitud) {
        this.longitud = longitud;
        return this;
    }

    public Integer getSolicitarReprogramacion() {
        return solicitarReprogramacion;
    }

    public void setSolicitarReprogramacion(Integer solicitarReprogramacion) {
        this.solicitarReprogramacion = solicitarReprogramacion;
    }

    public ReprogramarCitaJson withSolicitarReprogramacion(Integer solicitarReprogramacion) {
        this.solicitarReprogramacion = solicitarReprogramacion;
        return this;
    }

    public String getEstado() {
        return estado;
    }

    public void setEstado(String estado) {
        this.estado = estado;
    }

    public ReprogramarCitaJson withEstado(String estado) {
        this.estado = estado;
        return this;
    }

    public String getEliminado() {
        return eliminado;
    }

    public void setEliminado(String eliminado) {
        this.eliminado = eliminado;
    }

    public ReprogramarCitaJson withEliminado(String eliminado) {
        this.eliminado = eliminado;
        return this;
    }

}
