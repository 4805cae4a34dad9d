/*
 * Walks the payment screens end to end under Robolectric, against the test server whose Estado
 * holds orders, appointments, card payments and QR records. Card outcomes are steered by swapping
 * the static InAppSDKApiClient.gateway between the library's DECLINE and the local APRUEBA. QR
 * payments are settled by editing the server's QR record directly. Each test reaches a payment
 * screen through pagarPedido or pagarCita and acts on it. It then checks the dialogs shown and the
 * server objects it still holds, which the server updates in place.
 */
package com.renrarel.medicinets.pagos;

import static com.renrarel.medicinets.EntornoPrueba.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.cybersource.inappsdk.connectors.inapp.InAppSDKApiClient;
import com.cybersource.inappsdk.datamodel.response.SDKGatewayResponse;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.renrarel.medicinets.R;
import com.renrarel.medicinets.activity.DetalleCitaActivity;
import com.renrarel.medicinets.activity.MenuPrincipalActivity;
import com.renrarel.medicinets.json.DetallePedidoJson;
import com.renrarel.medicinets.json.ValidarPagoQRJson;
import com.renrarel.medicinets.json.VerCitasJson;
import com.renrarel.medicinets.servidor.Estado;
import com.renrarel.medicinets.utilis.Carrito;
import com.renrarel.medicinets.utilis.PasoParametro;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.function.Predicate;

/** Payments: by card and by QR, of an order or an appointment. */
@RunWith(RobolectricTestRunner.class)
public class PagoTest {

    private static final InAppSDKApiClient.Gateway APRUEBA =
            (api, transaccion, firma, callback) -> callback.onApiConnectionFinished(new SDKGatewayResponse("cifrado-" + firma));

    private MenuPrincipalActivity menu;

    @Before
    public void iniciar() {
        // gateway is static and shared by all tests, so each test starts from declining, and the
        // After method puts it back whatever a test switched it to.
        InAppSDKApiClient.gateway = InAppSDKApiClient.DECLINE;
        // The cart is a singleton, so items and the chosen store from an earlier test would
        // otherwise carry into pagarPedido.
        Carrito.getCarrito().vaciarCarrito();
        Carrito.comercio = null;
        menu = iniciarSesion();
    }

    @After
    public void declinar() {
        InAppSDKApiClient.gateway = InAppSDKApiClient.DECLINE;
    }

    /** A new card; the gateway declines and the app says so; approved, the order is paid. */
    @Test
    public void pedidoConTarjeta() {
        Activity pago = pagarPedido(1);
        // The server's last order is the one pagarPedido just placed. Its object is kept so the
        // later asserts see the server's in-place updates.
        DetallePedidoJson.Pedido pedido = ultimoPedido();
        // The payment screen must show the order total before any card is entered.
        assertTrue(textos(pago.getWindow().getDecorView()).contains("12.5 Bs"));
        tarjeta(pago, "4111 1111 1111 1111", "12/30");
        pulsarEnDialogo("Transacción rechazada", "Aceptar");
        // A declined charge must leave the order unpaid.
        assertEquals("0", pedido.getPagado());

        InAppSDKApiClient.gateway = APRUEBA;
        // Only confirmar is needed now, because the form still holds the card typed above.
        confirmar(pago);
        pulsarEnDialogo("Su pedido Nro. " + pedido.getId() + " fue pagado", "Ir a mis pedidos");
        assertTrue(pago.isFinishing());
        assertEquals("1", pedido.getPagado());
        // A paid order empties the cart singleton.
        assertEquals(0, Carrito.getCarrito().getCantidadItems());
        MenuPrincipalActivity pedidos = abrirSiguiente();
        // The orders list loads after the activity opens, so the test waits for its view and at
        // least one row.
        esperar(() -> pedidos.findViewById(R.id.rv_proceso) != null && filas(pedidos, R.id.rv_proceso) > 0);
        assertTrue(textos(pedidos.findViewById(R.id.rv_proceso)).contains("Pedido Nro. " + pedido.getId()));
    }

