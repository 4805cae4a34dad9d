/*
 * Defines a Gson-mapped data holder for one clinical history record read from JSON: flat string
 * fields for the appointment, patient, doctor, status and download link, plus a detail tree nested
 * three levels deep. Each JSON key is bound to a field through @SerializedName, so Gson fills the
 * fields by reflection and the class does no parsing or validation of its own. Every value,
 * including ids, dates and times, stays a String exactly as the JSON carried it. Each field has a
 * getter, a setter and a with-method that sets the field and returns the same object so calls can
 * be chained. The nested levels Detalle, Hijo and Hijo1 repeat the same six keys, and the deepest
 * level's children are left untyped.
 */
package com.renrarel.medicinets.json;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Has only the implicit no-argument constructor, so an instance starts empty and is filled
 * afterwards; any key absent from the JSON leaves its field null.
 */
public class HistorialClinicoJson {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("fecha")
    @Expose
    private String fecha;
    /**
     * Kept as a string even though it is an id, so comparisons are textual: "07" and "7" are
     * different values.
     */
    @SerializedName("id_cita_medica")
    @Expose
    private String idCitaMedica;
    /**
     * Date and hour of the appointment arrive as two separate strings in whatever format the JSON
     * uses; nothing here combines or parses them.
     */
    @SerializedName("fecha_cita_medica")
    @Expose
    private String fechaCitaMedica;
    @SerializedName("hora_cita_medica")
    @Expose
    private String horaCitaMedica;
    /**
     * The patient fields (name, image, cell, email, razon social, NIT) are plain strings copied
     * from the JSON; an empty or missing value is kept as empty or null, never rejected.
     */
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
    @SerializedName("nit_paciente")
    @Expose
    private String nitPaciente;
    /**
     * Doctor name and surnames come as two keys; a caller that wants the full name must join them
     * itself.
     */
    @SerializedName("medico_nombre")
    @Expose
    private String medicoNombre;
    @SerializedName("medico_apellidos")
    @Expose
    private String medicoApellidos;
    @SerializedName("imagen_perfil")
    @Expose
    private String imagenPerfil;
    /**
     * estado holds the raw status value, while "nombre_estado" is bound to a separate field; the
     * class keeps the two independent and never checks that they match.
     */
    @SerializedName("estado")
    @Expose
    private String estado;
    /**
     * Stored as received; nothing here checks that it is a well-formed URL.
     */
    @SerializedName("url_historia_clinica_descarga")
    @Expose
    private String urlHistoriaClinicaDescarga;
    @SerializedName("nombre_estado")
    @Expose
    private String nombreEstado;
    /**
     * Same string treatment as the other ids; null when the key is absent.
     */
    @SerializedName("id_receta")
    @Expose
    private String idReceta;
    /**
     * Initialised to null, so a response without "detalle", or with "detalle": null, yields null
     * rather than an empty list, while an empty JSON array yields an empty list. Callers should
     * test for null before iterating.
     */
    @SerializedName("detalle")
    @Expose
    private List<Detalle> detalle = null;

    /**
     * Returns null until Gson or a setter has filled the field; the same holds for every getter in
     * this class and its nested classes.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Sets the field and returns this, which allows chains such as new
     * HistorialClinicoJson().withId("7").withFecha("x") to build a full object in one expression;
     * every other with-method here follows the same pattern.
     */
    public HistorialClinicoJson withId(String id) {
        this.id = id;
        return this;
    }

    public String getFecha() {
        return fecha;
    }

    public void setFecha(String fecha) {
        this.fecha = fecha;
    }

    public HistorialClinicoJson withFecha(String fecha) {
        this.fecha = fecha;
        return this;
    }

    public String getIdCitaMedica() {
        return idCitaMedica;
    }

    public void setIdCitaMedica(String idCitaMedica) {
        this.idCitaMedica = idCitaMedica;
    }

    public HistorialClinicoJson withIdCitaMedica(String idCitaMedica) {
        this.idCitaMedica = idCitaMedica;
        return this;
    }

    public String getFechaCitaMedica() {
        return fechaCitaMedica;
    }

    public void setFechaCitaMedica(String fechaCitaMedica) {
        this.fechaCitaMedica = fechaCitaMedica;
    }

    public HistorialClinicoJson withFechaCitaMedica(String fechaCitaMedica) {
        this.fechaCitaMedica = fechaCitaMedica;
        return this;
    }

