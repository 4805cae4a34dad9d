/*
 * Checks the family member screens against the test server and the local T_Miembro table. The main
 * test adds, edits and removes a member, and after changes it compares the server's names with
 * those read from T_Miembro, so the app must keep the two in step. The second test removes the
 * only seeded member and restores the server list in a finally block so other tests still see it.
 * The third test checks the phone length rule on the form alone.
 */
package com.renrarel.medicinets.perfil;

import static com.renrarel.medicinets.EntornoPrueba.*;
import static com.renrarel.medicinets.perfil.Pasos.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrarel.medicinets.R;
import com.renrarel.medicinets.activity.AgregarMiembroActivity;
import com.renrarel.medicinets.activity.EditarPerfilMiembroActivity;
import com.renrarel.medicinets.activity.MiembrosActivity;
import com.renrarel.medicinets.database.T_Miembro;
import com.renrarel.medicinets.json.FamiliarJson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MiembrosTest {

    /** A member is added with kinship, city and photo, edited and removed; T_Miembro follows the list. */
    @Test
    public void agregaEditaYRetiraUnFamiliar() throws Exception {
        abrirDesdePerfil(R.id.cv_perfil_miembros);
        // The list is opened under a controller rather than with abrirSiguiente, so volver can
        // pause and resume it after child screens close.
        ActivityController<MiembrosActivity> lista = abrirConControl();
        RecyclerView filas = lista.get().findViewById(R.id.rv_mis_miembros);
        // Waiting for the seeded member's row ensures the list has loaded before anything is
        // added.
        fila(filas, "Tomás López");
        lista.get().findViewById(R.id.btn_agregar_miembro).performClick();
        AgregarMiembroActivity agregar = abrirSiguiente();
        ((TextView) agregar.findViewById(R.id.et_miembro_nombre)).setText("Lucía López");
        agregar.findViewById(R.id.et_miembro_nacimiento).performClick();
        // The shown dialog is the date picker. updateDate takes a zero-based month, so 6 means
        // July, and the row later shows 2018-07-09.
        DatePickerDialog fecha = (DatePickerDialog) dialogo();
        fecha.updateDate(2018, 6, 9);
        fecha.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        agregar.findViewById(R.id.et_miembro_genero).performClick();
        elegir("Femenino");
        agregar.findViewById(R.id.et_miembro_parentesco).performClick();
        elegir("Hijo/a");
        agregar.findViewById(R.id.et_miembro_ciudad).performClick();
        elegir("Cochabamba");
        ((TextView) agregar.findViewById(R.id.et_miembro_telefono)).setText("71234567");
        ((TextView) agregar.findViewById(R.id.et_miembro_correo_electronico)).setText("lucia@correo.example.com");
        // Keeps the picked PNG's bytes to compare with what the server stored.
        byte[] png = elegirFoto(agregar, R.id.iv_camara);
        agregar.findViewById(R.id.btn_guardar).performClick();
        pulsarEnDialogo("Familiar registrado correctamente", "Aceptar");
        assertTrue(agregar.isFinishing());
        // The new member is found on the server by name; get() fails the test if it is absent.
        FamiliarJson nuevo = servidor().getEstado().pacientes.get(0).miembros.stream()
                .filter(m -> m.getNombre().equals("Lucía López")).findFirst().get();
        assertEquals("Cochabamba", nuevo.getNombreCiudad());
        assertEquals("lucia@correo.example.com", nuevo.getCorreo());
        // The member's image value is a key into the server's archivos map, and the stored bytes
        // must equal the picked PNG exactly.
        assertArrayEquals(png, servidor().getEstado().archivos.get(nuevo.getImagen()));

        volver(lista);
        // The row must show the kinship, the birth date as year-month-day, and the phone.
        assertTrue(textos(fila(filas, "Lucía López")).containsAll(List.of("Hijo/a", "2018-07-09", "71234567")));
        // Lists compare in order, so T_Miembro must hold the server's names in the server's order.
        assertEquals(enServidor(), miembrosLocales());
        fila(filas, "Lucía López").findViewById(R.id.iv_ver_opciones).performClick();
        dialogo().findViewById(R.id.ll_miembro_perfil).performClick();
        EditarPerfilMiembroActivity editar = abrirSiguiente();
        ((TextView) editar.findViewById(R.id.et_nombre)).setText("Lucía López Rojas");
        editar.findViewById(R.id.btn_guardar).performClick();
        pulsarEnDialogo("Datos Actualizados", "Aceptar");

        volver(lista);
        View fila = fila(filas, "Lucía López Rojas");
        // After the edit, the renamed member must also be in the local table.
        assertTrue(miembrosLocales().contains("Lucía López Rojas"));
        fila.findViewById(R.id.iv_ver_opciones).performClick();
        dialogo().findViewById(R.id.ll_miembro_retirar).performClick();
        dialogo().findViewById(R.id.btn_confirmar).performClick();
        // Removal finishes later, so this waits for the local table to drop the name. Then server,
        // local table and adapter count must all agree.
        esperar(() -> !miembrosLocales().contains("Lucía López Rojas"));
        assertEquals(enServidor(), miembrosLocales());
        assertEquals(enServidor().size(), filas.getAdapter().getItemCount());
    }

    /** When the last member is removed, T_Miembro is emptied too, so booking no longer offers them. */
    @Test
    public void retirarAlUltimoFamiliarVaciaLaTablaLocal() throws Exception {
        // The server list is copied before the test empties it, so the finally block can put it
        // back.
        List<FamiliarJson> antes = new ArrayList<>(servidor().getEstado().pacientes.get(0).miembros);
        try {
            abrirDesdePerfil(R.id.cv_perfil_miembros);
            ActivityController<MiembrosActivity> lista = abrirConControl();
            fila(lista.get().findViewById(R.id.rv_mis_miembros), "Tomás López").findViewById(R.id.iv_ver_opciones).performClick();
            dialogo().findViewById(R.id.ll_miembro_retirar).performClick();
            dialogo().findViewById(R.id.btn_confirmar).performClick();
            // Removing the seeded member must leave the list empty, so this expects it to be the
            // only member.
            esperar(() -> lista.get().findViewById(R.id.ll_vacio).getVisibility() == View.VISIBLE);
            // The local table must be emptied too, not only the screen.
            assertEquals(List.of(), miembrosLocales());
        } finally {
            // Restores the list while holding the lock on the state object, so code synchronizing
            // on it never sees the list between clear and addAll.
            synchronized (servidor().getEstado()) {
                servidor().getEstado().pacientes.get(0).miembros.clear();
                servidor().getEstado().pacientes.get(0).miembros.addAll(antes);
            }
        }
    }

    /** The form stops a phone that is not 8 digits long, and sends nothing. */
    @Test
    public void unCelularSinOchoDigitosSeMarca() {
        iniciar();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        // The form is opened directly by intent, with no login or list screen before it.
        AgregarMiembroActivity agregar = abrir(new Intent(RuntimeEnvironment.getApplication(), AgregarMiembroActivity.class));
        int[] campos = {R.id.et_miembro_nombre, R.id.et_miembro_nacimiento, R.id.et_miembro_genero, R.id.et_miembro_parentesco,
                R.id.et_miembro_ciudad, R.id.et_miembro_telefono};
        // Every value is valid except the phone, which has 7 digits. The date is typed rather than
        // picked.
        String[] valores = {"Lucía López", "2018-07-09", "Femenino", "Hijo/a", "Cochabamba", "7123456"};
        for (int i = 0; i < campos.length; i++) {
            ((TextView) agregar.findViewById(campos[i])).setText(valores[i]);
        }
        agregar.findViewById(R.id.btn_guardar).performClick();
        // The error is set on the phone field itself, and no dialog appears, which shows nothing
        // was sent.
        assertEquals("El número de celular debe tener 8 dígitos", ((TextView) agregar.findViewById(R.id.et_miembro_telefono)).getError().toString());
        assertNull(dialogo());
    }

    private static List<String> enServidor() {
        return servidor().getEstado().pacientes.get(0).miembros.stream().map(FamiliarJson::getNombre).collect(Collectors.toList());
    }

    /**
     * Reads every row of T_Miembro through getAllMiembro; try-with-resources closes the cursor. An
     * empty table gives an empty list.
     */
    private static List<String> miembrosLocales() {
        List<String> nombres = new ArrayList<>();
        try (Cursor c = new T_Miembro(RuntimeEnvironment.getApplication()).getAllMiembro()) {
            while (c.moveToNext()) {
                nombres.add(c.getString(c.getColumnIndex(T_Miembro.NOMBRE)));
            }
        }
        return nombres;
    }
}
