/*
 * Bottom sheet that shows a health centre's profile. The centre comes from the static
 * PasoParametro.CLINICA field rather than from fragment arguments, so a caller must set that field
 * before showing the sheet. onCreateView forces the sheet fully expanded, then onViewCreated runs
 * iniciar, which binds views and listeners and calls cargarDatosCentroSalud to fill them. Contact
 * icons are hidden depending on the phone number, and onClick dismisses the sheet before opening
 * the doctors list, the map, WhatsApp, the dialer or the share chooser, writing into PasoParametro
 * wherever the next screen reads from it.
 */
package com.renrarel.medicinets.bottomDialogFragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.renrarel.medicinets.R;
import com.renrarel.medicinets.activity.MapaCentroMedicoActivity;
import com.renrarel.medicinets.activity.MedicoActivity;
import com.renrarel.medicinets.dialog_alert.Animacion;
import com.renrarel.medicinets.dialog_alert.DialogDefault;
import com.renrarel.medicinets.dialog_alert.DialogDefaultInterface;
import com.renrarel.medicinets.json.ClinicaJson;
import com.renrarel.medicinets.retrofit.BaseUrl;
import com.renrarel.medicinets.utilis.PasoParametro;
import com.renrarel.medicinets.utilis.Preferencias;

import de.hdodenhof.circleimageview.CircleImageView;

public class CentroSaludPerfilBottomDialogFragment extends BottomSheetDialogFragment implements View.OnClickListener {

    public static final String TAG = "ActionBottomDialog";
    private Context context;
    private Preferencias preferencias;
    private SweetAlertDialog sweetAlertDialog;

    private ImageView iv_cerrar;
    private LinearLayout ll_sin_datos;
    private NestedScrollView nsc_perfil_centrosalud;

    CircleImageView civ_imagen;
    TextView tv_nombre, tv_direccion, tv_detalle, tv_mail, tv_web;
    ImageView iv_ubicacion, iv_mensaje, iv_llamada, iv_compartir;
    Button btn_ver_medicos;

    /**
     * Parsed from the centre's string id in iniciar; a non-numeric id throws NumberFormatException
     * at that point.
     */
    private int centroSaludId = 0;
    private ClinicaJson centrosSalud;

    public static CentroSaludPerfilBottomDialogFragment newInstance() { return new CentroSaludPerfilBottomDialogFragment(); }

