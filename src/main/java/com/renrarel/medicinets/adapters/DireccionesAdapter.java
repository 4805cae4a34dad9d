/*
 * Lists the patient's saved addresses as cards and drives editing and deleting them. Tapping a
 * card, or choosing Edit in the options dialog, stores the address and the callback in static
 * PasoParametro fields and opens EditarDireccionActivity. Delete goes through a confirmation
 * dialog and then an asynchronous Retrofit call, shown behind a progress dialog that cannot be
 * cancelled. A successful delete calls the caller's OnClickInterface. The sweetAlertDialog field
 * is shared by eliminarDireccion and mostrarError, so an error dismisses whichever progress dialog
 * was opened last.
 */
package com.renrarel.medicinets.adapters;

import android.app.Dialog;
import android.content.Context;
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

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.renrarel.medicinets.R;
import com.renrarel.medicinets.activity.EditarDireccionActivity;
import com.renrarel.medicinets.interfaces.OnClickInterface;
import com.renrarel.medicinets.json.DireccionesJson;
import com.renrarel.medicinets.pojo.DireccionIdPojo;
import com.renrarel.medicinets.retrofit.Cliente;
import com.renrarel.medicinets.retrofit.Respuesta;
import com.renrarel.medicinets.utilis.PasoParametro;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DireccionesAdapter extends RecyclerView.Adapter<DireccionesAdapter.DireccionesHolder> {

    private Context context;
    private List<DireccionesJson> items;
    /**
     * Holds the progress dialog of the latest delete request; mostrarError dismisses it through
     * this field, so it is set before the request is sent.
     */
    private SweetAlertDialog sweetAlertDialog;
    /**
     * Callback run after a successful delete, and also handed to the edit screen through
     * PasoParametro.
     */
    private final OnClickInterface onClickInterface;

    /**
     * items starts null, so no rows appear until addAll supplies a list.
     */
    public DireccionesAdapter(Context context, OnClickInterface onClickInterface) {
        this.context = context;
        this.onClickInterface = onClickInterface;
        notifyDataSetChanged();
    }

    public class DireccionesHolder extends RecyclerView.ViewHolder {
        private CardView cv_direccion;
        private TextView tv_nombre, tv_direccion;
        private ImageView iv_check, iv_ver_opciones;

        public DireccionesHolder(View itemView) {
            super(itemView);
            cv_direccion = itemView.findViewById(R.id.cv_direccion);
            tv_nombre = itemView.findViewById(R.id.tv_nombre);
            tv_direccion = itemView.findViewById(R.id.tv_direccion);
            iv_ver_opciones = itemView.findViewById(R.id.iv_ver_opciones);
            iv_check = itemView.findViewById(R.id.iv_check);

        }
    }

    @Override
    public DireccionesAdapter.DireccionesHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_direccion, parent, false);
        return new DireccionesHolder(v);
    }

    @Override
    public void onBindViewHolder(DireccionesAdapter.DireccionesHolder holder, final int position) {
        // The check mark is hidden on every row of this list.
        holder.iv_check.setVisibility(View.GONE);
        holder.tv_nombre.setText(items.get(position).getNombre());
        holder.tv_direccion.setText(items.get(position).getDireccion());
        holder.iv_ver_opciones.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                abrirDialogoMenuOpciones(items.get(position));
            }
        });

        holder.cv_direccion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The address and the callback both go into static fields before the edit screen
                // starts, because that is how this data reaches EditarDireccionActivity rather
                // than through Intent extras.
                PasoParametro.DIRECCION = items.get(position);
                PasoParametro.ONCLICKInterface = onClickInterface;
                context.startActivity(new Intent(context, EditarDireccionActivity.class));
            }
        });

    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    /**
     * Stores the given list directly, not a copy, so clear() later empties the caller's list as
     * well.
     */
    public void addAll(List<DireccionesJson> list) {
        items = list;
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Builds a confirmation dialog from dialog_eliminar that fills the screen width. Only the
     * confirm button sends the delete; the close icon just dismisses the dialog.
     */
    public void abrirDialogoConfirmacion(Integer idDireccion, String titulo, String mensaje) {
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
            @Override
            public void onClick(View view) {
                ventana_emergente.dismiss();
            }
        });

        btnConfirmar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The confirmation dialog closes before the request starts, so only the progress
                // dialog stays on screen.
                ventana_emergente.dismiss();
                eliminarDireccion(idDireccion);
            }
        });

        final int ancho = context.getResources().getDisplayMetrics().widthPixels;
        // The height is 98% of the screen height, truncated to an int: a display 2000 px tall
        // gives 1960 px.
        final int largo = (int) (0.98 * context.getResources().getDisplayMetrics().heightPixels);
        ventana_emergente.getWindow().setLayout(ancho, largo);
        ventana_emergente.show();
    }

    private void eliminarDireccion(Integer idDireccion) {
        // Replaces the earlier progress dialog reference; the callbacks below dismiss the dialog
        // through this field.
        sweetAlertDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
        sweetAlertDialog.getProgressHelper().setBarColor(context.getResources().getColor(R.color.colorPrimary));
        sweetAlertDialog.setTitle("Eliminando dirección");
        sweetAlertDialog.setCancelable(false);
        sweetAlertDialog.show();

        // The server is told which address to delete only by its id, wrapped in DireccionIdPojo.
        DireccionIdPojo direccionIdPojo = new DireccionIdPojo(idDireccion);
        Call<Respuesta<String>> eliminarDireccion = Cliente.getClient().eliminarDireccionPaciente(direccionIdPojo);
        // enqueue sends the request in the background and calls back on the main thread later, so
        // this method returns while the progress dialog is still showing.
        eliminarDireccion.enqueue(new Callback<Respuesta<String>>() {

            @Override
            public void onResponse(Call<Respuesta<String>> call, Response<Respuesta<String>> response) {
                if (response.isSuccessful()) {
                    try {
                        Respuesta<String> respuesta = response.body();
                        // Only a success answer fires onClickInterface. A failed answer, a non-2xx
                        // status, a network failure, or an exception while reading the body
                        // closes the progress dialog and shows an error. An empty body throws
                        // here and lands in the catch.
                        if (respuesta.respuestaExitosa()) {
                            // The caller's callback runs before the progress dialog is closed.
                            onClickInterface.onclick();
                            sweetAlertDialog.dismiss();
                        } else if (!respuesta.respuestaExitosa()) {
                            mostrarError();
                        }
                    } catch (Exception e) {
                        mostrarError();
                    }
                } else {
                    mostrarError();
                }
            }

            @Override
            public void onFailure(Call<Respuesta<String>> call, Throwable t) {
                mostrarError();
            }
        });
    }


    /**
     * Closes the current progress dialog and shows an error alert; every failure path of the
     * delete request ends here.
     */
    private void mostrarError() {
        sweetAlertDialog.dismiss();
        new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                .setTitleText("No se pudo eliminar la dirección")
                .show();
    }

    /**
     * Options dialog for a single address. It captures that address, so Edit and Delete act on it
     * even if the list changes while the dialog is open.
     */
    private void abrirDialogoMenuOpciones(DireccionesJson direccionesJson) {
        final Dialog ventana_emergente = new Dialog(context);
        ventana_emergente.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ventana_emergente.setContentView(R.layout.dialog_menu_direcciones_opciones);
        ventana_emergente.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Touching outside closes this dialog without redrawing the list, unlike the close icon.
        ventana_emergente.setCanceledOnTouchOutside(true);

        ImageView ivCerrar = ventana_emergente.findViewById(R.id.iv_cerrar);
        LinearLayout llEditar = ventana_emergente.findViewById(R.id.ll_editar);
        LinearLayout llEliminar = ventana_emergente.findViewById(R.id.ll_eliminar);

        llEditar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ventana_emergente.dismiss();
                PasoParametro.DIRECCION = direccionesJson;
                PasoParametro.ONCLICKInterface = onClickInterface;
                context.startActivity(new Intent(context, EditarDireccionActivity.class));

            }
        });

        llEliminar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ventana_emergente.dismiss();
                // Passes the address id, together with a fixed Spanish title and message, to the
                // confirmation dialog.
                abrirDialogoConfirmacion(direccionesJson.getId(), "Eliminar dirección", "¿Está seguro de eliminar esta dirección de su lista?");
            }
        });

        ivCerrar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The close icon also redraws every row before it dismisses the dialog.
                notifyDataSetChanged();
                ventana_emergente.dismiss();
            }
        });

        final int ancho = context.getResources().getDisplayMetrics().widthPixels;
        final int largo = (int) (0.98 * context.getResources().getDisplayMetrics().heightPixels);
        ventana_emergente.getWindow().setLayout(ancho, largo);
        ventana_emergente.show();
    }

}
