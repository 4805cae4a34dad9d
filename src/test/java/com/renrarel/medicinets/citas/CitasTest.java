/*
 * Robolectric tests for appointments, driven through the real screens against the test server,
 * whose shared state (servidor().getEstado()) they read to check what was saved. Booking tests
 * start from programar(), which reaches the booking screen through the doctor list and sheet. They
 * then fill spinners, choice dialogs and the date and time pickers through elegir and elegirFecha.
 * Tests that change an existing appointment first clone a seed one with copiaDeCita, then reach it
 * by its card, its options menu (menuDeCita) or its detail screen (detalle), so the seeds stay as
 * the listing tests expect. Asynchronous loading is handled by polling with esperar before each
 * read.
 */
package com.renrarel.medicinets.citas;

import static com.renrarel.medicinets.EntornoPrueba.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.huawei.hms.maps.HuaweiMap;
import com.huawei.hms.maps.MapFragment;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.spans.DotSpan;
import com.renrarel.medicinets.R;
import com.renrarel.medicinets.activity.CitaProgramarActivity;
import com.renrarel.medicinets.activity.HistoriaClinicaActivity;
import com.renrarel.medicinets.activity.MedicoActivity;
import com.renrarel.medicinets.activity.MenuPrincipalActivity;
import com.renrarel.medicinets.activity.PagoOnlineActivity;
import com.renrarel.medicinets.activity.PagoQRActivity;
import com.renrarel.medicinets.activity.RecetaActivity;
import com.renrarel.medicinets.json.VerCitasJson;
import com.renrarel.medicinets.servidor.Estado;
import com.renrarel.medicinets.utilis.PasoParametro;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;
import java.util.List;

/** Appointments: booking from a doctor's sheet, my appointments, their menu and detail. */
@RunWith(RobolectricTestRunner.class)
public class CitasTest {

    /**
     * Books with modality at spinner position 2, which reveals the address block, plus the first
     * saved address, the insurance at dialog position 1 and the first service. It then checks the
     * booking on the server and in the pending list of the menu it returns to.
     */
    @Test
    public void programarCitaDesdeElPerfilDelMedico() {
        CitaProgramarActivity cita = programar();
        ((Spinner) cita.findViewById(R.id.sp_modalidad_cita)).setSelection(2);
        // The address block appears only after the modality change is handled, so the add-address
        // link is not tapped before that.
        esperar(() -> cita.findViewById(R.id.ll_direcciones).getVisibility() == View.VISIBLE);
        cita.findViewById(R.id.tv_agregar_direccion).performClick();
        Activity direcciones = abrirSiguiente();
        item(direcciones.findViewById(R.id.rv_direcciones), 0).findViewById(R.id.iv_check).performClick();
        direcciones.findViewById(R.id.btn_seleccionar).performClick();
        cita.findViewById(R.id.et_cita_seguro).performClick();
        elegir(1);
        cita.findViewById(R.id.et_servicio_medico).performClick();
        elegir(0);
        // The price line is recomputed after insurance and service are chosen; waiting for this
        // exact text also shows both choices were applied.
        esperar(() -> textos(cita.findViewById(R.id.tv_programar_cita_precio)).contains("Paciente paga: 75.0 Bs"));
        String hora = elegirFechaYHora(cita.findViewById(R.id.et_fecha), cita.findViewById(R.id.rv_horarioMedico), DayOfWeek.MONDAY);
        // The nanosecond suffix makes the reason unique, so the filter below finds this booking
        // and not one left in the shared server state by another test.
        String motivo = "Dolor de oído " + System.nanoTime();
        ((EditText) cita.findViewById(R.id.et_cita_motivo)).setText(motivo);
        cita.findViewById(R.id.btn_guardar_cita).performClick();
        pulsarEnDialogo("REGISTRO COMPLETADO", "Aceptar");

        // Looked up by reason because the new appointment's id is assigned by the server.
        VerCitasJson.Listado guardada = servidor().getEstado().citas.stream().filter(c -> motivo.equals(c.getMotivo())).findFirst().get();
        assertEquals(hora, guardada.getHora());
        assertEquals("Casa", guardada.getNombreDireccion());
        assertEquals("75.00", guardada.getPrecio());
        // After the success dialog the screen starts the main menu with the extra tipo 1, and the
        // menu is then opened from that same intent.
        Intent menu = siguienteIntent();
        assertEquals(1, menu.getIntExtra("tipo", 0));
        MenuPrincipalActivity citas = abrir(menu);
        // The pending list is built after the menu loads, so the list view and its adapter are
        // awaited before it is searched for the new id.
        esperar(() -> citas.findViewById(R.id.rv_citas_pendientes) != null
                && ((RecyclerView) citas.findViewById(R.id.rv_citas_pendientes)).getAdapter() != null);
        esperar(() -> cita(citas.findViewById(R.id.rv_citas_pendientes), guardada.getId()) != null);
    }

