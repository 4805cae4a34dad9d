/*
 * Gson maps a JSON object with six keys onto six String fields through @SerializedName. Each
 * property has a getter, a setter and a with-method. A with-method assigns the value and returns
 * the same instance, so an object can be built in one chained expression, for example new
 * CategoriasByComercioJson().withId("3").withOrden("1").
 */
package com.renrarel.medicinets.json;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CategoriasByComercioJson {

  @SerializedName("id")
  @Expose
  private String id;
  @SerializedName("nombre")
  @Expose
  private String nombre;
  @SerializedName("eliminado")
  @Expose
  private String eliminado;
  /**
   * orden is a String, so sorting by it compares text. For example, "10" sorts before "9" unless
   * the caller parses both to numbers first.
   */
  @SerializedName("orden")
  @Expose
  private String orden;
  /**
   * visible and eliminado arrive as text, not booleans. The class does no conversion, so callers
   * must compare the string values themselves.
   */
  @SerializedName("visible")
  @Expose
  private String visible;
  @SerializedName("id_mp_comercio")
  @Expose
  private String idMpComercio;

  /**
   * 
   * @return
   *     The id
   */
  public String getId() {
    return id;
  }

  /**
   * 
   * @param id
   *     The id
   */
  public void setId(String id) {
    this.id = id;
  }

  /**
   * Mutates this instance and returns it rather than a copy, so every step of a chain changes the
   * object the chain started from.
   */
  public CategoriasByComercioJson withId(String id) {
    this.id = id;
    return this;
  }

  /**
   * 
   * @return
   *     The nombre
   */
  public String getNombre() {
    return nombre;
  }

  /**
   * 
   * @param nombre
   *     The nombre
   */
  public void setNombre(String nombre) {
    this.nombre = nombre;
  }

  public CategoriasByComercioJson withNombre(String nombre) {
    this.nombre = nombre;
    return this;
  }

  /**
   * 
   * @return
   *     The eliminado
   */
  public String getEliminado() {
    return eliminado;
  }

  /**
   * 
   * @param eliminado
   *     The eliminado
   */
  public void setEliminado(String eliminado) {
    this.eliminado = eliminado;
  }

  public CategoriasByComercioJson withEliminado(String eliminado) {
    this.eliminado = eliminado;
    return this;
  }

  /**
   * 
   * @return
   *     The orden
   */
  public String getOrden() {
    return orden;
  }

  /**
   * 
   * @param orden
   *     The orden
   */
  public void setOrden(String orden) {
    this.orden = orden;
  }

  public CategoriasByComercioJson withOrden(String orden) {
    this.orden = orden;
    return this;
  }

  /**
   * 
   * @return
   *     The visible
   */
  public String getVisible() {
    return visible;
  }

  /**
   * 
   * @param visible
   *     The visible
   */
  public void setVisible(String visible) {
    this.visible = visible;
  }

  public CategoriasByComercioJson withVisible(String visible) {
    this.visible = visible;
    return this;
  }

  /**
   * 
   * @return
   *     The idMpComercio
   */
  public String getIdMpComercio() {
    return idMpComercio;
  }

  /**
   * 
   * @param idMpComercio
   *     The id_mp_comercio
   */
  public void setIdMpComercio(String idMpComercio) {
    this.idMpComercio = idMpComercio;
  }

  public CategoriasByComercioJson withIdMpComercio(String idMpComercio) {
    this.idMpComercio = idMpComercio;
    return this;
  }

}
