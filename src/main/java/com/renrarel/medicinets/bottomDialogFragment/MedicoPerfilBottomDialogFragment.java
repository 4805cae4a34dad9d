/*
 * Shows a doctor's profile in a bottom sheet and launches the contact, share and appointment
 * actions from it. The doctor comes from the static holder PasoParametro.MEDICO, which must be set
 * before the sheet is shown. onViewCreated captures the context, binds the views in iniciar and
 * fills them in cargarDatosMedico. A separate pre-registration chain runs
 * cargarPacientesDisponibles, then the network lookup in cargarCentrosMedicosPorMedico, then
 * optionally abrirDialogoPreRegistro. That chain publishes patient and health-centre lists and
 * choices through PasoParametro static fields, which CitaProgramarActivity reads once it starts.
 */
package com.renrarel.medicinets.bottomDialogFragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.renrarel.medicinets.R;
import com.renrarel.medicinets.activity.CitaProgramarActivity;
import com.renrarel.medicinets.adapters.MedicoCentrosSaludAdapter;
import com.renrarel.medicinets.adapters.MedicoSegurosAdapter;
import com.renrarel.medicinets.database.T_Miembro;
import com.renrarel.medicinets.dialog_alert.Animacion;
import com.renrarel.medicinets.dialog_alert.DialogDefault;
import com.renrarel.medicinets.dialog_alert.DialogDefaultInterface;
import com.renrarel.medicinets.json.CentrosSaludDeMedicoJson;
import com.renrarel.medicinets.json.MedicoJson;
import com.renrarel.medicinets.pojo.MedicoIdPojo;
import com.renrarel.medicinets.retrofit.BaseUrl;
import com.renrarel.medicinets.retrofit.Cliente;
import com.renrarel.medicinets.retrofit.Respuesta;
import com.renrarel.medicinets.utilis.PasoParametro;
import com.renrarel.medicinets.utilis.Preferencias;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own click listener, so onClick dispatches on the id of the tapped view. It takes no
 * arguments, and all of its doctor data comes from PasoParametro.
 */
public class MedicoPerfilBottomDialogFragment extends BottomSheetDialogFragment implements View.OnClickListener
{
    public static final String TAG = "ActionBottomDialog";
    private NestedScrollView nsc_perfil_medico;

    //ventana para pre-registro
    private List<String> listadoPacienteID = new ArrayList<>();
    /**
     * Kept index-aligned with listadoPacienteID: entry i here is the name shown in the spinner,
     * and entry i there is the ID stored when that name is picked.
     */
    private List<String> listadoPacienteNombre = new ArrayList<>();
    /**
     * Parallel lists filled in the same loop from the centre lookup, so a spinner position indexes
     * both the ID list and the name list.
     */
    private List<String> listadoCentroSaludID = new ArrayList<>();
    private List<String> listadoCentroSaludNombre = new ArrayList<>();

    private LinearLayout ll_seguros, ll_perfil_medico, ll_centros_salud, ll_sin_datos, ll_especialidades;
    private CircleImageView civ_imagen;
    private TextView tv_nombre, tv_especialidades, tv_resumen_perfil, tv_tipos_pago;
    private MedicoCentrosSaludAdapter centrosSaludAdapter;
    private MedicoSegurosAdapter segurosAdapter;
    private RecyclerView rv_centros_salud, rv_seguros;
    private MedicoJson medicoJson;
    private Button btn_crear_cita;
    private ImageView iv_cerrar, iv_llamada, iv_mensaje, iv_compartir;
    /**
     * Stays 0 until iniciar parses the doctor's ID.
     */
    private int medicoId = 0;
    private Preferencias preferencias;
    /**
     * Progress dialog created for each centre lookup; every outcome of the request dismisses it.
     */
    private SweetAlertDialog sweetAlertDialog;
    /**
     * Captured in onViewCreated; the helpers use this field, so they must not run before the view
     * is created.
     */
    private Context context;