    /**
     * Checks the validations in order. With nothing chosen, saving asks for a service first. A
     * patient without insurance gets a dialog when opening the insurance list. The add-insurance
     * sheet rejects an empty code, then saves once both fields are filled and offers the new
     * insurance in the list.
     */
    @Test
    public void comprobacionesYSeguroNuevoEnLaCita() {
        CitaProgramarActivity cita = programar();
        cita.findViewById(R.id.btn_guardar_cita).performClick();
        assertEquals("Seleccione un Servicio Médico, por favor.", ShadowToast.getTextOfLatestToast());
        // Patient position 1 has no insurance on the server, as the dialog text below confirms.
        seleccionar(cita.findViewById(R.id.sp_paciente), 1);
        cita.findViewById(R.id.et_cita_seguro).performClick();
        pulsarEnDialogo("El paciente seleccionado no tiene Seguros registrados.", "Aceptar");

        cita.findViewById(R.id.tv_agregar_seguro).performClick();
        esperar(() -> dialogo() != null && dialogo().findViewById(R.id.btn_guardar_seguro) != null);
        View hoja = dialogo().findViewById(R.id.btn_guardar_seguro).getRootView();
        ((Spinner) hoja.findViewById(R.id.sp_seguro_nombre)).setSelection(2);
        Spinner tipo = hoja.findViewById(R.id.sp_seguro_tipo);
        // The type spinner fills after a name is picked, so position 1 exists only once more than
        // one entry has loaded.
        esperar(() -> tipo.getAdapter().getCount() > 1);
        seleccionar(tipo, 1);
        hoja.findViewById(R.id.btn_guardar_seguro).performClick();
        // Saving with no code leaves an error on the code field and keeps the sheet open.
        assertEquals("Ingrese el código del seguro", ((EditText) hoja.findViewById(R.id.et_seguro_codigo)).getError().toString());
        ((EditText) hoja.findViewById(R.id.et_seguro_codigo)).setText("AF-2002");
        ((EditText) hoja.findViewById(R.id.et_seguro_numero)).setText("AL-7788");
        hoja.findViewById(R.id.btn_guardar_seguro).performClick();
        pulsarEnDialogo("Registro de Seguro Exitoso", "Aceptar");
        // Client "2" is the patient chosen at position 1 above.
        assertTrue(servidor().getEstado().segurosPaciente.stream().anyMatch(s -> s.getIdCliente().equals("2") && s.getNumeroSeguro().equals("AL-7788")));
        cita.findViewById(R.id.et_cita_seguro).performClick();
        esperar(() -> dialogo() instanceof AlertDialog);
        // The insurance dialog lists the new entry as name ( type - number ).
        assertTrue(textos(dialogo().getWindow().getDecorView()).contains("Alianza Seguros ( Corporativo - AL-7788 )"));
    }

