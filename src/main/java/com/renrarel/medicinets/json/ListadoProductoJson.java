/*
 * Holds one page of a product listing parsed from JSON by Gson. Paging counters sit on the outer
 * object, each product is a Listado in the listado list, a product may carry InfoFormulario form
 * fields, and each field may carry SeleccionOpcione choices. Every property has a getter, a setter
 * and a chaining with-method, and both setters write the same field on this instance, so either
 * style builds the same object. Each JSON key binds through its @SerializedName string, and
 * @Expose marks every field, so the mapping also holds under a Gson built to skip unexposed
 * fields. All nested types are non-static inner classes, so creating one by hand needs an
 * enclosing instance, for example outer.new Listado().
 */
package com.renrarel.medicinets.json;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@SuppressWarnings("all")
public class ListadoProductoJson {

    /**
     * Paging counters are boxed Integer, so a missing or null key leaves null rather than 0.
     * Unboxing that null into an int, as in int total = getTotalPaginas(), throws
     * NullPointerException.
     */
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
     * Starts as null, and a JSON document without a listado key keeps it null rather than giving
     * an empty list. Callers must check for null before iterating.
     */
    @SerializedName("listado")
    @Expose
    private List<Listado> listado = null;

    /**
     * May return null when the key was absent. Check it before doing arithmetic, such as comparing
     * getPaginaActual() with this value to detect the last page.
     */
    public Integer getTotalPaginas() {
        return totalPaginas;
    }

    public void setTotalPaginas(Integer totalPaginas) {
        this.totalPaginas = totalPaginas;
    }

    /**
     * Writes the field and returns this same instance rather than a copy. For example, new
     * ListadoProductoJson().withTotalPaginas(3).withPaginaActual(1) yields one object with both
     * fields set.
     */
    public ListadoProductoJson withTotalPaginas(Integer totalPaginas) {
        this.totalPaginas = totalPaginas;
        return this;
    }

    public Integer getPorPagina() {
        return porPagina;
    }

    public void setPorPagina(Integer porPagina) {
        this.porPagina = porPagina;
    }

    public ListadoProductoJson withPorPagina(Integer porPagina) {
        this.porPagina = porPagina;
        return this;
    }

    public Integer getPaginaActual() {
        return paginaActual;
    }

    public void setPaginaActual(Integer paginaActual) {
        this.paginaActual = paginaActual;
    }

    public ListadoProductoJson withPaginaActual(Integer paginaActual) {
        this.paginaActual = paginaActual;
        return this;
    }

    /**
     * Returns the stored list reference itself, so adding or removing elements through the result
     * changes this object's contents.
     */
    public List<Listado> getListado() {
        return listado;
    }

    public void setListado(List<Listado> listado) {
        this.listado = listado;
    }

    public ListadoProductoJson withListado(List<Listado> listado) {
        this.listado = listado;
        return this;
    }

    /**
     * One product entry. Every value is kept as a String, including price, stock, limits and
     * flags, so numeric or flag meaning must be parsed by the caller. Gson reads a JSON number
     * such as 1500 into the text "1500" here.
     */
    public class Listado {

