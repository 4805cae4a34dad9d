/*
 * Pairs a branch code with a transaction code, both public strings, for a Yaigo state request.
 */
package com.renrarel.medicinets.pojo;

public class YaigoEstadoPojo {
    public  String sCodigoSucursal;
    public  String sCodTransaccion;


    public YaigoEstadoPojo(String sCodigoSucursal, String sCodTransaccion) {
        this.sCodigoSucursal = sCodigoSucursal;
        this.sCodTransaccion = sCodTransaccion;

    }
}
