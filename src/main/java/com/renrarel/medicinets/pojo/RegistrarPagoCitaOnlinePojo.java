package com.renrarel.medicinets.pojo;

public class RegistrarPagoCitaOnlinePojo {
    public int id_cliente;
    public String signature;
    public String identificador;
    public String id_tarjeta;
    public String guardar_tarjeta;
    public String sesion_id;
    public String nombres;
    public String apellidos;
    public String celular;
    public String correo;

    public RegistrarPagoCitaOnlinePojo(int id_cliente, String signature, String identificador, String id_tarjeta, String guardar_tarjeta, String sesion_id, String nombres, String apellidos, String celular, String correo) {
        this.id_cliente = id_cliente;
        this.signature = signature;
        this.identificador = identificador;
        this.id_tarjeta = id_tarjeta;
        this.guardar_tarjeta = guardar_tarjeta;
        this.sesion_id = sesion_id;
        this.nombres = nombres;
        this.apellidos = apellidos;
        this.celular = celular;
        this.correo = correo;
    }
}