        @SerializedName("id")
        @Expose
        private String id;
        @SerializedName("nombre")
        @Expose
        private String nombre;
        @SerializedName("descripcion")
        @Expose
        private String descripcion;
        @SerializedName("precio")
        @Expose
        private String precio;
        @SerializedName("imagen")
        @Expose
        private String imagen;
        /**
         * The JSON key uses an underscore while the Java name is camelCase. Binding follows only
         * the annotation string, so renaming the field is harmless, but editing the string makes
         * Gson leave the field null without any error.
         */
        @SerializedName("imagen_url")
        @Expose
        private String imagenUrl;
        @SerializedName("stock")
        @Expose
        private String stock;
        /**
         * Kept as text. To enforce a per-order limit, parse it first: Integer.parseInt throws
         * NumberFormatException on non-numeric text and also on null.
         */
        @SerializedName("cantidad_maxima_por_pedido")
        @Expose
        private String cantidadMaximaPorPedido;
        /**
         * This and eliminado hold flags as strings, so tests must compare text, for example with
         * equals, rather than use them as booleans.
         */
        @SerializedName("visible")
        @Expose
        private String visible;
        @SerializedName("eliminado")
        @Expose
        private String eliminado;
        /**
         * A minimum age kept as text, so it must be parsed before any numeric comparison against
         * an age.
         */
        @SerializedName("edad_min_permitida")
        @Expose
        private String edadMinPermitida;
        @SerializedName("requiere_info_adicional")
        @Expose
        private String requiereInfoAdicional;
        @SerializedName("requiere_formulario")
        @Expose
        private String requiereFormulario;
        @SerializedName("id_mp_categoria_producto")
        @Expose
        private String idMpCategoriaProducto;
        @SerializedName("id_mp_comercio")
        @Expose
        private String idMpComercio;
        @SerializedName("nombre_comercio")
        @Expose
        private String nombreComercio;
        @SerializedName("logo_comercio")
        @Expose
        private String logoComercio;
        @SerializedName("dblink_compartir")
        @Expose
        private String dblinkCompartir;
        @SerializedName("dblink")
        @Expose
        private String dblink;
        @SerializedName("promedio_comercio")
        @Expose
        private String promedioComercio;
        @SerializedName("url_descarga_brochure")
        @Expose
        private String urlDescargaBrochure;
        @SerializedName("contacto_soporte")
        @Expose
        private String contactoSoporte;
        /**
         * Null when the product has no info_formulario key. Otherwise it holds the form fields
         * described by InfoFormulario.
         */
        @SerializedName("info_formulario")
        @Expose
        private List<InfoFormulario> infoFormulario = null;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * Like every with-method in this class, it mutates this Listado and returns it, which
         * allows chained calls such as withId(...).withNombre(...).
         */
        public Listado withId(String id) {
            this.id = id;
            return this;
        }

        public String getNombre() {
            return nombre;
        }

        public void setNombre(String nombre) {
            this.nombre = nombre;
        }

        public Listado withNombre(String nombre) {
            this.nombre = nombre;
            return this;
        }

        public String getDescripcion() {
            return descripcion;
        }

        public void setDescripcion(String descripcion) {
            this.descripcion = descripcion;
        }

        public Listado withDescripcion(String descripcion) {
            this.descripcion = descripcion;
            return this;
        }

        /**
         * Returns the raw price text or null. Converting it, for instance with new
         * BigDecimal(getPrecio()), throws NumberFormatException on malformed text and
         * NullPointerException on null.
         */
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

        public String getImagen() {
            return imagen;
        }

        public void setImagen(String imagen) {
            this.imagen = imagen;
        }

        public Listado withImagen(String imagen) {
            this.imagen = imagen;
            return this;
        }

        public String getImagenUrl() {
            return imagenUrl;
        }

        public void setImagenUrl(String imagenUrl) {
            this.imagenUrl = imagenUrl;
        }

        public Listado withImagenUrl(String imagenUrl) {
            this.imagenUrl = imagenUrl;
            return this;
        }

        /**
         * Stock is text, and comparing two such strings orders them character by character. For
         * example, "9".compareTo("10") is positive, so a caller that compares stock without
         * parsing it first would treat 9 as larger than 10.
         */
        public String getStock() {
            return stock;
        }

        public void setStock(String stock) {
            this.stock = stock;
        }

        public Listado withStock(String stock) {
            this.stock = stock;
            return this;
        }

        /**
         * Returns text or null, with the same parsing caveat as stock. Compare it with a requested
         * quantity only after converting both to numbers.
         */
        public String getCantidadMaximaPorPedido() {
            return cantidadMaximaPorPedido;
        }

        public void setCantidadMaximaPorPedido(String cantidadMaximaPorPedido) {
            this.cantidadMaximaPorPedido = cantidadMaximaPorPedido;
        }

        public Listado withCantidadMaximaPorPedido(String cantidadMaximaPorPedido) {
            this.cantidadMaximaPorPedido = cantidadMaximaPorPedido;
            return this;
        }

        public String getVisible() {
            return visible;
        }

        public void setVisible(String visible) {
            this.visible = visible;
        }

        public Listado withVisible(String visible) {
            this.visible = visible;
            return this;
        }

        public String getEliminado() {
            return eliminado;
        }

        public void setEliminado(String eliminado) {
            this.eliminado = eliminado;
        }

        public Listado withEliminado(String eliminado) {
            this.eliminado = eliminado;
            return this;
        }

        public String getEdadMinPermitida() {
            return edadMinPermitida;
        }

        public void setEdadMinPermitida(String edadMinPermitida) {
            this.edadMinPermitida = edadMinPermitida;
        }

        public Listado withEdadMinPermitida(String edadMinPermitida) {
            this.edadMinPermitida = edadMinPermitida;
            return this;
        }

