/*
 * Carries one rapid-test record exchanged as JSON. Each of its fifteen private String fields is
 * tied by @SerializedName to a snake_case key. Dates, the alert value and the e-mail flag are all
 * plain Strings, so nothing here parses, validates or converts them, and malformed values pass
 * through unchanged. Getters, setters and with-methods only read or assign the matching field. A
 * key absent from the payload, or sent as JSON null, leaves that field null.
 */
package com.renrarel.medicinets.json;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Has no behaviour beyond holding values, and fields that describe the same thing are not kept in
 * step with each other.
 */
public class TestRapidoJson {

    @SerializedName("id")
    @Expose
    private String id;
    /**
     * Date text is kept exactly as received. No format is enforced, and fechaInicio is never
     * compared with fechaFin.
     */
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
     * With Gson's String handling, a JSON boolean lands here as "true" or "false". Callers
     * therefore test the text, not a boolean.
     */
    @SerializedName("enviar_email")
    @Expose
    private String enviarEmail;
    /**
     * A numeric JSON value such as 37.5 arrives as "37.5". Turning it into a number, and coping
     * with null or non-numeric text, is up to the caller.
     */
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
    /**
     * estado and estadoNombre are independent fields, so setting one never changes the other. Code
     * that changes the state must set both if they are to agree.
     */
    @SerializedName("estado")
    @Expose
    private String estado;
    /**
     * Like estado, this id is not linked to patologia. Updating idPatologia leaves the name field
     * as it was.
     */
    @SerializedName("id_patologia")
    @Expose
    private String idPatologia;
    @SerializedName("patologia")
    @Expose
    private String patologia;
    @SerializedName("estado_nombre")
    @Expose
    private String estadoNombre;
    /**
     * Held as a single String. Whatever the payload sends under empleado is stored without
     * interpretation.
     */
    @SerializedName("empleado")
    @Expose
    private String empleado;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Assigns and returns this same object, so calls can chain. For example, new
     * TestRapidoJson().withId("3").withEstado("1") sets both fields on one instance.
     */
    public TestRapidoJson withId(String id) {
        this.id = id;
        return this;
    }

    public String getFechaRegistro() {
        return fechaRegistro;
    }

    public void setFechaRegistro(String fechaRegistro) {
        this.fechaRegistro = fechaRegistro;
    }

    public TestRapidoJson withFechaRegistro(String fechaRegistro) {
        this.fechaRegistro = fechaRegistro;
        return this;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public TestRapidoJson withDescripcion(String descripcion) {
        this.descripcion = descripcion;
        return this;
    }

    public String getFechaInicio() {
        return fechaInicio;
    }

    public void setFechaInicio(String fechaInicio) {
        this.fechaInicio = fechaInicio;
    }

    public TestRapidoJson withFechaInicio(String fechaInicio) {
        this.fechaInicio = fechaInicio;
        return this;
    }

    public String getFechaFin() {
        return fechaFin;
    }

    public void setFechaFin(String fechaFin) {
        this.fechaFin = fechaFin;
    }

    public TestRapidoJson withFechaFin(String fechaFin) {
        this.fechaFin = fechaFin;
        return this;
    }

    public String getEnviarEmail() {
        return enviarEmail;
    }

    public void setEnviarEmail(String enviarEmail) {
        this.enviarEmail = enviarEmail;
    }

    public TestRapidoJson withEnviarEmail(String enviarEmail) {
        this.enviarEmail = enviarEmail;
        return this;
    }

    public String getValorAlerta() {
        return valorAlerta;
    }

    public void setValorAlerta(String valorAlerta) {
        this.valorAlerta = valorAlerta;
    }

    public TestRapidoJson withValorAlerta(String valorAlerta) {
        this.valorAlerta = valorAlerta;
        return this;
    }

    public String getInstitucion() {
        return institucion;
    }

    public void setInstitucion(String institucion) {
        this.institucion = institucion;
    }

    public TestRapidoJson withInstitucion(String institucion) {
        this.institucion = institucion;
        return this;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public TestRapidoJson withEmail(String email) {
        this.email = email;
        return this;
    }

    public String getNumeroContacto() {
        return numeroContacto;
    }

    public void setNumeroContacto(String numeroContacto) {
        this.numeroContacto = numeroContacto;
    }

    public TestRapidoJson withNumeroContacto(String numeroContacto) {
        this.numeroContacto = numeroContacto;
        return this;
    }

    public String getEstado() {
        return estado;
    }

    public void setEstado(String estado) {
        this.estado = estado;
    }

    public TestRapidoJson withEstado(String estado) {
        this.estado = estado;
        return this;
    }

    public String getIdPatologia() {
        return idPatologia;
    }

    public void setIdPatologia(String idPatologia) {
        this.idPatologia = idPatologia;
    }

    public TestRapidoJson withIdPatologia(String idPatologia) {
        this.idPatologia = idPatologia;
        return this;
    }

    public String getPatologia() {
        return patologia;
    }

    public void setPatologia(String patologia) {
        this.patologia = patologia;
    }

    public TestRapidoJson withPatologia(String patologia) {
        this.patologia = patologia;
        return this;
    }

    public String getEstadoNombre() {
        return estadoNombre;
    }

    public void setEstadoNombre(String estadoNombre) {
        this.estadoNombre = estadoNombre;
    }

    public TestRapidoJson withEstadoNombre(String estadoNombre) {
        this.estadoNombre = estadoNombre;
        return this;
    }

    public String getEmpleado() {
        return empleado;
    }

    public void setEmpleado(String empleado) {
        this.empleado = empleado;
    }

    public TestRapidoJson withEmpleado(String empleado) {
        this.empleado = empleado;
        return this;
    }

}
