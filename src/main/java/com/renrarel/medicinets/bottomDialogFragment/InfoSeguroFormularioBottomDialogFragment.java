/*
 * Shows a bottom-sheet form that collects one insured person's data for a product, prefilled from
 * a shared InfoFormProd item and, where that item has no value, from the stored patient
 * preferences. iniciar reads its inputs from static fields on PasoParametro, fills the EditTexts,
 * and then habilitarVistas labels and reveals the rows that the form definition asks for. Tapping
 * a selector field opens a list dialog: CI extensions come from a fixed list, gender and marital
 * status from options embedded in the form definition, and cities and clinics from two Retrofit
 * calls. On save, VerificarCamposVacios copies every field back into the info_ strings and checks
 * the required rows and the minimum age. Only when that passes are all values handed to the
 * RegistrarInfoSeguroInterface and the sheet dismissed.
 */
package com.renrarel.medicinets.bottomDialogFragment;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.renrarel.medicinets.R;
import com.renrarel.medicinets.dialog_alert.Animacion;
import com.renrarel.medicinets.dialog_alert.DialogDefault;
import com.renrarel.medicinets.dialog_alert.DialogDefaultInterface;
import com.renrarel.medicinets.dialog_alert.Icon;
import com.renrarel.medicinets.interfaces.RegistrarInfoSeguroInterface;
import com.renrarel.medicinets.json.CiudadJson;
import com.renrarel.medicinets.json.ListadoProductoJson;
import com.renrarel.medicinets.json.SAClinicasPorCiudadJson;
import com.renrarel.medicinets.pojo.CiudadIdPojo;
import com.renrarel.medicinets.pojo.ProductoIdPojo;
import com.renrarel.medicinets.retrofit.Cliente;
import com.renrarel.medicinets.retrofit.Respuesta;
import com.renrarel.medicinets.utilis.DeteccionInternet;
import com.renrarel.medicinets.utilis.InfoFormProd;
import com.renrarel.medicinets.utilis.PasoParametro;
import com.renrarel.medicinets.utilis.Preferencias;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import androidx.core.content.ContextCompat;

/**
 * Acts as the click listener for the close icon, the save button and six picker fields. onClick
 * branches on the view id, so any new clickable view needs both setOnClickListener(this) in
 * iniciar and a matching case there. Form state lives in instance fields and is rebuilt from
 * PasoParametro and preferences each time iniciar runs.
 */
public class InfoSeguroFormularioBottomDialogFragment extends BottomSheetDialogFragment implements View.OnClickListener{

    public static final String TAG = "ActionBottomDialog";
    /**
     * Row containers, one per form field, which habilitarVistas makes visible when the form
     * definition requests that field. The CI extension is shown through et_ci_extencion directly
     * rather than through a row container.
     */
    private LinearLayout ll_nombre,ll_appaterno,ll_apmaterno,ll_fecha_nacimiento,ll_ci,ll_genero,
            ll_estado_civil,ll_ocupacion,ll_direccion,ll_num_celular,ll_correo_electronico,
            ll_razonsocial,ll_nit,ll_ciudad,ll_clinica,ll_ci_extencion;
    private ImageView iv_cerrar;
    /**
     * Input fields bound in iniciar. Six of them (birth date, CI extension, gender, marital
     * status, city, clinic) are filled by picker dialogs opened from onClick.
     * VerificarCamposVacios reads all of them back, trimmed, when the user saves.
     */
    private EditText et_nombre,et_appaterno,et_apmaterno,et_fecha_nacimiento,et_ci,et_genero,
            et_estado_civil,et_ocupacion,et_direccion,et_num_celular,et_correo_electronico,
            et_razonsocial,et_nit,et_ciudad,et_clinica,et_ci_extencion;
    /**
     * Label views that habilitarVistas fills with each field's title, with " *" appended when the
     * field is obligatory.
     */
    private TextView tv_nombre,tv_appaterno,tv_apmaterno,tv_fecha_nacimiento,tv_ci,tv_genero,
            tv_estado_civil,tv_ocupacion,tv_direccion,tv_num_celular,tv_correo_electronico,
            tv_razonsocial,tv_nit,tv_ciudad,tv_clinica,tv_ci_extencion;
    private Button btn_guardar_info_seguro_registro;
    /**
     * Receiver of the saved values, taken from PasoParametro in iniciar; enviarRegistro is called
     * on it once per successful save, right before the sheet is dismissed.
     */
    private RegistrarInfoSeguroInterface seguroInterface;
    /**
     * Progress dialog shown while cities or clinics load. The abrirDialogo methods replace it with
     * a new instance, so each load shows and dismisses whichever instance the field holds at that
     * moment.
     */
    private SweetAlertDialog sweetAlertDialog;
    /**
     * Working copy of the form values. They are seeded in iniciar from the item and the
     * preferences, shown in the EditTexts, and overwritten from those EditTexts by
     * VerificarCamposVacios just before sending. Typed edits therefore only reach these fields at
     * save time.
     */
    private String info_nombre = "", info_ap_paterno = "",info_ap_materno= "",info_fecha_nacimiento= "",info_ci= "",
            info_ci_ext = "",info_genero= "",info_estado_civil= "",info_ocupacion= "",info_direccion= "",info_num_celular= "",
            info_correo= "",info_factura_nombre= "",info_factura_nit= "",info_nombre_ciudad= "",info_nombre_clinica= "";
    /**
     * Ids of the chosen city and clinic, where 0 means none and makes a required city or clinic
     * check fail. Unlike the strings above, these ids come from the pickers or defaults, never
     * from the views. info_posicion is passed back unchanged from the item, and
     * info_edad_min_permitida is the lower age bound checked on save.
     */
    private int info_id_ciudad = 0,info_id_clinica = 0,info_posicion = 0,info_edad_min_permitida = 1;
    private Context context;
    private InfoFormProd infoSeguro;
    private Preferencias preferencias;
    /**
     * Date the birth-date picker opens on. It starts at today, is replaced by the patient's stored
     * birthday in iniciar when the item has no date, and then by each date the user picks. mes is
     * zero-based, as Calendar.MONTH and DatePickerDialog use it.
     */
    private final Calendar c = Calendar.getInstance();
    private int mes = c.get(Calendar.MONTH);
    private int dia = c.get(Calendar.DAY_OF_MONTH);
    private int anio = c.get(Calendar.YEAR);
    private AlertDialog alertDialogExtencion,alertDialogGenero,alertDialogEstadoCivil;
    private AlertDialog alertDialogCiudad,alertDialogClinica;
    /**
     * Parallel lists: position i of a name list and of its id list describe the same entry, so a
     * dialog click handler can map the tapped row back to its id. The two lists of a pair must
     * always be cleared and filled together.
     */
    private List<String> listadoCiudades = new ArrayList<>();
    private List<Integer> listadoCiudadesId = new ArrayList<>();
    private List<String> listadoClinicas = new ArrayList<>();
    private List<Integer> listadoClinicasId = new ArrayList<>();
    private List<String> listadoExtencion = new ArrayList<>();
    private List<String> listadoGenero = new ArrayList<>();
    /**
     * Shared by the gender and marital-status dialogs. Each refill clears both lists, so they only
     * ever hold the options of the dialog opened most recently.
     */
    private List<String> listadoOpciones = new ArrayList<>();
    private List<Integer> listadoOpcionesId = new ArrayList<>();
    private List<String> listadoEstadoCivil = new ArrayList<>();
    /**
     * Form definition entries. Each has an id string from "1" to "16" naming a field, plus
     * SolicitarDato and Obligatorio flags that the code compares with "1". Their order also
     * matters, because the gender and marital-status options are read by position.
     */
    List<ListadoProductoJson.InfoFormulario> formulario;
    /**
     * Set in iniciar for two specific product ids. When true, picking a city resets the clinic
     * choice and fetches the clinics of the new city right away.
     */
    private boolean esProductoAlianza = false;

