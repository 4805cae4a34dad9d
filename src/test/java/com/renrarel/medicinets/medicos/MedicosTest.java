package com.renrarel.medicinets.medicos;

import static com.renrarel.medicinets.EntornoPrueba.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hms.maps.HuaweiMap;
import com.huawei.hms.maps.MapFragment;
import com.renrarel.medicinets.R;
import com.renrarel.medicinets.activity.CitaProgramarActivity;
import com.renrarel.medicinets.activity.EspecialidadesActivity;
import com.renrarel.medicinets.activity.MapaCentroMedicoActivity;
import com.renrarel.medicinets.activity.MapaCentroSaludMedicoActivity;
import com.renrarel.medicinets.activity.MedicoActivity;
import com.renrarel.medicinets.activity.MenuPrincipalActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** Doctors, health centres, specialties and their maps, from the main menu. */
@RunWith(RobolectricTestRunner.class)
public class MedicosTest {

    @Test
    public void listaBuscaYFiltraMedicos() {
        MedicoActivity medicos = abrirDesdeInicio(R.id.cv_medico);
        RecyclerView rv = medicos.findViewById(R.id.rv_medicos);
        esperar(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 3);
        ((SearchView) medicos.findViewById(R.id.sv_buscar_medico)).setQuery("carlos", false);
        esperar(() -> rv.getAdapter().getItemCount() == 1);
        assertTrue(textos(item(rv, 0)).contains("Carlos Suárez Justiniano"));
        ((SearchView) medicos.findViewById(R.id.sv_buscar_medico)).setQuery("", false);

        shadowOf(medicos).clickMenuItem(R.id.filtro_doctores);
        esperar(() -> dialogo() != null && dialogo().findViewById(R.id.btn_aplicar_filtro) != null);
        seleccionar(dialogo().findViewById(R.id.sp_buscar_especialidad), 2);
        dialogo().findViewById(R.id.btn_aplicar_filtro).performClick();
        esperar(() -> rv.getAdapter().getItemCount() == 2);
        assertEquals("Lucía Méndez Paz", textos(item(rv, 1)).get(0));

        shadowOf(medicos).clickMenuItem(R.id.filtro_doctores);
        esperar(() -> dialogo() != null && dialogo().findViewById(R.id.btn_aplicar_filtro) != null);
        ((Spinner) dialogo().findViewById(R.id.sp_buscar_centro_salud)).setSelection(2);
        seleccionar(dialogo().findViewById(R.id.sp_buscar_especialidad), 3);
        dialogo().findViewById(R.id.btn_aplicar_filtro).performClick();
        esperar(() -> medicos.findViewById(R.id.ll_vacio).getVisibility() == View.VISIBLE);
        assertTrue(textos(medicos.findViewById(R.id.ll_vacio)).contains("No se encontraron médicos"));
    }

    @Test
    public void medicosDeUnaPatologia() {
        Activity patologias = abrirDesdeInicio(R.id.cv_patologia);
        RecyclerView rv = patologias.findViewById(R.id.rv_especialidades);
        item(rv, 0).performClick();
        Activity opciones = abrirSiguiente();
        item(opciones.findViewById(R.id.rv_opcion), 0).performClick();
        MedicoActivity medicos = abrirSiguiente();
        RecyclerView rvm = medicos.findViewById(R.id.rv_medicos);
        esperar(() -> rvm.getAdapter() != null && rvm.getAdapter().getItemCount() == 2);
        assertEquals("Lucía Méndez Paz", textos(item(rvm, 1)).get(0));
    }