        public String getRequiereInfoAdicional() {
            return requiereInfoAdicional;
        }

        public void setRequiereInfoAdicional(String requiereInfoAdicional) {
            this.requiereInfoAdicional = requiereInfoAdicional;
        }

        public Listado withRequiereInfoAdicional(String requiereInfoAdicional) {
            this.requiereInfoAdicional = requiereInfoAdicional;
            return this;
        }

        public String getRequiereFormulario() {
            return requiereFormulario;
        }

        public void setRequiereFormulario(String requiereFormulario) {
            this.requiereFormulario = requiereFormulario;
        }

        public Listado withRequiereFormulario(String requiereFormulario) {
            this.requiereFormulario = requiereFormulario;
            return this;
        }

        public String getIdMpCategoriaProducto() {
            return idMpCategoriaProducto;
        }

        public void setIdMpCategoriaProducto(String idMpCategoriaProducto) {
            this.idMpCategoriaProducto = idMpCategoriaProducto;
        }

        public Listado withIdMpCategoriaProducto(String idMpCategoriaProducto) {
            this.idMpCategoriaProducto = idMpCategoriaProducto;
            return this;
        }

        /**
         * The id of the shop that sells the product, given as text. nombreComercio, logoComercio
         * and promedioComercio in the same object describe that shop.
         */
        public String getIdMpComercio() {
            return idMpComercio;
        }

        public void setIdMpComercio(String idMpComercio) {
            this.idMpComercio = idMpComercio;
        }

        public Listado withIdMpComercio(String idMpComercio) {
            this.idMpComercio = idMpComercio;
            return this;
        }

        public String getNombreComercio() {
            return nombreComercio;
        }

        public void setNombreComercio(String nombreComercio) {
            this.nombreComercio = nombreComercio;
        }

        public Listado withNombreComercio(String nombreComercio) {
            this.nombreComercio = nombreComercio;
            return this;
        }

        public String getLogoComercio() {
            return logoComercio;
        }

        public void setLogoComercio(String logoComercio) {
            this.logoComercio = logoComercio;
        }

        public Listado withLogoComercio(String logoComercio) {
            this.logoComercio = logoComercio;
            return this;
        }

        public String getDblinkCompartir() {
            return dblinkCompartir;
        }

        public void setDblinkCompartir(String dblinkCompartir) {
            this.dblinkCompartir = dblinkCompartir;
        }

        public Listado withDblinkCompartir(String dblinkCompartir) {
            this.dblinkCompartir = dblinkCompartir;
            return this;
        }

        public String getDblink() {
            return dblink;
        }

        public void setDblink(String dblink) {
            this.dblink = dblink;
        }

        public Listado withDblink(String dblink) {
            this.dblink = dblink;
            return this;
        }

        /**
         * An average given as text. Parse it, for example with Double.parseDouble, before showing
         * it or doing any arithmetic with it.
         */
        public String getPromedioComercio() {
            return promedioComercio;
        }

        public void setPromedioComercio(String promedioComercio) {
            this.promedioComercio = promedioComercio;
        }

        public Listado withPromedioComercio(String promedioComercio) {
            this.promedioComercio = promedioComercio;
            return this;
        }

        public String getUrlDescargaBrochure() {
            return urlDescargaBrochure;
        }

        public void setUrlDescargaBrochure(String urlDescargaBrochure) {
            this.urlDescargaBrochure = urlDescargaBrochure;
        }

        public Listado withUrlDescargaBrochure(String urlDescargaBrochure) {
            this.urlDescargaBrochure = urlDescargaBrochure;
            return this;
        }

        public String getContactoSoporte() {
            return contactoSoporte;
        }

        public void setContactoSoporte(String contactoSoporte) {
            this.contactoSoporte = contactoSoporte;
        }

        public Listado withContactoSoporte(String contactoSoporte) {
            this.contactoSoporte = contactoSoporte;
            return this;
        }

        /**
         * May return null. When present, it returns the live list, so changes made to it affect
         * this product.
         */
        public List<InfoFormulario> getInfoFormulario() {
            return infoFormulario;
        }

        public void setInfoFormulario(List<InfoFormulario> infoFormulario) {
            this.infoFormulario = infoFormulario;
        }

        public Listado withInfoFormulario(List<InfoFormulario> infoFormulario) {
            this.infoFormulario = infoFormulario;
            return this;
        }

    }

