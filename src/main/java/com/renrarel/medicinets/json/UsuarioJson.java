/*
 * Maps a user profile from JSON, together with its list of members and an app-version record, into
 * Java objects through Gson @SerializedName bindings. The two nested classes are non-static inner
 * classes, so every VersionApp or Miembro created in Java needs an enclosing UsuarioJson, as in
 * usuario.new Miembro(). Scalar values are all Strings, and nothing converts dates, ids or flags.
 * Getters return the stored references as they are, including the member list, so changes made
 * through a returned object show up in this one. Keys absent from the payload leave the matching
 * fields null.
 */
package com.renrarel.medicinets.json;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Unlike the other payload classes, most keys here are camelCase rather than snake_case, and
 * version_app is the exception.
 */
public class UsuarioJson {
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("nombre")
    @Expose
    private String nombre;
    @SerializedName("celular")
    @Expose
    private String celular;
    @SerializedName("correo")
    @Expose
    private String correo;
    @SerializedName("razonSocial")
    @Expose
    private String razonSocial;
    /**
     * The JSON key is upper-case "NIT" while the field is nit. Key matching is case-sensitive, so
     * a payload sending "nit" would leave this field null.
     */
    @SerializedName("NIT")
    @Expose
    private String nit;
    /**
     * idCiudad and nombreCiudad are separate values, and changing one does not update the other.
     */
    @SerializedName("idCiudad")
    @Expose
    private String idCiudad;

