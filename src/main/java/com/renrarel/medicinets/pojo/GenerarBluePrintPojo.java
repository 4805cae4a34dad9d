/*
 * Holds one public field, identificador, set once by the constructor.
 */
package com.renrarel.medicinets.pojo;

public class GenerarBluePrintPojo {
    public String identificador;

    public GenerarBluePrintPojo(String identificador) {
        this.identificador = identificador;
    }
}
