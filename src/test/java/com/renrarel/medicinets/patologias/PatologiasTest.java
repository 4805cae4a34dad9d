/*
 * Follows the pathology section from home to its doctors, quick tests and donations, checking
 * lists, dialogs and what the test server stores. The helpers chain together. opcionesDeDiabetes
 * logs in and opens the first pathology, and testDeDiabetes and donaciones start from it, so every
 * test begins with a fresh login. Screens that load show a dialog while waiting, and cargada
 * treats the absence of any dialog as loaded. Submissions are checked by reading or counting the
 * server's respuestasTest list.
 */
package com.renrarel.medicinets.patologias;

import static com.renrarel.medicinets.EntornoPrueba.fila;
import static com.renrarel.medicinets.EntornoPrueba.textos;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.renrarel.medicinets.EntornoPrueba;
import com.renrarel.medicinets.R;
import com.renrarel.medicinets.activity.DonacionActivity;
import com.renrarel.medicinets.pojo.RegistrarRespuestaTestRapidoPojo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Pathologies, their quick tests and donations. */
@RunWith(RobolectricTestRunner.class)
public class PatologiasTest {

    @Test
    public void patologiaOfreceSusMedicosTestsYDonaciones() {
        Activity opciones = opcionesDeDiabetes();
        // The options screen lists three choices, and rows 0, 1 and 2 are opened below in that
        // order.
        assertTrue(textos(opciones).containsAll(List.of("Médicos", "Test Rápidos", "Donaciones")));
        fila(opciones, R.id.rv_opcion, 0).performClick();
        List<String> medicos = textos(cargada(EntornoPrueba.abrirSiguiente()));
        assertTrue(medicos.containsAll(List.of("Ana Rojas Vaca", "Lucía Méndez Paz")));
        // Doctors of other pathologies must be filtered out, not merely the right ones present;
        // the tests list is checked the same way.
        assertFalse(medicos.contains("Carlos Suárez Justiniano"));
        fila(opciones, R.id.rv_opcion, 1).performClick();
        List<String> tests = textos(cargada(EntornoPrueba.abrirSiguiente()));
        assertTrue(tests.contains("Test rápido de diabetes"));
        assertFalse(tests.contains("Test rápido de dengue"));
        fila(opciones, R.id.rv_opcion, 2).performClick();
        assertTrue(EntornoPrueba.abrirSiguiente() instanceof DonacionActivity);
    }

    @Test
    public void testRapidoEnviaLasRespuestasYMuestraElMensajeDelServidor() {
        Activity test = testDeDiabetes();
        // Answers yes, yes, no to the first three questions; the expected server message counts
        // the two yes answers.
        fila(test, R.id.rv_pregunta_test_rapido, 0).findViewById(R.id.iv_si).performClick();
        fila(test, R.id.rv_pregunta_test_rapido, 1).findViewById(R.id.iv_si).performClick();
        fila(test, R.id.rv_pregunta_test_rapido, 2).findViewById(R.id.iv_no).performClick();
        test.findViewById(R.id.btn_registrar).performClick();
        EntornoPrueba.pulsarEnDialogo("Respondió sí a 2 síntomas de Diabetes: le recomendamos consultar a un médico", "Aceptar");
        assertTrue(test.isFinishing());
        List<RegistrarRespuestaTestRapidoPojo> enviadas = EntornoPrueba.servidor().getEstado().respuestasTest;
        // Only the latest submission is read, because the list may hold earlier ones. The expected
        // ids are what the server should receive for these three answers.
        assertEquals(List.of(1, 3, 6), enviadas.get(enviadas.size() - 1).respuestas);
    }

    @Test
    public void testRapidoSinRespuestasNoSeEnvia() {
        Activity test = testDeDiabetes();
        // The count taken before lets the test show that nothing was sent, whatever earlier tests
        // stored.
        int enviadas = EntornoPrueba.servidor().getEstado().respuestasTest.size();
        test.findViewById(R.id.btn_registrar).performClick();
        // With no answer at all, the screen refuses before any request is made.
        EntornoPrueba.pulsarEnDialogo("Por favor responda todas las preguntas del test", "Aceptar");
        assertEquals(enviadas, EntornoPrueba.servidor().getEstado().respuestasTest.size());
    }

    /** An answer the server refuses closes the spinner and shows the server's reason. */
    @Test
    public void testRapidoIncompletoMuestraElRechazoDelServidor() {
        Activity test = testDeDiabetes();
        int enviadas = EntornoPrueba.servidor().getEstado().respuestasTest.size();
        fila(test, R.id.rv_pregunta_test_rapido, 0).findViewById(R.id.iv_si).performClick();
        test.findViewById(R.id.btn_registrar).performClick();
        // The server's refusal must close the loading dialog; the wait fails if it stays up.
        EntornoPrueba.esperar(() -> EntornoPrueba.dialogo() == null);
        assertEquals("Responda todas las preguntas del test", ShadowToast.getTextOfLatestToast());
        // The refused answers must not be stored.
        assertEquals(enviadas, EntornoPrueba.servidor().getEstado().respuestasTest.size());
    }

