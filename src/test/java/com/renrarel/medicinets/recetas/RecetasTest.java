/*
 * Robolectric UI tests that walk from the patient's attended appointment to its clinical history,
 * its prescription, a proforma request to a pharmacy and the proforma itself. Every test reaches
 * its screen through desdeCitaAtendida, which logs in, opens the options dialog of the first
 * attended appointment, taps one option and waits until no dialog shows. The proforma tests set up
 * the server's Estado directly, with sinProforma and conProforma, and then check both the screens
 * and that same Estado. Downloads are read back through Robolectric's ShadowDownloadManager, and
 * shares through compartido, which reads the chooser intent started last.
 */
package com.renrarel.medicinets.recetas;

import static com.renrarel.medicinets.EntornoPrueba.fila;
import static com.renrarel.medicinets.EntornoPrueba.textos;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;

import androidx.test.platform.app.InstrumentationRegistry;

import com.huawei.hms.maps.MapFragment;
import com.renrarel.medicinets.EntornoPrueba;
import com.renrarel.medicinets.R;
import com.renrarel.medicinets.json.RecetaJson;
import com.renrarel.medicinets.json.VerSolicitudProformaJson;
import com.renrarel.medicinets.pojo.SolicitarProformaPojo;
import com.renrarel.medicinets.retrofit.BaseUrl;
import com.renrarel.medicinets.retrofit.Cliente;
import com.renrarel.medicinets.servidor.Estado;
import com.renrarel.medicinets.utilis.Carrito;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDownloadManager;

import java.util.List;

/** History, prescription, asking pharmacies for a proforma, the proforma. */
@RunWith(RobolectricTestRunner.class)
public class RecetasTest {

    @Test
    public void historiaClinicaMuestraSeccionesSubItemsDescargaYComparte() {
        Activity hc = desdeCitaAtendida(R.id.ll_historial_clinico);
        assertTrue(textos(hc).containsAll(List.of("Ana Rojas Vaca", "Anamnesis", "Diagnóstico")));
        // Two levels deep: row 1 of the history opens a section screen that uses the same list
        // ids, and row 0 of that section opens the screen with the sub-item's text.
        fila(hc, R.id.rv_hc_nombre, 1).findViewById(R.id.tv_hc_nombre).performClick();
        Activity seccion = EntornoPrueba.abrirSiguiente();
        fila(seccion, R.id.rv_hc_nombre, 0).findViewById(R.id.tv_hc_nombre).performClick();
        assertTrue(textos(EntornoPrueba.abrirSiguiente()).contains("Infección viral de vías respiratorias"));

        hc.findViewById(R.id.ll_descargar).performClick();
        ShadowDownloadManager dm = shadowOf((DownloadManager) hc.getSystemService(Context.DOWNLOAD_SERVICE));
        // getRequestCount() - 1 picks the request enqueued last, which is the one the download tap
        // just made.
        DownloadManager.Request pedido = dm.getRequest(dm.getRequestCount() - 1);
        assertEquals(BaseUrl.URL_ARCHIVOS + "historias/historia_1.pdf", shadowOf(pedido).getUri().toString());
        // Only the end of the path is compared, so the check does not depend on the device's
        // storage root.
        assertTrue(shadowOf(pedido).getDestination().getPath().endsWith("Download/Medicinets/HistoriasClinicas/HistoriaClinica_nro1.pdf"));
        hc.findViewById(R.id.ll_compartir).performClick();
        // endsWith allows the shared text to carry words before the file URL.
        assertTrue(compartido().endsWith(BaseUrl.URL_ARCHIVOS + "historias/historia_1.pdf"));
    }

