package com.renrarel.medicinets.pojo;

/**
 * The same payment data as an order's, sent for an appointment.
 */
public class RegistrarPagoCitaOnlinePojo extends RegistrarPagoPedidoOnlineMarketPlacePojo {

    public RegistrarPagoCitaOnlinePojo(int id_cliente, String signature, String identificador, String id_tarjeta, String guardar_tarjeta, String sesion_id, String nombres, String apellidos, String celular, String correo) {
        super(id_cliente, signature, identificador, id_tarjeta, guardar_tarjeta, sesion_id, nombres, apellidos, celular, correo);
    }
}
