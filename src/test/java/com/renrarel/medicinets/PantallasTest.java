package com.renrarel.medicinets;

import static com.renrarel.medicinets.EntornoPrueba.esperar;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.renrarel.medicinets.activity.AgregarInfoParaEnvioOnlineActivity;
import com.renrarel.medicinets.activity.MapaCentroMedicoActivity;
import com.renrarel.medicinets.activity.MapaCitaActivity;
import com.renrarel.medicinets.activity.MapaComercioActivity;
import com.renrarel.medicinets.activity.MenuPrincipalActivity;
import com.renrarel.medicinets.fragment.AyudaFragment;
import com.renrarel.medicinets.fragment.CarritoFragment;
import com.renrarel.medicinets.fragment.CitaFragment;
import com.renrarel.medicinets.fragment.DireccionesFragment;
import com.renrarel.medicinets.fragment.PedidoFragment;
import com.renrarel.medicinets.fragment.PerfilFragment;
import com.renrarel.medicinets.fragment.PrincipalFragment;
import com.renrarel.medicinets.fragment.TarjetaFragment;
import com.renrarel.medicinets.json.ComercioJson;
import com.renrarel.medicinets.json.ConfKeyCitaJson;
import com.renrarel.medicinets.json.ListadoProductoJson;
import com.renrarel.medicinets.json.MedicoJson;
import com.renrarel.medicinets.json.RecetaJson;
import com.renrarel.medicinets.json.VerCitasJson;
import com.renrarel.medicinets.pojo.PagarCitaQRPojo;
import com.renrarel.medicinets.pojo.SolicitarPagoCitaOnlinePojo;
import com.renrarel.medicinets.retrofit.Cliente;
import com.renrarel.medicinets.retrofit.Respuesta;
import com.renrarel.medicinets.servidor.Estado;
import com.renrarel.medicinets.utilis.Carrito;
import com.renrarel.medicinets.utilis.Comercio;
import com.renrarel.medicinets.utilis.PasoParametro;
import com.renrarel.medicinets.utilis.ProductoCarrito;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * Opens every activity of the manifest, and every fragment in the main menu's container, with its
 * layout: the statics and extras set from the server's state as their callers set them, then the
 * server's answers awaited so that the adapters bind their cards. A missing or mistyped view fails
 * it, by a crash or by the "Exception" dialog of a callback that caught it.
 */
@RunWith(RobolectricTestRunner.class)
public class PantallasTest {

    private MenuPrincipalActivity menu;
    private Dispatcher red;

