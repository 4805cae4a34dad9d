/*
 * Models one prescription record exchanged as JSON through Gson. It holds patient, doctor, date,
 * status and download-link values as Strings, alongside three nested lists: Detalle items,
 * Proforma entries and Imagen_recetas entries. Gson matches each annotated field by its
 * @SerializedName key, while the two lists declared without annotations are matched by their Java
 * field names. Top-level fields and Detalle offer a getter, a setter and a chainable with* method;
 * Proforma and Imagen_recetas offer only getters and setters, and every list accessor hands out
 * the stored list itself.
 */
package com.renrarel.medicinets.json;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson ignores JSON keys that match no field, so a response with extra keys still parses. A key
 * that is missing leaves its field null.
 */
public class RecetaJson {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("id_cita")
    @Expose
    private String idCita;
    @SerializedName("nombre_paciente")
    @Expose
    private String nombrePaciente;
    @SerializedName("imagen_paciente")
    @Expose
    private String imagenPaciente;
    @SerializedName("celular_paciente")
    @Expose
    private String celularPaciente;
    @SerializedName("correo_paciente")
    @Expose
    private String correoPaciente;
    @SerializedName("razon_social_paciente")
    @Expose
    private String razonSocialPaciente;
    /**
     * Like every scalar here, this is a String, which keeps leading zeros that an Integer or Long
     * field would drop: "0123" stays "0123".
     */
    @SerializedName("nit_paciente")
    @Expose
    private String nitPaciente;
    @SerializedName("medico_nombre")
    @Expose
    private String medicoNombre;
    @SerializedName("medico_apellidos")
    @Expose
    private String medicoApellidos;
    @SerializedName("resumen_perfil")
    @Expose
    private String resumenPerfil;
    @SerializedName("celular")
    @Expose
    private String celular;
    /**
     * Dates are stored as the raw text the JSON carries and no format is enforced, so parsing and
     * comparing fechaElaboracion, fechaCaducidad and fechaInicio is up to the caller.
     */
    @SerializedName("fecha_elaboracion")
    @Expose
    private String fechaElaboracion;
    @SerializedName("fecha_caducidad")
    @Expose
    private String fechaCaducidad;
    @SerializedName("fecha_inicio")
    @Expose
    private String fechaInicio;
    @SerializedName("comentario")
    @Expose
    private String comentario;
    /**
     * estado and nombre_estado are separate keys carried side by side; this class never derives
     * one from the other.
     */
    @SerializedName("estado")
    @Expose
    private String estado;
    /**
     * Carried as a plain String; nothing here checks that it is a well-formed URL before a caller
     * uses it.
     */
    @SerializedName("url_receta_descarga")
    @Expose
    private String urlRecetaDescarga;
    @SerializedName("nombre_estado")
    @Expose
    private String nombreEstado;
    @SerializedName("imagen_perfil")
    @Expose
    private String imagenPerfil;
    /**
     * Stays null when "detalle" is absent or null in the JSON, so iterate getDetalle() only after
     * a null check.
     */
    @SerializedName("detalle")
    @Expose
    private List<Detalle> detalle = null;
    private List<Proforma> proforma = null;
    /**
     * Same as proforma: the JSON key is the literal field name "imagen_recetas", and the field is
     * left out under excludeFieldsWithoutExposeAnnotation.
     */
    private List<Imagen_recetas> imagen_recetas = null;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public RecetaJson withId(String id) {
        this.id = id;
        return this;
    }

    public String getIdCita() {
        return idCita;
    }

    public void setIdCita(String idCita) {
        this.idCita = idCita;
    }

    public RecetaJson withIdCita(String idCita) {
        this.idCita = idCita;
        return this;
    }

    public String getNombrePaciente() {
        return nombrePaciente;
    }

    public void setNombrePaciente(String nombrePaciente) {
        this.nombrePaciente = nombrePaciente;
    }

    public RecetaJson withNombrePaciente(String nombrePaciente) {
        this.nombrePaciente = nombrePaciente;
        return this;
    }

    public String getImagenPaciente() {
        return imagenPaciente;
    }

    public void setImagenPaciente(String imagenPaciente) {
        this.imagenPaciente = imagenPaciente;
    }

