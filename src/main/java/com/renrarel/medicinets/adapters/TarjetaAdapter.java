/*
 * Shows saved payment cards as masked rows with expiry and a brand icon, and lets the user delete
 * one. Tapping a row's delete icon opens a confirmation dialog. Confirming calls the remote delete
 * service while a modal progress dialog is shown, and on success the OnClickInterface callback
 * fires so the host can react. The progress dialog is kept in a field so the response callbacks
 * and mostrarError can dismiss the one currently showing. Rows appear only once addAll has
 * supplied a list.
 */
package com.renrarel.medicinets.adapters;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.renrarel.medicinets.R;
import com.renrarel.medicinets.interfaces.OnClickInterface;
import com.renrarel.medicinets.json.TarjetaJson;
import com.renrarel.medicinets.pojo.EliminarTarjetaPojo;
import com.renrarel.medicinets.retrofit.Cliente;
import com.renrarel.medicinets.retrofit.MedicinetsService;
import com.renrarel.medicinets.retrofit.Respuesta;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TarjetaAdapter extends RecyclerView.Adapter<TarjetaAdapter.RevistaViewHolder> {

    /**
     * Rows shown; getItemCount treats null as an empty list, so nothing is drawn until addAll is
     * called.
     */
    private List<TarjetaJson> items;
    private Context context;
    private OnClickInterface onClickInterface;
    /**
     * Progress dialog of the deletion in flight; each eliminarTarjeta call replaces it, and
     * mostrarError dismisses whichever one was created last.
     */
    private SweetAlertDialog sweetAlertDialog;

    public TarjetaAdapter(Context context, OnClickInterface onClickInterface) {
        this.items = items;
        this.context = context;
        this.onClickInterface = onClickInterface;
        notifyDataSetChanged();
    }

    /**
     * Keeps the given list object rather than a copy, so later changes the caller makes to it show
     * up on the next redraw.
     */
    public void addAll(List<TarjetaJson> tarjetas) {
        this.items = tarjetas;
        notifyDataSetChanged();
    }

    /**
     * Empties the list in place, which also empties the caller's list passed to addAll, since both
     * are the same object.
     */
    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public RevistaViewHolder onCreateViewHolder(ViewGroup viewGroup, final int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.card_tarjeta, viewGroup, false);
        return new RevistaViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RevistaViewHolder viewHolder, final int position) {
        final TarjetaJson tarjeta = items.get(position);
        // Only the stored suffix is printed after a fixed mask, e.g. suffix "4242" gives "****
        // **** **** 4242".
        viewHolder.tv_numero.setText("**** **** **** " + tarjeta.getNroTarjetaSufijo());
        // Keeps the last two digits of a four-digit year, so month "07" and year "2027" give
        // "Expira el 07/27"; a year shorter than four characters makes substring throw.
        viewHolder.tv_expiracion.setText("Expira el " + tarjeta.getExpMes() + "/" + tarjeta.getExpYear().substring(2, 4));

        // Code "001" selects the visa drawable and "002" the master_card drawable; any other code
        // sets no image here.
        if (tarjeta.getTipo().equals("001"))
            viewHolder.iv_tipo.setImageResource(R.drawable.visa);
        else if (tarjeta.getTipo().equals("002"))
            viewHolder.iv_tipo.setImageResource(R.drawable.master_card);

        viewHolder.iv_eliminar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                abrirDialogoConfirmacion(items.get(position), "Eliminar tarjeta", "¿Está seguro de eliminar esta tarjeta?");
            }
        });
    }

    /**
     * Builds a fresh dialog on each call; the close icon only dismisses it, while the confirm
     * button dismisses it first and then starts deleting the given card by its id.
     */
    public void abrirDialogoConfirmacion(final TarjetaJson tarjetaJson, String titulo, String mensaje) {

        final Dialog ventana_emergente = new Dialog(context);
        ventana_emergente.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ventana_emergente.setContentView(R.layout.dialog_eliminar);
        ventana_emergente.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        ImageView cerrar = ventana_emergente.findViewById(R.id.dialog_cerrar);
        TextView tituloDialogo = ventana_emergente.findViewById(R.id.dialog_titulo);
        final Button confirmar = ventana_emergente.findViewById(R.id.btn_confirmar);
        TextView mensajeDialogo = ventana_emergente.findViewById(R.id.tv_mensaje);

        tituloDialogo.setText(titulo);
        mensajeDialogo.setText(mensaje);

        cerrar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ventana_emergente.dismiss();
            }
        });

        confirmar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ventana_emergente.dismiss();
                eliminarTarjeta(tarjetaJson.getId());
            }
        });

        int widthLcl = context.getResources().getDisplayMetrics().widthPixels;
        // Sizes the window to the full screen width and 98% of its height, e.g. a 1080 x 2000
        // pixel screen gives 1080 x 1960.
        double heightLcl = context.getResources().getDisplayMetrics().heightPixels * 0.98;
        ventana_emergente.getWindow().setLayout(widthLcl, (int) heightLcl);
        ventana_emergente.show();
    }

    /**
     * The id must be a decimal integer string, since it is parsed into the request body right
     * after the progress dialog appears; the dialog is non-cancelable so it stays until a callback
     * dismisses it.
     */
    private void eliminarTarjeta(String id) {
        MedicinetsService service = Cliente.getClient();

        sweetAlertDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
        sweetAlertDialog.getProgressHelper().setBarColor(context.getResources().getColor(R.color.colorPrimary));
        sweetAlertDialog.setTitle("Eliminando tarjeta");
        sweetAlertDialog.setCancelable(false);
        sweetAlertDialog.show();

        service.eliminarTarjeta(new EliminarTarjetaPojo(Integer.parseInt(id))).enqueue(new Callback<Respuesta<String>>() {
            @Override
            public void onResponse(Call<Respuesta<String>> call, Response<Respuesta<String>> response) {
                // A non-2xx status skips the body entirely and goes straight to the error dialog.
                if (response.isSuccessful()) {
                    try {
                        Respuesta<String> respuesta = response.body();

                        // A successful flag closes the progress dialog and falls through to the
                        // callback below; a failed flag shows the error and returns, so the
                        // callback is not invoked.
                        if (respuesta.respuestaExitosa()) {
                            sweetAlertDialog.dismiss();
                        } else if (!respuesta.respuestaExitosa()) {
                            mostrarError();
                            return;
                        }

                    } catch (Exception e) {
                        // A null body fails at respuestaExitosa() and ends here, which dismisses
                        // and shows an error.
                        mostrarError();
                        return;
                    }
                    // Reached only when both the HTTP status and the body report success.
                    onClickInterface.onclick();
                } else {
                    mostrarError();
                }
            }

            @Override
            public void onFailure(Call<Respuesta<String>> call, Throwable t) {
                // Network or conversion failures get the same error dialog as a rejected deletion.
                mostrarError();
            }
        });
    }

    /**
     * Closes the current progress dialog before showing the error alert, so the two never stay
     * open together.
     */
    private void mostrarError() {
        sweetAlertDialog.dismiss();
        new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                .setTitleText("No se pudo eliminar la tarjeta")
                .show();
    }

    @Override
    public int getItemCount() {
        return (items != null) ? items.size() : 0;
    }

    /**
     * Looks up the row's views once when the holder is created, so binding only sets their
     * content.
     */
    public static class RevistaViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_numero, tv_expiracion;
        private ImageView iv_tipo, iv_eliminar;

        public RevistaViewHolder(View v) {
            super(v);
            tv_numero = v.findViewById(R.id.tv_numero);
            tv_expiracion = v.findViewById(R.id.tv_expiracion);
            iv_tipo = v.findViewById(R.id.iv_tipo);
            iv_eliminar = v.findViewById(R.id.iv_eliminar);

        }

    }
}
