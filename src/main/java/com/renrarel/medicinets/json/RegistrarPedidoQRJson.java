/*
 * Maps a JSON object with three keys: "DatosBNB" (an Integer id, a qr String, a Success flag and a
 * Message), "DatosPedido" (an expiry date and a Double total) and "id_pedido". Gson fills each
 * field from its @SerializedName key. The nested blocks are inner classes, so building them in
 * code needs an enclosing RegistrarPedidoQRJson instance, as in outer.new DatosPedido().
 */
package com.renrarel.medicinets.json;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RegistrarPedidoQRJson {

    @SerializedName("DatosBNB")
    @Expose
    private DatosBNB datosBNB;

    @SerializedName("DatosPedido")
    @Expose
    private DatosPedido datosPedido;

    @SerializedName("id_pedido")
    @Expose
    private String idPedido;

    public String getIdPedido() {
        return idPedido;
    }

    public void setIdPedido(String idPedido) {
        this.idPedido = idPedido;
    }

    public RegistrarPedidoQRJson withIdPedido(String idPedido) {
        this.idPedido = idPedido;
        return this;
    }

    public DatosBNB getDatosBNB() {
        return datosBNB;
    }

    public void setDatosBNB(DatosBNB datosBNB) {
        this.datosBNB = datosBNB;
    }

    public RegistrarPedidoQRJson withDatosBNB(DatosBNB datosBNB) {
        this.datosBNB = datosBNB;
        return this;
    }

    public DatosPedido getDatosPedido() {
        return datosPedido;
    }

    public void setDatosPedido(DatosPedido datosPedido) {
        this.datosPedido = datosPedido;
    }

    public RegistrarPedidoQRJson withDatosPedido(DatosPedido datosPedido) {
        this.datosPedido = datosPedido;
        return this;
    }

    public class DatosBNB {

        /**
         * An Integer, unlike the String ids elsewhere. A JSON string such as "5" still parses, but
         * non-numeric text makes Gson throw JsonSyntaxException.
         */
        @SerializedName("id")
        @Expose
        private Integer id;
        @SerializedName("qr")
        @Expose
        private String qr;
        /**
         * Boxed Boolean, null when the capitalised "Success" key is missing. In that case if
         * (getSuccess()) throws NullPointerException on unboxing, whereas
         * Boolean.TRUE.equals(getSuccess()) treats a missing value as false.
         */
        @SerializedName("Success")
        @Expose
        private Boolean success;
        @SerializedName("Message")
        @Expose
        private String message;

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public DatosBNB withId(Integer id) {
            this.id = id;
            return this;
        }

        public String getQr() {
            return qr;
        }

        public void setQr(String qr) {
            this.qr = qr;
        }

        public DatosBNB withQr(String qr) {
            this.qr = qr;
            return this;
        }

        public Boolean getSuccess() {
            return success;
        }

        public void setSuccess(Boolean success) {
            this.success = success;
        }

        public DatosBNB withSuccess(Boolean success) {
            this.success = success;
            return this;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public DatosBNB withMessage(String message) {
            this.message = message;
            return this;
        }

    }

    public class DatosPedido {

        @SerializedName("fecha_expiracion")
        @Expose
        private String fechaExpiracion;
        /**
         * Binary floating point, so adding totals such as 0.1 and 0.2 gives 0.30000000000000004.
         * The field is null when "total" is absent, and unboxing it then throws
         * NullPointerException.
         */
        @SerializedName("total")
        @Expose
        private Double total;

        public Double getTotal() {
            return total;
        }

        public void setTotal(Double total) {
            this.total = total;
        }

        public DatosPedido withTotal(Double total) {
            this.total = total;
            return this;
        }

        public String getFechaExpiracion() {
            return fechaExpiracion;
        }

        /**
         * Sets the same fechaExpiracion field that getFechaExpiracion returns.
         */
        public void setFechaExpracion(String fechaExpiracion) {
            this.fechaExpiracion = fechaExpiracion;
        }

        public DatosPedido withFechaExpracion(String fechaExpiracion) {
            this.fechaExpiracion = fechaExpiracion;
            return this;
        }
    }
}
