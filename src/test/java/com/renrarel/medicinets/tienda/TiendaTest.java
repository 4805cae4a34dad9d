package com.renrarel.medicinets.tienda;

import static com.renrarel.medicinets.EntornoPrueba.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.renrarel.medicinets.R;
import com.renrarel.medicinets.activity.MenuPrincipalActivity;
import com.renrarel.medicinets.json.DetallePedidoJson;
import com.renrarel.medicinets.utilis.Carrito;
import com.renrarel.medicinets.utilis.InfoFormProd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Marketplace: stores, products, cart, buyer data, my orders. */
@RunWith(RobolectricTestRunner.class)
public class TiendaTest {

    private MenuPrincipalActivity menu;

    @Before
    public void vaciarCarrito() {
        Carrito.getCarrito().vaciarCarrito();
        Carrito.comercio = null;
        menu = iniciarSesion();
        modal().findViewById(R.id.dialog_cerrar).performClick();
    }

    /** The stores of a category, filtered by payment and shipping types; a store's sheet and its actions. */
    @Test
    public void comerciosDeUnaCategoria() {
        Activity comercios = comercios(0);
        assertEquals(2, filas(comercios, R.id.rv_listado));
        assertTrue(((Toolbar) comercios.findViewById(R.id.tool_bar_lugaresss)).getMenu().findItem(R.id.search_map).isVisible());
        shadowOf(comercios).clickMenuItem(R.id.search_map);
        assertTrue(siguienteIntent().getComponent().getClassName().endsWith("MapaComercioListaActivity"));
        shadowOf(comercios).clickMenuItem(R.id.filtro_doctores);
        esperar(() -> dialogo() != null && dialogo().findViewById(R.id.sp_modalidad_envio) != null);
        ((Spinner) dialogo().findViewById(R.id.sp_modalidad_pago)).setSelection(2);
        ((Spinner) dialogo().findViewById(R.id.sp_modalidad_envio)).setSelection(3);
        shadowOf(Looper.getMainLooper()).idle();
        dialogo().findViewById(R.id.btn_aplicar_filtro).performClick();
        esperar(() -> filas(comercios, R.id.rv_listado) == 1);
        assertTrue(textos(comercios.getWindow().getDecorView()).contains("Farmacia Central"));

        assertTrue(textos(hoja(comercios, 0)).contains("Recojo en tienda\nEnvío propio\nDelivery Yaigo"));
        dialogo().findViewById(R.id.iv_llamada).performClick();
        assertEquals("tel:76543210", siguienteIntent().getDataString());
        hoja(comercios, 0).findViewById(R.id.iv_mensaje).performClick();
        assertEquals("https://api.whatsapp.com/send?phone=59176543210", siguienteIntent().getDataString());
        hoja(comercios, 0).findViewById(R.id.iv_compartir).performClick();
        Intent compartir = siguienteIntent().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://medicinets.com/dl/comercio/1", compartir.getStringExtra(Intent.EXTRA_TEXT));
        hoja(comercios, 0).findViewById(R.id.iv_ubicacion).performClick();
        assertTrue(siguienteIntent().getComponent().getClassName().endsWith("MapaComercioActivity"));
        hoja(comercios, 0).findViewById(R.id.btn_ver_productos).performClick();
        Activity productos = abrirSiguiente();
        esperar(() -> filas(productos, R.id.rv_listado) == 4);
    }

