/*
 * Tests the insurance screens. The first test checks the patient's own list, then reaches a
 * member's insurance screen through the member options. There it adds, edits and deletes an
 * insurance, and checks the server's segurosPaciente entries whose client id is "2". The second
 * test drives the add form alone to check that changing the insurer resets the chosen type. Both
 * wait until no dialog is shown before using the add form.
 */
package com.renrarel.medicinets.perfil;

import static com.renrarel.medicinets.EntornoPrueba.*;
import static com.renrarel.medicinets.perfil.Pasos.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrarel.medicinets.R;
import com.renrarel.medicinets.activity.AgregarSeguroActivity;
import com.renrarel.medicinets.activity.EditarSeguroActivity;
import com.renrarel.medicinets.activity.MenuPrincipalActivity;
import com.renrarel.medicinets.activity.MiembrosActivity;
import com.renrarel.medicinets.activity.SegurosActivity;
import com.renrarel.medicinets.json.SeguroPacientoJson;
import com.renrarel.medicinets.servidor.Estado;
import com.renrarel.medicinets.utilis.PasoParametro;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SegurosTest {

    /** The patient's insurance is listed; a member's is added with insurer, type and photo, edited and deleted. */
    @Test
    public void registraEditaYEliminaElSeguroDeUnFamiliar() throws Exception {
        MenuPrincipalActivity menu = iniciarSesion();
        menu.findViewById(R.id.nav_perfil).performClick();
        esperar(() -> menu.findViewById(R.id.cv_perfil_seguro) != null);
        menu.findViewById(R.id.cv_perfil_seguro).performClick();
        SegurosActivity propios = abrirSiguiente();
        // The patient's own list must show its seeded insurance. That screen is then finished so
        // the next card is tapped from the menu.
        fila(propios.findViewById(R.id.rv_mis_seguros), "Seguros Bolivia Salud");
        propios.finish();
        menu.findViewById(R.id.cv_perfil_miembros).performClick();
        MiembrosActivity miembros = abrirSiguiente();
        fila(miembros.findViewById(R.id.rv_mis_miembros), "Tomás López").findViewById(R.id.iv_ver_opciones).performClick();
        // The member's options open SegurosActivity again, this time for the member, and its empty
        // view names the member.
        dialogo().findViewById(R.id.ll_miembro_seguros).performClick();
        SegurosActivity seguros = abrirSiguiente();
        RecyclerView filas = seguros.findViewById(R.id.rv_mis_seguros);
        esperar(() -> textos(seguros.findViewById(R.id.ll_vacio)).contains("Tomás López, aún no tiene seguros registrados"));
        seguros.findViewById(R.id.btn_agregar_seguro).performClick();
        AgregarSeguroActivity agregar = abrirSiguiente();
        // Waiting for no dialog ensures that the dialog elegir reads is the list opened by the
        // next click.
        esperar(() -> dialogo() == null);
        agregar.findViewById(R.id.et_seguro_nombre).performClick();
        elegir("Alianza Seguros");
        agregar.findViewById(R.id.et_seguro_tipo).performClick();
        elegir("Corporativo");
        ((TextView) agregar.findViewById(R.id.et_seguro_codigo)).setText("AL-77");
        ((TextView) agregar.findViewById(R.id.et_seguro_numero)).setText("COR-123");
        // On this form the photo is taken by tapping ll_cargar_imagen.
        byte[] png = elegirFoto(agregar, R.id.ll_cargar_imagen);
        agregar.findViewById(R.id.btn_guardar).performClick();
        pulsarEnDialogo("Seguro registrado correctamente", "Aceptar");
        // The row shows the type, and the code with a "Código: " prefix.
        assertTrue(textos(fila(filas, "Alianza Seguros")).containsAll(List.of("Corporativo", "Código: AL-77")));
        // The member had no insurance, as the empty view showed, so the first entry is the new
        // one.
        SeguroPacientoJson nuevo = delFamiliar().get(0);
        // getFotoSeguro is cast to String because it is used as the key into archivos.
        assertArrayEquals(png, servidor().getEstado().archivos.get((String) nuevo.getFotoSeguro()));

        fila(filas, "Alianza Seguros").findViewById(R.id.iv_ver_opciones).performClick();
        dialogo().findViewById(R.id.ll_editar_seguro).performClick();
        EditarSeguroActivity editar = abrirSiguiente();
        ((TextView) editar.findViewById(R.id.et_seguro_codigo)).setText("AL-88");
        editar.findViewById(R.id.btn_guardar).performClick();
        pulsarEnDialogo("Seguro actualizado correctamente", "Aceptar");
        View fila = fila(filas, "Código: AL-88");
        // Editing only the code must keep the same photo key.
        assertEquals(nuevo.getFotoSeguro(), delFamiliar().get(0).getFotoSeguro());

        fila.findViewById(R.id.iv_ver_opciones).performClick();
        dialogo().findViewById(R.id.ll_eliminar).performClick();
        dialogo().findViewById(R.id.btn_confirmar).performClick();
        esperar(() -> seguros.findViewById(R.id.ll_vacio).getVisibility() == View.VISIBLE);
        // The empty view alone is not enough; the server must also hold no entry for the member.
        assertEquals(0, delFamiliar().size());
    }

    /** Choosing another insurer clears the type chosen for the first, so the form asks for a type again. */
    @Test
    public void otroSeguroBorraElTipoElegido() {
        iniciar();
        // The static is set before the form opens, since no earlier screen in this test sets it.
        PasoParametro.TIPOUSUARIO = 0;
        AgregarSeguroActivity agregar = abrir(new Intent(RuntimeEnvironment.getApplication(), AgregarSeguroActivity.class));
        esperar(() -> dialogo() == null);
        agregar.findViewById(R.id.et_seguro_nombre).performClick();
        elegir("Alianza Seguros");
        agregar.findViewById(R.id.et_seguro_tipo).performClick();
        elegir("Corporativo");
        agregar.findViewById(R.id.et_seguro_nombre).performClick();
        // Picking a different insurer must clear the type chosen before, so saving reports the
        // missing type on et_seguro_tipo.
        elegir("Seguros Bolivia Salud");
        ((TextView) agregar.findViewById(R.id.et_seguro_codigo)).setText("AL-77");
        ((TextView) agregar.findViewById(R.id.et_seguro_numero)).setText("COR-123");
        agregar.findViewById(R.id.btn_guardar).performClick();
        assertEquals("Seleccione el tipo de seguro", ((TextView) agregar.findViewById(R.id.et_seguro_tipo)).getError().toString());
    }

    private static List<SeguroPacientoJson> delFamiliar() {
        Estado e = servidor().getEstado();
        // The client id is compared as the string "2", and the stream keeps the server's order.
        return e.segurosPaciente.stream().filter(s -> s.getIdCliente().equals("2")).collect(Collectors.toList());
    }
}