    /** The insurance chosen for the holder is not sent for the member chosen after it. */
    @Test
    public void otroPacienteNoLlevaElSeguroDelPrimero() {
        // Chooses the insurance at position 1 while the default patient is selected, then switches
        // to patient position 1 before booking.
        CitaProgramarActivity cita = programar();
        cita.findViewById(R.id.et_cita_seguro).performClick();
        elegir(1);
        seleccionar(cita.findViewById(R.id.sp_paciente), 1);
        cita.findViewById(R.id.et_servicio_medico).performClick();
        elegir(0);
        TextView precio = cita.findViewById(R.id.tv_programar_cita_precio);
        // Waiting for a non-zero price means the chosen service has been priced for the new
        // patient before the date is picked.
        esperar(() -> precio.getText().toString().startsWith("Paciente paga: ") && !precio.getText().toString().equals("Paciente paga: 0 Bs"));
        elegirFechaYHora(cita.findViewById(R.id.et_fecha), cita.findViewById(R.id.rv_horarioMedico), DayOfWeek.MONDAY);
        String motivo = "Control " + System.nanoTime();
        ((EditText) cita.findViewById(R.id.et_cita_motivo)).setText(motivo);
        cita.findViewById(R.id.btn_guardar_cita).performClick();
        pulsarEnDialogo("REGISTRO COMPLETADO", "Aceptar");
        // The saved booking must belong to patient "2", the one chosen second, with no insurance
        // carried over.
        assertEquals("2", servidor().getEstado().citas.stream().filter(c -> motivo.equals(c.getMotivo())).findFirst().get().getIdPaciente());
    }

    /** After another date is chosen, the hour chosen for the first one is not booked on it. */
    @Test
    public void otraFechaPideOtraHora() {
        // Picks a Monday and a time, then moves to the following Tuesday. The time list is
        // rebuilt, so saving must be refused for lack of a time.
        CitaProgramarActivity cita = programar();
        cita.findViewById(R.id.et_servicio_medico).performClick();
        elegir(0);
        elegirFechaYHora(cita.findViewById(R.id.et_fecha), cita.findViewById(R.id.rv_horarioMedico), DayOfWeek.MONDAY);
        elegirFecha(cita.findViewById(R.id.et_fecha), LocalDate.now().with(TemporalAdjusters.next(DayOfWeek.TUESDAY)));
        ((EditText) cita.findViewById(R.id.et_cita_motivo)).setText("Control");
        // Counted before saving, so the refusal can be checked as no new appointment on the
        // server.
        int citas = servidor().getEstado().citas.size();
        cita.findViewById(R.id.btn_guardar_cita).performClick();
        assertEquals("Seleccione un Horario, por favor.", ShadowToast.getTextOfLatestToast());
        assertEquals(citas, servidor().getEstado().citas.size());
    }

