/*
 * Holds a branch code and a latitude and longitude as strings for a Yaigo price request. The field
 * CodigoSucursal keeps its capital C, so anything that maps fields by name sees it that way.
 */
package com.renrarel.medicinets.pojo;

public class YaigoPrecioPojo {
    public  String CodigoSucursal;
    public String latitud;
    public String longitud;

    public YaigoPrecioPojo(String codigoSucursal, String latitud, String longitud) {
        CodigoSucursal = codigoSucursal;
        this.latitud = latitud;
        this.longitud = longitud;
    }
}
