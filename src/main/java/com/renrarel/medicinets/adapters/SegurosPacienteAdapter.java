/*
 * Lists a patient's insurance policies and lets the user edit or delete each one through dialogs.
 * Rows come from addAll, and each row's options icon opens a menu dialog. The menu's edit entry
 * hands the policy to EditarSeguroActivity through PasoParametro, and its delete entry opens a
 * confirmation dialog. Confirming sends a Retrofit delete request behind a blocking progress
 * dialog. On success the OnClickInterface given at construction is called; every failure path ends
 * in mostrarError.
 */
package com.renrarel.medicinets.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.renrarel.medicinets.R;
import com.renrarel.medicinets.activity.EditarSeguroActivity;
import com.renrarel.medicinets.interfaces.OnClickInterface;
import com.renrarel.medicinets.json.SeguroPacientoJson;
import com.renrarel.medicinets.pojo.EliminarSeguroPacientePojo;
import com.renrarel.medicinets.retrofit.Cliente;
import com.renrarel.medicinets.retrofit.Respuesta;
import com.renrarel.medicinets.utilis.PasoParametro;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SegurosPacienteAdapter extends RecyclerView.Adapter<SegurosPacienteAdapter.SegurosHolder> {
    /**
     * An Activity rather than a plain Context, because it is used to build Dialogs and start
     * activities.
     */
    private Activity context;
    /**
     * Null until addAll is first called; getItemCount treats null as an empty list.
     */
    private List<SeguroPacientoJson> items;
    /**
     * Called after a successful deletion, and also handed to the edit screen through
     * PasoParametro.
     */
    private OnClickInterface onClickInterface;
    /**
     * Progress dialog of the latest deletion, replaced on each call to eliminarSeguro and closed
     * by either the success path or mostrarError.
     */
    private SweetAlertDialog sweetAlertDialog;

    public SegurosPacienteAdapter(Activity c, OnClickInterface onClickInterface) {
        context = c;
        this.onClickInterface = onClickInterface;
        notifyDataSetChanged();
    }

    /**
     * Keeps the given list itself as the data and redraws every row.
     */
    public void addAll(List<SeguroPacientoJson> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public SegurosPacienteAdapter.SegurosHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.card_seguros, viewGroup, false);
        return new SegurosHolder(view);
    }

    @Override
    public void onBindViewHolder(final SegurosPacienteAdapter.SegurosHolder holder, final int position) {
        holder.tv_seguro_nombre.setText(items.get(position).getNombreTipoSeguro());
        holder.tv_seguro_aseguradora_nombre.setText(items.get(position).getNombreSeguro());
        holder.tv_seguro_codigo.setText("Código: "+items.get(position).getCodigo());
        holder.iv_ver_opciones.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position captured at bind time picks the item when the icon is tapped.
                abrirDialogoMenuOpciones(items.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        if (items != null) {
            return items.size();
        } else {
            return 0;
        }
    }

    public class SegurosHolder extends RecyclerView.ViewHolder {
        private TextView tv_seguro_nombre;
        private TextView tv_seguro_aseguradora_nombre;
        private TextView tv_seguro_codigo;
        private ImageView iv_ver_opciones;
        public SegurosHolder(View itemView) {

            super(itemView);
            tv_seguro_nombre = itemView.findViewById(R.id.tv_seguro_nombre);
            tv_seguro_aseguradora_nombre = itemView.findViewById(R.id.tv_seguro_aseguradora_nombre);
            tv_seguro_codigo = itemView.findViewById(R.id.tv_seguro_codigo);
            iv_ver_opciones = itemView.findViewById(R.id.iv_ver_opciones);

        }

    }

    /**
     * Builds and shows the per-policy menu with edit, delete and close actions, all acting on the
     * policy passed in.
     */
    private void abrirDialogoMenuOpciones(final SeguroPacientoJson seguroPacientoJson) {

        final Dialog ventana_emergente = new Dialog(context);
        ventana_emergente.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ventana_emergente.setContentView(R.layout.dialog_menu_seguros_opciones);
        // A transparent window background lets the layout's own shape show; a tap outside the
        // dialog closes it.
        ventana_emergente.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ventana_emergente.setCanceledOnTouchOutside(true);

        ImageView iv_cerrar = ventana_emergente.findViewById(R.id.iv_cerrar);
        final LinearLayout ll_editar_seguro = ventana_emergente.findViewById(R.id.ll_editar_seguro);
        LinearLayout ll_eliminar = ventana_emergente.findViewById(R.id.ll_eliminar);

        ll_editar_seguro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both static fields are set before startActivity, so they already hold this
                // policy and callback when the edit screen starts.
                PasoParametro.SEGURO = seguroPacientoJson;
                PasoParametro.ONCLICKInterface = onClickInterface;
                context.startActivity(new Intent(context, EditarSeguroActivity.class));
                ventana_emergente.dismiss();
            }
        });

        ll_eliminar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The menu closes before the confirmation opens, so only one dialog is on screen
                // at a time.
                ventana_emergente.dismiss();
                abrirDialogoConfirmacion(seguroPacientoJson.getId(), "Eliminar seguro", "¿Realmente desea eliminar este seguro de su lista?");
            }
        });

        iv_cerrar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rebinds every row before the menu closes.
                notifyDataSetChanged();
                ventana_emergente.dismiss();
            }
        });

        // The dialog spans the full screen width and 98% of the height, truncated by the int cast,
        // e.g. a height of 2000 px gives 1960 px.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        ventana_emergente.getWindow().setLayout(width, (int) (height * 0.98));
        ventana_emergente.show();



    }

    /**
     * Shows dialog_eliminar with the given title and message. Only btn_confirmar goes on to delete
     * the policy; the close icon just dismisses the dialog.
     */
    public void abrirDialogoConfirmacion(final String idSeguro, String titulo, String mensaje) {

        final Dialog ventana_emergente = new Dialog(context);
        ventana_emergente.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ventana_emergente.setContentView(R.layout.dialog_eliminar);
        ventana_emergente.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ImageView dialog_cerrar = ventana_emergente.findViewById(R.id.dialog_cerrar);
        TextView dialog_titulo = ventana_emergente.findViewById(R.id.dialog_titulo);
        Button btn_confirmar = ventana_emergente.findViewById(R.id.btn_confirmar);
        TextView tv_mensaje = ventana_emergente.findViewById(R.id.tv_mensaje);

        dialog_titulo.setText(titulo);
        tv_mensaje.setText(mensaje);

        dialog_cerrar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ventana_emergente.dismiss();
            }
        });

        btn_confirmar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first means the progress dialog from eliminarSeguro appears on its
                // own.
                ventana_emergente.dismiss();
                eliminarSeguro(idSeguro);
            }
        });

        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        ventana_emergente.getWindow().setLayout(width, (int) (height * 0.98));
        ventana_emergente.show();

    }

    private void eliminarSeguro(String idSeguro) {
        sweetAlertDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
        sweetAlertDialog.getProgressHelper().setBarColor(context.getResources().getColor(R.color.colorPrimary));
        sweetAlertDialog.setTitle("Eliminando seguro");
        // It cannot be cancelled, so it stays up until the callback either reaches success or
        // calls mostrarError.
        sweetAlertDialog.setCancelable(false);
        sweetAlertDialog.show();

        // idSeguro must be a decimal integer string, e.g. "42" is sent as 42 in the request body.
        Call<Respuesta<String>> call1 = Cliente.getClient().eliminarSeguroPaciente(new EliminarSeguroPacientePojo(Integer.parseInt(idSeguro)));
        // enqueue runs the request in the background, and Retrofit on Android delivers these
        // callbacks on the main thread, so they can touch dialogs directly.
        call1.enqueue(new Callback<Respuesta<String>>() {
            @Override
            public void onResponse(Call<Respuesta<String>> call, Response<Respuesta<String>> response) {
                if (response.isSuccessful()) {
                    try {
                        // A null body makes respuestaExitosa throw; the catch below turns that,
                        // like any other exception here, into mostrarError.
                        com.renrarel.medicinets.retrofit.Respuesta<String> respuesta = response.body();
                        if (respuesta.respuestaExitosa()) {
                            // The owner is notified before the progress dialog closes. This
                            // adapter does not remove the row itself, so refreshing the list is
                            // left to the callback.
                            onClickInterface.onclick();
                            sweetAlertDialog.dismiss();
                        } else if (!respuesta.respuestaExitosa()) {
                            mostrarError();
                        }
                    } catch (Exception e) {
                        mostrarError();
                    }

                } else {
                    // HTTP error codes and network failures close the dialog and show an error
                    // without notifying the owner.
                    mostrarError();
                }
            }

            @Override
            public void onFailure(Call<Respuesta<String>> call, Throwable t) {
                // Reached when no HTTP response arrives at all.
                mostrarError();
            }
        });


    }

    /**
     * Relies on sweetAlertDialog already being set by eliminarSeguro. It closes that progress
     * dialog and then shows a separate error dialog.
     */
    private void mostrarError() {
        sweetAlertDialog.dismiss();
        new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                .setTitleText("No se pudo eliminar el seguro")
                .show();
    }

}
