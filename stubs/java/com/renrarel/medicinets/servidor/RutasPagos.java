package com.renrarel.medicinets.servidor;

import com.cybersource.inappsdk.common.error.SDKError;
import com.cybersource.inappsdk.connectors.inapp.InAppSDKApiClient;
import com.cybersource.inappsdk.datamodel.response.SDKGatewayResponse;
import com.cybersource.inappsdk.datamodel.transaction.callbacks.SDKApiConnectionCallback;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.renrarel.medicinets.json.CancelarPagoCitaQR;
import com.renrarel.medicinets.json.CancelarPagoQRJson;
import com.renrarel.medicinets.json.ConfKeyCitaJson;
import com.renrarel.medicinets.json.ConfKeyPedidoJson;
import com.renrarel.medicinets.json.ConfKeyTarjetaJson;
import com.renrarel.medicinets.json.DetallePedidoJson;
import com.renrarel.medicinets.json.PagoOnlineJson;
import com.renrarel.medicinets.json.PagoQRJson;
import com.renrarel.medicinets.json.RegistrarPedidoQRJson;
import com.renrarel.medicinets.json.ValidarPagoQRJson;
import com.renrarel.medicinets.json.VerCitasJson;
import com.renrarel.medicinets.pojo.CancelarPagoCitaOnlinePojo;
import com.renrarel.medicinets.pojo.CancelarPagoPedidoMarketPlaceOnlinePojo;
import com.renrarel.medicinets.pojo.GenerarBluePrintPojo;
import com.renrarel.medicinets.pojo.IdQRPojo;
import com.renrarel.medicinets.pojo.PagarCitaQRPojo;
import com.renrarel.medicinets.pojo.RegistrarPagoCitaOnlinePojo;
import com.renrarel.medicinets.pojo.RegistrarPagoPedidoOnlineMarketPlacePojo;
import com.renrarel.medicinets.pojo.RegistrarPedidoEfectivoMarketPlacePojo;
import com.renrarel.medicinets.pojo.RegistrarPedidoPojo;
import com.renrarel.medicinets.pojo.SolicitarPagoCitaOnlinePojo;
import com.renrarel.medicinets.retrofit.Respuesta;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import static com.renrarel.medicinets.servidor.Estado.ahora;
import static com.renrarel.medicinets.servidor.Estado.con;
import static com.renrarel.medicinets.servidor.Estado.dinero;
import static com.renrarel.medicinets.servidor.Estado.primero;

/**
 * Stand-in server, payments. Online card payments are recorded as the app reports them (it
 * reports them once the gateway approved; a saved card is charged here, see cobrar); a QR is
 * made unpaid and nothing here ever marks it paid: Estado_qr answers what its record in
 * Estado.qrs says (fue_pagado "1" not yet, "2" paid, "3" expired, "4" error).
 */
class RutasPagos extends Rutas {

    private static final DateTimeFormatter FECHA_HORA = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    private final RutasCitas citas;
    private final RutasTienda tienda;
    private final RutasCuenta cuenta;

    RutasPagos(RutasCitas citas, RutasTienda tienda, RutasCuenta cuenta) {
        this.citas = citas;
        this.tienda = tienda;
        this.cuenta = cuenta;
    }

