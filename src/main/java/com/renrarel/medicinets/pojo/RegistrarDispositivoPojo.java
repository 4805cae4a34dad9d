/*
 * Holds an int id_cliente plus tipoSo, idPush and imei Strings in private fields set by the
 * constructor. After construction, each field is reached only through its own getter and setter
 * pair.
 */
package com.renrarel.medicinets.pojo;

public class RegistrarDispositivoPojo {
    private int id_cliente;
    private String tipoSo;
    private String idPush;
    private String imei;

    /**
     * The three String parameters share a type, so passing idPush and imei swapped compiles
     * without warning; keep the declared order.
     */
    public RegistrarDispositivoPojo(int id_cliente, String tipoSo, String idPush, String imei) {
        this.id_cliente = id_cliente;
        this.tipoSo = tipoSo;
        this.idPush = idPush;
        this.imei = imei;
    }

    public int getId_cliente() {
        return id_cliente;
    }

    public void setId_cliente(int id_cliente) {
        this.id_cliente = id_cliente;
    }

    public String getTipoSo() {
        return tipoSo;
    }

    public void setTipoSo(String tipoSo) {
        this.tipoSo = tipoSo;
    }

    public String getIdPush() {
        return idPush;
    }

    public void setIdPush(String idPush) {
        this.idPush = idPush;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }
}
