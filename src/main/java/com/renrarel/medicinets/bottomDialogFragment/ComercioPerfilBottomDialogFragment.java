/*
 * Bottom sheet that shows a shop's profile, read from the static PasoParametro.COMERCIO field,
 * which a caller must set before showing the sheet. onCreateView forces the sheet fully expanded
 * and inflates the layout, then onViewCreated runs iniciar, which binds views and listeners and
 * calls cargarDatosComercio. That method fills the name, address, category, one line per delivery
 * type and payment type, and hides contact icons based on the mobile number. onClick dismisses the
 * sheet, then opens products, the map, WhatsApp, the dialer or the share chooser, storing state in
 * PasoParametro for the screen that comes next.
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
import com.renrarel.medicinets.activity.MapaComercioActivity;
import com.renrarel.medicinets.activity.ProductoActivity;
import com.renrarel.medicinets.dialog_alert.Animacion;
import com.renrarel.medicinets.dialog_alert.DialogDefault;
import com.renrarel.medicinets.dialog_alert.DialogDefaultInterface;
import com.renrarel.medicinets.json.ComercioJson;
import com.renrarel.medicinets.retrofit.BaseUrl;
import com.renrarel.medicinets.utilis.PasoParametro;
import com.renrarel.medicinets.utilis.Preferencias;

import de.hdodenhof.circleimageview.CircleImageView;

public class ComercioPerfilBottomDialogFragment extends BottomSheetDialogFragment implements View.OnClickListener {

    public static final String TAG = "ActionBottomDialog";
    private Context context;
    private Preferencias preferencias;
    private SweetAlertDialog sweetAlertDialog;

    private ImageView iv_cerrar;
    private LinearLayout ll_sin_datos;
    private NestedScrollView nsc_perfil_comercio;

    CircleImageView civ_imagen;
    TextView tv_nombre, tv_direccion, tv_categoria, tv_tipo_pago, tv_tipo_envio;
    ImageView iv_ubicacion, iv_mensaje, iv_llamada, iv_compartir;
    Button btn_ver_productos;
    LinearLayout ll_tipo_pago, ll_tipo_envio;

    /**
     * Parsed from the shop's string id in iniciar; a non-numeric id throws NumberFormatException
     * at that point.
     */
    private int comercioId = 0;
    private ComercioJson comercio;

    public static ComercioPerfilBottomDialogFragment newInstance() { return new ComercioPerfilBottomDialogFragment(); }

    @Override
    public View onCreateView(LayoutInflater pInflater, final ViewGroup pContainer, Bundle savedInstanceState) {
        // Runs once the dialog is shown and design_bottom_sheet exists; STATE_EXPANDED opens the
        // sheet at full height rather than its collapsed peek height.
        getDialog().setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(((BottomSheetDialog) dialog).findViewById(R.id.design_bottom_sheet));
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });

        View view = pInflater.inflate(R.layout.bottomsheet_perfil_comercio, pContainer, false);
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
        // The close icon and the scroll body stay hidden until cargarDatosComercio has filled
        // every field.
        iv_cerrar.setVisibility(View.GONE);

        ll_sin_datos = view.findViewById(R.id.ll_sin_datos);
        // The scroll container is looked up by the layout id nsc_perfil_centrosalud.
        nsc_perfil_comercio = view.findViewById(R.id.nsc_perfil_centrosalud);
        nsc_perfil_comercio.setVisibility(View.GONE);

        civ_imagen = view.findViewById(R.id.civ_imagen);
        tv_nombre = view.findViewById(R.id.tv_nombre);
        tv_direccion = view.findViewById(R.id.tv_direccion);
        tv_categoria = view.findViewById(R.id.tv_categoria);
        ll_tipo_pago = view.findViewById(R.id.ll_tipo_pago);
        tv_tipo_pago = view.findViewById(R.id.tv_tipo_pago);
        ll_tipo_envio = view.findViewById(R.id.ll_tipo_envio);
        tv_tipo_envio = view.findViewById(R.id.tv_tipo_envio);
        iv_ubicacion = view.findViewById(R.id.iv_ubicacion);
        iv_mensaje = view.findViewById(R.id.iv_mensaje);
        iv_llamada = view.findViewById(R.id.iv_llamada);
        iv_compartir = view.findViewById(R.id.iv_compartir);
        btn_ver_productos = view.findViewById(R.id.btn_ver_productos);

        iv_ubicacion.setOnClickListener(this);
        iv_mensaje.setOnClickListener(this);
        iv_llamada.setOnClickListener(this);
        iv_compartir.setOnClickListener(this);
        btn_ver_productos.setOnClickListener(this);

        // One-shot flag: the location case in onClick sets it before opening the shop map, so the
        // next sheet hides its location icon once. Clearing it here keeps the icon visible on
        // later openings.
        if (PasoParametro.OCULTAR_BTN_MAPA_COMERCIO) {
            iv_ubicacion.setVisibility(View.GONE);
            PasoParametro.OCULTAR_BTN_MAPA_COMERCIO = false;
        }

        // If COMERCIO was never set, getId() fails with a NullPointerException before anything is
        // shown.
        comercio = PasoParametro.COMERCIO;
        comercioId = Integer.parseInt(comercio.getId());
        cargarDatosComercio();
    }

    private void cargarDatosComercio() {

        // The logo URL is URL_ARCHIVOS followed by the shop's logo path, loaded at 400x400 with
        // the transformed image cached on disk and a placeholder shown until it arrives.
        Glide.with(this)
                .load(BaseUrl.URL_ARCHIVOS + comercio.getLogo())
                .centerCrop()
                .dontAnimate()
                .override(400,400)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(R.drawable.medicinets_cuadrado)
                .into(civ_imagen);

        tv_nombre.setText(comercio.getNombre());
        tv_direccion.setText(comercio.getDireccion());
        tv_categoria.setText(comercio.getNombreCategoria());

        // llenar tipo de envios
        int tipoEnviosSize = comercio.getTipoEnvios().size();
        // The names are joined with newlines, so ["Delivery", "Pickup"] becomes "Delivery\nPickup"
        // and a single entry is shown alone. An empty list hides the whole delivery row, and a
        // null list would throw on size().
        if (tipoEnviosSize > 0) {
            String auxTipoEnvio = comercio.getTipoEnvios().get(0).getNombre();
            if (tipoEnviosSize > 1) {
                for (int i = 1; i < tipoEnviosSize; i++) {
                    auxTipoEnvio = auxTipoEnvio + "\n" + comercio.getTipoEnvios().get(i).getNombre();
                }
            }
            tv_tipo_envio.setText(auxTipoEnvio);
        } else {
            ll_tipo_envio.setVisibility(View.GONE);
        }

        // llenar tipo de pagos
        int tipoPagoSize = comercio.getTipoPagos().size();
        // Same joining as the delivery types: each payment name goes on its own line, and an empty
        // list hides the payment row.
        if (tipoPagoSize > 0) {
            String auxTipoPago = comercio.getTipoPagos().get(0).getNombre();
            if (tipoPagoSize > 1) {
                for (int i = 1; i < tipoPagoSize; i++) {
                    auxTipoPago = auxTipoPago + "\n" + comercio.getTipoPagos().get(i).getNombre();
                }
            }
            tv_tipo_pago.setText(auxTipoPago);
        } else {
            ll_tipo_pago.setVisibility(View.GONE);
        }

        // Uses the trimmed mobile number. Fewer than 8 characters hides the message icon, and an
        // empty value or "0" also hides the call icon; for example "0" hides both icons and
        // "71234567" keeps both.
        String telefono = comercio.getCelular().trim();

        if (telefono.length() < 8){ iv_mensaje.setVisibility(View.GONE); }

        if (telefono.isEmpty() || telefono.equals("0")){ iv_llamada.setVisibility(View.GONE); }

        iv_cerrar.setVisibility(View.VISIBLE);
        nsc_perfil_comercio.setVisibility(View.VISIBLE);
    }

    /**
     * Builds a cancellable one-button error dialog with a pop animation; its positive-button
     * handler only prints a line to standard output.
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
                    public void OnClick() {
                        System.out.println("Cargar ventana");
                    }
                })
                .build();
    }

    @Override
    public void onClick(View view) {
        // Every case dismisses the sheet first, then uses the Context saved in onViewCreated to
        // start the next activity or show a toast.
        switch (view.getId()){
            case R.id.btn_ver_productos: {
                dismiss();
                // Hands the shop to ProductoActivity through the static fields and resets
                // IDPRODUCTO to an empty string before the activity starts.
                PasoParametro.COMERCIO = comercio;
                PasoParametro.IDPRODUCTO = "";

                Intent i = new Intent(context, ProductoActivity.class);
                context.startActivity(i);
                break;
            }

            case R.id.iv_cerrar:
                dismiss();
                break;

            case R.id.iv_compartir:
                dismiss();
                compartirDeepLink(comercio.getDblinkCompartir());
                break;

            case R.id.iv_llamada:
                dismiss();
                // Passes the untrimmed getCelular() value, so any surrounding spaces reach the
                // dial URI.
                llamar(comercio.getCelular());

                break;

            case R.id.iv_mensaje:
                dismiss();
                whatsapp(comercio.getCelular());

                break;
            case R.id.iv_ubicacion: {
                dismiss();

                // Stores the shop for the map, clears IDPRODUCTO and sets the flag that makes the
                // next profile sheet opened hide its location icon.
                PasoParametro.COMERCIO = comercio;
                PasoParametro.IDPRODUCTO = "";
                PasoParametro.OCULTAR_BTN_MAPA_COMERCIO = true;

                Intent i = new Intent(context, MapaComercioActivity.class);
                context.startActivity(i);
                break;
            }
        }
    }

    private void whatsapp(String celular){
        try {
            // The mobile number is appended to a fixed 591 prefix, so "71234567" becomes
            // phone=59171234567. Any exception, including no app able to open the link, shows a
            // toast instead.
            Uri uri = Uri.parse("https://api.whatsapp.com/send?phone=591" + celular);
            Intent i = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(i);
        }catch (Exception e){
            Toast.makeText(context, "Funcion no disponible, versión de Android incompatible", Toast.LENGTH_LONG).show();
        }
    }

    private void llamar(String celular){

        // ACTION_DIAL pre-fills the dialer without calling; a null or empty number shows a toast.
        if(!TextUtils.isEmpty(celular)) {
            String phoneNum = "tel:" + celular;
            context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(phoneNum)));
        }else {
            Toast.makeText(context, "Número no disponible", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shares the shop's link as plain text with a fixed subject through the system chooser;
     * exceptions are shown with abrirDialogoError using the exception message.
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