    public String getHoraCitaMedica() {
        return horaCitaMedica;
    }

    public void setHoraCitaMedica(String horaCitaMedica) {
        this.horaCitaMedica = horaCitaMedica;
    }

    public HistorialClinicoJson withHoraCitaMedica(String horaCitaMedica) {
        this.horaCitaMedica = horaCitaMedica;
        return this;
    }

    public String getNombrePaciente() {
        return nombrePaciente;
    }

    public void setNombrePaciente(String nombrePaciente) {
        this.nombrePaciente = nombrePaciente;
    }

    public HistorialClinicoJson withNombrePaciente(String nombrePaciente) {
        this.nombrePaciente = nombrePaciente;
        return this;
    }

    public String getImagenPaciente() {
        return imagenPaciente;
    }

    public void setImagenPaciente(String imagenPaciente) {
        this.imagenPaciente = imagenPaciente;
    }

    public HistorialClinicoJson withImagenPaciente(String imagenPaciente) {
        this.imagenPaciente = imagenPaciente;
        return this;
    }

    public String getCelularPaciente() {
        return celularPaciente;
    }

    public void setCelularPaciente(String celularPaciente) {
        this.celularPaciente = celularPaciente;
    }

    public HistorialClinicoJson withCelularPaciente(String celularPaciente) {
        this.celularPaciente = celularPaciente;
        return this;
    }

    public String getCorreoPaciente() {
        return correoPaciente;
    }

    public void setCorreoPaciente(String correoPaciente) {
        this.correoPaciente = correoPaciente;
    }

    public HistorialClinicoJson withCorreoPaciente(String correoPaciente) {
        this.correoPaciente = correoPaciente;
        return this;
    }

    public String getRazonSocialPaciente() {
        return razonSocialPaciente;
    }

    public void setRazonSocialPaciente(String razonSocialPaciente) {
        this.razonSocialPaciente = razonSocialPaciente;
    }

    public HistorialClinicoJson withRazonSocialPaciente(String razonSocialPaciente) {
        this.razonSocialPaciente = razonSocialPaciente;
        return this;
    }

    public String getNitPaciente() {
        return nitPaciente;
    }

    public void setNitPaciente(String nitPaciente) {
        this.nitPaciente = nitPaciente;
    }

    public HistorialClinicoJson withNitPaciente(String nitPaciente) {
        this.nitPaciente = nitPaciente;
        return this;
    }

    public String getMedicoNombre() {
        return medicoNombre;
    }

    public void setMedicoNombre(String medicoNombre) {
        this.medicoNombre = medicoNombre;
    }

    public HistorialClinicoJson withMedicoNombre(String medicoNombre) {
        this.medicoNombre = medicoNombre;
        return this;
    }

    public String getMedicoApellidos() {
        return medicoApellidos;
    }

    public void setMedicoApellidos(String medicoApellidos) {
        this.medicoApellidos = medicoApellidos;
    }

    public HistorialClinicoJson withMedicoApellidos(String medicoApellidos) {
        this.medicoApellidos = medicoApellidos;
        return this;
    }

    public String getImagenPerfil() {
        return imagenPerfil;
    }

    public void setImagenPerfil(String imagenPerfil) {
        this.imagenPerfil = imagenPerfil;
    }

    public HistorialClinicoJson withImagenPerfil(String imagenPerfil) {
        this.imagenPerfil = imagenPerfil;
        return this;
    }

    public String getEstado() {
        return estado;
    }

    public void setEstado(String estado) {
        this.estado = estado;
    }

    public HistorialClinicoJson withEstado(String estado) {
        this.estado = estado;
        return this;
    }

    public String getUrlHistoriaClinicaDescarga() {
        return urlHistoriaClinicaDescarga;
    }

    public void setUrlHistoriaClinicaDescarga(String urlHistoriaClinicaDescarga) {
        this.urlHistoriaClinicaDescarga = urlHistoriaClinicaDescarga;
    }

    public HistorialClinicoJson withUrlHistoriaClinicaDescarga(String urlHistoriaClinicaDescarga) {
        this.urlHistoriaClinicaDescarga = urlHistoriaClinicaDescarga;
        return this;
    }

    public String getNombreEstado() {
        return nombreEstado;
    }

    public void setNombreEstado(String nombreEstado) {
        this.nombreEstado = nombreEstado;
    }

    public HistorialClinicoJson withNombreEstado(String nombreEstado) {
        this.nombreEstado = nombreEstado;
        return this;
    }

