/*
 * Holds an id_comercio, an id_categoria_producto, a busqueda String and a pagina int. The fields
 * are public; getters and setters cover the first three, so pagina is reached only through its
 * public field.
 */
package com.renrarel.medicinets.pojo;

public class ObtenerProductoPojo {
    public int id_comercio;
    public int id_categoria_producto;
    /**
     * busqueda is stored exactly as given, so an empty or null string is kept unchanged.
     */
    public String busqueda;
    public int pagina;

    /**
     * The two leading ints share a type, so passing id_categoria_producto before id_comercio
     * compiles without warning.
     */
    public ObtenerProductoPojo(int id_comercio, int id_categoria_producto, String busqueda, int pagina) {
        this.id_comercio = id_comercio;
        this.id_categoria_producto = id_categoria_producto;
        this.busqueda = busqueda;
        this.pagina = pagina;
    }

    public int getId_comercio() {
        return id_comercio;
    }

    public void setId_comercio(int id_comercio) {
        this.id_comercio = id_comercio;
    }

    public int getId_categoria_producto() {
        return id_categoria_producto;
    }

    public void setId_categoria_producto(int id_categoria_producto) {
        this.id_categoria_producto = id_categoria_producto;
    }

    public String getBusqueda() {
        return busqueda;
    }

    public void setBusqueda(String busqueda) {
        this.busqueda = busqueda;
    }
}
