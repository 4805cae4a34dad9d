/*
 * Drives the logged-in main menu activity under Robolectric and checks which fragment sits in the
 * fl_menu_fragment container after each action. One test taps every bottom tab and the help menu
 * item in turn. Another opens the activity with the extras or the static PasoParametro.FRAGMENT
 * flag that other screens use. The last recreates the activity to see the shown screen survive.
 * Every check goes through pantalla, which drains the main looper first so pending fragment
 * transactions are committed.
 */
package com.renrarel.medicinets.menu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.renrarel.medicinets.EntornoPrueba;
import com.renrarel.medicinets.R;
import com.renrarel.medicinets.activity.MenuPrincipalActivity;
import com.renrarel.medicinets.fragment.AyudaFragment;
import com.renrarel.medicinets.fragment.CarritoFragment;
import com.renrarel.medicinets.fragment.CitaFragment;
import com.renrarel.medicinets.fragment.PedidoFragment;
import com.renrarel.medicinets.fragment.PerfilFragment;
import com.renrarel.medicinets.fragment.PrincipalFragment;
import com.renrarel.medicinets.utilis.PasoParametro;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The main menu: its tabs, its help item, and the screen each of its callers asks for. */
@RunWith(RobolectricTestRunner.class)
public class MenuPrincipalTest {

    @Test
    public void pasaEntreInicioCitasCarritoPedidosPerfilYAyuda() {
        MenuPrincipalActivity menu = EntornoPrueba.iniciarSesion();
        assertEquals(PrincipalFragment.class, pantalla(menu));
        // The two arrays are read in step by index, so a tab and its expected fragment must stay
        // at the same position. Ending on nav_inicio puts the menu back on home before the help
        // item is tried.
        int[] pestanas = {R.id.nav_citas, R.id.nav_carrito, R.id.nav_pedidos, R.id.nav_perfil, R.id.nav_inicio};
        Class<?>[] pantallas = {CitaFragment.class, CarritoFragment.class, PedidoFragment.class, PerfilFragment.class, PrincipalFragment.class};
        for (int i = 0; i < pestanas.length; i++) {
            menu.findViewById(pestanas[i]).performClick();
            assertEquals(pantallas[i], pantalla(menu));
        }
        shadowOf(menu).clickMenuItem(R.id.item_menu_ayuda);
        assertEquals(AyudaFragment.class, pantalla(menu));
        // The help content fills in after the fragment is shown, so the test polls until the
        // container's texts include that heading instead of asserting at once.
        EntornoPrueba.esperar(() -> EntornoPrueba.textos(menu.findViewById(R.id.fl_menu_fragment)).contains("Citas médicas"));
    }

    @Test
    public void abreElCarritoLasCitasOLosPedidosQuePidenSusLlamadores() {
        MenuPrincipalActivity menu = EntornoPrueba.iniciarSesion();
        // Each intent opens a new menu activity. The test expects tipo 777 to lead to the cart and
        // tipo 1 to the appointments, both with idContenido 0.
        Intent carrito = new Intent(menu, MenuPrincipalActivity.class).putExtra("tipo", 777).putExtra("idContenido", 0);
        assertEquals(CarritoFragment.class, pantalla(EntornoPrueba.abrir(carrito)));
        Intent citas = new Intent(menu, MenuPrincipalActivity.class).putExtra("tipo", 1).putExtra("idContenido", 0);
        assertEquals(CitaFragment.class, pantalla(EntornoPrueba.abrir(citas)));
        // FRAGMENT is static, so it affects the next menu opened. The following open with the same
        // bare intent expects home, so the flag must not outlive that first open.
        PasoParametro.FRAGMENT = "PEDIDOS";
        assertEquals(PedidoFragment.class, pantalla(EntornoPrueba.abrir(new Intent(menu, MenuPrincipalActivity.class))));
        assertEquals(PrincipalFragment.class, pantalla(EntornoPrueba.abrir(new Intent(menu, MenuPrincipalActivity.class))));
    }

    @Test
    public void alRecrearseSigueEnLasCitasOLaAyuda() {
        EntornoPrueba.iniciar();
        // Built through a controller rather than iniciarSesion so that the same activity can be
        // recreated below.
        ActivityController<MenuPrincipalActivity> menu = Robolectric.buildActivity(MenuPrincipalActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MenuPrincipalActivity.class).putExtra("tipo", 777)).setup();
        menu.get().findViewById(R.id.nav_citas).performClick();
        // The result is discarded; the call only drains the looper so the tab's fragment is
        // committed before recreation.
        pantalla(menu.get());
        assertEquals(CitaFragment.class, pantalla(menu.recreate().get()));
        shadowOf(menu.get()).clickMenuItem(R.id.item_menu_ayuda);
        pantalla(menu.get());
        assertEquals(AyudaFragment.class, pantalla(menu.recreate().get()));
    }

    private static Class<?> pantalla(MenuPrincipalActivity menu) {
        // Without idling, a replace posted by a click would still be pending and the previous
        // screen's class would come back. A missing fragment makes getClass throw
        // NullPointerException.
        shadowOf(Looper.getMainLooper()).idle();
        return menu.getSupportFragmentManager().findFragmentById(R.id.fl_menu_fragment).getClass();
    }
}
