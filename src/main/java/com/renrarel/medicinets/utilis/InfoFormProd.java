/*
 * Holds twenty-one values keyed by a product id and a position, and does nothing beyond storing
 * them. The single constructor fills every field in one call. Each getter returns its field as
 * stored, and each setter overwrites it without checks, so nulls, empty strings and negative ints
 * all pass through. Fields have package access, so code in this package can read and change them
 * without the accessors. PasoParametro keeps one instance in its static INFO_SEGURO_ITEM field.
 * toString joins all the fields into one line.
 */
package com.renrarel.medicinets.utilis;

public class InfoFormProd {

    /**
     * Both ints are set only through the constructor or their setters, so a 0 here is a value some
     * caller passed, not an unset marker.
     */
    int id_producto;
    int posicion;

    String info_nombre;
    String info_appaterno;
    String info_apmaterno;
    /**
     * Kept as a plain String; nothing in this class parses it or checks its format.
     */
    String info_fecha_nacimiento;
    String info_ci;
    String info_ci_ext;
    String info_genero;
    String info_estado_civil;
    String info_ocupacion;
    String info_dir_particular;
    String info_celular;
    String info_correo;
    String info_factura_nombre;
    String info_factura_nit;
    /**
     * The id and its text are stored separately, and nothing here keeps info_id_ciudad and
     * info_ciudad consistent, so setting one leaves the other as it was; the clinica pair below
     * works the same way.
     */
    int info_id_ciudad;
    String info_ciudad;

    int info_id_clinica;
    String info_clinica;

    /**
     * Stored only; this class never compares it with info_fecha_nacimiento or any other field.
     */
    int info_edad_min_permitida;

    /**
     * Parameters follow the field declaration order above, which differs from InfoSeguro's
     * constructor. Most of them are adjacent Strings, so swapping two arguments still compiles and
     * quietly stores values in the wrong fields. Every field is assigned from its parameter and
     * none is validated.
     */
    public InfoFormProd(int id_producto, int posicion, String info_nombre, String info_appaterno, String info_apmaterno,
                        String info_fecha_nacimiento, String info_ci, String info_ci_ext, String info_genero,
                        String info_estado_civil, String info_ocupacion, String info_dir_particular,
                        String info_celular, String info_correo, String info_factura_nombre,
                        String info_factura_nit, int info_id_ciudad, String info_ciudad, int info_id_clinica,
                        String info_clinica, int info_edad_min_permitida) {
        this.id_producto = id_producto;
        this.posicion = posicion;
        this.info_nombre = info_nombre;
        this.info_appaterno = info_appaterno;
        this.info_apmaterno = info_apmaterno;
        this.info_fecha_nacimiento = info_fecha_nacimiento;
        this.info_ci = info_ci;
        this.info_ci_ext = info_ci_ext;
        this.info_genero = info_genero;
        this.info_estado_civil = info_estado_civil;
        this.info_ocupacion = info_ocupacion;
        this.info_dir_particular = info_dir_particular;
        this.info_celular = info_celular;
        this.info_correo = info_correo;
        this.info_factura_nombre = info_factura_nombre;
        this.info_factura_nit = info_factura_nit;
        this.info_id_ciudad = info_id_ciudad;
        this.info_ciudad = info_ciudad;
        this.info_id_clinica = info_id_clinica;
        this.info_clinica = info_clinica;
        this.info_edad_min_permitida = info_edad_min_permitida;
    }

    /**
     * Each accessor below reads or writes exactly one field. A setter changes the shared instance
     * for every holder of the reference, including PasoParametro.INFO_SEGURO_ITEM when it points
     * here.
     */
    public int getId_producto() {
        return id_producto;
    }

    public void setId_producto(int id_producto) {
        this.id_producto = id_producto;
    }

    public int getPosicion() {
        return posicion;
    }

    public void setPosicion(int posicion) {
        this.posicion = posicion;
    }

    public String getInfo_nombre() {
        return info_nombre;
    }

    public void setInfo_nombre(String info_nombre) {
        this.info_nombre = info_nombre;
    }

    public String getInfo_appaterno() {
        return info_appaterno;
    }

    public void setInfo_appaterno(String info_appaterno) {
        this.info_appaterno = info_appaterno;
    }

    public String getInfo_apmaterno() {
        return info_apmaterno;
    }

    public void setInfo_apmaterno(String info_apmaterno) {
        this.info_apmaterno = info_apmaterno;
    }

    public String getInfo_fecha_nacimiento() {
        return info_fecha_nacimiento;
    }

