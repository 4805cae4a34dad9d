/*
 * Maps one paginated JSON response onto Java objects through Gson: three Integer paging fields
 * plus a listado array whose elements become Listado records, each holding flat String fields and
 * three nested arrays read into Videollamada, TiposPago and DatosFactura lists. Gson fills each
 * field from the JSON key its @SerializedName names exactly, and application code then reads the
 * result through the getters. Every class follows one pattern per field: a getter, a void setter
 * and a with method that assigns and returns this so calls can be chained. No method validates,
 * converts or copies anything, so values reach callers as the JSON held them, and any missing key
 * leaves its field null.
 */
package com.renrarel.medicinets.json;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Top-level result object with no logic of its own, so the paging numbers and the list agree only
 * as far as the JSON that filled them agrees; nothing checks, for example, that listado has at
 * most porPagina entries.
 */
public class VerCitasJson {
    @SerializedName("totalPaginas")
    @Expose
    private Integer totalPaginas;
    @SerializedName("porPagina")
    @Expose
    private Integer porPagina;
    @SerializedName("paginaActual")
    @Expose
    private Integer paginaActual;
    /**
     * Starts as null rather than an empty list, so a response without the listado key, or with
     * listado set to null, makes getListado() return null; check for null before iterating.
     */
    @SerializedName("listado")
    @Expose
    private List<Listado> listado = null;



    /**
     * Boxed Integer: when the key is missing this returns null, and assigning it straight to an
     * int, as in int total = json.getTotalPaginas(), throws NullPointerException on unboxing.
     */
    public Integer getTotalPaginas() {
        return totalPaginas;
    }

    public void setTotalPaginas(Integer totalPaginas) {
        this.totalPaginas = totalPaginas;
    }

    /**
     * Assigns in place and returns this rather than a new object, so
     * json.withTotalPaginas(3).withPaginaActual(1) mutates and returns the same instance, and
     * every other holder of that reference sees both changes.
     */
    public VerCitasJson withTotalPaginas(Integer totalPaginas) {
        this.totalPaginas = totalPaginas;
        return this;
    }

    public Integer getPorPagina() {
        return porPagina;
    }

    public void setPorPagina(Integer porPagina) {
        this.porPagina = porPagina;
    }

    public VerCitasJson withPorPagina(Integer porPagina) {
        this.porPagina = porPagina;
        return this;
    }

    public Integer getPaginaActual() {
        return paginaActual;
    }

    public void setPaginaActual(Integer paginaActual) {
        this.paginaActual = paginaActual;
    }