    @Override
    void rutas() {
        r("generar_confkey", p -> ok(con(e.cybersource, ConfKeyTarjetaJson.class, "identificador", pago("TARJETA", "").identificador)));
        r("generar_blueprint", p -> {
            Estado.Pago pg = pendiente(p.cuerpo(GenerarBluePrintPojo.class).identificador);
            return ok("firma-" + pg.identificador);
        });
        r("cita_solicitar_pago_online", p -> {
            VerCitasJson.Listado c = citaPorPagar(p.cuerpo(SolicitarPagoCitaOnlinePojo.class).getId_cita());
            return ok(con(e.cybersource, ConfKeyCitaJson.class, "identificador", pago("CITA", c.getId()).identificador));
        });
        r("registrar_pago_cita_online", p -> {
            RegistrarPagoCitaOnlinePojo r = p.cuerpo(RegistrarPagoCitaOnlinePojo.class);
            Estado.Pago pg = pagar(r.identificador, "CITA", r, r.id_cliente, r.id_tarjeta, r.guardar_tarjeta, r.signature, r.nombres, r.apellidos, r.correo);
            citas.cita(pg.id).setPagado("1");
            return hecho("El pago de la cita fue registrado");
        });
        r("cancelar_pago_cita_online", p -> cancelar(p.cuerpo(CancelarPagoCitaOnlinePojo.class).identificador));
        r("mp_pedido_solicitar_pago_online", p -> {
            DetallePedidoJson d = tienda.pedido(p.cuerpo(RegistrarPedidoEfectivoMarketPlacePojo.class), 2, 0);
            return ok(con(e.cybersource, ConfKeyPedidoJson.class, "identificador", pago("PEDIDO", d.getPedido().getId()).identificador));
        });
        r("cliente/salud_receta_solicitar_pago_online", p -> {
            RegistrarPedidoPojo b = p.cuerpo(RegistrarPedidoPojo.class);
            DetallePedidoJson d = tienda.pedido(con(b, RegistrarPedidoEfectivoMarketPlacePojo.class), 2, b.id_proforma);
            return ok(con(e.cybersource, PagoOnlineJson.class, "identificador", pago("PEDIDO", d.getPedido().getId()).identificador));
        });
        r("registrar_pago_mp_pedido_online", p -> {
            RegistrarPagoPedidoOnlineMarketPlacePojo r = p.cuerpo(RegistrarPagoPedidoOnlineMarketPlacePojo.class);
            Estado.Pago pg = pagar(r.identificador, "PEDIDO", r, r.id_cliente, r.id_tarjeta, r.guardar_tarjeta, r.signature, r.nombres, r.apellidos, r.correo);
            tienda.detalle(pg.id).getPedido().setPagado("1");
            return hecho("Su pedido Nro. " + pg.id + " fue pagado");
        });
        r("cancelar_pago_mp_pedido_online", p -> {
            String identificador = p.cuerpo(CancelarPagoPedidoMarketPlaceOnlinePojo.class).identificador;
            Respuesta<String> r = cancelar(identificador);
            RutasTienda.estado(tienda.detalle(e.pago(identificador).id).getPedido(), 6);
            return r;
        });

        r("integracion/GenerarQrCitaMedica", p -> {
            VerCitasJson.Listado c = citaPorPagar(p.cuerpo(PagarCitaQRPojo.class).id_cita);
            ValidarPagoQRJson q = qr(Double.parseDouble(c.getPrecio()), c.getId(), "0");
            return ok(con(null, PagoQRJson.class, "id_salud_cita_medica", c.getId(), "DatosBNB", datosBnb(q, "success", "message"),
                    "DatosPedido", Map.of("total", (int) Math.round(Double.parseDouble(q.getMontoTotal())), "fecha_expiracion", q.getFechaExpiracion())));
        });
        r("cliente/registrar_pedido_qr", p -> pedidoQr(tienda.pedido(p.cuerpo(RegistrarPedidoEfectivoMarketPlacePojo.class), 3, 0)));
        r("cliente/registrar_pedido_proforma_qr", p -> {
            RegistrarPedidoPojo b = p.cuerpo(RegistrarPedidoPojo.class);
            return pedidoQr(tienda.pedido(con(b, RegistrarPedidoEfectivoMarketPlacePojo.class), 3, b.id_proforma));
        });
        r("integracion/Estado_qr", p -> {
            ValidarPagoQRJson q = qr(p.cuerpo(IdQRPojo.class).qrId);
            if (q.getFuePagado().equals("1") && ahora("yyyy-MM-dd HH:mm").compareTo(q.getFechaExpiracion()) > 0) {
                q.setFuePagado("3");
            }
            if (q.getFuePagado().equals("2")) {
                // the QR was paid (its record says so; set from outside the server): so is what it pays for
                if (!q.getIdSaludCitaMedica().equals("0")) {
                    citas.cita("" + q.getIdSaludCitaMedica()).setPagado("1");
                } else {
                    tienda.detalle(q.getIdMpPedido()).getPedido().setPagado("1");
                }
            }
            String[] mensajes = {"", "Pago pendiente", "Pago confirmado", "QR expirado", "Error en el pago"};
            return new Respuesta<>("0", mensajes[Integer.parseInt(q.getFuePagado())], List.of(q));
        });
        r("integracion/Cancelar_qr", p -> {
            ValidarPagoQRJson q = anular(p.cuerpo(IdQRPojo.class).qrId);
            RutasTienda.estado(tienda.detalle(q.getIdMpPedido()).getPedido(), 6);
            return new Respuesta<>("0", "QR cancelado", con(null, CancelarPagoQRJson.class));
        });
        r("integracion/Cancelar_qr_cita_medica", p -> {
            anular(p.cuerpo(IdQRPojo.class).qrId);
            return new Respuesta<>("0", "QR cancelado", con(null, CancelarPagoCitaQR.class));
        });
    }

    private Estado.Pago pago(String tipo, String id) {
        Estado.Pago pg = new Estado.Pago();
        pg.identificador = "MDN-" + e.nuevoId();
        pg.tipo = tipo;
        pg.id = id;
        e.pagos.add(pg);
        return pg;
    }

    private Estado.Pago pendiente(String identificador) {
        Estado.Pago pg = exigir(e.pago(identificador), "Transacción no encontrada");
        exigir(pg.estado.equals("PENDIENTE"), "La transacción ya no está pendiente: " + pg.estado);
        return pg;
    }

