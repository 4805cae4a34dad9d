/*
 * Shows one medical appointment, fetched by the id in PasoParametro.IDCITA, and offers the actions
 * its state allows: paying online or by QR, cancelling, rescheduling, downloading its PDF, opening
 * its map and viewing the doctor's profile. obtenerDetalleCita fills detalleCita and the ids that
 * the later actions read, so cancelling, rescheduling, paying and downloading all depend on a
 * detail load having succeeded first. Every server call except the cancellation shows a progress
 * dialog held in sweetAlertDialog, and failures end in abrirDialogoError or, for the detail load,
 * the empty screen. Data reaches other screens mostly through static PasoParametro fields; the
 * online payment keys and a TipoPago label travel as intent extras.
 */
package com.renrarel.medicinets.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.renrarel.medicinets.R;
import com.renrarel.medicinets.adapters.HorarioMedicoAdapter;
import com.renrarel.medicinets.bottomDialogFragment.MedicoPerfilBottomDialogFragment;
import com.renrarel.medicinets.dialog_alert.Animacion;
import com.renrarel.medicinets.dialog_alert.DialogDefault;
import com.renrarel.medicinets.dialog_alert.DialogDefaultInterface;
import com.renrarel.medicinets.dialog_alert.Icon;
import com.renrarel.medicinets.interfaces.HorarioMedicoInterface;
import com.renrarel.medicinets.json.ConfKeyCitaJson;
import com.renrarel.medicinets.json.HorarioDisponibleCitaJson;
import com.renrarel.medicinets.json.MedicoJson;
import com.renrarel.medicinets.json.PagoQRJson;
import com.renrarel.medicinets.json.VerCitasJson;
import com.renrarel.medicinets.pojo.DetalleCitaPojo;
import com.renrarel.medicinets.pojo.MedicoIdPojo;
import com.renrarel.medicinets.pojo.ObtenerHorariosDisponibleCitaPojo;
import com.renrarel.medicinets.pojo.PagarCitaQRPojo;
import com.renrarel.medicinets.pojo.ReprogramarCitaPojo;
import com.renrarel.medicinets.pojo.SolicitarPagoCitaOnlinePojo;
import com.renrarel.medicinets.retrofit.BaseUrl;
import com.renrarel.medicinets.retrofit.Cliente;
import com.renrarel.medicinets.retrofit.Respuesta;
import com.renrarel.medicinets.utilis.PasoParametro;
import com.renrarel.medicinets.utilis.Preferencias;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the click listener for the buttons and links bound in iniciar, so each of those views is
 * routed through the single onClick switch on view id.
 */
public class DetalleCitaActivity extends AppCompatActivity  implements View.OnClickListener {
    /**
     * Filled by obtenerDetalleCita on each successful load; tv_ver_perfil_medico and
     * tv_citaDetalle_direccion also act as clickable links.
     */
    private TextView tv_citaDetalle_estado_cita, tv_citaDetalle_nombreDoctora, nro_consulta, tv_citaDetalle_centro_salud,tipo_consulta,tv_citaDetalle_servicio, tv_citaDetalle_seguro, tv_citaDetalle_paciente, tv_citaDetalle_precio, tv_citaDetalle_precio_cubre_seguro, tv_citaDetalle_precio_paga_paciente, tv_citaDetalle_tipo_pago, tv_citaDetalle_fecha, tv_citaDetalle_hora, tv_citaDetalle_direccion,tv_ver_perfil_medico,tv_motivo;

    private Button btn_descargar_cita,btnPagarCita,btn_reprogramar_cita,btn_cancelar_cita;

    /**
     * Relative path of the appointment PDF, copied from the detail response; it stays empty until
     * a load succeeds, and onClick only starts a download when it is non-blank and contains
     * ".pdf".
     */
    private String urlDescarga="";

    /**
     * Containers whose visibility obtenerDetalleCita switches per appointment; ll_vacio holds the
     * message shown in place of scv_detalle_cita when loading fails.
     */
    private LinearLayout ll_opcion_pagar,ll_vacio, ll_seguros, ll_datos_cita_detalle_precio, ll_grupo_botones, ll_direccion_cita;
    private NestedScrollView scv_detalle_cita;
    private TextView tv_vacio_mensaje;


    /**
     * Null until the first successful detail response; the cancel, reschedule, payment and
     * download paths read it without a null check, and they stay reachable only because iniciar
     * hides their buttons until a load decides which to show.
     */
    private VerCitasJson.Listado detalleCita;
    /**
     * Application context, used for Toasts and Preferencias; dialogs and the date picker are built
     * with the activity itself.
     */
    private Context context;
    private Preferencias preferencias;
    /**
     * obtenerDatosPerfilMedico, cargarHorarioPorMedicoFecha and solicitarReprograrCita each
     * replace this with a new instance, while obtenerDetalleCita and the two payment requests
     * reuse whichever instance the field holds at that moment.
     */
    private SweetAlertDialog sweetAlertDialog;
    private TextView toolbar_title;

    //variables
    private String IdCita="";
    /**
     * Zero means no doctor is known yet; the profile link checks this before making any request.
     */
    private int medicoId=0;
    /**
     * Parsed from the detail response and used by SwitchTipoPagos to choose the payment route; it
     * is not a choice the user makes on this screen.
     */
    private int idTipoPago=0;
    //reprogramarCitas
    private String seleccionadoMedicoID="";
    /**
     * Both ids come from the detail response as strings and are parsed to int only when available
     * slots are requested.
     */
    private String seleccionadoCentroSalud="";
    /**
     * Date and slot picked in the reschedule sheet; both are reset each time the sheet opens, and
     * both must be non-empty before the request is sent.
     */
    private String seleccionadoFecha="";
    private String seleccionadoHorario="";
    //cargar horarios medicos
    private HorarioMedicoAdapter horarioMedicoAdapter;
    /**
     * Callback handed to HorarioMedicoAdapter; it stores whatever value the adapter passes in
     * seleccionadoHorario.
     */
    private HorarioMedicoInterface horarioMedicoInterface;
    private RecyclerView rv_horario;
    private TextView tv_mensaje_hora;
    /**
     * Reassigned every time their bottom sheet is inflated, so they always point at the views of
     * the most recently opened sheet.
     */
    private EditText et_fecha,et_nit,et_razonsocial;
    private ImageView iv_cerrar;
    /**
     * Text for tv_mensaje_hora: the first when the server returns an empty slot list, the second
     * after limpiarCampoHorario resets the slot area.
     */
    private static String mensajeHorarioNoDisponible = "Horarios no disponibles para la fecha seleccionada";
    private static String mensajeInicialHorario = "Seleccione una fecha";
    //ver perfil médico json
    private MedicoJson medicoJson;
    /**
     * Replaced by the list from each non-empty slot response and handed to a new
     * HorarioMedicoAdapter.
     */
    List<HorarioDisponibleCitaJson> listaHorariosMedicos = new ArrayList<>();
    /**
     * Copied from the detail response; atiende_por_llegada is later forwarded to the slot adapter
     * through PasoParametro.MEDICO, and the name is shown in tv_atiende_por_llegada_nombre.
     */
    private String atiende_por_llegada="", atiende_por_llegada_nombre="";
    private TextView tv_atiende_por_llegada_nombre;

