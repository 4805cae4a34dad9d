/*
 * Lets the user choose filters for an appointment list and sends them back to the screen that
 * opened it. The filters are a date or date range picked on a calendar, a patient or family
 * member, a health center, a doctor at that center, a specialty, and one sort key. On start it
 * works out the first and last day of the current month and requests that patient's appointments,
 * painting one colored dot per appointment on the calendar; it repeats this each time the month
 * changes. Center and specialty lists come from static caches in PasoParametro when those are
 * non-empty; otherwise they are fetched over the network, which also fills the caches. Picking a
 * center triggers a request for that center's doctors. Spinner choices are turned back into ids by
 * matching the shown text against the loaded lists, and the resulting fields are read when the
 * apply or clear button sends them through the callback.
 */
package com.renrarel.medicinets.activity;

import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.renrarel.medicinets.R;
import com.renrarel.medicinets.database.T_Miembro;
import com.renrarel.medicinets.dialog_alert.Animacion;
import com.renrarel.medicinets.dialog_alert.DialogDefault;
import com.renrarel.medicinets.dialog_alert.DialogDefaultInterface;
import com.renrarel.medicinets.interfaces.FiltroCitaInterface;
import com.renrarel.medicinets.json.ClinicaJson;
import com.renrarel.medicinets.json.EspecialidadJson;
import com.renrarel.medicinets.json.MedicoJson;
import com.renrarel.medicinets.json.VerCitasJson;
import com.renrarel.medicinets.pojo.CentroMedicoIdPojo;
import com.renrarel.medicinets.pojo.ObtenerCitasPojo;
import com.renrarel.medicinets.retrofit.Cliente;
import com.renrarel.medicinets.retrofit.MedicinetsService;
import com.renrarel.medicinets.retrofit.Respuesta;
import com.renrarel.medicinets.utilis.EventsCalendar;
import com.renrarel.medicinets.utilis.PasoParametro;
import com.renrarel.medicinets.utilis.Preferencias;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;
import com.prolificinteractive.materialcalendarview.OnRangeSelectedListener;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Filter state lives in instance fields that the calendar, checkbox and spinner listeners change
 * and the two buttons read. An id of 0 means nothing is chosen, because each spinner's first entry
 * is a placeholder that maps to 0.
 */
