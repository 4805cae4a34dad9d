/*
 * Runs the appointment-booking form for one doctor passed in through static PasoParametro fields.
 * Spinners are filled from that doctor's centres, modalities and payment types, from the signed-in
 * patient plus locally stored family members, and from a cached or downloaded list of
 * patient-frequency types. The user picks insurance, service, date and time slot, each fetched
 * through the Retrofit client, and the chosen ids sit in the seleccionado* fields until
 * validarcita checks them and registrarCita posts them. Changing patient, centre or insurance
 * clears the fields that depend on it. A bottom sheet registers new insurance with an optional
 * photo, behind a camera and storage permission flow.
 */
package com.renrarel.medicinets.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.github.drjacky.imagepicker.ImagePicker;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.renrarel.medicinets.R;
import com.renrarel.medicinets.adapters.HorarioMedicoAdapter;
import com.renrarel.medicinets.bottomDialogFragment.MedicoHorarioXCentroSaludBottomDialogFragment;
import com.renrarel.medicinets.database.T_Miembro;
import com.renrarel.medicinets.dialog_alert.Animacion;
import com.renrarel.medicinets.dialog_alert.DialogDefault;
import com.renrarel.medicinets.dialog_alert.DialogDefaultInterface;
import com.renrarel.medicinets.dialog_alert.Icon;
import com.renrarel.medicinets.interfaces.HorarioMedicoInterface;
import com.renrarel.medicinets.interfaces.SeleccionarDireccionInterface;
import com.renrarel.medicinets.json.DireccionesJson;
import com.renrarel.medicinets.json.HorarioDisponibleCitaJson;
import com.renrarel.medicinets.json.HorarioMedicoPorCentroSaludJson;
import com.renrarel.medicinets.json.MedicoJson;
import com.renrarel.medicinets.json.PrecioCitaJson;
import com.renrarel.medicinets.json.SeguroPacientoJson;
import com.renrarel.medicinets.json.SegurosJson;
import com.renrarel.medicinets.json.ServiciosMedicosJson;
import com.renrarel.medicinets.json.TipoPacienteFrecuenciaJson;
import com.renrarel.medicinets.json.TiposSegurosJson;
import com.renrarel.medicinets.pojo.CrearCitaPojo;
import com.renrarel.medicinets.pojo.ObtenerHorarioMedicoEnCSaludPojo;
import com.renrarel.medicinets.pojo.ObtenerHorariosDisponibleCitaPojo;
import com.renrarel.medicinets.pojo.ObtenerPrecioCitaPojo;
import com.renrarel.medicinets.pojo.ObtenerServiciosMedicosPojo;
import com.renrarel.medicinets.pojo.ObtenerTiposDeSeguroPojo;
import com.renrarel.medicinets.pojo.PacienteIdPojo;
import com.renrarel.medicinets.retrofit.Cliente;
import com.renrarel.medicinets.retrofit.Respuesta;
import com.renrarel.medicinets.utilis.AnalyticsFacebook;
import com.renrarel.medicinets.utilis.AnalyticsFirebase;
import com.renrarel.medicinets.utilis.PasoParametro;
import com.renrarel.medicinets.utilis.Preferencias;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CitaProgramarActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Log tag for the two startup messages written in iniciar.
     */
    private static final String TAG = "CitaNuevo";
    private TextView toolbar_title;
    private AlertDialog alertDialogDireccion;
    AnalyticsFirebase firebase;
    AnalyticsFacebook analyticsFacebook;

    /**
     * Doctor being booked, read from PasoParametro in iniciar. Its centres, modalities, payment
     * types and arrival-order flag drive most of the form, so it must be stored before this
     * activity starts.
     */
    private MedicoJson medicoJson;
    private EditText et_cita_seguro, et_medico, et_servicio_medico, et_fecha, et_cita_direccion, et_cita_motivo;
    private LinearLayout ll_ver_horario, ll_direcciones;
    /**
     * Id and display name of the doctor. Both come from medicoJson in iniciar and do not change
     * afterwards; the id is parsed as an int for every request that needs it.
     */
    private String seleccionadoMedicoID = "", seleccionadoMedicoNombre = "";

    private Spinner  sp_modalidad_cita, sp_tipo_pago, sp_tipo_paciente_frecuencia;
    ArrayAdapter<String> adapterPaciente,
            adapterCentroSalud,
            adapterModalidadCita,
            adapterTipoPago, adapterTipoPacienteFrecuencia;

    /**
     * Id of the patient chosen in sp_paciente, as text. It is empty until the spinner reports its
     * first selection, then parsed as an int when listing or registering insurance and when
     * creating the appointment.
     */
    public String seleccionadoPaciente = "";
    /**
     * Parallel to listadoPacienteNombre: index i of both lists describes the same person, and
     * index 0 is always the signed-in patient from preferences.
     */
    List<String> listadoPacienteID = new ArrayList<>();
    List<String> listadoPacienteNombre = new ArrayList<>();

    /**
     * Insurance id for the appointment. "0" means proceeding without insurance, so the value is
     * never empty and the service, price and creation requests can always parse it.
     */
    private String  seleccionadoSeguro = "0";
    List<String> listadoSeguroID = new ArrayList<>();
    List<String> listadoSeguroNombre = new ArrayList<>();

    /**
     * Chosen medical service id. It is emptied whenever patient, centre or insurance changes,
     * because the service list is requested per centre, doctor and insurance.
     */
    private String seleccionadoServicioMedico = "";
    List<String> listadoServicioMedicoID = new ArrayList<>();
    List<String> listadoServicioMedicoNombre = new ArrayList<>();

    /**
     * Date in year-month-day form built by the date picker. validarcita requires it, and it is
     * sent to the slot request.
     */
    private String seleccionadoFecha = "";
    /**
     * Slot text reported by HorarioMedicoAdapter through horarioMedicoInterface; empty until a
     * slot is tapped after each reload.
     */
    private String seleccionadoHorario = "";

    private String seleccionadoModalidad = "";
    /**
     * Copied from the chosen modality's flag. When true, validarcita requires all five address
     * fields.
     */
    private boolean requiere_direccion = false;
    List<String> listadoModalidadID = new ArrayList<>();
    List<String> listadoModalidadNombre = new ArrayList<>();
    /**
     * One entry per modality, "1" when that modality needs an address. It shares indices with the
     * id and name lists above it.
     */
    List<String> listadoModalidadRequiereDireccion = new ArrayList<>();
    private String seleccionadoTipoPago = "";
    List<String> listadoTipoPagoID = new ArrayList<>();
    List<String> listadoTipoPagoNombre = new ArrayList<>();

    /**
     * Frequency types as objects; the spinner works from the id and name lists built from them. A
     * chosen id of 0 means nothing valid is selected, which validarcita rejects.
     */
    private List<TipoPacienteFrecuenciaJson> listadoTipoPacienteFrecuencia = new ArrayList<>();
    private int seleccionadoTipoPacienteFrecuencia = 0;
    List<Integer> listadoTipoPacienteFrecuenciaID = new ArrayList<>();
    List<String> listadoTipoPacienteFrecuenciaNombre = new ArrayList<>();

    /**
     * Address parts filled by seleccionarDireccion and sent with the appointment; they stay empty
     * strings when the modality needs no address. atiende_por_llegada holds the doctor's flag, and
     * "0" hides the label that explains it.
     */
    private String
            seleccionadoDireccionLatitud = "",
            seleccionadoDireccionLongitud = "",
            seleccionadoDireccionNombre = "",
            seleccionadoDireccionReferencia = "",
            seleccionadoDireccionDireccion = "",
            atiende_por_llegada = "",
            atiende_por_llegada_nombre = "";
    private TextView tv_atiende_por_llegada_nombre;

    private HorarioMedicoAdapter horarioMedicoAdapter;
    private RecyclerView rv_horario;
    private Button btn_guardar_cita;
    private HorarioMedicoInterface horarioMedicoInterface;
    private TextView tv_mensaje_hora, tv_agregar_seguro, tv_agregar_direccion;
    private TextView tv_programar_cita_precio, tv_programar_cita_precio_servicio, tv_programar_cita_precio_cobertura_seguro;
    private SweetAlertDialog sweetAlertDialog, sweetAlertSeguroDialog;
    private AlertDialog alertDialogCentroSalud, alertDialogSeguros, alertDialogServiciosMedicos, alertDialogPaciente, alertDialogModalidad;
    /**
     * Slots returned for the chosen date. Each successful load with data replaces this list with
     * the server's list.
     */
    List<HorarioDisponibleCitaJson> listaHorariosMedicos = new ArrayList<>();
    /**
     * Texts for tv_mensaje_hora: the first is shown when the server returns no slots, the second
     * whenever the slot area is reset.
     */
    private static String
            mensajeHorarioNoDisponible = "Horarios no disponibles para la fecha seleccionada",
            mensajeInicialHorario = "Seleccione una fecha";
    /**
     * Set to this activity in onCreate and used for Toasts and permission checks in the insurance
     * sheet.
     */
    private Context context;
    private Spinner sp_centro_salud, sp_paciente;
    public String seleccionadoCentroSalud = "";
    List<String> listadoCentroSaludID = new ArrayList<>();
    List<String> listadoCentroSaludNombre = new ArrayList<>();
    /**
     * Address most recently reported by the address picker; seleccionarDireccion copies its parts
     * into the string fields.
     */
    private DireccionesJson direccionSeleccionada;
    /**
     * Callback given to SeleccionarDireccionActivity through a static field; onDestroy removes it.
     */
    private SeleccionarDireccionInterface seleccionarDireccionInterface;

    //controles de interfaz usuario para agregar un seguro //inicio
    private BottomSheetDialog bsdSeguroAgregar;
    /**
     * Views of the add-insurance bottom sheet. They are rebound every time
     * abrirBottonSheetAgregarSeguro inflates a fresh sheet.
     */
    private ImageView iv_cerrar;
    private TextView tv_nombre;
    private Spinner sp_seguro_nombre, sp_seguro_tipo;
    /**
     * Insurance id chosen in the sheet. 0 means none, which datosEnBlancoRegistro rejects.
     */
    private int AgregarSeleccionadoSeguro = 0;
    /**
     * Insurance catalogue names with their ids at the same index. Entry 0 is a placeholder with id
     * "0", so more than one entry means the catalogue is already loaded.
     */
    private List<String> listadoSeguros = new ArrayList<>();
    private List<String> listadoSegurosId = new ArrayList<>();
    /**
     * Insurance type chosen in the sheet, 0 when none. It is reset whenever the insurance name
     * changes, because types belong to one insurance.
     */
    private int AgregarSeleccionadoTipoSeguro = 0;
    private List<String> listadoTiposSeguro = new ArrayList<>();
    private List<String> listadoTiposSeguroId = new ArrayList<>();
    private EditText et_seguro_codigo, et_seguro_numero;
    private LinearLayout ll_cargar_imagen;
    private Button btn_guardar_seguro, bt_permiso_nuevo_imagen_limpiar;
    private ImageView civ_foto;
    private Preferencias preferencias;
    /**
     * Image picked for the insurance card, and its path. They are null and empty when there is
     * none, and then registrarSeguro sends no photo part.
     */
    private File file = null;
    private String filePath = "";
    //controles de interfaz usuario para agregar un seguro //fin


    /*------------------------------------------------Clases-----------------------------------------------------------------------------------*/
    /*--------------------------Toolbar, iniciar, SeleccionarDireccion, validarCita, Json ------------------------------------------------------*/

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates menu_vacio so the toolbar gets a menu; returning true lets it be shown.
        this.getMenuInflater().inflate(R.menu.menu_vacio, menu);
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cita_programar);
        Toolbar toolbar = findViewById(R.id.tool_bar_lugaresss);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_volver);
        // The toolbar's back arrow goes through onBackPressed, the same path as the system back
        // key.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText("PROGRAMAR CITA");
        context = this;
        // preferencias must exist before iniciar, because iniciarDatosPaciente reads the signed-in
        // patient and the family-member flag from it.
        preferencias = new Preferencias(CitaProgramarActivity.this);
        iniciar();
    }

    @Override
    protected void onDestroy() {
        // Clears the shared address callback only while it is still this instance's, so a newer
        // form that stored its own callback keeps it.
        if (PasoParametro.SELECCIONAR_DIRECCION_INTERFACE == seleccionarDireccionInterface) {
            PasoParametro.SELECCIONAR_DIRECCION_INTERFACE = null;
        }
        super.onDestroy();
    }

    private void iniciar() {
        Log.i(TAG, "tiene miembros familares: " + preferencias.getPacienteTieneMiembros());
        Log.i(TAG, "Id centro medico seleccionado: " + PasoParametro.CENTRO_MEDICO_SELECCIONADO_ID);
        // Precondition: the doctor was stored in PasoParametro before launch. The calls below read
        // its id, name, flags and lists at once.
        medicoJson = PasoParametro.MEDICO_SELECCIONADO_FROM_PERFIL_MEDICO_BDF;
        firebase = new AnalyticsFirebase(this);
        analyticsFacebook = new AnalyticsFacebook(CitaProgramarActivity.this);
        seleccionadoMedicoID = medicoJson.getId();
        seleccionadoMedicoNombre = medicoJson.getNombre() + " " + medicoJson.getApellidos();
        et_medico = findViewById(R.id.et_medico);
        et_medico.setText(seleccionadoMedicoNombre);
        ll_ver_horario = findViewById(R.id.ll_ver_horario);
        ll_direcciones = findViewById(R.id.ll_direcciones);
        et_cita_seguro = findViewById(R.id.et_cita_seguro);
        et_servicio_medico = findViewById(R.id.et_servicio_medico);
        et_fecha = findViewById(R.id.et_fecha);
        et_cita_direccion = findViewById(R.id.et_cita_direccion);
        et_cita_motivo = findViewById(R.id.et_cita_motivo);

        tv_agregar_seguro = findViewById(R.id.tv_agregar_seguro);
        tv_agregar_direccion = findViewById(R.id.tv_agregar_direccion);

        tv_programar_cita_precio = findViewById(R.id.tv_programar_cita_precio);
        tv_programar_cita_precio_servicio = findViewById(R.id.tv_programar_cita_precio_servicio);
        tv_programar_cita_precio_cobertura_seguro = findViewById(R.id.tv_programar_cita_precio_cobertura_seguro);
        tv_programar_cita_precio_cobertura_seguro.setVisibility(View.GONE);

        atiende_por_llegada = medicoJson.getAtiendePorLlegada();
        atiende_por_llegada_nombre = medicoJson.getAtiendePorLlegadaNombre();
        tv_atiende_por_llegada_nombre = findViewById(R.id.tv_atiende_por_llegada_nombre);
        tv_atiende_por_llegada_nombre.setText(atiende_por_llegada_nombre);
        // The arrival-order label is shown for every value of the doctor's flag except "0".
        if (atiende_por_llegada.equals("0")) {
            tv_atiende_por_llegada_nombre.setVisibility(View.GONE);
        } else {
            tv_atiende_por_llegada_nombre.setVisibility(View.VISIBLE);
        }


        btn_guardar_cita = findViewById(R.id.btn_guardar_cita);
        // The slot adapter reports the tapped slot here; the string is kept as given and sent
        // unchanged in the appointment.
        horarioMedicoInterface = new HorarioMedicoInterface() {
            @Override
            public void enviarHorarioSeleccionado(String horario) {
                seleccionadoHorario = horario;
            }
        };
        rv_horario = findViewById(R.id.rv_horarioMedico);
        tv_mensaje_hora = findViewById(R.id.tv_mensaje_hora);

        sp_centro_salud = findViewById(R.id.sp_centro_salud);
        sp_paciente = findViewById(R.id.sp_paciente);
        sp_modalidad_cita = findViewById(R.id.sp_modalidad_cita);
        sp_tipo_pago = findViewById(R.id.sp_tipo_pago);
        sp_tipo_paciente_frecuencia = findViewById(R.id.sp_tipo_paciente_frecuencia);
        // Each iniciarDatos call sets an adapter and a listener. Android calls onItemSelected for
        // position 0 once a spinner is laid out, so each spinner field gets its first entry's id
        // without a user tap.
        iniciarDatosCentroSalud();
        iniciarDatosPaciente();
        iniciarDatosModalidadCita();
        iniciarDatosTiposPago();
        iniciarDatosTipoPacienteFrecuencia();
        et_cita_seguro.setOnClickListener(this);
        et_servicio_medico.setOnClickListener(this);
        et_fecha.setOnClickListener(this);
        et_cita_direccion.setOnClickListener(this);
        tv_agregar_seguro.setOnClickListener(this);
        tv_agregar_direccion.setOnClickListener(this);
        btn_guardar_cita.setOnClickListener(this);
        ll_ver_horario.setOnClickListener(this);
        // The address picker calls back into this object, and seleccionarDireccion copies the
        // address into the five fields.
        seleccionarDireccionInterface = new SeleccionarDireccionInterface() {
            @Override
            public void direccionSeleccionada(DireccionesJson direccionesJson) {
                direccionSeleccionada = direccionesJson;
                seleccionarDireccion();
            }
        };
    }

    private void seleccionarDireccion() {
        seleccionadoDireccionLatitud = direccionSeleccionada.getLatitud();
        seleccionadoDireccionLongitud = direccionSeleccionada.getLongitud();
        seleccionadoDireccionNombre = direccionSeleccionada.getNombre();
        seleccionadoDireccionReferencia = direccionSeleccionada.getReferencia();
        seleccionadoDireccionDireccion = direccionSeleccionada.getDireccion();
        // Shows the address name followed by the street address in brackets.
        et_cita_direccion.setText(seleccionadoDireccionNombre + " ( " + seleccionadoDireccionDireccion + " )");
    }

    private void iniciarDatosPaciente() {
        // Rebuilds the patient list from scratch: the signed-in patient first, then every row of
        // the local member table when preferences say the patient has family members.
        listadoPacienteID.clear();
        listadoPacienteNombre.clear();
        listadoPacienteID.add(preferencias.getPacienteId() + "");
        listadoPacienteNombre.add(preferencias.getPacienteNombreCompleto() + "");
        if (preferencias.getPacienteTieneMiembros()) {
            /*si es que tiene miembros*/
            T_Miembro db = new T_Miembro(CitaProgramarActivity.this);
            Cursor cursor = db.getAllMiembro();
            // moveToFirst returns false on an empty table, so the loop is skipped and only the
            // signed-in patient is offered; the cursor is closed in both cases.
            if (cursor.moveToFirst()) {
                do {
                    listadoPacienteID.add(cursor.getString(cursor.getColumnIndex(T_Miembro.ID)));
                    listadoPacienteNombre.add(cursor.getString(cursor.getColumnIndex(T_Miembro.NOMBRE)));
                } while (cursor.moveToNext());
            }
            cursor.close();
        }

        adapterPaciente = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, listadoPacienteNombre);
        sp_paciente.setAdapter(adapterPaciente);

        sp_paciente.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A new patient invalidates the insurance, the services that depend on it, and the
                // shown price. limpiarCampoSeguros runs first so restablecerCampoPrecio sees
                // insurance "0" and hides the coverage line.
                seleccionadoPaciente = listadoPacienteID.get(position);
                limpiarCampoSeguros();
                limpiarCampoServiciosMedicos();
                restablecerCampoPrecio();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void iniciarDatosCentroSalud() {
        listadoCentroSaludID.clear();
        listadoCentroSaludNombre.clear();

        // With no centres a single placeholder with id "0" is shown. Its automatic selection sets
        // seleccionadoCentroSalud to "0", which validarcita rejects.
        int size = medicoJson.getCentrosSalud().size();
        if (size > 0) {
            //hay centros de salud asignado al medico;
            for (int i = 0; i < size; i++) {
                listadoCentroSaludID.add(medicoJson.getCentrosSalud().get(i).getId());
                listadoCentroSaludNombre.add(medicoJson.getCentrosSalud().get(i).getNombre());
            }
        } else {
            listadoCentroSaludID.add("0");
            listadoCentroSaludNombre.add("Sin centros de salud disponible, intente luego, por favor");
        }

        adapterCentroSalud = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, listadoCentroSaludNombre);
        sp_centro_salud.setAdapter(adapterCentroSalud);

        sp_centro_salud.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Services, price, date and slots all belong to one centre, so each is reset and a
                // new date must be picked before slots load again.
                seleccionadoCentroSalud = listadoCentroSaludID.get(position);
                limpiarCampoServiciosMedicos();
                restablecerCampoPrecio();
                limpiarCampoFecha();
                limpiarCampoHorario();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void iniciarDatosModalidadCita() {
        listadoModalidadID.clear();
        listadoModalidadNombre.clear();
        listadoModalidadRequiereDireccion.clear();
        // Builds three parallel lists from the doctor's modalities. With none, a placeholder with
        // id "0" and no address requirement is used.
        int size = medicoJson.getModalidades().size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                listadoModalidadID.add(medicoJson.getModalidades().get(i).getId());
                listadoModalidadNombre.add(medicoJson.getModalidades().get(i).getNombre());
                listadoModalidadRequiereDireccion.add(medicoJson.getModalidades().get(i).getAgregarDireccion());
            }
        } else {
            listadoModalidadID.add("0");
            listadoModalidadNombre.add("Sin modalidades disponibles, intente luego, por favor");
            listadoModalidadRequiereDireccion.add("0");
        }

        adapterModalidadCita = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, listadoModalidadNombre);
        sp_modalidad_cita.setAdapter(adapterModalidadCita);

        sp_modalidad_cita.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                seleccionadoModalidad = listadoModalidadID.get(position);
                // Both branches discard any chosen address, so switching modality always means
                // picking the address again. They differ only in the flag and in whether the
                // address block is visible.
                if (listadoModalidadRequiereDireccion.get(position).equals("1")) {
                    requiere_direccion = true;
                    seleccionadoDireccionLatitud = "";
                    seleccionadoDireccionLongitud = "";
                    seleccionadoDireccionNombre = "";
                    seleccionadoDireccionReferencia = "";
                    seleccionadoDireccionDireccion = "";
                    et_cita_direccion.setText("");
                    ll_direcciones.setVisibility(View.VISIBLE);
                } else {
                    requiere_direccion = false;
                    seleccionadoDireccionLatitud = "";
                    seleccionadoDireccionLongitud = "";
                    seleccionadoDireccionNombre = "";
                    seleccionadoDireccionReferencia = "";
                    seleccionadoDireccionDireccion = "";
                    et_cita_direccion.setText("");
                    ll_direcciones.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void iniciarDatosTiposPago() {
        listadoTipoPagoID.clear();
        listadoTipoPagoNombre.clear();

        // With no payment types a placeholder with id "0" is shown, and validarcita turns that id
        // away.
        int size = medicoJson.getTiposPagos().size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                listadoTipoPagoID.add(medicoJson.getTiposPagos().get(i).getId());
                listadoTipoPagoNombre.add(medicoJson.getTiposPagos().get(i).getNombre());
            }
        } else {
            listadoTipoPagoID.add("0");
            listadoTipoPagoNombre.add("Sin métodos de pago disponibles, intente luego, por favor");
        }

        adapterTipoPago = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, listadoTipoPagoNombre);
        sp_tipo_pago.setAdapter(adapterTipoPago);

        sp_tipo_pago.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                seleccionadoTipoPago = listadoTipoPagoID.get(position);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void iniciarDatosTipoPacienteFrecuencia() {
        // Uses the list cached in PasoParametro by an earlier load. When it is empty,
        // cargarDatosListadoTipoPacienteFrecuencia fetches it, stores it and calls this method
        // again, which then takes the first branch.
        listadoTipoPacienteFrecuencia = PasoParametro.LISTADO_TIPO_PACIENTE_FRECUENCIA;
        if (listadoTipoPacienteFrecuencia.size() > 0) {
            listadoTipoPacienteFrecuenciaID.clear();
            listadoTipoPacienteFrecuenciaNombre.clear();
            int size = listadoTipoPacienteFrecuencia.size();
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    listadoTipoPacienteFrecuenciaID.add(listadoTipoPacienteFrecuencia.get(i).getId());
                    listadoTipoPacienteFrecuenciaNombre.add(listadoTipoPacienteFrecuencia.get(i).getNombre());
                }
            } else {
                listadoTipoPacienteFrecuenciaID.add(0);
                listadoTipoPacienteFrecuenciaNombre.add("Sin tipos de frecuencia disponibles, intente luego, por favor");
            }
            // Rebinds the spinner to the rebuilt lists; its first automatic selection sets the
            // chosen id to the first type's id.
            recargarSpinerTipoPacienteFrecuente();
        } else {
            cargarDatosListadoTipoPacienteFrecuencia();
        }
    }

    @Override
    public void onClick(View view) {
        // Handles taps on the form's fields, links and buttons by view id. Checks that return
        // early show an error dialog and send no request.
        switch (view.getId()) {
            case R.id.et_cita_seguro:
                if (seleccionadoPaciente.isEmpty()) {
                    abrirDialogoError("PACIENTE NO SELECCIONADO", "Por favor, seleccione un paciente primero");
                    return;
                }
                // Policies are downloaded again on every tap, so one just added from the bottom
                // sheet appears the next time.
                if (hayInternet()) {
                    cargarListadoSeguros();
                }
                break;
            case R.id.et_servicio_medico:
                if (seleccionadoMedicoID.isEmpty()) {
                    abrirDialogoError("MÉDICO NO SELECCIONADO", "No se tiene seleccionado un médico");
                    return;
                }
                if (seleccionadoCentroSalud.isEmpty()) {
                    abrirDialogoError("CENTRO DE SALUD NO SELECCIONADO", "Por favor, seleccione un Centro de Salud primero");
                    return;
                }
                // The cached service list is reused until a change of insurance, patient or
                // centre clears it. Otherwise the request would be repeated on every tap.
                if (listadoServicioMedicoNombre.size() > 0) {
                    abrirDialogoServiciosMedicos();
                } else {
                    if (hayInternet()) {
                        cargarServiciosMedicos();
                    }
                }
                break;
            case R.id.et_fecha:
                // Slots are requested per centre, so a centre is needed before the date picker
                // opens; picking a date then loads the slots.
                if (seleccionadoCentroSalud.isEmpty()) {
                    abrirDialogoError("CENTRO DE SALUD NO SELECCIONADO", "Por favor, seleccione un Centro de Salud primero");
                    return;
                }
                abrirDialogoDatePickerFecha();
                break;
            case R.id.et_cita_direccion:
            case R.id.tv_agregar_direccion:
                // The static field is how SeleccionarDireccionActivity reaches this form. It stays
                // set until this activity is destroyed.
                PasoParametro.SELECCIONAR_DIRECCION_INTERFACE = seleccionarDireccionInterface;
                startActivity(new Intent(CitaProgramarActivity.this, SeleccionarDireccionActivity.class));
                break;

            case R.id.tv_agregar_seguro:
                // Opens the add-insurance sheet, loading the insurance catalogue first when it is
                // not yet available.
                iniciarDatosFormAgregarSeguro();
                break;
            case R.id.btn_guardar_cita:
                if (validarcita()) {
                    registrarCita();
                }
                break;
            case R.id.ll_ver_horario:
                // Finds the centre object with the chosen id and asks for the doctor's schedule
                // there, with the doctor id parsed as an int. A call is made for each centre whose
                // id matches.
                if (!(medicoJson == null) &&
                        !seleccionadoCentroSalud.isEmpty() &&
                        !seleccionadoMedicoID.isEmpty() &&
                        medicoJson.getCentrosSalud().size() > 0) {
                    for (int i = 0; i < medicoJson.getCentrosSalud().size(); i++) {
                        if (medicoJson.getCentrosSalud().get(i).getId().equals(seleccionadoCentroSalud)) {
                            obtenerHorariosMedicoPorCentroSalud(medicoJson.getCentrosSalud().get(i), Integer.parseInt(seleccionadoMedicoID));
                        }
                    }
                }
                break;
            default:
                break;

        }

    }


    /**
     * Checks the fields in form order and stops at the first gap, showing a long Toast for it. A
     * true result means registrarCita can parse every id. Ids equal to "0" come from the
     * placeholders of empty lists. Insurance is not checked, because "0" is a valid choice.
     */
    private boolean validarcita() {
        if (seleccionadoCentroSalud.isEmpty() || seleccionadoCentroSalud.equals("") || seleccionadoCentroSalud.equals("0")) {
            Toast.makeText(this, "Seleccione un Centro de Salud, por favor.", Toast.LENGTH_LONG).show();
            return false;
        }
        if (seleccionadoPaciente.isEmpty() || seleccionadoPaciente.equals("") || seleccionadoPaciente.equals("0")) {
            Toast.makeText(this, "Seleccione un Paciente para la cita, por favor.", Toast.LENGTH_LONG).show();
            return false;
        }
        if (seleccionadoServicioMedico.isEmpty() || seleccionadoServicioMedico.equals("") || seleccionadoServicioMedico.equals("0")) {
            Toast.makeText(this, "Seleccione un Servicio Médico, por favor.", Toast.LENGTH_LONG).show();
            return false;
        }
        if (seleccionadoFecha.isEmpty() || seleccionadoFecha.equals("")) {
            Toast.makeText(this, "Seleccione una fecha, por favor.", Toast.LENGTH_LONG).show();
            return false;
        }
        if (seleccionadoHorario.isEmpty() || seleccionadoHorario.equals("")) {
            Toast.makeText(this, "Seleccione un Horario, por favor.", Toast.LENGTH_LONG).show();
            return false;
        }
        if (seleccionadoModalidad.isEmpty() || seleccionadoModalidad.equals("") || seleccionadoModalidad.equals("0")) {
            Toast.makeText(this, "Seleccione una Modalidad para la cita, por favor.", Toast.LENGTH_LONG).show();
            return false;
        }
        // When the modality needs an address, all five parts must be non-empty. A picker result
        // with an empty reference, for example, still fails here.
        if (requiere_direccion == true) {
            if (seleccionadoDireccionLatitud.isEmpty() ||
                    seleccionadoDireccionLongitud.isEmpty() ||
                    seleccionadoDireccionNombre.isEmpty() ||
                    seleccionadoDireccionReferencia.isEmpty() ||
                    seleccionadoDireccionDireccion.isEmpty()) {
                Toast.makeText(CitaProgramarActivity.this, "Seleccione una dirección para la cita, por favor.", Toast.LENGTH_LONG).show();
                return false;
            }
        }
        // The motive is trimmed, so text made only of spaces counts as empty.
        if (et_cita_motivo.getText().toString().trim().isEmpty()) {
            Toast.makeText(CitaProgramarActivity.this, "Ingrese el motivo de la cita, por favor.", Toast.LENGTH_LONG).show();
            return false;
        }
        if (seleccionadoTipoPago.isEmpty() || seleccionadoTipoPago.equals("") || seleccionadoTipoPago.equals("0")) {
            Toast.makeText(this, "Seleccione un tipo de pago para la cita, por favor.", Toast.LENGTH_LONG).show();
            return false;
        }
        // Frequency id 0 is both the initial value and the placeholder's id, so the form cannot be
        // saved until the types have loaded and a real one is chosen.
        if (seleccionadoTipoPacienteFrecuencia == 0) {
            Toast.makeText(this, "Seleccione el tipo de frecuencia del paciente para la cita, por favor.", Toast.LENGTH_LONG).show();
            return false;
        }

        return true;
    }


    private void cargarListadoSeguros() {
        // The progress dialog cannot be cancelled, so every branch below dismisses it. Each
        // request stores its own progress dialog in the shared sweetAlertDialog field.
        sweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        sweetAlertDialog.getProgressHelper().setBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        sweetAlertDialog.setTitle("Cargando Seguros del paciente");
        sweetAlertDialog.setCancelable(false);
        sweetAlertDialog.show();
        // Retrofit runs the request in the background and delivers onResponse and onFailure on the
        // Android main thread, so the callbacks can update views directly.
        Cliente.getClient().listarSegurosPaciente(new PacienteIdPojo(Integer.parseInt(seleccionadoPaciente))).enqueue(new Callback<Respuesta<List<SeguroPacientoJson>>>() {
            @Override
            public void onResponse(Call<Respuesta<List<SeguroPacientoJson>>> call, Response<Respuesta<List<SeguroPacientoJson>>> response) {
                if (response.isSuccessful()) {
                    try {
                        Respuesta<List<SeguroPacientoJson>> respuesta = response.body();
                        if (respuesta.respuestaExitosa()) {
                            //Se obtiene el dato retornado
                            sweetAlertDialog.dismiss();
                            // Entry 0 always offers proceeding without insurance with id "0".
                            // Server policies follow at index 1 and up, each shown as name, type
                            // and number.
                            listadoSeguroID.clear();
                            listadoSeguroNombre.clear();
                            listadoSeguroID.add("0");
                            listadoSeguroNombre.add("Proceder sin seguro");
                            if (respuesta.getData().size() > 0) {
                                for (int i = 0; i < respuesta.getData().size(); i++) {
                                    listadoSeguroID.add(respuesta.getData().get(i).getId());
                                    listadoSeguroNombre.add(respuesta.getData().get(i).getNombreSeguro() + " ( " + respuesta.getData().get(i).getNombreTipoSeguro() + " - " + respuesta.getData().get(i).getNumeroSeguro() + " )");
                                }
                                abrirDialogoSeguro();
                            } else {
                                // With no policies, the list keeps only the "0" entry and no
                                // picker opens.
                                abrirDialogoError("SIN SEGURO", "El paciente seleccionado no tiene Seguros registrados.");
                            }
                        } else {
                            sweetAlertDialog.dismiss();
                            abrirDialogoError("Mensaje", respuesta.getMensaje());
                        }

                    } catch (Exception e) {
                        sweetAlertDialog.dismiss();
                        abrirDialogoError("Exception", e.getMessage());
                    }

                } else {
                    sweetAlertDialog.dismiss();
                    abrirDialogoError("isNotSuccessful", response.message());
                }
            }

            @Override
            public void onFailure(Call<Respuesta<List<SeguroPacientoJson>>> call, Throwable t) {
                sweetAlertDialog.dismiss();
                abrirDialogoError("onFailure", t.getMessage());
            }
        });
    }

    private void cargarServiciosMedicos() {
        sweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        sweetAlertDialog.getProgressHelper().setBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        sweetAlertDialog.setTitle("Cargando servicios médicos");
        sweetAlertDialog.setCancelable(true);
        sweetAlertDialog.show();
        // Services depend on centre, doctor and insurance. All three ids are parsed as ints, and
        // insurance is "0" when none is chosen.
        Cliente.getClient().obtenerServiciosMedicos(new ObtenerServiciosMedicosPojo(Integer.parseInt(seleccionadoCentroSalud), Integer.parseInt(seleccionadoMedicoID), Integer.parseInt(seleccionadoSeguro))).enqueue(new Callback<Respuesta<List<ServiciosMedicosJson>>>() {
            @Override
            public void onResponse(Call<Respuesta<List<ServiciosMedicosJson>>> call, Response<Respuesta<List<ServiciosMedicosJson>>> response) {
                if (response.isSuccessful()) {
                    try {
                        Respuesta<List<ServiciosMedicosJson>> respuesta = response.body();
                        if (respuesta.respuestaExitosa()) {
                            //Se obtiene el dato retornado
                            sweetAlertDialog.dismiss();
                            // The new list replaces the cache that the service tap reuses. On an
                            // empty result the cache stays empty, so the next tap asks the server
                            // again.
                            listadoServicioMedicoID.clear();
                            listadoServicioMedicoNombre.clear();
                            if (respuesta.getData().size() > 0) {
                                for (int i = 0; i < respuesta.getData().size(); i++) {
                                    listadoServicioMedicoID.add(respuesta.getData().get(i).getIdServicioMedico());
                                    listadoServicioMedicoNombre.add(respuesta.getData().get(i).getServicioMedico());
                                }
                                abrirDialogoServiciosMedicos();
                            } else {
                                abrirDialogoError("SIN SERVICIOS MÉDICOS", "No se tienen servicios médicos disponibles con la opciones solicitadas.");
                            }

                        } else {
                            sweetAlertDialog.dismiss();
                            abrirDialogoError("Mensaje", respuesta.getMensaje());
                        }

                    } catch (Exception e) {
                        sweetAlertDialog.dismiss();
                        abrirDialogoError("Exception", e.getMessage());
                    }

                } else {
                    sweetAlertDialog.dismiss();
                    abrirDialogoError("isNotSuccessful", response.message());
                }
            }

            @Override
            public void onFailure(Call<Respuesta<List<ServiciosMedicosJson>>> call, Throwable t) {
                sweetAlertDialog.dismiss();
                abrirDialogoError("onFailure", t.getMessage());
            }
        });
    }

    /**
     * Hours depend on doctor, health centre and date. seleccionadoHorario is cleared on every
     * reload, through limpiarCampoHorario on the failure paths. A successful reload leaves it
     * empty until the adapter's callback reports a new pick.
     */
    private void cargarHorarioPorMedicoFecha() {
        // Not cancelable; every callback path below dismisses it.
        sweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        sweetAlertDialog.getProgressHelper().setBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        sweetAlertDialog.setTitle("Cargando horarios disponibles");
        sweetAlertDialog.setCancelable(false);
        sweetAlertDialog.show();

        // Asks for free slots for the doctor, the centre and the date string built by the picker.
        Cliente.getClient().obtenerHorariosDisponibleCita(new ObtenerHorariosDisponibleCitaPojo(Integer.parseInt(seleccionadoMedicoID), Integer.parseInt(seleccionadoCentroSalud), seleccionadoFecha)).enqueue(new Callback<Respuesta<List<HorarioDisponibleCitaJson>>>() {
            @Override
            public void onResponse(Call<Respuesta<List<HorarioDisponibleCitaJson>>> call, Response<Respuesta<List<HorarioDisponibleCitaJson>>> response) {
                if (response.isSuccessful()) {
                    try {
                        Respuesta<List<HorarioDisponibleCitaJson>> respuesta = response.body();
                        if (respuesta.respuestaExitosa()) {
                            seleccionadoHorario = "";
                            if (respuesta.getData().size() > 0) {
                                listaHorariosMedicos.clear();
                                // The server's list replaces the field, and a new adapter with a
                                // horizontal layout is bound each time, so slots from an earlier
                                // date are not kept.
                                listaHorariosMedicos = respuesta.getData();
                                horarioMedicoAdapter = new HorarioMedicoAdapter(CitaProgramarActivity.this, listaHorariosMedicos, horarioMedicoInterface);
                                rv_horario.setLayoutManager(new LinearLayoutManager(CitaProgramarActivity.this, LinearLayoutManager.HORIZONTAL, false));
                                rv_horario.setAdapter(horarioMedicoAdapter);
                                sweetAlertDialog.dismiss();
                                rv_horario.setVisibility(View.VISIBLE);
                                tv_mensaje_hora.setVisibility(View.GONE);
                            } else {
                                // An empty list hides the slot row and shows the no-slots message
                                // instead.
                                sweetAlertDialog.dismiss();
                                rv_horario.setVisibility(View.GONE);
                                tv_mensaje_hora.setText(mensajeHorarioNoDisponible);
                                tv_mensaje_hora.setVisibility(View.VISIBLE);
                            }

                        } else if (!respuesta.respuestaExitosa()) {
                            // limpiarCampoHorario writes the initial prompt first and the server's
                            // message then replaces it. This order keeps the server's text on
                            // screen.
                            limpiarCampoHorario();
                            sweetAlertDialog.dismiss();
                            tv_mensaje_hora.setText(respuesta.getMensaje());

                        }
                    } catch (Exception e) {
                        limpiarCampoHorario();
                        sweetAlertDialog.dismiss();
                        abrirDialogoError("Exception", e.getMessage());
                    }

                } else {
                    limpiarCampoHorario();
                    sweetAlertDialog.dismiss();
                    abrirDialogoError("isNotSuccessful", response.message());
                }
            }

            @Override
            public void onFailure(Call<Respuesta<List<HorarioDisponibleCitaJson>>> call, Throwable t) {
                limpiarCampoHorario();
                sweetAlertDialog.dismiss();
                abrirDialogoError("onFailure", "Error de conexión con el servidor.");
            }
        });

    }

    /**
     * Loads the frequency types. A non-empty result is cached in PasoParametro and shown through
     * iniciarDatosTipoPacienteFrecuencia; every other outcome shows the single placeholder.
     */
    private void cargarDatosListadoTipoPacienteFrecuencia() {
        sweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        sweetAlertDialog.getProgressHelper().setBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        sweetAlertDialog.setTitle("Cargando...");
        sweetAlertDialog.setCancelable(true);
        sweetAlertDialog.show();

        Cliente.getClient().verListaTiposPacienteFrecuecia().enqueue(new Callback<Respuesta<List<TipoPacienteFrecuenciaJson>>>() {
            @Override
            public void onResponse(Call<Respuesta<List<TipoPacienteFrecuenciaJson>>> call, Response<Respuesta<List<TipoPacienteFrecuenciaJson>>> response) {
                if (response.isSuccessful()) {
                    try {
                        Respuesta<List<TipoPacienteFrecuenciaJson>> respuesta = response.body();
                        if (respuesta.respuestaExitosa()) {
                            if (respuesta.getData().size() > 0) {
                                PasoParametro.LISTADO_TIPO_PACIENTE_FRECUENCIA = respuesta.getData();
                                iniciarDatosTipoPacienteFrecuencia();
                                sweetAlertDialog.dismiss();
                            } else {
                                iniciarDatosTipoPacienteFrecuenciaVacio();
                                sweetAlertDialog.dismiss();
                            }

                        } else if (!respuesta.respuestaExitosa()) {
                            iniciarDatosTipoPacienteFrecuenciaVacio();
                            sweetAlertDialog.dismiss();
                            abrirDialogoError("Mensaje", respuesta.getMensaje());

                        }
                    } catch (Exception e) {
                        iniciarDatosTipoPacienteFrecuenciaVacio();
                        sweetAlertDialog.dismiss();
                        abrirDialogoError("Exception", e.getMessage());
                    }

                } else {
                    iniciarDatosTipoPacienteFrecuenciaVacio();
                    sweetAlertDialog.dismiss();
                    abrirDialogoError("isNotSuccessful", response.message());
                }
            }

            @Override
            public void onFailure(Call<Respuesta<List<TipoPacienteFrecuenciaJson>>> call, Throwable t) {
                iniciarDatosTipoPacienteFrecuenciaVacio();
                sweetAlertDialog.dismiss();
                abrirDialogoError("onFailure", "Error de conexión con el servidor.");
            }
        });
    }

    /**
     * Placeholder state: one entry with id 0 and the chosen id reset to 0, so validarcita refuses
     * to book until the types load.
     */
    private void iniciarDatosTipoPacienteFrecuenciaVacio() {
        listadoTipoPacienteFrecuenciaID.clear();
        listadoTipoPacienteFrecuenciaNombre.clear();
        listadoTipoPacienteFrecuenciaID.add(0);
        listadoTipoPacienteFrecuenciaNombre.add("Sin tipos de frecuencia disponibles, intente luego, por favor");
        seleccionadoTipoPacienteFrecuencia = 0;
        recargarSpinerTipoPacienteFrecuente();
    }

    private void recargarSpinerTipoPacienteFrecuente() {
        // A new adapter and listener are set on each call. The listener stores the integer id
        // found at the chosen index.
        adapterTipoPacienteFrecuencia = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, listadoTipoPacienteFrecuenciaNombre);
        sp_tipo_paciente_frecuencia.setAdapter(adapterTipoPacienteFrecuencia);
        sp_tipo_paciente_frecuencia.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                seleccionadoTipoPacienteFrecuencia = listadoTipoPacienteFrecuenciaID.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }


    private void abrirDialogoSeguro() {
        // Lists the entries built by cargarListadoSeguros. The dialog is not cancelable, so it
        // closes only through a pick or CANCELAR.
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(CitaProgramarActivity.this, android.R.layout.simple_list_item_1, listadoSeguroNombre);
        AlertDialog.Builder builder = new AlertDialog.Builder(CitaProgramarActivity.this);
        builder.setTitle("Seleccione su seguro:")
                .setCancelable(false)
                .setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int pos) {
                        et_cita_seguro.setText(listadoSeguroNombre.get(pos));
                        et_cita_seguro.setSelection(et_cita_seguro.getText().length());
                        // Ids share indices with names, so pos gives both. Services and price
                        // depend on insurance and are cleared. seleccionadoSeguro is set first so
                        // the price reset shows or hides the coverage line for the new choice.
                        seleccionadoSeguro = listadoSeguroID.get(pos);
                        limpiarCampoServiciosMedicos();
                        restablecerCampoPrecio();
                        alertDialogSeguros.dismiss();
                    }
                }).setNegativeButton("CANCELAR", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                alertDialogSeguros.dismiss();
            }
        });

        alertDialogSeguros = builder.show();
    }

    private void abrirDialogoServiciosMedicos() {
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(CitaProgramarActivity.this, android.R.layout.simple_list_item_1, listadoServicioMedicoNombre);
        AlertDialog.Builder builder = new AlertDialog.Builder(CitaProgramarActivity.this);
        builder.setTitle("Seleccione el servicio médico:")
                .setCancelable(false)
                .setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int pos) {
                        et_servicio_medico.setText(listadoServicioMedicoNombre.get(pos));
                        et_servicio_medico.setSelection(et_servicio_medico.getText().length());
                        seleccionadoServicioMedico = listadoServicioMedicoID.get(pos);
                        alertDialogServiciosMedicos.dismiss();
                        // Picking a service asks for its price right away.
                        obtenerPrecioCita();
                    }
                }).setNegativeButton("CANCELAR", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                alertDialogServiciosMedicos.dismiss();
            }
        });
        alertDialogServiciosMedicos = builder.show();
    }

    private void abrirDialogoDatePickerFecha() {

        // The picker opens on today's date. Calendar.MONTH counts from 0, which matches the month
        // argument DatePickerDialog expects.
        Calendar mCurrentDate = Calendar.getInstance();
        int mes = mCurrentDate.get(Calendar.MONTH);
        int dia = mCurrentDate.get(Calendar.DAY_OF_MONTH);
        int anio = mCurrentDate.get(Calendar.YEAR);
        // One-element arrays let the anonymous listener assign values to these captured locals.
        final String[] mes_numero = new String[1];
        final String[] dia_numero = new String[1];

        DatePickerDialog mDatePicker = new DatePickerDialog(CitaProgramarActivity.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                // The picker reports months from 0, so the month is moved to the 1-12 range before
                // formatting.
                month++;

                // Day and month are padded to two digits: day 5 becomes "05", and month index 8
                // becomes 9 and is written "09".
                if (dayOfMonth < 10) {
                    dia_numero[0] = "0" + dayOfMonth;
                } else {
                    dia_numero[0] = String.valueOf(dayOfMonth);
                }
                if (month < 10) {
                    //estoy añadiendo un cero al mes que son menores de 10 ejemp: 9 -> 09
                    mes_numero[0] = "0" + month;
                } else {
                    //el mes es mayor o igual a 10 es decir 10, 11, 12
                    mes_numero[0] = String.valueOf(month);
                }
                et_fecha.setText(year + "-" + mes_numero[0] + "-" + dia_numero[0]);
                et_fecha.setSelection(et_fecha.getText().length());
                // The trimmed field text becomes the selected date, and the slots are reloaded for
                // it immediately.
                seleccionadoFecha = et_fecha.getText().toString().trim();
                cargarHorarioPorMedicoFecha();
            }
        }, anio, mes, dia);
        // The minimum is the current moment, so no earlier day can be picked and today is the
        // earliest date.
        mDatePicker.getDatePicker().setMinDate(new Date().getTime());
        mDatePicker.show();
    }

    private void limpiarCampoSeguros() {
        // Goes back to no insurance: the id returns to "0" and the cached list is dropped, so the
        // next tap fetches the current patient's policies.
        seleccionadoSeguro = "0";
        et_cita_seguro.setText("");
        listadoSeguroID.clear();
        listadoSeguroNombre.clear();
    }

    private void limpiarCampoServiciosMedicos() {
        // Clears both the choice and the cached list, so the next service tap queries the server.
        seleccionadoServicioMedico = "";
        et_servicio_medico.setText("");
        listadoServicioMedicoID.clear();
        listadoServicioMedicoNombre.clear();
    }

    private void limpiarCampoHorario() {
        // Hides the slot list and shows the prompt to pick a date; the adapter is left as it is.
        seleccionadoHorario = "";
        rv_horario.setVisibility(View.GONE);
        tv_mensaje_hora.setText(mensajeInicialHorario);
        tv_mensaje_hora.setVisibility(View.VISIBLE);
    }

    private void limpiarCampoFecha() {
        // Clears the chosen date and its field, so validarcita fails until a new date is picked.
        seleccionadoFecha = "";
        et_fecha.setText("");
    }

    private void obtenerPrecioCita() {
        sweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        sweetAlertDialog.getProgressHelper().setBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        sweetAlertDialog.setTitle("Obteniendo precio");
        sweetAlertDialog.setCancelable(true);
        sweetAlertDialog.show();
        // Asks for the price of the chosen service at this centre and doctor with the current
        // insurance id; all four are parsed as ints.
        Cliente.getClient().obtenerPrecioCita(new ObtenerPrecioCitaPojo(Integer.parseInt(seleccionadoServicioMedico), Integer.parseInt(seleccionadoCentroSalud), Integer.parseInt(seleccionadoMedicoID), Integer.parseInt(seleccionadoSeguro))).enqueue(new Callback<Respuesta<PrecioCitaJson>>() {
            @Override
            public void onResponse(Call<Respuesta<PrecioCitaJson>> call, Response<Respuesta<PrecioCitaJson>> response) {

                if (response.isSuccessful()) {
                    try {
                        Respuesta<PrecioCitaJson> respuesta = response.body();
                        if (respuesta.respuestaExitosa()) {
                            //Se obtiene los datos
                            sweetAlertDialog.dismiss();
                            // Three lines are shown: the full service price, the insurance
                            // coverage as a percent and an amount, and what the patient pays. The
                            // coverage line is hidden when no insurance is chosen.
                            tv_programar_cita_precio_servicio.setText("Precio del servicio: " + respuesta.getData().getPrecioServicio() + " Bs");
                            tv_programar_cita_precio_cobertura_seguro.setText("Seguro cubre (" + respuesta.getData().getPorcentajeCoberturaSeguro() + "%):  " + respuesta.getData().getPrecioCoberturaSeguro() + " Bs");
                            if (seleccionadoSeguro.equals("0")) {
                                tv_programar_cita_precio_cobertura_seguro.setVisibility(View.GONE);
                            } else {
                                tv_programar_cita_precio_cobertura_seguro.setVisibility(View.VISIBLE);
                            }
                            tv_programar_cita_precio.setText("Paciente paga: " + respuesta.getData().getPrecioCita() + " Bs");
                        } else {
                            sweetAlertDialog.dismiss();
                            Toast.makeText(CitaProgramarActivity.this, respuesta.getMensaje(), Toast.LENGTH_LONG).show();
                            // Every failure path resets the three price lines to zero, so no
                            // earlier price stays on screen.
                            restablecerCampoPrecio();
                        }
                    } catch (Exception e) {
                        sweetAlertDialog.dismiss();
                        restablecerCampoPrecio();
                        Toast.makeText(CitaProgramarActivity.this, "No se ha podido obtener el precio,intente nuevamente", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    sweetAlertDialog.dismiss();
                    restablecerCampoPrecio();
                    Toast.makeText(CitaProgramarActivity.this, "No se ha podido obtener el precio,intente nuevamente", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Respuesta<PrecioCitaJson>> call, Throwable t) {
                sweetAlertDialog.dismiss();
                restablecerCampoPrecio();
                Toast.makeText(CitaProgramarActivity.this, "No se ha podido obtener el precio,intente nuevamente", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Zero values for all three price lines. The coverage line's visibility follows
     * seleccionadoSeguro, so callers set the insurance before calling this.
     */
    private void restablecerCampoPrecio() {
        tv_programar_cita_precio_servicio.setText("Precio del servicio: 0 Bs");
        tv_programar_cita_precio_cobertura_seguro.setText("Seguro cubre (0%): 0 Bs");
        if (seleccionadoSeguro.equals("0")) {
            tv_programar_cita_precio_cobertura_seguro.setVisibility(View.GONE);
        } else {
            tv_programar_cita_precio_cobertura_seguro.setVisibility(View.VISIBLE);
        }
        tv_programar_cita_precio.setText("Paciente paga: 0 Bs");
    }

    private void registrarCita() {
        // Only reached after validarcita returns true, so each id parsed below is non-empty. The
        // dialog cannot be cancelled and stays up until a callback dismisses it.
        sweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        sweetAlertDialog.getProgressHelper().setBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        sweetAlertDialog.setTitle("Verificando");
        sweetAlertDialog.setCancelable(false);
        sweetAlertDialog.show();

        // Argument order matters: patient, doctor, centre, insurance, service, modality, date
        // text, slot, motive, the five address parts, payment type and frequency type. The date is
        // taken from et_fecha, which holds the same text as seleccionadoFecha.
        CrearCitaPojo crearCitaPojo = new CrearCitaPojo(
                Integer.parseInt(seleccionadoPaciente), Integer.parseInt(seleccionadoMedicoID),
                Integer.parseInt(seleccionadoCentroSalud), Integer.parseInt(seleccionadoSeguro),
                Integer.parseInt(seleccionadoServicioMedico), Integer.parseInt(seleccionadoModalidad),
                et_fecha.getText().toString(), seleccionadoHorario, et_cita_motivo.getText().toString(),
                seleccionadoDireccionLatitud, seleccionadoDireccionLongitud, seleccionadoDireccionNombre,
                seleccionadoDireccionReferencia, seleccionadoDireccionDireccion, Integer.parseInt(seleccionadoTipoPago),
                seleccionadoTipoPacienteFrecuencia);

        System.out.println("POJO: " + crearCitaPojo.toString());
        Cliente.getClient().crearCita(crearCitaPojo).enqueue(new Callback<Respuesta<String>>() {
            @Override
            public void onResponse(Call<Respuesta<String>> call, Response<Respuesta<String>> response) {
                if (response.isSuccessful()) {
                    try {
                        Respuesta<String> respuesta = response.body();
                        if (respuesta.respuestaExitosa()) {
                            // Both analytics helpers get the same six values, and only after the
                            // server accepts the appointment.
                            firebase.EventRegisterCita(seleccionadoPaciente, seleccionadoTipoPago, seleccionadoMedicoNombre, seleccionadoServicioMedico, et_cita_motivo.getText().toString(), seleccionadoModalidad);
                            analyticsFacebook.EventRegisterCita(seleccionadoPaciente, seleccionadoTipoPago, seleccionadoMedicoNombre, seleccionadoServicioMedico, et_cita_motivo.getText().toString(), seleccionadoModalidad);
                            sweetAlertDialog.dismiss();
                            // The success dialog's button then leaves for the main menu.
                            abrirDialogoCorrecto("REGISTRO COMPLETADO", respuesta.getMensaje());
                        } else if (!respuesta.respuestaExitosa()) {
                            sweetAlertDialog.dismiss();
                            abrirDialogoError("Mensaje", respuesta.getMensaje());
                        }
                    } catch (Exception e) {
                        sweetAlertDialog.dismiss();
                        abrirDialogoError("Exception", e.getMessage());
                    }

                } else {
                    sweetAlertDialog.dismiss();
                    abrirDialogoError("isNotSuccessful", response.message());
                }
            }

            @Override
            public void onFailure(Call<Respuesta<String>> call, Throwable t) {
                sweetAlertDialog.dismiss();
                abrirDialogoError("onFailure", "Error de conexión con el servidor.");
            }
        });

    }

    private boolean hayInternet() {
        boolean connection = false;
        // Reads whether the active network is connected. When offline it also shows a dialog, so
        // callers only need to skip their request on false.
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            connection = true;
        }
        if (!connection) {
            abrirDialogoInternet("Conexión a internet", "Revise su conexión a internet");
        }
        return connection;
    }

    private void abrirDialogoInternet(String title, String message) {
        // Offline notice with a no-connection icon. It cannot be cancelled, and its positive
        // handler does nothing more.
        DialogDefault.Builder dialogError = new DialogDefault.Builder(CitaProgramarActivity.this)
                .setTitle(title)
                .setMessage(message)
                .setIcon(R.drawable.ic_sin_conexion, Icon.Visible)
                .setPositiveBtnText("Aceptar")
                .setAnimation(Animacion.POP)
                .isCancellable(false)
                .OnPositiveClicked(new DialogDefaultInterface() {
                    @Override
                    public void OnClick() {

                    }
                });
        dialogError.build();
    }


    public void abrirDialogoError(String title, String message) {
        // Shared error dialog for the requests. The title is often a label such as "onFailure",
        // and the message comes from the server or the exception.
        DialogDefault.Builder builder = new DialogDefault.Builder(CitaProgramarActivity.this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveBtnText("Aceptar")
                .setAnimation(Animacion.POP)
                .isCancellable(true)
                .OnPositiveClicked(new DialogDefaultInterface() {
                    @Override
                    public void OnClick() {

                    }
                });
        builder.build();
    }


    public void abrirDialogoCorrecto(String title, String message) {
        // Success dialog for a created appointment. Its button opens MenuPrincipalActivity with
        // extras tipo 1 and idContenido 0 and FLAG_ACTIVITY_CLEAR_TOP, so if that activity is
        // already in the task, the activities above it, this form among them, are closed.
        DialogDefault.Builder builder = new DialogDefault.Builder(CitaProgramarActivity.this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveBtnText("Aceptar")
                .setIcon(R.drawable.ic_correcto_check, Icon.Visible)
                .setAnimation(Animacion.POP)
                .isCancellable(false)
                .OnPositiveClicked(new DialogDefaultInterface() {
                    @Override
                    public void OnClick() {
                        Intent intent = new Intent(CitaProgramarActivity.this, MenuPrincipalActivity.class);
                        intent.putExtra("tipo", 1);
                        intent.putExtra("idContenido", 0);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                });
        builder.build();
    }


    @Override
    public void onBackPressed() {
        // The toolbar arrow and the system back key both end here.
        super.onBackPressed();
        finish();
    }


    /*------------------------------------------------Clases-----------------------------------------------------------------------------------*/
    /*--------------------------------------------Agregar Seguros------------------------------------------------------------------------------*/

    private void iniciarDatosFormAgregarSeguro() {
        // This flow uses its own progress dialog field. The dialog is shown before the cache
        // checks, so each branch must dismiss it.
        sweetAlertSeguroDialog = new SweetAlertDialog(CitaProgramarActivity.this, SweetAlertDialog.PROGRESS_TYPE);
        sweetAlertSeguroDialog.getProgressHelper().setBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        sweetAlertSeguroDialog.setTitle("Cargando seguros");
        sweetAlertSeguroDialog.setCancelable(false);
        sweetAlertSeguroDialog.show();
        // More than one entry means the placeholder plus a downloaded catalogue, so the sheet
        // opens at once. A list holding only "Sin seguros disponibles" has one entry and causes a
        // new load. Otherwise the cache in PasoParametro is tried before the server.
        if (listadoSeguros.size() > 1) {
            sweetAlertSeguroDialog.dismiss();
            abrirBottonSheetAgregarSeguro();
        } else {
            if (PasoParametro.LISTADO_SEGUROS.size() > 0) {
                iniciarDatosListadoSeguros(PasoParametro.LISTADO_SEGUROS);
            } else {
                cargarDatosListadoSeguros();
            }
        }
    }

    private void cargarDatosListadoSeguros() {
        // Downloads the insurance catalogue and caches a non-empty result in PasoParametro. Every
        // outcome opens the sheet, with a placeholder list when nothing usable came back.
        Cliente.getClient().listarSeguros().enqueue(new Callback<Respuesta<List<SegurosJson>>>() {
            @Override
            public void onResponse(Call<Respuesta<List<SegurosJson>>> call, Response<Respuesta<List<SegurosJson>>> response) {
                if (response.isSuccessful()) {
                    try {
                        Respuesta<List<SegurosJson>> respuesta = response.body();
                        if (respuesta.respuestaExitosa()) {
                            sweetAlertSeguroDialog.dismiss();
                            if (respuesta.getData().size() > 0) {
                                PasoParametro.LISTADO_SEGUROS = respuesta.getData();
                                iniciarDatosListadoSeguros(respuesta.getData());
                            } else {
                                iniciarDatosListadoSegurosVacio();
                            }
                        } else {
                            sweetAlertSeguroDialog.dismiss();
                            iniciarDatosListadoSegurosVacio();
                        }
                    } catch (Exception e) {
                        sweetAlertSeguroDialog.dismiss();
                        iniciarDatosListadoSegurosVacio();
                    }
                } else {
                    sweetAlertSeguroDialog.dismiss();
                    iniciarDatosListadoSegurosVacio();
                }

            }

            @Override
            public void onFailure(Call<Respuesta<List<SegurosJson>>> call, Throwable t) {
                sweetAlertSeguroDialog.dismiss();
                iniciarDatosListadoSegurosVacio();
            }
        });
    }

    private void iniciarDatosListadoSeguros(List<SegurosJson> data) {
        // Rebuilds the catalogue with "Seleccionar seguro" at index 0 and id "0", resets the type
        // list to its prompt, then opens the sheet.
        listadoSegurosId.clear();
        listadoSeguros.clear();
        listadoSegurosId.add("0");
        listadoSeguros.add("Seleccionar seguro");
        for (int i = 0; i < data.size(); i++) {
            listadoSegurosId.add(data.get(i).getId());
            listadoSeguros.add(data.get(i).getNombre());
        }
        iniciarDatosListadoTiposSegurosInicial();
        sweetAlertSeguroDialog.dismiss();
        abrirBottonSheetAgregarSeguro();
    }

    private void iniciarDatosListadoSegurosVacio() {
        // A single entry with id "0", which the save check treats as no insurance chosen.
        listadoSegurosId.clear();
        listadoSeguros.clear();
        listadoSegurosId.add("0");
        listadoSeguros.add("Sin seguros disponibles");
        abrirBottonSheetAgregarSeguro();
    }

    private void iniciarDatosListadoTiposSegurosInicial() {
        // The type list before any insurance is chosen: one prompt entry with id "0".
        listadoTiposSeguroId.clear();
        listadoTiposSeguro.clear();
        listadoTiposSeguroId.add("0");
        listadoTiposSeguro.add("Seleccione un seguro, primero.");
    }

    public void abrirBottonSheetAgregarSeguro() {
        // Makes a new BottomSheetDialog and inflates its layout on each call, rebinding every
        // sheet field. The spinners are built from the current catalogue and type lists.
        bsdSeguroAgregar = new BottomSheetDialog(CitaProgramarActivity.this, R.style.BottomSheetDialogTheme);
        View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.bottomsheet_seguro_agregar, (ViewGroup) findViewById(R.id.bs_contenedor_seguro));
        iv_cerrar = view.findViewById(R.id.iv_cerrar);
        tv_nombre = view.findViewById(R.id.tv_nombre);
        sp_seguro_nombre = view.findViewById(R.id.sp_seguro_nombre);
        sp_seguro_tipo = view.findViewById(R.id.sp_seguro_tipo);
        et_seguro_codigo = view.findViewById(R.id.et_seguro_codigo);
        et_seguro_numero = view.findViewById(R.id.et_seguro_numero);
        ll_cargar_imagen = view.findViewById(R.id.ll_cargar_imagen);
        bt_permiso_nuevo_imagen_limpiar = view.findViewById(R.id.bt_permiso_nuevo_imagen_limpiar);
        civ_foto = view.findViewById(R.id.civ_foto);
        btn_guardar_seguro = view.findViewById(R.id.btn_guardar_seguro);

        sp_seguro_nombre.setAdapter(new ArrayAdapter(CitaProgramarActivity.this, android.R.layout.simple_list_item_1, listadoSeguros));
        sp_seguro_tipo.setAdapter(new ArrayAdapter(CitaProgramarActivity.this, android.R.layout.simple_list_item_1, listadoTiposSeguro));
        sp_seguro_nombre.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // An id above 0 loads that insurance's types, while the placeholder resets the
                // type list to its prompt. The chosen type is reset in both cases.
                AgregarSeleccionadoSeguro = Integer.parseInt(listadoSegurosId.get(position));
                if (AgregarSeleccionadoSeguro > 0) {
                    AgregarSeleccionadoTipoSeguro = 0;
                    obtenerListadoTiposSeguros(AgregarSeleccionadoSeguro);
                } else {
                    AgregarSeleccionadoTipoSeguro = 0;
                    iniciarDatosListadoTiposSegurosInicial();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        sp_seguro_tipo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Parses the type id found at the chosen index; 0 is the prompt or the "no types"
                // entry.
                AgregarSeleccionadoTipoSeguro = Integer.parseInt(listadoTiposSeguroId.get(position));

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        ll_cargar_imagen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker needs both camera and storage permission; otherwise the explanation
                // dialog opens instead. ImagePicker crops the image, compresses it to about 1024
                // KB, caps it at 1080 by 1080, and returns it through onActivityResult.
                if (verificarPermiso()) {
                    ImagePicker.Companion.with(CitaProgramarActivity.this)
                            .crop()
                            .compress(1024)
                            .maxResultSize(1080, 1080)
                            .start();

                } else {
                    mostrarDialogoPermiso();
                }
            }
        });

        bt_permiso_nuevo_imagen_limpiar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dropping the image also removes the photo from the next registration.
                file = null;
                filePath = "";
                civ_foto.setVisibility(View.GONE);
                bt_permiso_nuevo_imagen_limpiar.setVisibility(View.GONE);
            }
        });

        btn_guardar_seguro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // datosEnBlancoRegistro returns true when something is missing, so registration
                // runs only on false and only with a connection.
                if (!datosEnBlancoRegistro()) {
                    if (hayInternet()) {
                        registrarSeguro();
                    }
                }
            }
        });

        iv_cerrar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bsdSeguroAgregar.dismiss();
            }
        });

        bsdSeguroAgregar.setContentView(view);
        bsdSeguroAgregar.show();
    }

    /**
     * Loads the types for one insurance id. On success the list gets a "Seleccionar tipo de
     * seguro" prompt with id "0" followed by the server's types; an empty result or any failure
     * leaves a single "no types" entry.
     */
    private void obtenerListadoTiposSeguros(int id_seguro) {
        sweetAlertDialog = new SweetAlertDialog(CitaProgramarActivity.this, SweetAlertDialog.PROGRESS_TYPE);
        sweetAlertDialog.getProgressHelper().setBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        sweetAlertDialog.setTitle("Cargando tipos de seguro");
        sweetAlertDialog.setCancelable(false);
        sweetAlertDialog.show();
        Cliente.getClient().listarTiposDeSeguro(new ObtenerTiposDeSeguroPojo(id_seguro)).enqueue(new Callback<Respuesta<List<TiposSegurosJson>>>() {
            @Override
            public void onResponse(Call<Respuesta<List<TiposSegurosJson>>> call, Response<Respuesta<List<TiposSegurosJson>>> response) {
                if (response.isSuccessful()) {
                    try {
                        Respuesta<List<TiposSegurosJson>> respuesta = response.body();
                        if (respuesta.respuestaExitosa()) {
                            //Se obtiene el dato retornado
                            sweetAlertDialog.dismiss();
                            if (respuesta.getData().size() > 0) {
                                listadoTiposSeguroId.clear();
                                listadoTiposSeguro.clear();
                                listadoTiposSeguroId.add("0");
                                listadoTiposSeguro.add("Seleccionar tipo de seguro");
                                for (int i = 0; i < respuesta.getData().size(); i++) {
                                    listadoTiposSeguroId.add(respuesta.getData().get(i).getId());
                                    listadoTiposSeguro.add(respuesta.getData().get(i).getNombre());
                                }
                                recargarSpinerTipoSeguro();
                            } else {
                                iniciarDatosListadoTiposSegurosVacio();
                            }
                        } else {
                            sweetAlertDialog.dismiss();
                            iniciarDatosListadoTiposSegurosVacio();
                        }

                    } catch (Exception e) {
                        sweetAlertDialog.dismiss();
                        iniciarDatosListadoTiposSegurosVacio();
                    }

                } else {
                    sweetAlertDialog.dismiss();
                    iniciarDatosListadoTiposSegurosVacio();
                }
            }

            @Override
            public void onFailure(Call<Respuesta<List<TiposSegurosJson>>> call, Throwable t) {
                sweetAlertDialog.dismiss();
                iniciarDatosListadoTiposSegurosVacio();
            }
        });
    }

    private void recargarSpinerTipoSeguro() {
        // Sets a fresh adapter over the rebuilt type list.
        sp_seguro_tipo.setAdapter(new ArrayAdapter(CitaProgramarActivity.this, android.R.layout.simple_list_item_1, listadoTiposSeguro));
    }

    private void iniciarDatosListadoTiposSegurosVacio() {
        listadoTiposSeguroId.clear();
        listadoTiposSeguro.clear();
        listadoTiposSeguroId.add("0");
        listadoTiposSeguro.add("Sin tipos de seguros disponibles");
        recargarSpinerTipoSeguro();
    }

    private boolean datosEnBlancoRegistro() {
        // Returns true when something is missing. It checks insurance, type, code and number in
        // that order and flags only the first gap. Earlier field errors are cleared first so they
        // do not linger.
        boolean sw = false;
        et_seguro_codigo.setError(null);
        et_seguro_numero.setError(null);

        final String codigo = et_seguro_codigo.getText().toString().trim();
        final String numero = et_seguro_numero.getText().toString().trim();

        if (AgregarSeleccionadoSeguro == 0) {
            Toast.makeText(context, "Seleccione el nombre del seguro", Toast.LENGTH_SHORT).show();
            sw = true;
        } else if (AgregarSeleccionadoTipoSeguro == 0) {
            Toast.makeText(context, "Seleccione el tipo de seguro", Toast.LENGTH_SHORT).show();
            sw = true;
        } else if (codigo.isEmpty()) {
            et_seguro_codigo.setError("Ingrese el código del seguro");
            sw = true;
        } else if (numero.isEmpty()) {
            et_seguro_numero.setError("Ingrese el número del seguro");
            sw = true;
        }

        return sw;
    }

    private void registrarSeguro() {

        // Sends the new policy as a multipart form for the patient currently chosen in the main
        // form.
        sweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        sweetAlertDialog.getProgressHelper().setBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        sweetAlertDialog.setTitle("Registrando");
        sweetAlertDialog.setCancelable(false);
        sweetAlertDialog.show();
        // Each text value becomes its own form part; code and number are trimmed as in the check
        // before saving.
        RequestBody paciente_id = RequestBody.create(MultipartBody.FORM, seleccionadoPaciente);
        RequestBody seguro_id = RequestBody.create(MultipartBody.FORM, String.valueOf(AgregarSeleccionadoSeguro));
        RequestBody tipo_seguro_id = RequestBody.create(MultipartBody.FORM, String.valueOf(AgregarSeleccionadoTipoSeguro));
        RequestBody codigo = RequestBody.create(MultipartBody.FORM, et_seguro_codigo.getText().toString().trim());
        RequestBody numero = RequestBody.create(MultipartBody.FORM, et_seguro_numero.getText().toString().trim());
        MultipartBody.Part parteFoto = null;

        if (file != null) {
            RequestBody files = RequestBody.create(MediaType.parse("image/*"), file);
            parteFoto = MultipartBody.Part.createFormData("foto", file.getName(), files);
        } else {
            parteFoto = null;
        }
        Cliente.getClient().registrarSeguroPaciente(paciente_id, seguro_id, tipo_seguro_id, codigo, numero, parteFoto).enqueue(new Callback<Respuesta<String>>() {
            @Override
            public void onResponse(Call<Respuesta<String>> call, Response<Respuesta<String>> response) {
                if (response.isSuccessful()) {
                    try {
                        Respuesta<String> respuesta = response.body();
                        // The progress dialog is dismissed before either result dialog opens. A
                        // successful save closes the sheet through abrirDialogoCorrectoSeguro and
                        // leaves the form's insurance field unchanged.
                        sweetAlertDialog.dismiss();
                        if (respuesta.respuestaExitosa()) {
                            abrirDialogoCorrectoSeguro("Registro de Seguro Exitoso", "");
                        } else {
                            abrirDialogoError("Lo sentimos", respuesta.getMensaje());
                        }
                    } catch (Exception e) {
                        sweetAlertDialog.dismiss();
                        abrirDialogoError("Exception", e.getMessage());
                    }
                } else {
                    sweetAlertDialog.dismiss();
                    abrirDialogoError("isNotSuccessful", response.message());
                }
            }

            @Override
            public void onFailure(Call<Respuesta<String>> call, Throwable t) {
                sweetAlertDialog.dismiss();
                abrirDialogoError("onFailure", t.getMessage());
            }
        });
    }


    /*------------------------------------------Permiso e Imagen-------------------------------------------------------------------*/
    private boolean verificarPermiso() {
        // True only when both camera and external-storage read permissions are granted.
        boolean status = false;

        int estadoPermisoCamara = ActivityCompat.checkSelfPermission(context, Manifest.permission.CAMERA);
        int estadoPermisoReadStorage = ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);

        if (estadoPermisoCamara == PackageManager.PERMISSION_GRANTED && estadoPermisoReadStorage == PackageManager.PERMISSION_GRANTED) {
            Log.v("verificarPermisoCamara", "Se tiene permiso wiii!");
            status = true;
        } else {
            Log.v("verificarPermisoCamara", "No se tiene permiso :( ");
        }
        return status;
    }

    private void mostrarDialogoPermiso() {
        // Explains why the permissions are needed. Aceptar requests both together with request
        // code 225, the code onRequestPermissionsResult checks.
        DialogDefault.Builder dialogPermiso = new DialogDefault.Builder(CitaProgramarActivity.this)
                .setTitle("Para mejorar tu experiencia")
                .setMessage("Por favor, acepte los permisos de acceso a Cámara y Almacenamiento para cargar una imágen, de lo contrario tendrá que configurarlos manualmente")
                .setNegativeBtnText("Cancelar")
                .setPositiveBtnText("Aceptar")
                .setAnimation(Animacion.POP)
                .isCancellable(false)
                .OnNegativeClicked(new DialogDefaultInterface() {
                    @Override
                    public void OnClick() {

                    }
                })
                .OnPositiveClicked(new DialogDefaultInterface() {
                    @Override
                    public void OnClick() {
                        ActivityCompat.requestPermissions(
                                CitaProgramarActivity.this,
                                new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE},
                                225);

                    }
                });
        dialogPermiso.build();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only answers for request code 225 are handled; when either permission is refused, the
        // request flow starts again.
        if (requestCode == 225) {
            // se vuelve a pedir si falta alguno de los dos permisos
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED
                    || grantResults.length <= 0 || grantResults[1] != PackageManager.PERMISSION_GRANTED) {
                reSolicitarPermisos();
            }
        }
    }

    private void reSolicitarPermisos() {
        // When the system would show a rationale for both permissions, the explanation dialog is
        // offered again. Otherwise the user is sent toward the app's settings screen.
        if (ActivityCompat.shouldShowRequestPermissionRationale(CitaProgramarActivity.this, Manifest.permission.CAMERA)
                && ActivityCompat.shouldShowRequestPermissionRationale(CitaProgramarActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            mostrarDialogoPermiso();
        } else {
            abrirAlertDialogPermisoRechazado();
        }
    }

    public void abrirAlertDialogPermisoRechazado() {
        //Creamos un AlertDialog y sus botones
        AlertDialog.Builder builder = new AlertDialog.Builder(CitaProgramarActivity.this);

        builder.setMessage("Anteriormente se denegó uno de los permisos necesarios\n¿Desea ser redirigido a Ajustes de Aplicación para conceder el permiso? ")
                .setCancelable(false)
                .setNegativeButton("CANCELAR",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        })
                .setPositiveButton("ACEPTAR",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                                // Opens this app's details page in system settings, in a new task
                                // that stays out of history and recents.
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                intent.addCategory(Intent.CATEGORY_DEFAULT);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                                intent.setData(Uri.fromParts("package", CitaProgramarActivity.this.getPackageName(), null));
                                startActivity(intent);
                            }
                        });
        AlertDialog titulo = builder.create();
        titulo.setTitle("AJUSTES DE PERMISOS");
        titulo.show();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // ImagePicker results arrive here. On success the image is previewed and its file and path
        // are kept for registrarSeguro. An error or a cancel clears them, hides the preview and
        // shows the library's error or a cancel notice.
        if (resultCode == Activity.RESULT_OK) {
            Uri fileUri = data.getData();
            civ_foto.setImageURI(fileUri);
            civ_foto.setVisibility(View.VISIBLE);
            bt_permiso_nuevo_imagen_limpiar.setVisibility(View.VISIBLE);
            file = ImagePicker.Companion.getFile(data);
            filePath = ImagePicker.Companion.getFilePath(data);
        } else if (resultCode == ImagePicker.RESULT_ERROR) {
            file = null;
            filePath = "";
            civ_foto.setVisibility(View.GONE);
            bt_permiso_nuevo_imagen_limpiar.setVisibility(View.GONE);
            Toast.makeText(this, ImagePicker.Companion.getError(data), Toast.LENGTH_SHORT).show();
        } else {
            file = null;
            filePath = "";
            civ_foto.setVisibility(View.GONE);
            bt_permiso_nuevo_imagen_limpiar.setVisibility(View.GONE);
            Toast.makeText(this, "Tarea Cancelada", Toast.LENGTH_SHORT).show();
        }
    }


    public void abrirDialogoCorrectoSeguro(String title, String message) {
        // Confirms a saved policy; its button closes the add-insurance sheet.
        DialogDefault.Builder builder = new DialogDefault.Builder(CitaProgramarActivity.this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveBtnText("Aceptar")
                .setIcon(R.drawable.ic_correcto_check, Icon.Visible)
                .setAnimation(Animacion.POP)
                .isCancellable(false)
                .OnPositiveClicked(new DialogDefaultInterface() {
                    @Override
                    public void OnClick() {
                        bsdSeguroAgregar.dismiss();
                    }
                });
        builder.build();
    }

    /*--------------------------------------------------------------------------------------------------------------------------------*/

    private void abrirBottonSheetPerfilMedicoHorario(List<HorarioMedicoPorCentroSaludJson> turnos, MedicoJson.CentrosSalud centrosSalud) {
        // The fragment is created by newInstance with no arguments. The centre and its shifts are
        // put in static PasoParametro fields just before it is shown.
        PasoParametro.CENTRO_SALUD = centrosSalud;
        PasoParametro.LISTADO_HORARIO_X_CENTROSALUD = turnos;
        MedicoHorarioXCentroSaludBottomDialogFragment addPhotoBottomDialogFragment = MedicoHorarioXCentroSaludBottomDialogFragment.newInstance();
        addPhotoBottomDialogFragment.show(getSupportFragmentManager(), MedicoHorarioXCentroSaludBottomDialogFragment.TAG);

    }

    private void obtenerHorariosMedicoPorCentroSalud(MedicoJson.CentrosSalud centrosSalud, int idMedico) {
        // Fetches the doctor's shifts at one centre and shows them in a bottom sheet. A refusal
        // from the server shows its message as a Toast; HTTP errors, exceptions and network
        // failures only dismiss the progress dialog.
        sweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        sweetAlertDialog.getProgressHelper().setBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        sweetAlertDialog.setTitle("Cargando horarios disponibles");
        sweetAlertDialog.setCancelable(false);
        sweetAlertDialog.show();
        Cliente.getClient().obtenerHorarioMedicoPorCentroSalud(new ObtenerHorarioMedicoEnCSaludPojo(idMedico, Integer.parseInt(centrosSalud.getId()))).enqueue(new Callback<Respuesta<List<HorarioMedicoPorCentroSaludJson>>>() {
            @Override
            public void onResponse(Call<Respuesta<List<HorarioMedicoPorCentroSaludJson>>> call, Response<Respuesta<List<HorarioMedicoPorCentroSaludJson>>> response) {
                if (response.isSuccessful()) {
                    try {
                        Respuesta<List<HorarioMedicoPorCentroSaludJson>> respuesta = response.body();
                        if (respuesta.respuestaExitosa()) {
                            // The sheet opens for any successful reply, even one with no shifts.
                            abrirBottonSheetPerfilMedicoHorario(respuesta.getData(), centrosSalud);
                            sweetAlertDialog.dismiss();
                        } else if (!respuesta.respuestaExitosa()) {
                            //Algo salió mal. Vuelva a intentarlo
                            sweetAlertDialog.dismiss();
                            Toast.makeText(CitaProgramarActivity.this, respuesta.getMensaje(), Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        sweetAlertDialog.dismiss();
                    }
                } else {
                    sweetAlertDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<Respuesta<List<HorarioMedicoPorCentroSaludJson>>> call, Throwable t) {
                sweetAlertDialog.dismiss();
            }
        });
    }
}