    /**
     * Inflates R.menu.menu_vacio; returning true keeps the toolbar menu enabled, and only the home
     * item is handled below.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_vacio, menu);
        return true;
    }

    /**
     * The toolbar's home arrow leaves through onBackPressed, so it behaves the same as the system
     * back action.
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

    /**
     * getSupportActionBar is called right after setSupportActionBar, so the toolbar is the action
     * bar the home-arrow settings apply to.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detalle_cita);

        Toolbar toolbar = findViewById(R.id.tool_bar_lugaresss);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_volver);

        context = getApplicationContext();
        preferencias = new Preferencias(context);

        this.toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText("DATOS CITA");

        iniciar();
    }

    /**
     * Runs each time the activity becomes visible again, so returning from the payment, QR or map
     * screens reloads the appointment and recomputes which buttons apply.
     */
    @Override
    protected void onStart() {
        super.onStart();
        obtenerDetalleCita();
    }

    /**
     * Reads the appointment id, binds every view and hides all optional controls, leaving
     * obtenerDetalleCita to reveal those that fit the appointment's state.
     */
    private void iniciar() {
        // String concatenation turns whatever type PasoParametro.IDCITA holds into text;
        // solicitarReprograrCita later runs Integer.parseInt on it, so it must be numeric for
        // rescheduling to work.
        IdCita = ""+ PasoParametro.IDCITA;
        System.out.println(IdCita);

        // Created once here and reused by obtenerDetalleCita and the payment requests until
        // another method replaces the field.
        sweetAlertDialog = new SweetAlertDialog(this,5);

        ll_vacio = findViewById(R.id.ll_vacio);
        tv_vacio_mensaje = findViewById(R.id.tv_vacio_mensaje);

        scv_detalle_cita = findViewById(R.id.scv_detalle_cita);
        // Kept hidden until a detail response arrives, so partly filled data is never shown.
        scv_detalle_cita.setVisibility(View.GONE);

        tv_ver_perfil_medico = findViewById(R.id.tv_ver_perfil_medico);
        tv_ver_perfil_medico.setOnClickListener(this);

        tv_citaDetalle_estado_cita = findViewById(R.id.tv_citaDetalle_estado_cita);
        tv_citaDetalle_nombreDoctora = findViewById(R.id.tv_citaDetalle_nombreDoctora);
        nro_consulta = findViewById(R.id.tv_citaDetalle_nroCita);
        tv_citaDetalle_centro_salud = findViewById(R.id.tv_citaDetalle_centro_salud);
        tipo_consulta  = findViewById(R.id.tv_citaDetalle_tipo_consulta);
        tv_citaDetalle_servicio = findViewById(R.id.tv_citaDetalle_servicio);
        tv_citaDetalle_seguro = findViewById(R.id.tv_citaDetalle_seguro);
        tv_motivo = findViewById(R.id.tv_citaDetalle_motivo);
        tv_citaDetalle_paciente = findViewById(R.id.tv_citaDetalle_paciente);

        tv_citaDetalle_direccion = findViewById(R.id.tv_citaDetalle_direccion);
        tv_citaDetalle_direccion.setOnClickListener(this);
        ll_direccion_cita = findViewById(R.id.ll_direccion_cita);
        ll_direccion_cita.setVisibility(View.GONE);

        tv_citaDetalle_fecha = findViewById(R.id.tv_citaDetalle_fecha);
        tv_citaDetalle_hora = findViewById(R.id.tv_citaDetalle_hora);

        tv_citaDetalle_precio = findViewById(R.id.tv_citaDetalle_precio);
        tv_citaDetalle_precio_cubre_seguro = findViewById(R.id.tv_citaDetalle_precio_cubre_seguro);
        tv_citaDetalle_precio_paga_paciente = findViewById(R.id.tv_citaDetalle_precio_paga_paciente);
        tv_citaDetalle_tipo_pago = findViewById(R.id.tv_citaDetalle_tipo_pago);

        ll_seguros = findViewById(R.id.ll_seguros);
        ll_datos_cita_detalle_precio = findViewById(R.id.ll_datos_cita_detalle_precio);
        ll_grupo_botones = findViewById(R.id.ll_grupo_botones);
        ll_opcion_pagar = findViewById(R.id.ll_opcion_pagar);

        btnPagarCita = findViewById(R.id.btnPagarCita);
        btnPagarCita.setOnClickListener(this);
        btn_cancelar_cita = findViewById(R.id.btn_cancelar_cita);
        btn_cancelar_cita.setOnClickListener(this);
        btn_reprogramar_cita = findViewById(R.id.btn_reprogramar_cita);
        btn_reprogramar_cita.setOnClickListener(this);
        btn_descargar_cita= findViewById(R.id.btn_descargar_cita);
        btn_descargar_cita.setOnClickListener(this);

        // Every action starts hidden; the estado switch in obtenerDetalleCita makes visible only
        // those that apply to the loaded appointment.
        btn_descargar_cita.setVisibility(View.GONE);
        ll_seguros.setVisibility(View.GONE);
        ll_datos_cita_detalle_precio.setVisibility(View.GONE);
        ll_opcion_pagar.setVisibility(View.GONE);
        btn_cancelar_cita.setVisibility(View.GONE);
        btn_reprogramar_cita.setVisibility(View.GONE);

        // Starts a detail request right after the views exist, since the callback writes into
        // them.
        obtenerDetalleCita();
    }

