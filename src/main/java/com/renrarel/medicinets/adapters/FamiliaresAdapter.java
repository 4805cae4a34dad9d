/*
 * Shows a family member list as cards and runs a chain of dialogs for acting on one member.
 * Binding fills each card from a FamiliarJson and wires two taps. Tapping the photo opens an
 * enlarged view. Tapping the options icon copies the member's fields into Preferencias and opens
 * an options menu. The menu starts the profile or insurance screen, or opens a confirmation dialog
 * whose confirm button sends a removal request. Preferencias links these steps: the confirmation
 * reads the id and name stored when the menu opened. A successful removal calls onClickInterface
 * so the owner can react.
 */
package com.renrarel.medicinets.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.renrarel.medicinets.R;
import com.renrarel.medicinets.activity.EditarPerfilMiembroActivity;
import com.renrarel.medicinets.activity.SegurosActivity;
import com.renrarel.medicinets.interfaces.OnClickInterface;
import com.renrarel.medicinets.json.FamiliarJson;
import com.renrarel.medicinets.pojo.EliminarFamiliarPojo;
import com.renrarel.medicinets.retrofit.BaseUrl;
import com.renrarel.medicinets.retrofit.Cliente;
import com.renrarel.medicinets.retrofit.MedicinetsService;
import com.renrarel.medicinets.retrofit.Respuesta;
import com.renrarel.medicinets.utilis.PasoParametro;
import com.renrarel.medicinets.utilis.Preferencias;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FamiliaresAdapter extends RecyclerView.Adapter<FamiliaresAdapter.FamiliarViewHolder>{
    /**
     * Stays null until addAll is called, and getItemCount counts null as zero rows.
     */
    private List<FamiliarJson> items;
    private Activity context;

    private OnClickInterface onClickInterface;
    /**
     * Holds the progress dialog of the latest removal request so that mostrarError can dismiss it
     * before showing its own alert.
     */
    private SweetAlertDialog sweetAlertDialog;
    /**
     * Built over the Activity. It receives the selected member's fields, and the later dialogs
     * read that member back from it.
     */
    Preferencias preferencias;

    public FamiliaresAdapter(Activity context, OnClickInterface onClickInterface) {
        this.context = context;
        this.preferencias = new Preferencias(context);
        this.onClickInterface = onClickInterface;
        // items is still null at this point, so the adapter reports zero rows until addAll
        // supplies a list.
        notifyDataSetChanged();
    }

    /**
     * Keeps the caller's list reference without copying it, then redraws every row.
     */
    public void addAll(List<FamiliarJson> items){
        this.items = items;
        notifyDataSetChanged();
    }


    @Override
    public FamiliarViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_familiar, parent, false);
        return new FamiliarViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FamiliaresAdapter.FamiliarViewHolder holder, final int position)
    {
        // The URL is BaseUrl.URL_ARCHIVOS followed by the member's image path. Glide shows the
        // logo while the image loads and caches the decoded resource on disk.
        Glide.with(context).load(BaseUrl.URL_ARCHIVOS + items.get(position).getImagen()).centerCrop().dontAnimate().diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(R.drawable.logo_medicinet).into(holder.cv_imagen);

        holder.tvc_familiar_nombrecompleto.setText(items.get(position).getNombre());
        holder.tvc_familiar_parentesco.setText(items.get(position).getParentesco());
        holder.tvc_familiar_fechanacimiento.setText(items.get(position).getFechaCumple());
        holder.tvc_familiar_celular.setText(items.get(position).getCelular());

        // Each bind sets new listeners, replacing the ones a recycled holder had from the row it
        // showed before.
        holder.cv_imagen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mostrarVistaAmpliada(BaseUrl.URL_ARCHIVOS + items.get(position).getImagen());
            }
        });

        holder.iv_ver_opciones.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // The member is read when the tap happens and is then stored and shown in the
                // menu.
                FamiliarJson familiar = items.get(position);
                iniciarDatosMiembro(familiar);
            }
        });
    }

    @Override
    public int getItemCount()
    {
        return items != null ? items.size() : 0;
    }

    /**
     * borrarDatosFamiliar runs before the writes, and every field is then copied from the tapped
     * member. The id arrives as a string and is parsed, so a non-numeric id throws
     * NumberFormatException and the menu never opens. The menu opens only after storing, because
     * every action in it reads the member from Preferencias.
     */
    private void iniciarDatosMiembro(FamiliarJson familiar)
    {
        preferencias.borrarDatosFamiliar();
        preferencias.setFamiliarId(Integer.parseInt(familiar.getId()));
        preferencias.setFamiliarNombreCompleto(familiar.getNombre());
        preferencias.setFamiliarCorreo(familiar.getCorreo());
        preferencias.setFamiliarCelular(familiar.getCelular());
        preferencias.setFamiliarNit(familiar.getNIT());
        preferencias.setFamiliarRazonSocial(familiar.getRazonSocial());
        preferencias.setFamiliarCiudadId(familiar.getIdCiudad());
        preferencias.setFamiliarNombreCiudad(familiar.getNombreCiudad());
        preferencias.setFamiliarGenero(familiar.getGenero());
        preferencias.setFamiliarFotoPerfil(familiar.getImagen());
        preferencias.setFamiliarFotoPerfilRedSocial(familiar.getImagenRedSocial());
        preferencias.setFamiliarFechaCumple(familiar.getFechaCumple());
        preferencias.setFamiliarParentesco(familiar.getParentesco());

        abrirDialogoMenuOpciones();
    }

    /**
     * Builds a title-less dialog with a transparent window background so that only the layout's
     * own shape shows, and tapping outside closes it. Each of the three options dismisses the menu
     * before acting.
     */
    private void abrirDialogoMenuOpciones()
    {
        final Dialog ventana_emergente = new Dialog(context);
        ventana_emergente.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ventana_emergente.setContentView(R.layout.dialog_menu_miembros_opciones);
        ventana_emergente.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ventana_emergente.setCanceledOnTouchOutside(true);

        ImageView ivCerrar = ventana_emergente.findViewById(R.id.iv_cerrar);
        LinearLayout llPerfil = ventana_emergente.findViewById(R.id.ll_miembro_perfil);
        LinearLayout llSeguros = ventana_emergente.findViewById(R.id.ll_miembro_seguros);
        LinearLayout llRetirar = ventana_emergente.findViewById(R.id.ll_miembro_retirar);

        llPerfil.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                ventana_emergente.dismiss();
                // The static PasoParametro.TIPOUSUARIO is set to 1 before starting the screen. The
                // insurance option below does the same.
                PasoParametro.TIPOUSUARIO=1;
                context.startActivity(new Intent(context, EditarPerfilMiembroActivity.class));
            }
        });

        llSeguros.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                ventana_emergente.dismiss();
                PasoParametro.TIPOUSUARIO=1;

                context.startActivity(new Intent(context, SegurosActivity.class));
            }
        });

        llRetirar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                ventana_emergente.dismiss();
                // The name in the question comes from Preferencias, which means it is the member
                // that iniciarDatosMiembro just stored.
                abrirDialogoConfirmacion("Retirar Familiar", "¿Está seguro de retirar a " + preferencias.getFamiliarNombreCompleto() + " de sus miembros?");
            }
        });

        ivCerrar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing with the icon also redraws the list. Closing by tapping outside does
                // not.
                notifyDataSetChanged();
                ventana_emergente.dismiss();
            }
        });

        // The dialog takes the full screen width and 98% of the height, truncated. For example, a
        // 1080x2400 screen gives 1080x2352.
        int ancho = context.getResources().getDisplayMetrics().widthPixels;
        double alto = context.getResources().getDisplayMetrics().heightPixels;
        ventana_emergente.getWindow().setLayout(ancho, (int) (alto*0.98));
        ventana_emergente.show();
    }

    /**
     * Fills in the given title and message. The close icon only dismisses. Confirm dismisses and
     * then removes the member whose ids Preferencias holds at the moment of the tap, not ids
     * passed in here.
     */
    public void abrirDialogoConfirmacion(String titulo, String mensaje)
    {
        final Dialog ventana_emergente = new Dialog(context);
        ventana_emergente.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ventana_emergente.setContentView(R.layout.dialog_eliminar);
        ventana_emergente.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        ImageView ivCerrar = ventana_emergente.findViewById(R.id.dialog_cerrar);
        TextView tvTitulo = ventana_emergente.findViewById(R.id.dialog_titulo);
        Button btnConfirmar = ventana_emergente.findViewById(R.id.btn_confirmar);
        TextView tvMensaje = ventana_emergente.findViewById(R.id.tv_mensaje);

        tvTitulo.setText(titulo);
        tvMensaje.setText(mensaje);

        ivCerrar.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) { ventana_emergente.dismiss(); }
        });

        btnConfirmar.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                ventana_emergente.dismiss();

                // Both ids are read from Preferencias when confirm is tapped. The member id is the
                // one stored by iniciarDatosMiembro.
                eliminarFamiliar(preferencias.getFamiliarId(), preferencias.getPacienteId());
            }
        });

        int ancho = context.getResources().getDisplayMetrics().widthPixels;
        double alto = context.getResources().getDisplayMetrics().heightPixels;
        ventana_emergente.getWindow().setLayout(ancho, (int) (alto*0.98));
        ventana_emergente.show();
    }

    /**
     * Shows a progress dialog that can't be cancelled, then sends the request asynchronously with
     * Retrofit's enqueue. On Android the callbacks run on the main thread, so they can touch
     * dialogs directly.
     */
    private void eliminarFamiliar(int idFamiliar, int idPaciente)
    {
        MedicinetsService servicio = Cliente.getClient();

        sweetAlertDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
        sweetAlertDialog.getProgressHelper().setBarColor(context.getResources().getColor(R.color.colorPrimary));
        sweetAlertDialog.setTitle("Retirando familiar");
        sweetAlertDialog.setCancelable(false);
        sweetAlertDialog.show();

        // Both ids are sent as strings, patient id first and member id second.
        Call<Respuesta<String>> eliminarFamiliarCall = servicio.eliminarMiembrosFamilia(new EliminarFamiliarPojo(String.valueOf(idPaciente), String.valueOf(idFamiliar)));
        eliminarFamiliarCall.enqueue(new Callback<Respuesta<String>>() {
            @Override
            public void onResponse(Call<Respuesta<String>> call, Response<Respuesta<String>> response)
            {
                // Four outcomes end in mostrarError: a body that reports failure, an exception
                // while reading the body, a non-2xx HTTP status, and onFailure for network or
                // conversion errors.
                if (response.isSuccessful())
                {
                    try
                    {
                        Respuesta<String> respuesta = response.body();
                        // A null body throws here. The catch then dismisses the progress dialog
                        // and shows an error.
                        if (respuesta.respuestaExitosa())
                        {
                            // On success, the owner is notified first and the progress dialog is
                            // closed afterwards. This adapter never removes the item from items
                            // itself.
                            onClickInterface.onclick();
                            sweetAlertDialog.dismiss();
                        }
                        else if (!respuesta.respuestaExitosa())
                        {
                            mostrarError();
                        }
                    }
                    catch (Exception e)
                    {
                        mostrarError();
                    }
                }
                else
                {
                    mostrarError();
                }
            }

            @Override
            public void onFailure(Call<Respuesta<String>> call, Throwable t)
            {
                mostrarError();
            }
        });
    }

    /**
     * Dismisses the progress dialog held in sweetAlertDialog before showing the error alert. It
     * relies on eliminarFamiliar having set that field first.
     */
    private void mostrarError() {
        sweetAlertDialog.dismiss();
        new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                .setTitleText("No se pudo eliminar el miembro")
                .show();
    }

    /**
     * Opens a dialog showing the full image. There is no placeholder here, and Glide shows the
     * logo only if loading fails.
     */
    private void mostrarVistaAmpliada(String urlImagen)
    {
        final Dialog ventana_emergente = new Dialog(context);
        ventana_emergente.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ventana_emergente.setContentView(R.layout.dialog_zoom_image);
        ventana_emergente.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ventana_emergente.setCanceledOnTouchOutside(true);

        ImageView ivImagen = ventana_emergente.findViewById(R.id.photo_view);
        ImageView ivVolver = ventana_emergente.findViewById(R.id.iv_volver);

        Glide.with(context).load(urlImagen).error(R.drawable.logo_medicinet).into(ivImagen);

        ivVolver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ventana_emergente.dismiss();
            }
        });

        // Both sides are 98% of the screen, truncated. For example, 1080x2400 gives 1058x2352.
        int ancho = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.98);
        int alto = (int) (context.getResources().getDisplayMetrics().heightPixels * 0.98);
        ventana_emergente.getWindow().setLayout(ancho, alto);
        ventana_emergente.setCancelable(true);

        ventana_emergente.show();
    }

    public class FamiliarViewHolder extends RecyclerView.ViewHolder {

        private CircleImageView cv_imagen;
        private TextView tvc_familiar_nombrecompleto;
        private TextView tvc_familiar_parentesco;
        private TextView tvc_familiar_fechanacimiento;
        private TextView tvc_familiar_celular;
        private ImageView iv_ver_opciones;


        /**
         * Looks up each view once when the holder is created, so binding only sets values and
         * listeners.
         */
        public FamiliarViewHolder(View itemView) {
            super(itemView);
            cv_imagen = itemView.findViewById(R.id.cv_imagen);
            tvc_familiar_nombrecompleto = itemView.findViewById(R.id.tvc_familiar_nombrecompleto);
            tvc_familiar_parentesco = itemView.findViewById(R.id.tvc_familiar_parentesco);
            tvc_familiar_fechanacimiento = itemView.findViewById(R.id.tvc_familiar_fechanacimiento);
            tvc_familiar_celular = itemView.findViewById(R.id.tvc_familiar_celular);
            iv_ver_opciones = itemView.findViewById(R.id.iv_ver_opciones);
        }
    }
}