    public RecetaJson withImagenPaciente(String imagenPaciente) {
        this.imagenPaciente = imagenPaciente;
        return this;
    }

    public String getCelularPaciente() {
        return celularPaciente;
    }

    public void setCelularPaciente(String celularPaciente) {
        this.celularPaciente = celularPaciente;
    }

    public RecetaJson withCelularPaciente(String celularPaciente) {
        this.celularPaciente = celularPaciente;
        return this;
    }

    public String getCorreoPaciente() {
        return correoPaciente;
    }

    public void setCorreoPaciente(String correoPaciente) {
        this.correoPaciente = correoPaciente;
    }

    public RecetaJson withCorreoPaciente(String correoPaciente) {
        this.correoPaciente = correoPaciente;
        return this;
    }

    public String getRazonSocialPaciente() {
        return razonSocialPaciente;
    }

    public void setRazonSocialPaciente(String razonSocialPaciente) {
        this.razonSocialPaciente = razonSocialPaciente;
    }

    public RecetaJson withRazonSocialPaciente(String razonSocialPaciente) {
        this.razonSocialPaciente = razonSocialPaciente;
        return this;
    }

    public String getNitPaciente() {
        return nitPaciente;
    }

    public void setNitPaciente(String nitPaciente) {
        this.nitPaciente = nitPaciente;
    }

    public RecetaJson withNitPaciente(String nitPaciente) {
        this.nitPaciente = nitPaciente;
        return this;
    }

    public String getMedicoNombre() {
        return medicoNombre;
    }

    public void setMedicoNombre(String medicoNombre) {
        this.medicoNombre = medicoNombre;
    }

    public RecetaJson withMedicoNombre(String medicoNombre) {
        this.medicoNombre = medicoNombre;
        return this;
    }

    public String getMedicoApellidos() {
        return medicoApellidos;
    }

    public void setMedicoApellidos(String medicoApellidos) {
        this.medicoApellidos = medicoApellidos;
    }

    public RecetaJson withMedicoApellidos(String medicoApellidos) {
        this.medicoApellidos = medicoApellidos;
        return this;
    }

    public String getResumenPerfil() {
        return resumenPerfil;
    }

    public void setResumenPerfil(String resumenPerfil) {
        this.resumenPerfil = resumenPerfil;
    }

    public RecetaJson withResumenPerfil(String resumenPerfil) {
        this.resumenPerfil = resumenPerfil;
        return this;
    }

    public String getCelular() {
        return celular;
    }

    public void setCelular(String celular) {
        this.celular = celular;
    }

    public RecetaJson withCelular(String celular) {
        this.celular = celular;
        return this;
    }

    public String getFechaElaboracion() {
        return fechaElaboracion;
    }

    public void setFechaElaboracion(String fechaElaboracion) {
        this.fechaElaboracion = fechaElaboracion;
    }

    public RecetaJson withFechaElaboracion(String fechaElaboracion) {
        this.fechaElaboracion = fechaElaboracion;
        return this;
    }

    public String getFechaCaducidad() {
        return fechaCaducidad;
    }

    public void setFechaCaducidad(String fechaCaducidad) {
        this.fechaCaducidad = fechaCaducidad;
    }

    public RecetaJson withFechaCaducidad(String fechaCaducidad) {
        this.fechaCaducidad = fechaCaducidad;
        return this;
    }

    public String getFechaInicio() {
        return fechaInicio;
    }

    public void setFechaInicio(String fechaInicio) {
        this.fechaInicio = fechaInicio;
    }

    public RecetaJson withFechaInicio(String fechaInicio) {
        this.fechaInicio = fechaInicio;
        return this;
    }

    public String getComentario() {
        return comentario;
    }

    public void setComentario(String comentario) {
        this.comentario = comentario;
    }

    public RecetaJson withComentario(String comentario) {
        this.comentario = comentario;
        return this;
    }

    public String getEstado() {
        return estado;
    }

    public void setEstado(String estado) {
        this.estado = estado;
    }

    public RecetaJson withEstado(String estado) {
        this.estado = estado;
        return this;
    }

    public String getUrlRecetaDescarga() {
        return urlRecetaDescarga;
    }

