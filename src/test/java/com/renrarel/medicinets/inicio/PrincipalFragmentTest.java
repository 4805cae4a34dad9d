/*
 * Drives the home screen of MenuPrincipalActivity under Robolectric, against the server and
 * helpers that EntornoPrueba exposes. It checks the category grid, the suggestion carousel, the
 * modal and the shortcut cards, then the links that open a profile sheet or a product. Tests log
 * in through EntornoPrueba and poll with esperar, since lists and the modal fill in after login.
 * The helpers ficha, textoDeFicha and enlaceCompartido idle the main looper and read either the
 * bottom sheet tagged ActionBottomDialog or the next started chooser intent. Each assertion
 * therefore sees the state left by the click before it. One test changes the server's modal id and
 * puts it back in a finally block.
 */
package com.renrarel.medicinets.inicio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.renrarel.medicinets.EntornoPrueba;
import com.renrarel.medicinets.R;
import com.renrarel.medicinets.activity.CentroMedicoActivity;
import com.renrarel.medicinets.activity.MedicoActivity;
import com.renrarel.medicinets.activity.MenuPrincipalActivity;
import com.renrarel.medicinets.activity.PatologiaActivity;
import com.renrarel.medicinets.activity.ProductoActivity;
import com.renrarel.medicinets.bottomDialogFragment.CentroSaludPerfilBottomDialogFragment;
import com.renrarel.medicinets.bottomDialogFragment.ComercioPerfilBottomDialogFragment;
import com.renrarel.medicinets.fragment.PrincipalFragment;
import com.renrarel.medicinets.json.ModalJson;
import com.renrarel.medicinets.utilis.PasoParametro;
import com.renrarel.medicinets.utilis.Preferencias;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The home, its linked content, and sharing a sheet's link. */
@RunWith(RobolectricTestRunner.class)
public class PrincipalFragmentTest {

    @Test
    public void inicioMuestraModalCarruselCategoriasYAccesos() {
        MenuPrincipalActivity menu = EntornoPrueba.iniciarSesion();
        RecyclerView categorias = menu.findViewById(R.id.rv_categoria);
        ViewPager sugerencias = menu.findViewById(R.id.vp_sugerencia);
        // Categories, carousel adapter and modal are awaited together because all of them arrive
        // after login, and asserting earlier could see empty views.
        EntornoPrueba.esperar(() -> categorias.getAdapter().getItemCount() > 0 && sugerencias.getAdapter() != null && EntornoPrueba.modal() != null);
        assertTrue(EntornoPrueba.textos(categorias).containsAll(List.of("Farmacias", "Laboratorios", "Seguros")));
        assertEquals(3, ((GridLayoutManager) categorias.getLayoutManager()).getSpanCount());
        assertEquals(3, sugerencias.getAdapter().getCount());
        // The modal is closed here, and after returning home it must not reappear while its id
        // stays the same.
        EntornoPrueba.modal().findViewById(R.id.dialog_cerrar).performClick();

        menu.findViewById(R.id.cv_medico).performClick();
        Intent medicos = EntornoPrueba.siguienteIntent();
        assertEquals(MedicoActivity.class.getName(), medicos.getComponent().getClassName());
        // The doctor card must pass specialty 0; the default of -1 makes a missing extra fail the
        // assert instead of passing silently.
        assertEquals(0, medicos.getIntExtra("id_especialidad", -1));
        menu.findViewById(R.id.cv_centro_salud).performClick();
        assertEquals(CentroMedicoActivity.class.getName(), EntornoPrueba.siguienteIntent().getComponent().getClassName());
        menu.findViewById(R.id.cv_patologia).performClick();
        assertEquals(PatologiaActivity.class.getName(), EntornoPrueba.siguienteIntent().getComponent().getClassName());

        // Back home: the modal already seen stays closed.
        menu.findViewById(R.id.nav_perfil).performClick();
        menu.findViewById(R.id.nav_inicio).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Going to the profile tab and back rebuilds the home content, so rv_categoria is looked
        // up again rather than reusing the earlier reference.
        EntornoPrueba.esperar(() -> ((RecyclerView) menu.findViewById(R.id.rv_categoria)).getAdapter().getItemCount() > 0);
        // esperar keeps polling until one second has passed, which gives a late modal time to
        // appear before the test asserts that none did.
        long fin = System.currentTimeMillis() + 1000;
        EntornoPrueba.esperar(() -> System.currentTimeMillis() > fin);
        assertNull(EntornoPrueba.modal());

        // A modal with another id is shown.
        ModalJson modalServidor = EntornoPrueba.servidor().getEstado().modal;
        modalServidor.setId("2");
        try {
            menu.findViewById(R.id.nav_inicio).performClick();
            EntornoPrueba.esperar(() -> EntornoPrueba.modal() != null);
        } finally {
            // Restores the id even when the wait fails, so the server state is left as it was
            // found.
            modalServidor.setId("1");
        }
    }