    /**
     * Requests the appointment by IdCita and, on success, stores it in detalleCita, copies the ids
     * later actions need, formats the labels and chooses the visible buttons from estado,
     * idTipoPago, pagado and the offered payment types. Any failure inside the callback ends in
     * mostrarPantallaVacia, while a network failure opens an error dialog instead.
     */
    public void obtenerDetalleCita(){
        sweetAlertDialog.getProgressHelper().setBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        sweetAlertDialog.setTitle("Cargando cita");
        // Cancelable, so the user may close the spinner; the callback still runs and updates the
        // views when the response arrives.
        sweetAlertDialog.setCancelable(true);
        sweetAlertDialog.show();

        Call<Respuesta<VerCitasJson.Listado>> respuestaCall = Cliente.getClient().obtenerDetalleCita(new DetalleCitaPojo(IdCita));
        respuestaCall.enqueue(new Callback<Respuesta<VerCitasJson.Listado>>() {
            @Override
            public void onResponse(Call<Respuesta<VerCitasJson.Listado>> call, Response<Respuesta<VerCitasJson.Listado>> response) {

                if (response.isSuccessful()){
                    try {
                        Respuesta<VerCitasJson.Listado> respuesta = response.body();
                        if (respuesta.respuestaExitosa()){
                            detalleCita = respuesta.getData();

                            // Integer.parseInt throws NumberFormatException for a null or
                            // non-numeric id; that lands in the catch below and shows the empty
                            // screen with the exception message.
                            idTipoPago = Integer.parseInt(detalleCita.getIdTipoPago());
                            medicoId = Integer.parseInt(detalleCita.getIdMedico());
                            seleccionadoMedicoID = detalleCita.getIdMedico();
                            seleccionadoCentroSalud = detalleCita.getIdCentroSalud();

                            // The time is split on colons, and only the first two parts are shown:
                            // "14:30:00" becomes "14:30 Hrs.". A value with no colon leaves a
                            // single element, so ArrayHora[1] throws and the catch below takes
                            // over.
                            String[] ArrayHora = detalleCita.getHora().split(":");
                            // Becomes an empty string when the date cannot be parsed, so the label
                            // then reads just "Fecha: ".
                            String fechaLiteral = obtenerFechaLiteral(detalleCita.getFecha());

                            //direccion
                            if (detalleCita.getNombreModalidadCita().contains("Virtual")){
                                // Any modality name containing "Virtual" (case-sensitive) hides
                                // the address even when one is set; other modalities show it only
                                // when it is non-empty.
                                ll_direccion_cita.setVisibility(View.GONE);
                            }else if (!detalleCita.getDireccion().isEmpty()){
                                tv_citaDetalle_direccion.setText("Dirección: "+detalleCita.getDireccion());
                                ll_direccion_cita.setVisibility(View.VISIBLE);
                            }else {
                                ll_direccion_cita.setVisibility(View.GONE);
                            }

                            tv_citaDetalle_fecha.setText("Fecha: "+fechaLiteral);
                            tv_citaDetalle_hora.setText("Hora: "+ArrayHora[0]+":"+ArrayHora[1]+" Hrs. ");
                            //precios
                            tv_citaDetalle_precio.setText("Precio del servicio: "+detalleCita.getPrecioServicio()+"Bs.");
                            // Renders as "(<percentage>%): <amount> Bs." and is only visible when
                            // the patient has insurance, per the check below.
                            tv_citaDetalle_precio_cubre_seguro.setText("("
                                    +detalleCita.getPorcentajeCubreSeguro()+"%): "
                                    +detalleCita.getPrecioCubreSeguro()+" Bs.");
                            tv_citaDetalle_precio_paga_paciente.setText("Paciente paga: "
                                    +detalleCita.getPrecio()+" Bs.");
                            tv_citaDetalle_tipo_pago.setText("Método de pago: "
                                    +detalleCita.getNombreTipoPago());
                            tv_citaDetalle_nombreDoctora.setText("Dr. "+detalleCita.getMedicoNombre()+" "+detalleCita.getMedicoApellidos());
                            nro_consulta.setText("Consulta Nro. "+IdCita);
                            tv_citaDetalle_centro_salud.setText("Centro de Salud: "+detalleCita.getNombreCentroSalud());
                            tipo_consulta.setText("Modalidad: "+detalleCita.getNombreModalidadCita());
                            tv_citaDetalle_servicio.setText("Servicio: "+detalleCita.getNombreServicioMedico());
                            tv_citaDetalle_paciente.setText("Paciente: "+detalleCita.getNombrePaciente());
                            tv_citaDetalle_seguro.setText("Seguro: "+detalleCita.getNombreSeguro()+"( "+detalleCita.getNombreTipoSeguro()+")");

                            // An insurance id of "0" hides both the insurance line and the price
                            // breakdown; any other value shows both.
                            if (detalleCita.getIdSeguroPaciente().equals("0")){
                                ll_seguros.setVisibility(View.GONE);
                                ll_datos_cita_detalle_precio.setVisibility(View.GONE);
                            }else {
                                ll_seguros.setVisibility(View.VISIBLE);
                                ll_datos_cita_detalle_precio.setVisibility(View.VISIBLE);
                            }

                            ///Validar si la cita pertenece a atención por llegada:::
                            atiende_por_llegada = detalleCita.getAtencionPorLlegada();
                            ///valor 0: Cita normal:
                            ///otro valor: Atención por llegada:

                            atiende_por_llegada_nombre = detalleCita.getAtencionPorLlegadaNombre();
                            // Looked up on every successful load rather than in iniciar; the field
                            // is only used in this callback.
                            tv_atiende_por_llegada_nombre = findViewById(R.id.tv_citaDetalle_atiende_por_llegada_nombre);
                            tv_atiende_por_llegada_nombre.setText(atiende_por_llegada_nombre);

                            if (atiende_por_llegada.equals("0")){
                                    ///Cita normal:
                                tv_atiende_por_llegada_nombre.setVisibility(View.GONE);
                            }else{
                                    ///Atención por llegada:
                                tv_atiende_por_llegada_nombre.setVisibility(View.VISIBLE);
                            }

                            tv_motivo.setText("Motivo: "+detalleCita.getMotivo());

                            tv_citaDetalle_estado_cita.setText("Estado: "+detalleCita.getEstadoNombre());

                            urlDescarga=detalleCita.getUrlDescargaCitaMedica();

                            // Trimmed before parsing so surrounding spaces do not make parseInt
                            // fail; a non-numeric estado throws into the catch below and shows the
                            // empty screen.
                            int estado = Integer.parseInt(detalleCita.getEstado().trim());
                            switch (estado){
                                // State 0 offers cancel and reschedule, with no payment row and no
                                // download.
                                case 0:
                                    ll_opcion_pagar.setVisibility(View.GONE);
                                    btn_descargar_cita.setVisibility(View.GONE);
                                    btn_cancelar_cita.setVisibility(View.VISIBLE);
                                    btn_reprogramar_cita.setVisibility(View.VISIBLE);
                                    ll_grupo_botones.setVisibility(View.VISIBLE);
                                    break;

                                // State 1 always allows the download; the remaining buttons depend
                                // on the payment type and on whether the appointment is paid.
                                case 1:
                                    btn_descargar_cita.setVisibility(View.VISIBLE);
                                    // A payment type of "1" hides the whole button group; any
                                    // other type goes on to check whether the appointment is paid.
                                    if (detalleCita.getIdTipoPago().equals("1")){
                                        ll_grupo_botones.setVisibility(View.GONE);
                                    }else {
                                        // Unpaid: only cancel is offered, and the payment row
                                        // appears only if the offered payment types include one
                                        // with id "2".
                                        if (detalleCita.getPagado().equals("0")){
                                            ll_opcion_pagar.setVisibility(View.GONE);

                                            // Scans every offered type without breaking early, so
                                            // duplicate entries with id "2" just set VISIBLE
                                            // again; a list with no such id leaves the row hidden.
                                            for (int s = 0; s < detalleCita.getTiposPagos().size(); s++) {
                                                String tiposPago = detalleCita.getTiposPagos().get(s).getId();
                                                if (tiposPago.equals("2")){
                                                    ///Habilitar Boton Pagar:
                                                    ll_opcion_pagar.setVisibility(View.VISIBLE);
                                                }
                                            }

                                            //solo mostrar boton cancelar
                                            btn_cancelar_cita.setVisibility(View.VISIBLE);
                                            btn_reprogramar_cita.setVisibility(View.GONE);
                                            // The group is shown explicitly because earlier loads,
                                            // or the paid branch, may have hidden it.
                                            ll_grupo_botones.setVisibility(View.VISIBLE);
                                        }else {
                                            ll_grupo_botones.setVisibility(View.GONE);
                                        }
                                    }
                                    break;

                                // State 2 only allows the download; cancel, reschedule and payment
                                // stay inside the hidden group.
                                case 2:
                                    btn_descargar_cita.setVisibility(View.VISIBLE);
                                    ll_grupo_botones.setVisibility(View.GONE);
                                    break;

                                // Any other state, including negative numbers, hides the download
                                // and every action button.
                                default:
                                    btn_descargar_cita.setVisibility(View.GONE);
                                    ll_grupo_botones.setVisibility(View.GONE);
                                    break;
                            }

                            // Revealed only after every label and button has been set, and the
                            // empty message is hidden in case an earlier load showed it.
                            scv_detalle_cita.setVisibility(View.VISIBLE);
                            ll_vacio.setVisibility(View.GONE);

                            sweetAlertDialog.dismiss();
                        }else if (!respuesta.respuestaExitosa()){
                            // A response the server marks as unsuccessful shows its own message on
                            // the empty screen instead of the details.
                            sweetAlertDialog.dismiss();
                            mostrarPantallaVacia(respuesta.getMensaje());
                        }
                    }catch (Exception ex){
                        // Catches a null body as well as the parse and split failures above,
                        // showing the exception message on the empty screen.
                        sweetAlertDialog.dismiss();
                        mostrarPantallaVacia(ex.getMessage());
                    }
                }else {
                    // HTTP error statuses show the status message on the empty screen.
                    sweetAlertDialog.dismiss();
                    mostrarPantallaVacia(response.message());
                }
            }

            @Override
            public void onFailure(Call<Respuesta<VerCitasJson.Listado>> call, Throwable t) {
                // Network failure uses a dialog instead of the empty screen, so the views keep
                // whatever they showed before.
                sweetAlertDialog.dismiss();

                abrirDialogoError("CONEXIÓN A INTERNET", t.getMessage());
            }
        });
    }