    public void setUrlRecetaDescarga(String urlRecetaDescarga) {
        this.urlRecetaDescarga = urlRecetaDescarga;
    }

    public RecetaJson withUrlRecetaDescarga(String urlRecetaDescarga) {
        this.urlRecetaDescarga = urlRecetaDescarga;
        return this;
    }

    public String getNombreEstado() {
        return nombreEstado;
    }

    public void setNombreEstado(String nombreEstado) {
        this.nombreEstado = nombreEstado;
    }

    public RecetaJson withNombreEstado(String nombreEstado) {
        this.nombreEstado = nombreEstado;
        return this;
    }

    public String getImagenPerfil() {
        return imagenPerfil;
    }

    public void setImagenPerfil(String imagenPerfil) {
        this.imagenPerfil = imagenPerfil;
    }

    public RecetaJson withImagenPerfil(String imagenPerfil) {
        this.imagenPerfil = imagenPerfil;
        return this;
    }

    public List<Detalle> getDetalle() {
        return detalle;
    }

    public void setDetalle(List<Detalle> detalle) {
        this.detalle = detalle;
    }

    /**
     * Stores the given list reference as is, so later changes the caller makes to that list show
     * up in this object.
     */
    public RecetaJson withDetalle(List<Detalle> detalle) {
        this.detalle = detalle;
        return this;
    }

    /**
     * Unlike the annotated fields, imagen_recetas and proforma have getters and setters but no
     * with* method, so they can't be set inside a chain.
     */
    public List<RecetaJson.Imagen_recetas> getImagen_recetas() {
        return imagen_recetas;
    }

    public void setImagen_recetas(List<RecetaJson.Imagen_recetas> imagen_recetas) {
        this.imagen_recetas = imagen_recetas;
    }

    /**
     * Returns the list object Gson filled, or null when the "proforma" key was absent or not read.
     */
    public List<RecetaJson.Proforma> getProforma() {
        return proforma;
    }

    public void setProforma(List<RecetaJson.Proforma> proforma) {
        this.proforma = proforma;
    }

    /**
     * Inner (non-static) class holding one entry of the detalle list. Creating one in code needs a
     * RecetaJson instance, as in receta.new Detalle().
     */
    public class Detalle {

        @SerializedName("id")
        @Expose
        private String id;
        /**
         * This key is spelled in camelCase as "codigoLocal", unlike the lower-case keys around it.
         * JSON keys are matched case-sensitively, so the string must equal the server's spelling
         * exactly or the field stays null.
         */
        @SerializedName("codigoLocal")
        @Expose
        private String codigoLocal;
        @SerializedName("producto")
        @Expose
        private String producto;
        @SerializedName("dosificacion")
        @Expose
        private String dosificacion;
        @SerializedName("via")
        @Expose
        private String via;
        @SerializedName("formato")
        @Expose
        private String formato;
        @SerializedName("duracion")
        @Expose
        private String duracion;
        @SerializedName("frecuencia")
        @Expose
        private String frecuencia;
        @SerializedName("descripcion")
        @Expose
        private String descripcion;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * Detalle's with* methods return the Detalle itself, so calls chain on the item, as in
         * d.withProducto(p).withVia(v), without touching the enclosing RecetaJson.
         */
        public Detalle withId(String id) {
            this.id = id;
            return this;
        }

        public String getCodigoLocal() {
            return codigoLocal;
        }

        public void setCodigoLocal(String codigoLocal) {
            this.codigoLocal = codigoLocal;
        }

        public RecetaJson.Detalle withCodigoLocal(String codigoLocal) {
            this.codigoLocal = codigoLocal;
            return this;
        }

        public String getProducto() {
            return producto;
        }

        public void setProducto(String producto) {
            this.producto = producto;
        }

        public RecetaJson.Detalle withProducto(String producto) {
            this.producto = producto;
            return this;
        }

        public String getDosificacion() {
            return dosificacion;
        }

        public void setDosificacion(String dosificacion) {
            this.dosificacion = dosificacion;
        }

        public RecetaJson.Detalle withDosificacion(String dosificacion) {
            this.dosificacion = dosificacion;
            return this;
        }

        public String getVia() {
            return via;
        }

        public void setVia(String via) {
            this.via = via;
        }

