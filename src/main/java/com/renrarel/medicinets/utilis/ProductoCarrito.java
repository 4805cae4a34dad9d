/*
 * Holds one shopping-cart line: the product's id, name, unit price, quantity, stored subtotal,
 * image fields, ordering limits, delivery address id and two lists of form data. It is a plain
 * mutable holder with no logic beyond getters, setters and toString, so nothing here enforces
 * limits or keeps values consistent; callers set every field through the constructor and change
 * them individually afterwards.
 */
package com.renrarel.medicinets.utilis;

import com.renrarel.medicinets.json.ListadoProductoJson;

import java.util.List;

public class ProductoCarrito {
    int id;
    String nombre;
    double precio;
    int cantidad;
    /**
     * Stored as given and not derived from precio and cantidad; setCantidad or setPrecio leave it
     * unchanged, so callers must update it themselves, for example precio 12.5 with cantidad 3
     * needs setSubTotal(37.5).
     */
    double subTotal;
    String imagen;
    String imagen_url;

    /**
     * Not checked against cantidad anywhere in this class; setCantidad accepts any value,
     * including one above this maximum or zero.
     */
    int cantidad_max_pedido ;
    /**
     * Kept as a String rather than a boolean, so callers compare it against whatever text marks a
     * product that needs extra information.
     */
    String requiere_info_adicional ;
    int edad_min_permitida;
    int id_direccion;

    /**
     * Both lists are stored by reference, not copied, so changes the caller makes to the list
     * passed in are visible through this object and through the getters.
     */
    List<InfoFormProd> infoFormProdList;

    List<ListadoProductoJson.InfoFormulario> infoFormularioList;

    /**
     * Parameter order must match the field order shown; several adjacent parameters share a type
     * (three ints after imagen_url, two Strings for the images), so swapped arguments compile
     * without error.
     */
    public ProductoCarrito(int id, String nombre, double precio, int cantidad, double subTotal, String imagen, String imagen_url, int cantidad_max_pedido, String requiere_info_adicional, int edad_min_permitida, int id_direccion, List<InfoFormProd> infoFormProdList, List<ListadoProductoJson.InfoFormulario> infoFormularioList) {
        this.id = id;
        this.nombre = nombre;
        this.precio = precio;
        this.cantidad = cantidad;
        this.subTotal = subTotal;
        this.imagen = imagen;
        this.imagen_url = imagen_url;
        this.cantidad_max_pedido = cantidad_max_pedido;
        this.requiere_info_adicional = requiere_info_adicional;
        this.edad_min_permitida = edad_min_permitida;
        this.id_direccion = id_direccion;
        this.infoFormProdList = infoFormProdList;
        this.infoFormularioList = infoFormularioList;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public double getPrecio() {
        return precio;
    }

    public void setPrecio(double precio) {
        this.precio = precio;
    }

    public int getCantidad() {
        return cantidad;
    }

    public void setCantidad(int cantidad) {
        this.cantidad = cantidad;
    }

    public double getSubTotal() {
        return subTotal;
    }

    public void setSubTotal(double subTotal) {
        this.subTotal = subTotal;
    }

    public String getImagen() {
        return imagen;
    }

    public void setImagen(String imagen) {
        this.imagen = imagen;
    }


    public String getImagen_url() {
        return imagen_url;
    }

    public void setImagen_url(String imagen_url) {
        this.imagen_url = imagen_url;
    }

    public int getCantidad_max_pedido() {
        return cantidad_max_pedido;
    }

    public void setCantidad_max_pedido(int cantidad_max_pedido) {
        this.cantidad_max_pedido = cantidad_max_pedido;
    }

    public String getRequiere_info_adicional() {
        return requiere_info_adicional;
    }

    public void setRequiere_info_adicional(String requiere_info_adicional) {
        this.requiere_info_adicional = requiere_info_adicional;
    }

    public int getEdad_min_permitida() {
        return edad_min_permitida;
    }

    public void setEdad_min_permitida(int edad_min_permitida) {
        this.edad_min_permitida = edad_min_permitida;
    }

    public int getId_direccion() {
        return id_direccion;
    }

    public void setId_direccion(int id_direccion) {
        this.id_direccion = id_direccion;
    }

    public List<InfoFormProd> getInfoFormProdList() {
        return infoFormProdList;
    }

    public void setInfoFormProdList(List<InfoFormProd> infoFormProdList) {
        this.infoFormProdList = infoFormProdList;
    }

    public List<ListadoProductoJson.InfoFormulario> getInfoFormularioList() {
        return infoFormularioList;
    }

    public void setInfoFormularioList(List<ListadoProductoJson.InfoFormulario> infoFormularioList) {
        this.infoFormularioList = infoFormularioList;
    }

    @Override
    public String toString() {
        // Concatenation calls each list's own toString, and a null list or String prints as "null"
        // rather than throwing.
        return "ProductoCarrito{" +
                "id=" + id +
                ", nombre='" + nombre + '\'' +
                ", precio=" + precio +
                ", cantidad=" + cantidad +
                ", subTotal=" + subTotal +
                ", imagen='" + imagen + '\'' +
                ", imagen_url='" + imagen_url + '\'' +
                ", cantidad_max_pedido=" + cantidad_max_pedido +
                ", requiere_info_adicional='" + requiere_info_adicional + '\'' +
                ", edad_min_permitida=" + edad_min_permitida +
                ", id_direccion=" + id_direccion +
                ", infoFormProdList=" + infoFormProdList +
                ", infoFormularioList=" + infoFormularioList +
                '}';
    }
}