    /**
     * Swaps the detail scroll view for the ll_vacio block and puts msg in its text; used for every
     * detail-load failure except network errors.
     */
    private void mostrarPantallaVacia(String msg){
        scv_detalle_cita.setVisibility(View.GONE);
        tv_vacio_mensaje.setText(msg);
        ll_vacio.setVisibility(View.VISIBLE);
    }

    /**
     * Parses a yyyy-MM-dd string and reformats it in Spanish; on any exception it prints the
     * message and returns the initial empty string, so callers always get a non-null result.
     */
    public String obtenerFechaLiteral(String fecha) {
        String fechaLiteral = "";
        // The formatters are created per call, so no SimpleDateFormat instance is shared between
        // calls.
        SimpleDateFormat formato = new SimpleDateFormat("yyyy-MM-dd", new Locale("es", "ES"));

        try {
            Date fechaParseada = formato.parse(fecha);
            // The output format also uses the Spanish locale, so a yyyy-MM-dd value becomes
            // "dd de <month> del yyyy" with the month name in Spanish.
            SimpleDateFormat formatoSalida = new SimpleDateFormat("dd 'de' MMMM 'del' yyyy", new Locale("es", "ES"));

            fechaLiteral = formatoSalida.format(fechaParseada);
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
        }

        return fechaLiteral;
    }

    /**
     * Dispatches the clicks of every view registered in iniciar by comparing its id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btnPagarCita:
                abrirBottonSheetFacturaDatos();
                break;
            case R.id.btn_cancelar_cita:
                cancelarCita();
                break;
            case R.id.btn_descargar_cita: //Descargar Cita médica
                // The check only needs ".pdf" to appear anywhere in the path; otherwise a toast
                // explains that the link is not yet available.
                if (!urlDescarga.trim().isEmpty() && urlDescarga.contains(".pdf")){
                    descargarPDF();
                }else {
                    Toast.makeText(context, "El enlace de descarga aún no se encuentra disponible", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_reprogramar_cita:
                abrirBottonSheetReprogramarCita();
                break;
            case R.id.tv_citaDetalle_direccion:
                // Before the first successful load detalleCita is null, and tapping the address
                // then does nothing; otherwise the appointment is passed to MapaCitaActivity
                // through PasoParametro.CITA.
                if (detalleCita != null) {
                    PasoParametro.CITA = detalleCita;
                    startActivity(new Intent(this, MapaCitaActivity.class));
                }
                break;
            case R.id.tv_ver_perfil_medico:
                // A medicoId of 0 shows an error; otherwise the profile is fetched once and the
                // cached medicoJson is reused on later taps.
                if (medicoId != 0){
                    if (medicoJson == null){
                        obtenerDatosPerfilMedico(medicoId);
                    }else{
                        showBottomSheetMedicoPerfil(medicoJson);
                    }
                }else {
                    abrirDialogoError("Perfil de Médico", "Lo sentimos, el perfil del médico no se encuentra disponible de momento.");
                }
                break;
        }
    }

    /**
     * Uses a new non-cancelable progress dialog, so the user waits for the answer; on success the
     * profile is cached in medicoJson before the sheet is shown, so the next tap skips the
     * request.
     */
    private void obtenerDatosPerfilMedico(int idMedico) {
        sweetAlertDialog = new SweetAlertDialog(this, 5);
        sweetAlertDialog.getProgressHelper().setBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        sweetAlertDialog.setTitle("Cargando");
        sweetAlertDialog.setCancelable(false);
        sweetAlertDialog.show();

        Call<Respuesta<MedicoJson>> respuestaCall = Cliente.getClient().verPerfilMedico(new MedicoIdPojo(idMedico));
        respuestaCall.enqueue(new Callback<Respuesta<MedicoJson>>() {
            @Override
            public void onResponse(Call<Respuesta<MedicoJson>> call, Response<Respuesta<MedicoJson>> response) {
                if (response.isSuccessful()){
                    try {
                        Respuesta<MedicoJson> respuesta = response.body();
                        if (respuesta.respuestaExitosa()){
                            medicoJson =  respuesta.getData();
                            sweetAlertDialog.dismiss();

                            showBottomSheetMedicoPerfil(medicoJson);
                        }else {
                            sweetAlertDialog.dismiss();
                            abrirDialogoError("Error", ""+respuesta.getMensaje());
                        }
                    }catch (Exception ex){
                        sweetAlertDialog.dismiss();
                        abrirDialogoError("Error", "Exception: "+ex.getMessage());
                    }
                }else {
                    sweetAlertDialog.dismiss();
                    abrirDialogoError("Error", "isNotSuccessful: "+response.message());
                }
            }

            @Override
            public void onFailure(Call<Respuesta<MedicoJson>> call, Throwable t) {
                sweetAlertDialog.dismiss();
                abrirDialogoError("Error", "onFailure: "+t.getMessage());
            }
        });
    }

