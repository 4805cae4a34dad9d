/*
 * Pairs a product id with its list of InfoSeguro entries through plain getters and setters.
 */
package com.renrarel.medicinets.utilis;

import java.util.List;

public class InfoAdicional {
    int id_producto;
    List<InfoSeguro> info_seguro;

    public InfoAdicional(int id_producto, List<InfoSeguro> info_seguro) {
        this.id_producto = id_producto;
        this.info_seguro = info_seguro;
    }

    public int getId_producto() {
        return id_producto;
    }

    public void setId_producto(int id_producto) {
        this.id_producto = id_producto;
    }

    public List<InfoSeguro> getInfo_seguro() {
        return info_seguro;
    }

    public void setInfo_seguro(List<InfoSeguro> info_seguro) {
        this.info_seguro = info_seguro;
    }

    /**
     * Prints the id and the list through the list's own toString, so the output depends on how
     * InfoSeguro prints itself.
     */
    @Override
    public String toString() {
        return "InfoAdicional{" +
                "id_producto=" + id_producto +
                ", info_seguro=" + info_seguro +
                '}';
    }
}