public class CitaFiltrarActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private TextView toolbar_title;
    private MaterialCalendarView calendarViewFiltro;
    /**
     * Read from PasoParametro in iniciar, so the launching screen must set it before this activity
     * starts. If it is null, the apply and clear buttons throw when they call enviarDatosFiltro.
     */
    private FiltroCitaInterface filtroCitaInterface;
    private CheckBox cb_fecha, cb_especialidad, cb_medico;
    private Button btn_aplicar_filtro, btn_limpiar_filtro;
    private SearchableSpinner sp_buscar_paciente, sp_buscar_centro_salud, sp_buscar_medico, sp_buscar_especialidad;
    private List<ClinicaJson> listaGralPaciente = new ArrayList<>();
    /**
     * Parallel lists: the spinner shows listaPacienteNombre, and the selected position indexes
     * listaPacienteID at the same place, so both lists must always be built together in the same
     * order.
     */
    private List<String> listaPacienteID = new ArrayList<>(), listaPacienteNombre = new ArrayList<>();
    /**
     * Full server objects are kept next to the display names so that a selected name can be
     * matched back to its id in the spinner listeners.
     */
    private List<ClinicaJson> listaGralCentroSalud = new ArrayList<>();
    private List<String> listaCentroSaludNombre = new ArrayList<>();
    private List<MedicoJson> listaGralMedico = new ArrayList<>();
    private List<String> listaMedicoNombre = new ArrayList<>();
    private List<EspecialidadJson> listaGralEspecialidad = new ArrayList<>();
    private List<String> listaEspecialidNombre = new ArrayList<>();
    /**
     * Each stays 0 until a spinner selection matches a loaded entry and is sent as is to the
     * callback, so 0 reaches the callback whenever nothing is chosen.
     */
    private int idMiembro = 0, idCentroSalud = 0, idMedico = 0, idEspecialidad = 0;
    private String tipoOrden = "fecha";
    /**
     * Formats both range bounds as year-month-day with zero padding, the same pattern pintarDots
     * splits on "-" when reading appointment dates.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        /**
         * These wide bounds are the range sent when no calendar date is selected; iniciar replaces
         * them at once with the current month for the first dot request.
         */
        private String fechaInicio = "2000-01-01";
        private String fechaFin = "2099-12-31";
    /**
     * Set by the calendar's selection listeners; obtenerFechas reads it to decide between the
     * calendar's selected dates and the wide default range.
     */
    private boolean fechaSeleccionada = false;
    /**
     * sweetAlertDialogCentroSalud is reused as the progress dialog for the doctor request, so it
     * may hold either loader's dialog at a given time.
     */
    private SweetAlertDialog sweetAlertDialogCentroSalud, sweetAlertDialogEspecialidades, sweetAlertDialog;
    /**
     * Sort key: 0 none, 1 date, 2 doctor, 3 specialty; the apply button maps it to the sort string
     * passed to the callback.
     */
    private int idTipoOrden = 0;
    /**
     * Static and refreshed from preferences in iniciar; it is the patient id in both the calendar
     * dot request and the filter sent back.
     */
    private static int PACIENTEID;
    private Preferencias preferencias;



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_vacio, menu);
        return true;
    }

    /**
     * The toolbar home arrow goes through onBackPressed, so leaving this way closes the screen
     * without calling the filter callback.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before iniciar, because iniciar looks up every view by id.
        setContentView(R.layout.activity_cita_filtrar);
        toolbar = findViewById(R.id.tool_bar_lugaresss);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_volver);
        toolbar_title =  findViewById(R.id.toolbar_title);
        toolbar_title.setText("FILTRAR Y ORDENAR");
        iniciar();
    }

    /**
     * Order matters here: the callback and PACIENTEID are read before marcarCitasEnCalendario uses
     * PACIENTEID, and preferencias is created before cargarListaPacientes reads it.
     */
    private void iniciar(){
        filtroCitaInterface = PasoParametro.FILTRO_CITA_INTERFACE;

        preferencias = new Preferencias(this);
        PACIENTEID = preferencias.getPacienteId();

        fechaSeleccionada = false;
        calendarViewFiltro = findViewById(R.id.calendarViewFiltro);
        // Builds the current month's bounds: set the day to 1 and format, then set the day to
        // getActualMaximum and format again, for example day 1 and day 30 in a 30-day month, or
        // day 29 in a leap-year February.
        Calendar calendario = Calendar.getInstance();
        calendario.set(Calendar.DAY_OF_MONTH, 1);
         fechaInicio = sdf.format(calendario.getTime());
        calendario.set(Calendar.DAY_OF_MONTH, calendario.getActualMaximum(Calendar.DAY_OF_MONTH));
         fechaFin = sdf.format(calendario.getTime());

        // The first request paints dots for the month the calendar opens on.
        marcarCitasEnCalendario(fechaInicio,fechaFin);

        calendarViewFiltro.setOnMonthChangedListener(new OnMonthChangedListener() {
            @Override
            public void onMonthChanged(final MaterialCalendarView widget, CalendarDay date) {
                // CalendarDay months are 0-based (material-calendarview 1.4.3), as Calendar.MONTH:
                // March arrives as 2 and is set as 2. Calendar.set defers recalculation
                // until a get, so setting the day before the month and year does not roll over.
                Calendar calendario = new GregorianCalendar();
                calendario.set(Calendar.DAY_OF_MONTH, date.getDay());
                calendario.set(Calendar.MONTH, date.getMonth());
                calendario.set(Calendar.YEAR, date.getYear());

                   // The start keeps the day carried by the event's date; the end then becomes
                   // that month's last day. Apply does not depend on these two values, because
                   // obtenerFechas sets both fields again before sending.
                   fechaInicio = sdf.format(calendario.getTime());
                calendario.set(Calendar.DAY_OF_MONTH,  calendario.getActualMaximum(Calendar.DAY_OF_MONTH));
                     fechaFin = sdf.format(calendario.getTime());

                // Each response adds more decorators with addDecorator, so dots from months
                // already visited stay on the calendar.
                marcarCitasEnCalendario(fechaInicio, fechaFin);

            }
        });

        calendarViewFiltro.setOnRangeSelectedListener(new OnRangeSelectedListener() {
            @Override
            public void onRangeSelected(final MaterialCalendarView widget, List<CalendarDay> dates) {
                // The first and last entries of the list become the start and end; with an empty
                // list dates.get(0) would throw.
                int cantidadFechas = dates.size();
                Calendar calendario = new GregorianCalendar();
                calendario.set(Calendar.DAY_OF_MONTH, dates.get(0).getDay());
                calendario.set(Calendar.MONTH, dates.get(0).getMonth());
                calendario.set(Calendar.YEAR, dates.get(0).getYear());

                fechaInicio = sdf.format(calendario.getTime());

                calendario.set(Calendar.DAY_OF_MONTH, dates.get(cantidadFechas-1).getDay());
                calendario.set(Calendar.MONTH, dates.get(cantidadFechas-1).getMonth());
                calendario.set(Calendar.YEAR, dates.get(cantidadFechas-1).getYear());

                fechaFin = sdf.format(calendario.getTime());

                fechaSeleccionada = true;


            }
        });

        calendarViewFiltro.setOnDateChangedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected) {

                // Deselecting a date falls back to the wide default range and marks that no date
                // is chosen, so apply sends the whole span.
                if (selected){
                    fechaSeleccionada = true;
                }else{
                    fechaInicio = "2000-01-01";
                    fechaFin = "2099-12-31";
                    fechaSeleccionada = false;
                }

            }
        });

        cb_fecha = findViewById(R.id.cb_fecha);
        cb_medico = findViewById(R.id.cb_medico);
        cb_especialidad = findViewById(R.id.cb_especialidad);

        // Date sort is checked by default, and idTipoOrden is set to match so an untouched screen
        // sorts by date.
        cb_fecha.setChecked(true);
        idTipoOrden = 1;
        cb_medico.setChecked(false);
        cb_especialidad.setChecked(false);

        // The three checkboxes act like radio buttons: checking one unchecks the other two and
        // sets its sort code. Unchecking the current one leaves none checked and sets the code to
        // 0, meaning no sort.
        cb_fecha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(cb_fecha.isChecked()){
                    cb_fecha.setChecked(true);
                    cb_medico.setChecked(false);
                    cb_especialidad.setChecked(false);
                    idTipoOrden = 1;

                }else{
                    idTipoOrden = 0;
                }
            }
        });

        // Checking doctor sort clears the date and specialty boxes and sets code 2.
        cb_medico.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(cb_medico.isChecked()){
                    cb_fecha.setChecked(false);
                    cb_medico.setChecked(true);
                    cb_especialidad.setChecked(false);
                    idTipoOrden = 2;
                }else{
                    idTipoOrden = 0;
                }
            }
        });

        // Checking specialty sort clears the date and doctor boxes and sets code 3.
        cb_especialidad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(cb_especialidad.isChecked()){
                    cb_fecha.setChecked(false);
                    cb_medico.setChecked(false);
                    cb_especialidad.setChecked(true);
                    idTipoOrden = 3;
                }else{
                    idTipoOrden = 0;
                }
            }
        });

        btn_limpiar_filtro = findViewById(R.id.btn_limpiar_filtro);
        btn_aplicar_filtro = findViewById(R.id.btn_aplicar_filtro);
        sp_buscar_paciente = findViewById(R.id.sp_buscar_paciente);
        sp_buscar_centro_salud = findViewById(R.id.sp_buscar_centro_salud);
        sp_buscar_medico = findViewById(R.id.sp_buscar_medico);
        sp_buscar_especialidad = findViewById(R.id.sp_buscar_especialidad);

        sp_buscar_paciente.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes the parallel id list. Position 0 is the placeholder whose id
                // is "0", so choosing it resets idMiembro to 0.
                idMiembro = Integer.parseInt(listaPacienteID.get(i));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        sp_buscar_centro_salud.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Resets to 0 and then scans all loaded centers for a name equal to the selected
                // text. The placeholder or an empty-list message matches nothing and leaves 0; if
                // two centers share a name, the later one wins.
                idCentroSalud = 0;
                if (listaGralCentroSalud.size()>0) {
                    for (int k = 0; k < listaGralCentroSalud.size(); k++) {
                        if (listaGralCentroSalud.get(k).getNombre().equals(sp_buscar_centro_salud.getSelectedItem().toString())) {
                            idCentroSalud = Integer.parseInt(listaGralCentroSalud.get(k).getId());
                        }
                    }
                }

                // No center means the doctor spinner goes back to a single prompt entry; a real
                // center starts a request for its doctors, which rebuilds that spinner.
                if (idCentroSalud==0){
                    limpiarSpinnerMedico();
                }else{
                    cargarListaMedicosPorCentroSalud();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        sp_buscar_especialidad.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Same name-to-id scan as for centers; a placeholder selection leaves
                // idEspecialidad at 0.
                idEspecialidad = 0;
                if (listaGralEspecialidad.size() > 0) {
                    for (int k = 0; k < listaGralEspecialidad.size(); k++) {
                        if (listaGralEspecialidad.get(k).getNombre().equals(sp_buscar_especialidad.getSelectedItem().toString())) {
                            idEspecialidad = Integer.parseInt(listaGralEspecialidad.get(k).getId());
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        sp_buscar_medico.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                idMedico = 0;
                if (listaGralMedico.size() > 0) {
                    for (int k = 0; k < listaGralMedico.size(); k++) {
                        // Matches on first name plus a space plus surnames, the same text
                        // cargarListaMedicosPorCentroSalud puts in the spinner, so both places
                        // must build names the same way.
                        if ((listaGralMedico.get(k).getNombre()+" "+listaGralMedico.get(k).getApellidos()).equals(sp_buscar_medico.getSelectedItem().toString())) {
                            idMedico = Integer.parseInt(listaGralMedico.get(k).getId());
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Built from preferences and the local member table, without any network call.
        cargarListaPacientes();

        // A non-empty static cache skips the network call; a load that succeeds fills the cache
        // for later openings of this screen.
        if (PasoParametro.LISTADO_CENTROSMEDICOS.size()>0){
            iniciarCentroMedicoSpinner(PasoParametro.LISTADO_CENTROSMEDICOS);
        }else{
            cargarListaCentrosSalud();
        }

        if (PasoParametro.LISTADO_ESPECIALIDADES.size()>0){
            iniciarSpìnnerEspecialidades(PasoParametro.LISTADO_ESPECIALIDADES);
        }else{
            cargarListaEspecialidades();
        }

        btn_aplicar_filtro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Must run before reading the fields, because it rebuilds fechaInicio and fechaFin
                // from the calendar's current selection or resets them to the wide range.
                obtenerFechas();
                String ordenar = "";
                // Turns the sort code into the string the callback receives; code 0, or any code
                // not listed, gives an empty string.
                switch (idTipoOrden){
                    case 0:
                        ordenar = "";
                        break;

                    case 1:
                        ordenar = "fecha ";
                        break;


                    case 2:
                        ordenar = "medico";
                        break;

                    case 3:
                        ordenar = "especialidad";
                        break;
                }


                System.out.println("fechaInicio:" + fechaInicio + " fechaFin:" + fechaFin + " idMedico:" + idMedico+" PACIENTEID:"+PACIENTEID+" idMiembro:" + idMiembro+" idCentroSalud:" + idCentroSalud+" idEspecialidad:"+idEspecialidad+" ordernarPor:" + ordenar);

                filtroCitaInterface.enviarDatosFiltro(fechaInicio, fechaFin, idMedico, PACIENTEID, idMiembro, idCentroSalud, idEspecialidad, 0, ordenar);

                // Closes the screen after the callback has received the values.
                finish();
            }
        });

        btn_limpiar_filtro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clear resets the range and the center, doctor, specialty and sort fields and
                // sends them at once; it does not call obtenerFechas, so any calendar selection is
                // ignored.
                fechaInicio = "2000-01-01";
                fechaFin = "2099-12-31";
                idMedico = 0;
                idCentroSalud = 0;
                idEspecialidad = 0;
                idTipoOrden = 0;

                String ordenar = "";
                // idTipoOrden was just set to 0, so this switch always yields the empty sort
                // string.
                switch (idTipoOrden){
                    case 0:
                        ordenar = "";
                        break;

                    case 1:
                        ordenar = "fecha ";
                        break;


                    case 2:
                        ordenar = "medico";
                        break;

                    case 3:
                        ordenar = "especialidad";
                        break;
                }

                filtroCitaInterface.enviarDatosFiltro(fechaInicio, fechaFin, idMedico, PACIENTEID, idMiembro,idCentroSalud, idEspecialidad, 0,ordenar);
                finish();
            }
        });

    }

    /**
     * Fills the parallel lists in order: a placeholder with id "0", the account's own patient from
     * preferences, then every row of the local member table when preferences report members. The
     * spinner is then bound to the name list.
     */
    private void cargarListaPacientes(){
        listaPacienteID.clear();
        listaPacienteNombre.clear();
        listaPacienteID.add("0");
        listaPacienteNombre.add("Seleccionar Paciente");

        // Concatenating with "" turns the numeric id into the string form that the selection
        // listener parses.
        listaPacienteID.add(preferencias.getPacienteId()+"");
        listaPacienteNombre.add(preferencias.getPacienteNombreCompleto()+"");

        if(preferencias.getPacienteTieneMiembros()){
            T_Miembro miembro = new T_Miembro(this);
            Cursor data = miembro.getAllMiembro();
            // moveToFirst returns false on an empty cursor, so no member rows are added, and the
            // cursor is still closed below.
            if(data.moveToFirst()){
                do {
                    listaPacienteID.add(data.getString(data.getColumnIndex(T_Miembro.ID)));
                    listaPacienteNombre.add(data.getString(data.getColumnIndex(T_Miembro.NOMBRE)));
                }while (data.moveToNext());
            }
            data.close();
        }

        ArrayAdapter<String> listaPacientesPasaraSpinner = new ArrayAdapter<>(CitaFiltrarActivity.this, android.R.layout.simple_spinner_dropdown_item, listaPacienteNombre);
        sp_buscar_paciente.setAdapter(listaPacientesPasaraSpinner);
        sp_buscar_paciente.setTitle("LISTA DE PACIENTES");
        sp_buscar_paciente.setPositiveButton("Aceptar");

    }

    /**
     * With a selection and more than one selected date, the first and last entries become the
     * bounds; selecting the third through the seventh of a month gives five dates, with the start
     * on the third and the end on the seventh. A single selected date becomes both start and end.
     * With no selection both fall back to the wide default range.
     */
    public void obtenerFechas(){
        if (fechaSeleccionada){
            CalendarDay mes = calendarViewFiltro.getSelectedDate();
            List<CalendarDay> fechas = calendarViewFiltro.getSelectedDates();
            Calendar calendario = new GregorianCalendar();
            if (fechas.size()>1){
                int cantidadFechas = fechas.size();
                calendario.set(Calendar.DAY_OF_MONTH, fechas.get(0).getDay());
                calendario.set(Calendar.MONTH, fechas.get(0).getMonth());
                calendario.set(Calendar.YEAR, fechas.get(0).getYear());

                fechaInicio = sdf.format(calendario.getTime());

                calendario.set(Calendar.DAY_OF_MONTH, fechas.get(cantidadFechas-1).getDay());
                calendario.set(Calendar.MONTH, fechas.get(cantidadFechas-1).getMonth());
                calendario.set(Calendar.YEAR, fechas.get(cantidadFechas-1).getYear());

                fechaFin = sdf.format(calendario.getTime());
            }else {

                calendario.set(Calendar.DAY_OF_MONTH, mes.getDay());
                calendario.set(Calendar.MONTH, mes.getMonth());
                calendario.set(Calendar.YEAR, mes.getYear());

                fechaInicio = sdf.format(calendario.getTime());

                calendario.set(Calendar.DAY_OF_MONTH,  calendario.getActualMaximum(Calendar.DAY_OF_MONTH));
                fechaFin = fechaInicio;
            }

        }else{
            fechaInicio = "2000-01-01";
            fechaFin = "2099-12-31";
        }



    }

    /**
     * Requests appointments for the given range and PACIENTEID, with every other criterion 0 or
     * empty. The call runs asynchronously, and only a successful response with a valid body paints
     * dots.
     */
    public void marcarCitasEnCalendario(String fecha_inicio, String fecha_fin) {
        MedicinetsService medicinetsService = Cliente.getClient();
        System.out.println("id paciente" + PACIENTEID);

        ObtenerCitasPojo obtenerCitasPojo = new ObtenerCitasPojo(fecha_inicio, fecha_fin, 0, PACIENTEID, 0, 0, 0, 0, 0, "");

        System.out.println("Datos cita solicitado: " + obtenerCitasPojo.toString());

        Call<Respuesta<VerCitasJson>> call = medicinetsService.listarCitas(obtenerCitasPojo);
        call.enqueue(new Callback<Respuesta<VerCitasJson>>() {
            @Override
            public void onResponse(Call<Respuesta<VerCitasJson>> call, Response<Respuesta<VerCitasJson>> response) {
                // An unsuccessful HTTP response, any exception while reading the body (including
                // one thrown by pintarDots), and a network failure all end without a message,
                // leaving the calendar undecorated.
                if (response.isSuccessful()) {
                    try{
                        Respuesta<VerCitasJson> respuesta = response.body();
                        boolean isValid = respuesta.respuestaExitosa();
                        if(isValid){
                            pintarDots(respuesta.getData());
                        }else {
                            boolean esExito = respuesta.respuestaExitosa();
                        }
                    }catch (Exception e){
                    }
                }
            }
            @Override
            public void onFailure(Call<Respuesta<VerCitasJson>> call, Throwable t) {
            }
        });
    }

    /**
     * Turns each appointment into a CalendarDay and adds dot decorators in its status color. The
     * first appointment on a date gets a decorator flagged true at index 0. Each following
     * appointment with the same date as the one just before it adds two decorators at the next two
     * indices, but only while the counter is below 4.
     */
    public void pintarDots(VerCitasJson eCitasJSONList) {
        // extra dots for repeated dates; the counter is shared across the whole list
        int indicePunto = 0;
        for (int i = 0; i < eCitasJSONList.getListado().size(); i++) {
            // The date string is split on "-" into year, month and day, so it must use the same
            // year-month-day form.
            String[] fecha = eCitasJSONList.getListado().get(i).getFecha().split("-");
            // Month is reduced by one because CalendarDay months are 0-based: a month part of "03"
            // becomes 2.
            CalendarDay calendarDay = CalendarDay.from(Integer.parseInt(fecha[0]), Integer.parseInt(fecha[1]) - 1, Integer.parseInt(fecha[2]));
            // Only adjacent entries are compared, so repeats are detected only when the list
            // arrives grouped by date. For example, three appointments in a row on one day give
            // one flagged decorator at index 0, then indices 0 and 1, then 2 and 3; a fourth adds
            // nothing because the counter has reached 4.
            if (i > 0 && eCitasJSONList.getListado().get(i).getFecha().equals(eCitasJSONList.getListado().get(i - 1).getFecha())) {
                if (indicePunto < 4) {
                    EventsCalendar events = new EventsCalendar(Color.parseColor(eCitasJSONList.getListado().get(i).getEstadoColor()), calendarDay, false,indicePunto);
                    calendarViewFiltro.addDecorator(events);
                    indicePunto++;

                    EventsCalendar events1 = new EventsCalendar(Color.parseColor(eCitasJSONList.getListado().get(i).getEstadoColor()), calendarDay, false,indicePunto);
                    calendarViewFiltro.addDecorator(events1);
                    indicePunto++;
                }
            } else {
                EventsCalendar events = new EventsCalendar(Color.parseColor(eCitasJSONList.getListado().get(i).getEstadoColor()), calendarDay, true,0);
                calendarViewFiltro.addDecorator(events);
            }
        }
    }


    /**
     * Shows a progress dialog that cannot be cancelled, then fetches all health centers. Every
     * branch dismisses the dialog before it either fills the spinner or opens an error dialog, so
     * the screen is never left blocked.
     */
    private void cargarListaCentrosSalud(){
        sweetAlertDialogCentroSalud = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        sweetAlertDialogCentroSalud.getProgressHelper().setBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        sweetAlertDialogCentroSalud.setTitle("Cargando centros médicos");
        sweetAlertDialogCentroSalud.setCancelable(false);
        sweetAlertDialogCentroSalud.show();
        MedicinetsService apiService = Cliente.getClient();
        Call<Respuesta<List<ClinicaJson>>> call = apiService.verCentrosMedicos();
        call.enqueue(new Callback<Respuesta<List<ClinicaJson>>>() {
            @Override
            public void onResponse(Call<Respuesta<List<ClinicaJson>>> call, Response<Respuesta<List<ClinicaJson>>> response) {

                if(response.isSuccessful()){
                    try{
                        Respuesta<List<ClinicaJson>> respuesta = response.body();
                        boolean obtuvoDatos = respuesta.respuestaExitosa();
                        if(obtuvoDatos){
                            if(respuesta.getData().size()>0){
                                sweetAlertDialogCentroSalud.dismiss();
                                // Caching here lets later openings of this screen skip the
                                // request.
                                PasoParametro.LISTADO_CENTROSMEDICOS = respuesta.getData();
                                iniciarCentroMedicoSpinner(respuesta.getData());
                            }else{
                                sweetAlertDialogCentroSalud.dismiss();
                                // An empty list shows a message and sets no adapter, so the center
                                // spinner stays empty and no center id can be chosen.
                                abrirDialogoError("Mensaje", "No se encontraron Centros de Salud");
                            }

                        }else{
                            boolean esExito = respuesta.respuestaExitosa();
                            String mensaje = respuesta.getMensaje();
                            if(!esExito){
                                sweetAlertDialogCentroSalud.dismiss();
                                abrirDialogoError("Mensaje", mensaje);
                            }
                        }
                    }catch (Exception e){
                        sweetAlertDialogCentroSalud.dismiss();
                        abrirDialogoError("Exception", e.getMessage());
                    }

                }else{
                    sweetAlertDialogCentroSalud.dismiss();
                    abrirDialogoError("isNotSuccessful", response.message());
                }


            }

            @Override
            public void onFailure(Call<Respuesta<List<ClinicaJson>>> call, Throwable t) {
                sweetAlertDialogCentroSalud.dismiss();
                abrirDialogoError("onFailure", t.getMessage());
            }
        });
    }

    /**
     * Places the placeholder at index 0 and one name per center after it, so name position n
     * corresponds to center n-1. When the spinner reports its initial selection, the listener sets
     * idCentroSalud to 0 and clears the doctor spinner.
     */
    private void iniciarCentroMedicoSpinner(List<ClinicaJson> salud) {
        if (salud.size()>0) {
            listaGralCentroSalud = salud;
            listaCentroSaludNombre.add("Seleccionar centro de salud");

            for (int i = 0; i < salud.size(); i++){
                listaCentroSaludNombre.add(salud.get(i).getNombre());
            }
        }else
                listaCentroSaludNombre.add("No se encontraron Centros de Salud");


        ArrayAdapter<String> listaCentroSaludPasaraSpinner = new ArrayAdapter<>(CitaFiltrarActivity.this, android.R.layout.simple_spinner_dropdown_item, listaCentroSaludNombre);
        sp_buscar_centro_salud.setAdapter(listaCentroSaludPasaraSpinner);
        sp_buscar_centro_salud.setTitle("LISTA DE CENTROS DE SALUD");
        sp_buscar_centro_salud.setPositiveButton("Aceptar");
    }


    /**
     * Same loader pattern as for centers, but with no separate empty check: an empty list is still
     * cached and passed on, and iniciarSpìnnerEspecialidades then shows a single message entry.
     */
    private void cargarListaEspecialidades(){
        sweetAlertDialogEspecialidades = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        sweetAlertDialogEspecialidades.getProgressHelper().setBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        sweetAlertDialogEspecialidades.setTitle("Cargando especialidades");
        sweetAlertDialogEspecialidades.setCancelable(false);
        sweetAlertDialogEspecialidades.show();
        MedicinetsService apiService = Cliente.getClient();
        Call<Respuesta<List<EspecialidadJson>>> call = apiService.obtenerEspecialidades();
        call.enqueue(new Callback<Respuesta<List<EspecialidadJson>>>() {
            @Override
            public void onResponse(Call<Respuesta<List<EspecialidadJson>>> call, Response<Respuesta<List<EspecialidadJson>>> response) {


                if(response.isSuccessful()){
                    try {
                        Respuesta<List<EspecialidadJson>> respuesta = response.body();
                        boolean obtuvoDatos = respuesta.respuestaExitosa();
                        if(obtuvoDatos){
                            sweetAlertDialogEspecialidades.dismiss();
                            PasoParametro.LISTADO_ESPECIALIDADES = respuesta.getData();
                            iniciarSpìnnerEspecialidades(respuesta.getData());
                        }else{
                            boolean esExito = respuesta.respuestaExitosa();
                            String mensaje = respuesta.getMensaje();
                            if(!esExito){
                                sweetAlertDialogEspecialidades.dismiss();
                                abrirDialogoError("Lo sentimos", mensaje);
                            }
                        }
                    }catch (Exception e){
                        sweetAlertDialogEspecialidades.dismiss();
                        abrirDialogoError("Exception", e.getMessage());
                    }

                }else{
                    sweetAlertDialogEspecialidades.dismiss();
                    abrirDialogoError("Not isSuccessful", response.message());
                }



            }

            @Override
            public void onFailure(Call<Respuesta<List<EspecialidadJson>>> call, Throwable t) {
                sweetAlertDialogEspecialidades.dismiss();
                abrirDialogoError("onFailure", t.getMessage());
            }
        });
    }

    /**
     * Clears both lists and then points listaGralEspecialidad at the given list, so the name scan
     * in the listener searches exactly what was loaded, with the placeholder first.
     */
    private void iniciarSpìnnerEspecialidades(List<EspecialidadJson> listEsp) {

        if(listEsp.size()>0){
            listaGralEspecialidad.clear();
            listaEspecialidNombre.clear();
            listaGralEspecialidad=listEsp;
            listaEspecialidNombre.add("Seleccionar especialidad");

            for (int i = 0; i<listEsp.size(); i++){
                listaEspecialidNombre.add(listEsp.get(i).getNombre());
            }
        }else{
            listaEspecialidNombre.add("No se encontraron especialidades registradas");
        }


        ArrayAdapter<String> listaEspecialidadPasaraSpinner = new ArrayAdapter<>(CitaFiltrarActivity.this, android.R.layout.simple_spinner_dropdown_item, listaEspecialidNombre);
        sp_buscar_especialidad.setAdapter(listaEspecialidadPasaraSpinner);
        sp_buscar_especialidad.setTitle("LISTA DE ESPECIALIDADES");
        sp_buscar_especialidad.setPositiveButton("Aceptar");
    }

    /**
     * Leaves one prompt entry and no doctor objects, so the doctor listener finds no match and
     * idMedico becomes 0.
     */
    public void limpiarSpinnerMedico() {
        listaGralMedico.clear();
        listaMedicoNombre.clear();
        listaMedicoNombre.add("Selecciona un Centro de Salud");

        ArrayAdapter<String> listaMedicosPasaraSpinner = new ArrayAdapter<>(CitaFiltrarActivity.this, android.R.layout.simple_spinner_dropdown_item, listaMedicoNombre);
        sp_buscar_medico.setAdapter(listaMedicosPasaraSpinner);
        sp_buscar_medico.setTitle("LISTADO DE MÉDICOS");
        sp_buscar_medico.setPositiveButton("Aceptar");
    }

    /**
     * Reuses the center dialog field, but this dialog can be cancelled. The request body takes
     * idCentroSalud as it is when the call starts.
     */
    public void cargarListaMedicosPorCentroSalud() {
        sweetAlertDialogCentroSalud = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        sweetAlertDialogCentroSalud.getProgressHelper().setBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        sweetAlertDialogCentroSalud.setTitle("Cargando Médicos del Centro de Salud Seleccionado");
        sweetAlertDialogCentroSalud.setCancelable(true);
        sweetAlertDialogCentroSalud.show();

        MedicinetsService apiService = Cliente.getClient();
        CentroMedicoIdPojo centroMedicoIdPojo = new CentroMedicoIdPojo(idCentroSalud);
        Call<Respuesta<List<MedicoJson>>> call = apiService.obtenerMedicosPorCentroSalud(centroMedicoIdPojo);
        call.enqueue(new Callback<Respuesta<List<MedicoJson>>>() {
            @Override
            public void onResponse(Call<Respuesta<List<MedicoJson>>> call, Response<Respuesta<List<MedicoJson>>> response) {

                if (response.isSuccessful()) {
                    try {
                        Respuesta<List<MedicoJson>> respuesta = response.body();
                        boolean obtuvoDatos = respuesta.respuestaExitosa();
                        if (obtuvoDatos){
                            // A non-empty result replaces the doctor objects and rebuilds the
                            // names with a placeholder first; an empty result leaves one message
                            // entry and no objects, so idMedico stays 0.
                            if (respuesta.getData().size()>0){
                                listaGralMedico.clear();
                                listaMedicoNombre.clear();
                                listaGralMedico = respuesta.getData();
                                listaMedicoNombre.add("Seleccionar médico");

                                for (int i = 0; i<respuesta.getData().size(); i++){
                                    listaMedicoNombre.add(respuesta.getData().get(i).getNombre()+" "+respuesta.getData().get(i).getApellidos());
                                }

                            }else {
                                listaGralMedico.clear();
                                listaMedicoNombre.clear();
                                listaMedicoNombre.add("No se encontraron médicos en el Centro de Salud");
                            }

                            // A new adapter is set only after a valid response, so on an error the
                            // previous doctor list stays on screen.
                            ArrayAdapter<String> listaMedicosPasaraSpinner = new ArrayAdapter<String>(CitaFiltrarActivity.this, android.R.layout.simple_spinner_dropdown_item, listaMedicoNombre);
                            sp_buscar_medico.setAdapter(listaMedicosPasaraSpinner);
                            sp_buscar_medico.setTitle("LISTA DE MÉDICOS");
                            sp_buscar_medico.setPositiveButton("Aceptar");
                            sweetAlertDialogCentroSalud.dismiss();
                        }else{
                            boolean esExito = respuesta.respuestaExitosa();
                            String mensaje = respuesta.getMensaje();
                            if (!esExito) {
                                sweetAlertDialogCentroSalud.dismiss();
                                abrirDialogoError("Mensaje", mensaje);
                            }
                        }
                    }catch (Exception ex) {
                        sweetAlertDialogCentroSalud.dismiss();
                        abrirDialogoError("Exception", ex.getMessage());
                    }

                } else {
                    sweetAlertDialogCentroSalud.dismiss();
                    abrirDialogoError("isNotSuccessful", response.message());
                }

            }

            @Override
            public void onFailure(Call<Respuesta<List<MedicoJson>>> call, Throwable t) {
                sweetAlertDialogCentroSalud.dismiss();
                abrirDialogoError("onFailure", t.getMessage());
             }
        });
    }

    /**
     * Used by every loader to report errors and server messages; the Aceptar handler is empty, so
     * pressing it does nothing beyond what the dialog does itself.
     */
    public void abrirDialogoError(String titulo, String mensaje){
        new DialogDefault.Builder(this)
                .setTitle(titulo)
                .setMessage(mensaje)
                .setPositiveBtnText("Aceptar")
                .setAnimation(Animacion.POP)
                .isCancellable(true)
                .OnPositiveClicked(new DialogDefaultInterface() {
                    @Override
                    public void OnClick() {

                    }
                })
                .build();
    }
}