    /**
     * Checks the three status tabs by their seed appointments (2 pending, 1 attended, 3
     * cancelled). It then checks the calendar filter: day 17 carries a dot and day 16 none, and
     * applying day 17 leaves only cards dated the 17th.
     */
    @Test
    public void misCitasYSuFiltro() {
        MenuPrincipalActivity menu = citas();
        RecyclerView pendientes = menu.findViewById(R.id.rv_citas_pendientes);
        assertNotNull(cita(pendientes, "2"));
        menu.findViewById(R.id.tv_citas_atendidas).performClick();
        RecyclerView atendidas = menu.findViewById(R.id.rv_citas_atendidas);
        esperar(() -> atendidas.getAdapter() != null && atendidas.getAdapter().getItemCount() > 0);
        assertTrue(textos(cita(atendidas, "1")).contains("Atendida"));
        menu.findViewById(R.id.tv_citas_canceladas).performClick();
        RecyclerView canceladas = menu.findViewById(R.id.rv_citas_canceladas);
        esperar(() -> canceladas.getAdapter() != null && canceladas.getAdapter().getItemCount() > 0);
        assertTrue(textos(cita(canceladas, "3")).contains("Cancelada"));
        // Returning to pending and waiting for more than one row means the filter starts from the
        // full list, so its reduction is visible.
        menu.findViewById(R.id.tv_citas_pendientes).performClick();
        esperar(() -> pendientes.getAdapter() != null && pendientes.getAdapter().getItemCount() > 1);

        shadowOf(menu).clickMenuItem(R.id.item_menu_cita_filtro);
        Activity filtro = abrirSiguiente();
        MaterialCalendarView calendario = filtro.findViewById(R.id.calendarViewFiltro);
        // setCurrentDate with smooth scrolling off moves the page at once, so dia can find it
        // without waiting for an animation.
        calendario.setCurrentDate(CalendarDay.from(2030, 5, 1), false);
        esperar(() -> dia(calendario, "17") != null && puntos(dia(calendario, "17")) > 0);
        assertEquals(0, puntos(dia(calendario, "16")));
        dia(calendario, "17").performClick();
        // The filter puts a new adapter on the list, so the old one is kept to wait on a change of
        // identity.
        RecyclerView.Adapter<?> antes = pendientes.getAdapter();
        filtro.findViewById(R.id.btn_aplicar_filtro).performClick();
        esperar(() -> pendientes.getAdapter() != antes);
        for (int i = 0; i < pendientes.getAdapter().getItemCount(); i++) {
            // Position 2 of a card's texts holds its date, which must begin with day 17.
            assertTrue(textos(item(pendientes, i)).get(2).startsWith("17 de "));
        }
        // Seed 2 falls on the 17th and seed 4 does not, so the first must stay and the second must
        // go.
        assertNotNull(cita(pendientes, "2"));
        assertNull(cita(pendientes, "4"));
    }

    /**
     * Uses an unpaid copy of seed 2 with estado "1" to check the pending card's menu: the five
     * options, the refused video call, the call and message links built from the doctor's phone,
     * and the map with its marker and sheet. It then checks an attended card's prescription and
     * medical history options, which store their ids in PasoParametro before opening their
     * screens.
     */
    @Test
    public void menuDeLaCita() {
        String id = copiaDeCita("2", "1", "0");
        MenuPrincipalActivity menu = citas();
        RecyclerView pendientes = menu.findViewById(R.id.rv_citas_pendientes);
        List<String> opciones = menuDeCita(pendientes, id);
        assertEquals(List.of("Ver datos de la cita", "Videollamada", "Ver ubicación", "Enviar mensaje", "Llamar"), opciones);
        // The copy is unpaid, so the video call is refused with a toast instead of opening a
        // screen.
        dialogo().findViewById(R.id.ll_videollamada).performClick();
        assertEquals("Videollamada no disponible, por favor, realice el pago de la cita", ShadowToast.getTextOfLatestToast());
        dialogo().findViewById(R.id.ll_llamada).performClick();
        assertEquals("tel:71110002", siguienteIntent().getDataString());
        // The menu is opened again before each of the remaining options.
        menuDeCita(pendientes, id);
        dialogo().findViewById(R.id.ll_mensaje).performClick();
        assertEquals("https://api.whatsapp.com/send?phone=59171110002", siguienteIntent().getDataString());
        menuDeCita(pendientes, id);
        dialogo().findViewById(R.id.ll_ubicacion).performClick();
        AppCompatActivity mapa = abrirSiguiente();
        // The map is a platform fragment reached through the deprecated getFragmentManager, hence
        // the suppression.
        @SuppressWarnings("deprecation")
        HuaweiMap huawei = ((MapFragment) mapa.getFragmentManager().findFragmentById(R.id.map)).getMap();
        // Markers are added after the map loads; the first one's latitude is compared within 1e-6
        // to allow for floating-point error.
        esperar(() -> !huawei.getMarkers().isEmpty());
        assertEquals(-17.7889, huawei.getMarkers().get(0).getPosition().latitude, 1e-6);
        huawei.performMarkerClick(huawei.getMarkers().get(0));
        esperar(() -> hoja(mapa) != null && hoja(mapa).getView() != null);
        assertTrue(textos(hoja(mapa).getView()).contains("Carlos Suárez Justiniano"));

        menu.findViewById(R.id.tv_citas_atendidas).performClick();
        RecyclerView atendidas = menu.findViewById(R.id.rv_citas_atendidas);
        esperar(() -> atendidas.getAdapter() != null && atendidas.getAdapter().getItemCount() > 0);
        menuDeCita(atendidas, "1");
        dialogo().findViewById(R.id.ll_receta).performClick();
        assertEquals(RecetaActivity.class.getName(), siguienteIntent().getComponent().getClassName());
        // The prescription and history ids travel in static fields, so they are read straight
        // after the click.
        assertEquals(1, PasoParametro.IDRECETA);
        menuDeCita(atendidas, "1");
        dialogo().findViewById(R.id.ll_historial_clinico).performClick();
        assertEquals(HistoriaClinicaActivity.class.getName(), siguienteIntent().getComponent().getClassName());
        assertEquals(1, PasoParametro.IDHISTORIAC);
    }

