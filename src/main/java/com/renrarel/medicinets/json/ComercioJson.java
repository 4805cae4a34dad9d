/*
 * Gson maps a JSON object onto ComercioJson's nineteen fields: seventeen Strings plus the
 * tipo_pagos and tipo_envios lists. Gson builds the elements of those lists as TipoPago and
 * TipoEnvio inner objects. Every property has a getter, a setter and a with-method that returns
 * the same instance for chaining. Both nested types also carry an estado_seleccionado boolean that
 * starts false and has no JSON key mapped to it. Code holding the parsed lists can flip that flag
 * on individual elements without touching the parsed values.
 */
package com.renrarel.medicinets.json;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Every numeric-looking value, including puntaje, promedio, comisionPorVenta, latitud and
 * longitud, is a String. For example, a JSON 4.5 arrives as the text "4.5", so any arithmetic
 * needs an explicit parse with a null check.
 */
public class ComercioJson {

  @SerializedName("id")
  @Expose
  private String id;
  @SerializedName("nombre")
  @Expose
  private String nombre;
  @SerializedName("direccion")
  @Expose
  private String direccion;
  @SerializedName("celular")
  @Expose
  private String celular;
  @SerializedName("correo")
  @Expose
  private String correo;
  @SerializedName("puntaje")
  @Expose
  private String puntaje;
  @SerializedName("promedio")
  @Expose
  private String promedio;
  @SerializedName("logo")
  @Expose
  private String logo;
  @SerializedName("comision_por_venta")
  @Expose
  private String comisionPorVenta;
  @SerializedName("latitud")
  @Expose
  private String latitud;
  @SerializedName("longitud")
  @Expose
  private String longitud;
  @SerializedName("id_categoria")
  @Expose
  private String idCategoria;
  @SerializedName("nombre_categoria")
  @Expose
  private String nombreCategoria;
  @SerializedName("eliminado")
  @Expose
  private String eliminado;
  @SerializedName("visible")
  @Expose
  private String visible;
  /**
   * dblink_compartir and dblink are separate keys held in separate fields; nothing here derives
   * one from the other.
   */
  @SerializedName("dblink_compartir")
  @Expose
  private String dblinkCompartir;
  @SerializedName("dblink")
  @Expose
  private String dblink;
  /**
   * A missing tipo_pagos key leaves this null, while an empty array gives an empty list. Code
   * looping over it has to handle both cases.
   */
  @SerializedName("tipo_pagos")
  @Expose
  private List<TipoPago> tipoPagos = null;
  /**
   * The same rule holds for tipo_envios: it is null when the key is absent and an empty list for
   * [].
   */
  @SerializedName("tipo_envios")
  @Expose
  private List<TipoEnvio> tipoEnvios = null;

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

