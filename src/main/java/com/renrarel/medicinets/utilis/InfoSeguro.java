/*
 * Holds the same twenty-one values as InfoFormProd under the same field names. Its constructor
 * takes them in a different order, and its getters and setters likewise store and return values
 * unchecked. Nothing here converts between the two classes, so copying one into the other has to
 * match fields by name rather than by argument position. Fields have package access and accept
 * nulls, empty strings and any int. toString reports only the first thirteen fields, so the eight
 * declared after the blank line never appear in its output.
 */
package com.renrarel.medicinets.utilis;

public class InfoSeguro {

    /**
     * Declared in the order the constructor takes them; the group starting at info_ci_ext is
     * stored and accessible but left out of toString.
     */
    int id_producto;
    String info_nombre;
    String info_appaterno;
    String info_apmaterno;
    String info_ci;
    String info_correo;
    int info_id_ciudad;
    /**
     * Stored as a String with no parsing or format check anywhere in this class.
     */
    String info_fecha_nacimiento;
    int info_id_clinica;
    String info_ciudad;
    String info_clinica;
    /**
     * Both info_edad_min_permitida and posicion are ints and sit next to each other in the
     * constructor as the twelfth and thirteenth arguments, so swapping them still compiles.
     */
    int info_edad_min_permitida;
    int posicion;

    String info_ci_ext;
    String info_genero;
    String info_estado_civil;
    String info_celular;
    String info_ocupacion;
    String info_factura_nombre;
    String info_factura_nit;
    String info_dir_particular;

    /**
     * Argument order is id_producto, the three name Strings, info_ci, info_correo, info_id_ciudad,
     * info_fecha_nacimiento, info_id_clinica, info_ciudad, info_clinica, info_edad_min_permitida,
     * posicion, and then the eight later Strings. Compared with InfoFormProd, posicion moves from
     * second to thirteenth, so a call written for one class has to be reordered for the other.
     */
    public InfoSeguro(int id_producto, String info_nombre, String info_appaterno, String info_apmaterno,
                      String info_ci, String info_correo, int info_id_ciudad, String info_fecha_nacimiento,
                      int info_id_clinica, String info_ciudad, String info_clinica, int info_edad_min_permitida,
                      int posicion, String info_ci_ext, String info_genero, String info_estado_civil, String info_celular,
                      String info_ocupacion, String info_factura_nombre, String info_factura_nit,
                      String info_dir_particular) {
        this.id_producto = id_producto;
        this.info_nombre = info_nombre;
        this.info_appaterno = info_appaterno;
        this.info_apmaterno = info_apmaterno;
        this.info_ci = info_ci;
        this.info_correo = info_correo;
        this.info_id_ciudad = info_id_ciudad;
        this.info_fecha_nacimiento = info_fecha_nacimiento;
        this.info_id_clinica = info_id_clinica;
        this.info_ciudad = info_ciudad;
        this.info_clinica = info_clinica;
        this.info_edad_min_permitida = info_edad_min_permitida;
        this.posicion = posicion;
        this.info_ci_ext = info_ci_ext;
        this.info_genero = info_genero;
        this.info_estado_civil = info_estado_civil;
        this.info_celular = info_celular;
        this.info_ocupacion = info_ocupacion;
        this.info_factura_nombre = info_factura_nombre;
        this.info_factura_nit = info_factura_nit;
        this.info_dir_particular = info_dir_particular;
    }

    /**
     * Every accessor reads or overwrites one field directly with no validation, and the change is
     * seen by every holder of the same instance.
     */
    public int getId_producto() {
        return id_producto;
    }

    public void setId_producto(int id_producto) {
        this.id_producto = id_producto;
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

    public String getInfo_ci() {
        return info_ci;
    }

    public void setInfo_ci(String info_ci) {
        this.info_ci = info_ci;
    }

    public String getInfo_correo() {
        return info_correo;
    }

    public void setInfo_correo(String info_correo) {
        this.info_correo = info_correo;
    }

    public int getInfo_id_ciudad() {
        return info_id_ciudad;
    }

    public void setInfo_id_ciudad(int info_id_ciudad) {
        this.info_id_ciudad = info_id_ciudad;
    }

    public String getInfo_fecha_nacimiento() {
        return info_fecha_nacimiento;
    }

    public void setInfo_fecha_nacimiento(String info_fecha_nacimiento) {
        this.info_fecha_nacimiento = info_fecha_nacimiento;
    }

    public int getInfo_id_clinica() {
        return info_id_clinica;
    }

    public void setInfo_id_clinica(int info_id_clinica) {
        this.info_id_clinica = info_id_clinica;
    }

    public String getInfo_ciudad() {
        return info_ciudad;
    }

    public void setInfo_ciudad(String info_ciudad) {
        this.info_ciudad = info_ciudad;
    }

    public String getInfo_clinica() {
        return info_clinica;
    }

    public void setInfo_clinica(String info_clinica) {
        this.info_clinica = info_clinica;
    }

    public int getPosicion() {
        return posicion;
    }

    public void setPosicion(int posicion) {
        this.posicion = posicion;
    }

    public int getInfo_edad_min_permitida() {
        return info_edad_min_permitida;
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

    public String getInfo_celular() {
        return info_celular;
    }

    public void setInfo_celular(String info_celular) {
        this.info_celular = info_celular;
    }

    public String getInfo_ocupacion() {
        return info_ocupacion;
    }

    public void setInfo_ocupacion(String info_ocupacion) {
        this.info_ocupacion = info_ocupacion;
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

    public String getInfo_dir_particular() {
        return info_dir_particular;
    }

    public void setInfo_dir_particular(String info_dir_particular) {
        this.info_dir_particular = info_dir_particular;
    }

    public void setInfo_edad_min_permitida(int info_edad_min_permitida) {
        this.info_edad_min_permitida = info_edad_min_permitida;
    }

    /**
     * Prints id_producto through posicion only. info_ci_ext, info_genero, info_estado_civil,
     * info_celular, info_ocupacion, info_factura_nombre, info_factura_nit and info_dir_particular
     * are stored but not shown. Strings appear in single quotes and a null prints as 'null', for
     * example InfoSeguro{id_producto=5, info_nombre='null', ...}.
     */
    @Override
    public String toString() {
        return "InfoSeguro{" +
                "id_producto=" + id_producto +
                ", info_nombre='" + info_nombre + '\'' +
                ", info_appaterno='" + info_appaterno + '\'' +
                ", info_apmaterno='" + info_apmaterno + '\'' +
                ", info_ci='" + info_ci + '\'' +
                ", info_correo='" + info_correo + '\'' +
                ", info_id_ciudad=" + info_id_ciudad +
                ", info_fecha_nacimiento='" + info_fecha_nacimiento + '\'' +
                ", info_id_clinica=" + info_id_clinica +
                ", info_ciudad='" + info_ciudad + '\'' +
                ", info_clinica='" + info_clinica + '\'' +
                ", info_edad_min_permitida=" + info_edad_min_permitida +
                ", posicion=" + posicion +
                '}';
    }
}