    @Override
    public View onCreateView(LayoutInflater pInflater, final ViewGroup pContainer, Bundle savedInstanceState) {
        // The listener runs once the dialog is shown, when the design_bottom_sheet container
        // exists. Setting STATE_EXPANDED there opens the sheet at full height instead of its
        // collapsed peek height.
        getDialog().setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(((BottomSheetDialog) dialog).findViewById(R.id.design_bottom_sheet));
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });

        View view = pInflater.inflate(R.layout.bottomsheet_perfil_centro_salud, pContainer, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        context = getContext();
        preferencias = new Preferencias(context);

        iniciar(view);
    }

    private void iniciar(View view){
        iv_cerrar = view.findViewById(R.id.iv_cerrar);
        iv_cerrar.setOnClickListener(this);
        // The close icon and the profile body start hidden and are made visible only at the end of
        // cargarDatosCentroSalud, after every field has been filled.
        iv_cerrar.setVisibility(View.GONE);

        ll_sin_datos = view.findViewById(R.id.ll_sin_datos);
        nsc_perfil_centrosalud = view.findViewById(R.id.nsc_perfil_centrosalud);
        nsc_perfil_centrosalud.setVisibility(View.GONE);

        civ_imagen = view.findViewById(R.id.civ_imagen);
        tv_nombre = view.findViewById(R.id.tv_nombre);
        tv_direccion = view.findViewById(R.id.tv_direccion);
        tv_detalle = view.findViewById(R.id.tv_detalle);
        tv_mail = view.findViewById(R.id.tv_mail);
        tv_web = view.findViewById(R.id.tv_web);
        iv_ubicacion = view.findViewById(R.id.iv_ubicacion);
        iv_mensaje = view.findViewById(R.id.iv_mensaje);
        iv_llamada = view.findViewById(R.id.iv_llamada);
        iv_compartir = view.findViewById(R.id.iv_compartir);
        btn_ver_medicos = view.findViewById(R.id.btn_ver_medicos);

        iv_ubicacion.setOnClickListener(this);
        iv_mensaje.setOnClickListener(this);
        iv_llamada.setOnClickListener(this);
        iv_compartir.setOnClickListener(this);
        btn_ver_medicos.setOnClickListener(this);

        // One-shot flag: the location case in onClick sets it before opening the map, so the next
        // sheet hides its location icon once. The flag is cleared here so that later openings show
        // the icon again.
        if (PasoParametro.OCULTAR_BTN_MAPA_CENTRO_SALUD) {
            iv_ubicacion.setVisibility(View.GONE);
            PasoParametro.OCULTAR_BTN_MAPA_CENTRO_SALUD = false;
        }

        // Reads the centre straight from the static field; if nothing was stored there, the
        // getId() call fails with a NullPointerException.
        centrosSalud = PasoParametro.CLINICA;
        centroSaludId = Integer.parseInt(centrosSalud.getId());
        cargarDatosCentroSalud();
    }

    private void cargarDatosCentroSalud() {

        // The image URL is URL_ARCHIVOS followed by the centre's image path. Glide crops the image
        // to 400x400, caches the transformed result on disk and shows the placeholder until the
        // image loads.
        Glide.with(this)
                .load(BaseUrl.URL_ARCHIVOS + centrosSalud.getImagen())
                .centerCrop()
                .dontAnimate()
                .override(400,400)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(R.drawable.medicinets_cuadrado)
                .into(civ_imagen);

        tv_nombre.setText(centrosSalud.getNombre());
        tv_direccion.setText(centrosSalud.getDireccion());
        tv_detalle.setText(centrosSalud.getTipoCentroSalud() + " - " + centrosSalud.getSector());
        tv_mail.setText(centrosSalud.getEmail());
        tv_web.setText(centrosSalud.getWeb());

        // Visibility rules use the trimmed number. Fewer than 8 characters hides the message icon,
        // and an empty value or exactly "0" also hides the call icon. For example, "7123456" hides
        // only messaging, "0" hides both icons, and "71234567" keeps both.
        String telefono = centrosSalud.getTelefono().trim();

        if (telefono.length() < 8){ iv_mensaje.setVisibility(View.GONE); }

        if (telefono.isEmpty() || telefono.equals("0")){ iv_llamada.setVisibility(View.GONE); }

        iv_cerrar.setVisibility(View.VISIBLE);
        nsc_perfil_centrosalud.setVisibility(View.VISIBLE);
    }

    /**
     * Builds a cancellable one-button error dialog with a pop animation; the positive-button
     * handler just returns.
     */
    public void abrirDialogoError(String titulo, String mensaje){

        DialogDefault dialogDefault = new DialogDefault.Builder(getActivity())
                .setTitle(titulo)
                .setMessage(mensaje)
                .setPositiveBtnText("Aceptar")
                .setAnimation(Animacion.POP)
                .isCancellable(true)
                .OnPositiveClicked(new DialogDefaultInterface() {
                    @Override
                    public void OnClick() { return; }
                })
                .build();
    }

    @Override
    public void onClick(View view) {
        // Every case dismisses the sheet first. The Context saved in onViewCreated is still used
        // afterwards to start activities or show toasts.
        switch (view.getId()){
            case R.id.btn_ver_medicos: {
                dismiss();
                // Stores the centre for the next screen, then opens MedicoActivity filtered by
                // this centre's id, with 0 passed for pathology and specialty.
                PasoParametro.CLINICA = centrosSalud;

                Intent i = new Intent(context, MedicoActivity.class);
                i.putExtra("id_patologia", 0);
                i.putExtra("id_centro_salud", Integer.parseInt(centrosSalud.getId()));
                i.putExtra("id_especialidad", 0);

                context.startActivity(i);
                break;
            }

            case R.id.iv_cerrar:
                dismiss();
                break;

            case R.id.iv_compartir:
                dismiss();
                compartirDeepLink(centrosSalud.getDblinkCompartir());
                break;

            case R.id.iv_llamada:
                dismiss();
                // Passes the untrimmed getTelefono() value, so any surrounding spaces reach the
                // dial URI.
                llamar(centrosSalud.getTelefono());

                break;

            case R.id.iv_mensaje:
                dismiss();
                whatsapp(centrosSalud.getTelefono());

                break;
            case R.id.iv_ubicacion: {
                dismiss();

                PasoParametro.CLINICA = centrosSalud;
                // Makes the next profile sheet opened hide its location icon; iniciar reads and
                // clears this flag.
                PasoParametro.OCULTAR_BTN_MAPA_CENTRO_SALUD = true;

                Intent i = new Intent(context, MapaCentroMedicoActivity.class);
                context.startActivity(i);
                break;
            }
        }
    }

    private void whatsapp(String celular){
        try {
            // The number is appended to a fixed 591 prefix in the phone parameter, so "71234567"
            // becomes phone=59171234567. Any exception, including no activity able to open the
            // link, ends in a toast.
            Uri uri = Uri.parse("https://api.whatsapp.com/send?phone=591" + celular);
            Intent i = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(i);
        }catch (Exception e){
                Toast.makeText(context, "Funcion no disponible, versión de Android incompatible", Toast.LENGTH_LONG).show();
        }
    }

    private void llamar(String celular){

        // ACTION_DIAL only opens the dialer with the number filled in and does not place the call;
        // a null or empty number shows a toast instead.
        if(!TextUtils.isEmpty(celular)) {
            String phoneNum = "tel:" + celular;
            context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(phoneNum)));
        }else {
            Toast.makeText(context, "Número no disponible", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends the share link as plain text with a fixed subject through the system chooser; a
     * failure is reported through abrirDialogoError with the exception message.
     */
    public void compartirDeepLink(String url){
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, "Medicinets");
            intent.putExtra(Intent.EXTRA_TEXT, url);
            startActivity(Intent.createChooser(intent, "Compartir vía"));
        }catch (Exception e){
            abrirDialogoError("Exception", e.getMessage());
        }
    }
}
