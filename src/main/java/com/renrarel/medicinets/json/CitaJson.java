/*
 * Gson maps a JSON object with an EstadoCita string and a Cita array onto CitaJson. It fills one
 * Citum per array element, matching the capitalised keys case-sensitively through @SerializedName.
 * Both classes are mutable beans whose with-methods assign and return the same instance for
 * chaining. The only collections are the Cita list and each Citum's Especialidades list, and both
 * stay null when their keys are absent.
 */
package com.renrarel.medicinets.json;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CitaJson {

  /**
   * These keys start with a capital letter and Gson matches them exactly. A response using
   * estadoCita or cita instead would leave these fields null.
   */
  @SerializedName("EstadoCita")
  @Expose
  private String estadoCita;
  /**
   * The explicit null matches the default. After parsing, the list is null if Cita is missing and
   * empty if the JSON holds [], so code iterating it should check for null first.
   */
  @SerializedName("Cita")
  @Expose
  private List<Citum> cita = null;

  /**
   * 
   * @return
   *     The estadoCita
   */
  public String getEstadoCita() {
    return estadoCita;
  }

  /**
   * 
   * @param estadoCita
   *     The EstadoCita
   */
  public void setEstadoCita(String estadoCita) {
    this.estadoCita = estadoCita;
  }

  public CitaJson withEstadoCita(String estadoCita) {
    this.estadoCita = estadoCita;
    return this;
  }

  /**
   * 
   * @return
   *     The cita
   */
  public List<Citum> getCita() {
    return cita;
  }

  /**
   * 
   * @param cita
   *     The Cita
   */
  public void setCita(List<Citum> cita) {
    this.cita = cita;
  }

  /**
   * Stores the caller's list reference without copying it, so later changes to that list show
   * through getCita.
   */
  public CitaJson withCita(List<Citum> cita) {
    this.cita = cita;
    return this;
  }


  /**
   * Citum is a non-static inner class. Creating one in Java code needs an enclosing CitaJson, as
   * in citaJson.new Citum(). Gson builds the elements itself when it reads the Cita array.
   */
  public class Citum {

    /**
     * MedicoId and Puntuacion are the only Integer fields in Citum. Gson accepts a JSON number or
     * a numeric string such as "4" for them, and any other text fails the whole parse.
     */
    @SerializedName("MedicoId")
    @Expose
    private Integer medicoId;
    @SerializedName("Medico")
    @Expose
    private String medico;
    /**
     * Fecha stays an unparsed string and no date format is enforced here. Comparing two values
     * therefore orders them as text, not as dates.
     */
    @SerializedName("Fecha")
    @Expose
    private String fecha;
    @SerializedName("ci")
    @Expose
    private String ci;
    @SerializedName("Apellido")
    @Expose
    private String apellido;
    @SerializedName("Url_Perfil")
    @Expose
    private String urlPerfil;
    /**
     * Especialidades must be a JSON array of strings; for example, ["a","b"] gives a two-element
     * list. A single string in place of an array makes Gson fail.
     */
    @SerializedName("Especialidades")
    @Expose
    private List<String> especialidades = null;
    /**
     * Lat and Lng are kept as text. A caller that needs the coordinates must parse both and handle
     * either being null when its key is absent.
     */
    @SerializedName("Lat")
    @Expose
    private String lat;
    @SerializedName("Lng")
    @Expose
    private String lng;
    @SerializedName("Celular")
    @Expose
    private String celular;
    @SerializedName("Zona")
    @Expose
    private String zona;
    @SerializedName("Direccion")
    @Expose
    private String direccion;
    @SerializedName("Puntuacion")
    @Expose
    private Integer puntuacion;

    /**
     * 
     * @return
     *     The medicoId
     */
    public Integer getMedicoId() {
      return medicoId;
    }

    /**
     * 
     * @param medicoId
     *     The MedicoId
     */
    public void setMedicoId(Integer medicoId) {
      this.medicoId = medicoId;
    }

    public Citum withMedicoId(Integer medicoId) {
      this.medicoId = medicoId;
      return this;
    }

    /**
     * 
     * @return
     *     The medico
     */
    public String getMedico() {
      return medico;
    }

    /**
     * 
     * @param medico
     *     The Medico
     */
    public void setMedico(String medico) {
      this.medico = medico;
    }

    public Citum withMedico(String medico) {
      this.medico = medico;
      return this;
    }

    /**
     * 
     * @return
     *     The fecha
     */
    public String getFecha() {
      return fecha;
    }

    /**
     * 
     * @param fecha
     *     The Fecha
     */
    public void setFecha(String fecha) {
      this.fecha = fecha;
    }

    public Citum withFecha(String fecha) {
      this.fecha = fecha;
      return this;
    }

    /**
     * 
     * @return
     *     The ci
     */
    public String getCi() {
      return ci;
    }

    /**
     * 
     * @param ci
     *     The ci
     */
    public void setCi(String ci) {
      this.ci = ci;
    }

    public Citum withCi(String ci) {
      this.ci = ci;
      return this;
    }

    /**
     * 
     * @return
     *     The apellido
     */
    public String getApellido() {
      return apellido;
    }

    /**
     * 
     * @param apellido
     *     The Apellido
     */
    public void setApellido(String apellido) {
      this.apellido = apellido;
    }

    public Citum withApellido(String apellido) {
      this.apellido = apellido;
      return this;
    }

    /**
     * 
     * @return
     *     The urlPerfil
     */
    public String getUrlPerfil() {
      return urlPerfil;
    }

    /**
     * 
     * @param urlPerfil
     *     The Url_Perfil
     */
    public void setUrlPerfil(String urlPerfil) {
      this.urlPerfil = urlPerfil;
    }

    public Citum withUrlPerfil(String urlPerfil) {
      this.urlPerfil = urlPerfil;
      return this;
    }

    /**
     * 
     * @return
     *     The especialidades
     */
    public List<String> getEspecialidades() {
      return especialidades;
    }

    /**
     * 
     * @param especialidades
     *     The Especialidades
     */
    public void setEspecialidades(List<String> especialidades) {
      this.especialidades = especialidades;
    }

    public Citum withEspecialidades(List<String> especialidades) {
      this.especialidades = especialidades;
      return this;
    }

    /**
     * 
     * @return
     *     The lat
     */
    public String getLat() {
      return lat;
    }

    /**
     * 
     * @param lat
     *     The Lat
     */
    public void setLat(String lat) {
      this.lat = lat;
    }

    public Citum withLat(String lat) {
      this.lat = lat;
      return this;
    }

    /**
     * 
     * @return
     *     The lng
     */
    public String getLng() {
      return lng;
    }

    /**
     * 
     * @param lng
     *     The Lng
     */
    public void setLng(String lng) {
      this.lng = lng;
    }

    public Citum withLng(String lng) {
      this.lng = lng;
      return this;
    }

    /**
     * 
     * @return
     *     The celular
     */
    public String getCelular() {
      return celular;
    }

    /**
     * 
     * @param celular
     *     The Celular
     */
    public void setCelular(String celular) {
      this.celular = celular;
    }

    public Citum withCelular(String celular) {
      this.celular = celular;
      return this;
    }

    /**
     * 
     * @return
     *     The zona
     */
    public String getZona() {
      return zona;
    }

    /**
     * 
     * @param zona
     *     The Zona
     */
    public void setZona(String zona) {
      this.zona = zona;
    }

    public Citum withZona(String zona) {
      this.zona = zona;
      return this;
    }

    /**
     * 
     * @return
     *     The direccion
     */
    public String getDireccion() {
      return direccion;
    }

    /**
     * 
     * @param direccion
     *     The Direccion
     */
    public void setDireccion(String direccion) {
      this.direccion = direccion;
    }

    public Citum withDireccion(String direccion) {
      this.direccion = direccion;
      return this;
    }

    /**
     * 
     * @return
     *     The puntuacion
     */
    public Integer getPuntuacion() {
      return puntuacion;
    }

    /**
     * 
     * @param puntuacion
     *     The Puntuacion
     */
    public void setPuntuacion(Integer puntuacion) {
      this.puntuacion = puntuacion;
    }

    public Citum withPuntuacion(Integer puntuacion) {
      this.puntuacion = puntuacion;
      return this;
    }

  }


}