    /**
     * Sets PasoParametro.MEDICO right before showing the sheet, which matters because
     * cargarHorarioPorMedicoFecha overwrites the same static with a MedicoJson that carries only
     * atiende_por_llegada.
     */
    private void showBottomSheetMedicoPerfil(MedicoJson medicoPojo) {
        PasoParametro.MEDICO = medicoPojo;
        MedicoPerfilBottomDialogFragment.newInstance().show(getSupportFragmentManager(), MedicoPerfilBottomDialogFragment.TAG);
    }

    /**
     * Asks the server for online-payment keys for IdCita and opens PagoOnlineActivity with them as
     * extras, while the appointment travels through PasoParametro.CITA. Only IdCita is sent, so
     * the NIT and business name typed in the invoice sheet are used only by the QR route.
     */
    public void SolicitarPagoCitaOnline(){
        sweetAlertDialog.getProgressHelper().setBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        sweetAlertDialog.setTitle("Cargando");
        sweetAlertDialog.setCancelable(false);
        sweetAlertDialog.show();

        Call<Respuesta<ConfKeyCitaJson>> rs = Cliente.getClient().solicitarPagoCitaOnline(new SolicitarPagoCitaOnlinePojo(IdCita));
        rs.enqueue(new Callback<Respuesta<ConfKeyCitaJson>>() {
            @Override
            public void onResponse(Call<Respuesta<ConfKeyCitaJson>> call, Response<Respuesta<ConfKeyCitaJson>> response) {
                if (response.isSuccessful()){
                    try {
                        Respuesta<ConfKeyCitaJson> respuesta = response.body();
                        if (respuesta.respuestaExitosa()){
                            sweetAlertDialog.dismiss();
                            PasoParametro.CITA = detalleCita;

                            Intent goCobrar = new Intent(DetalleCitaActivity.this,PagoOnlineActivity.class);
                            // The four key values are read from the same response data object, so
                            // a null data field throws into the catch below and shows an error
                            // dialog.
                            goCobrar.putExtra("MerchanId", respuesta.getData().getMerchanid());
                            goCobrar.putExtra("OrgId", respuesta.getData().getOrgid());
                            goCobrar.putExtra("FpServer", respuesta.getData().getFpserver());
                            goCobrar.putExtra("Identificador", respuesta.getData().getIdentificador());
                            goCobrar.putExtra("TipoPago", "Cita");
                            startActivity(goCobrar);
                        }else {
                            sweetAlertDialog.dismiss();
                            abrirDialogoError("Ha ocurrido un error", respuesta.getMensaje());
                        }
                    }catch (Exception ex){
                        sweetAlertDialog.dismiss();
                        abrirDialogoError("Exception", ex.getMessage());
                    }
                }else {
                    sweetAlertDialog.dismiss();
                    abrirDialogoError("Not isSuccessful", response.message());
                }
            }

            @Override
            public void onFailure(Call<Respuesta<ConfKeyCitaJson>> call, Throwable t) {
                sweetAlertDialog.dismiss();
                abrirDialogoError("onFailure", t.getMessage());
            }
        });
    }

    /**
     * Sends IdCita with the trimmed NIT and business name to obtain QR payment data, stores the
     * result in PasoParametro.PAGO_CITA_QR and opens PagoQRActivity. It reads et_nit and
     * et_razonsocial, so the invoice sheet must have been inflated first, which holds because it
     * is reached only from that sheet's button.
     */
    public void SolicitarPagoQR(){
        sweetAlertDialog.getProgressHelper().setBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        sweetAlertDialog.setTitle("Cargando");
        sweetAlertDialog.setCancelable(false);
        sweetAlertDialog.show();

        PagarCitaQRPojo pojo = new PagarCitaQRPojo(
                IdCita,
                et_nit.getText().toString().trim(),
                et_razonsocial.getText().toString().trim()
        );
        Call<Respuesta<PagoQRJson>> rs = Cliente.getClient().solicitarPagoQR(pojo);
        rs.enqueue(new Callback<Respuesta<PagoQRJson>>() {
            @Override
            public void onResponse(Call<Respuesta<PagoQRJson>> call, Response<Respuesta<PagoQRJson>> response) {
                if (response.isSuccessful()){
                    try {
                        Respuesta<PagoQRJson> respuesta = response.body();
                        if (respuesta.respuestaExitosa()){
                            sweetAlertDialog.dismiss();
                            PasoParametro.PAGO_CITA_QR = respuesta.getData();

                            // The intent is built with the application context, but it is started
                            // through the activity's startActivity, so it opens within the current
                            // task.
                            Intent goQR = new Intent(DetalleCitaActivity.this.context, PagoQRActivity.class);
                            goQR.putExtra("TipoPago", "CITA");
                            startActivity(goQR);
                        }else {
                            sweetAlertDialog.dismiss();
                            abrirDialogoError("Ha ocurrido un error", respuesta.getMensaje());
                        }
                    }catch (Exception ex){
                        sweetAlertDialog.dismiss();
                        abrirDialogoError("Exception", ex.getMessage());
                    }
                }else {
                    sweetAlertDialog.dismiss();
                    abrirDialogoError("Not isSuccessful", response.message());
                }
            }

            @Override
            public void onFailure(Call<Respuesta<PagoQRJson>> call, Throwable t) {
                sweetAlertDialog.dismiss();
                abrirDialogoError("onFailure", t.getMessage());
            }
        });
    }