    @Test
    public void registrarseComoDonanteApareceEnLaListaDeDonantes() {
        Activity donaciones = donaciones();
        donaciones.findViewById(R.id.cv_quiero_donar).performClick();
        Activity quieroDonar = cargada(EntornoPrueba.abrirSiguiente());
        assertTrue(textos(quieroDonar).contains("Jorge Pérez"));
        quieroDonar.findViewById(R.id.btn_soy_donante).performClick();
        Activity registro = EntornoPrueba.abrirSiguiente();
        registro.findViewById(R.id.btn_donar).performClick();
        // Submitting the empty form marks the city field instead of sending.
        assertEquals("Campo obligatorio", ((EditText) registro.findViewById(R.id.et_ciudad)).getError().toString());
        llenar(registro, "B-");
        registro.findViewById(R.id.btn_donar).performClick();
        EntornoPrueba.pulsarEnDialogo("Gracias, su registro como donante fue publicado", "Aceptar");
        assertTrue(registro.isFinishing());

        donaciones.findViewById(R.id.cv_necesito_donante).performClick();
        // The need-donor list must now show the session patient with the chosen blood group.
        assertTrue(textos(cargada(EntornoPrueba.abrirSiguiente())).containsAll(List.of("María Fernanda López", "B-")));
    }

    @Test
    public void pedirUnDonanteApareceEnQuieroDonar() {
        Activity donaciones = donaciones();
        donaciones.findViewById(R.id.cv_necesito_donante).performClick();
        cargada(EntornoPrueba.abrirSiguiente()).findViewById(R.id.btn_necesito_donante).performClick();
        Activity registro = EntornoPrueba.abrirSiguiente();
        llenar(registro, "AB-");
        registro.findViewById(R.id.btn_registrarme).performClick();
        EntornoPrueba.pulsarEnDialogo("Su pedido de donante fue publicado", "Aceptar");

        donaciones.findViewById(R.id.cv_quiero_donar).performClick();
        assertTrue(textos(cargada(EntornoPrueba.abrirSiguiente())).containsAll(List.of("María Fernanda López", "AB-")));
    }

    /** Logs in, and from home opens Patologías, then Diabetes. */
    private static Activity opcionesDeDiabetes() {
        EntornoPrueba.iniciarSesion().findViewById(R.id.cv_patologia).performClick();
        Activity patologias = EntornoPrueba.abrirSiguiente();
        // The list counts as ready once its adapter is set.
        EntornoPrueba.esperar(() -> ((RecyclerView) patologias.findViewById(R.id.rv_especialidades)).getAdapter() != null);
        assertTrue(textos(patologias).containsAll(List.of("Diabetes", "Hipertensión", "Dengue")));
        fila(patologias, R.id.rv_especialidades, 0).performClick();
        return EntornoPrueba.abrirSiguiente();
    }

    private static Activity testDeDiabetes() {
        fila(opcionesDeDiabetes(), R.id.rv_opcion, 1).performClick();
        fila(cargada(EntornoPrueba.abrirSiguiente()), R.id.rv_test, 0).performClick();
        return cargada(EntornoPrueba.abrirSiguiente());
    }

    private static Activity donaciones() {
        fila(opcionesDeDiabetes(), R.id.rv_opcion, 2).performClick();
        return EntornoPrueba.abrirSiguiente();
    }

    /** Picks the blood group, the first donation type and the first city of the form's dialogs. */
    private static void llenar(Activity registro, String sangre) {
        registro.findViewById(R.id.et_tipo_de_sangre).performClick();
        // Maps the group to its row in the dialog's list, which must keep this order; an unknown
        // group gives -1.
        elegir(List.of("O-", "O+", "A-", "A+", "B-", "B+", "AB-", "AB+").indexOf(sangre));
        registro.findViewById(R.id.et_tipo_de_donacion).performClick();
        elegir(0);
        registro.findViewById(R.id.et_ciudad).performClick();
        elegir(0);
    }

    /** Waits for a list dialog and taps its item i. */
    private static void elegir(int i) {
        EntornoPrueba.esperar(() -> EntornoPrueba.dialogo() instanceof AlertDialog);
        ((AlertDialog) EntornoPrueba.dialogo()).getListView().performItemClick(null, i, 0);
        // Idles so the choice is applied and the dialog is gone before the next field is tapped.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Activity cargada(Activity a) {
        // A screen counts as loaded once no dialog is showing; the activity is handed back
        // unchanged.
        EntornoPrueba.esperar(() -> EntornoPrueba.dialogo() == null);
        return a;
    }
}