        public RecetaJson.Detalle withVia(String via) {
            this.via = via;
            return this;
        }

        public String getFormato() {
            return formato;
        }

        public void setFormato(String formato) {
            this.formato = formato;
        }

        public RecetaJson.Detalle withFormato(String formato) {
            this.formato = formato;
            return this;
        }

        public String getDuracion() {
            return duracion;
        }

        public void setDuracion(String duracion) {
            this.duracion = duracion;
        }

        public RecetaJson.Detalle withDuracion(String duracion) {
            this.duracion = duracion;
            return this;
        }

        public String getFrecuencia() {
            return frecuencia;
        }

        public void setFrecuencia(String frecuencia) {
            this.frecuencia = frecuencia;
        }

        public RecetaJson.Detalle withFrecuencia(String frecuencia) {
            this.frecuencia = frecuencia;
            return this;
        }

        public String getDescripcion() {
            return descripcion;
        }

        public void setDescripcion(String descripcion) {
            this.descripcion = descripcion;
        }

        public RecetaJson.Detalle withDescripcion(String descripcion) {
            this.descripcion = descripcion;
            return this;
        }

    }

    /**
     * Inner class for one entry of the proforma list; it has getters and setters only, no with*
     * methods.
     */
    public class Proforma {

        @SerializedName("id_proforma")
        @Expose
        private String idProforma;
        /**
         * The total is a String, so arithmetic needs an explicit parse such as new
         * BigDecimal(getTotalPrecio()). That parse throws NumberFormatException on non-numeric
         * text and NullPointerException when the key was absent.
         */
        @SerializedName("total_precio")
        @Expose
        private String totalPrecio;
        @SerializedName("moneda")
        @Expose
        private String moneda;
        /**
         * The Java field keeps the underscore of its JSON key, which is why its accessors are
         * named getId_comercio and setId_comercio.
         */
        @SerializedName("id_comercio")
        @Expose
        private String id_comercio;
        @SerializedName("empresa")
        @Expose
        private String empresa;
        @SerializedName("id_estado")
        @Expose
        private String idEstado;
        @SerializedName("estado")
        @Expose
        private String estado;
        /**
         * This key starts with capitals, "Fecha_Registro", unlike the other lower-case keys. A
         * response spelling it "fecha_registro" would leave this field null, because Gson matches
         * keys case-sensitively.
         */
        @SerializedName("Fecha_Registro")
        @Expose
        private String fechaRegistro;
        @SerializedName("id_direccion")
        @Expose
        private String idDireccion;

        @SerializedName("pdf_link")
        @Expose
        private String pdfLink;

        public String getIdProforma() {
            return idProforma;
        }

        public void setIdProforma(String idProforma) {
            this.idProforma = idProforma;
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


        public String getId_comercio() {
            return id_comercio;
        }

        public void setId_comercio(String id_comercio) {
            this.id_comercio = id_comercio;
        }

        public String getEmpresa() {
            return empresa;
        }

        public void setEmpresa(String empresa) {
            this.empresa = empresa;
        }

        public String getIdEstado() {
            return idEstado;
        }

        public void setIdEstado(String idEstado) {
            this.idEstado = idEstado;
        }

        public String getEstado() {
            return estado;
        }

        public void setEstado(String estado) {
            this.estado = estado;
        }

        public String getFechaRegistro() {
            return fechaRegistro;
        }

        public void setFechaRegistro(String fechaRegistro) {
            this.fechaRegistro = fechaRegistro;
        }

        public String getIdDireccion() {
            return idDireccion;
        }

        public void setIdDireccion(String idDireccion) {
            this.idDireccion = idDireccion;
        }

        public String getPdfLink() {
            return pdfLink;
        }

        public void setPdfLink(String pdfLink) {
            this.pdfLink = pdfLink;
        }


    }

    /**
     * Inner class pairing an id with an imagen value, both Strings. It is used as the element type
     * of the unannotated imagen_recetas list of the enclosing RecetaJson.
     */
    public class Imagen_recetas {
        @SerializedName("id")
        @Expose
        private String id;

        @SerializedName("imagen")
        @Expose
        private String imagen;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getImagen() {
            return imagen;
        }

        public void setImagen(String imagen) {
            this.imagen = imagen;
        }
    }
}
