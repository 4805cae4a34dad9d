package com.renrarel.medicinets.retrofit;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The envelope of every answer of the API: codigo "0" means success; any other code comes with
 * the server's own message.
 */
public class Respuesta<T> {

    @SerializedName("codigo")
    @Expose
    private String codigo;
    @SerializedName("mensaje")
    @Expose
    private String mensaje;
    @SerializedName("data")
    @Expose
    private T data;

    public Respuesta(String codigo, String mensaje, T data) {
        this.codigo = codigo;
        this.mensaje = mensaje;
        this.data = data;
    }

    public boolean respuestaExitosa() {
        return "0".equals(codigo);
    }

    public String getCodigo() {
        return codigo;
    }

    public String getMensaje() {
        return mensaje;
    }

    public T getData() {
        return data;
    }
}
