/*
 * Tests the profile tab. It checks that the tab shows the logged-in patient, that each card
 * launches its screen, and that an edit reaches the server, the preferences and the tab again. The
 * edit test changes the first patient's user on the server, so it puts the previous object back in
 * a finally block. The second test runs the edit form alone, without logging in.
 */
package com.renrarel.medicinets.perfil;

import static com.renrarel.medicinets.EntornoPrueba.*;
import static com.renrarel.medicinets.perfil.Pasos.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.renrarel.medicinets.R;
import com.renrarel.medicinets.activity.DireccionesActivity;
import com.renrarel.medicinets.activity.EditarPerfilActivity;
import com.renrarel.medicinets.activity.MenuPrincipalActivity;
import com.renrarel.medicinets.activity.MiembrosActivity;
import com.renrarel.medicinets.activity.SegurosActivity;
import com.renrarel.medicinets.activity.TarjetasActivity;
import com.renrarel.medicinets.json.UsuarioJson;
import com.renrarel.medicinets.servidor.Estado;
import com.renrarel.medicinets.utilis.Preferencias;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PerfilTest {

    /** The profile tab shows the patient and opens each screen; an edit is kept. */
    @Test
    public void elPerfilMuestraAlPacienteYGuardaLoEditado() throws Exception {
        MenuPrincipalActivity menu = iniciarSesion();
        menu.findViewById(R.id.nav_perfil).performClick();
        esperar(() -> menu.findViewById(R.id.tv_nombre) != null);
        // The tab must show the patient's full name and the login email CORREO.
        assertTrue(textos(menu.findViewById(R.id.fl_menu_fragment)).containsAll(List.of("María Fernanda López", CORREO)));
        int[] tarjetas = {R.id.cv_perfil_seguro, R.id.cv_perfil_miembros, R.id.cv_perfil_mis_tarjetas, R.id.cv_perfil_mis_direcciones, R.id.cv_perfil_editar};
        Class<?>[] pantallas = {SegurosActivity.class, MiembrosActivity.class, TarjetasActivity.class, DireccionesActivity.class, EditarPerfilActivity.class};
        Intent intent = null;
        // Cards and screens are paired by index. Each click's started intent must name the
        // matching activity. Only the last intent, for the edit card, is kept and opened below.
        for (int i = 0; i < tarjetas.length; i++) {
            menu.findViewById(tarjetas[i]).performClick();
            intent = siguienteIntent();
            assertEquals(pantallas[i].getName(), intent.getComponent().getClassName());
        }
        Estado.Paciente paciente = servidor().getEstado().pacientes.get(0);
        // The save is read back through paciente.usuario, so the original object is kept here to
        // restore afterwards.
        UsuarioJson antes = paciente.usuario;
        try {
            EditarPerfilActivity editar = abrir(intent);
            ((TextView) editar.findViewById(R.id.et_nombre)).setText("María Fernanda López Rojas");
            editar.findViewById(R.id.et_ciudad).performClick();
            elegir("La Paz");
            byte[] png = elegirFoto(editar, R.id.iv_camara);
            editar.findViewById(R.id.btn_guardar).performClick();
            pulsarEnDialogo("Sus datos fueron actualizados", "Aceptar");
            assertTrue(editar.isFinishing());
            assertEquals("La Paz", paciente.usuario.getNombreCiudad());
            assertArrayEquals(png, servidor().getEstado().archivos.get(paciente.usuario.getImagen()));
            // The image key stored on the server must also be saved in the preferences as the
            // profile photo.
            assertEquals(paciente.usuario.getImagen(), new Preferencias(editar).getPacienteFotoPerfil());
            // Reopening the tab must show the edited name.
            menu.findViewById(R.id.nav_perfil).performClick();
            esperar(() -> textos(menu.findViewById(R.id.fl_menu_fragment)).contains("María Fernanda López Rojas"));
        } finally {
            paciente.usuario = antes;
        }
    }

    /** EditarPerfilActivity's own check: a name left empty is marked and nothing is sent. */
    @Test
    public void unNombreVacioNoSeEnvia() {
        iniciar();
        EditarPerfilActivity editar = abrir(new Intent(RuntimeEnvironment.getApplication(), EditarPerfilActivity.class));
        ((TextView) editar.findViewById(R.id.et_nombre)).setText(" ");
        editar.findViewById(R.id.btn_guardar).performClick();
        assertEquals("Por favor, introduzca su nombre", ((TextView) editar.findViewById(R.id.et_nombre)).getError().toString());
        // No dialog appears, which shows no request was sent.
        assertNull(dialogo());
    }
}