    /**
     * Takes no arguments, because the sheet's inputs travel through static fields on
     * PasoParametro. Those fields must be set before the sheet is shown, since iniciar reads them
     * when the view is created.
     */
    public static InfoSeguroFormularioBottomDialogFragment newInstance() {
        return new InfoSeguroFormularioBottomDialogFragment();
    }

    /**
     * Registers the show listener before returning the view. Once the dialog appears, the listener
     * forces its bottom sheet to STATE_EXPANDED instead of the collapsed peek height.
     * requireNonNull throws if no dialog exists yet.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        (Objects.requireNonNull(getDialog())).setOnShowListener(dialog -> {
            BottomSheetDialog dialog1 = (BottomSheetDialog) dialog;
            // design_bottom_sheet is the Material library's id for the sheet container inside a
            // BottomSheetDialog, which is what BottomSheetBehavior.from needs.
            FrameLayout bottomSheet =  dialog1.findViewById(R.id.design_bottom_sheet);
            BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
        });
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.bottomsheet_info_seguro_agregar, container, false);
        return view;

    }
    /**
     * context and preferencias are set before iniciar because every later dialog, adapter and
     * preference lookup in this class uses them.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        context = getContext();
        preferencias = new Preferencias(context);
        iniciar(view);
    }
    /**
     * The order of steps matters. Values are loaded and defaulted first, then views are bound and
     * filled, then the fixed lists are built, and finally habilitarVistas labels and reveals the
     * rows.
     */
    private void iniciar(View view) {
        // This progress dialog serves the first city or clinic load. The abrirDialogo methods
        // later swap in fresh instances.
        sweetAlertDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
        sweetAlertDialog.getProgressHelper().setBarColor(ContextCompat.getColor(context, R.color.colorPrimary));

        iv_cerrar = view.findViewById(R.id.iv_cerrar);
        iv_cerrar.setOnClickListener(this);

        btn_guardar_info_seguro_registro = view.findViewById(R.id.btn_guardar_info_seguro_registro);
        btn_guardar_info_seguro_registro.setOnClickListener(this);

        // Only the references are read here. Reassigning these PasoParametro statics after the
        // sheet opens does not change what this instance uses.
        seguroInterface = PasoParametro.REGISTRAR_INFO_SEGURO_INTERFACE;//pasamos al fragmento que abrio para poder enviar los datos
        formulario = PasoParametro.INFO_FORMULARIO_PRODUCTO;
        infoSeguro = PasoParametro.INFO_SEGURO_ITEM;

        // These two product ids are the only ones that turn on the clinic reset and reload after a
        // city pick in abrirDialogoCiudad.
        if(infoSeguro.getId_producto() ==  67 || infoSeguro.getId_producto() ==  1240){
            esProductoAlianza = true;
        }
        // Every item value is copied into the working fields. The isEmpty checks below rely on the
        // string getters returning non-null values.
        info_nombre = infoSeguro.getInfo_nombre();
        info_ap_paterno = infoSeguro.getInfo_appaterno();
        info_ap_materno = infoSeguro.getInfo_apmaterno();
        info_ci = infoSeguro.getInfo_ci();
        info_fecha_nacimiento = infoSeguro.getInfo_fecha_nacimiento();
        info_correo = infoSeguro.getInfo_correo();
        info_id_ciudad = infoSeguro.getInfo_id_ciudad();
        info_nombre_ciudad = infoSeguro.getInfo_ciudad();
        info_id_clinica = infoSeguro.getInfo_id_clinica();
        info_nombre_clinica = infoSeguro.getInfo_clinica();
        info_posicion = infoSeguro.getPosicion();
        info_ci_ext = infoSeguro.getInfo_ci_ext();
        info_genero = infoSeguro.getInfo_genero();
        info_estado_civil = infoSeguro.getInfo_estado_civil();
        info_num_celular = infoSeguro.getInfo_celular();
        info_direccion = infoSeguro.getInfo_dir_particular();
        info_ocupacion = infoSeguro.getInfo_ocupacion();
        info_factura_nombre = infoSeguro.getInfo_factura_nombre();
        info_factura_nit = infoSeguro.getInfo_factura_nit();
        info_edad_min_permitida = infoSeguro.getInfo_edad_min_permitida();

        // When the item has no birth date, the patient's stored birthday is used both as the field
        // text and as the picker's start date. It must be in year-month-day form separated by '-':
        // a month part "07" becomes mes 6, because the picker counts months from zero. A value
        // with fewer than three parts, or with non-numeric parts, throws here.
        if(info_fecha_nacimiento.isEmpty()){
            info_fecha_nacimiento = preferencias.getPacienteFechaCumple();
            String[] separar = preferencias.getPacienteFechaCumple().split("-");
            dia = Integer.parseInt(separar[2]);
            mes = Integer.parseInt(separar[1])-1;
            anio = Integer.parseInt(separar[0]);
        }
        // Each empty contact or billing value falls back to the matching patient preference, so
        // values already on the item always win over the preferences.
        if(info_correo.isEmpty()){
            info_correo = preferencias.getPacienteCorreo();//correo de usuario
        }
        // An id of 0 means no city is set yet, so the patient's city id and name are used instead.
        // The id is parsed from a preference string and throws if that string is not numeric. The
        // clinic gets no such default.
        if(info_id_ciudad == 0){
            info_id_ciudad = Integer.parseInt(preferencias.getPacienteCiudadId());
            info_nombre_ciudad = preferencias.getPacienteNombreCiudad();
        }
        if(info_num_celular.isEmpty()){
            info_num_celular = preferencias.getPacienteCelular();//celular de usuario
        }
        if(info_factura_nombre.isEmpty()){
            info_factura_nombre = preferencias.getPacienteRazonSocial();
        }
        if(info_factura_nit.isEmpty()){
            info_factura_nit = preferencias.getPacienteNit();
        }

        // Rows, labels and inputs are looked up once here. habilitarVistas, onClick and
        // VerificarCamposVacios all depend on these references being bound before they run.
        ll_nombre = view.findViewById(R.id.ll_nombre);
        ll_appaterno = view.findViewById(R.id.ll_appaterno);
        ll_apmaterno = view.findViewById(R.id.ll_apmaterno);
        ll_fecha_nacimiento = view.findViewById(R.id.ll_fecha_nacimiento);
        ll_ci = view.findViewById(R.id.ll_ci);
        ll_genero = view.findViewById(R.id.ll_genero);
        ll_estado_civil = view.findViewById(R.id.ll_estado_civil);
        ll_ocupacion = view.findViewById(R.id.ll_ocupacion);
        ll_direccion = view.findViewById(R.id.ll_direccion);
        ll_num_celular = view.findViewById(R.id.ll_num_celular);
        ll_correo_electronico = view.findViewById(R.id.ll_correo_electronico);
        ll_razonsocial = view.findViewById(R.id.ll_razonsocial);
        ll_nit = view.findViewById(R.id.ll_nit);
        ll_ciudad = view.findViewById(R.id.ll_ciudad);
        ll_clinica = view.findViewById(R.id.ll_clinica);

        tv_nombre = view.findViewById(R.id.tv_nombre);
        tv_appaterno = view.findViewById(R.id.tv_appaterno);
        tv_apmaterno = view.findViewById(R.id.tv_apmaterno);
        tv_fecha_nacimiento = view.findViewById(R.id.tv_fecha_nacimiento);
        tv_ci = view.findViewById(R.id.tv_ci);
        tv_genero = view.findViewById(R.id.tv_genero);
        tv_estado_civil = view.findViewById(R.id.tv_estado_civil);
        tv_ocupacion = view.findViewById(R.id.tv_ocupacion);
        tv_direccion = view.findViewById(R.id.tv_direccion);
        tv_num_celular = view.findViewById(R.id.tv_num_celular);
        tv_correo_electronico = view.findViewById(R.id.tv_correo_electronico);
        tv_razonsocial = view.findViewById(R.id.tv_razonsocial);
        tv_nit = view.findViewById(R.id.tv_nit);
        tv_ciudad = view.findViewById(R.id.tv_ciudad);
        tv_clinica = view.findViewById(R.id.tv_clinica);

        et_nombre = view.findViewById(R.id.et_nombre);
        et_appaterno = view.findViewById(R.id.et_appaterno);
        et_apmaterno = view.findViewById(R.id.et_apmaterno);
        et_fecha_nacimiento = view.findViewById(R.id.et_fecha_nacimiento);
        et_ci = view.findViewById(R.id.et_ci);
        et_ci_extencion = view.findViewById(R.id.et_ci_extencion);
        et_genero = view.findViewById(R.id.et_genero);
        et_estado_civil = view.findViewById(R.id.et_estado_civil);
        et_ocupacion = view.findViewById(R.id.et_ocupacion);
        et_direccion = view.findViewById(R.id.et_direccion);
        et_num_celular = view.findViewById(R.id.et_num_celular);
        et_correo_electronico = view.findViewById(R.id.et_correo_electronico);
        et_razonsocial = view.findViewById(R.id.et_razonsocial);
        et_nit = view.findViewById(R.id.et_nit);
        et_ciudad = view.findViewById(R.id.et_ciudad);
        et_clinica = view.findViewById(R.id.et_clinica);

        // Because the EditTexts start with the defaulted values, VerificarCamposVacios reads those
        // defaults back unless the user changes them.
        et_nombre.setText(info_nombre);
        et_appaterno.setText(info_ap_paterno);
        et_apmaterno.setText(info_ap_materno);
        et_fecha_nacimiento.setText(info_fecha_nacimiento);
        et_ci.setText(info_ci);
        et_ci_extencion.setText(info_ci_ext);
        et_genero.setText(info_genero);
        et_estado_civil.setText(info_estado_civil);
        et_ocupacion.setText(info_ocupacion);
        et_direccion.setText(info_direccion);
        et_num_celular.setText(info_num_celular);
        et_correo_electronico.setText(info_correo);
        et_razonsocial.setText(info_factura_nombre);
        et_nit.setText(info_factura_nit);
        et_ciudad.setText(info_nombre_ciudad);
        et_clinica.setText(info_nombre_clinica);

        // Tapping any of these six fields opens a picker, and the picker's click handler writes
        // the chosen text into the field.
        et_fecha_nacimiento.setOnClickListener(this);
        et_ciudad.setOnClickListener(this);
        et_clinica.setOnClickListener(this);
        et_ci_extencion.setOnClickListener(this);
        et_estado_civil.setOnClickListener(this);
        et_genero.setOnClickListener(this);

        // The fixed lists must be filled before any picker can open, and habilitarVistas must run
        // after the views are bound because it writes into them.
        cargarDatosDeLosSpiner();
        habilitarVistas();
    }