    /** An appointment with a saved card, which the server charges: declined, then approved. */
    @Test
    public void citaConTarjetaGuardada() {
        VerCitasJson.Listado cita = porPagar("4");
        Activity pago = pagarCita(cita);
        // A saved card is picked on the cards screen: the first row's check is tapped and the
        // selection is returned to the payment screen, which shows only the masked number.
        pago.findViewById(R.id.btn_mis_tajetas).performClick();
        Activity tarjetas = abrirSiguiente();
        esperar(() -> filas(tarjetas, R.id.rv_tarjetas) > 0);
        fila(tarjetas, R.id.rv_tarjetas, 0).findViewById(R.id.iv_check).performClick();
        tarjetas.findViewById(R.id.btn_seleccionar).performClick();
        assertEquals("**** **** **** 4242", ((TextView) pago.findViewById(R.id.et_numero_tarjeta)).getText().toString());
        pago.findViewById(R.id.btn_confirmar).performClick();
        pulsarEnDialogo("Transacción rechazada", "Aceptar");
        assertEquals("0", cita.getPagado());

        InAppSDKApiClient.gateway = APRUEBA;
        pago.findViewById(R.id.btn_confirmar).performClick();
        pulsarEnDialogo("El pago de la cita fue exitosa.", "Aceptar");
        assertTrue(pago.isFinishing());
        assertEquals("1", cita.getPagado());
    }

    /** The card checks stop a wrong number and an expired date before the gateway. */
    @Test
    public void tarjetaNoValida() {
        Activity pago = pagarPedido(1);
        // Approving first means any charge that got past the checks would succeed; the pending
        // state at the end shows that both attempts were stopped.
        InAppSDKApiClient.gateway = APRUEBA;
        // This number differs from the accepted one only in its last digit.
        tarjeta(pago, "4111 1111 1111 1112", "12/30");
        pulsarEnDialogo("Proporciona un número de tarjeta válido por favor", "Aceptar");
        tarjeta(pago, "4111 1111 1111 1111", "01/20");
        pulsarEnDialogo("Proporciona una fecha válida de expiración por favor", "Aceptar");
        // The screen's Identificador extra names its payment record on the server.
        assertEquals("PENDIENTE", pago(pago.getIntent().getStringExtra("Identificador")).estado);
    }

    /** Leaving the card screen cancels the pending payment at the server. */
    @Test
    public void salirCancelaElPagoConTarjeta() {
        Activity pago = pagarPedido(1);
        // Back does not leave at once; it asks for confirmation first.
        pago.onBackPressed();
        pulsarEnDialogo("¿Está seguro de cancelar el pago del pedido?", "Sí, cancelar");
        esperar(pago::isFinishing);
        assertEquals("CANCELADO", pago(pago.getIntent().getStringExtra("Identificador")).estado);
        // Cancelling the payment also changes the order's state name.
        assertEquals("Cancelado", ultimoPedido().getNombreEstado());
    }

