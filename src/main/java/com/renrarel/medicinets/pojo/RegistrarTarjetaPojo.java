/*
 * Holds the card-registration data: five Strings and the int id_cliente, which comes last in the
 * constructor, unlike RegistrarPagoPedidoOnlineMarketPlacePojo where it comes first.
 */
package com.renrarel.medicinets.pojo;

public class RegistrarTarjetaPojo {
    public String signature;
    public String nombres;
    public String apellidos;
    public String celular;
    public String correo;
    public int id_cliente;

    public RegistrarTarjetaPojo(String signature, String nombres, String apellidos, String celular, String correo, int id_cliente) {
        this.signature = signature;
        this.nombres = nombres;
        this.apellidos = apellidos;
        this.celular = celular;
        this.correo = correo;
        this.id_cliente = id_cliente;
    }
}