    public String getIdReceta() {
        return idReceta;
    }

    public void setIdReceta(String idReceta) {
        this.idReceta = idReceta;
    }

    public HistorialClinicoJson withIdReceta(String idReceta) {
        this.idReceta = idReceta;
        return this;
    }

    /**
     * Returns the list held by the field itself, so adding or removing entries through the result
     * changes this object.
     */
    public List<Detalle> getDetalle() {
        return detalle;
    }

    /**
     * Keeps the caller's list reference; later changes the caller makes to that list show up here.
     */
    public void setDetalle(List<Detalle> detalle) {
        this.detalle = detalle;
    }

    public HistorialClinicoJson withDetalle(List<Detalle> detalle) {
        this.detalle = detalle;
        return this;
    }

    /**
     * One top-level node of the detail tree. Declared as a non-static inner class, so creating one
     * in Java code needs an enclosing instance, as in historial.new Detalle().
     */
    public class Detalle {

        @SerializedName("id")
        @Expose
        private String id;
        @SerializedName("nombre")
        @Expose
        private String nombre;
        @SerializedName("id_padre_datos")
        @Expose
        private String idPadreDatos;
        @SerializedName("tipo")
        @Expose
        private String tipo;
        @SerializedName("datos_escritos")
        @Expose
        private String datosEscritos;
        /**
         * Children are typed as Detalle.Hijo, the second level; a node with no "hijos" key leaves
         * this null. Example: {"id":"1","hijos":[{"id":"2"}]} gives a Detalle with id "1" whose
         * list holds one Hijo with id "2".
         */
        @SerializedName("hijos")
        @Expose
        private List<Detalle.Hijo> hijos = null;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * Returns the Detalle itself, not the outer HistorialClinicoJson, so a chain started on a
         * node stays on that node.
         */
        public Detalle withId(String id) {
            this.id = id;
            return this;
        }

        public String getNombre() {
            return nombre;
        }

        public void setNombre(String nombre) {
            this.nombre = nombre;
        }

        public Detalle withNombre(String nombre) {
            this.nombre = nombre;
            return this;
        }

        public String getIdPadreDatos() {
            return idPadreDatos;
        }

        public void setIdPadreDatos(String idPadreDatos) {
            this.idPadreDatos = idPadreDatos;
        }

        public Detalle withIdPadreDatos(String idPadreDatos) {
            this.idPadreDatos = idPadreDatos;
            return this;
        }

        public String getTipo() {
            return tipo;
        }

        public void setTipo(String tipo) {
            this.tipo = tipo;
        }

        public Detalle withTipo(String tipo) {
            this.tipo = tipo;
            return this;
        }

        public String getDatosEscritos() {
            return datosEscritos;
        }

        public void setDatosEscritos(String datosEscritos) {
            this.datosEscritos = datosEscritos;
        }

        public Detalle withDatosEscritos(String datosEscritos) {
            this.datosEscritos = datosEscritos;
            return this;
        }

        /**
         * Gives back the stored list directly, so edits through it alter this node's children.
         */
        public List<Detalle.Hijo> getHijos() {
            return hijos;
        }

        public void setHijos(List<Detalle.Hijo> hijos) {
            this.hijos = hijos;
        }

        public Detalle withHijos(List<Detalle.Hijo> hijos) {
            this.hijos = hijos;
            return this;
        }

        /**
         * Second-level node with the same six JSON keys as Detalle; only the element type of its
         * hijos list differs, pointing one level deeper to Hijo1. It is an inner class of Detalle,
         * so Java code creates it from a Detalle instance, as in detalle.new Hijo().
         */
        public class Hijo {

            @SerializedName("id")
            @Expose
            private String id;
            @SerializedName("nombre")
            @Expose
            private String nombre;
            /**
             * Each level carries its own "id_padre_datos" string; the actual nesting is given only
             * by which hijos list holds the node, and nothing here checks that the two agree.
             */
            @SerializedName("id_padre_datos")
            @Expose
            private String idPadreDatos;
            @SerializedName("tipo")
            @Expose
            private String tipo;
            @SerializedName("datos_escritos")
            @Expose
            private String datosEscritos;
            /**
             * Typed as Hijo1, the third and last typed level of the tree.
             */
            @SerializedName("hijos")
            @Expose
            private List<Detalle.Hijo.Hijo1> hijos = null;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public Detalle.Hijo withId(String id) {
                this.id = id;
                return this;
            }