    /**
     * For each form entry, builds the label from its title, adds " *" when Obligatorio is "1", and
     * shows the matching row when SolicitarDato is "1". For example, an entry with id "5", title
     * "CI" and both flags "1" sets tv_ci to "CI *" and makes ll_ci visible. Ids outside 1 to 16
     * are ignored, and rows are never hidden here, so any starting visibility comes from the
     * layout.
     */
    private void habilitarVistas(){
        String textoCompleto = "";
        for(int i = 0;i < formulario.size();i++){
            textoCompleto = formulario.get(i).getTitulo();

            if(formulario.get(i).getObligatorio().equals("1")){
                textoCompleto += " *";
            }
            // Entry ids are matched as strings, so an id sent as "05" or with spaces matches no
            // case.
            switch(formulario.get(i).getId()){
                case "1":
                    if(formulario.get(i).getSolicitarDato().equals("1")){
                        tv_nombre.setText(textoCompleto);
                        ll_nombre.setVisibility(View.VISIBLE);
                    }
                    break;
                case "2":
                    if(formulario.get(i).getSolicitarDato().equals("1")){
                        tv_appaterno.setText(textoCompleto);
                        ll_appaterno.setVisibility(View.VISIBLE);
                    }
                    break;
                case "3":
                    if(formulario.get(i).getSolicitarDato().equals("1")){
                        tv_apmaterno.setText(textoCompleto);
                        ll_apmaterno.setVisibility(View.VISIBLE);
                    }
                    break;
                case "4":
                    if(formulario.get(i).getSolicitarDato().equals("1")){
                        tv_fecha_nacimiento.setText(textoCompleto);
                        ll_fecha_nacimiento.setVisibility(View.VISIBLE);
                    }
                    break;
                case "5":
                    if(formulario.get(i).getSolicitarDato().equals("1")){
                        tv_ci.setText(textoCompleto);
                        ll_ci.setVisibility(View.VISIBLE);
                    }
                    break;
                case "6":
                    if(formulario.get(i).getSolicitarDato().equals("1")){
                        // The CI extension has no label view; its label goes into the hint of
                        // et_ci_extencion, and the field itself is made visible.
                        et_ci_extencion.setHint(textoCompleto);
                        et_ci_extencion.setVisibility(View.VISIBLE);
                    }
                    break;
                case "7":
                    if(formulario.get(i).getSolicitarDato().equals("1")){
                        tv_genero.setText(textoCompleto);
                        ll_genero.setVisibility(View.VISIBLE);
                    }
                    break;
                case "8":
                    if(formulario.get(i).getSolicitarDato().equals("1")){
                        tv_estado_civil.setText(textoCompleto);
                        ll_estado_civil.setVisibility(View.VISIBLE);
                    }
                    break;
                case "9":
                    if(formulario.get(i).getSolicitarDato().equals("1")){
                        tv_ocupacion.setText(textoCompleto);
                        ll_ocupacion.setVisibility(View.VISIBLE);
                    }
                    break;
                case "10":
                    if(formulario.get(i).getSolicitarDato().equals("1")){
                        tv_direccion.setText(textoCompleto);
                        ll_direccion.setVisibility(View.VISIBLE);
                    }
                    break;
                case "11":
                    if(formulario.get(i).getSolicitarDato().equals("1")){
                        tv_num_celular.setText(textoCompleto);
                        ll_num_celular.setVisibility(View.VISIBLE);
                    }
                    break;
                case "12":
                    if(formulario.get(i).getSolicitarDato().equals("1")){
                        tv_correo_electronico.setText(textoCompleto);
                        ll_correo_electronico.setVisibility(View.VISIBLE);
                    }
                    break;
                // Id 13 maps to the NIT row and id 14 to the billing-name row, the same mapping
                // VerificarCamposVacios uses.
                case "13":
                    if(formulario.get(i).getSolicitarDato().equals("1")){
                        tv_nit.setText(textoCompleto);
                        ll_nit.setVisibility(View.VISIBLE);
                    }
                    break;
                case "14":
                    if(formulario.get(i).getSolicitarDato().equals("1")){
                        tv_razonsocial.setText(textoCompleto);
                        ll_razonsocial.setVisibility(View.VISIBLE);
                    }
                    break;
                case "15":
                    if(formulario.get(i).getSolicitarDato().equals("1")){
                        tv_ciudad.setText(textoCompleto);
                        ll_ciudad.setVisibility(View.VISIBLE);
                    }
                    break;
                case "16":
                    if(formulario.get(i).getSolicitarDato().equals("1")){
                        tv_clinica.setText(textoCompleto);
                        ll_clinica.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    }

    /**
     * Appends to the lists rather than replacing them, so a second call would duplicate every
     * entry; iniciar calls it once. These fixed lists back ListarEextenciones, ListarGenero and
     * ListarEstadoCivil, while the form-driven gender and marital-status dialogs use the
     * definition's options.
     */
    private void cargarDatosDeLosSpiner(){
        listadoExtencion.add("SC");
        listadoExtencion.add("LP");
        listadoExtencion.add("TJ");
        listadoExtencion.add("CH");
        listadoExtencion.add("CB");
        listadoExtencion.add("OR");
        listadoExtencion.add("PT");
        listadoExtencion.add("BE");
        listadoExtencion.add("PD");

        listadoGenero.add("MASCULINO");
        listadoGenero.add("FEMENINO");

        listadoEstadoCivil.add("SOLTERO(A)");
        listadoEstadoCivil.add("CASADO(A)");
        listadoEstadoCivil.add("DIVORCIADO(A)");
        listadoEstadoCivil.add("CONCUBINO(A)");
    }
    /**
     * Used by both network calls for server-side failures. It shows the server message, HTTP
     * status text or exception message in a cancellable dialog whose Aceptar handler is empty.
     */
    public void abrirDialogoError(String titulo,String mensaje){
        new DialogDefault.Builder(getActivity())
                .setMessage(mensaje)
                .setPositiveBtnText("Aceptar")
                .setAnimation(Animacion.POP)
                .isCancellable(true)
                .OnPositiveClicked(() -> {

                })
                .build();
    }

    /**
     * Save only sends and dismisses when VerificarCamposVacios returns true; otherwise the sheet
     * stays open with the failing field flagged. The clinic field reuses the list already held
     * when it has entries, and only asks the server when that list is empty.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_cerrar:
                dismiss();
                break;
            case R.id.btn_guardar_info_seguro_registro:
                if(VerificarCamposVacios()){
                    // The argument order must match RegistrarInfoSeguroInterface.enviarRegistro.
                    // Most parameters are Strings, so swapping two of them still compiles, and
                    // positions need checking when this call is edited.
                    seguroInterface.enviarRegistro(info_nombre,info_ap_paterno,info_ap_materno,
                            info_ci,info_fecha_nacimiento,info_correo,info_id_ciudad,info_nombre_ciudad,
                            info_id_clinica,info_nombre_clinica,info_posicion,info_ci_ext,info_genero,
                            info_estado_civil,info_num_celular,info_ocupacion,info_factura_nombre,info_factura_nit,
                            info_direccion);
                    dismiss();
                }
                break;
            case R.id.et_ci_extencion:
                ListarEextenciones();
                break;
            case R.id.et_genero:
                ListarGeneroDelFormulario();
                break;
            case R.id.et_estado_civil:
                ListarEstadoCivilDelFormulario();
                break;
            case R.id.et_fecha_nacimiento:
                fechaNacimiento();
                break;
            case R.id.et_ciudad:
                listarCiudades();
                break;
            case R.id.et_clinica:
                // For alliance products, abrirDialogoCiudad empties this list after each city
                // pick, which forces a fresh fetch for the new city on the next tap.
                if(listadoClinicas.size() > 0){
                    abrirDialogoClinica();
                }else{
                    listarClinicas();
                }
                break;
        }
    }
    //METODO ANTIGUO
    private void ListarEstadoCivil() {
        // setCancelable(false) means the dialog only closes through a row tap or CANCELAR. Both
        // handlers dismiss it through the stored alertDialogEstadoCivil reference, which is
        // assigned from show() before any tap can happen.
        alertDialogEstadoCivil = new AlertDialog.Builder(context)
                .setTitle("Seleccione su estado civil:")
                .setCancelable(false)
                .setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, listadoEstadoCivil),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int pos) {
                                et_estado_civil.setText(listadoEstadoCivil.get(pos));
                                et_estado_civil.setSelection(et_estado_civil.getText().length()); //mover cursor hasta el final del texto
                                alertDialogEstadoCivil.dismiss();
                            }
                        })
                .setNegativeButton("CANCELAR", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        alertDialogEstadoCivil.dismiss();
                    }
                })
                .show();
    }
    //METODO ANTIGUO
    private void ListarGenero() {
        // Same pattern as ListarEstadoCivil, over the fixed listadoGenero. Only the field text
        // changes; no id is stored.
        alertDialogGenero = new AlertDialog.Builder(context)
                .setTitle("Seleccione su género:")
                .setCancelable(false)
                .setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, listadoGenero),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int pos) {
                                et_genero.setText(listadoGenero.get(pos));
                                et_genero.setSelection(et_genero.getText().length()); //mover cursor hasta el final del texto
                                alertDialogGenero.dismiss();
                            }
                        })
                .setNegativeButton("CANCELAR", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        alertDialogGenero.dismiss();
                    }
                })
                .show();
    }
    //METODO ANTIGUO
    private void ListarEextenciones() {
        // Offers the nine fixed extension codes from cargarDatosDeLosSpiner. The code text itself
        // is what ends up in info_ci_ext at save time.
        alertDialogExtencion = new AlertDialog.Builder(context)
                .setTitle("Seleccione su extensión de CI:")
                .setCancelable(false)
                .setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, listadoExtencion),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int pos) {
                                et_ci_extencion.setText(listadoExtencion.get(pos));
                                et_ci_extencion.setSelection(et_ci_extencion.getText().length()); //mover cursor hasta el final del texto
                                alertDialogExtencion.dismiss();
                            }
                        })
                .setNegativeButton("CANCELAR", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        alertDialogExtencion.dismiss();
                    }
                })
                .show();
    }
    /**
     * Opens a date picker at anio/mes/dia. On selection the month is shifted to one-based and both
     * day and month are zero-padded: day 9 with picker month 2 becomes month "03" and day "09".
     * The picked values are stored back, so reopening the picker starts at the last choice.
     */
    private void fechaNacimiento() {
        DatePickerDialog recogerFecha = new DatePickerDialog(context, android.R.style.Theme_Holo_InputMethod, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                final int mesActual = month + 1;

                String diaFormateado = dayOfMonth < 10 ? "0" + dayOfMonth : String.valueOf(dayOfMonth);
                String mesFormateado = mesActual < 10 ? "0" + mesActual : String.valueOf(mesActual);

                // VerificarCamposVacios parses this yyyy-MM-dd text for the age check, so the two
                // formats must stay in step.
                et_fecha_nacimiento.setText(year + "-" + mesFormateado + "-" + diaFormateado);
                et_fecha_nacimiento.setSelection(et_fecha_nacimiento.getText().length()); //mover cursor hasta el final del texto
                info_fecha_nacimiento = year + "-" + mesFormateado + "-" + diaFormateado;

                anio = year;
                // mes keeps the zero-based month the picker returned, because the DatePickerDialog
                // constructor expects that form on the next opening.
                mes = month;
                dia = dayOfMonth;
            }
        }, anio,mes,dia);
        // Dates after the current moment are disabled, so a picked birth date is never in the
        // future.
        recogerFecha.getDatePicker().setMaxDate(new Date().getTime());
        recogerFecha.show();
    }

    /**
     * Shows the progress dialog and requests the cities for the current product id. Every path
     * dismisses the progress dialog first. Success stores the list in
     * PasoParametro.LISTADO_CIUDADES_AS and opens the picker; a failed answer or a thrown
     * exception shows abrirDialogoError; a non-2xx status shows its status message; a transport
     * failure shows abrirDialogoInternet.
     */
    private void listarCiudades() {
        sweetAlertDialog.setTitle("Cargando ciudades");
        sweetAlertDialog.setCancelable(true);
        sweetAlertDialog.show();

        ProductoIdPojo pojo = new ProductoIdPojo(infoSeguro.getId_producto());
        Call<Respuesta<List<CiudadJson>>> call = Cliente.getClient().obtenerCiudadesFormulario(pojo);
        // enqueue runs the request off the main thread and delivers the callbacks back on the main
        // thread on Android, which is why they can touch views and dialogs directly.
        call.enqueue(new Callback<Respuesta<List<CiudadJson>>>() {
            @Override
            public void onResponse(Call<Respuesta<List<CiudadJson>>> call, Response<Respuesta<List<CiudadJson>>> response) {
                if (response.isSuccessful()) {
                    try{
                        // body() can be null even on a 2xx status. A null here throws a
                        // NullPointerException on respuestaExitosa, and the catch below turns that
                        // into an error dialog.
                        Respuesta respuesta = response.body();
                        if (respuesta.respuestaExitosa()) {
                            sweetAlertDialog.dismiss();
                            // Respuesta is used as a raw type, so getData is untyped and the casts
                            // are unchecked. A data value that is not a List throws
                            // ClassCastException, which the catch also reports.
                            PasoParametro.LISTADO_CIUDADES_AS = (List<CiudadJson>) respuesta.getData();
                            iniciarSpinnerCiudades((List<CiudadJson>) respuesta.getData());
                        } else if (!respuesta.respuestaExitosa()) {
                            sweetAlertDialog.dismiss();
                            abrirDialogoError("AVISO","Lo sentimos: " + respuesta.getMensaje());
                        }
                    }catch (Exception e){
                        sweetAlertDialog.dismiss();
                        abrirDialogoError("AVISO","Exception: " + e.getMessage());
                    }
                }else{
                    sweetAlertDialog.dismiss();
                    abrirDialogoError("AVISO","Not isSuccessful: " + response.message());
                }
            }
            @Override
            public void onFailure(Call<Respuesta<List<CiudadJson>>> call, Throwable t) {
                sweetAlertDialog.dismiss();
                // When the device still reports both internet and network availability, the
                // failure is shown as a server error; if either check fails, the message blames
                // the connection.
                if(new DeteccionInternet().isInternetDisponible() && new DeteccionInternet().isRedDisponible(getContext())){
                    abrirDialogoInternet("Error en el servidor","No se pudo establecer conexión con el servidor, reintenta de nuevo");
                }else{
                    abrirDialogoInternet("Conexión a internet","Se perdió la conexión a internet. Comprueba tu conexión y reintenta de nuevo");
                }
            }
        });
    }
    /**
     * Rebuilds the parallel name and id lists from the response and then opens the picker. Each id
     * string is parsed to an int; a non-numeric id throws, which the caller's try block catches.
     * An empty response gives an empty list dialog.
     */
    private void iniciarSpinnerCiudades(List<CiudadJson> data){
        listadoCiudades.clear();
        listadoCiudadesId.clear();
        for(int i = 0;i < data.size();i++){
            listadoCiudades.add(data.get(i).getNombre());
            listadoCiudadesId.add(Integer.parseInt(data.get(i).getId()));
        }
        abrirDialogoCiudad();
    }
    public void abrirDialogoCiudad() {
        // A fresh progress dialog replaces the previous one, so the listarClinicas call that a
        // city pick can trigger shows a new instance.
        sweetAlertDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
        sweetAlertDialog.getProgressHelper().setBarColor(ContextCompat.getColor(context, R.color.colorPrimary));
        alertDialogCiudad = new AlertDialog.Builder(context)
                .setTitle("Selecciona una ciudad:")
                .setCancelable(false)
                .setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, listadoCiudades),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int pos) {
                                et_ciudad.setText(listadoCiudades.get(pos));
                                et_ciudad.setSelection(et_ciudad.getText().length()); //mover cursor hasta el final del texto
                                // Only the id is stored here. info_nombre_ciudad is refreshed from
                                // et_ciudad when the user saves.
                                info_id_ciudad = listadoCiudadesId.get(pos);
                                alertDialogCiudad.dismiss();
                                // For alliance products, the previous clinic is cleared and its id
                                // reset to 0, so a required clinic check fails until a clinic of
                                // the new city is picked. The new city's clinic list is then
                                // fetched straight away.
                                if(esProductoAlianza){
                                    info_id_clinica = 0;
                                    et_clinica.setText("");
                                    listadoClinicas.clear();
                                    listarClinicas();
                                }
                            }
                        })
                .setNegativeButton("CANCELAR", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        alertDialogCiudad.dismiss();
                    }
                })
                .show();
    }

    /**
     * Same flow and error handling as listarCiudades, except that the request is keyed by
     * info_id_ciudad, so the clinics belong to the currently chosen or defaulted city. This result
     * is not copied into PasoParametro.
     */
    private void listarClinicas() {
        sweetAlertDialog.setTitle("Cargando clínicas disponibles");
        sweetAlertDialog.setCancelable(true);
        sweetAlertDialog.show();

        Call<Respuesta<List<SAClinicasPorCiudadJson>>> call = Cliente.getClient().SA_obtenerClinicasPorCiudad(new CiudadIdPojo(info_id_ciudad));
        call.enqueue(new Callback<Respuesta<List<SAClinicasPorCiudadJson>>>() {
            @Override
            public void onResponse(Call<Respuesta<List<SAClinicasPorCiudadJson>>> call, Response<Respuesta<List<SAClinicasPorCiudadJson>>> response) {
                if (response.isSuccessful()) {
                    try{
                        Respuesta respuesta = response.body();
                        if (respuesta.respuestaExitosa()) {
                            sweetAlertDialog.dismiss();
                            iniciarSpinnerClinica((List<SAClinicasPorCiudadJson>) respuesta.getData());
                        } else if (!respuesta.respuestaExitosa()) {
                            sweetAlertDialog.dismiss();
                            abrirDialogoError("AVISO","Lo sentimos: " + respuesta.getMensaje());
                        }
                    }catch (Exception e){
                        sweetAlertDialog.dismiss();
                        abrirDialogoError("AVISO","Exception: " + e.getMessage());
                    }
                }else{
                    sweetAlertDialog.dismiss();
                    abrirDialogoError("AVISO","Not isSuccessful: " + response.message());
                }
            }
            @Override
            public void onFailure(Call<Respuesta<List<SAClinicasPorCiudadJson>>> call, Throwable t) {
                sweetAlertDialog.dismiss();
                if(new DeteccionInternet().isInternetDisponible() && new DeteccionInternet().isRedDisponible(getContext())){
                    abrirDialogoInternet("Error en el servidor","No se pudo establecer conexión con el servidor, reintenta de nuevo");
                }else{
                    abrirDialogoInternet("Conexión a internet","Se perdió la conexión a internet. Comprueba tu conexión y reintenta de nuevo");
                }
            }
        });
    }
    /**
     * When the city has no clinics, a single placeholder row with id 0 is added. Picking it shows
     * its text in et_clinica but sets info_id_clinica to 0, so a required clinic check still
     * fails. Non-numeric ids throw inside the caller's try block.
     */
    private void iniciarSpinnerClinica(List<SAClinicasPorCiudadJson> data){
        listadoClinicas.clear();
        listadoClinicasId.clear();
        if(data.size() > 0){
            for(int i = 0;i < data.size();i++){
                listadoClinicas.add(data.get(i).getNombre());
                listadoClinicasId.add(Integer.parseInt(data.get(i).getId()));
            }
        }else{
            listadoClinicas.add("No se cuenta con clínicas disponibles en esta ciudad");
            listadoClinicasId.add(0);
        }
        abrirDialogoClinica();
    }
    /**
     * Called after a fetch and also directly from onClick when a clinic list is already held. The
     * picked row sets both the field text and info_id_clinica; info_nombre_clinica is read from
     * the field at save time.
     */
    private void abrirDialogoClinica() {
        sweetAlertDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
        sweetAlertDialog.getProgressHelper().setBarColor(ContextCompat.getColor(context, R.color.colorPrimary));
        alertDialogClinica = new AlertDialog.Builder(context)
                .setTitle("Selecciona una clínica para la atención:")
                .setCancelable(false)
                .setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, listadoClinicas),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int pos) {
                                et_clinica.setText(listadoClinicas.get(pos));
                                et_clinica.setSelection(et_clinica.getText().length()); //mover cursor hasta el final del texto
                                info_id_clinica = listadoClinicasId.get(pos);
                                alertDialogClinica.dismiss();
                            }
                        })
                .setNegativeButton("CANCELAR", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        alertDialogClinica.dismiss();
                    }
                })
                .show();
    }

    /**
     * Reads the options from formulario by position, at index 6, rather than by entry id.
     * Reordering formulario therefore changes which options appear, and a list with fewer than
     * seven entries throws IndexOutOfBoundsException.
     */
    public void ListarGeneroDelFormulario() {
        List<ListadoProductoJson.InfoFormulario.SeleccionOpcione> optionos = formulario.get(6).getSeleccionOpciones();
        iniciarSpinnerGenero(optionos);
    }
    /**
     * Fills the shared option lists from the definition's options. When there are none, it adds a
     * placeholder row with id 0. Non-numeric option ids throw NumberFormatException here, which
     * nothing in this method catches.
     */
    private void iniciarSpinnerGenero(List<ListadoProductoJson.InfoFormulario.SeleccionOpcione> data){
        listadoOpciones.clear();
        listadoOpcionesId.clear();
        if(data.size() > 0){
            for(int i = 0;i < data.size();i++){
                listadoOpciones.add(data.get(i).getNombre());
                listadoOpcionesId.add(Integer.parseInt(data.get(i).getId()));
            }
        }else{
            listadoOpciones.add("No se encontraron generos");
            listadoOpcionesId.add(0);
        }
        abrirDialogoGenero();
    }
    /**
     * Lists listadoOpciones. iniciarSpinnerEstadoCivil refills that same list, so this must run
     * right after iniciarSpinnerGenero, as it does here. Only the chosen text is written, into
     * et_genero.
     */
    private void abrirDialogoGenero() {
        sweetAlertDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
        sweetAlertDialog.getProgressHelper().setBarColor(ContextCompat.getColor(context, R.color.colorPrimary));
        alertDialogGenero = new AlertDialog.Builder(context)
                .setTitle("Seleccione su género:")
                .setCancelable(false)
                .setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, listadoOpciones),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int pos) {
                                et_genero.setText(listadoOpciones.get(pos));
                                et_genero.setSelection(et_genero.getText().length()); //mover cursor hasta el final del texto
                                alertDialogGenero.dismiss();
                            }
                        })
                .setNegativeButton("CANCELAR", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        alertDialogGenero.dismiss();
                    }
                })
                .show();
    }

    /**
     * Same positional rule as the gender case, here at index 7 for the marital-status options.
     */
    public void ListarEstadoCivilDelFormulario() {
        List<ListadoProductoJson.InfoFormulario.SeleccionOpcione> optionos = formulario.get(7).getSeleccionOpciones();
        iniciarSpinnerEstadoCivil(optionos);
    }
    /**
     * Same fill as iniciarSpinnerGenero, over the same shared lists, with its own placeholder text
     * when the definition gives no options.
     */
    private void iniciarSpinnerEstadoCivil(List<ListadoProductoJson.InfoFormulario.SeleccionOpcione> data){
        listadoOpciones.clear();
        listadoOpcionesId.clear();
        if(data.size() > 0){
            for(int i = 0;i < data.size();i++){
                listadoOpciones.add(data.get(i).getNombre());
                listadoOpcionesId.add(Integer.parseInt(data.get(i).getId()));
            }
        }else{
            listadoOpciones.add("No se encontraron estados civiles");
            listadoOpcionesId.add(0);
        }
        abrirDialogoEstadoCivil();
    }
    /**
     * Same pattern as abrirDialogoGenero; the chosen text goes into et_estado_civil and no option
     * id is kept.
     */
    private void abrirDialogoEstadoCivil() {
        sweetAlertDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
        sweetAlertDialog.getProgressHelper().setBarColor(ContextCompat.getColor(context, R.color.colorPrimary));
        alertDialogEstadoCivil = new AlertDialog.Builder(context)
                .setTitle("Seleccione su estado civil:")
                .setCancelable(false)
                .setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, listadoOpciones),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int pos) {
                                et_estado_civil.setText(listadoOpciones.get(pos));
                                et_estado_civil.setSelection(et_estado_civil.getText().length()); //mover cursor hasta el final del texto
                                alertDialogEstadoCivil.dismiss();
                            }
                        })
                .setNegativeButton("CANCELAR", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        alertDialogEstadoCivil.dismiss();
                    }
                })
                .show();
    }

    /**
     * First copies every EditText back into its info_ field, trimmed, so what is sent matches what
     * is on screen. City and clinic ids are not read from views. It then walks formulario in order
     * and stops at the first requested, obligatory field that is empty, setting an error on it and
     * focusing it. At most one field is flagged per save tap.
     */
    private boolean VerificarCamposVacios(){
        info_nombre = et_nombre.getText().toString().trim();
        info_ap_paterno = et_appaterno.getText().toString().trim();
        info_ap_materno = et_apmaterno.getText().toString().trim();
        info_ci = et_ci.getText().toString().trim();
        info_fecha_nacimiento = et_fecha_nacimiento.getText().toString().trim();
        info_correo = et_correo_electronico.getText().toString().trim();
        info_nombre_ciudad = et_ciudad.getText().toString().trim();
        info_nombre_clinica = et_clinica.getText().toString().trim();
        info_ci_ext = et_ci_extencion.getText().toString().trim();
        info_num_celular = et_num_celular.getText().toString().trim();
        info_ocupacion = et_ocupacion.getText().toString().trim();
        info_direccion = et_direccion.getText().toString().trim();
        info_genero = et_genero.getText().toString().trim();
        info_estado_civil = et_estado_civil.getText().toString().trim();
        info_ocupacion = et_ocupacion.getText().toString().trim();
        info_factura_nombre = et_razonsocial.getText().toString().trim();
        info_factura_nit = et_nit.getText().toString().trim();
        // Entries that are not requested, or not obligatory, are skipped. An empty value in such a
        // field is sent as an empty string.
        for(int i = 0;i < formulario.size();i++){
            switch(formulario.get(i).getId()){
                case "1":
                    if(formulario.get(i).getSolicitarDato().equals("1") && formulario.get(i).getObligatorio().equals("1")){
                        if(info_nombre.equals("")){
                            et_nombre.setError("Dato requerido");
                            et_nombre.requestFocus();
                            return false;
                        }
                    }
                    break;
                case "2":
                    if(formulario.get(i).getSolicitarDato().equals("1") && formulario.get(i).getObligatorio().equals("1")){
                        if(info_ap_paterno.equals("")){
                            et_appaterno.setError("Dato requerido");
                            et_appaterno.requestFocus();
                            return false;
                        }
                    }
                    break;
                case "3":
                    if(formulario.get(i).getSolicitarDato().equals("1") && formulario.get(i).getObligatorio().equals("1")){
                        if(info_ap_materno.equals("")){
                            et_apmaterno.setError("Dato requerido");
                            et_apmaterno.requestFocus();
                            return false;
                        }
                    }
                    break;
                // A birth date that is present must also parse as yyyy-MM-dd and give an age of at
                // least info_edad_min_permitida. A failure shows a warning dialog instead of a
                // field error. A text that does not parse gets the same age message.
                case "4":
                    if(formulario.get(i).getSolicitarDato().equals("1") && formulario.get(i).getObligatorio().equals("1")){
                        if(info_fecha_nacimiento.equals("")){
                            et_fecha_nacimiento.setError("Dato requerido");
                            et_fecha_nacimiento.requestFocus();
                            return false;
                        }else {
                            try {
                                //PARSEAR LA FECHA INGRESADA
                                Date fechaIngresada = new SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).parse(info_fecha_nacimiento);
                                // Age is measured against the device's current time, so the same
                                // birth date can pass one day and fail the day before.
                                Date fechaActual = Calendar.getInstance().getTime();

                                //VERIFICAR LA EDAD
                                int edad = getEdad(fechaIngresada, fechaActual);
                                System.out.println("Edad : " + getEdad(fechaIngresada, fechaActual));
                                // For example, with a minimum of 18 and getEdad returning 17, the
                                // warning shows and the save stops. With the default minimum of 1,
                                // a birth date in the current year returns 0 and fails.
                                if(edad < info_edad_min_permitida){
                                    abrirDialogoAviso("AVISO","Para adquirir este seguro, debe tener o ser mayor a " + info_edad_min_permitida + " años.");
                                    return false;
                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                                abrirDialogoAviso("AVISO","Para adquirir este seguro, debe tener o ser mayor a " + info_edad_min_permitida + " años.");
                                return false;
                            }
                        }
                    }
                    break;
                case "5":
                    if(formulario.get(i).getSolicitarDato().equals("1") && formulario.get(i).getObligatorio().equals("1")){
                        if(info_ci.equals("")){
                            et_ci.setError("Dato requerido");
                            et_ci.requestFocus();
                            return false;
                        }
                    }
                    break;
                case "6":
                    if(formulario.get(i).getSolicitarDato().equals("1") && formulario.get(i).getObligatorio().equals("1")){
                        if(info_ci_ext.equals("")){
                            et_ci_extencion.setError("Dato requerido");
                            et_ci_extencion.requestFocus();
                            return false;
                        }
                    }
                    break;
                case "7":
                    if(formulario.get(i).getSolicitarDato().equals("1") && formulario.get(i).getObligatorio().equals("1")){
                        if(info_genero.equals("")){
                            et_genero.setError("Dato requerido");
                            et_genero.requestFocus();
                            return false;
                        }
                    }
                    break;
                case "8":
                    if(formulario.get(i).getSolicitarDato().equals("1") && formulario.get(i).getObligatorio().equals("1")){
                        if(info_estado_civil.equals("")){
                            et_estado_civil.setError("Dato requerido");
                            et_estado_civil.requestFocus();
                            return false;
                        }
                    }
                    break;
                case "9":
                    if(formulario.get(i).getSolicitarDato().equals("1") && formulario.get(i).getObligatorio().equals("1")){
                        if(info_ocupacion.equals("")){
                            et_ocupacion.setError("Dato requerido");
                            et_ocupacion.requestFocus();
                            return false;
                        }
                    }
                    break;
                case "10":
                    if(formulario.get(i).getSolicitarDato().equals("1") && formulario.get(i).getObligatorio().equals("1")){
                        if(info_direccion.equals("")){
                            et_direccion.setError("Dato requerido");
                            et_direccion.requestFocus();
                            return false;
                        }
                    }
                    break;
                case "11":
                    if(formulario.get(i).getSolicitarDato().equals("1") && formulario.get(i).getObligatorio().equals("1")){
                        if(info_num_celular.equals("")){
                            et_num_celular.setError("Dato requerido");
                            et_num_celular.requestFocus();
                            return false;
                        }
                    }
                    break;
                case "12":
                    if(formulario.get(i).getSolicitarDato().equals("1") && formulario.get(i).getObligatorio().equals("1")){
                        if(info_correo.equals("")){
                            et_correo_electronico.setError("Dato requerido");
                            et_correo_electronico.requestFocus();
                            return false;
                        }
                    }
                    break;
                case "13":
                    if(formulario.get(i).getSolicitarDato().equals("1") && formulario.get(i).getObligatorio().equals("1")){
                        if(info_factura_nit.equals("")){
                            et_nit.setError("Dato requerido");
                            et_nit.requestFocus();
                            return false;
                        }
                    }
                    break;
                case "14":
                    if(formulario.get(i).getSolicitarDato().equals("1") && formulario.get(i).getObligatorio().equals("1")){
                        if(info_factura_nombre.equals("")){
                            et_razonsocial.setError("Dato requerido");
                            et_razonsocial.requestFocus();
                            return false;
                        }
                    }
                    break;
                case "15":
                    if(formulario.get(i).getSolicitarDato().equals("1") && formulario.get(i).getObligatorio().equals("1")){
                        // The city counts as missing when either the id is 0 or the field text is
                        // empty, so both the picker id and the shown name must be set.
                        if(info_id_ciudad == 0 || info_nombre_ciudad.equals("")){
                            et_ciudad.setError("Dato requerido");
                            et_ciudad.requestFocus();
                            return false;
                        }
                    }
                    break;
                case "16":
                    if(formulario.get(i).getSolicitarDato().equals("1") && formulario.get(i).getObligatorio().equals("1")){
                        // A clinic id of 0 covers both no pick at all and the placeholder row for
                        // a city without clinics.
                        if(info_id_clinica == 0 || info_nombre_clinica.equals("")){
                            et_clinica.setError("Dato requerido");
                            et_clinica.requestFocus();
                            return false;
                        }
                    }
                    break;
            }
        }
        // Reached only when no requested, obligatory field failed, including the age check when
        // the birth date is required.
        return true;
    }
    /**
     * Computes whole years by writing both dates as yyyyMMdd integers and dividing their
     * difference by 10000. The month-and-day part of the difference only reaches a full 10000 once
     * the birthday has passed in the current year. For example, a difference of 179999, one day
     * before an 18th birthday, gives 17, while 180000 on the birthday gives 18. Both dates are
     * formatted in the default time zone.
     */
    public int getEdad(Date fechaNacimiento, Date fechaActual) {
        DateFormat formato = new SimpleDateFormat("yyyyMMdd");
        int inicio = Integer.parseInt(formato.format(fechaNacimiento));
        int fin = Integer.parseInt(formato.format(fechaActual));
        return (fin-inicio) / 10000;
    }

    /**
     * Builds a plain Dialog from the dialog_aviso layout, with no title bar and a transparent
     * window background so only the layout's own background is drawn. The title feature is
     * requested before setContentView, as Android requires.
     */
    private void abrirDialogoAviso(String titulo,String mensaje) {
        Dialog ventana_emergente = new Dialog(context);
        ventana_emergente.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ventana_emergente.setContentView(R.layout.dialog_aviso);
        ventana_emergente.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        TextView tvTitulo = ventana_emergente.findViewById(R.id.dialog_titulo);
        Button btnConfirmar = ventana_emergente.findViewById(R.id.btn_confirmar);
        TextView tvMensaje = ventana_emergente.findViewById(R.id.tv_mensaje);

        tvTitulo.setText(titulo);
        tvMensaje.setText(mensaje);
        btnConfirmar.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ventana_emergente.dismiss();
            }
        });
        // The window size is set after setContentView and before show. On a screen 1080 by 2340
        // pixels, the window becomes 1080 by 2293, because 2340 × 0.98 = 2293.2 and the cast
        // truncates.
        int ancho_pantalla = context.getResources().getDisplayMetrics().widthPixels;
        double alto_pantalla = context.getResources().getDisplayMetrics().heightPixels * 0.98;
        ventana_emergente.getWindow().setLayout(ancho_pantalla, (int) alto_pantalla);
        ventana_emergente.show();
    }
    /**
     * Not cancellable, so the user must tap Aceptar, whose handler is empty. Retrying therefore
     * means tapping the city or clinic field again.
     */
    private void abrirDialogoInternet(String titulo,String mensaje){
        new DialogDefault.Builder(getActivity())
                .setTitle(titulo)
                .setMessage(mensaje)
                .setIcon(R.drawable.ic_sin_conexion, Icon.Visible)
                .setPositiveBtnText("Aceptar")
                .setAnimation(Animacion.POP)
                .isCancellable(false)
                .OnPositiveClicked(new DialogDefaultInterface() {
                    @Override
                    public void OnClick() {

                    }
                })
                .build();
    }
}