    @Test
    public void perfilDelMedico() {
        MedicoActivity medicos = abrirDesdeInicio(R.id.cv_medico);
        View hoja = perfil(medicos, 0);
        List<String> textos = textos(hoja);
        assertTrue(textos.containsAll(List.of("Ana Rojas Vaca", "Clínica Santa María", "Hospital del Norte",
                "Seguros Bolivia Salud:", "Individual")));
        item(hoja.findViewById(R.id.rv_centros_salud), 0).findViewById(R.id.iv_horarios).performClick();
        esperar(() -> medicos.getSupportFragmentManager().getFragments().size() == 2);
        assertTrue(textos(hoja(medicos).getView()).contains("De 08:00 - 12:00\nDe 14:00 - 16:00"));
        hoja(medicos).dismiss();

        hoja.findViewById(R.id.iv_llamada).performClick();
        assertEquals("tel:71110001", siguienteIntent().getDataString());
        perfil(medicos, 0).findViewById(R.id.iv_mensaje).performClick();
        assertEquals("https://api.whatsapp.com/send?phone=59171110001", siguienteIntent().getDataString());
        perfil(medicos, 0).findViewById(R.id.iv_compartir).performClick();
        Intent compartir = siguienteIntent().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://medicinets.com/dl/medico/1", compartir.getStringExtra(Intent.EXTRA_TEXT));
        item(perfil(medicos, 0).findViewById(R.id.rv_centros_salud), 1).findViewById(R.id.iv_ubicacion).performClick();
        assertEquals(MapaCentroSaludMedicoActivity.class.getName(), siguienteIntent().getComponent().getClassName());
        perfil(medicos, 0).findViewById(R.id.btn_crear_cita).performClick();
        assertEquals(CitaProgramarActivity.class.getName(), siguienteIntent().getComponent().getClassName());
    }

    @Test
    public void centrosDeSalud() {
        AppCompatActivity centros = abrirDesdeInicio(R.id.cv_centro_salud);
        RecyclerView rv = centros.findViewById(R.id.rv_listaclinicas);
        esperar(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 3);
        ((SearchView) centros.findViewById(R.id.sv_buscar)).setQuery("equipetrol", false);
        esperar(() -> rv.getAdapter().getItemCount() == 1);
        View hoja = perfilCentro(centros);
        assertTrue(textos(hoja).containsAll(List.of("Centro Médico Equipetrol", "Calle 9 Este 25, Equipetrol, Santa Cruz de la Sierra")));
        hoja.findViewById(R.id.iv_llamada).performClick();
        assertEquals("tel:76033445", siguienteIntent().getDataString());
        perfilCentro(centros).findViewById(R.id.iv_mensaje).performClick();
        assertEquals("https://api.whatsapp.com/send?phone=59176033445", siguienteIntent().getDataString());
        perfilCentro(centros).findViewById(R.id.iv_compartir).performClick();
        Intent compartir = siguienteIntent().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://medicinets.com/dl/centro/3", compartir.getStringExtra(Intent.EXTRA_TEXT));
        perfilCentro(centros).findViewById(R.id.iv_ubicacion).performClick();
        assertEquals(MapaCentroMedicoActivity.class.getName(), siguienteIntent().getComponent().getClassName());

        perfilCentro(centros).findViewById(R.id.btn_ver_medicos).performClick();
        MedicoActivity medicos = abrirSiguiente();
        RecyclerView rvm = medicos.findViewById(R.id.rv_medicos);
        esperar(() -> rvm.getAdapter() != null && rvm.getAdapter().getItemCount() == 2);
        assertEquals("Carlos Suárez Justiniano", textos(item(rvm, 0)).get(0));
        assertEquals("Lucía Méndez Paz", textos(item(rvm, 1)).get(0));
    }

    @Test
    public void especialidades() {
        MenuPrincipalActivity menu = iniciarSesion();
        shadowOf(menu).clickMenuItem(R.id.item_menu_especialidades);
        AppCompatActivity especialidades = abrirSiguiente();
        RecyclerView rv = especialidades.findViewById(R.id.rv_especialidades);
        esperar(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 3);
        shadowOf(especialidades).clickMenuItem(R.id.search);
        ((SearchView) ((Toolbar) especialidades.findViewById(R.id.tool_bar_lugaresss)).getMenu().findItem(R.id.search).getActionView()).setQuery("cardio", false);
        esperar(() -> rv.getAdapter().getItemCount() == 1);
        item(rv, 0).performClick();
        MedicoActivity medicos = abrirSiguiente();
        RecyclerView rvm = medicos.findViewById(R.id.rv_medicos);
        esperar(() -> rvm.getAdapter() != null && rvm.getAdapter().getItemCount() == 1);
        assertEquals("Carlos Suárez Justiniano", textos(item(rvm, 0)).get(0));
    }

    /** The user leaves the specialties screen before its list arrives: the gone screen is left alone. */
    @Test
    public void salirDeEspecialidadesAntesDeQueLlegueLaLista() throws Exception {
        iniciarSesion();
        ActivityController<EspecialidadesActivity> especialidades;
        synchronized (servidor().getEstado()) {
            especialidades = Robolectric.buildActivity(EspecialidadesActivity.class).setup();
            especialidades.pause().stop().destroy();
        }
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(((RecyclerView) especialidades.get().findViewById(R.id.rv_especialidades)).getAdapter());
    }

