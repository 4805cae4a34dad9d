/*
 * Holds one public field, identificador, assigned only through the single constructor.
 */
package com.renrarel.medicinets.pojo;

public class CancelarPagoPedidoMarketPlaceOnlinePojo {
    public String identificador;

    public CancelarPagoPedidoMarketPlaceOnlinePojo(String identificador) {
        this.identificador = identificador;
    }
}