  public ComercioJson withId(String id) {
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

  public ComercioJson withNombre(String nombre) {
    this.nombre = nombre;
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
   *     The direccion
   */
  public void setDireccion(String direccion) {
    this.direccion = direccion;
  }

  public ComercioJson withDireccion(String direccion) {
    this.direccion = direccion;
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
   *     The celular
   */
  public void setCelular(String celular) {
    this.celular = celular;
  }

  public ComercioJson withCelular(String celular) {
    this.celular = celular;
    return this;
  }

  /**
   *
   * @return
   *     The correo
   */
  public String getCorreo() {
    return correo;
  }

  /**
   *
   * @param correo
   *     The correo
   */
  public void setCorreo(String correo) {
    this.correo = correo;
  }

  public ComercioJson withCorreo(String correo) {
    this.correo = correo;
    return this;
  }

  /**
   *
   * @return
   *     The puntaje
   */
  public String getPuntaje() {
    return puntaje;
  }

  /**
   *
   * @param puntaje
   *     The puntaje
   */
  public void setPuntaje(String puntaje) {
    this.puntaje = puntaje;
  }

  public ComercioJson withPuntaje(String puntaje) {
    this.puntaje = puntaje;
    return this;
  }

  /**
   *
   * @return
   *     The promedio
   */
  public String getPromedio() {
    return promedio;
  }

  /**
   *
   * @param promedio
   *     The promedio
   */
  public void setPromedio(String promedio) {
    this.promedio = promedio;
  }

  public ComercioJson withPromedio(String promedio) {
    this.promedio = promedio;
    return this;
  }

  /**
   *
   * @return
   *     The logo
   */
  public String getLogo() {
    return logo;
  }

  /**
   *
   * @param logo
   *     The logo
   */
  public void setLogo(String logo) {
    this.logo = logo;
  }

  public ComercioJson withLogo(String logo) {
    this.logo = logo;
    return this;
  }

  /**
   *
   * @return
   *     The comisionPorVenta
   */
  public String getComisionPorVenta() {
    return comisionPorVenta;
  }

  /**
   *
   * @param comisionPorVenta
   *     The comision_por_venta
   */
  public void setComisionPorVenta(String comisionPorVenta) {
    this.comisionPorVenta = comisionPorVenta;
  }

  public ComercioJson withComisionPorVenta(String comisionPorVenta) {
    this.comisionPorVenta = comisionPorVenta;
    return this;
  }

  /**
   *
   * @return
   *     The latitud
   */
  public String getLatitud() {
    return latitud;
  }

  /**
   *
   * @param latitud
   *     The latitud
   */
  public void setLatitud(String latitud) {
    this.latitud = latitud;
  }

  public ComercioJson withLatitud(String latitud) {
    this.latitud = latitud;
    return this;
  }

  /**
   *
   * @return
   *     The longitud
   */
  public String getLongitud() {
    return longitud;
  }

  /**
   *
   * @param longitud
   *     The longitud
   */
  public void setLongitud(String longitud) {
    this.longitud = longitud;
  }

  public ComercioJson withLongitud(String longitud) {
    this.longitud = longitud;
    return this;
  }

  /**
   *
   * @return
   *     The idCategoria
   */
  public String getIdCategoria() {
    return idCategoria;
  }

  /**
   *
   * @param idCategoria
   *     The id_categoria
   */
  public void setIdCategoria(String idCategoria) {
    this.idCategoria = idCategoria;
  }

  public ComercioJson withIdCategoria(String idCategoria) {
    this.idCategoria = idCategoria;
    return this;
  }

  /**
   *
   * @return
   *     The nombreCategoria
   */
  public String getNombreCategoria() {
    return nombreCategoria;
  }

  /**
   *
   * @param nombreCategoria
   *     The nombre_categoria
   */
  public void setNombreCategoria(String nombreCategoria) {
    this.nombreCategoria = nombreCategoria;
  }

  public ComercioJson withNombreCategoria(String nombreCategoria) {
    this.nombreCategoria = nombreCategoria;
    return this;
  }

  public String getEliminado() {
    return eliminado;
  }

  public void setEliminado(String eliminado) {
    this.eliminado = eliminado;
  }

  public ComercioJson withEliminado(String eliminado) {
    this.eliminado = eliminado;
    return this;
  }

  public String getVisible() {
    return visible;
  }

  public void setVisible(String visible) {
    this.visible = visible;
  }

  public ComercioJson withVisible(String visible){
    this.visible = visible;
    return this;
  }

  public String getDblinkCompartir() {
    return dblinkCompartir;
  }

  public void setDblinkCompartir(String dblinkCompartir) {
    this.dblinkCompartir = dblinkCompartir;
  }

  public ComercioJson withDblinkCompartir(String dblinkCompartir){
    this.dblinkCompartir = dblinkCompartir;
    return this;
  }

  public String getDblink() {
    return dblink;
  }

  public void setDblink(String dblink) {
    this.dblink = dblink;
  }

  public ComercioJson withDblink(String dblink) {
    this.dblink = dblink;
    return this;
  }

  /**
   *
   * @return
   *     The tipoPagos
   */
  public List<TipoPago> getTipoPagos() {
    return tipoPagos;
  }

  /**
   *
   * @param tipoPagos
   *     The tipo_pagos
   */
  public void setTipoPagos(List<TipoPago> tipoPagos) {
    this.tipoPagos = tipoPagos;
  }

  /**
   * Keeps the given list reference rather than a copy. Elements flagged later through
   * setEstado_seleccionado are the same objects seen by anyone else holding that list.
   */
  public ComercioJson withTipoPagos(List<TipoPago> tipoPagos) {
    this.tipoPagos = tipoPagos;
    return this;
  }

  /**
   *
   * @return
   *     The tipoEnvios
   */
  public List<TipoEnvio> getTipoEnvios() {
    return tipoEnvios;
  }

  /**
   *
   * @param tipoEnvios
   *     The tipo_envios
   */
  public void setTipoEnvios(List<TipoEnvio> tipoEnvios) {
    this.tipoEnvios = tipoEnvios;
  }

  public ComercioJson withTipoEnvios(List<TipoEnvio> tipoEnvios) {
    this.tipoEnvios = tipoEnvios;
    return this;
  }


  /**
   * TipoPago is a non-static inner class. Java code needs an enclosing instance to construct one,
   * as in comercio.new TipoPago(). Gson creates the elements of tipo_pagos itself.
   */
  public class TipoPago {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("nombre")
    @Expose
    private String nombre;

    private boolean estado_seleccionado =  false;

    public boolean isEstado_seleccionado() {
      return estado_seleccionado;
    }

    /**
     * Only this element changes and nothing unsets other list entries. More than one element can
     * be true at once unless the caller clears the others.
     */
    public void setEstado_seleccionado(boolean estado_seleccionado) {
      this.estado_seleccionado = estado_seleccionado;
    }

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

    public TipoPago withId(String id) {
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

    public TipoPago withNombre(String nombre) {
      this.nombre = nombre;
      return this;
    }

  }

  /**
   * TipoEnvio has the same shape as TipoPago, plus agregar_direccion and its own
   * estado_seleccionado flag.
   */
  public class TipoEnvio {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("nombre")
    @Expose
    private String nombre;

    /**
     * agregar_direccion is kept as a raw String rather than a boolean, so callers must compare its
     * text to act on it.
     */
    @SerializedName("agregar_direccion")
    @Expose
    private String agregarDireccion;

    /**
     * This flag is independent of TipoPago's, so marking a TipoEnvio leaves every TipoPago
     * unchanged. It follows the same Gson exposure rule as that field.
     */
    private boolean estado_seleccionado = false;

    public boolean isEstado_seleccionado() {
      return estado_seleccionado;
    }

    public void setEstado_seleccionado(boolean estado_seleccionado) {
      this.estado_seleccionado = estado_seleccionado;
    }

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

    public TipoEnvio withId(String id) {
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

    public TipoEnvio withNombre(String nombre) {
      this.nombre = nombre;
      return this;
    }

      /**
       *
       * @return
       *     The agregarDireccion
       */
      public String getAgregarDireccion() {
          return agregarDireccion;
      }

      /**
       *
       * @param agregarDireccion
       *     The agregar_direccion
       */
      public void setAgregarDireccion(String agregarDireccion) {
          this.agregarDireccion = agregarDireccion;
      }

      public TipoEnvio withAgregarDireccion(String agregarDireccion) {
          this.agregarDireccion = agregarDireccion;
          return this;
      }
  }

}
