/*
 * Wraps an id_mp_producto int, which can be read and written through the public field or its
 * getter and setter.
 */
package com.renrarel.medicinets.pojo;

public class ProductoIdPojo {
    public int id_mp_producto;

    public ProductoIdPojo(int id_mp_producto) {
        this.id_mp_producto = id_mp_producto;
    }

    public int getId_mp_producto() {
        return id_mp_producto;
    }

    public void setId_mp_producto(int id_mp_producto) {
        this.id_mp_producto = id_mp_producto;
    }
}
