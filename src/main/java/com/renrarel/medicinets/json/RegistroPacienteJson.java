/*
 * Holds one JSON object for Gson, binding each private field to a JSON key through @SerializedName
 * and marking it @Expose. The nested VersionApp type receives the object found under
 * "version_app". Gson fills the fields by reflection, so the class needs no constructor, and every
 * field stays null until a key supplies it. Callers read values through getters and can build or
 * change an instance with void setters or with the with-methods, which assign the same field and
 * return this so calls chain.
 */
package com.renrarel.medicinets.json;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * When reading, Gson matches keys by name, so the order of fields and accessors does not matter.
 * When writing, Gson emits keys in field declaration order, so moving a field changes the order of
 * the output.
 */
public class RegistroPacienteJson {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("idCiudad")
    @Expose
    private String idCiudad;
    @SerializedName("nombre")
    @Expose
    private String nombre;
    @SerializedName("genero")
    @Expose
    private String genero;
    /**
     * The JSON key is upper-case "NIT" while the Java field is lower-case, and Gson matches keys
     * case-sensitively. A payload that sends "nit" therefore leaves this field null.
     */
    @SerializedName("NIT")
    @Expose
    private String nit;
    @SerializedName("imagen")
    @Expose
    private String imagen;
    @SerializedName("imagenRedSocial")
    @Expose
    private String imagenRedSocial;
    @SerializedName("celular")
    @Expose
    private String celular;
    /**
     * Kept as raw text, because Gson does no date parsing on a String field. Whatever format the
     * payload uses passes through unchanged and must be parsed by whoever reads it.
     */
    @SerializedName("fechaCumple")
    @Expose
    private String fechaCumple;
    @SerializedName("correo")
    @Expose
    private String correo;
    /**
     * Unlike the camelCase keys around it, this key and "nombre_usuario" use snake_case. The value
     * must be a JSON object whose keys match VersionApp's annotations, and a missing or null key
     * leaves this field null.
     */
    @SerializedName("version_app")
    @Expose
    private VersionApp versionApp;
    @SerializedName("nombre_usuario")
    @Expose
    private String nombreUsuario;
    @SerializedName("razonSocial")
    @Expose
    private String razonSocial;
    @SerializedName("nombreCiudad")
    @Expose
    private String nombreCiudad;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The with-methods change this same instance and return it, so new
     * RegistroPacienteJson().withId(a).withNombre(b) builds a single object. No copy is made, so
     * changing a shared instance affects every holder of it.
     */
    public RegistroPacienteJson withId(String id) {
        this.id = id;
        return this;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public RegistroPacienteJson withNombre(String nombre) {
        this.nombre = nombre;
        return this;
    }

    public String getCelular() {
        return celular;
    }

    public void setCelular(String celular) {
        this.celular = celular;
    }

    public RegistroPacienteJson withCelular(String celular) {
        this.celular = celular;
        return this;
    }

    public String getCorreo() {
        return correo;
    }

    public void setCorreo(String correo) {
        this.correo = correo;
    }

    public RegistroPacienteJson withCorreo(String correo) {
        this.correo = correo;
        return this;
    }

    public String getNombreUsuario() {
        return nombreUsuario;
    }

    public void setNombreUsuario(String nombreUsuario) {
        this.nombreUsuario = nombreUsuario;
    }

    public RegistroPacienteJson withNombreUsuario(String nombreUsuario) {
        this.nombreUsuario = nombreUsuario;
        return this;
    }

    public String getRazonSocial() {
        return razonSocial;
    }

    public void setRazonSocial(String razonSocial) {
        this.razonSocial = razonSocial;
    }

    public RegistroPacienteJson withRazonSocial(String razonSocial) {
        this.razonSocial = razonSocial;
        return this;
    }

    public String getNit() {
        return nit;
    }

    public void setNit(String nit) {
        this.nit = nit;
    }

    public RegistroPacienteJson withNit(String nit) {
        this.nit = nit;
        return this;
    }

    public String getIdCiudad() {
        return idCiudad;
    }

    public void setIdCiudad(String idCiudad) {
        this.idCiudad = idCiudad;
    }

    public RegistroPacienteJson withIdCiudad(String idCiudad) {
        this.idCiudad = idCiudad;
        return this;
    }

    public String getGenero() {
        return genero;
    }

    public void setGenero(String genero) {
        this.genero = genero;
    }

    public RegistroPacienteJson withGenero(String genero) {
        this.genero = genero;
        return this;
    }

    public String getImagen() {
        return imagen;
    }

    public void setImagen(String imagen) {
        this.imagen = imagen;
    }

    public RegistroPacienteJson withImagen(String imagen) {
        this.imagen = imagen;
        return this;
    }

    public String getImagenRedSocial() {
        return imagenRedSocial;
    }

    public void setImagenRedSocial(String imagenRedSocial) {
        this.imagenRedSocial = imagenRedSocial;
    }

    public RegistroPacienteJson withImagenRedSocial(String imagenRedSocial) {
        this.imagenRedSocial = imagenRedSocial;
        return this;
    }

    public String getFechaCumple() {
        return fechaCumple;
    }

    public void setFechaCumple(String fechaCumple) {
        this.fechaCumple = fechaCumple;
    }

    public RegistroPacienteJson withFechaCumple(String fechaCumple) {
        this.fechaCumple = fechaCumple;
        return this;
    }

    public String getNombreCiudad() {
        return nombreCiudad;
    }

    public void setNombreCiudad(String nombreCiudad) {
        this.nombreCiudad = nombreCiudad;
    }

    public RegistroPacienteJson withNombreCiudad(String nombreCiudad) {
        this.nombreCiudad = nombreCiudad;
        return this;
    }

    /**
     * Returns the nested object as Gson built it, or null when "version_app" was absent, so
     * callers must check for null before reading its fields.
     */
    public VersionApp getVersionApp() {
        return versionApp;
    }

    public void setVersionApp(VersionApp versionApp) {
        this.versionApp = versionApp;
    }

    /**
     * Stores the given reference as is, so later changes made to that VersionApp through its
     * setters are also seen through this object.
     */
    public RegistroPacienteJson withVersionApp(VersionApp versionApp) {
        this.versionApp = versionApp;
        return this;
    }

    /**
     * Declared as a non-static inner class, so code outside Gson that constructs it needs an
     * enclosing instance, as in registro.new VersionApp(). Its fields mirror the keys of the
     * "version_app" object, with the same getter, setter and with-method pattern as the outer
     * class.
     */
    public class VersionApp {

        @SerializedName("id")
        @Expose
        private String id;
        @SerializedName("fecha")
        @Expose
        private String fecha;
        @SerializedName("codigo_version")
        @Expose
        private String codigoVersion;
        @SerializedName("nombre_version")
        @Expose
        private String nombreVersion;
        /**
         * actual and eliminado are held as strings, so the flag value the server sends is kept as
         * text. Gson reads a JSON boolean or number here as its string form: true becomes "true"
         * and 1 becomes "1".
         */
        @SerializedName("actual")
        @Expose
        private String actual;
        @SerializedName("id_tipo_version")
        @Expose
        private String idTipoVersion;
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
         * The inner with-methods return the VersionApp, not the enclosing object. A chain started
         * on VersionApp stays on it until the result is passed to withVersionApp.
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
}