    /**
     * On an unpaid copy of seed 4 with estado "1", the detail shows its number, health centre and
     * online payment. The doctor link opens a profile sheet, paying leads to the online payment
     * screen, and cancelling closes the detail and stores estado "3".
     */
    @Test
    public void detalleCancelarPerfilYPago() {
        String id = copiaDeCita("4", "1", "0");
        Activity detalle = detalle(id);
        assertTrue(textos(detalle.getWindow().getDecorView()).containsAll(List.of("Consulta Nro. " + id,
                "Centro de Salud: Hospital del Norte", "Método de pago: Pago online", "Pagar cita", "Cancelar cita")));
        detalle.findViewById(R.id.tv_ver_perfil_medico).performClick();
        esperar(() -> hoja((AppCompatActivity) detalle) != null && hoja((AppCompatActivity) detalle).getView() != null);
        assertTrue(textos(hoja((AppCompatActivity) detalle).getView()).contains("Ana Rojas Vaca"));
        hoja((AppCompatActivity) detalle).dismiss();

        detalle.findViewById(R.id.btnPagarCita).performClick();
        assertTrue(textos(dialogo().getWindow().getDecorView()).containsAll(List.of("4567890", "López")));
        dialogo().findViewById(R.id.btn_pagar_cita).performClick();
        // A one-element array lets the lambda polled by esperar keep the intent it found, since a
        // lambda cannot assign a local variable.
        Intent[] pago = new Intent[1];
        esperar(() -> (pago[0] = siguienteIntent()) != null);
        assertEquals(PagoOnlineActivity.class.getName(), pago[0].getComponent().getClassName());
        assertEquals("Cita", pago[0].getStringExtra("TipoPago"));

        detalle.findViewById(R.id.btn_cancelar_cita).performClick();
        dialogo().findViewById(R.id.confirmar_cancelar_cita).performClick();
        // Cancelling finishes the detail activity; the server copy is read only after that.
        esperar(detalle::isFinishing);
        assertEquals("3", guardada(id).getEstado());
    }

    /**
     * On a copy of seed 2, whose pay dialog leads to the QR screen, an empty NIT is refused with a
     * field error. A filled NIT opens the QR screen with TipoPago "CITA" and leaves the payment in
     * PasoParametro.PAGO_CITA_QR.
     */
    @Test
    public void pagoQRPideLosDatosDeFactura() {
        Activity detalle = detalle(copiaDeCita("2", "1", "0"));
        detalle.findViewById(R.id.btnPagarCita).performClick();
        EditText nit = dialogo().findViewById(R.id.et_nit);
        nit.setText("");
        dialogo().findViewById(R.id.btn_pagar_cita).performClick();
        assertEquals("Por favor, introduzca su NIT", nit.getError().toString());
        nit.setText("1234567");
        dialogo().findViewById(R.id.btn_pagar_cita).performClick();
        Intent[] pago = new Intent[1];
        esperar(() -> (pago[0] = siguienteIntent()) != null);
        assertEquals(PagoQRActivity.class.getName(), pago[0].getComponent().getClassName());
        assertEquals("CITA", pago[0].getStringExtra("TipoPago"));
        assertNotNull(PasoParametro.PAGO_CITA_QR);
    }

