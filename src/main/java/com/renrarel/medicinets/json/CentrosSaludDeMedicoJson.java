/*
 * Gson maps a flat JSON object of nine String keys onto fields, and each field has a getter, a
 * setter and a chaining with-method. Most keys are camelCase and match the field names.
 * nombre_perfil and imagen_perfil are snake_case and reach nombrePerfil and imagenPerfil only
 * through @SerializedName. Nothing is parsed or checked: a key missing from the JSON leaves its
 * field null, and the with-methods mutate and return the same object rather than a copy.
 */
package com.renrarel.medicinets.json;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Every identifier here, including idMedico and idCentroSalud, is a String. Comparisons between
 * instances must use equals, not ==. A JSON number such as 12 is read into the text "12".
 */
public class CentrosSaludDeMedicoJson {

  /**
   * Here the annotation string equals the field name, so Gson's default naming would find the key
   * anyway. The annotation still pins the key if a different FieldNamingPolicy is configured.
   */
  @SerializedName("idMedico")
  @Expose
  private String idMedico;
  @SerializedName("idEmpleado")
  @Expose
  private String idEmpleado;
  @SerializedName("idPerfil")
  @Expose
  private String idPerfil;
  @SerializedName("idPuntoVenta")
  @Expose
  private String idPuntoVenta;
  @SerializedName("idCentroSalud")
  @Expose
  private String idCentroSalud;
  @SerializedName("nombreCentroSalud")
  @Expose
  private String nombreCentroSalud;
  @SerializedName("idUnidadNegocio")
  @Expose
  private String idUnidadNegocio;
  /**
   * Without this annotation, default Gson naming would look for the key nombrePerfil and leave
   * this field null.
   */
  @SerializedName("nombre_perfil")
  @Expose
  private String nombrePerfil;
  /**
   * The value is kept as whatever string the JSON carries; no URL or path check is made here.
   */
  @SerializedName("imagen_perfil")
  @Expose
  private String imagenPerfil;

  /**
   * 
   * @return
   *     The idMedico
   */
  public String getIdMedico() {
    return idMedico;
  }

  /**
   * 
   * @param idMedico
   *     The idMedico
   */
  public void setIdMedico(String idMedico) {
    this.idMedico = idMedico;
  }

  /**
   * Each with-method is a setter that returns this. For example, new
   * CentrosSaludDeMedicoJson().withIdMedico("7").withIdPerfil("2") yields one object with both
   * fields set, and the reference returned is that same instance, not a new one.
   */
  public CentrosSaludDeMedicoJson withIdMedico(String idMedico) {
    this.idMedico = idMedico;
    return this;
  }

  /**
   * 
   * @return
   *     The idEmpleado
   */
  public String getIdEmpleado() {
    return idEmpleado;
  }

  /**
   * 
   * @param idEmpleado
   *     The idEmpleado
   */
  public void setIdEmpleado(String idEmpleado) {
    this.idEmpleado = idEmpleado;
  }

  public CentrosSaludDeMedicoJson withIdEmpleado(String idEmpleado) {
    this.idEmpleado = idEmpleado;
    return this;
  }

  /**
   * 
   * @return
   *     The idPerfil
   */
  public String getIdPerfil() {
    return idPerfil;
  }

  /**
   * 
   * @param idPerfil
   *     The idPerfil
   */
  public void setIdPerfil(String idPerfil) {
    this.idPerfil = idPerfil;
  }

  public CentrosSaludDeMedicoJson withIdPerfil(String idPerfil) {
    this.idPerfil = idPerfil;
    return this;
  }

  /**
   * 
   * @return
   *     The idPuntoVenta
   */
  public String getIdPuntoVenta() {
    return idPuntoVenta;
  }

  /**
   * 
   * @param idPuntoVenta
   *     The idPuntoVenta
   */
  public void setIdPuntoVenta(String idPuntoVenta) {
    this.idPuntoVenta = idPuntoVenta;
  }

  public CentrosSaludDeMedicoJson withIdPuntoVenta(String idPuntoVenta) {
    this.idPuntoVenta = idPuntoVenta;
    return this;
  }

  /**
   * 
   * @return
   *     The idCentroSalud
   */
  public String getIdCentroSalud() {
    return idCentroSalud;
  }

  /**
   * 
   * @param idCentroSalud
   *     The idCentroSalud
   */
  public void setIdCentroSalud(String idCentroSalud) {
    this.idCentroSalud = idCentroSalud;
  }

  public CentrosSaludDeMedicoJson withIdCentroSalud(String idCentroSalud) {
    this.idCentroSalud = idCentroSalud;
    return this;
  }

  /**
   * 
   * @return
   *     The nombreCentroSalud
   */
  public String getNombreCentroSalud() {
    return nombreCentroSalud;
  }

  /**
   * 
   * @param nombreCentroSalud
   *     The nombreCentroSalud
   */
  public void setNombreCentroSalud(String nombreCentroSalud) {
    this.nombreCentroSalud = nombreCentroSalud;
  }

  public CentrosSaludDeMedicoJson withNombreCentroSalud(String nombreCentroSalud) {
    this.nombreCentroSalud = nombreCentroSalud;
    return this;
  }

  /**
   * 
   * @return
   *     The idUnidadNegocio
   */
  public String getIdUnidadNegocio() {
    return idUnidadNegocio;
  }

  /**
   * 
   * @param idUnidadNegocio
   *     The idUnidadNegocio
   */
  public void setIdUnidadNegocio(String idUnidadNegocio) {
    this.idUnidadNegocio = idUnidadNegocio;
  }

  public CentrosSaludDeMedicoJson withIdUnidadNegocio(String idUnidadNegocio) {
    this.idUnidadNegocio = idUnidadNegocio;
    return this;
  }

  /**
   * 
   * @return
   *     The nombrePerfil
   */
  public String getNombrePerfil() {
    return nombrePerfil;
  }

  /**
   * 
   * @param nombrePerfil
   *     The nombre_perfil
   */
  public void setNombrePerfil(String nombrePerfil) {
    this.nombrePerfil = nombrePerfil;
  }

  public CentrosSaludDeMedicoJson withNombrePerfil(String nombrePerfil) {
    this.nombrePerfil = nombrePerfil;
    return this;
  }

  /**
   * 
   * @return
   *     The imagenPerfil
   */
  public String getImagenPerfil() {
    return imagenPerfil;
  }

  /**
   * 
   * @param imagenPerfil
   *     The imagen_perfil
   */
  public void setImagenPerfil(String imagenPerfil) {
    this.imagenPerfil = imagenPerfil;
  }

  public CentrosSaludDeMedicoJson withImagenPerfil(String imagenPerfil) {
    this.imagenPerfil = imagenPerfil;
    return this;
  }

}