    /** The server's QR shows and is shared; it stays unpaid until the test marks it paid. */
    @Test
    public void pedidoConQR() {
        // Payment-type row 2 leads to the QR screen, while row 1 leads to the card screen.
        Activity pago = pagarPedido(2);
        DetallePedidoJson.Pedido pedido = ultimoPedido();
        // The QR image arrives from the server after the screen opens.
        esperar(() -> ((ImageView) pago.findViewById(R.id.iv_qr)).getDrawable() != null);
        pago.findViewById(R.id.iv_compartir_qr).performClick();
        // The share tap starts a chooser. Its EXTRA_INTENT is the actual share intent, which must
        // carry the image as a stream.
        Intent compartir = siguienteIntent().getParcelableExtra(Intent.EXTRA_INTENT);
        assertNotNull(compartir.getParcelableExtra(Intent.EXTRA_STREAM));

        pago.findViewById(R.id.btn_validar_pago_qr).performClick();
        // Validating before payment only shows a toast and leaves the screen open.
        esperar(() -> "Se debe realizar el pago antes de continuar".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", pedido.getPagado());
        // Marks the latest QR for this order as paid on the server, using the value this test
        // relies on for paid.
        qr(q -> q.getIdMpPedido().equals(pedido.getId())).setFuePagado("2");
        pago.findViewById(R.id.btn_validar_pago_qr).performClick();
        pulsarEnDialogo("¡El pago fue realizado!", "Aceptar");
        assertTrue(pago.isFinishing());
        assertEquals("1", pedido.getPagado());
        assertEquals(0, Carrito.getCarrito().getCantidadItems());
        MenuPrincipalActivity pedidos = abrirSiguiente();
        esperar(() -> pedidos.findViewById(R.id.rv_proceso) != null && filas(pedidos, R.id.rv_proceso) > 0);
    }

    /** A QR that the server no longer holds: validating says so instead of waiting for ever. */
    @Test
    public void unQRQueElServidorNoTieneLoDice() {
        Activity pago = pagarPedido(2);
        DetallePedidoJson.Pedido pedido = ultimoPedido();
        esperar(() -> ((ImageView) pago.findViewById(R.id.iv_qr)).getDrawable() != null);
        // Flags the QR as deleted on the server, so the next validation finds no live QR.
        qr(q -> q.getIdMpPedido().equals(pedido.getId())).setEliminado("1");
        pago.findViewById(R.id.btn_validar_pago_qr).performClick();
        pulsarEnDialogo("QR no encontrado", "Aceptar");
    }

    /** Leaving the QR screen cancels the QR at the server; the order is then among the rejected. */
    @Test
    public void salirCancelaElQR() {
        Activity pago = pagarPedido(2);
        DetallePedidoJson.Pedido pedido = ultimoPedido();
        pago.onBackPressed();
        pulsarEnDialogo("¿Está seguro que desea cancelar el pago y volver atras?", "Sí, cancelar");
        esperar(pago::isFinishing);
        // Leaving must mark the order's latest QR as deleted at the server.
        assertEquals("1", qr(q -> q.getIdMpPedido().equals(pedido.getId())).getEliminado());

        ((BottomNavigationView) menu.findViewById(R.id.bnv_menu)).setSelectedItemId(R.id.nav_pedidos);
        // Switching tabs loads the orders fragment. The wait also requires its loading dialog to
        // be gone before the rejected tab is tapped.
        esperar(() -> menu.findViewById(R.id.tv_rechazado) != null && dialogo() == null);
        menu.findViewById(R.id.tv_rechazado).performClick();
        esperar(() -> filas(menu, R.id.rv_rechazado) > 0);
        assertTrue(textos(menu.findViewById(R.id.rv_rechazado)).contains("Pedido Nro. " + pedido.getId()));
    }

    /** An appointment by QR: paid once the test marks it, then the screen closes. */
    @Test
    public void citaConQR() {
        // Here the appointment's payment screen is the QR one, as the validate button tapped next
        // shows.
        VerCitasJson.Listado cita = porPagar("2");
        Activity pago = pagarCita(cita);
        pago.findViewById(R.id.btn_validar_pago_qr).performClick();
        esperar(() -> "Se debe realizar el pago antes de continuar".equals(ShadowToast.getTextOfLatestToast()));
        // Appointment QRs are matched by the appointment id, not by an order id.
        qr(q -> q.getIdSaludCitaMedica().equals(cita.getId())).setFuePagado("2");
        pago.findViewById(R.id.btn_validar_pago_qr).performClick();
        pulsarEnDialogo("¡El pago de la cita fue realizado!", "Aceptar");
        assertTrue(pago.isFinishing());
        assertEquals("1", cita.getPagado());
    }

    /** From the first store's first product to the payment screen: pickup, with payment type i. */
    private Activity pagarPedido(int tipoPago) {
        // Home's categories load after login, and every list below is likewise waited on before
        // its row is tapped.
        esperar(() -> filas(menu, R.id.rv_categoria) > 0);
        fila(menu, R.id.rv_categoria, 0).performClick();
        Activity comercios = abrirSiguiente();
        esperar(() -> filas(comercios, R.id.rv_listado) > 0);
        fila(comercios, R.id.rv_listado, 0).performClick();
        // Tapping a store opens a dialog rather than an activity, so its button is awaited through
        // dialogo().
        esperar(() -> dialogo() != null && dialogo().findViewById(R.id.btn_ver_productos) != null);
        dialogo().findViewById(R.id.btn_ver_productos).performClick();
        Activity productos = abrirSiguiente();
        esperar(() -> filas(productos, R.id.rv_listado) > 0);
        fila(productos, R.id.rv_listado, 0).performClick();
        // Adds the first product through its dialog before going to the cart.
        dialogo().findViewById(R.id.rl_agregar).performClick();
        productos.findViewById(R.id.btn_carrito).performClick();
        Activity carrito = abrirSiguiente();
        fila(carrito, R.id.rv_tipo_envio, 0).performClick();
        // tipoPago is a row index, so it depends on the order of the payment types shown in the
        // cart.
        fila(carrito, R.id.rv_tipo_pago, tipoPago).performClick();
        carrito.findViewById(R.id.btn_enviar).performClick();
        // Sending the order opens a confirmation dialog whose pay button starts the payment
        // screen.
        dialogo().findViewById(R.id.btn_pagar_cita).performClick();
        return abrirSiguiente();
    }

    /** The appointment's detail (as its list opens it), then its pay button and invoice data. */
    private static Activity pagarCita(VerCitasJson.Listado cita) {
        // The detail screen reads its appointment from this static field, so it must be set before
        // opening. parseInt throws on a non-numeric id.
        PasoParametro.IDCITA = Integer.parseInt(cita.getId());
        Activity detalle = abrir(new Intent(RuntimeEnvironment.getApplication(), DetalleCitaActivity.class));
        // The pay button becomes visible only after the detail has loaded.
        esperar(() -> detalle.findViewById(R.id.btnPagarCita).isShown());
        detalle.findViewById(R.id.btnPagarCita).performClick();
        dialogo().findViewById(R.id.btn_pagar_cita).performClick();
        return abrirSiguiente();
    }

    /** A seed appointment, made payable again (other tests may have paid or cancelled it). */
    private static VerCitasJson.Listado porPagar(String id) {
        // get throws NoSuchElementException when no seed appointment has this id.
        VerCitasJson.Listado cita = servidor().getEstado().citas.stream().filter(c -> c.getId().equals(id)).findFirst().get();
        cita.setPagado("0");
        cita.setEstado("1");
        return cita;
    }

    /**
     * Fills the card form with fixed holder data and the given number and expiry, then confirms.
     * Both typed-card tests reuse the same holder and CVV.
     */
    private static void tarjeta(Activity pago, String numero, String expiracion) {
        ((TextView) pago.findViewById(R.id.et_correo)).setText(CORREO);
        ((TextView) pago.findViewById(R.id.et_nombres)).setText("María Fernanda");
        ((TextView) pago.findViewById(R.id.et_apellidos)).setText("López");
        ((TextView) pago.findViewById(R.id.et_numero_tarjeta)).setText(numero);
        ((TextView) pago.findViewById(R.id.et_expiracion)).setText(expiracion);
        ((TextView) pago.findViewById(R.id.et_cvv)).setText("123");
        confirmar(pago);
    }

    /** Confirms, past the half second that the screen waits before its card checks. */
    private static void confirmar(Activity pago) {
        pago.findViewById(R.id.btn_confirmar).performClick();
        // 600 ms clears the screen's half-second delay with some margin, so the checks or the
        // gateway call have run when this returns.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    private static Estado.Pago pago(String identificador) {
        // Finds the server's payment by its identifier; get throws if the screen never registered
        // one.
        return servidor().getEstado().pagos.stream().filter(p -> p.identificador.equals(identificador)).findFirst().get();
    }

    /** The latest QR that the server made for it. */
    private static ValidarPagoQRJson qr(Predicate<ValidarPagoQRJson> de) {
        // reduce keeps the last match, so a QR made again for the same order wins over older ones;
        // get throws when none match.
        return servidor().getEstado().qrs.stream().filter(de).reduce((a, b) -> b).get();
    }

    private static DetallePedidoJson.Pedido ultimoPedido() {
        List<DetallePedidoJson> pedidos = servidor().getEstado().pedidos;
        // The newest order is the list's last element; an empty list throws
        // IndexOutOfBoundsException.
        return pedidos.get(pedidos.size() - 1).getPedido();
    }
}