    @Test
    public void cadaPantallaAbreConSuLayout() throws Exception {
        menu = EntornoPrueba.iniciarSesion();
        Estado e = EntornoPrueba.servidor().getEstado();
        // the cart as ProductoAdapter fills it: a product that asks for the insurance form
        ListadoProductoJson.Listado plan = e.productos.stream().filter(x -> x.getRequiereInfoAdicional().equals("1")).findFirst().get();
        ComercioJson tienda = e.comercios.stream().filter(c -> c.getId().equals(plan.getIdMpComercio())).findFirst().get();
        Carrito.getCarrito().vaciarCarrito();
        Carrito.getCarrito().insertarProductoCarrito(new ProductoCarrito(Integer.parseInt(plan.getId()), plan.getNombre(),
                Double.parseDouble(plan.getPrecio()), 1, Double.parseDouble(plan.getPrecio()), plan.getImagen(), plan.getImagenUrl(),
                Integer.parseInt(plan.getCantidadMaximaPorPedido()), plan.getRequiereInfoAdicional(), Integer.parseInt(plan.getEdadMinPermitida()),
                0, new ArrayList<>(), plan.getInfoFormulario()));
        Carrito.getCarrito().setComercio(new Comercio(tienda.getNombre(), Integer.parseInt(tienda.getId()), tienda.getLogo(),
                Double.parseDouble(tienda.getPromedio()), tienda.getTipoEnvios(), tienda.getTipoPagos()));

        for (Fragment f : new Fragment[]{new PrincipalFragment(), new CitaFragment(menu), new CarritoFragment(), new PedidoFragment(),
                new PerfilFragment(), new AyudaFragment(menu), new DireccionesFragment(), new TarjetaFragment(menu)}) {
            menu.getSupportFragmentManager().beginTransaction().replace(R.id.fl_menu_fragment, f).commitNow();
            esperarServidor(menu);
            if (f instanceof PedidoFragment) {
                f.getView().findViewById(R.id.tv_completado).performClick();
                esperarServidor(menu);
            }
        }

        MedicoJson medico = e.medicos.get(0);
        VerCitasJson.Listado cita = e.citas.get(0);
        VerCitasJson.Listado virtual = e.citas.stream().filter(c -> c.getNombreModalidadCita().equals("Virtual")).findFirst().get();
        String porPagar = e.citas.stream().filter(c -> c.getIdPaciente().equals("1") && c.getPagado().equals("0")).findFirst().get().getId();
        RecetaJson receta = e.recetas.get(0);
        PasoParametro.TIPOUSUARIO = 0;
        PasoParametro.PATOLOGIA = e.patologias.get(0);
        PasoParametro.LISTADO_MEDICOS = e.medicos;
        PasoParametro.LISTADO_CENTROSMEDICOS = e.centros;
        PasoParametro.LISTADO_COMERCIOS = e.comercios;
        Map<String, Consumer<Intent>> preparar = new HashMap<>();
        preparar.put("AgregarInfoParaEnvioOnlineActivity", i -> PasoParametro.IDPRODUCTO_INFO_SEGURO = Integer.parseInt(plan.getId()));
        preparar.put("CitaProgramarActivity", i -> {
            PasoParametro.MEDICO_SELECCIONADO_FROM_PERFIL_MEDICO_BDF = medico;
            PasoParametro.PACIENTE_SELECCIONADO_ID = "1";
            PasoParametro.CENTRO_MEDICO_SELECCIONADO_ID = medico.getCentrosSalud().get(0).getId();
        });
        preparar.put("ComercioActivity", i -> PasoParametro.categoria = e.categorias.get(0));
        preparar.put("ConsultaAyudaActivity", i -> PasoParametro.CATEGORIA_AYUDA = e.categoriasAyuda.get(0));
        preparar.put("DetalleAyudaActivity", i -> {
            PasoParametro.CATEGORIA_AYUDA = e.categoriasAyuda.get(0);
            PasoParametro.CONSULTA_AYUDA = e.consultasAyuda.get(e.categoriasAyuda.get(0).getId()).get(0);
        });
        preparar.put("DetalleCitaActivity", i -> PasoParametro.IDCITA = Integer.parseInt(cita.getId()));
        preparar.put("HistoriaClinicaActivity", i -> {
            PasoParametro.IDCITA = Integer.parseInt(cita.getId());
            PasoParametro.IDHISTORIAC = Integer.parseInt(cita.getIdHistoriaClinica());
        });
        preparar.put("DetalleHistoriaClinicaActivity", i -> PasoParametro.HISTORIA_CLINICA = e.historias.get(0));
        preparar.put("HistoriaClinicaHijoActivity", i -> {
            PasoParametro.HISTORIA_CLINICA = e.historias.get(0);
            PasoParametro.AUX_HC = e.historias.get(0).getDetalle().get(0).getHijos().get(0);
        });
        preparar.put("DetallePedidoActivity", i -> PasoParametro.IDPEDIDO = Integer.parseInt(e.pedidos.get(0).getPedido().getId()));
        preparar.put("DetallePedidoYaigo", i -> PasoParametro.PEDIDO = e.pedidos.get(0).getPedido());
        preparar.put("RecetaActivity", i -> PasoParametro.IDRECETA = Integer.parseInt(receta.getId()));
        preparar.put("DetalleRecetaActivity", i -> PasoParametro.ITEM_RECETA = receta.getDetalle().get(0));
        // a proforma as the server answers one for the prescription (left out of its state)
        preparar.put("DetalleProformaActivity", i -> PasoParametro.PROFORMA = new Gson().fromJson("{id_proforma:'1',total_precio:'33.00',"
                + "moneda:'Bs',id_comercio:'1',empresa:'Farmacia Central',id_estado:'1',estado:'PENDIENTE',Fecha_Registro:'2025-03-11 10:00',"
                + "id_direccion:'1',pdf_link:'proformas/proforma_1.pdf'}", RecetaJson.Proforma.class));
        preparar.put("EditarDireccionActivity", i -> PasoParametro.DIRECCION = e.pacientes.get(0).direcciones.get(0));
        preparar.put("EditarSeguroActivity", i -> PasoParametro.SEGURO = e.segurosPaciente.get(0));
        preparar.put("MapaCitaActivity", i -> PasoParametro.CITA = cita);
        preparar.put("VideollamadaActivity", i -> PasoParametro.CITA = virtual);
        preparar.put("MapaComercioActivity", i -> PasoParametro.COMERCIO = tienda);
        preparar.put("ProductoActivity", i -> {
            PasoParametro.COMERCIO = tienda;
            PasoParametro.IDPRODUCTO = "";
        });
        preparar.put("MapaCentroMedicoActivity", i -> PasoParametro.CLINICA = e.centros.get(0));
        preparar.put("MapaCentroSaludMedicoActivity", i -> PasoParametro.CENTRO_SALUD_FROM_MEDICO_PERFIL = medico.getCentrosSalud().get(0));
        preparar.put("RegistrarTestRapidoActivity", i -> PasoParametro.TEST_RAPIDO = e.encuestas.get(0));
        preparar.put("PagoOnlineActivity", i -> {
            ConfKeyCitaJson clave = dato(Cliente.getClient().solicitarPagoCitaOnline(new SolicitarPagoCitaOnlinePojo(porPagar)));
            PasoParametro.CITA = cita;
            i.putExtra("MerchanId", clave.getMerchanid()).putExtra("OrgId", clave.getOrgid()).putExtra("FpServer", clave.getFpserver())
                    .putExtra("Identificador", clave.getIdentificador()).putExtra("TipoPago", "Cita");
        });
        preparar.put("PagoQRActivity", i -> {
            PasoParametro.PAGO_CITA_QR = dato(Cliente.getClient().solicitarPagoQR(new PagarCitaQRPojo(porPagar, "4567890", "López")));
            i.putExtra("TipoPago", "CITA");
        });

        for (ActivityInfo a : menu.getPackageManager().getPackageInfo(menu.getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
            if (a.name.startsWith(menu.getPackageName())) {
                Intent intent = new Intent(menu, Class.forName(a.name));
                preparar.getOrDefault(a.name.substring(a.name.lastIndexOf('.') + 1), i -> { }).accept(intent);
                esperarServidor(Robolectric.buildActivity(Class.forName(a.name).asSubclass(Activity.class), intent).setup().get());
            }
        }
        Carrito.getCarrito().vaciarCarrito();
    }

    /** After a process restart the cart and the statics are empty: the screens that read them close. */
    @Test
    public void trasReiniciarElProcesoLasPantallasSinSusDatosSeCierran() {
        EntornoPrueba.iniciar();
        Carrito.getCarrito().vaciarCarrito();
        PasoParametro.COMERCIO = null;
        PasoParametro.CLINICA = null;
        PasoParametro.CITA = null;
        for (Class<? extends Activity> pantalla : List.of(AgregarInfoParaEnvioOnlineActivity.class, MapaComercioActivity.class,
                MapaCentroMedicoActivity.class, MapaCitaActivity.class)) {
            Activity abierta = Robolectric.buildActivity(pantalla).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(pantalla.getSimpleName(), abierta.isFinishing());
        }
    }

    private static <T> T dato(Call<Respuesta<T>> llamada) {
        try {
            return llamada.execute().body().getData();
        } catch (Exception ex) {
            throw new IllegalStateException(ex);
        }
    }

    /** Idles the main looper until no call of the app's Retrofit client is under way, then checks the dialogs. */
    private void esperarServidor(Activity pantalla) throws Exception {
        if (red == null) {
            Object manejador = Proxy.getInvocationHandler(Cliente.getClient());
            for (Field f : manejador.getClass().getDeclaredFields()) {
                if (f.getType() == Retrofit.class) {
                    f.setAccessible(true);
                    red = ((OkHttpClient) ((Retrofit) f.get(manejador)).callFactory()).dispatcher();
                }
            }
        }
        esperar(() -> libre() && libre());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) {
                assertFalse(pantalla + " " + EntornoPrueba.textos(d.getWindow().getDecorView()),
                        EntornoPrueba.textos(d.getWindow().getDecorView()).contains("Exception"));
                d.dismiss();
            }
        }
    }

    private boolean libre() {
        shadowOf(Looper.getMainLooper()).idle();
        return red.runningCallsCount() + red.queuedCallsCount() == 0;
    }
}