    @Test
    public void mapasMuestranSusMarcadores() {
        MenuPrincipalActivity menu = iniciarSesion();
        AppCompatActivity centros = abrir(menu, R.id.cv_centro_salud);
        RecyclerView rv = centros.findViewById(R.id.rv_listaclinicas);
        esperar(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 3);
        assertEquals(3, mapa(abrirMapaDeLaLista(centros)).getMarkers().size());
        perfilCentro(centros).findViewById(R.id.iv_ubicacion).performClick();
        AppCompatActivity mapaCentro = abrirSiguiente();
        HuaweiMap mapa = mapa(mapaCentro);
        assertEquals("Clínica Santa María", mapa.getMarkers().get(0).getTitle());
        assertEquals(-17.7889, mapa.getMarkers().get(0).getPosition().latitude, 1e-6);
        mapa.performMarkerClick(mapa.getMarkers().get(0));
        esperar(() -> hoja(mapaCentro) != null && hoja(mapaCentro).getView() != null);
        assertTrue(textos(hoja(mapaCentro).getView()).contains("Clínica Santa María"));
        assertNotEquals(View.VISIBLE, hoja(mapaCentro).getView().findViewById(R.id.iv_ubicacion).getVisibility());

        MedicoActivity medicos = abrir(menu, R.id.cv_medico);
        item(perfil(medicos, 0).findViewById(R.id.rv_centros_salud), 1).findViewById(R.id.iv_ubicacion).performClick();
        AppCompatActivity mapaMedico = abrirSiguiente();
        HuaweiMap mapa2 = mapa(mapaMedico);
        assertEquals("Hospital del Norte", mapa2.getMarkers().get(0).getTitle());
        mapa2.performMarkerClick(mapa2.getMarkers().get(0));
        esperar(() -> hoja(mapaMedico) != null && hoja(mapaMedico).getView() != null);
        assertTrue(textos(hoja(mapaMedico).getView()).contains("Ana Rojas Vaca"));
        assertFalse(mapa(abrirMapaDeLaLista(medicos)).getMarkers().isEmpty());
    }

    /** The list's map item, shown once the list is loaded, opens the map of the whole list. */
    private static AppCompatActivity abrirMapaDeLaLista(AppCompatActivity lista) {
        assertTrue(((Toolbar) lista.findViewById(R.id.tool_bar_lugaresss)).getMenu().findItem(R.id.search_map).isVisible());
        shadowOf(lista).clickMenuItem(R.id.search_map);
        return abrirSiguiente();
    }

    /** Logs in and taps one of the home screen's shortcut cards. */
    private static <T extends Activity> T abrirDesdeInicio(int tarjeta) {
        return abrir(iniciarSesion(), tarjeta);
    }

    private static <T extends Activity> T abrir(MenuPrincipalActivity menu, int tarjeta) {
        esperar(() -> menu.findViewById(tarjeta) != null);
        menu.findViewById(tarjeta).performClick();
        return abrirSiguiente();
    }

    /** Taps the doctor at i and returns its profile sheet. */
    private static View perfil(MedicoActivity medicos, int i) {
        RecyclerView rv = medicos.findViewById(R.id.rv_medicos);
        esperar(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > i);
        item(rv, i).findViewById(R.id.cv_medico).performClick();
        esperar(() -> hoja(medicos) != null && hoja(medicos).getView() != null);
        return hoja(medicos).getView();
    }

    private static View perfilCentro(AppCompatActivity centros) {
        item(centros.findViewById(R.id.rv_listaclinicas), 0).findViewById(R.id.cv_centro_salud).performClick();
        esperar(() -> hoja(centros) != null && hoja(centros).getView() != null);
        return hoja(centros).getView();
    }

    /** The Huawei map stand-in of a map screen, once it has its markers. */
    @SuppressWarnings("deprecation")
    private static HuaweiMap mapa(Activity a) {
        HuaweiMap mapa = ((MapFragment) a.getFragmentManager().findFragmentById(R.id.map)).getMap();
        esperar(() -> !mapa.getMarkers().isEmpty());
        return mapa;
    }
}