    /**
     * Passes no arguments, because the profile is read from PasoParametro.MEDICO, which the caller
     * must fill before showing the sheet.
     */
    public static MedicoPerfilBottomDialogFragment newInstance()
    {
        return new MedicoPerfilBottomDialogFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // On show, forces the sheet into the expanded state so the whole profile is visible
        // immediately instead of opening at the collapsed height.
        getDialog().setOnShowListener(new DialogInterface.OnShowListener()
        {
            @Override
            public void onShow(DialogInterface dialog) {
                BottomSheetBehavior.from(((BottomSheetDialog) dialog).findViewById(R.id.design_bottom_sheet)).setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });
        // attachToRoot is false because the dialog machinery attaches the returned view itself.
        return inflater.inflate(R.layout.bottomsheet_perfil_medico, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // Stored before iniciar runs, because cargarDatosMedico, Glide and the intent helpers all
        // use this field.
        context = getContext();
        preferencias = new Preferencias(context);

        iniciar(view);
    }

    private void iniciar(View view)
    {
        // The close icon stays hidden until cargarDatosMedico finishes and makes it visible.
        iv_cerrar = view.findViewById(R.id.iv_cerrar);
        iv_cerrar.setOnClickListener(this);
        iv_cerrar.setVisibility(View.GONE);

        ll_sin_datos = view.findViewById(R.id.ll_sin_datos);
        ll_perfil_medico = view.findViewById(R.id.ll_perfil_medico);
        // Hidden until every field is filled, so a half-populated profile is never shown.
        ll_perfil_medico.setVisibility(View.GONE);

        civ_imagen = view.findViewById(R.id.civ_imagen);
        tv_nombre = view.findViewById(R.id.tv_nombre);
        tv_resumen_perfil = view.findViewById(R.id.tv_resumen_perfil);
        ll_especialidades = view.findViewById(R.id.ll_especialidades);
        tv_especialidades = view.findViewById(R.id.tv_especialidades);

        ll_centros_salud = view.findViewById(R.id.ll_centros_salud);
        rv_centros_salud = view.findViewById(R.id.rv_centros_salud);
        ll_centros_salud.setVisibility(View.GONE);

        ll_seguros = view.findViewById(R.id.ll_seguros);
        rv_seguros = view.findViewById(R.id.rv_seguros);
        ll_seguros.setVisibility(View.GONE);
        tv_tipos_pago = view.findViewById(R.id.tv_tipo_pago);

        iv_mensaje = view.findViewById(R.id.iv_mensaje);
        iv_mensaje.setOnClickListener(this);

        iv_llamada = view.findViewById(R.id.iv_llamada);
        iv_llamada.setOnClickListener(this);

        iv_compartir = view.findViewById(R.id.iv_compartir);
        iv_compartir.setOnClickListener(this);

        btn_crear_cita = view.findViewById(R.id.btn_crear_cita);
        btn_crear_cita.setOnClickListener(this);

        // A null MEDICO throws here, and parseInt throws NumberFormatException if the ID string is
        // not a decimal integer.
        medicoJson = PasoParametro.MEDICO;
        medicoId = Integer.parseInt(medicoJson.getId());

        cargarDatosMedico();
    }

    private void cargarDatosMedico()
    {
        // Loads the profile picture from the file base URL plus its relative path, resized to
        // 400x400 and centre-cropped; the transformed result is disk-cached and the placeholder is
        // shown meanwhile.
        Glide.with(context)
                .load(BaseUrl.URL_ARCHIVOS + medicoJson.getImagenPerfil())
                .centerCrop()
                .dontAnimate()
                .override(400, 400)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(R.drawable.medicinets_cuadrado)
                .into(civ_imagen);
        // String concatenation turns a null name part into the text "null".
        tv_nombre.setText(medicoJson.getNombre() + " " + medicoJson.getApellidos());
        tv_resumen_perfil.setText(medicoJson.getResumenPerfil());

        //especialidades
        int especialidad_tamano = medicoJson.getEspecialidades().size();
        // Specialty names are joined with " - ": for the names A, B and C the text becomes "A - B
        // - C". With no specialties the whole block is hidden.
        if(especialidad_tamano > 0)
        {
            String esp = medicoJson.getEspecialidades().get(0).getNombre();
            if(especialidad_tamano > 1)
            {
                for(int i = 1; i < especialidad_tamano; i++)
                {
                    esp = esp + " - " + medicoJson.getEspecialidades().get(i).getNombre();
                }
            }
            tv_especialidades.setText(esp);
        }
        else
        {
            ll_especialidades.setVisibility(View.GONE);
        }

        //Centros de Salud
        if(medicoJson.getCentrosSalud().size() > 0)
        {
            // The adapter gets the hosting activity and the doctor ID, parsed again from the JSON.
            centrosSaludAdapter = new MedicoCentrosSaludAdapter(getActivity(), medicoJson.getCentrosSalud(), Integer.parseInt(medicoJson.getId()));
            rv_centros_salud.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            rv_centros_salud.setAdapter(centrosSaludAdapter);

            ll_centros_salud.setVisibility(View.VISIBLE);
        }
        else
        {
            ll_centros_salud.setVisibility(View.GONE);
        }


        //Seguros
        if(medicoJson.getSeguros().size() > 0)
        {
            segurosAdapter = new MedicoSegurosAdapter(medicoJson.getSeguros());
            rv_seguros.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            rv_seguros.setAdapter(segurosAdapter);
            ll_seguros.setVisibility(View.VISIBLE);
        }
        else
        {
            ll_seguros.setVisibility(View.GONE);
        }

        //tipos de Pago
        int tipoPagoTamano = medicoJson.getTiposPagos().size();
        // Payment types are joined one per line, so "Efectivo" and "QR" give two lines. An empty
        // list shows "-".
        if(tipoPagoTamano > 0)
        {
            String pagos = medicoJson.getTiposPagos().get(0).getNombre();
            if(tipoPagoTamano > 1)
            {
                for(int i = 1; i < tipoPagoTamano; i++)
                {
                    pagos = pagos + "\n" + medicoJson.getTiposPagos().get(i).getNombre();
                }
            }
            tv_tipos_pago.setText(pagos);
        }
        else
        {
            tv_tipos_pago.setText("-");
        }

        // Anything other than exactly "1" hides the chat icon; the call icon below follows the
        // same rule.
        if(!medicoJson.getPermiteChat().equals("1"))
        {
            iv_mensaje.setVisibility(View.GONE);
        }
        if(!medicoJson.getPermiteLlamada().equals("1"))
        {
            iv_llamada.setVisibility(View.GONE);
        }

        // Made visible only here, after all sections are set.
        iv_cerrar.setVisibility(View.VISIBLE);
        ll_perfil_medico.setVisibility(View.VISIBLE);
    }

    /**
     * Generic error popup used by compartirDeepLink; its positive callback adds no action of its
     * own.
     */
    public void abrirDialogoError(String title, String mensaje)
    {
        new DialogDefault.Builder(getActivity())
                .setTitle(title)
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

    @Override
    public void onClick(View v)
    {
        // The message, call and share actions dismiss the sheet before launching. Creating an
        // appointment does not, so the sheet stays open beneath the new screen.
        switch (v.getId())
        {
            case R.id.iv_cerrar:
                dismiss();
                break;
            case R.id.iv_mensaje:
                dismiss();
                whatsapp(medicoJson.getCelular());

                break;
            case R.id.iv_llamada:
                dismiss();
                llamar(medicoJson.getCelular());

                break;
            case R.id.iv_compartir:
                dismiss();
                compartirDeepLink(medicoJson.getDblinkCompartir());
                break;

            case R.id.btn_crear_cita:
                crearCita();
                break;
        }
    }

    private void whatsapp(String celular)
    {
        try
        {
            // The fixed prefix "591" is prepended to the number inside the WhatsApp send URL.
            // Unlike llamar, this method does not check the number for emptiness, and any failure
            // to start the activity is caught and reported with a toast.
            String link = "https://api.whatsapp.com/send?phone=" + "591" + celular;
            Uri uri = Uri.parse(link);
            Intent share = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(share);
        }
        catch (Exception ex)
        {
            Toast.makeText(context, "Funcion no disponible, versión de Android incompatible", Toast.LENGTH_LONG).show();
        }
    }

    private void llamar(String celular)
    {
        // TextUtils.isEmpty is true for both null and "". ACTION_DIAL only opens the dialer with
        // the number filled in and never places the call.
        if(!TextUtils.isEmpty(celular))
        {
            String dial = "tel:" + celular;
            context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(dial)));
        }
        else
        {
            Toast.makeText(context, "Número no disponible", Toast.LENGTH_SHORT).show();
        }
    }

    public void compartirDeepLink(String deepLink)
    {
        try
        {
            // Sends the deep link as plain text with a fixed subject. The chooser lets the user
            // pick the target app, and any exception is shown through abrirDialogoError.
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Medicinets");
            shareIntent.putExtra(Intent.EXTRA_TEXT, deepLink);
            startActivity(Intent.createChooser(shareIntent, "Compartir vía"));
        }
        catch (Exception ex)
        {
            abrirDialogoError("Exception", ex.getMessage());
        }
    }

    private void crearCita()
    {
        // The doctor must be stored in the static holder before startActivity, because
        // CitaProgramarActivity reads it from there.
        PasoParametro.MEDICO_SELECCIONADO_FROM_PERFIL_MEDICO_BDF = medicoJson;
        startActivity(new Intent(context, CitaProgramarActivity.class));
    }

    /**
     * Builds the list of people an appointment can be for: the main patient always at index 0,
     * followed by the members stored locally. With patient 7 and two members, the lists hold three
     * entries each. It then starts the centre lookup.
     */
    private void cargarPacientesDisponibles(int medicoId)
    {
        //limpiamos la lista
        listadoPacienteID.clear();
        // Cleared first so that repeated runs do not add duplicate entries.
        listadoPacienteNombre.clear();

        //Indicamos al Paciente (principal)
        listadoPacienteID.add("" + preferencias.getPacienteId());
        // The "" + prefix turns the stored values into strings so they fit the String lists.
        listadoPacienteNombre.add("" + preferencias.getPacienteNombreCompleto());

        //si tiene miembros
        T_Miembro t_miembro = new T_Miembro(context);
        // Reads all member rows from the local table through a cursor.
        Cursor cursosMiembro = t_miembro.getAllMiembro();

        //buscamos a los miembros
        if(cursosMiembro.moveToFirst())
        {
            // moveToFirst is false on an empty cursor, so in that case only the main patient
            // remains in the lists.
            do {
                listadoPacienteID.add(cursosMiembro.getString(cursosMiembro.getColumnIndex(T_Miembro.ID)));
                listadoPacienteNombre.add(cursosMiembro.getString(cursosMiembro.getColumnIndex(T_Miembro.NOMBRE)));
            }
            while (cursosMiembro.moveToNext());
        }
        // Closed once every row has been read, so the cursor is not held open.
        cursosMiembro.close();

        //pasamos los parámetros definidos
        PasoParametro.LISTADO_PACIENTE_ID = listadoPacienteID;
        // These assign references rather than copies, so later clear() calls on these fields also
        // empty the lists held by PasoParametro.
        PasoParametro.LISTADO_PACIENTE_NOMBRE = listadoPacienteNombre;

        //cargar los centros de salud por el id del médico selecionado:
        cargarCentrosMedicosPorMedico(medicoId);
    }

    private void cargarCentrosMedicosPorMedico(int medicoId)
    {
        // The progress dialog is not cancellable, so the user waits until one of the callback
        // paths below dismisses it.
        sweetAlertDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
        sweetAlertDialog.getProgressHelper().setBarColor(ContextCompat.getColor(context, R.color.colorPrimary));
        sweetAlertDialog.setTitle("Buscando Centro de Salud del médico seleccionado");
        sweetAlertDialog.setCancelable(false);
        sweetAlertDialog.show();

        // Runs asynchronously; on Android, Retrofit delivers the callback on the main thread, so
        // the UI can be updated inside it.
        Call<Respuesta<List<CentrosSaludDeMedicoJson>>> call = Cliente.getClient().verCentrosMedicosPorMedico(new MedicoIdPojo(medicoId));
        call.enqueue(new Callback<Respuesta<List<CentrosSaludDeMedicoJson>>>() {
            @Override
            public void onResponse(Call<Respuesta<List<CentrosSaludDeMedicoJson>>> call, Response<Respuesta<List<CentrosSaludDeMedicoJson>>> response)
            {
                // A non-2xx HTTP status shows the status message and stops here.
                if(!response.isSuccessful())
                {
                    sweetAlertDialog.dismiss();
                    ShowAlert(response.message());
                    return;
                }

                try
                {
                    // A null body makes respuestaExitosa() throw, and the catch below turns that
                    // into an alert showing the exception message.
                    Respuesta<List<CentrosSaludDeMedicoJson>> respuesta = response.body();
                    if(respuesta.respuestaExitosa())
                    {
                        sweetAlertDialog.dismiss();
                        //obtener la respuesta

                        if(respuesta.getData().size() > 0)
                        {
                            // Emptied before refilling so that a second lookup does not append to
                            // the entries of the first.
                            listadoCentroSaludID.clear();
                            listadoCentroSaludNombre.clear();

                            //el médico tiene al menos un centro médico
                            //obtener la lista
                            for(int i = 0; i < respuesta.getData().size(); i++)
                            {
                                listadoCentroSaludID.add(respuesta.getData().get(i).getIdCentroSalud());
                                listadoCentroSaludNombre.add(respuesta.getData().get(i).getNombreCentroSalud());
                            }

                            // Published as shared references, exactly like the patient lists.
                            PasoParametro.LISTADO_CENTRO_SALUD_ID = listadoCentroSaludID;
                            PasoParametro.LISTADO_CENTRO_SALUD_NOMBRE = listadoCentroSaludNombre;

                            //si tiene miembros ... pediría seleccionar al paciente y al centro médico
                            //no tiene miembros ... pedir al centro médico
                            if(preferencias.getPacienteTieneMiembros())
                            {
                                //cuando tiene miembros
                                abrirDialogoPreRegistro();
                            }
                            else
                            {
                                // With members, the dialog opens so the patient can be chosen.
                                // Without members, it opens only when there is more than one
                                // centre to choose from.
                                if(listadoCentroSaludID.size() > 1)
                                {
                                    //paciente elegirá al centro médico
                                    abrirDialogoPreRegistro();
                                }
                                else
                                {
                                    //si solo hay un paciente y un centro médico disponible
                                    //enviamos a la creación de cita
                                    PasoParametro.PACIENTE_SELECCIONADO_ID = preferencias.getPacienteId() + "";
                                    // One patient and one centre, for example centre "12": both
                                    // selections are set directly and the dialog is skipped.
                                    PasoParametro.CENTRO_MEDICO_SELECCIONADO_ID = listadoCentroSaludID.get(0);

                                    startActivity(new Intent(context, CitaProgramarActivity.class));
                                }
                            }

                        }
                        else
                        {
                            //el médico no tiene un centro médico disponible
                            //informar del aviso ...
                            ShowAlert("El médico seleccionado no cuenta con un Centro de Salud disponible temporalmente, intente luego, por favor.");
                        }
                    }
                    else
                    {
                        sweetAlertDialog.dismiss();
                        ShowAlert(respuesta.getMensaje());
                    }
                }
                catch (Exception e)
                {
                    sweetAlertDialog.dismiss();
                    ShowAlert(e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<Respuesta<List<CentrosSaludDeMedicoJson>>> call, Throwable t) {
                sweetAlertDialog.dismiss();
                ShowAlert(t.getMessage());
            }
        });
    }

    /**
     * Shows a popup titled "Aviso" with the given message; it is used for every failure of the
     * centre lookup.
     */
    public void ShowAlert(String mensajeAviso)
    {
        new DialogDefault.Builder(getActivity())
                .setTitle("Aviso")
                .setMessage(mensajeAviso)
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

    /**
     * Opens a non-cancellable chooser that shows only the selectors that have a real choice. Every
     * choice is written into PasoParametro, and Aceptar then starts CitaProgramarActivity with
     * those values.
     */
    private void abrirDialogoPreRegistro()
    {
        final Dialog ventana_centroSalud = new Dialog(context);
        ventana_centroSalud.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The transparent window background lets the layout's own shape show through.
        ventana_centroSalud.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back and outside taps are ignored; only the close icon or the accept button dismisses
        // the dialog.
        ventana_centroSalud.setCancelable(false);
        ventana_centroSalud.setContentView(R.layout.dialog_cambiar_centro_salud);

        ImageView ivCerrarDialog = ventana_centroSalud.findViewById(R.id.dialog_cerrar);
        Button btnAceptar = ventana_centroSalud.findViewById(R.id.dialog_aceptar);

        LinearLayout llCitaPara = ventana_centroSalud.findViewById(R.id.ll_cita_para);
        Spinner spMiembros = ventana_centroSalud.findViewById(R.id.sp_miembros);
        LinearLayout llCentroMedico = ventana_centroSalud.findViewById(R.id.ll_centromedico);
        Spinner spCentroMedico = ventana_centroSalud.findViewById(R.id.sp_centro_medico);

        //ocultamos por defecto
        llCitaPara.setVisibility(View.GONE);
        // Both sections start hidden and are shown only when there is a choice to make.
        llCentroMedico.setVisibility(View.GONE);

        if(preferencias.getPacienteTieneMiembros())
        {
            llCitaPara.setVisibility(View.VISIBLE);

            ArrayAdapter<String> adapterSpinnerTipoDoc_miembros = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, listadoPacienteNombre);
            spMiembros.setAdapter(adapterSpinnerTipoDoc_miembros);

            spMiembros.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
                {
                    // The position maps straight into listadoPacienteID because both lists were
                    // filled in the same order.
                    PasoParametro.PACIENTE_SELECCIONADO_ID = listadoPacienteID.get(position);
                }
                public void onNothingSelected(AdapterView<?> parent) { }
            });
        }
        else
        {
            // With no members, the main patient is the only option, so it is set without asking.
            PasoParametro.PACIENTE_SELECCIONADO_ID = preferencias.getPacienteId() + "";
            llCitaPara.setVisibility(View.GONE);
        }

        // The centre selector appears only when there is more than one centre to choose from.
        if(listadoCentroSaludNombre.size() > 1)
        {
            llCentroMedico.setVisibility(View.VISIBLE);

            ArrayAdapter<String> adapterSpinnerTipoDoc_medio = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, listadoCentroSaludNombre);
            spCentroMedico.setAdapter(adapterSpinnerTipoDoc_medio);

            spCentroMedico.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
                {
                    // The spinner position indexes listadoCentroSaludID, because that list and the
                    // name list were filled together.
                    PasoParametro.CENTRO_MEDICO_SELECCIONADO_ID = listadoCentroSaludID.get(position);
                }

                public void onNothingSelected(AdapterView<?> parent) { }
            });
        }
        else
        {
            // Precondition: at least one centre. The caller opens this dialog only after checking
            // that the list is not empty, so get(0) has an element.
            PasoParametro.CENTRO_MEDICO_SELECCIONADO_ID = listadoCentroSaludID.get(0);
            llCentroMedico.setVisibility(View.GONE);
        }

        ivCerrarDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                //limpiamos la configuración
                PasoParametro.PACIENTE_SELECCIONADO_ID = "";
                // Both selections are reset to empty strings so that a cancelled choice is not
                // carried into a later attempt.
                PasoParametro.CENTRO_MEDICO_SELECCIONADO_ID = "";

                ventana_centroSalud.dismiss();
            }
        });

        btnAceptar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Relies on the PasoParametro selections already set by the spinner listeners or
                // by the else branches above.
                ventana_centroSalud.dismiss();
                startActivity(new Intent(context, CitaProgramarActivity.class));
            }
        });

        int width = getResources().getDisplayMetrics().widthPixels;
        // Full screen width and 98% of the height: on a 2000 px tall screen this gives 1960 px.
        // setLayout runs after setContentView and before show.
        int height = (int) (getResources().getDisplayMetrics().heightPixels * 0.98);

        ventana_centroSalud.getWindow().setLayout(width, height);

        ventana_centroSalud.show();
    }
}
