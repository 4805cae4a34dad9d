/*
 * Holds one suggestion record that Gson reads from or writes to JSON. Each private field is bound
 * to a snake_case key through @SerializedName, for example id_tipo_contenido to idTipoContenido.
 * Every value is kept as a String, so ids and flags arrive as text and any parsing is left to the
 * caller. Setters and chaining with-methods write the same fields. A key missing from the JSON
 * leaves its field null.
 */
package com.renrarel.medicinets.json;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * No constructor is declared, so the implicit no-argument one is used, and every field starts as
 * null.
 */
public class SugerenciaJson {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("imagen")
    @Expose
    private String imagen;
    @SerializedName("visible")
    @Expose
    private String visible;
    /**
     * Stored as text, like visible. Through Gson's String handling, a JSON true becomes "true" and
     * a JSON 1 becomes "1", so comparisons must match that text form.
     */
    @SerializedName("eliminado")
    @Expose
    private String eliminado;
    @SerializedName("id_tipo_contenido")
    @Expose
    private String idTipoContenido;
    @SerializedName("nombre_contenido")
    @Expose
    private String nombreContenido;
    @SerializedName("id_contenido")
    @Expose
    private String idContenido;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Assigns the field and returns this same instance rather than a copy, so calls can chain. For
     * example, new SugerenciaJson().withId("7").withImagen("a.png") yields one object with both
     * fields set.
     */
    public SugerenciaJson withId(String id) {
        this.id = id;
        return this;
    }

    public String getImagen() {
        return imagen;
    }

    public void setImagen(String imagen) {
        this.imagen = imagen;
    }

    public SugerenciaJson withImagen(String imagen) {
        this.imagen = imagen;
        return this;
    }

    public String getVisible() {
        return visible;
    }

    public void setVisible(String visible) {
        this.visible = visible;
    }

    public SugerenciaJson withVisible(String visible) {
        this.visible = visible;
        return this;
    }

    public String getEliminado() {
        return eliminado;
    }

    public void setEliminado(String eliminado) {
        this.eliminado = eliminado;
    }

    public SugerenciaJson withEliminado(String eliminado) {
        this.eliminado = eliminado;
        return this;
    }

    public String getIdTipoContenido() {
        return idTipoContenido;
    }

    public void setIdTipoContenido(String idTipoContenido) {
        this.idTipoContenido = idTipoContenido;
    }

    public SugerenciaJson withIdTipoContenido(String idTipoContenido) {
        this.idTipoContenido = idTipoContenido;
        return this;
    }

    public String getNombreContenido() {
        return nombreContenido;
    }

    public void setNombreContenido(String nombreContenido) {
        this.nombreContenido = nombreContenido;
    }

    public SugerenciaJson withNombreContenido(String nombreContenido) {
        this.nombreContenido = nombreContenido;
        return this;
    }

    public String getIdContenido() {
        return idContenido;
    }

    public void setIdContenido(String idContenido) {
        this.idContenido = idContenido;
    }

    public SugerenciaJson withIdContenido(String idContenido) {
        this.idContenido = idContenido;
        return this;
    }

}