    @SerializedName("genero")
    @Expose
    private String genero;
    @SerializedName("imagen")
    @Expose
    private String imagen;
    @SerializedName("imagenRedSocial")
    @Expose
    private String imagenRedSocial;
    /**
     * The birthday is kept as received text, with no date format checked or applied.
     */
    @SerializedName("fechaCumple")
    @Expose
    private String fechaCumple;
    @SerializedName("nombreCiudad")
    @Expose
    private String nombreCiudad;
    /**
     * Starts as null and stays null when the payload has no "miembros" key or sends JSON null. An
     * empty JSON array gives an empty list instead, so callers must check for null before
     * iterating.
     */
    @SerializedName("miembros")
    @Expose
    private List<Miembro> miembros = null;
    /**
     * Snake_case key mapped to a nested object. It is null when the payload omits it.
     */
    @SerializedName("version_app")
    @Expose
    private VersionApp versionApp;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public UsuarioJson withId(String id) {
        this.id = id;
        return this;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public UsuarioJson withNombre(String nombre) {
        this.nombre = nombre;
        return this;
    }

    public String getCelular() {
        return celular;
    }

    public void setCelular(String celular) {
        this.celular = celular;
    }

    public UsuarioJson withCelular(String celular) {
        this.celular = celular;
        return this;
    }

    public String getCorreo() {
        return correo;
    }

    public void setCorreo(String correo) {
        this.correo = correo;
    }

    public UsuarioJson withCorreo(String correo) {
        this.correo = correo;
        return this;
    }

    public String getRazonSocial() {
        return razonSocial;
    }

    public void setRazonSocial(String razonSocial) {
        this.razonSocial = razonSocial;
    }

    public UsuarioJson withRazonSocial(String razonSocial) {
        this.razonSocial = razonSocial;
        return this;
    }

    public String getNit() {
        return nit;
    }

    public void setNit(String nit) {
        this.nit = nit;
    }

    public UsuarioJson withNit(String nit) {
        this.nit = nit;
        return this;
    }

    public String getIdCiudad() {
        return idCiudad;
    }

    public void setIdCiudad(String idCiudad) {
        this.idCiudad = idCiudad;
    }

    public UsuarioJson withIdCiudad(String idCiudad) {
        this.idCiudad = idCiudad;
        return this;
    }

    public String getGenero() {
        return genero;
    }

    public void setGenero(String genero) {
        this.genero = genero;
    }

    public UsuarioJson withGenero(String genero) {
        this.genero = genero;
        return this;
    }

    public String getImagen() {
        return imagen;
    }

    public void setImagen(String imagen) {
        this.imagen = imagen;
    }

    public UsuarioJson withImagen(String imagen) {
        this.imagen = imagen;
        return this;
    }

    public String getImagenRedSocial() {
        return imagenRedSocial;
    }

    public void setImagenRedSocial(String imagenRedSocial) {
        this.imagenRedSocial = imagenRedSocial;
    }

    public UsuarioJson withImagenRedSocial(String imagenRedSocial) {
        this.imagenRedSocial = imagenRedSocial;
        return this;
    }

    public String getFechaCumple() {
        return fechaCumple;
    }

    public void setFechaCumple(String fechaCumple) {
        this.fechaCumple = fechaCumple;
    }

    public UsuarioJson withFechaCumple(String fechaCumple) {
        this.fechaCumple = fechaCumple;
        return this;
    }

    public String getNombreCiudad() {
        return nombreCiudad;
    }

    public void setNombreCiudad(String nombreCiudad) {
        this.nombreCiudad = nombreCiudad;
    }

    public UsuarioJson withNombreCiudad(String nombreCiudad) {
        this.nombreCiudad = nombreCiudad;
        return this;
    }

    /**
     * Returns the list reference itself, not a copy. Adding or removing members through it changes
     * this object's list.
     */
    public List<Miembro> getMiembros() {
        return miembros;
    }

    /**
     * Stores the caller's reference, so later changes the caller makes to that list are visible
     * here too.
     */
    public void setMiembros(List<Miembro> miembros) {
        this.miembros = miembros;
    }

    public UsuarioJson withMiembros(List<Miembro> miembros) {
        this.miembros = miembros;
        return this;
    }

    /**
     * Can return null when version_app was absent, so callers must check before reading version
     * details.
     */
    public VersionApp getVersionApp() {
        return versionApp;
    }

    public void setVersionApp(VersionApp versionApp) {
        this.versionApp = versionApp;
    }

    /**
     * Assigns and returns this instance, allowing calls such as
     * withNombre("Ana").withVersionApp(v) to chain on one object.
     */
    public UsuarioJson withVersionApp(VersionApp versionApp) {
        this.versionApp = versionApp;
        return this;
    }

    /**
     * Describes an app version bound to snake_case keys. Because it is an inner class, a Java-side
     * instance needs an enclosing user, as in usuario.new VersionApp().
     */
    public  class VersionApp {

        @SerializedName("id")
        @Expose
        private String id;
        @SerializedName("fecha")
        @Expose
        private String fecha;
        /**
         * The version code is a String, so comparing two codes as text orders "10" before "9".
         * They must be parsed as numbers before deciding which is newer.
         */
        @SerializedName("codigo_version")
        @Expose
        private String codigoVersion;
        @SerializedName("nombre_version")
        @Expose
        private String nombreVersion;
        /**
         * Held as text. A JSON boolean or number is stored in its text form, such as "true" or
         * "1".
         */
        @SerializedName("actual")
        @Expose
        private String actual;
        /**
         * The type id and nombreTipoVersion are independent fields that are not kept consistent by
         * this class.
         */
        @SerializedName("id_tipo_version")
        @Expose
        private String idTipoVersion;
        /**
         * Likewise, idApp is not linked to nombreApp, and setting one leaves the other unchanged.
         */
        @SerializedName("id_app")
        @Expose
        private String idApp;
        @SerializedName("eliminado")
        @Expose
        private String eliminado;
        @SerializedName("nombre_tipo_version")
        @Expose
        private String nombreTipoVersion;
        @SerializedName("nombre_app")
        @Expose
        private String nombreApp;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * Assigns and returns this same VersionApp, not a copy, so several with-calls can be
         * chained.
         */
        public VersionApp withId(String id) {
            this.id = id;
            return this;
        }

        public String getFecha() {
            return fecha;
        }

        public void setFecha(String fecha) {
            this.fecha = fecha;
        }

        public VersionApp withFecha(String fecha) {
            this.fecha = fecha;
            return this;
        }

        public String getCodigoVersion() {
            return codigoVersion;
        }

        public void setCodigoVersion(String codigoVersion) {
            this.codigoVersion = codigoVersion;
        }

        public VersionApp withCodigoVersion(String codigoVersion) {
            this.codigoVersion = codigoVersion;
            return this;
        }

        public String getNombreVersion() {
            return nombreVersion;
        }

        public void setNombreVersion(String nombreVersion) {
            this.nombreVersion = nombreVersion;
        }

        public VersionApp withNombreVersion(String nombreVersion) {
            this.nombreVersion = nombreVersion;
            return this;
        }

        public String getActual() {
            return actual;
        }

        public void setActual(String actual) {
            this.actual = actual;
        }

        public VersionApp withActual(String actual) {
            this.actual = actual;
            return this;
        }

        public String getIdTipoVersion() {
            return idTipoVersion;
        }

        public void setIdTipoVersion(String idTipoVersion) {
            this.idTipoVersion = idTipoVersion;
        }

        public VersionApp withIdTipoVersion(String idTipoVersion) {
            this.idTipoVersion = idTipoVersion;
            return this;
        }

        public String getIdApp() {
            return idApp;
        }

        public void setIdApp(String idApp) {
            this.idApp = idApp;
        }

        public VersionApp withIdApp(String idApp) {
            this.idApp = idApp;
            return this;
        }

        public String getEliminado() {
            return eliminado;
        }

        public void setEliminado(String eliminado) {
            this.eliminado = eliminado;
        }

        public VersionApp withEliminado(String eliminado) {
            this.eliminado = eliminado;
            return this;
        }

        public String getNombreTipoVersion() {
            return nombreTipoVersion;
        }

        public void setNombreTipoVersion(String nombreTipoVersion) {
            this.nombreTipoVersion = nombreTipoVersion;
        }

        public VersionApp withNombreTipoVersion(String nombreTipoVersion) {
            this.nombreTipoVersion = nombreTipoVersion;
            return this;
        }

        public String getNombreApp() {
            return nombreApp;
        }

        public void setNombreApp(String nombreApp) {
            this.nombreApp = nombreApp;
        }

        public VersionApp withNombreApp(String nombreApp) {
            this.nombreApp = nombreApp;
            return this;
        }

    }

    /**
     * Represents one member of the user's list. It repeats the user's own keys and adds
     * parentesco. It shares no code with UsuarioJson, so a key added to one class is not picked up
     * by the other.
     */
    public class Miembro {

        @SerializedName("id")
        @Expose
        private String id;
        @SerializedName("nombre")
        @Expose
        private String nombre;
        @SerializedName("celular")
        @Expose
        private String celular;
        @SerializedName("correo")
        @Expose
        private String correo;
        @SerializedName("razonSocial")
        @Expose
        private String razonSocial;
        /**
         * Same case-sensitive "NIT" key as on the user, so a lower-case "nit" would not fill this
         * field.
         */
        @SerializedName("NIT")
        @Expose
        private String nit;
        @SerializedName("idCiudad")
        @Expose
        private String idCiudad;
        @SerializedName("genero")
        @Expose
        private String genero;
        @SerializedName("imagen")
        @Expose
        private String imagen;
        @SerializedName("imagenRedSocial")
        @Expose
        private String imagenRedSocial;
        @SerializedName("fechaCumple")
        @Expose
        private String fechaCumple;
        @SerializedName("nombreCiudad")
        @Expose
        private String nombreCiudad;
        /**
         * Present only on members. Its value is taken as received text and has no fixed set of
         * allowed values here.
         */
        @SerializedName("parentesco")
        @Expose
        private String parentesco;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * Returns this same member after assigning, so chained calls such as
         * withNombre(...).withParentesco(...) build up one object.
         */
        public Miembro withId(String id) {
            this.id = id;
            return this;
        }

        public String getNombre() {
            return nombre;
        }

        public void setNombre(String nombre) {
            this.nombre = nombre;
        }

        public Miembro withNombre(String nombre) {
            this.nombre = nombre;
            return this;
        }

        public String getCelular() {
            return celular;
        }

        public void setCelular(String celular) {
            this.celular = celular;
        }

        public Miembro withCelular(String celular) {
            this.celular = celular;
            return this;
        }

        public String getCorreo() {
            return correo;
        }

        public void setCorreo(String correo) {
            this.correo = correo;
        }

        public Miembro withCorreo(String correo) {
            this.correo = correo;
            return this;
        }

        public String getRazonSocial() {
            return razonSocial;
        }

        public void setRazonSocial(String razonSocial) {
            this.razonSocial = razonSocial;
        }

        public Miembro withRazonSocial(String razonSocial) {
            this.razonSocial = razonSocial;
            return this;
        }

        public String getNit() {
            return nit;
        }

        public void setNit(String nit) {
            this.nit = nit;
        }

        public Miembro withNit(String nit) {
            this.nit = nit;
            return this;
        }

        public String getIdCiudad() {
            return idCiudad;
        }

        public void setIdCiudad(String idCiudad) {
            this.idCiudad = idCiudad;
        }

        public Miembro withIdCiudad(String idCiudad) {
            this.idCiudad = idCiudad;
            return this;
        }

        public String getGenero() {
            return genero;
        }

        public void setGenero(String genero) {
            this.genero = genero;
        }

        public Miembro withGenero(String genero) {
            this.genero = genero;
            return this;
        }

        public String getImagen() {
            return imagen;
        }

        public void setImagen(String imagen) {
            this.imagen = imagen;
        }

        public Miembro withImagen(String imagen) {
            this.imagen = imagen;
            return this;
        }

        public String getImagenRedSocial() {
            return imagenRedSocial;
        }

        public void setImagenRedSocial(String imagenRedSocial) {
            this.imagenRedSocial = imagenRedSocial;
        }

        public Miembro withImagenRedSocial(String imagenRedSocial) {
            this.imagenRedSocial = imagenRedSocial;
            return this;
        }

        public String getFechaCumple() {
            return fechaCumple;
        }

        public void setFechaCumple(String fechaCumple) {
            this.fechaCumple = fechaCumple;
        }

        public Miembro withFechaCumple(String fechaCumple) {
            this.fechaCumple = fechaCumple;
            return this;
        }

        public String getNombreCiudad() {
            return nombreCiudad;
        }

        public void setNombreCiudad(String nombreCiudad) {
            this.nombreCiudad = nombreCiudad;
        }

        public Miembro withNombreCiudad(String nombreCiudad) {
            this.nombreCiudad = nombreCiudad;
            return this;
        }

        public String getParentesco() {
            return parentesco;
        }

        public void setParentesco(String parentesco) {
            this.parentesco = parentesco;
        }

        public Miembro withParentesco(String parentesco) {
            this.parentesco = parentesco;
            return this;
        }
    }
}
