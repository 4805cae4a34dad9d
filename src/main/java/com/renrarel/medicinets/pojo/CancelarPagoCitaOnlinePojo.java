/*
 * Holds one public field, identificador, set once by the constructor.
 */
package com.renrarel.medicinets.pojo;

public class CancelarPagoCitaOnlinePojo {
    public String identificador;

    public CancelarPagoCitaOnlinePojo(String identificador) {
        this.identificador = identificador;
    }
}