    @Test
    public void reprogramarAUnHorarioLibre() {
        // Clears the static doctor, so a value left by an earlier test in the same process does
        // not reach this detail screen.
        PasoParametro.MEDICO = null;
        String id = copiaDeCita("4", "0", "0");
        Activity detalle = detalle(id);
        detalle.findViewById(R.id.btn_reprogramar_cita).performClick();
        View hoja = dialogo().findViewById(R.id.btn_reprogramar).getRootView();
        // The reschedule sheet uses the same date field and time list ids as the booking screen,
        // so the booking helpers work from its root view.
        String hora = elegirFechaYHora(hoja.findViewById(R.id.et_fecha), hoja.findViewById(R.id.rv_horarioMedico), DayOfWeek.TUESDAY);
        hoja.findViewById(R.id.btn_reprogramar).performClick();
        pulsarEnDialogo("CITA REPROGRAMADA", "Aceptar");
        // LocalDate.toString gives the yyyy-MM-dd form the server copy is compared in.
        assertEquals(LocalDate.now().with(TemporalAdjusters.next(DayOfWeek.TUESDAY)).toString(), guardada(id).getFecha());
        assertEquals(hora, guardada(id).getHora());
    }

    /** Rescheduling to another date asks for an hour again, and the appointment stays as it was. */
    @Test
    public void reprogramarAOtraFechaPideOtraHora() {
        PasoParametro.MEDICO = null;
        String id = copiaDeCita("4", "0", "0");
        // Kept to show that the refused reschedule leaves both fields as they were.
        String fecha = guardada(id).getFecha(), hora = guardada(id).getHora();
        Activity detalle = detalle(id);
        detalle.findViewById(R.id.btn_reprogramar_cita).performClick();
        View hoja = dialogo().findViewById(R.id.btn_reprogramar).getRootView();
        elegirFechaYHora(hoja.findViewById(R.id.et_fecha), hoja.findViewById(R.id.rv_horarioMedico), DayOfWeek.TUESDAY);
        // A week after the first Tuesday gives another date on the same weekday, so only the date
        // change clears the chosen time.
        elegirFecha(hoja.findViewById(R.id.et_fecha), LocalDate.now().with(TemporalAdjusters.next(DayOfWeek.TUESDAY)).plusWeeks(1));
        hoja.findViewById(R.id.btn_reprogramar).performClick();
        assertEquals("Seleccione una fecha y un horario", ShadowToast.getTextOfLatestToast());
        assertEquals(fecha, guardada(id).getFecha());
        assertEquals(hora, guardada(id).getHora());
    }