    @Test
    public void contenidoEnlazadoAbreSuFichaOElProducto() {
        MenuPrincipalActivity menu = EntornoPrueba.iniciarSesion();
        // The modal image links to a health centre, which opens as a
        // CentroSaludPerfilBottomDialogFragment sheet.
        EntornoPrueba.modal().findViewById(R.id.iv_modal).performClick();
        assertEquals("Hospital del Norte", textoDeFicha(menu, CentroSaludPerfilBottomDialogFragment.class));
        ((DialogFragment) ficha(menu)).dismiss();

        ViewPager sugerencias = menu.findViewById(R.id.vp_sugerencia);
        EntornoPrueba.esperar(() -> sugerencias.getAdapter() != null);
        ((View) sugerencias.getAdapter().instantiateItem(sugerencias, 0)).performClick();
        assertEquals("Farmacia Central", textoDeFicha(menu, ComercioPerfilBottomDialogFragment.class));
        ((DialogFragment) ficha(menu)).dismiss();

        // A link with a product: the store's product list opens with that product's dialog.
        Fragment principal = new PrincipalFragment();
        Bundle args = new Bundle();
        // With a contenidodl link argument the fragment, once attached, starts ProductoActivity
        // for the linked product instead of only showing home.
        args.putStringArray("contenidodl", new String[]{"1", "1", "3"});
        principal.setArguments(args);
        menu.getSupportFragmentManager().beginTransaction().replace(R.id.fl_menu_fragment, principal).commit();
        Intent[] intent = new Intent[1];
        // Assigning inside the lambda keeps the intent that ended the wait, so the asserts use
        // that same intent without calling siguienteIntent again.
        EntornoPrueba.esperar(() -> (intent[0] = EntornoPrueba.siguienteIntent()) != null);
        assertEquals(ProductoActivity.class.getName(), intent[0].getComponent().getClassName());
        // Launching the captured intent lets the test check that the product screen opens that
        // product's dialog.
        EntornoPrueba.abrir(intent[0]);
        EntornoPrueba.esperar(() -> EntornoPrueba.dialogo() != null && EntornoPrueba.dialogo().findViewById(R.id.tv_descripcion) != null);
        assertTrue(EntornoPrueba.textos(EntornoPrueba.dialogo().getWindow().getDecorView()).contains("Caja de 12 cápsulas"));
    }

    @Test
    public void enlaceAContenidoQueYaNoExisteMuestraElMensajeDelServidor() {
        // The session starts with iniciar, and modal id 1 is stored as already seen, so no home
        // modal covers the error dialog this test expects.
        EntornoPrueba.iniciar();
        new Preferencias(RuntimeEnvironment.getApplication()).setUltimoModalVistoID("1");
        // These extras mimic a notification for content id 99, which the server does not have, so
        // its not-found message must appear in a dialog with an Aceptar button.
        EntornoPrueba.abrir(new Intent(RuntimeEnvironment.getApplication(), MenuPrincipalActivity.class)
                .putExtra("idNotificacion", true).putExtra("tipo", 3).putExtra("idContenido", 99));
        EntornoPrueba.pulsarEnDialogo("Médico no encontrado", "Aceptar");
    }

    @Test
    public void fichasYProductoCompartenSuEnlace() {
        MenuPrincipalActivity menu = EntornoPrueba.iniciarSesion();
        ViewPager sugerencias = menu.findViewById(R.id.vp_sugerencia);
        EntornoPrueba.esperar(() -> sugerencias.getAdapter() != null);
        // Carousel page i must open a sheet whose shared link ends with enlaces[i].
        String[] enlaces = {"comercio/1", "centro/1", "medico/1"};
        for (int i = 0; i < 3; i++) {
            ((View) sugerencias.getAdapter().instantiateItem(sugerencias, i)).performClick();
            EntornoPrueba.esperar(() -> ficha(menu) != null && ficha(menu).getView() != null);
            ficha(menu).getView().findViewById(R.id.iv_compartir).performClick();
            assertEquals("https://medicinets.com/dl/" + enlaces[i], enlaceCompartido());
            // Drains pending main-thread work before the next page opens a new sheet under the
            // same tag.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The product screen receives its store and product through the static PasoParametro
        // fields, which are set just before it is launched.
        PasoParametro.COMERCIO = EntornoPrueba.servidor().getEstado().comercios.get(0);
        PasoParametro.IDPRODUCTO = "2";
        EntornoPrueba.abrir(new Intent(menu, ProductoActivity.class));
        EntornoPrueba.esperar(() -> EntornoPrueba.dialogo() != null && EntornoPrueba.dialogo().findViewById(R.id.iv_compartir_producto) != null);
        EntornoPrueba.dialogo().findViewById(R.id.iv_compartir_producto).performClick();
        assertEquals("https://medicinets.com/dl/producto/2", enlaceCompartido());
    }

    /**
     * Takes the next started intent, requires a chooser that wraps a plain-text ACTION_SEND, and
     * returns the shared text. A share that skips the chooser fails here.
     */
    private static String enlaceCompartido() {
        Intent selector = EntornoPrueba.siguienteIntent();
        assertEquals(Intent.ACTION_CHOOSER, selector.getAction());
        Intent envio = selector.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, envio.getAction());
        assertEquals("text/plain", envio.getType());
        return envio.getStringExtra(Intent.EXTRA_TEXT);
    }

    /**
     * Idles the main looper so pending fragment transactions commit, then returns the fragment
     * tagged ActionBottomDialog, or null if none is attached.
     */
    private static Fragment ficha(MenuPrincipalActivity menu) {
        shadowOf(Looper.getMainLooper()).idle();
        return menu.getSupportFragmentManager().findFragmentByTag("ActionBottomDialog");
    }

    /**
     * Waits until the sheet exists and has its view, fails if the sheet is not of the expected
     * class, then returns its tv_nombre text.
     */
    private static String textoDeFicha(MenuPrincipalActivity menu, Class<?> clase) {
        EntornoPrueba.esperar(() -> ficha(menu) != null && ficha(menu).getView() != null);
        assertEquals(clase, ficha(menu).getClass());
        return ((TextView) ficha(menu).getView().findViewById(R.id.tv_nombre)).getText().toString();
    }
}