    public void setInfo_fecha_nacimiento(String info_fecha_nacimiento) {
        this.info_fecha_nacimiento = info_fecha_nacimiento;
    }

    public String getInfo_ci() {
        return info_ci;
    }

    public void setInfo_ci(String info_ci) {
        this.info_ci = info_ci;
    }

    public String getInfo_ci_ext() {
        return info_ci_ext;
    }

    public void setInfo_ci_ext(String info_ci_ext) {
        this.info_ci_ext = info_ci_ext;
    }

    public String getInfo_genero() {
        return info_genero;
    }

    public void setInfo_genero(String info_genero) {
        this.info_genero = info_genero;
    }

    public String getInfo_estado_civil() {
        return info_estado_civil;
    }

    public void setInfo_estado_civil(String info_estado_civil) {
        this.info_estado_civil = info_estado_civil;
    }

    public String getInfo_ocupacion() {
        return info_ocupacion;
    }

    public void setInfo_ocupacion(String info_ocupacion) {
        this.info_ocupacion = info_ocupacion;
    }

    public String getInfo_dir_particular() {
        return info_dir_particular;
    }

    public void setInfo_dir_particular(String info_dir_particular) {
        this.info_dir_particular = info_dir_particular;
    }

    public String getInfo_celular() {
        return info_celular;
    }

    public void setInfo_celular(String info_celular) {
        this.info_celular = info_celular;
    }

    public String getInfo_correo() {
        return info_correo;
    }

    public void setInfo_correo(String info_correo) {
        this.info_correo = info_correo;
    }

    public String getInfo_factura_nombre() {
        return info_factura_nombre;
    }

    public void setInfo_factura_nombre(String info_factura_nombre) {
        this.info_factura_nombre = info_factura_nombre;
    }

    public String getInfo_factura_nit() {
        return info_factura_nit;
    }

    public void setInfo_factura_nit(String info_factura_nit) {
        this.info_factura_nit = info_factura_nit;
    }

    public int getInfo_id_ciudad() {
        return info_id_ciudad;
    }

    public void setInfo_id_ciudad(int info_id_ciudad) {
        this.info_id_ciudad = info_id_ciudad;
    }

    public String getInfo_ciudad() {
        return info_ciudad;
    }

    public void setInfo_ciudad(String info_ciudad) {
        this.info_ciudad = info_ciudad;
    }

    public int getInfo_id_clinica() {
        return info_id_clinica;
    }

    public void setInfo_id_clinica(int info_id_clinica) {
        this.info_id_clinica = info_id_clinica;
    }

    public String getInfo_clinica() {
        return info_clinica;
    }

    public void setInfo_clinica(String info_clinica) {
        this.info_clinica = info_clinica;
    }

    public int getInfo_edad_min_permitida() {
        return info_edad_min_permitida;
    }

    public void setInfo_edad_min_permitida(int info_edad_min_permitida) {
        this.info_edad_min_permitida = info_edad_min_permitida;
    }

    /**
     * Lists all twenty-one fields in declaration order and wraps String values in single quotes. A
     * null String prints as 'null', so id 3, position 0 and a null name give
     * InfoFormProd{id_producto=3, posicion=0, info_nombre='null', ...}.
     */
    @Override
    public String toString() {
        return "InfoFormProd{" +
                "id_producto=" + id_producto +
                ", posicion=" + posicion +
                ", info_nombre='" + info_nombre + '\'' +
                ", info_appaterno='" + info_appaterno + '\'' +
                ", info_apmaterno='" + info_apmaterno + '\'' +
                ", info_fecha_nacimiento='" + info_fecha_nacimiento + '\'' +
                ", info_ci='" + info_ci + '\'' +
                ", info_ci_ext='" + info_ci_ext + '\'' +
                ", info_genero='" + info_genero + '\'' +
                ", info_estado_civil='" + info_estado_civil + '\'' +
                ", info_ocupacion='" + info_ocupacion + '\'' +
                ", info_dir_particular='" + info_dir_particular + '\'' +
                ", info_celular='" + info_celular + '\'' +
                ", info_correo='" + info_correo + '\'' +
                ", info_factura_nombre='" + info_factura_nombre + '\'' +
                ", info_factura_nit='" + info_factura_nit + '\'' +
                ", info_id_ciudad=" + info_id_ciudad +
                ", info_ciudad='" + info_ciudad + '\'' +
                ", info_id_clinica=" + info_id_clinica +
                ", info_clinica='" + info_clinica + '\'' +
                ", info_edad_min_permitida=" + info_edad_min_permitida +
                '}';
    }
}
