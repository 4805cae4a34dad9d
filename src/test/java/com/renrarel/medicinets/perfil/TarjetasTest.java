/*
 * Tests the card screens against a replaceable payment gateway. InAppSDKApiClient.gateway is a
 * static hook that tests set to lambdas, and the After method sets it back to DECLINE so one
 * test's stub never carries into the next. The tests cover a decline followed by an approval and a
 * delete, two numbers stopped before the gateway (that stub throws if reached), and a delete the
 * server refuses. Each form submission is followed by 500 ms of main-looper idle time so posted
 * work runs before the dialog is read.
 */
package com.renrarel.medicinets.perfil;

import static com.renrarel.medicinets.EntornoPrueba.*;
import static com.renrarel.medicinets.perfil.Pasos.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cybersource.inappsdk.connectors.inapp.InAppSDKApiClient;
import com.cybersource.inappsdk.datamodel.response.SDKGatewayResponse;
import com.renrarel.medicinets.R;
import com.renrarel.medicinets.activity.TarjetasActivity;
import com.renrarel.medicinets.json.TarjetaJson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TarjetasTest {

    /**
     * JUnit runs this after each test, even a failed one, so the static gateway is always reset.
     */
    @After
    public void rechazarDeNuevo() {
        InAppSDKApiClient.gateway = InAppSDKApiClient.DECLINE;
    }

    /** The gateway declines a card and the app says so; once it approves, the card is listed, then deleted. */
    @Test
    public void laPasarelaRechazaLuegoApruebaYSeElimina() throws Exception {
        abrirDesdePerfil(R.id.cv_perfil_mis_tarjetas);
        ActivityController<TarjetasActivity> lista = abrirConControl();
        RecyclerView filas = lista.get().findViewById(R.id.rv_tarjetas);
        // The seeded card is shown masked down to its last four digits.
        fila(filas, "**** **** **** 4242");
        // The card count before adding. After the decline, and again after the final delete, the
        // server must be back at this count.
        int guardadas = servidor().getEstado().pacientes.get(0).tarjetas.size();
        lista.get().findViewById(R.id.btn_agregar_tarjeta).performClick();
        Activity agregar = abrirSiguiente();
        escribir(agregar, "4111 1111 1111 1111");
        // With the default DECLINE gateway, the app shows the rejection and saves no card.
        pulsarEnDialogo("Transacción rechazada", "Aceptar");
        assertEquals(guardadas, servidor().getEstado().pacientes.get(0).tarjetas.size());

        // The stub approves by calling the callback with a response. The next tap on Guardar
        // reuses the form filled in before.
        InAppSDKApiClient.gateway = (api, transaccion, firma, respuesta) -> respuesta.onApiConnectionFinished(new SDKGatewayResponse("cifrado-1111"));
        agregar.findViewById(R.id.btn_guardar).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        pulsarEnDialogo("Su tarjeta fue registrada correctamente", "Aceptar");
        assertTrue(agregar.isFinishing());
        // Returning to the list must show the new card masked as ending in 1111.
        volver(lista);
        fila(filas, "**** **** **** 1111").findViewById(R.id.iv_eliminar).performClick();
        dialogo().findViewById(R.id.btn_confirmar).performClick();
        // Waits until the adapter is back at the original count, then checks the server matches.
        esperar(() -> filas.getAdapter().getItemCount() == guardadas);
        assertEquals(guardadas, servidor().getEstado().pacientes.get(0).tarjetas.size());
    }

    /** A number that fails the check digit is stopped by the app before the gateway. */
    @Test
    public void unNumeroInvalidoNoLlegaALaPasarela() throws Exception {
        abrirDesdePerfil(R.id.cv_perfil_mis_tarjetas);
        abrirSiguiente().findViewById(R.id.btn_agregar_tarjeta).performClick();
        // The stub throws, so reaching the gateway fails the test.
        InAppSDKApiClient.gateway = (api, transaccion, firma, respuesta) -> {
            throw new AssertionError("llegó a la pasarela");
        };
        // This number fails the Luhn check. Doubling every second digit from the right gives 30
        // for 4111 1111 1111 1111, but 31 once the last digit is 2.
        escribir(abrirSiguiente(), "4111 1111 1111 1112");
        pulsarEnDialogo("Proporciona un número de tarjeta válido por favor", "Aceptar");
    }

    /** A number that passes the app's check but that the payment SDK refuses is not sent on without its data. */
    @Test
    public void unNumeroQueElSdkRechazaNoLlegaALaPasarela() throws Exception {
        abrirDesdePerfil(R.id.cv_perfil_mis_tarjetas);
        abrirSiguiente().findViewById(R.id.btn_agregar_tarjeta).performClick();
        InAppSDKApiClient.gateway = (api, transaccion, firma, respuesta) -> {
            throw new AssertionError("llegó a la pasarela");
        };
        // The digits 123455 pass the same check (their sum is 20), so the refusal comes from the
        // SDK.
        escribir(abrirSiguiente(), "123455");
        // The dialog shows the SDK's own English message.
        pulsarEnDialogo("Invalid card data", "Aceptar");
    }

    /** A delete that the server refuses says so, and the card stays listed. */
    @Test
    public void eliminarUnaTarjetaQueElServidorRechazaLoDice() throws Exception {
        abrirDesdePerfil(R.id.cv_perfil_mis_tarjetas);
        ActivityController<TarjetasActivity> lista = abrirConControl();
        RecyclerView filas = lista.get().findViewById(R.id.rv_tarjetas);
        View fila = fila(filas, "**** **** **** 4242");
        // The server's cards are copied and then cleared, so the server's delete finds no card and
        // refuses it. The row was already read from the screen beforehand.
        List<TarjetaJson> antes = new ArrayList<>(servidor().getEstado().pacientes.get(0).tarjetas);
        servidor().getEstado().pacientes.get(0).tarjetas.clear();
        try {
            fila.findViewById(R.id.iv_eliminar).performClick();
            dialogo().findViewById(R.id.btn_confirmar).performClick();
            // This error dialog's button is "OK", not "Aceptar".
            pulsarEnDialogo("No se pudo eliminar la tarjeta", "OK");
        } finally {
            // Restores the cards while holding the state object's lock, like the member test does.
            synchronized (servidor().getEstado()) {
                servidor().getEstado().pacientes.get(0).tarjetas.addAll(antes);
            }
        }
    }

    /** The user fills the card form with that number and taps Guardar. */
    private static void escribir(Activity agregar, String numero) {
        ((TextView) agregar.findViewById(R.id.et_correo)).setText(CORREO);
        ((TextView) agregar.findViewById(R.id.et_nombres)).setText("María Fernanda");
        ((TextView) agregar.findViewById(R.id.et_apellidos)).setText("López");
        ((TextView) agregar.findViewById(R.id.et_numero_tarjeta)).setText(numero);
        ((TextView) agregar.findViewById(R.id.et_expiracion)).setText("12/35");
        ((TextView) agregar.findViewById(R.id.et_cvv)).setText("123");
        agregar.findViewById(R.id.btn_guardar).performClick();
        // Lets 500 ms of posted main-thread work run before the caller looks for a dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }
}
