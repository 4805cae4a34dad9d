package com.renrarel.medicinets;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The app's start (README): the stand-in server on loopback, then the manifest's launcher under
 * Robolectric, the app's host here. It lets the splash route, then prints the screen reached and
 * the texts it shows. With -Dpasos="id=texto;clic:id;..." it types and taps on the screen, and
 * prints each screen that the app opens.
 */
@RunWith(RobolectricTestRunner.class)
public class Arranque {

    @Test
    public void arrancar() {
        Activity pantalla = EntornoPrueba.lanzar();
        System.out.println("Servidor: " + EntornoPrueba.servidor().getDireccion());
        mostrar(pantalla);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        pantalla = seguir(pantalla);
        for (String paso : System.getProperty("pasos", "").split(";")) {
            if (paso.trim().isEmpty()) {
                continue;
            }
            String[] campo = paso.startsWith("clic:") ? new String[]{paso.substring(5)} : paso.split("=", 2);
            View vista = vista(pantalla, campo[0]);
            if (vista == null) {
                System.out.println("Sin vista " + campo[0] + " en " + pantalla.getClass().getSimpleName());
            } else if (campo.length == 1) {
                vista.performClick();
            } else {
                ((TextView) vista).setText(campo[1]);
            }
            pantalla = seguir(pantalla);
        }
    }

    /** Lets the server answer, then opens and shows each activity that the app starts. */
    private static Activity seguir(Activity pantalla) {
        for (int i = 0; i < 100; i++) {
            Intent intent = EntornoPrueba.siguienteIntent();
            if (intent != null && intent.getComponent() != null
                    && intent.getComponent().getPackageName().equals(pantalla.getPackageName())) {
                pantalla = EntornoPrueba.abrir(intent);
                i = 0;
            } else if (intent != null) {
                System.out.println("Intent: " + intent);
            }
            // time goes on as on a device, for what the app posts with a delay
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30));
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                break;
            }
        }
        mostrar(pantalla);
        return pantalla;
    }

    private static View vista(Activity pantalla, String nombre) {
        int id = pantalla.getResources().getIdentifier(nombre, "id", pantalla.getPackageName());
        return pantalla.findViewById(id);
    }

    private static void mostrar(Activity pantalla) {
        System.out.println("Pantalla: " + pantalla.getClass().getSimpleName());
        System.out.println("  " + EntornoPrueba.textos(pantalla.getWindow().getDecorView()));
        Dialog dialogo = ShadowDialog.getLatestDialog();
        if (dialogo != null && dialogo.isShowing()) {
            System.out.println("Diálogo: " + EntornoPrueba.textos(dialogo.getWindow().getDecorView()));
        }
    }
}