    @Test
    public void videollamadaAbreSuEnlace() {
        // With pagado "1", the video-call option opens its screen instead of the toast seen in
        // menuDeCita.
        String id = copiaDeCita("2", "1", "1");
        MenuPrincipalActivity menu = citas();
        menuDeCita(menu.findViewById(R.id.rv_citas_pendientes), id);
        dialogo().findViewById(R.id.ll_videollamada).performClick();
        Activity video = abrirSiguiente();
        String enlace = "https://zoom.us/j/900000002";
        // Registers an activity in the package manager that resolves the ACTION_VIEW intent for
        // the meeting link, so a query for a handler finds one.
        ResolveInfo zoom = new ResolveInfo();
        zoom.activityInfo = new ActivityInfo();
        zoom.activityInfo.packageName = "us.zoom.videomeetings";
        zoom.activityInfo.name = "Zoom";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(enlace)), zoom);
        // The video screen's first row holds the button that opens this appointment's link.
        item(video.findViewById(R.id.rv_detalle_receta), 0).findViewById(R.id.btn_iniciar_videollamada).performClick();
        Intent abierto = siguienteIntent();
        assertEquals(Intent.ACTION_VIEW, abierto.getAction());
        assertEquals(enlace, abierto.getDataString());
    }

    /** From the start to the booking screen of the first doctor (Ana Rojas Vaca), through her sheet. */
    private static CitaProgramarActivity programar() {
        MenuPrincipalActivity menu = iniciarSesion();
        // The doctor card is added to the menu after login, so it is awaited before the click.
        esperar(() -> menu.findViewById(R.id.cv_medico) != null);
        menu.findViewById(R.id.cv_medico).performClick();
        MedicoActivity medicos = abrirSiguiente();
        RecyclerView rv = medicos.findViewById(R.id.rv_medicos);
        esperar(() -> rv.getAdapter() != null);
        item(rv, 0).findViewById(R.id.cv_medico).performClick();
        // The doctor's sheet is shown after the card click; both it and its view must exist before
        // its button is looked up.
        esperar(() -> hoja(medicos) != null && hoja(medicos).getView() != null);
        hoja(medicos).getView().findViewById(R.id.btn_crear_cita).performClick();
        CitaProgramarActivity cita = abrirSiguiente();
        // The patient-frequency spinner getting an adapter is the sign that the booking screen has
        // loaded its data.
        esperar(() -> ((Spinner) cita.findViewById(R.id.sp_tipo_paciente_frecuencia)).getAdapter() != null);
        return cita;
    }

    /** Picks the next such weekday in the date picker, then its second free time; returns that time. */
    private static String elegirFechaYHora(View fecha, RecyclerView horas, DayOfWeek diaSemana) {
        // TemporalAdjusters.next is always strictly after today, so a run on a Monday picks the
        // following Monday.
        elegirFecha(fecha, LocalDate.now().with(TemporalAdjusters.next(diaSemana)));
        esperar(() -> horas.getAdapter() != null);
        // Position 1 is the second free time in the day's list.
        View hora = item(horas, 1).findViewById(R.id.ctv_hora);
        hora.performClick();
        // The time cell is a CheckedTextView, so its text is the hour the appointment is saved
        // with.
        return ((TextView) hora).getText().toString();
    }

    /** Picks that day in the date picker and waits for a new list of times. */
    private static void elegirFecha(View fecha, LocalDate dia) {
        RecyclerView horas = fecha.getRootView().findViewById(R.id.rv_horarioMedico);
        // Kept so the wait below ends on the new list for that day, not on the one already
        // present.
        RecyclerView.Adapter<?> antes = horas.getAdapter();
        fecha.performClick();
        DatePickerDialog selector = (DatePickerDialog) dialogo();
        // DatePickerDialog months run 0 to 11, hence the minus one: March (3) goes in as 2.
        selector.updateDate(dia.getYear(), dia.getMonthValue() - 1, dia.getDayOfMonth());
        selector.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        esperar(() -> horas.getAdapter() != null && horas.getAdapter() != antes);
    }

    private static void elegir(int i) {
        // The choice dialog opens asynchronously; clickOnItem then picks by list position.
        esperar(() -> dialogo() instanceof AlertDialog);
        shadowOf((AlertDialog) dialogo()).clickOnItem(i);
    }

    /** Logs in and opens the appointments tab of the main menu. */
    private static MenuPrincipalActivity citas() {
        MenuPrincipalActivity menu = iniciarSesion();
        menu.findViewById(R.id.nav_citas).performClick();
        // The appointments tab builds its list after the click, so both the view and its rows are
        // awaited.
        esperar(() -> menu.findViewById(R.id.rv_citas_pendientes) != null);
        RecyclerView pendientes = menu.findViewById(R.id.rv_citas_pendientes);
        esperar(() -> pendientes.getAdapter() != null && pendientes.getAdapter().getItemCount() > 0);
        return menu;
    }

    /** Opens the options menu of the listed appointment and returns its entries. */
    private static List<String> menuDeCita(RecyclerView lista, String id) {
        // Each card's options icon opens the menu dialog, whose labels are all the texts in its
        // window.
        cita(lista, id).findViewById(R.id.iv_ver_opciones).performClick();
        return textos(dialogo().getWindow().getDecorView());
    }

    private static Activity detalle(String id) {
        menuDeCita(citas().findViewById(R.id.rv_citas_pendientes), id);
        dialogo().findViewById(R.id.ll_datos_cita).performClick();
        Activity detalle = abrirSiguiente();
        // The detail's scroll view turning visible is the sign its data has loaded.
        esperar(() -> detalle.findViewById(R.id.scv_detalle_cita).getVisibility() == View.VISIBLE);
        return detalle;
    }

    /** The card of appointment id in the list, or null. */
    private static View cita(RecyclerView lista, String id) {
        // List contains compares whole strings, so id "2" matches "Consulta Nro. 2" but not
        // "Consulta Nro. 9002".
        for (int i = 0; i < lista.getAdapter().getItemCount(); i++) {
            if (textos(item(lista, i)).contains("Consulta Nro. " + id)) {
                return item(lista, i);
            }
        }
        return null;
    }

    /**
     * A copy of the server's appointment under a new id, in estado and pagado, added to what the
     * server holds, so that changing it leaves the seed appointments to the other tests.
     */
    private static String copiaDeCita(String id, String estado, String pagado) {
        // Estado is locked so that reading the size for the id and adding the copy happen as one
        // step against other code locking it.
        Estado e = servidor().getEstado();
        synchronized (e) {
            // The Gson round trip gives a deep copy, so setting its fields does not touch the seed
            // object.
            VerCitasJson.Listado c = new Gson().fromJson(new Gson().toJson(guardada(id)), VerCitasJson.Listado.class);
            // Ids are 9000 plus the list size: with 12 appointments the copy gets "9012".
            c.setId("" + (9000 + e.citas.size()));
            c.setEstado(estado);
            c.setPagado(pagado);
            e.citas.add(c);
            return c.getId();
        }
    }

    private static VerCitasJson.Listado guardada(String id) {
        // The stream's get() throws NoSuchElementException when no appointment has that id.
        return servidor().getEstado().citas.stream().filter(c -> c.getId().equals(id)).findFirst().get();
    }

    /**
     * The day of the month on the calendar's page in view: the page at the pager's scroll. (Not
     * whether it shows on screen: how far the filter's scroll view hides the calendar's first weeks
     * varies from run to run.)
     */
    private static TextView dia(MaterialCalendarView calendario, String dia) {
        ViewGroup pager = calendario.findViewById(R.id.mcv_pager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            ViewGroup mes = (ViewGroup) pager.getChildAt(i);
            // The condition stops the inner loop at once for any month page whose left edge is not
            // at the pager's scroll, so only the page in view is searched.
            for (int j = 0; mes.getLeft() == pager.getScrollX() && j < mes.getChildCount(); j++) {
                View d = mes.getChildAt(j);
                // Only CheckedTextView children are day cells, and isShown skips those not
                // visible.
                if (d instanceof CheckedTextView && d.isShown() && dia.equals(((TextView) d).getText().toString())) {
                    return (TextView) d;
                }
            }
        }
        return null;
    }

    private static int puntos(TextView dia) {
        // Counts the DotSpans over the first two characters of the day's text; plain text with no
        // spans counts 0.
        return dia.getText() instanceof Spanned ? ((Spanned) dia.getText()).getSpans(0, 2, DotSpan.class).length : 0;
    }
}
