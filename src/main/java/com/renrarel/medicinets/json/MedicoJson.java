/*
 * Maps one JSON object onto a plain bean for Gson: each field's @SerializedName fixes its JSON
 * key, and @Expose marks it for a Gson instance built to handle only exposed fields. Every scalar
 * value, including ones that read like flags, counts, amounts or coordinates, is held as a String,
 * so any parsing is left to callers. Six list fields hold nested objects of the inner classes, and
 * each of those is again a bean of exposed String fields. Every property has a getter, a setter
 * and a with-method that sets the field on this same instance and returns it for chaining. No
 * method validates or copies its argument.
 */
package com.renrarel.medicinets.json;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MedicoJson
{

    /**
     * Kept as a String even when the JSON value is a number or boolean, because Gson's String
     * adapter reads either as its text; for example, a JSON 42 is stored as "42".
     */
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
     * Sets the field on this instance and returns the same object, not a copy, so new
     * MedicoJson().withId(a).withNombre(b) builds one object in place.
     */
    public MedicoJson withId (String id)
    {
        this.id = id;
        return this;
    }

    @Expose
    @SerializedName("nombre")
    private String nombre;

    public String getNombre ()
    {
        return nombre;
    }

    public void setNombre (String nombre)
    {
        this.nombre = nombre;
    }

    /**
     * Like every with-method here, this overwrites any earlier value without checks, and a null
     * argument simply clears the field.
     */
    public MedicoJson withNombre (String nombre)
    {
        this.nombre = nombre;
        return this;
    }

    @Expose
    @SerializedName("apellidos")
    private String apellidos;

    public String getApellidos ()
    {
        return apellidos;
    }

    public void setApellidos (String apellidos)
    {
        this.apellidos = apellidos;
    }

    public MedicoJson withApellidos (String apellidos)
    {
        this.apellidos = apellidos;
        return this;
    }

    @Expose
    @SerializedName("nro_carnet")
    private String nroCarnet;

    public String getNroCarnet ()
    {
        return nroCarnet;
    }

    public void setNroCarnet (String nroCarnet)
    {
        this.nroCarnet = nroCarnet;
    }

    public MedicoJson withNroCarnet (String nroCarnet)
    {
        this.nroCarnet = nroCarnet;
        return this;
    }

    @Expose
    @SerializedName("celular")
    private String celular;

    public String getCelular ()
    {
        return celular;
    }

    public void setCelular (String celular)
    {
        this.celular = celular;
    }

    public MedicoJson withCelular (String celular)
    {
        this.celular = celular;
        return this;
    }

    @Expose
    @SerializedName("email")
    private String email;

    public String getEmail ()
    {
        return email;
    }

    public void setEmail (String email)
    {
        this.email = email;
    }

    public MedicoJson withEmail (String email)
    {
        this.email = email;
        return this;
    }

    /**
     * Held as raw text, so a caller that needs an amount must parse it itself and must also handle
     * null, which is what remains when the key is absent or its value is JSON null.
     */
    @Expose
    @SerializedName("comision_por_cita")
    private String comisionPorCita;

    public String getComisionPorCita ()
    {
        return comisionPorCita;
    }

    public void setComisionPorCita (String comisionPorCita)
    {
        this.comisionPorCita = comisionPorCita;
    }

    public MedicoJson withComisionPorCita (String comisionPorCita)
    {
        this.comisionPorCita = comisionPorCita;
        return this;
    }

    @Expose
    @SerializedName("imagen_perfil")
    private String imagenPerfil;

    public String getImagenPerfil ()
    {
        return imagenPerfil;
    }

    public void setImagenPerfil (String imagenPerfil)
    {
        this.imagenPerfil = imagenPerfil;
    }

    public MedicoJson withImagenPerfil (String imagenPerfil)
    {
        this.imagenPerfil = imagenPerfil;
        return this;
    }

    @Expose
    @SerializedName("resumen_perfil")
    private String resumenPerfil;

    public String getResumenPerfil ()
    {
        return resumenPerfil;
    }

    public void setResumenPerfil (String resumenPerfil)
    {
        this.resumenPerfil = resumenPerfil;
    }

    public MedicoJson withResumenPerfil (String resumenPerfil)
    {
        this.resumenPerfil = resumenPerfil;
        return this;
    }

    /**
     * If this key arrives as a JSON boolean, Gson stores its text, so true becomes "true"; callers
     * have to compare strings rather than test a boolean.
     */
    @Expose
    @SerializedName("permite_chat")
    private String permiteChat;

    public String getPermiteChat ()
    {
        return permiteChat;
    }

    public void setPermiteChat (String permiteChat)
    {
        this.permiteChat = permiteChat;
    }

    public MedicoJson withPermiteChat (String permiteChat)
    {
        this.permiteChat = permiteChat;
        return this;
    }

    /**
     * Independent of permiteChat; this class never keeps the two flags consistent with each other.
     */
    @Expose
    @SerializedName("permite_llamada")
    private String permiteLlamada;

    public String getPermiteLlamada ()
    {
        return permiteLlamada;
    }

    public void setPermiteLlamada (String permiteLlamada)
    {
        this.permiteLlamada = permiteLlamada;
    }

    public MedicoJson withPermiteLlamada (String permiteLlamada)
    {
        this.permiteLlamada = permiteLlamada;
        return this;
    }

    @Expose
    @SerializedName("medico_solidario")
    private String medicoSolidario;

    public String getMedicoSolidario ()
    {
        return medicoSolidario;
    }

    public void setMedicoSolidario (String medicoSolidario)
    {
        this.medicoSolidario = medicoSolidario;
    }

    public MedicoJson withMedicoSolidario (String medicoSolidario)
    {
        this.medicoSolidario = medicoSolidario;
        return this;
    }

    @Expose
    @SerializedName("medico_domicilio")
    private String medicoDomicilio;

    public String getMedicoDomicilio ()
    {
        return medicoDomicilio;
    }

    public void setMedicoDomicilio (String medicoDomicilio)
    {
        this.medicoDomicilio = medicoDomicilio;
    }

    public MedicoJson withMedicoDomicilio (String medicoDomicilio)
    {
        this.medicoDomicilio = medicoDomicilio;
        return this;
    }

    /**
     * A JSON number such as 30 is stored as "30" and 30.0 as "30.0", so a caller turning this into
     * minutes has to parse it and handle both forms.
     */
    @Expose
    @SerializedName("minutos_cita")
    private String minutosCita;

    public String getMinutosCita ()
    {
        return minutosCita;
    }

    public void setMinutosCita (String minutosCita)
    {
        this.minutosCita = minutosCita;
    }

    public MedicoJson withMinutosCita (String minutosCita)
    {
        this.minutosCita = minutosCita;
        return this;
    }

    /**
     * Kept separate from the dblink field below, under its own key; setting one leaves the other
     * as it was.
     */
    @Expose
    @SerializedName("dblink_compartir")
    private String dblinkCompartir;

    public String getDblinkCompartir ()
    {
        return dblinkCompartir;
    }

    public void setDblinkCompartir (String dblinkCompartir)
    {
        this.dblinkCompartir = dblinkCompartir;
    }

    public MedicoJson withDblinkCompartir (String dblinkCompartir)
    {
        this.dblinkCompartir = dblinkCompartir;
        return this;
    }

    @Expose
    @SerializedName("dblink")
    private String dblink;

    public String getDblink ()
    {
        return dblink;
    }

    public void setDblink (String dblink)
    {
        this.dblink = dblink;
    }

    public MedicoJson withDblink (String dblink)
    {
        this.dblink = dblink;
        return this;
    }

    /**
     * This value and atiendePorLlegadaNombre come from two separate keys, and nothing here keeps
     * them in step, so a setter call on one leaves the other unchanged.
     */
    @Expose
    @SerializedName("atiende_por_llegada")
    private String atiendePorLlegada;

    public String getAtiendePorLlegada ()
    {
        return atiendePorLlegada;
    }

    public void setAtiendePorLlegada (String atiendePorLlegada)
    {
        this.atiendePorLlegada = atiendePorLlegada;
    }

    public MedicoJson withAtiendePorLlegada (String atiendePorLlegada)
    {
        this.atiendePorLlegada = atiendePorLlegada;
        return this;
    }

    @Expose
    @SerializedName("atiende_por_llegada_nombre")
    private String atiendePorLlegadaNombre;

    public String getAtiendePorLlegadaNombre ()
    {
        return atiendePorLlegadaNombre;
    }

    public void setAtiendePorLlegadaNombre (String atiendePorLlegadaNombre)
    {
        this.atiendePorLlegadaNombre = atiendePorLlegadaNombre;
    }

    public MedicoJson withAtiendePorLlegadaNombre (String atiendePorLlegadaNombre)
    {
        this.atiendePorLlegadaNombre = atiendePorLlegadaNombre;
        return this;
    }

    /**
     * Starts as null rather than an empty list, so a response without centros_salud leaves
     * getCentrosSalud returning null, and callers must check for null before iterating.
     */
    @Expose
    @SerializedName("centros_salud")
    private List<MedicoJson.CentrosSalud> centrosSalud = null;

    public List<MedicoJson.CentrosSalud> getCentrosSalud ()
    {
        return centrosSalud;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list are visible through
     * getCentrosSalud, and the reverse also holds.
     */
    public void setCentrosSalud (List<MedicoJson.CentrosSalud> centrosSalud)
    {
        this.centrosSalud = centrosSalud;
    }

    public MedicoJson withCentrosSalud (List<MedicoJson.CentrosSalud> centrosSalud)
    {
        this.centrosSalud = centrosSalud;
        return this;
    }

    /**
     * Null until set or filled by Gson; an empty JSON array gives an empty list instead, so null
     * and empty mean different things here.
     */
    @Expose
    @SerializedName("especialidades")
    private List<MedicoJson.Especialidade> especialidades = null;

    /**
     * Especialidade in this signature resolves to the inner class MedicoJson.Especialidade, the
     * same type used in the field declaration.
     */
    public List<Especialidade> getEspecialidades ()
    {
        return especialidades;
    }

    public void setEspecialidades (List<Especialidade> especialidades)
    {
        this.especialidades = especialidades;
    }

    public MedicoJson withEspecialidades (List<Especialidade> especialidades)
    {
        this.especialidades = especialidades;
        return this;
    }

    /**
     * Same null-by-default rule as the other list fields: a missing patologias key leaves this
     * null.
     */
    @Expose
    @SerializedName("patologias")
    private List<MedicoJson.Patologia> patologias = null;

    public List<Patologia> getPatologias ()
    {
        return patologias;
    }

    public void setPatologias (List<Patologia> patologias)
    {
        this.patologias = patologias;
    }

    public MedicoJson withPatologias (List<Patologia> patologias)
    {
        this.patologias = patologias;
        return this;
    }

    /**
     * Each element holds only an id and a name for one entry under tipos_pagos.
     */
    @Expose
    @SerializedName("tipos_pagos")
    private List<MedicoJson.TiposPago> tiposPagos = null;

    public List<TiposPago> getTiposPagos ()
    {
        return tiposPagos;
    }

    public void setTiposPagos (List<TiposPago> tiposPagos)
    {
        this.tiposPagos = tiposPagos;
    }

    public MedicoJson withTiposPagos (List<TiposPago> tiposPagos)
    {
        this.tiposPagos = tiposPagos;
        return this;
    }

    /**
     * Elements are Modalidade objects, each carrying its own agregar_direccion value as text.
     */
    @Expose
    @SerializedName("modalidades")
    private List<MedicoJson.Modalidade> modalidades = null;

    public List<Modalidade> getModalidades ()
    {
        return modalidades;
    }

    public void setModalidades (List<Modalidade> modalidades)
    {
        this.modalidades = modalidades;
    }

    public MedicoJson withModalidades (List<Modalidade> modalidades)
    {
        this.modalidades = modalidades;
        return this;
    }

    /**
     * Seguro elements use the keys id_seguro and nombre_seguro, not id and nombre, so JSON written
     * with the plain keys leaves their fields null.
     */
    @Expose
    @SerializedName("seguros")
    private List<MedicoJson.Seguro> seguros = null;

    public List<MedicoJson.Seguro> getSeguros ()
    {
        return seguros;
    }

    public void setSeguros (List<MedicoJson.Seguro> seguros)
    {
        this.seguros = seguros;
    }

    /**
     * Stores the list reference as given, like the other list setters; passing null clears the
     * field.
     */
    public MedicoJson withSeguros (List<MedicoJson.Seguro> seguros)
    {
        this.seguros = seguros;
        return this;
    }



    /**
     * A non-static inner class, so Java code that builds one directly needs an enclosing instance,
     * as in medico.new Modalidade().
     */
    public class Modalidade
    {

        public String getId ()
        {
            return id;
        }

        public void setId (String id)
        {
            this.id = id;
        }

        /**
         * Returns this Modalidade, not the enclosing MedicoJson, so a chain stays on the nested
         * object.
         */
        public MedicoJson.Modalidade withId (String id)
        {
            this.id = id;
            return this;
        }

        /**
         * Declared after the accessors that use it, which Java allows for fields; the annotations
         * still bind it to the key id.
         */
        @Expose
        @SerializedName("id")
        private String id;

        @Expose
        @SerializedName("nombre")
        private String nombre;

        public String getNombre ()
        {
            return nombre;
        }

        public void setNombre (String nombre)
        {
            this.nombre = nombre;
        }

        public MedicoJson.Modalidade withNombre (String nombre)
        {
            this.nombre = nombre;
            return this;
        }

        /**
         * Held as text like every other value here; a JSON boolean would arrive as "true" or
         * "false".
         */
        @Expose
        @SerializedName("agregar_direccion")
        private String agregarDireccion;

        public String getAgregarDireccion ()
        {
            return agregarDireccion;
        }

        public void setAgregarDireccion (String agregarDireccion)
        {
            this.agregarDireccion = agregarDireccion;
        }

        public MedicoJson.Modalidade withAgregarDireccion (String agregarDireccion)
        {
            this.agregarDireccion = agregarDireccion;
            return this;
        }

    }
    /**
     * A nested bean with three String fields, id, nombre and imagen, which Gson fills from each
     * element of the especialidades array.
     */
    public class Especialidade
    {

        public String getId ()
        {
            return id;
        }

        public void setId (String id)
        {
            this.id = id;
        }

        /**
         * Returns this Especialidade so that calls on the same element can be chained.
         */
        public MedicoJson.Especialidade withId (String id)
        {
            this.id = id;
            return this;
        }

        public String getNombre ()
        {
            return nombre;
        }


        public void setNombre (String nombre)
        {
            this.nombre = nombre;
        }


        public MedicoJson.Especialidade withNombre (String nombre)
        {
            this.nombre = nombre;
            return this;
        }

        public String getImagen ()
        {
            return imagen;
        }


        public void setImagen (String imagen)
        {
            this.imagen = imagen;
        }


        public MedicoJson.Especialidade withImagen (String imagen)
        {
            this.imagen = imagen;
            return this;
        }
        @Expose
        @SerializedName("id")
        private String id;
        @Expose
        @SerializedName("nombre")
        private String nombre;

        /**
         * Gson stores the imagen value exactly as the text it receives, with no checks.
         */
        @Expose
        @SerializedName("imagen")
        private String imagen;
    }


    /**
     * Has the same three keys as Especialidade but is a separate type, so a List of one cannot
     * hold objects of the other.
     */
    public class Patologia
    {

        public String getId ()
        {
            return id;
        }

        public void setId (String id)
        {
            this.id = id;
        }

        public MedicoJson.Patologia withId (String id)
        {
            this.id = id;
            return this;
        }

        public String getNombre ()
        {
            return nombre;
        }


        public void setNombre (String nombre)
        {
            this.nombre = nombre;
        }


        public MedicoJson.Patologia withNombre (String nombre)
        {
            this.nombre = nombre;
            return this;
        }
        @Expose
        @SerializedName("id")
        private String id;
        @Expose
        @SerializedName("nombre")
        private String nombre;




        public String getImagen ()
        {
            return imagen;
        }


        public void setImagen (String imagen)
        {
            this.imagen = imagen;
        }


        public MedicoJson.Patologia withImagen (String imagen)
        {
            this.imagen = imagen;
            return this;
        }

        /**
         * Declared below its accessors; the annotation pairing with the key imagen still applies.
         */
        @Expose
        @SerializedName("imagen")
        private String imagen;

    }

    /**
     * The only inner class whose keys carry a suffix: id_seguro, nombre_seguro, id_tipo_seguro and
     * nombre_tipo_seguro.
     */
    public class Seguro
    {

        @Expose
        @SerializedName("id_seguro")
        private String idSeguro;
        @Expose
        @SerializedName("nombre_seguro")
        private String nombreSeguro;
        @Expose
        @SerializedName("id_tipo_seguro")
        private String idTipoSeguro;
        @Expose
        @SerializedName("nombre_tipo_seguro")
        private String nombreTipoSeguro;

        public String getIdSeguro ()
        {
            return idSeguro;
        }

        /**
         * The parameter is named id but writes idSeguro; this class has no separate id field.
         */
        public void setIdSeguro (String id)
        {
            this.idSeguro = id;
        }

        public MedicoJson.Seguro withIdSeguro (String id)
        {
            this.idSeguro = id;
            return this;
        }

        public String getNombreSeguro ()
        {
            return nombreSeguro;
        }

        public void setNombreSeguro (String nombreSeguro)
        {
            this.nombreSeguro = nombreSeguro;
        }

        public MedicoJson.Seguro withNombreSeguro (String nombreSeguro)
        {
            this.nombreSeguro = nombreSeguro;
            return this;
        }


        public String getIdTipoSeguro ()
        {
            return idTipoSeguro;
        }

        public void setIdTipoSeguro (String idTipoSeguro)
        {
            this.idTipoSeguro = idTipoSeguro;
        }

        /**
         * Sets the field and returns this Seguro for chaining, like the other with-methods.
         */
        public MedicoJson.Seguro withIdTipoSeguro (String idTipoSeguro)
        {
            this.idTipoSeguro = idTipoSeguro;
            return this;
        }

        public String getNombreTipoSeguro ()
        {
            return nombreTipoSeguro;
        }

        public void setNombreTipoSeguro (String nombreTipoSeguro)
        {
            this.nombreTipoSeguro = nombreTipoSeguro;
        }

        public MedicoJson.Seguro withNombreTipoSeguro (String nombreTipoSeguro)
        {
            this.nombreTipoSeguro = nombreTipoSeguro;
            return this;
        }

    }

    /**
     * Holds one element of the tipos_pagos array, with just an id and a name.
     */
    public class TiposPago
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

        public MedicoJson.TiposPago withId (String id)
        {
            this.id = id;
            return this;
        }

        @Expose
        @SerializedName("nombre")
        private String nombre;
        public String getNombre ()
        {
            return nombre;
        }

        public void setNombre (String nombre)
        {
            this.nombre = nombre;
        }

        public MedicoJson.TiposPago withNombre (String nombre)
        {
            this.nombre = nombre;
            return this;
        }
    }

    /**
     * Holds one element of centros_salud: id, name, image and two coordinates, all as text.
     */
    public class CentrosSalud
    {

        public String getId ()
        {
            return id;
        }

        public void setId (String id)
        {
            this.id = id;
        }

        public MedicoJson.CentrosSalud withId (String id)
        {
            this.id = id;
            return this;
        }

        public String getNombre ()
        {
            return nombre;
        }


        public void setNombre (String nombre)
        {
            this.nombre = nombre;
        }


        public MedicoJson.CentrosSalud withNombre (String nombre)
        {
            this.nombre = nombre;
            return this;
        }

        @Expose
        @SerializedName("id")
        private String id;
        @Expose
        @SerializedName("nombre")
        private String nombre;
        @Expose
        @SerializedName("latitud")
        private String latitud;
        /**
         * Coordinates stay as text; a JSON number such as -16.5 is stored as "-16.5", and a caller
         * has to parse it with Double.parseDouble and deal with null when the key is missing.
         */
        @Expose
        @SerializedName("longitud")
        private String longitud;
        @Expose
        @SerializedName("imagen")
        private String imagen;




        public String getLatitud ()
        {
            return latitud;
        }


        public void setLatitud (String latitud)
        {
            this.latitud = latitud;
        }


        /**
         * Returns this CentrosSalud, so latitude and longitude can be set in one chain.
         */
        public MedicoJson.CentrosSalud withLatitud (String latitud)
        {
            this.latitud = latitud;
            return this;
        }

        public String getLongitud ()
        {
            return longitud;
        }


        public void setLongitud (String longitud)
        {
            this.longitud = longitud;
        }


        public MedicoJson.CentrosSalud withLongitud (String longitud)
        {
            this.longitud = longitud;
            return this;
        }

        public String getImagen ()
        {
            return imagen;
        }


        public void setImagen (String imagen)
        {
            this.imagen = imagen;
        }


        public MedicoJson.CentrosSalud withImagen (String imagen)
        {
            this.imagen = imagen;
            return this;
        }
    }
}
