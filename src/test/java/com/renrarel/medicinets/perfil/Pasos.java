package com.renrarel.medicinets.perfil;

import static com.renrarel.medicinets.EntornoPrueba.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.renrarel.medicinets.R;
import com.renrarel.medicinets.activity.MenuPrincipalActivity;
import com.renrarel.medicinets.servidor.ServidorMedicinets;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;

/** What the tests of the profile's screens share: list dialogs, list rows, a picked photo, coming back to a screen. */
final class Pasos {

    private Pasos() {
    }

    /** Logs in, opens the profile tab and taps that card of it. */
    static void abrirDesdePerfil(int tarjeta) {
        MenuPrincipalActivity menu = iniciarSesion();
        menu.findViewById(R.id.nav_perfil).performClick();
        esperar(() -> menu.findViewById(tarjeta) != null);
        menu.findViewById(tarjeta).performClick();
    }

    /** Taps the item that says texto in the list dialog shown. */
    static void elegir(String texto) {
        ListView[] l = new ListView[1];
        esperar(() -> (l[0] = dialogo() instanceof AlertDialog ? ((AlertDialog) dialogo()).getListView()
                : dialogo() instanceof android.app.AlertDialog ? ((android.app.AlertDialog) dialogo()).getListView() : null) != null);
        ListView lista = l[0];
        for (int i = 0; i < lista.getAdapter().getCount(); i++) {
            if (texto.equals(lista.getAdapter().getItem(i).toString())) {
                lista.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("la lista no tiene " + texto);
    }

    /** Waits for the row of the list that shows texto, and returns it. */
    static View fila(RecyclerView lista, String texto) {
        View[] fila = new View[1];
        esperar(() -> {
            for (int i = 0; i < lista.getChildCount(); i++) {
                if (textos(lista.getChildAt(i)).contains(texto)) {
                    fila[0] = lista.getChildAt(i);
                    return true;
                }
            }
            return false;
        });
        return fila[0];
    }

    /** The user grants the camera and storage, taps the view, and picks the data set's PNG; returns its bytes. */
    static byte[] elegirFoto(Activity pantalla, int vista) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        pantalla.findViewById(vista).performClick();
        byte[] png = ServidorMedicinets.class.getResourceAsStream("archivos/imagenes/paciente.png").readAllBytes();
        File foto = new File(pantalla.getCacheDir(), "foto.png");
        Files.write(foto.toPath(), png);
        shadowOf(pantalla).receiveResult(shadowOf(pantalla).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(foto)));
        return png;
    }

    /** Waits for the app to start an activity and opens it under a controller, to come back to it later. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> ActivityController<T> abrirConControl() throws Exception {
        Intent[] intent = new Intent[1];
        esperar(() -> (intent[0] = siguienteIntent()) != null);
        return Robolectric.buildActivity((Class<T>) Class.forName(intent[0].getComponent().getClassName()), intent[0]).setup();
    }

    /** The user comes back to the screen from the one it opened. */
    static void volver(ActivityController<?> pantalla) {
        pantalla.pause().stop().restart().start().resume();
    }
}