    /**
     * Chooses the payment route from idTipoPago as loaded with the detail; for example, an
     * idTipoPago of 1 falls to the default branch and only shows the "method not available"
     * dialog.
     */
    public void SwitchTipoPagos() {
        switch (idTipoPago){
            case 0:
                abrirDialogoError("Método de pago", "Por favor, seleccione un método de pago disponible");
                break;
            case 2: //online
                SolicitarPagoCitaOnline();
                break;
            case 3: //QR
                SolicitarPagoQR();
                break;
            default:
                abrirDialogoError("Método de pago no disponible", "Por favor, seleccione otro método de pago");
                break;
        }
    }

    /**
     * Opens a confirmation dialog naming the appointment's date and doctor; confirming sends the
     * fixed reason "NO PODRE ASISTIR" and, on success, shows a centered toast and closes the
     * activity.
     */
    public void cancelarCita(){
        final Dialog ventana_emergente = new Dialog(this);
        ventana_emergente.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ventana_emergente.setContentView(R.layout.dialog_cancelar_cita);
        ventana_emergente.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView dialog_titulo = ventana_emergente.findViewById(R.id.dialog_titulo);
        dialog_titulo.setText("CANCELAR CITA");

        Button btnConfirmar = ventana_emergente.findViewById(R.id.confirmar_cancelar_cita);

        TextView tv_dialog_mensaje_cancelar = ventana_emergente.findViewById(R.id.dialog_mensaje_cancelar);
        // Uses the raw date from the detail, not the Spanish text that obtenerFechaLiteral
        // produces for the main screen.
        tv_dialog_mensaje_cancelar.setText("¿Desea cancelar esta Cita Médica, con fecha "+detalleCita.getFecha()+", con el Dr. "+detalleCita.getMedicoNombre()+" "+detalleCita.getMedicoApellidos()+"?");
        ImageView dialog_crear_cita_cerrar = ventana_emergente.findViewById(R.id.dialog_crear_cita_cerrar);
        dialog_crear_cita_cerrar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ventana_emergente.dismiss();
            }
        });
        btnConfirmar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This local IdCita hides the field of the same name and is parsed from
                // detalleCita.getId(), so a non-numeric id throws here, outside the callback's
                // try.
                int IdCita = Integer.parseInt(detalleCita.getId());
                Call<Respuesta<String>> respuestaCall = Cliente.getClient().cancelarCitaMedica(IdCita,"NO PODRE ASISTIR");
                respuestaCall.enqueue(new Callback<Respuesta<String>>() {
                    @Override
                    public void onResponse(Call<Respuesta<String>> call, Response<Respuesta<String>> response) {
                        if (response.isSuccessful()){
                            try {
                                Respuesta<String> respuesta = response.body();
                                if (respuesta.respuestaExitosa()){
                                    // A custom toast layout is inflated so the success message
                                    // appears centered with the app's own look rather than as a
                                    // plain toast.
                                    LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                                    View layout = inflater.inflate(R.layout.toast_cita_creada, null);
                                    TextView sms = layout.findViewById(R.id.sms);
                                    sms.setText("Cita Cancelada Exitosamente. Actualize sus citas");
                                    Toast mensaje = new Toast(DetalleCitaActivity.this);
                                    mensaje.setView(layout);
                                    mensaje.setDuration(Toast.LENGTH_LONG);
                                    mensaje.setGravity(Gravity.CENTER, 0, 0);
                                    mensaje.show();

                                    // Dismissing before finish closes the dialog window before its
                                    // activity goes away; finish then returns the user to the
                                    // previous screen.
                                    ventana_emergente.dismiss();
                                    finish();
                                }else if (!respuesta.respuestaExitosa()){
                                    // On any failure the confirmation dialog stays open, so the
                                    // user can read the error and confirm again.
                                    abrirDialogoError("AVISO", respuesta.getMensaje());
                                }
                            }catch (Exception ex){
                                abrirDialogoError("AVISO", "Exception: "+ex.getMessage());
                            }
                        }else {
                            abrirDialogoError("AVISO", "isSuccessful: "+response.message());
                        }
                    }

                    @Override
                    public void onFailure(Call<Respuesta<String>> call, Throwable t) {
                        abrirDialogoError("AVISO", "onFailure: "+t.getMessage());
                    }
                });
            }
        });

        // The dialog spans the full screen width and 98% of its height, with the product
        // truncated: a screen 1920 px tall gives (int) 1881.6 = 1881 px.
        final DisplayMetrics metrics = getResources().getDisplayMetrics();
        int ancho = metrics.widthPixels;
        int alto = metrics.heightPixels;
        ventana_emergente.getWindow().setLayout(ancho, (int) (alto * 0.98));
        ventana_emergente.show();
    }

    /**
     * Builds an error dialog with a title, a message and an Aceptar button; the positive callback
     * is empty, so accepting triggers no follow-up work, unlike abrirDialogoCorrecto.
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
                }).build();
    }

    /**
     * Builds the reschedule sheet: it resets the chosen date, slot and slot list, shows the
     * doctor's photo and name from detalleCita, loads slots whenever a date is picked and sends
     * the request only once both a date and a slot are set.
     */
    public void abrirBottonSheetReprogramarCita() {
        final BottomSheetDialog bsdReprogramarCita = new BottomSheetDialog(DetalleCitaActivity.this, R.style.BottomSheetDialogTheme);
        View vbsCitaCrear = LayoutInflater.from(getApplicationContext())
                .inflate(R.layout.bottomsheet_cita_reprogramar, (ViewGroup) findViewById(R.id.bs_contenedor_reprogramar));
        ///iniciacion
        seleccionadoHorario="";
        seleccionadoFecha="";
        listaHorariosMedicos = new ArrayList<>();

        CircleImageView imagenPerfil = vbsCitaCrear.findViewById(R.id.civ_imagen);
        TextView nombreMedico = vbsCitaCrear.findViewById(R.id.tv_nombre);
        et_fecha = vbsCitaCrear.findViewById(R.id.et_fecha);
        tv_mensaje_hora = vbsCitaCrear.findViewById(R.id.tv_mensaje_hora);
        // A new callback is created for each sheet, and the adapter built in
        // cargarHorarioPorMedicoFecha receives this instance.
        horarioMedicoInterface = new HorarioMedicoInterface() {
            @Override
            public void enviarHorarioSeleccionado(String fecha) {
                seleccionadoHorario = fecha;
            }
        };

        rv_horario = vbsCitaCrear.findViewById(R.id.rv_horarioMedico);
        iv_cerrar= vbsCitaCrear.findViewById(R.id.iv_cerrar);
        iv_cerrar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bsdReprogramarCita.dismiss();
            }
        });

        // The photo URL is BaseUrl.URL_ARCHIVOS followed by the detail's image path, resized to
        // 400x400 and center-cropped, with the app logo shown until it loads or if it fails.
        Glide.with(this)
                .load(BaseUrl.URL_ARCHIVOS+detalleCita.getImagenPerfil())
                .centerCrop()
                .dontAnimate()
                .override(400, 400)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(R.drawable.logo_medicinet)
                .into(imagenPerfil);
        nombreMedico.setText("Dr. "+detalleCita.getMedicoNombre()+" "+detalleCita.getMedicoApellidos());

        et_fecha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on today's date taken from the device calendar.
                final Calendar c = Calendar.getInstance();
                //capturo los valores del calendario
                int mes = c.get(Calendar.MONTH);
                int dia = c.get(Calendar.DAY_OF_MONTH);
                int anio = c.get(Calendar.YEAR);

                //muestro el calendario
                DatePickerDialog datepickerdialog = new DatePickerDialog(DetalleCitaActivity.this,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker datePicker, int year, int month, int day_of_month) {
                                // DatePicker months are zero-based, so one is added, and day and
                                // month are zero-padded: year, month 2 and day 5 become
                                // "yyyy-03-05", the yyyy-MM-dd form that the slot request sends.
                                int mes2 = month + 1;
                                String diaS = "" + day_of_month;
                                String mesS = "" + mes2;

                                if (day_of_month < 10) {
                                    diaS = "0" + diaS;
                                }
                                if (mes2 < 10) {
                                    mesS = "0" + mesS;
                                }

                                et_fecha.setText((year) + "-" + mesS + "-" + diaS);
                                et_fecha.setSelection(et_fecha.getText().length());
                                seleccionadoFecha = et_fecha.getText().toString().trim();
                                // Clearing first drops any slot chosen for the previous date, so
                                // an old slot cannot be sent with the new date while slots reload.
                                limpiarCampoHorario();
                                cargarHorarioPorMedicoFecha();
                            }
                        },
                        anio, mes, dia);

                // The minimum date is the current moment, so earlier days cannot be chosen in the
                // picker.
                datepickerdialog.getDatePicker().setMinDate((new Date()).getTime());
                datepickerdialog.show();
            }
        });
        Button btnAceptar = vbsCitaCrear.findViewById(R.id.btn_reprogramar);
        btnAceptar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both values are required; the slot is set only through the adapter callback and
                // is cleared by limpiarCampoHorario whenever the date changes or a slot request
                // fails.
                if (seleccionadoFecha.isEmpty() || seleccionadoHorario.isEmpty()) {
                    Toast.makeText(context, "Seleccione una fecha y un horario", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The sheet closes before the request, so the outcome appears as a dialog over the
                // detail screen.
                bsdReprogramarCita.dismiss();
                solicitarReprograrCita(); //Método para reprogramar la cita:
            }
        });
        bsdReprogramarCita.setContentView(vbsCitaCrear);
        bsdReprogramarCita.show();
    }

    /**
     * Requests the free slots for the appointment's doctor and health centre on seleccionadoFecha
     * and, when any exist, shows them in a horizontal list whose selection flows back through
     * horarioMedicoInterface. The two ids are parsed with Integer.parseInt when the request object
     * is built.
     */
    private void cargarHorarioPorMedicoFecha() {
        sweetAlertDialog = new SweetAlertDialog(this, 5);
        sweetAlertDialog.getProgressHelper().setBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        sweetAlertDialog.setTitle("Cargando horarios disponibles");
        sweetAlertDialog.setCancelable(false);
        sweetAlertDialog.show();

        Call<Respuesta<List<HorarioDisponibleCitaJson>>> respuestaCall = Cliente.getClient().obtenerHorariosDisponibleCita(
                new ObtenerHorariosDisponibleCitaPojo(
                        Integer.parseInt(seleccionadoMedicoID),
                        Integer.parseInt(seleccionadoCentroSalud),
                        seleccionadoFecha
                )
        );
        respuestaCall.enqueue(new Callback<Respuesta<List<HorarioDisponibleCitaJson>>>() {
            @Override
            public void onResponse(Call<Respuesta<List<HorarioDisponibleCitaJson>>> call, Response<Respuesta<List<HorarioDisponibleCitaJson>>> response) {

                if (response.isSuccessful()){
                    try {
                        Respuesta<List<HorarioDisponibleCitaJson>> respuesta = response.body();

                        if (respuesta.respuestaExitosa()){

                            // An empty list is a successful answer too; it hides the list and
                            // shows mensajeHorarioNoDisponible instead of raising an error.
                            if (respuesta.getData().size() > 0) {
                                // The field is then pointed at the response's own list, which the
                                // new adapter receives.
                                listaHorariosMedicos.clear();
                                listaHorariosMedicos = respuesta.getData();

                                // HorarioMedicoAdapter reads atiende_por_llegada from PasoParametro.MEDICO.
                                PasoParametro.MEDICO = new MedicoJson().withAtiendePorLlegada(atiende_por_llegada);
                                // A new adapter and layout manager are set on each load, so slots
                                // from a previous date are never mixed in.
                                horarioMedicoAdapter = new HorarioMedicoAdapter(
                                        DetalleCitaActivity.this, listaHorariosMedicos, horarioMedicoInterface
                                );
                                rv_horario.setLayoutManager(new LinearLayoutManager(DetalleCitaActivity.this, LinearLayoutManager.HORIZONTAL, false));
                                rv_horario.setAdapter(horarioMedicoAdapter);


                                sweetAlertDialog.dismiss();
                                rv_horario.setVisibility(View.VISIBLE);
                                tv_mensaje_hora.setVisibility(View.GONE);
                            }else {
                                sweetAlertDialog.dismiss();
                                rv_horario.setVisibility(View.GONE);

                                tv_mensaje_hora.setText(mensajeHorarioNoDisponible);
                                tv_mensaje_hora.setVisibility(View.VISIBLE);
                            }
                        }else if (!respuesta.respuestaExitosa()){
                            // The reset hides the list and sets the initial message, which the
                            // server's message then replaces.
                            limpiarCampoHorario();

                            sweetAlertDialog.dismiss();
                            tv_mensaje_hora.setText(respuesta.getMensaje());
                        }
                    }catch (Exception ex){
                        // The exception, HTTP-error and network-failure paths all reset the slot
                        // area, so no slot from an earlier load can remain selected.
                        limpiarCampoHorario();

                        sweetAlertDialog.dismiss();
                        abrirDialogoError("Exception", ex.getMessage());
                    }
                }else {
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
     * Clears the selected slot both here and in the shared PasoParametro.HORACITA, hides the slot
     * list and shows the initial prompt text.
     */
    private void limpiarCampoHorario() {
        PasoParametro.HORACITA="";
        seleccionadoHorario="";

        rv_horario.setVisibility(View.GONE);

        tv_mensaje_hora.setText(mensajeInicialHorario);
        tv_mensaje_hora.setVisibility(View.VISIBLE);
    }

    /**
     * Sends the new date and slot for IdCita; on success it clears PasoParametro.HORACITA and
     * opens a success dialog whose Aceptar reloads the detail. A non-numeric IdCita makes
     * Integer.parseInt throw before the request is built.
     */
    private void solicitarReprograrCita() {
        sweetAlertDialog = new SweetAlertDialog(this, 5);
        sweetAlertDialog.getProgressHelper().setBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        sweetAlertDialog.setTitle("Solicitando");
        sweetAlertDialog.setCancelable(true);
        sweetAlertDialog.show();

        ReprogramarCitaPojo pojo = new ReprogramarCitaPojo(
                Integer.parseInt(IdCita),
                seleccionadoFecha,
                seleccionadoHorario
        );
        Call<Respuesta<String>> respuestaCall = Cliente.getClient().reprogramarCita(pojo);
        respuestaCall.enqueue(new Callback<Respuesta<String>>() {
            @Override
            public void onResponse(Call<Respuesta<String>> call, Response<Respuesta<String>> response) {
                if (response.isSuccessful()){
                    try {
                        Respuesta<String> respuesta = response.body();
                        if (respuesta.respuestaExitosa()){
                            sweetAlertDialog.dismiss();
                            PasoParametro.HORACITA="";

                            // The server's message becomes the upper-cased title, with an empty
                            // body.
                            abrirDialogoCorrecto(
                                    respuesta.getMensaje().toUpperCase(),
                                    ""
                            );
                        }else if (!respuesta.respuestaExitosa()){
                            sweetAlertDialog.dismiss();
                            abrirDialogoError("Mensaje", respuesta.getMensaje());
                        }
                    }catch (Exception ex){
                        sweetAlertDialog.dismiss();
                        abrirDialogoError("Error", "Exception "+ex.getMessage());
                    }
                }else {
                    sweetAlertDialog.dismiss();
                    abrirDialogoError("Error", "Is Not Successful "+response.message());
                }
            }

            @Override
            public void onFailure(Call<Respuesta<String>> call, Throwable t) {
                sweetAlertDialog.dismiss();
                abrirDialogoError("CONEXIÓN A INTERNET", t.getMessage());
            }
        });
    }

    /**
     * Success dialog that cannot be dismissed by tapping outside, so the user must press Aceptar,
     * and that press reloads the appointment so the screen shows the new date, time and buttons.
     */
    public void abrirDialogoCorrecto(String titulo, String mensaje){
        new DialogDefault.Builder(this)
                .setTitle(titulo)
                .setMessage(mensaje)
                .setPositiveBtnText("Aceptar")
                .setIcon(R.drawable.ic_correcto_check, Icon.Visible)
                .setAnimation(Animacion.POP)
                .isCancellable(false)
                .OnPositiveClicked(new DialogDefaultInterface() {
                    @Override
                    public void OnClick() {
                        obtenerDetalleCita();
                    }
                }).build();
    }

    /**
     * Builds the invoice sheet, prefills the NIT and business name from Preferencias and, once
     * both fields are non-empty, closes the sheet and continues with SwitchTipoPagos.
     */
    public void abrirBottonSheetFacturaDatos() {
        final BottomSheetDialog bsdFactura = new BottomSheetDialog(DetalleCitaActivity.this, R.style.BottomSheetDialogTheme);
        View vbsUsuarioLugar = LayoutInflater.from(getApplicationContext())
                .inflate(R.layout.bottomsheet_factura_datos, (ViewGroup) findViewById(R.id.bs_contenedor_facturacion));
        et_nit = vbsUsuarioLugar.findViewById(R.id.et_nit);
        et_razonsocial = vbsUsuarioLugar.findViewById(R.id.et_razonsocial);

        // The stored values only prefill the fields; edits made here are not written back to
        // Preferencias by this code.
        et_nit.setText(preferencias.getPacienteNit());
        et_razonsocial.setText(preferencias.getPacienteRazonSocial());
        iv_cerrar= vbsUsuarioLugar.findViewById(R.id.iv_cerrar);
        iv_cerrar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bsdFactura.dismiss();
            }
        });
        Button btnAceptar = vbsUsuarioLugar.findViewById(R.id.btn_pagar_cita);
        btnAceptar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!datosEnBlancoRegistro()){
                    bsdFactura.dismiss();
                    SwitchTipoPagos(); //Pagar cita según el tipo de pago
                }
            }
        });
        bsdFactura.setContentView(vbsUsuarioLugar);
        bsdFactura.show();
    }

    /**
     * Returns true when a field is missing; NIT is checked first, so only one error is shown at a
     * time, and the check reads the untrimmed text.
     */
    private boolean datosEnBlancoRegistro() {
        et_nit.setError(null);
        et_razonsocial.setError(null);
        if (et_nit.getText().toString().isEmpty()) {
            et_nit.setError("Por favor, introduzca su NIT");
            return true;
        } else if (et_razonsocial.getText().toString().isEmpty()) {
            et_razonsocial.setError("Por favor, introduzca su Razón Social");
            return true;
        }
        return false;
    }

    /**
     * Queues the appointment PDF with the system DownloadManager into
     * Downloads/Medicinets/CitasMedicas, named after the appointment id: id 42 gives
     * CitaMedica_nro42.pdf. The URL joins BaseUrl.URL_ARCHIVOS with the detail's download path,
     * the same value onClick checked through urlDescarga.
     */
    public void descargarPDF(){
        String nombreArchivo = "CitaMedica_nro" + detalleCita.getId();

        String urlCompleta= BaseUrl.URL_ARCHIVOS+detalleCita.getUrlDescargaCitaMedica();

        if (!urlCompleta.trim().isEmpty()){
            try {
                // DownloadManager performs the transfer in the background and posts a notification
                // that stays after completion; the id returned by enqueue is not kept, so this
                // screen does not follow the download.
                DownloadManager downloadManager = (DownloadManager) getApplicationContext().getSystemService(Context.DOWNLOAD_SERVICE);
                DownloadManager.Request request   = new DownloadManager.Request(Uri.parse(urlCompleta));
                request.setTitle("Descargando "+nombreArchivo);
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,  "Medicinets/CitasMedicas/"+nombreArchivo+".pdf");
                downloadManager.enqueue(request);
                Toast.makeText(getApplicationContext(), "Descargando "+nombreArchivo+" en la carpeta de Descargas/Medicinets/CitasMedicas",
                        Toast.LENGTH_LONG).show();
            }catch (Exception ex){
                abrirDialogoError("Exception", ex.getMessage());
            }
        }else {
            abrirDialogoError("Mensaje", "Documento no disponible, intente luego");
        }
    }
}