    @Test
    public void recetaMuestraItemsImagenesDescargaYComparte() {
        Activity receta = desdeCitaAtendida(R.id.ll_receta);
        assertTrue(textos(receta).containsAll(List.of("RECETA NRO. 1", "Paracetamol 500mg", "Ibuprofeno 400mg")));
        // Row 1 is the second prescription item, so its detail screen shows Ibuprofeno with its
        // route and indication.
        fila(receta, R.id.rv_detalle_receta, 1).findViewById(R.id.iv_ver_detalle).performClick();
        assertTrue(textos(EntornoPrueba.abrirSiguiente()).containsAll(List.of("Ibuprofeno 400mg", "Oral", "Para el dolor")));
        // Tapping an image row opens a dialog with a photo_view, and iv_volver closes it again
        // before the download part.
        fila(receta, R.id.rv_detalle_imagenes, 0).performClick();
        assertTrue(EntornoPrueba.dialogo().findViewById(R.id.photo_view).isShown());
        EntornoPrueba.dialogo().findViewById(R.id.iv_volver).performClick();

        receta.findViewById(R.id.ll_descargar).performClick();
        ShadowDownloadManager dm = shadowOf((DownloadManager) receta.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(BaseUrl.URL_ARCHIVOS + "recetas/receta_1.pdf", shadowOf(dm.getRequest(dm.getRequestCount() - 1)).getUri().toString());
        receta.findViewById(R.id.ll_compartir).performClick();
        assertTrue(compartido().endsWith(BaseUrl.URL_ARCHIVOS + "recetas/receta_1.pdf"));
    }

    @Test
    public void comprarRecetaCancelaLaSolicitudAbiertaYPideUnaProforma() {
        // The test starts with no request for receta 1, then adds an open one at comercio 2
        // (Farmacia Norte) so that buying the prescription meets the delete prompt.
        Estado e = sinProforma();
        VerSolicitudProformaJson abierta = new VerSolicitudProformaJson();
        abierta.setIdPedido("900");
        abierta.setEmpresa("Farmacia Norte");
        abierta.setIdSaludReceta("1");
        abierta.setIdComercio("2");
        e.solicitudes.add(abierta);
        Activity receta = desdeCitaAtendida(R.id.ll_receta);
        receta.findViewById(R.id.ll_comprar_receta).performClick();
        // The prompt names the store taken from the planted request, and accepting it must remove
        // every request of receta 1 from the server state, as checked below.
        EntornoPrueba.pulsarEnDialogo("Ésta receta ya cuenta con una solicitud en Farmacia Norte,¿Desea eliminar la solicitud?", "Aceptar");
        EntornoPrueba.pulsarEnDialogo("Solicitud eliminada", "Aceptar");
        assertTrue(e.solicitudes.stream().noneMatch(s -> s.getIdSaludReceta().equals("1")));

        // After the deletion the app goes on to the pharmacy list, and the test waits until no
        // dialog covers it.
        Activity farmacias = EntornoPrueba.abrirSiguiente();
        EntornoPrueba.esperar(() -> EntornoPrueba.dialogo() == null);
        assertTrue(textos(farmacias).containsAll(List.of("Farmacia Central", "Farmacia Norte")));
        // Row 0 is Farmacia Central, so the map it opens carries that name on its first marker.
        fila(farmacias, R.id.rv_listado_comercio_receta, 0).findViewById(R.id.iv_ubicacion).performClick();
        Activity mapa = EntornoPrueba.abrirSiguiente();
        assertEquals("Farmacia Central", ((MapFragment) mapa.getFragmentManager().findFragmentById(R.id.map)).getMap().getMarkers().get(0).getTitle());
        fila(farmacias, R.id.rv_listado_comercio_receta, 0).findViewById(R.id.iv_ver_opciones).performClick();
        EntornoPrueba.esperar(() -> EntornoPrueba.dialogo() != null);
        assertTrue(EntornoPrueba.textos(EntornoPrueba.dialogo().getWindow().getDecorView()).containsAll(List.of("Farmacia Central", "Calle Junín 150, Santa Cruz de la Sierra")));
        EntornoPrueba.dialogo().findViewById(R.id.iv_cerrar).performClick();

        // Without a chosen address, tapping a pharmacy only asks for one first, so the test picks
        // address row 0 through cv_direccion and then taps the pharmacy again.
        fila(farmacias, R.id.rv_listado_comercio_receta, 0).performClick();
        EntornoPrueba.pulsarEnDialogo("Primero, selecciona tu dirección", "Aceptar");
        farmacias.findViewById(R.id.cv_direccion).performClick();
        Activity direcciones = EntornoPrueba.abrirSiguiente();
        EntornoPrueba.esperar(() -> EntornoPrueba.dialogo() == null);
        fila(direcciones, R.id.rv_direcciones, 0).findViewById(R.id.iv_check).performClick();
        direcciones.findViewById(R.id.btn_seleccionar).performClick();
        fila(farmacias, R.id.rv_listado_comercio_receta, 0).performClick();
        EntornoPrueba.pulsarEnDialogo("¿Desea solicitar una proforma de la receta a este comercio?", "Solicitar");
        EntornoPrueba.pulsarEnDialogo("Su solicitud fue enviada a Farmacia Central", "Aceptar");
        // Confirming the request finishes the pharmacy list and stores a request for receta 1 at
        // comercio 1.
        assertTrue(farmacias.isFinishing());
        assertTrue(e.solicitudes.stream().anyMatch(s -> s.getIdSaludReceta().equals("1") && s.getIdComercio().equals("1")));

        // Pausing and then resuming the prescription screen, as when the user returns to it, is
        // what the test relies on to show ll_ver_proforma for the new request.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(receta);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(receta);
        EntornoPrueba.esperar(() -> EntornoPrueba.dialogo() == null);
        assertTrue(receta.findViewById(R.id.ll_ver_proforma).isShown());
    }

    @Test
    public void proformaAceptadaVaAlCarritoDelMenu() throws Exception {
        // The cart is emptied so that the menu afterwards holds only the accepted proforma as "1x
        // Proforma".
        conProforma();
        Carrito.getCarrito().vaciarCarrito();
        Activity proforma = proforma();
        assertTrue(textos(proforma).containsAll(List.of("Farmacia Central", "PENDIENTE", "30.50 Bs")));
        proforma.findViewById(R.id.ll_aceptar_receta).performClick();
        EntornoPrueba.pulsarEnDialogo("¿Aceptar proforma?", "Si");
        EntornoPrueba.pulsarEnDialogo("Proforma aceptada", "Aceptar");
        // Acceptance is checked on the server's state: the first proforma of receta 1 must now be
        // ACEPTADO.
        assertEquals("ACEPTADO", receta1(EntornoPrueba.servidor().getEstado()).getProforma().get(0).getEstado());

        proforma.findViewById(R.id.ll_agregar_al_carrito).performClick();
        Activity menu = EntornoPrueba.abrirSiguiente();
        // The menu must be opened with the int extra tipo set to 777; the default of 0 makes a
        // missing extra fail the check.
        assertEquals(777, menu.getIntent().getIntExtra("tipo", 0));
        assertTrue(textos(menu).containsAll(List.of("Farmacia Central", "1x Proforma", "30.50 Bs")));
    }

    @Test
    public void proformaRechazadaSeQuitaDeLaReceta() throws Exception {
        Estado e = conProforma();
        Activity proforma = proforma();
        proforma.findViewById(R.id.ll_rechazar_receta).performClick();
        EntornoPrueba.pulsarEnDialogo("¿Rechazar proforma?", "Si");
        EntornoPrueba.pulsarEnDialogo("Proforma rechazada", "Aceptar");
        assertTrue(proforma.isFinishing());
        // Rejecting leaves receta 1 with a null proforma list, not an empty one.
        assertNull(receta1(e).getProforma());
    }

    /** Logs in, opens the attended appointment's options in the appointments tab, taps one. */
    private static Activity desdeCitaAtendida(int opcion) {
        Activity menu = EntornoPrueba.iniciarSesion();
        menu.findViewById(R.id.nav_citas).performClick();
        // Each step waits until no dialog shows before it reads rows, because the lists fill only
        // after the app's server calls.
        EntornoPrueba.esperar(() -> EntornoPrueba.dialogo() == null);
        menu.findViewById(R.id.tv_citas_atendidas).performClick();
        EntornoPrueba.esperar(() -> EntornoPrueba.dialogo() == null);
        fila(menu, R.id.rv_citas_atendidas, 0).findViewById(R.id.iv_ver_opciones).performClick();
        // opcion is the id of one entry in the appointment's options dialog, such as
        // ll_historial_clinico or ll_receta.
        EntornoPrueba.dialogo().findViewById(opcion).performClick();
        Activity pantalla = EntornoPrueba.abrirSiguiente();
        EntornoPrueba.esperar(() -> EntornoPrueba.dialogo() == null);
        return pantalla;
    }

    private static Activity proforma() {
        // This only works once receta 1 has a proforma, for example after conProforma, since
        // ll_ver_proforma is tapped without any check.
        desdeCitaAtendida(R.id.ll_receta).findViewById(R.id.ll_ver_proforma).performClick();
        return EntornoPrueba.abrirSiguiente();
    }

    /** Receta 1 with no request and no proforma at the server. */
    private static Estado sinProforma() {
        Estado e = EntornoPrueba.servidor().getEstado();
        // Both edits happen under e's lock, so no other code that synchronizes on e sees the
        // request removed while the proforma is still set.
        synchronized (e) {
            e.solicitudes.removeIf(s -> s.getIdSaludReceta().equals("1"));
            receta1(e).setProforma(null);
        }
        return e;
    }

    /** Receta 1 asked of Farmacia Central for address 1, which the stand-in answers at once. */
    private static Estado conProforma() throws Exception {
        Estado e = sinProforma();
        // The call runs synchronously on the test thread, and setup fails here if the answer is
        // not successful; a null body would throw instead.
        assertTrue(Cliente.getClient().solicitarProforma(new SolicitarProformaPojo(1, 1, 1)).execute().body().respuestaExitosa());
        return e;
    }

    private static RecetaJson receta1(Estado e) {
        // get() throws NoSuchElementException if receta "1" is missing from the server state.
        return e.recetas.stream().filter(r -> r.getId().equals("1")).findFirst().get();
    }

    /** The text of the share chooser that the app started last. */
    private static String compartido() {
        Intent chooser = EntornoPrueba.siguienteIntent();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The shared text lives in the intent that the chooser wraps under EXTRA_INTENT, not in
        // the chooser itself.
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }
}