    /** Records the payment the app reports (after the gateway approved it) and saves the card if asked. */
    private Estado.Pago pagar(String identificador, String tipo, Object registro, int cliente, String tarjeta, String guardar,
                              String firma, String nombres, String apellidos, String correo) {
        Estado.Pago pg = pendiente(identificador);
        exigir(pg.tipo.equals(tipo), "Transacción no válida");
        Estado.Paciente pa = exigir(e.paciente(cliente), "Cliente no encontrado");
        exigir(tarjeta != null && !tarjeta.isEmpty() ? primero(pa.tarjetas, t -> t.getId().equals(tarjeta)) != null : firma != null && !firma.isEmpty(),
                "Datos de la tarjeta no válidos");
        if (tarjeta != null && !tarjeta.isEmpty()) {
            exigir(cobrar(pg.identificador), "Transacción rechazada");
        }
        pg.estado = "PAGADO";
        pg.registro = registro;
        if ("1".equals(guardar) && (tarjeta == null || tarjeta.isEmpty())) {
            cuenta.guardarTarjeta(pa, firma, nombres, apellidos, correo);
        }
        return pg;
    }

    /**
     * A saved card is charged here, not in the app: through the same billing stand-in as the app's
     * (InAppSDKApiClient.gateway), which declines unless test code set it to approve.
     */
    private static boolean cobrar(String identificador) {
        boolean[] aprobado = {false};
        InAppSDKApiClient.gateway.answer(InAppSDKApiClient.Api.API_ENCRYPTION, null, identificador, new SDKApiConnectionCallback() {
            @Override
            public void onApiConnectionFinished(SDKGatewayResponse response) {
                aprobado[0] = true;
            }

            @Override
            public void onErrorReceived(SDKError error) {
            }
        });
        return aprobado[0];
    }

    private Respuesta<String> cancelar(String identificador) {
        pendiente(identificador).estado = "CANCELADO";
        return hecho("Pago cancelado");
    }

    private VerCitasJson.Listado citaPorPagar(String id) {
        VerCitasJson.Listado c = citas.cita(id);
        exigir(c.getPagado().equals("0") && c.getEstado().compareTo("1") <= 0, "La cita ya fue pagada o no puede pagarse");
        return c;
    }

    /** A new unpaid QR for that amount, expiring in a day. */
    private ValidarPagoQRJson qr(double monto, String cita, String pedido) {
        String id = e.nuevoId();
        ValidarPagoQRJson q = con(null, ValidarPagoQRJson.class, "id", id, "modena", "BOB", "montoTotal", dinero(monto),
                "fechaExpiracion", LocalDateTime.now().plusDays(1).format(FECHA_HORA), "QRId", "QR-" + id, "id_mp_pedido", pedido,
                "eliminado", "0", "fue_pagado", "1", "id_salud_cita_medica", cita);
        e.qrs.add(q);
        return q;
    }

    private ValidarPagoQRJson qr(int id) {
        return exigir(primero(e.qrs, q -> q.getId().equals("" + id) && q.getEliminado().equals("0")), "QR no encontrado");
    }

    private ValidarPagoQRJson anular(int id) {
        ValidarPagoQRJson q = qr(id);
        exigir(!q.getFuePagado().equals("2"), "El QR ya fue pagado");
        q.setEliminado("1");
        return q;
    }

    private Respuesta<RegistrarPedidoQRJson> pedidoQr(DetallePedidoJson d) {
        ValidarPagoQRJson q = qr(Double.parseDouble(d.getPedido().getTotalNeto()), "0", d.getPedido().getId());
        return ok(con(null, RegistrarPedidoQRJson.class, "id_pedido", d.getPedido().getId(), "DatosBNB", datosBnb(q, "Success", "Message"),
                "DatosPedido", Map.of("total", Double.parseDouble(q.getMontoTotal()), "fecha_expiracion", q.getFechaExpiracion())));
    }

    /** The bank's part of a QR answer: its id and the QR image (PNG, Base64) of its QRId. */
    private Map<String, Object> datosBnb(ValidarPagoQRJson q, String exito, String mensaje) {
        return Map.of("id", Integer.parseInt(q.getId()), "qr", imagenQr(q.getQRId()), exito, true, mensaje, "QR generado");
    }

    private static String imagenQr(String texto) {
        try {
            BitMatrix m = new QRCodeWriter().encode(texto, BarcodeFormat.QR_CODE, 240, 240);
            BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < m.getWidth(); x++) {
                for (int y = 0; y < m.getHeight(); y++) {
                    img.setRGB(x, y, m.get(x, y) ? 0 : 0xFFFFFF);
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(img, "png", png);
            return Base64.getEncoder().encodeToString(png.toByteArray());
        } catch (Exception ex) {
            throw new IllegalStateException(ex);
        }
    }
}