            public String getNombre() {
                return nombre;
            }

            public void setNombre(String nombre) {
                this.nombre = nombre;
            }

            public Detalle.Hijo withNombre(String nombre) {
                this.nombre = nombre;
                return this;
            }

            public String getIdPadreDatos() {
                return idPadreDatos;
            }

            public void setIdPadreDatos(String idPadreDatos) {
                this.idPadreDatos = idPadreDatos;
            }

            public Detalle.Hijo withIdPadreDatos(String idPadreDatos) {
                this.idPadreDatos = idPadreDatos;
                return this;
            }

            public String getTipo() {
                return tipo;
            }

            public void setTipo(String tipo) {
                this.tipo = tipo;
            }

            public Detalle.Hijo withTipo(String tipo) {
                this.tipo = tipo;
                return this;
            }

            public String getDatosEscritos() {
                return datosEscritos;
            }

            public void setDatosEscritos(String datosEscritos) {
                this.datosEscritos = datosEscritos;
            }

            public Detalle.Hijo withDatosEscritos(String datosEscritos) {
                this.datosEscritos = datosEscritos;
                return this;
            }

            public List<Detalle.Hijo.Hijo1> getHijos() {
                return hijos;
            }

            public void setHijos(List<Detalle.Hijo.Hijo1> hijos) {
                this.hijos = hijos;
            }

            /**
             * Stores the list reference and returns this Hijo for chaining, matching the other
             * with-methods of this level.
             */
            public Detalle.Hijo withHijos(List<Detalle.Hijo.Hijo1> hijos) {
                this.hijos = hijos;
                return this;
            }

            /**
             * Deepest typed node; it keeps the same six keys, but its children are no longer given
             * a class, so the tree has exactly three typed levels below the record.
             */
            public class Hijo1 {

                @SerializedName("id")
                @Expose
                private String id;
                @SerializedName("nombre")
                @Expose
                private String nombre;
                @SerializedName("id_padre_datos")
                @Expose
                private String idPadreDatos;
                @SerializedName("tipo")
                @Expose
                private String tipo;
                @SerializedName("datos_escritos")
                @Expose
                private String datosEscritos;
                /**
                 * Declared as List<Object>, so Gson fills it with its generic representations:
                 * JSON objects become maps, arrays become lists, strings become String and numbers
                 * become Double under default settings. Reading deeper nodes therefore needs casts
                 * on those values rather than typed getters.
                 */
                @SerializedName("hijos")
                @Expose
                private List<Object> hijos = null;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public Detalle.Hijo.Hijo1 withId(String id) {
                    this.id = id;
                    return this;
                }

                public String getNombre() {
                    return nombre;
                }

                public void setNombre(String nombre) {
                    this.nombre = nombre;
                }

                public Detalle.Hijo.Hijo1 withNombre(String nombre) {
                    this.nombre = nombre;
                    return this;
                }

                public String getIdPadreDatos() {
                    return idPadreDatos;
                }

                public void setIdPadreDatos(String idPadreDatos) {
                    this.idPadreDatos = idPadreDatos;
                }

                public Detalle.Hijo.Hijo1 withIdPadreDatos(String idPadreDatos) {
                    this.idPadreDatos = idPadreDatos;
                    return this;
                }

                public String getTipo() {
                    return tipo;
                }

                public void setTipo(String tipo) {
                    this.tipo = tipo;
                }

                public Detalle.Hijo.Hijo1 withTipo(String tipo) {
                    this.tipo = tipo;
                    return this;
                }

                public String getDatosEscritos() {
                    return datosEscritos;
                }

                public void setDatosEscritos(String datosEscritos) {
                    this.datosEscritos = datosEscritos;
                }

                public Detalle.Hijo.Hijo1 withDatosEscritos(String datosEscritos) {
                    this.datosEscritos = datosEscritos;
                    return this;
                }

                /**
                 * Returns the stored list as is; its elements are the untyped values described on
                 * the field, so callers must check their runtime type before use.
                 */
                public List<Object> getHijos() {
                    return hijos;
                }

                public void setHijos(List<Object> hijos) {
                    this.hijos = hijos;
                }

                /**
                 * Like every with-method in the tree it returns this Hijo1 rather than the parent
                 * node, so a chain cannot step back up a level.
                 */
                public Detalle.Hijo.Hijo1 withHijos(List<Object> hijos) {
                    this.hijos = hijos;
                    return this;
                }

            }

        }

    }

}
