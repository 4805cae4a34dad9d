/*
 * Gson reads or writes one JSON record into this plain mutable bean. @SerializedName maps each
 * JSON key onto a camelCase field. Callers then use the getter and setter pairs, which do no
 * validation, set no defaults and derive no values.
 */
package com.renrarel.medicinets.json;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Only id and idSaludRecetaEstado are Integer. Every other field, including totalPrecio and the
 * id_ fields, keeps the raw String. A caller that needs arithmetic or numeric comparison must
 * parse the value and handle null when the key was absent.
 */
public class AceptarRechazarJson {

  @SerializedName("id")
  @Expose
  private Integer id;
  @SerializedName("nombre")
  @Expose
  private String nombre;
  @SerializedName("pdf_link")
  @Expose
  private String pdfLink;
  @SerializedName("eliminado")
  @Expose
  private String eliminado;
  @SerializedName("id_comercio")
  @Expose
  private String idComercio;
  @SerializedName("id_salud_receta_pedido")
  @Expose
  private String idSaludRecetaPedido;
  @SerializedName("id_salud_receta")
  @Expose
  private String idSaludReceta;
  @SerializedName("aceptado")
  @Expose
  private String aceptado;
  /**
   * Gson accepts a JSON number or a numeric string such as "3" here. Text that is not a whole
   * number makes the whole parse fail rather than giving null.
   */
  @SerializedName("id_salud_receta_estado")
  @Expose
  private Integer idSaludRecetaEstado;
  @SerializedName("total_precio")
  @Expose
  private String totalPrecio;
  @SerializedName("moneda")
  @Expose
  private String moneda;
  /**
   * The key is matched case-sensitively, so the JSON must spell it Fecha_Registro. A lowercase
   * fecha_registro key would leave this field null.
   */
  @SerializedName("Fecha_Registro")
  @Expose
  private String fechaRegistro;

  public Integer getId() {
    return id;
  }

  public void setId(Integer id) {
    this.id = id;
  }

  public String getNombre() {
    return nombre;
  }

  public void setNombre(String nombre) {
    this.nombre = nombre;
  }

  public String getPdfLink() {
    return pdfLink;
  }

  public void setPdfLink(String pdfLink) {
    this.pdfLink = pdfLink;
  }

  public String getEliminado() {
    return eliminado;
  }

  public void setEliminado(String eliminado) {
    this.eliminado = eliminado;
  }

  public String getIdComercio() {
    return idComercio;
  }

  public void setIdComercio(String idComercio) {
    this.idComercio = idComercio;
  }

  public String getIdSaludRecetaPedido() {
    return idSaludRecetaPedido;
  }

  public void setIdSaludRecetaPedido(String idSaludRecetaPedido) {
    this.idSaludRecetaPedido = idSaludRecetaPedido;
  }

  public String getIdSaludReceta() {
    return idSaludReceta;
  }

  public void setIdSaludReceta(String idSaludReceta) {
    this.idSaludReceta = idSaludReceta;
  }

  public String getAceptado() {
    return aceptado;
  }

  public void setAceptado(String aceptado) {
    this.aceptado = aceptado;
  }

  public Integer getIdSaludRecetaEstado() {
    return idSaludRecetaEstado;
  }

  public void setIdSaludRecetaEstado(Integer idSaludRecetaEstado) {
    this.idSaludRecetaEstado = idSaludRecetaEstado;
  }

  public String getTotalPrecio() {
    return totalPrecio;
  }

  public void setTotalPrecio(String totalPrecio) {
    this.totalPrecio = totalPrecio;
  }

  public String getMoneda() {
    return moneda;
  }

  public void setMoneda(String moneda) {
    this.moneda = moneda;
  }

  public String getFechaRegistro() {
    return fechaRegistro;
  }

  public void setFechaRegistro(String fechaRegistro) {
    this.fechaRegistro = fechaRegistro;
  }

}
