/*
 * Builds a DialogDefault through its Builder inside a Robolectric activity and checks that build()
 * by itself puts the dialog on screen with the given message and positive label. It then checks
 * that tapping the positive button runs only the positive callback and closes the dialog.
 */
package com.renrarel.medicinets.dialog_alert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DialogDefaultTest {

    @Test
    public void buildMuestraElDialogoYElBotonPositivoLlamaAlCallback() {
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        // The lambdas below can only set a flag through one-element arrays, because captured
        // locals must be effectively final.
        boolean[] aceptado = {false};
        boolean[] cancelado = {false};

        new DialogDefault.Builder(activity)
                .setTitle("Cita registrada")
                .setMessage("Su cita fue registrada")
                .setNegativeBtnText("Cancelar")
                .setPositiveBtnText("Aceptar")
                .setAnimation(Animacion.POP)
                .isCancellable(false)
                .OnNegativeClicked(() -> cancelado[0] = true)
                .OnPositiveClicked(() -> aceptado[0] = true)
                .build();

        // The dialog is read back from ShadowDialog's record of the latest dialog shown, not from
        // build()'s result.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Su cita fue registrada", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals("Aceptar", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Draining the main looper runs the work the click posted, so the callback flags and the
        // dismissal are settled before the asserts.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();

        assertTrue(aceptado[0]);
        assertFalse(cancelado[0]);
        assertFalse(dialog.isShowing());
    }
}
