/*
 * Holds the store of the cart's products, built by callers from a ComercioJson after parsing its
 * id and promedio from Strings. The two lists are kept by reference, not copied, so later changes
 * to them show through getTipoEnvios and getTipoPagos, and a null list is stored as is.
 */
package com.renrarel.medicinets.utilis;

import com.renrarel.medicinets.json.ComercioJson;

import java.util.List;

/**
 * The store whose products are in the Carrito; the id is an int, unlike ComercioJson's String.
 */
public class Comercio {
    String nombre;
    int id;
    String imagen;
    double promedio;
    List<ComercioJson.TipoEnvio> tipoEnvios;
    List<ComercioJson.TipoPago> tipoPagos;

    public Comercio(String nombre, int id, String imagen, double promedio, List<ComercioJson.TipoEnvio> tipoEnvios, List<ComercioJson.TipoPago> tipoPagos) {
        this.nombre = nombre;
        this.id = id;
        this.imagen = imagen;
        this.promedio = promedio;
        this.tipoEnvios = tipoEnvios;
        this.tipoPagos = tipoPagos;
    }

    public String getNombre() {
        return nombre;
    }

    public int getId() {
        return id;
    }

    public String getImagen() {
        return imagen;
    }

    public List<ComercioJson.TipoEnvio> getTipoEnvios() {
        return tipoEnvios;
    }

    public List<ComercioJson.TipoPago> getTipoPagos() {
        return tipoPagos;
    }
}