    public VerCitasJson withPaginaActual(Integer paginaActual) {
        this.paginaActual = paginaActual;
        return this;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing elements through it
     * changes this object's contents.
     */
    public List<Listado> getListado() {
        return listado;
    }

    /**
     * Stores the caller's list reference as given, null included; later changes made to that list
     * show through getListado().
     */
    public void setListado(List<Listado> listado) {
        this.listado = listado;
    }

    public VerCitasJson withListado(List<Listado> listado) {
        this.listado = listado;
        return this;
    }


    /**
     * One element of the listado array. As a non-static inner class, an instance made in Java code
     * needs an enclosing VerCitasJson, written outer.new Listado(). Every scalar field is a String
     * whatever its JSON type, so values that look numeric, such as ids, prices and coordinates,
     * must be parsed by the caller.
     */
    public class Listado {

        /**
         * Kept as a String even when the server sends a number, because Gson's String adapter
         * accepts JSON numbers and booleans and stores their text, so 42 arrives as "42"; compare
         * ids with equals, not ==.
         */
        @SerializedName("id")
        @Expose
        private String id;
        @SerializedName("id_paciente")
        @Expose
        private String idPaciente;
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
        /**
         * razon_social_paciente and nit_paciente sit flat on the record, apart from the
         * Datos_Factura array further down; the two sources are filled independently and nothing
         * here keeps them equal.
         */
        @SerializedName("razon_social_paciente")
        @Expose
        private String razonSocialPaciente;
        @SerializedName("nit_paciente")
        @Expose
        private String nitPaciente;
        @SerializedName("id_medico")
        @Expose
        private String idMedico;
        /**
         * A String, not a boolean: a JSON true arrives as "true" and a number 1 as "1", so any
         * test must match the exact text the server sends.
         */
        @SerializedName("pagado")
        @Expose
        private String pagado;
        @SerializedName("medico_nombre")
        @Expose
        private String medicoNombre;
        @SerializedName("medico_apellidos")
        @Expose
        private String medicoApellidos;
        /**
         * imagen_perfil and celular lack the _paciente suffix, so they read different JSON keys
         * than imagen_paciente and celular_paciente, and each pair's setters change only their own
         * field.
         */
        @SerializedName("imagen_perfil")
        @Expose
        private String imagenPerfil;
        @SerializedName("celular")
        @Expose
        private String celular;
        @SerializedName("resumen_perfil")
        @Expose
        private String resumenPerfil;
        /**
         * Text like the price fields; arithmetic needs parsing first, for example with
         * Double.parseDouble, which throws NumberFormatException on non-numeric text.
         */
        @SerializedName("comision_por_pago_online")
        @Expose
        private String comisionPorPagoOnline;
        @SerializedName("id_centro_salud")
        @Expose
        private String idCentroSalud;
        @SerializedName("nombre_centro_salud")
        @Expose
        private String nombreCentroSalud;
        @SerializedName("nombre_modalidad_cita")
        @Expose
        private String nombreModalidadCita;
        @SerializedName("id_seguro_paciente")
        @Expose
        private String idSeguroPaciente;
        @SerializedName("nombre_seguro")
        @Expose
        private String nombreSeguro;
        @SerializedName("nombre_tipo_seguro")
        @Expose
        private String nombreTipoSeguro;
        @SerializedName("id_servicio_medico")
        @Expose
        private String idServicioMedico;
        @SerializedName("nombre_servicio_medico")
        @Expose
        private String nombreServicioMedico;
        /**
         * fecha and hora arrive as two separate strings in whatever format the server uses;
         * nothing parses or combines them here, so building a date-time from them is left to the
         * caller.
         */
        @SerializedName("fecha")
        @Expose
        private String fecha;
        @SerializedName("hora")
        @Expose
        private String hora;
        @SerializedName("motivo")
        @Expose
        private String motivo;
        /**
         * estado, estado_nombre and estado_color are three independent strings; none is derived
         * from another, so changing one through a setter leaves the other two as they were.
         */
        @SerializedName("estado")
        @Expose
        private String estado;
        @SerializedName("estado_nombre")
        @Expose
        private String estadoNombre;
        @SerializedName("estado_color")
        @Expose
        private String estadoColor;
        @SerializedName("id_historia_clinica")
        @Expose
        private String idHistoriaClinica;
        @SerializedName("id_receta")
        @Expose
        private String idReceta;
        /**
         * Stored exactly as received with no URL parsing, and null when the key is absent.
         */
        @SerializedName("url_receta_descarga")
        @Expose
        private String urlRecetaDescarga;
        /**
         * atencion_por_llegada and atencion_por_llegada_nombre are stored separately; the second
         * is not computed from the first.
         */
        @SerializedName("atencion_por_llegada")
        @Expose
        private String atencionPorLlegada;
        @SerializedName("atencion_por_llegada_nombre")
        @Expose
        private String atencionPorLlegadaNombre;
        /**
         * latitud and longitud are strings; a consumer needing numbers parses each, so "-16.5"
         * becomes -16.5, and must handle null when the record carries no location.
         */
        @SerializedName("latitud")
        @Expose
        private String latitud;
        @SerializedName("longitud")
        @Expose
        private String longitud;
        @SerializedName("nombre_direccion")
        @Expose
        private String nombreDireccion;
        @SerializedName("referencia_direccion")
        @Expose
        private String referenciaDireccion;
        @SerializedName("direccion")
        @Expose
        private String direccion;
        /**
         * precio, porcentaje_cubre_seguro, precio_cubre_seguro and precio_servicio are separate
         * strings; none is computed from the others here, so any relation between them holds only
         * if the server sent consistent values.
         */
        @SerializedName("precio")
        @Expose
        private String precio;
        @SerializedName("porcentaje_cubre_seguro")
        @Expose
        private String porcentajeCubreSeguro;
        @SerializedName("precio_cubre_seguro")
        @Expose
        private String precioCubreSeguro;
        @SerializedName("precio_servicio")
        @Expose
        private String precioServicio;
        /**
         * id_tipo_pago and nombre_tipo_pago are stored flat here, while tipos_pagos below holds a
         * list of id and nombre pairs; nothing in this class links the two.
         */
        @SerializedName("id_tipo_pago")
        @Expose
        private String idTipoPago;
        @SerializedName("nombre_tipo_pago")
        @Expose
        private String nombreTipoPago;
        @SerializedName("url_descarga_cita_medica")
        @Expose
        private String urlDescargaCitaMedica;
        /**
         * The three nested arrays start null like listado. TiposPago and Videollamada are declared
         * on VerCitasJson rather than on Listado, while DatosFactura is declared inside Listado,
         * which decides what enclosing instance a hand-built element needs.
         */
        @SerializedName("videollamada")
        @Expose
        private List<Videollamada> videollamada = null;
        @SerializedName("tipos_pagos")
        @Expose
        private List<TiposPago> tiposPagos = null;
        /**
         * Gson matches keys case-sensitively, so only "Datos_Factura" with its capitals fills this
         * list; a response using "datos_factura" would leave it null.
         */
        @SerializedName("Datos_Factura")
        @Expose
        private List<DatosFactura> datosFactura = null;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public Listado withId(String id) {
            this.id = id;
            return this;
        }

        public String getIdPaciente() {
            return idPaciente;
        }

        public void setIdPaciente(String idPaciente) {
            this.idPaciente = idPaciente;
        }

        public Listado withIdPaciente(String idPaciente) {
            this.idPaciente = idPaciente;
            return this;
        }

        public String getNombrePaciente() {
            return nombrePaciente;
        }

        public void setNombrePaciente(String nombrePaciente) {
            this.nombrePaciente = nombrePaciente;
        }

        public Listado withNombrePaciente(String nombrePaciente) {
            this.nombrePaciente = nombrePaciente;
            return this;
        }

        public String getImagenPaciente() {
            return imagenPaciente;
        }

        public void setImagenPaciente(String imagenPaciente) {
            this.imagenPaciente = imagenPaciente;
        }

        public Listado withImagenPaciente(String imagenPaciente) {
            this.imagenPaciente = imagenPaciente;
            return this;
        }

        public String getCelularPaciente() {
            return celularPaciente;
        }

        public void setCelularPaciente(String celularPaciente) {
            this.celularPaciente = celularPaciente;
        }

        public Listado withCelularPaciente(String celularPaciente) {
            this.celularPaciente = celularPaciente;
            return this;
        }

        public String getCorreoPaciente() {
            return correoPaciente;
        }

        public void setCorreoPaciente(String correoPaciente) {
            this.correoPaciente = correoPaciente;
        }

        public Listado withCorreoPaciente(String correoPaciente) {
            this.correoPaciente = correoPaciente;
            return this;
        }

        public String getRazonSocialPaciente() {
            return razonSocialPaciente;
        }

        public void setRazonSocialPaciente(String razonSocialPaciente) {
            this.razonSocialPaciente = razonSocialPaciente;
        }

        public Listado withRazonSocialPaciente(String razonSocialPaciente) {
            this.razonSocialPaciente = razonSocialPaciente;
            return this;
        }

        public String getNitPaciente() {
            return nitPaciente;
        }

        public void setNitPaciente(String nitPaciente) {
            this.nitPaciente = nitPaciente;
        }

        public Listado withNitPaciente(String nitPaciente) {
            this.nitPaciente = nitPaciente;
            return this;
        }

        public String getIdMedico() {
            return idMedico;
        }

        public void setIdMedico(String idMedico) {
            this.idMedico = idMedico;
        }

        public Listado withIdMedico(String idMedico) {
            this.idMedico = idMedico;
            return this;
        }

        public String getPagado() {
            return pagado;
        }

        public void setPagado(String pagado) {
            this.pagado = pagado;
        }

        public Listado withPagado(String pagado) {
            this.pagado = pagado;
            return this;
        }

        public String getMedicoNombre() {
            return medicoNombre;
        }

        public void setMedicoNombre(String medicoNombre) {
            this.medicoNombre = medicoNombre;
        }

        public Listado withMedicoNombre(String medicoNombre) {
            this.medicoNombre = medicoNombre;
            return this;
        }

        public String getMedicoApellidos() {
            return medicoApellidos;
        }

        public void setMedicoApellidos(String medicoApellidos) {
            this.medicoApellidos = medicoApellidos;
        }

        public Listado withMedicoApellidos(String medicoApellidos) {
            this.medicoApellidos = medicoApellidos;
            return this;
        }

        public String getImagenPerfil() {
            return imagenPerfil;
        }

        public void setImagenPerfil(String imagenPerfil) {
            this.imagenPerfil = imagenPerfil;
        }

        public Listado withImagenPerfil(String imagenPerfil) {
            this.imagenPerfil = imagenPerfil;
            return this;
        }

        public String getCelular() {
            return celular;
        }

        public void setCelular(String celular) {
            this.celular = celular;
        }

        public Listado withCelular(String celular) {
            this.celular = celular;
            return this;
        }

        public String getResumenPerfil() {
            return resumenPerfil;
        }

        public void setResumenPerfil(String resumenPerfil) {
            this.resumenPerfil = resumenPerfil;
        }

        public Listado withResumenPerfil(String resumenPerfil) {
            this.resumenPerfil = resumenPerfil;
            return this;
        }

        public String getComisionPorPagoOnline() {
            return comisionPorPagoOnline;
        }

        public void setComisionPorPagoOnline(String comisionPorPagoOnline) {
            this.comisionPorPagoOnline = comisionPorPagoOnline;
        }

        public Listado withComisionPorPagoOnline(String comisionPorPagoOnline) {
            this.comisionPorPagoOnline = comisionPorPagoOnline;
            return this;
        }

        public String getIdCentroSalud() {
            return idCentroSalud;
        }

        public void setIdCentroSalud(String idCentroSalud) {
            this.idCentroSalud = idCentroSalud;
        }

        public Listado withIdCentroSalud(String idCentroSalud) {
            this.idCentroSalud = idCentroSalud;
            return this;
        }

        public String getNombreCentroSalud() {
            return nombreCentroSalud;
        }

        public void setNombreCentroSalud(String nombreCentroSalud) {
            this.nombreCentroSalud = nombreCentroSalud;
        }

        public Listado withNombreCentroSalud(String nombreCentroSalud) {
            this.nombreCentroSalud = nombreCentroSalud;
            return this;
        }

        public String getNombreModalidadCita() {
            return nombreModalidadCita;
        }

        public void setNombreModalidadCita(String nombreModalidadCita) {
            this.nombreModalidadCita = nombreModalidadCita;
        }

        public Listado withNombreModalidadCita(String nombreModalidadCita) {
            this.nombreModalidadCita = nombreModalidadCita;
            return this;
        }

        public String getIdSeguroPaciente() {
            return idSeguroPaciente;
        }

        public void setIdSeguroPaciente(String idSeguroPaciente) {
            this.idSeguroPaciente = idSeguroPaciente;
        }

        public Listado withIdSeguroPaciente(String idSeguroPaciente) {
            this.idSeguroPaciente = idSeguroPaciente;
            return this;
        }

        public String getNombreSeguro() {
            return nombreSeguro;
        }

        public void setNombreSeguro(String nombreSeguro) {
            this.nombreSeguro = nombreSeguro;
        }

        public Listado withNombreSeguro(String nombreSeguro) {
            this.nombreSeguro = nombreSeguro;
            return this;
        }

        public String getNombreTipoSeguro() {
            return nombreTipoSeguro;
        }

        public void setNombreTipoSeguro(String nombreTipoSeguro) {
            this.nombreTipoSeguro = nombreTipoSeguro;
        }

        public Listado withNombreTipoSeguro(String nombreTipoSeguro) {
            this.nombreTipoSeguro = nombreTipoSeguro;
            return this;
        }

        public String getIdServicioMedico() {
            return idServicioMedico;
        }

        public void setIdServicioMedico(String idServicioMedico) {
            this.idServicioMedico = idServicioMedico;
        }

        public Listado withIdServicioMedico(String idServicioMedico) {
            this.idServicioMedico = idServicioMedico;
            return this;
        }

        public String getNombreServicioMedico() {
            return nombreServicioMedico;
        }

        public void setNombreServicioMedico(String nombreServicioMedico) {
            this.nombreServicioMedico = nombreServicioMedico;
        }

        public Listado withNombreServicioMedico(String nombreServicioMedico) {
            this.nombreServicioMedico = nombreServicioMedico;
            return this;
        }

        public String getFecha() {
            return fecha;
        }

        public void setFecha(String fecha) {
            this.fecha = fecha;
        }

        public Listado withFecha(String fecha) {
            this.fecha = fecha;
            return this;
        }

        public String getHora() {
            return hora;
        }

        public void setHora(String hora) {
            this.hora = hora;
        }

        public Listado withHora(String hora) {
            this.hora = hora;
            return this;
        }

        public String getMotivo() {
            return motivo;
        }

        public void setMotivo(String motivo) {
            this.motivo = motivo;
        }

        public Listado withMotivo(String motivo) {
            this.motivo = motivo;
            return this;
        }

        public String getEstado() {
            return estado;
        }

        public void setEstado(String estado) {
            this.estado = estado;
        }

        public Listado withEstado(String estado) {
            this.estado = estado;
            return this;
        }

        public String getEstadoNombre() {
            return estadoNombre;
        }

        public void setEstadoNombre(String estadoNombre) {
            this.estadoNombre = estadoNombre;
        }

        public Listado withEstadoNombre(String estadoNombre) {
            this.estadoNombre = estadoNombre;
            return this;
        }

        public String getEstadoColor() {
            return estadoColor;
        }

        public void setEstadoColor(String estadoColor) {
            this.estadoColor = estadoColor;
        }

        public Listado withEstadoColor(String estadoColor) {
            this.estadoColor = estadoColor;
            return this;
        }

        public String getIdHistoriaClinica() {
            return idHistoriaClinica;
        }

        public void setIdHistoriaClinica(String idHistoriaClinica) {
            this.idHistoriaClinica = idHistoriaClinica;
        }

        public Listado withIdHistoriaClinica(String idHistoriaClinica) {
            this.idHistoriaClinica = idHistoriaClinica;
            return this;
        }

        public String getIdReceta() {
            return idReceta;
        }

        public void setIdReceta(String idReceta) {
            this.idReceta = idReceta;
        }

        public Listado withIdReceta(String idReceta) {
            this.idReceta = idReceta;
            return this;
        }

        public String getUrlRecetaDescarga() {
            return urlRecetaDescarga;
        }

        public void setUrlRecetaDescarga(String urlRecetaDescarga) {
            this.urlRecetaDescarga = urlRecetaDescarga;
        }

        public Listado withUrlRecetaDescarga(String urlRecetaDescarga) {
            this.urlRecetaDescarga = urlRecetaDescarga;
            return this;
        }

        public String getAtencionPorLlegada() {
            return atencionPorLlegada;
        }

        public void setAtencionPorLlegada(String atencionPorLlegada) {
            this.atencionPorLlegada = atencionPorLlegada;
        }

        public Listado withAtencionPorLlegada(String atencionPorLlegada) {
            this.atencionPorLlegada = atencionPorLlegada;
            return this;
        }

        public String getAtencionPorLlegadaNombre() {
            return atencionPorLlegadaNombre;
        }

        public void setAtencionPorLlegadaNombre(String atencionPorLlegadaNombre) {
            this.atencionPorLlegadaNombre = atencionPorLlegadaNombre;
        }

        public Listado withAtencionPorLlegadaNombre(String atencionPorLlegadaNombre) {
            this.atencionPorLlegadaNombre = atencionPorLlegadaNombre;
            return this;
        }

        public String getLatitud() {
            return latitud;
        }

        public void setLatitud(String latitud) {
            this.latitud = latitud;
        }

        public Listado withLatitud(String latitud) {
            this.latitud = latitud;
            return this;
        }

        public String getLongitud() {
            return longitud;
        }

        public void setLongitud(String longitud) {
            this.longitud = longitud;
        }

        public Listado withLongitud(String longitud) {
            this.longitud = longitud;
            return this;
        }

        public String getNombreDireccion() {
            return nombreDireccion;
        }

        public void setNombreDireccion(String nombreDireccion) {
            this.nombreDireccion = nombreDireccion;
        }

        public Listado withNombreDireccion(String nombreDireccion) {
            this.nombreDireccion = nombreDireccion;
            return this;
        }

        public String getReferenciaDireccion() {
            return referenciaDireccion;
        }

        public void setReferenciaDireccion(String referenciaDireccion) {
            this.referenciaDireccion = referenciaDireccion;
        }

        public Listado withReferenciaDireccion(String referenciaDireccion) {
            this.referenciaDireccion = referenciaDireccion;
            return this;
        }

        public String getDireccion() {
            return direccion;
        }

        public void setDireccion(String direccion) {
            this.direccion = direccion;
        }

        public Listado withDireccion(String direccion) {
            this.direccion = direccion;
            return this;
        }

        public String getPrecio() {
            return precio;
        }

        public void setPrecio(String precio) {
            this.precio = precio;
        }

        public Listado withPrecio(String precio) {
            this.precio = precio;
            return this;
        }

        public String getPorcentajeCubreSeguro() {
            return porcentajeCubreSeguro;
        }

        public void setPorcentajeCubreSeguro(String porcentajeCubreSeguro) {
            this.porcentajeCubreSeguro = porcentajeCubreSeguro;
        }

        public Listado withPorcentajeCubreSeguro(String porcentajeCubreSeguro) {
            this.porcentajeCubreSeguro = porcentajeCubreSeguro;
            return this;
        }

        public String getPrecioCubreSeguro() {
            return precioCubreSeguro;
        }

        public void setPrecioCubreSeguro(String precioCubreSeguro) {
            this.precioCubreSeguro = precioCubreSeguro;
        }

        public Listado withPrecioCubreSeguro(String precioCubreSeguro) {
            this.precioCubreSeguro = precioCubreSeguro;
            return this;
        }

        public String getPrecioServicio() {
            return precioServicio;
        }

        public void setPrecioServicio(String precioServicio) {
            this.precioServicio = precioServicio;
        }

        public Listado withPrecioServicio(String precioServicio) {
            this.precioServicio = precioServicio;
            return this;
        }

        public String getIdTipoPago() {
            return idTipoPago;
        }

        public void setIdTipoPago(String idTipoPago) {
            this.idTipoPago = idTipoPago;
        }

        public Listado withIdTipoPago(String idTipoPago) {
            this.idTipoPago = idTipoPago;
            return this;
        }

        public String getNombreTipoPago() {
            return nombreTipoPago;
        }

        public void setNombreTipoPago(String nombreTipoPago) {
            this.nombreTipoPago = nombreTipoPago;
        }

        public Listado withNombreTipoPago(String nombreTipoPago) {
            this.nombreTipoPago = nombreTipoPago;
            return this;
        }

        public String getUrlDescargaCitaMedica() {
            return urlDescargaCitaMedica;
        }

        public void setUrlDescargaCitaMedica(String urlDescargaCitaMedica) {
            this.urlDescargaCitaMedica = urlDescargaCitaMedica;
        }

        public Listado withUrlDescargaCitaMedica(String urlDescargaCitaMedica) {
            this.urlDescargaCitaMedica = urlDescargaCitaMedica;
            return this;
        }

        /**
         * Returns the stored list, not a copy, or null when the videollamada array was absent.
         */
        public List<Videollamada> getVideollamada() {
            return videollamada;
        }

        public void setVideollamada(List<Videollamada> videollamada) {
            this.videollamada = videollamada;
        }

        public Listado withVideollamada(List<Videollamada> videollamada) {
            this.videollamada = videollamada;
            return this;
        }

        public List<TiposPago> getTiposPagos() {
            return tiposPagos;
        }

        public void setTiposPagos(List<TiposPago> tiposPagos) {
            this.tiposPagos = tiposPagos;
        }

        public Listado withTiposPagos(List<TiposPago> tiposPagos) {
            this.tiposPagos = tiposPagos;
            return this;
        }

        /**
         * Returns the stored list or null; because of the capitalised key, an unexpected null here
         * may mean the key's spelling differs, not that no data was sent.
         */
        public List<DatosFactura> getDatosFactura() {
            return datosFactura;
        }

        public void setDatosFactura(List<DatosFactura> datosFactura) {
            this.datosFactura = datosFactura;
        }

        /**
         * Like every with method in these classes, it replaces the reference and returns this same
         * Listado, so chaining configures one object rather than producing copies.
         */
        public Listado withDatosFactura(List<DatosFactura> datosFactura) {
            this.datosFactura = datosFactura;
            return this;
        }

        /**
         * Element of Datos_Factura. Being an inner class of the inner class Listado, a hand-built
         * instance needs a Listado, as in listado.new DatosFactura(), and that Listado in turn
         * needs a VerCitasJson.
         */
        public class DatosFactura {

            /**
             * Keyed as nit and razon_social, without the _paciente suffix used on Listado's
             * fields, so the two pairs never receive each other's values.
             */
            @SerializedName("nit")
            @Expose
            private String nit;
            @SerializedName("razon_social")
            @Expose
            private String razonSocial;

            public String getNit() {
                return nit;
            }

            public void setNit(String nit) {
                this.nit = nit;
            }

            public DatosFactura withNit(String nit) {
                this.nit = nit;
                return this;
            }

            public String getRazonSocial() {
                return razonSocial;
            }

            public void setRazonSocial(String razonSocial) {
                this.razonSocial = razonSocial;
            }

            public DatosFactura withRazonSocial(String razonSocial) {
                this.razonSocial = razonSocial;
                return this;
            }

        }

    }



    /**
     * Element of tipos_pagos holding an id and a nombre, both strings. It is declared on
     * VerCitasJson, so outside code creates one with a VerCitasJson instance, verCitas.new
     * TiposPago(), even though its list lives on Listado.
     */
    public class TiposPago {

        @SerializedName("id")
        @Expose
        private String id;
        @SerializedName("nombre")
        @Expose
        private String nombre;

        /**
         * The id is a String, so comparisons with other ids need equals rather than ==.
         */
        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public TiposPago withId(String id) {
            this.id = id;
            return this;
        }

        public String getNombre() {
            return nombre;
        }

        public void setNombre(String nombre) {
            this.nombre = nombre;
        }

        public TiposPago withNombre(String nombre) {
            this.nombre = nombre;
            return this;
        }

    }

    /**
     * Element of the videollamada array, declared on VerCitasJson like TiposPago; its fecha and
     * hora are its own fields and are not tied to Listado's fecha and hora.
     */
    public class Videollamada {

        @SerializedName("fecha")
        @Expose
        private String fecha;
        @SerializedName("hora")
        @Expose
        private String hora;
        /**
         * Text like the other fields; Integer.parseInt("30") gives 30, while parseInt throws
         * NumberFormatException on a value such as "30.5".
         */
        @SerializedName("minutos")
        @Expose
        private String minutos;
        @SerializedName("url_videollamada")
        @Expose
        private String urlVideollamada;

        public String getFecha() {
            return fecha;
        }

        public void setFecha(String fecha) {
            this.fecha = fecha;
        }

        public Videollamada withFecha(String fecha) {
            this.fecha = fecha;
            return this;
        }

        public String getHora() {
            return hora;
        }

        public void setHora(String hora) {
            this.hora = hora;
        }

        public Videollamada withHora(String hora) {
            this.hora = hora;
            return this;
        }

        public String getMinutos() {
            return minutos;
        }

        public void setMinutos(String minutos) {
            this.minutos = minutos;
        }

        public Videollamada withMinutos(String minutos) {
            this.minutos = minutos;
            return this;
        }

        /**
         * Returns the URL string exactly as received, or null if url_videollamada was absent from
         * this element.
         */
        public String getUrlVideollamada() {
            return urlVideollamada;
        }

        public void setUrlVideollamada(String urlVideollamada) {
            this.urlVideollamada = urlVideollamada;
        }

        /**
         * Assigns and returns this Videollamada for chaining, matching the with methods on the
         * other classes.
         */
        public Videollamada withUrlVideollamada(String urlVideollamada) {
            this.urlVideollamada = urlVideollamada;
            return this;
        }

    }


}