    /** Products by category and page; add with a quantity; the badge; one store at a time. */
    @Test
    public void productosPorCategoriaYPaginaAlCarrito() {
        Activity comercios = comercios(0);
        Activity productos = productos(comercios, 0);
        fila(productos, R.id.rv_listado, 0);
        RecyclerView rv = productos.findViewById(R.id.rv_listado);
        rv.layout(0, 0, 1080, 300);
        rv.scrollBy(0, 3000);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100));
        esperar(() -> filas(productos, R.id.rv_listado) == 5);
        fila(productos, R.id.rv_categorias, 2).findViewById(R.id.tv_titulo_categoria_producto).performClick();
        esperar(() -> filas(productos, R.id.rv_listado) == 2);
        assertTrue(textos(productos.getWindow().getDecorView()).contains("Protector solar FPS 50"));

        agregar(productos, 0, 2);
        assertEquals("2", texto(productos, R.id.tv_cantidad));
        assertEquals(2, ((BottomNavigationView) alCarrito(productos).findViewById(R.id.bnv_menu)).getBadge(R.id.nav_carrito).getNumber());

        Activity otro = productos(comercios, 1);
        pulsar("Actualmente tiene productos de otro comercio", "Mantener");
        fila(otro, R.id.rv_listado, 0).performClick();
        dialogo().findViewById(R.id.rl_agregar).performClick();
        pulsar("Tiene productos de otro comercio", "Vaciar carrito");
        assertEquals(2, Carrito.getCarrito().getComercio().getId());
        assertEquals(1, Carrito.getCarrito().getCantidadItems());
    }

    /** Quantities, shipping with the address's price from the server, cash, invoice data. */
    @Test
    public void pedidoEnEfectivo() {
        Activity productos = productos(comercios(0), 0);
        agregar(productos, 0, 1);
        MenuPrincipalActivity carrito = alCarrito(productos);
        fila(carrito, R.id.rv_listado, 0).findViewById(R.id.ly_add).performClick();
        assertTrue(textos(fila(carrito, R.id.rv_listado, 0)).contains("2x Paracetamol 500mg"));
        assertEquals("25.00 Bs", texto(carrito, R.id.tv_total));
        elegirDireccion(carrito);
        esperar(() -> "10.0 Bs".equals(texto(carrito, R.id.tv_precio_envio)));
        assertEquals("35.00 Bs", texto(carrito, R.id.tv_total));
        fila(carrito, R.id.rv_tipo_pago, 0).performClick();
        carrito.findViewById(R.id.btn_enviar).performClick();
        ((TextView) dialogo().findViewById(R.id.et_razonsocial)).setText("López Vaca");
        dialogo().findViewById(R.id.btn_pagar_cita).performClick();
        pulsarEnDialogo("Pedido enviado", "Ir a mis pedidos");

        DetallePedidoJson.Pedido p = ultimoPedido();
        assertEquals("Efectivo", p.getNombreTipoPago());
        assertEquals("35.00", p.getTotalNeto());
        assertEquals("López Vaca", p.getRazonSocial());
        assertEquals(0, Carrito.getCarrito().getCantidadItems());
        assertNull(((BottomNavigationView) carrito.findViewById(R.id.bnv_menu)).getBadge(R.id.nav_carrito));
        esperar(() -> carrito.findViewById(R.id.rv_proceso) != null && filas(carrito, R.id.rv_proceso) > 0);
        assertTrue(textos(carrito.findViewById(R.id.rv_proceso)).contains("Pedido Nro. " + p.getId()));
    }

    /** A shipping type that needs an address, and the invoice data, are checked before sending. */
    @Test
    public void carritoPideDireccionYDatosDeFactura() {
        Activity productos = productos(comercios(0), 0);
        agregar(productos, 0, 1);
        MenuPrincipalActivity carrito = alCarrito(productos);
        fila(carrito, R.id.rv_tipo_envio, 1).performClick();
        fila(carrito, R.id.rv_tipo_pago, 0).performClick();
        carrito.findViewById(R.id.btn_enviar).performClick();
        assertEquals("Seleccione una dirección para el envío, por favor.", ShadowToast.getTextOfLatestToast());
        fila(carrito, R.id.rv_tipo_envio, 0).performClick();
        carrito.findViewById(R.id.btn_enviar).performClick();
        TextView nit = dialogo().findViewById(R.id.et_nit);
        nit.setText("");
        int pedidos = servidor().getEstado().pedidos.size();
        dialogo().findViewById(R.id.btn_pagar_cita).performClick();
        assertEquals("Por favor, introduzca su NIT", nit.getError().toString());
        assertEquals(pedidos, servidor().getEstado().pedidos.size());
    }

    /** The buyer-data form, with cities and clinics from the server, sent with the order. */
    @Test
    public void datosDelCompradorConElPedido() {
        MenuPrincipalActivity carrito = seguroEnElCarrito();
        fila(carrito, R.id.rv_listado, 0).findViewById(R.id.cv_info_seguro).performClick();
        Activity datos = abrirSiguiente();
        fila(datos, R.id.rv_info_seguro, 0).findViewById(R.id.iv_card_info_editar).performClick();
        esperar(() -> dialogo() != null && dialogo().findViewById(R.id.et_nombre) != null);
        View hoja = dialogo().getWindow().getDecorView();
        ((TextView) hoja.findViewById(R.id.et_nombre)).setText("Tomás");
        ((TextView) hoja.findViewById(R.id.et_appaterno)).setText("López");
        ((TextView) hoja.findViewById(R.id.et_ci)).setText("7654321");
        hoja.findViewById(R.id.et_ciudad).performClick();
        elegirEnLista("La Paz");
        hoja.findViewById(R.id.et_clinica).performClick();
        elegirEnLista("Clínica Los Andes");
        hoja.findViewById(R.id.btn_guardar_info_seguro_registro).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(textos(datos.findViewById(R.id.rv_info_seguro)).contains("Clínica Los Andes"));

        fila(carrito, R.id.rv_tipo_pago, 1).performClick();
        carrito.findViewById(R.id.btn_enviar).performClick();
        dialogo().findViewById(R.id.btn_pagar_cita).performClick();
        abrirSiguiente();
        InfoFormProd dato = servidor().getEstado().datosComprador.get(ultimoPedido().getId()).get(0);
        assertEquals("Tomás", dato.getInfo_nombre());
        assertEquals("La Paz", dato.getInfo_ciudad());
        assertEquals(4, dato.getInfo_id_clinica());
    }

    /** The form's own check stops an empty name; the server refuses an order without the data. */
    @Test
    public void sinDatosDelCompradorNoHayPedido() {
        MenuPrincipalActivity carrito = seguroEnElCarrito();
        fila(carrito, R.id.rv_listado, 0).findViewById(R.id.cv_info_seguro).performClick();
        Activity datos = abrirSiguiente();
        fila(datos, R.id.rv_info_seguro, 0).findViewById(R.id.iv_card_info_editar).performClick();
        esperar(() -> dialogo() != null && dialogo().findViewById(R.id.et_nombre) != null);
        TextView nombre = dialogo().findViewById(R.id.et_nombre);
        dialogo().findViewById(R.id.btn_guardar_info_seguro_registro).performClick();
        assertEquals("Dato requerido", nombre.getError().toString());

        int pedidos = servidor().getEstado().pedidos.size();
        fila(carrito, R.id.rv_tipo_pago, 1).performClick();
        carrito.findViewById(R.id.btn_enviar).performClick();
        dialogo().findViewById(R.id.btn_pagar_cita).performClick();
        pulsarEnDialogo("Complete los datos necesarios de Plan de salud básico", "Aceptar");
        assertEquals(pedidos, servidor().getEstado().pedidos.size());
    }

    /** My orders by state, an order's detail and its delivery status. */
    @Test
    public void misPedidos() {
        ((BottomNavigationView) menu.findViewById(R.id.bnv_menu)).setSelectedItemId(R.id.nav_pedidos);
        esperar(() -> menu.findViewById(R.id.tv_completado) != null && dialogo() == null);
        menu.findViewById(R.id.tv_completado).performClick();
        esperar(() -> filas(menu, R.id.rv_completado) > 0);
        fila(menu, R.id.rv_completado, 0).findViewById(R.id.btn_ver_detalle).performClick();
        Activity detalle = abrirSiguiente();
        esperar(() -> filas(detalle, R.id.rv_listado) == 2);
        List<String> vistos = textos(detalle.getWindow().getDecorView());
        assertTrue(vistos.contains("Entregado") && vistos.contains("2x Paracetamol 500mg") && vistos.contains("53.00 Bs"));
        assertFalse(vistos.contains("Descargar PDF"));
        detalle.findViewById(R.id.tv_detalle_pedido_yaigo).performClick();
        Activity yaigo = abrirSiguiente();
        esperar(() -> textos(yaigo.getWindow().getDecorView()).contains("Juan Mamani"));
        assertTrue(textos(yaigo.getWindow().getDecorView()).contains("Portón verde"));
    }

    private Activity comercios(int categoria) {
        esperar(() -> filas(menu, R.id.rv_categoria) > 0);
        fila(menu, R.id.rv_categoria, categoria).performClick();
        Activity comercios = abrirSiguiente();
        esperar(() -> filas(comercios, R.id.rv_listado) > 0 && dialogo() == null);
        return comercios;
    }

    /** Opens the sheet of the store in that row; returns its view. */
    private static View hoja(Activity comercios, int i) {
        fila(comercios, R.id.rv_listado, i).performClick();
        esperar(() -> dialogo() != null && dialogo().findViewById(R.id.btn_ver_productos) != null);
        return dialogo().getWindow().getDecorView();
    }

    private static Activity productos(Activity comercios, int i) {
        hoja(comercios, i).findViewById(R.id.btn_ver_productos).performClick();
        Activity productos = abrirSiguiente();
        esperar(() -> filas(productos, R.id.rv_listado) > 0);
        return productos;
    }

    /** Adds the product of that row with that quantity. */
    private static void agregar(Activity productos, int i, int cantidad) {
        fila(productos, R.id.rv_listado, i).performClick();
        for (int c = 1; c < cantidad; c++) {
            dialogo().findViewById(R.id.ly_add).performClick();
        }
        dialogo().findViewById(R.id.rl_agregar).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static MenuPrincipalActivity alCarrito(Activity productos) {
        productos.findViewById(R.id.btn_carrito).performClick();
        return abrirSiguiente();
    }

    /** "Envío propio", then the patient's saved address. */
    private static void elegirDireccion(Activity carrito) {
        fila(carrito, R.id.rv_tipo_envio, 1).performClick();
        carrito.findViewById(R.id.cv_direccion).performClick();
        Activity direcciones = abrirSiguiente();
        esperar(() -> filas(direcciones, R.id.rv_direcciones) > 0);
        fila(direcciones, R.id.rv_direcciones, 0).findViewById(R.id.iv_check).performClick();
        direcciones.findViewById(R.id.btn_seleccionar).performClick();
    }

    /** The insurer's plan, which needs buyer data, in the cart. */
    private MenuPrincipalActivity seguroEnElCarrito() {
        Activity productos = productos(comercios(2), 0);
        agregar(productos, 0, 1);
        MenuPrincipalActivity carrito = alCarrito(productos);
        assertEquals(View.VISIBLE, fila(carrito, R.id.rv_listado, 0).findViewById(R.id.cv_info_seguro).getVisibility());
        return carrito;
    }

    /** Waits for the server's list in a dialog, then picks the item that says texto. */
    private static void elegirEnLista(String texto) {
        esperar(() -> dialogo() instanceof AlertDialog && ((AlertDialog) dialogo()).getListView() != null
                && textos(dialogo().getWindow().getDecorView()).contains(texto));
        ListView lista = ((AlertDialog) dialogo()).getListView();
        for (int i = 0; i < lista.getCount(); i++) {
            if (texto.equals(lista.getItemAtPosition(i))) {
                lista.performItemClick(lista.getChildAt(i), i, i);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps boton in the showing dialog that shows texto (not always the latest one shown). */
    private static void pulsar(String texto, String boton) {
        Dialog[] d = new Dialog[1];
        esperar(() -> (d[0] = ShadowDialog.getShownDialogs().stream().filter(x -> x.isShowing()
                && textos(x.getWindow().getDecorView()).stream().anyMatch(t -> t.contains(texto))).findFirst().orElse(null)) != null);
        boton(d[0].getWindow().getDecorView(), boton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View boton(View v, String texto) {
        if (v instanceof TextView && texto.contentEquals(((TextView) v).getText())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View b = boton(((ViewGroup) v).getChildAt(i), texto);
            if (b != null) {
                return b;
            }
        }
        return null;
    }

    private static DetallePedidoJson.Pedido ultimoPedido() {
        List<DetallePedidoJson> pedidos = servidor().getEstado().pedidos;
        return pedidos.get(pedidos.size() - 1).getPedido();
    }

    private static String texto(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