    /**
     * One input of a product's form. Its title, its required marker and its single-selection
     * marker are all strings, and seleccionOpciones lists the offered choices when the key is
     * present.
     */
    public class InfoFormulario {

        @SerializedName("id")
        @Expose
        private String id;
        @SerializedName("titulo")
        @Expose
        private String titulo;
        @SerializedName("solicitar_dato")
        @Expose
        private String solicitarDato;
        @SerializedName("obligatorio")
        @Expose
        private String obligatorio;
        @SerializedName("seleccion_simple")
        @Expose
        private String seleccionSimple;
        /**
         * Null when seleccion_opciones is absent from the JSON, so check it before iterating over
         * the choices.
         */
        @SerializedName("seleccion_opciones")
        @Expose
        private List<SeleccionOpcione> seleccionOpciones = null;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public InfoFormulario withId(String id) {
            this.id = id;
            return this;
        }

        public String getTitulo() {
            return titulo;
        }

        public void setTitulo(String titulo) {
            this.titulo = titulo;
        }

        public InfoFormulario withTitulo(String titulo) {
            this.titulo = titulo;
            return this;
        }

        public String getSolicitarDato() {
            return solicitarDato;
        }

        public void setSolicitarDato(String solicitarDato) {
            this.solicitarDato = solicitarDato;
        }

        public InfoFormulario withSolicitarDato(String solicitarDato) {
            this.solicitarDato = solicitarDato;
            return this;
        }

        public String getObligatorio() {
            return obligatorio;
        }

        public void setObligatorio(String obligatorio) {
            this.obligatorio = obligatorio;
        }

        public InfoFormulario withObligatorio(String obligatorio) {
            this.obligatorio = obligatorio;
            return this;
        }

        public String getSeleccionSimple() {
            return seleccionSimple;
        }

        public void setSeleccionSimple(String seleccionSimple) {
            this.seleccionSimple = seleccionSimple;
        }

        public InfoFormulario withSeleccionSimple(String seleccionSimple) {
            this.seleccionSimple = seleccionSimple;
            return this;
        }

        /**
         * Returns the stored list reference, or null when no options were sent.
         */
        public List<SeleccionOpcione> getSeleccionOpciones() {
            return seleccionOpciones;
        }

        public void setSeleccionOpciones(List<SeleccionOpcione> seleccionOpciones) {
            this.seleccionOpciones = seleccionOpciones;
        }

        public InfoFormulario withSeleccionOpciones(List<SeleccionOpcione> seleccionOpciones) {
            this.seleccionOpciones = seleccionOpciones;
            return this;
        }

        @Override
        public String toString() {
            // String concatenation renders null fields as the text null. The list part uses
            // List.toString, which calls each option's own toString, so one field with one option
            // prints as InfoFormulario{id='7', titulo='Talla', solicitarDato='1', obligatorio='1',
            // seleccionSimple='1', seleccionOpciones=[SeleccionOpcione{id='1', nombre='S'}]}.
            return "InfoFormulario{" +
                    "id='" + id + '\'' +
                    ", titulo='" + titulo + '\'' +
                    ", solicitarDato='" + solicitarDato + '\'' +
                    ", obligatorio='" + obligatorio + '\'' +
                    ", seleccionSimple='" + seleccionSimple + '\'' +
                    ", seleccionOpciones=" + seleccionOpciones +
                    '}';
        }

        /**
         * A choice inside a form field. It is nested in InfoFormulario, so building one by hand
         * needs a field instance first, such as info.new SeleccionOpcione(), and that field in
         * turn needs an outer ListadoProductoJson.
         */
        public class SeleccionOpcione {

            @SerializedName("id")
            @Expose
            private String id;
            @SerializedName("nombre")
            @Expose
            private String nombre;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            /**
             * Mutates this option and returns it, so withId(...).withNombre(...) fills both fields
             * of one object.
             */
            public SeleccionOpcione withId(String id) {
                this.id = id;
                return this;
            }

            public String getNombre() {
                return nombre;
            }

            public void setNombre(String nombre) {
                this.nombre = nombre;
            }

            public SeleccionOpcione withNombre(String nombre) {
                this.nombre = nombre;
                return this;
            }

            @Override
            public String toString() {
                // Produces the compact form that appears inside the enclosing field's toString
                // output. A null id prints as id='null'.
                return "SeleccionOpcione{" +
                        "id='" + id + '\'' +
                        ", nombre='" + nombre + '\'' +
                        '}';
            }
        }

    }
}
