/*
 * Robolectric test that walks the help flow: it logs in, opens help from the main menu, taps the
 * first category, and checks the two questions listed for it. Each question is then opened through
 * the same list, and the detail screen is checked for which of its two blocks it shows. The first
 * answer shows text rows with the image block gone. The second shows a pager of two images with
 * the text block gone.
 */
package com.renrarel.medicinets.ayuda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.renrarel.medicinets.EntornoPrueba;
import com.renrarel.medicinets.R;
import com.renrarel.medicinets.activity.ConsultaAyudaActivity;
import com.renrarel.medicinets.activity.DetalleAyudaActivity;
import com.renrarel.medicinets.activity.MenuPrincipalActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Help categories, a category's questions, and an answer as text cards or as images. */
@RunWith(RobolectricTestRunner.class)
public class AyudaTest {

    @Test
    public void ayudaMuestraCategoriasConsultasYRespuestas() {
        MenuPrincipalActivity menu = EntornoPrueba.iniciarSesion();
        shadowOf(menu).clickMenuItem(R.id.item_menu_ayuda);
        // Runs the tasks posted to the main thread so the help list exists before its first row is
        // tapped.
        shadowOf(Looper.getMainLooper()).idle();
        tocarFila(menu.findViewById(R.id.rv_ayuda), 0);
        ConsultaAyudaActivity consultas = EntornoPrueba.abrirSiguiente();
        RecyclerView filas = consultas.findViewById(R.id.rv_consultas);
        // The questions load asynchronously, so waiting for two rows keeps the text comparison
        // from running on an empty list.
        EntornoPrueba.esperar(() -> filas.getAdapter().getItemCount() == 2);
        assertEquals(List.of("¿Cómo reservo una cita?", "¿Cómo cancelo una cita?"), EntornoPrueba.textos(filas));

        tocarFila(filas, 0);
        DetalleAyudaActivity texto = EntornoPrueba.abrirSiguiente();
        assertEquals(View.GONE, texto.findViewById(R.id.rl_bloque_imagen).getVisibility());
        assertTrue(EntornoPrueba.textos(texto.findViewById(R.id.rv_detalle_texto)).containsAll(List.of("Elija un médico", "Elija fecha y hora")));

        // The question list's activity is still reachable under the first detail screen, so its
        // second row can be tapped directly.
        tocarFila(filas, 1);
        DetalleAyudaActivity imagenes = EntornoPrueba.abrirSiguiente();
        assertEquals(View.GONE, imagenes.findViewById(R.id.rl_bloque_texto).getVisibility());
        assertEquals(2, ((ViewPager) imagenes.findViewById(R.id.vp_imagen)).getAdapter().getCount());
        assertEquals(View.VISIBLE, imagenes.findViewById(R.id.cpi_imagen).getVisibility());
    }

    /**
     * Waits until the row at that position has a bound view holder. RecyclerView creates rows
     * lazily, and the click below would throw on a null holder.
     */
    private static void tocarFila(RecyclerView lista, int fila) {
        EntornoPrueba.esperar(() -> lista.findViewHolderForAdapterPosition(fila) != null);
        lista.findViewHolderForAdapterPosition(fila).itemView.performClick();
    }
}
