/*
 * Drives the address screens end to end under Robolectric. It logs in, adds an address through the
 * map form, moves it, picks it when booking an appointment, and then deletes it. Each step is
 * checked on the on-screen list and on the test server's state for the first patient, so the
 * adapter and the server must agree. The steps must run in this order: the edit, the pick and the
 * delete all look up the address added first. The list held in filas is the same RecyclerView
 * throughout and is expected to refresh in place after each child screen closes.
 */
package com.renrarel.medicinets.perfil;

import static com.renrarel.medicinets.EntornoPrueba.*;
import static com.renrarel.medicinets.perfil.Pasos.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hms.maps.HuaweiMap;
import com.huawei.hms.maps.MapFragment;
import com.huawei.hms.maps.model.LatLng;
import com.renrarel.medicinets.R;
import com.renrarel.medicinets.activity.CitaProgramarActivity;
import com.renrarel.medicinets.activity.DireccionesActivity;
import com.renrarel.medicinets.activity.MedicoActivity;
import com.renrarel.medicinets.activity.MenuPrincipalActivity;
import com.renrarel.medicinets.activity.SeleccionarDireccionActivity;
import com.renrarel.medicinets.json.DireccionesJson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DireccionesTest {

    /** An address is added (the app asks for the location first) and moved on the map, picked for an appointment, and deleted. */
    @Test
    public void agregaMueveEligeYEliminaUnaDireccion() {
        MenuPrincipalActivity menu = iniciarSesion();
        menu.findViewById(R.id.nav_perfil).performClick();
        // The profile tab's content appears later, so the card is waited for before it is clicked;
        // clicking at once could find null.
        esperar(() -> menu.findViewById(R.id.cv_perfil_mis_direcciones) != null);
        menu.findViewById(R.id.cv_perfil_mis_direcciones).performClick();
        DireccionesActivity direcciones = abrirSiguiente();
        RecyclerView filas = direcciones.findViewById(R.id.rv_direcciones);
        // Waiting for the seeded row first means the list has loaded, so later row lookups do not
        // race the first load.
        fila(filas, "Casa");
        direcciones.findViewById(R.id.btn_agregar_direccion).performClick();
        Activity agregar = abrirSiguiente();
        // The add form must ask for fine location with request code 205. The test answers with the
        // same code, because the activity only learns the result through
        // onRequestPermissionsResult.
        assertEquals(205, shadowOf(agregar).getLastRequestedPermission().requestCode);
        // Both the grant and the callback are needed: the grant changes what a permission check
        // returns, and the callback is what the activity receives.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        agregar.onRequestPermissionsResult(205, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_GRANTED});
        ((TextView) agregar.findViewById(R.id.et_nombre)).setText("Oficina");
        ((TextView) agregar.findViewById(R.id.et_referencia)).setText("Piso 3");
        arrastrar(agregar, new LatLng(-17.7701, -63.1822), "Calle Libertad 45");
        agregar.findViewById(R.id.btn_guardar).performClick();
        pulsarEnDialogo("Dirección registrada correctamente", "Aceptar");
        // The new row must show the typed street, and the server must hold the latitude as the
        // string "-17.7701".
        assertTrue(textos(fila(filas, "Oficina")).contains("Calle Libertad 45"));
        assertEquals("-17.7701", oficina().getLatitud());

        // Tapping the row's card opens the form again, this time to edit that same address.
        fila(filas, "Oficina").findViewById(R.id.cv_direccion).performClick();
        Activity editar = abrirSiguiente();
        arrastrar(editar, new LatLng(-17.7612, -63.1755), "Av. Busch 300");
        editar.findViewById(R.id.btn_guardar).performClick();
        pulsarEnDialogo("Dirección actualizada correctamente", "Aceptar");
        // After the move, the row shows the new street and the server holds the new longitude.
        fila(filas, "Av. Busch 300");
        assertEquals("-63.1755", oficina().getLongitud());

        menu.findViewById(R.id.nav_inicio).performClick();
        esperar(() -> menu.findViewById(R.id.cv_medico) != null);
        menu.findViewById(R.id.cv_medico).performClick();
        MedicoActivity medicos = abrirSiguiente();
        fila(medicos.findViewById(R.id.rv_medicos), "Ana Rojas Vaca").findViewById(R.id.cv_medico).performClick();
        esperar(() -> dialogo() != null && dialogo().findViewById(R.id.btn_crear_cita) != null);
        dialogo().findViewById(R.id.btn_crear_cita).performClick();
        CitaProgramarActivity cita = abrirSiguiente();
        ((Spinner) cita.findViewById(R.id.sp_modalidad_cita)).setSelection(2);
        esperar(() -> cita.findViewById(R.id.ll_direcciones).getVisibility() == View.VISIBLE);
        cita.findViewById(R.id.tv_agregar_direccion).performClick();
        SeleccionarDireccionActivity elegir = abrirSiguiente();
        fila(elegir.findViewById(R.id.rv_direcciones), "Oficina").findViewById(R.id.iv_check).performClick();
        elegir.findViewById(R.id.btn_seleccionar).performClick();
        // The picker must finish, and the booking field reads name then street in parentheses.
        // This proves the picker returned the edited address.
        assertTrue(elegir.isFinishing());
        assertEquals("Oficina ( Av. Busch 300 )", ((TextView) cita.findViewById(R.id.et_cita_direccion)).getText().toString());

        // The delete goes through the address list that is still alive, first its options dialog
        // and then a confirmation dialog.
        fila(filas, "Oficina").findViewById(R.id.iv_ver_opciones).performClick();
        dialogo().findViewById(R.id.ll_eliminar).performClick();
        dialogo().findViewById(R.id.btn_confirmar).performClick();
        // Success needs the server entry gone and the adapter count equal to the server's
        // remaining count, so a stale row would fail the wait.
        esperar(() -> oficina() == null && filas.getAdapter().getItemCount() == servidor().getEstado().pacientes.get(0).direcciones.size());
    }

    /** The user drags the screen's map to destino and types the street (Robolectric's geocoder finds none). */
    private static void arrastrar(Activity pantalla, LatLng destino, String calle) {
        // The move is made only after the camera reports a zoom above 0.
        HuaweiMap mapa = ((MapFragment) pantalla.getFragmentManager().findFragmentById(R.id.map)).getMap();
        esperar(() -> mapa.getCameraPosition().zoom > 0);
        mapa.performCameraMove(destino);
        ((TextView) pantalla.findViewById(R.id.et_direccion)).setText(calle);
    }

    /**
     * Returns the first patient's first address named "Oficina", or null once it is deleted; the
     * final wait relies on that null.
     */
    private static DireccionesJson oficina() {
        List<DireccionesJson> d = servidor().getEstado().pacientes.get(0).direcciones;
        return d.stream().filter(x -> x.getNombre().equals("Oficina")).findFirst().orElse(null);
    }
}
