/*
 * Binds one JSON object to a bean of nine String properties, each tied to its key by
 * @SerializedName and marked with @Expose. Every property has a getter, a setter and a with-method
 * that changes this same instance and returns it, so calls can be chained. Nothing validates
 * input: values that look numeric or boolean stay as text, and keys missing from the JSON leave
 * their fields null.
 */
package com.renrarel.medicinets.json;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ModalJson
{
    @Expose
    @SerializedName("id")
    private String id;

    public String getId ()
    {
        return id;
    }

    public void setId (String id)
    {
        this.id = id;
    }

    /**
     * Returns this instance rather than a copy, so a chain of with-calls builds up a single
     * object.
     */
    public ModalJson withId (String id)
    {
        this.id = id;
        return this;
    }

    @Expose
    @SerializedName("titulo")
    private String titulo;

    public String getTitulo ()
    {
        return titulo;
    }

    public void setTitulo (String titulo)
    {
        this.titulo = titulo;
    }

    public ModalJson withTitulo (String titulo)
    {
        this.titulo = titulo;
        return this;
    }

    @Expose
    @SerializedName("descripcion")
    private String descripcion;

    public String getDescripcion ()
    {
        return descripcion;
    }

    public void setDescripcion (String descripcion)
    {
        this.descripcion = descripcion;
    }

    public ModalJson withDescripcion (String descripcion)
    {
        this.descripcion = descripcion;
        return this;
    }

    @Expose
    @SerializedName("imagen")
    private String imagen;

    public String getImagen ()
    {
        return imagen;
    }

    public void setImagen (String imagen)
    {
        this.imagen = imagen;
    }

    public ModalJson withImagen (String imagen)
    {
        this.imagen = imagen;
        return this;
    }

    /**
     * Held as text; a JSON boolean true is read in as "true", so callers have to compare it as a
     * string.
     */
    @Expose
    @SerializedName("visible")
    private String visible;

    public String getVisible ()
    {
        return visible;
    }

    public void setVisible (String visible)
    {
        this.visible = visible;
    }

    public ModalJson withVisible (String visible)
    {
        this.visible = visible;
        return this;
    }

    /**
     * Independent of visible; this class does not combine or check the two flags.
     */
    @Expose
    @SerializedName("eliminado")
    private String eliminado;

    public String getEliminado ()
    {
        return eliminado;
    }

    public void setEliminado (String eliminado)
    {
        this.eliminado = eliminado;
    }

    public ModalJson withEliminado (String eliminado)
    {
        this.eliminado = eliminado;
        return this;
    }
    /**
     * This field and the two after it come from separate keys, and nothing here checks that they
     * agree with one another.
     */
    @Expose
    @SerializedName("id_tipo_contenido")
    private String idTipoContenido;

    public String getIdTipoContenido ()
    {
        return idTipoContenido;
    }

    public void setIdTipoContenido (String idTipoContenido)
    {
        this.idTipoContenido = idTipoContenido;
    }

    public ModalJson withIdTipoContenido (String idTipoContenido)
    {
        this.idTipoContenido = idTipoContenido;
        return this;
    }
    @Expose
    @SerializedName("nombre_contenido")
    private String nombreContenido;

    public String getNombreContenido ()
    {
        return nombreContenido;
    }

    public void setNombreContenido (String nombreContenido)
    {
        this.nombreContenido = nombreContenido;
    }

    public ModalJson withNombreContenido (String nombreContenido)
    {
        this.nombreContenido = nombreContenido;
        return this;
    }
    /**
     * A JSON number here is stored as its text, for example 7 becomes "7".
     */
    @Expose
    @SerializedName("id_contenido")
    private String idContenido;

    public String getIdContenido ()
    {
        return idContenido;
    }

    public void setIdContenido (String idContenido)
    {
        this.idContenido = idContenido;
    }

    public ModalJson withIdContenido (String idContenido)
    {
        this.idContenido = idContenido;
        return this;
    }
}
