/*
 * Models a help entry parsed by Gson: an outer object with id, nombre, orden, visible and tipo,
 * plus a nested "detalle" array whose elements map to the inner Detalle class. Gson fills the
 * outer fields and builds one Detalle per array element, and the data is read back through the
 * getters. Every value, including orden and visible, is kept as a String, so any ordering or
 * visibility test is left to the caller. Each field has a getter, a setter and a with-method that
 * returns this for chaining.
 */
package com.renrarel.medicinets.json;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ConsultaAyudaJson {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("nombre")
    @Expose
    private String nombre;
    /**
     * orden is text, so comparing it as a string puts "10" before "9". Parse it to a number before
     * sorting entries.
     */
    @SerializedName("orden")
    @Expose
    private String orden;
    /**
     * visible is also kept as raw text, and nothing here turns it into a boolean.
     */
    @SerializedName("visible")
    @Expose
    private String visible;
    @SerializedName("tipo")
    @Expose
    private String tipo;
    /**
     * Stays null when the JSON has no "detalle" key, so callers must check for null before
     * iterating instead of assuming an empty list.
     */
    @SerializedName("detalle")
    @Expose
    private List<Detalle> detalle = null;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public ConsultaAyudaJson withId(String id) {
        this.id = id;
        return this;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public ConsultaAyudaJson withNombre(String nombre) {
        this.nombre = nombre;
        return this;
    }

    public String getOrden() {
        return orden;
    }

    public void setOrden(String orden) {
        this.orden = orden;
    }

    public ConsultaAyudaJson withOrden(String orden) {
        this.orden = orden;
        return this;
    }

    public String getVisible() {
        return visible;
    }

    public void setVisible(String visible) {
        this.visible = visible;
    }

    public ConsultaAyudaJson withVisible(String visible) {
        this.visible = visible;
        return this;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public ConsultaAyudaJson withTipo(String tipo) {
        this.tipo = tipo;
        return this;
    }

    public List<Detalle> getDetalle() {
        return detalle;
    }

    /**
     * Stores the given list reference as it is, so later changes to that list show through
     * getDetalle.
     */
    public void setDetalle(List<Detalle> detalle) {
        this.detalle = detalle;
    }

    public ConsultaAyudaJson withDetalle(List<Detalle> detalle) {
        this.detalle = detalle;
        return this;
    }

    /**
     * A non-static inner class, so creating one in code needs an enclosing instance, as in
     * ayuda.new Detalle(). Its own "detalle" key holds a single string, unlike the outer list of
     * the same JSON name.
     */
    public class Detalle {

        @SerializedName("id")
        @Expose
        private String id;
        @SerializedName("titulo")
        @Expose
        private String titulo;
        @SerializedName("orden")
        @Expose
        private String orden;
        @SerializedName("visible")
        @Expose
        private String visible;
        @SerializedName("imagen")
        @Expose
        private String imagen;
        @SerializedName("detalle")
        @Expose
        private String detalle;
        /**
         * Maps the snake_case key url_accion to the camelCase field. Under Gson's default naming,
         * without this annotation it would look for a key named urlAccion.
         */
        @SerializedName("url_accion")
        @Expose
        private String urlAccion;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public Detalle withId(String id) {
            this.id = id;
            return this;
        }

        public String getTitulo() {
            return titulo;
        }

        public void setTitulo(String titulo) {
            this.titulo = titulo;
        }

        public Detalle withTitulo(String titulo) {
            this.titulo = titulo;
            return this;
        }

        public String getOrden() {
            return orden;
        }

        public void setOrden(String orden) {
            this.orden = orden;
        }

        public Detalle withOrden(String orden) {
            this.orden = orden;
            return this;
        }

        public String getVisible() {
            return visible;
        }

        public void setVisible(String visible) {
            this.visible = visible;
        }

        public Detalle withVisible(String visible) {
            this.visible = visible;
            return this;
        }

        public String getImagen() {
            return imagen;
        }

        public void setImagen(String imagen) {
            this.imagen = imagen;
        }

        public Detalle withImagen(String imagen) {
            this.imagen = imagen;
            return this;
        }

        public String getDetalle() {
            return detalle;
        }

        public void setDetalle(String detalle) {
            this.detalle = detalle;
        }

        /**
         * Like the other with-methods, writes into this Detalle and returns it for chaining.
         */
        public Detalle withDetalle(String detalle) {
            this.detalle = detalle;
            return this;
        }

        public String getUrlAccion() {
            return urlAccion;
        }

        public void setUrlAccion(String urlAccion) {
            this.urlAccion = urlAccion;
        }

        public Detalle withUrlAccion(String urlAccion) {
            this.urlAccion = urlAccion;
            return this;
        }

    }
}
