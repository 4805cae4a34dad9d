/*
 * Shows the shops that can serve a prescription as cards, each with its name, address and a
 * 150x150 image, filtered by a search text. The list comes in through addAll, and search results
 * go through getFilter into itemsFiltered, which is the list that binding and counting read.
 * Tapping a card, once the shared PasoParametro.IDDIRECCION holds an address, asks for
 * confirmation and then posts a quote request through Retrofit. A progress dialog stays up while
 * the request runs. The adapter also opens a map screen and a profile sheet, passing the chosen
 * shop through PasoParametro's static fields. Context must be a ComercioRecetaActivity, because
 * the result dialogs cast it to that type.
 */
package com.renrarel.medicinets.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.renrarel.medicinets.R;
import com.renrarel.medicinets.activity.ComercioRecetaActivity;
import com.renrarel.medicinets.activity.MapaComercioActivity;
import com.renrarel.medicinets.bottomDialogFragment.ComercioPerfilBottomDialogFragment;
import com.renrarel.medicinets.dialog_alert.Animacion;
import com.renrarel.medicinets.dialog_alert.DialogDefault;
import com.renrarel.medicinets.dialog_alert.DialogDefaultInterface;
import com.renrarel.medicinets.dialog_alert.DialogNormal;
import com.renrarel.medicinets.dialog_alert.Icon;
import com.renrarel.medicinets.json.ClinicasDisponiblesJson;
import com.renrarel.medicinets.json.DireccionesJson;
import com.renrarel.medicinets.pojo.SolicitarProformaPojo;
import com.renrarel.medicinets.retrofit.BaseUrl;
import com.renrarel.medicinets.retrofit.Cliente;
import com.renrarel.medicinets.retrofit.Respuesta;
import com.renrarel.medicinets.utilis.PasoParametro;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ComercioRecetaAdapter
        extends RecyclerView.Adapter<ComercioRecetaAdapter.RevistaViewHolder> implements Filterable {

    /**
     * Full list from the last addAll; the filter always searches this one, never the filtered
     * view.
     */
    private List<ClinicasDisponiblesJson> items;
    private Context context;
    /**
     * Progress dialog of the request in flight; each SolicitarProforma call replaces it, and its
     * callback dismisses whatever this field holds then.
     */
    private SweetAlertDialog sweetAlertDialog;
    /**
     * Rows actually displayed; after addAll it is the same list object as items until a filter
     * publishes a new one.
     */
    private List<ClinicasDisponiblesJson> itemsFiltered;

    public ComercioRecetaAdapter(Context c) {
        context = c;
        notifyDataSetChanged();
    }

    /**
     * Stores the caller's list by reference in both fields, so no copy is made and later changes
     * to that list show up here.
     */
    public void addAll(List<ClinicasDisponiblesJson> lista) {
        items = lista;
        itemsFiltered = lista;
        notifyDataSetChanged();
    }

    /**
     * When no non-empty filter has run, both fields point to the same list, so the second clear
     * finds it already empty; before any addAll both are null.
     */
    public void clear() {
        items.clear();
        itemsFiltered.clear();
        notifyDataSetChanged();
    }

    @Override
    public RevistaViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.card_comercio, viewGroup, false);
        return new RevistaViewHolder( v );
    }

    @Override
    public void onBindViewHolder(RevistaViewHolder viewHolder, @SuppressLint("RecyclerView") final int position) {
        // Every lookup uses itemsFiltered, so positions are indexes into the current search
        // result, not into the full list.
        viewHolder.tv_nombre.setText(itemsFiltered.get(position).getNombre());
        viewHolder.tv_direccion.setText(itemsFiltered.get(position).getDireccion());

        // The image path is appended to BaseUrl.URL_ARCHIVOS, downscaled to 150x150,
        // centre-cropped and cached on disk as the transformed resource; the placeholder shows
        // until it loads.
        Glide.with(context)
                .load(BaseUrl.URL_ARCHIVOS + itemsFiltered.get(position).getImagen())
                .centerCrop()
                .dontAnimate()
                .override(150,150)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(R.drawable.medicinets_cuadrado)
                .dontAnimate()
                .into(viewHolder.civ_imagen);


        viewHolder.iv_ubicacion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The shop goes to the next screen through static fields rather than Intent
                // extras; IDPRODUCTO is emptied so no product from an earlier flow stays set.
                PasoParametro.COMERCIO = itemsFiltered.get(position);
                PasoParametro.IDPRODUCTO = "";
                context.startActivity(new Intent(context, MapaComercioActivity.class));
            }
        });

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // An IDDIRECCION of 0 means no delivery address is chosen yet, so only a warning
                // dialog is shown and no request is sent.
                if(PasoParametro.IDDIRECCION == 0){
                    abrirDialogoSelecioneDireccion("Aviso","Primero, selecciona tu dirección");
                }else {

                    // The labels are swapped against the callbacks: the positive button reads
                    // "Cancelar" and does nothing, while the negative one reads "Solicitar" and
                    // sends the request.
                    new DialogDefault.Builder((Activity) context)
                            .setTitle("¿Desea solicitar una proforma de la receta a este comercio?")
                            .setPositiveBtnText("Cancelar")
                            .setIcon(R.drawable.ic_interrogacion_rosa, Icon.Visible)
                            .setNegativeBtnText("Solicitar")
                            .setAnimation(Animacion.POP)
                            .isCancellable(false)
                            .OnPositiveClicked(new DialogDefaultInterface() {
                                @Override
                                public void OnClick() {
                                }
                            })
                            .OnNegativeClicked(new DialogDefaultInterface() {
                                @Override
                                public void OnClick() {

                                    System.out.println("Direccion ID="+PasoParametro.IDDIRECCION);
                                    int idDireccion = PasoParametro.IDDIRECCION;
                                    // The shop id arrives as a String and is parsed here; a
                                    // non-numeric value makes Integer.parseInt throw
                                    // NumberFormatException before any request goes out.
                                    int idComercio = Integer.parseInt(itemsFiltered.get(position).getIdComercio());
                                    // The prescription id is read from the shared PasoParametro
                                    // state, so it must be set before this list is used.
                                    int idReceta = PasoParametro.IDRECETA;

                                    SolicitarProforma(idComercio, idReceta, idDireccion);

                                }
                            })
                            .build();
                }
            }
        });

        viewHolder.iv_ver_opciones.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showBottomSheetComercioPerfil(itemsFiltered.get(position));
            }
        });
    }

    /**
     * Shows the server message as the dialog title and ignores titulo; pressing Aceptar goes back
     * and finishes the host activity.
     */
    private void abrirDialogoCorrecto(String titulo, String mensaje) {
        new DialogNormal.Builder((Activity) context)
                .setTitle(mensaje)
                .setPositiveBtnText("Aceptar")
                .setIcon(R.drawable.ic_correcto_check_rosa, Icon.Visible)
                .setAnimation(Animacion.POP)
                .isCancellable(false)
                .OnPositiveClicked(new DialogDefaultInterface() {
                    @Override
                    public void OnClick() {
                        ((Activity) context).onBackPressed();
                        ((ComercioRecetaActivity) context).finish();
                    }
                })
                .build();
    }

    /**
     * Leaves the screen the same way as the success dialog, so a rejected request also closes the
     * shop list.
     */
    public void abrirDialogoError(String titulo, String mensaje){
        new DialogNormal.Builder((Activity) context)
                .setTitle(titulo)
                .setMessage(mensaje)
                .setIcon(R.drawable.ic_alerta, Icon.Visible)
                .setPositiveBtnText("Aceptar")
                .setAnimation(Animacion.POP)
                .isCancellable(false)
                .OnPositiveClicked(new DialogDefaultInterface() {
                    @Override
                    public void OnClick() {
                        ((Activity) context).onBackPressed();
                        ((ComercioRecetaActivity) context).finish();
                    }
                })
                .build();
    }

    /**
     * Only tells the user to pick an address; its button just closes the dialog.
     */
    public void abrirDialogoSelecioneDireccion(String titulo, String mensaje){
        new DialogNormal.Builder((Activity) context)
                .setTitle(mensaje)
                .setIcon(R.drawable.ic_alerta, Icon.Visible)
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


    /**
     * Sends the shop, prescription and address ids as one SolicitarProformaPojo and shows a
     * blocking progress dialog until the call ends.
     */
    public void SolicitarProforma(int id_comercio, int id_receta, int id_direccion) {

        System.out.println("id comercio:"+id_comercio+"id receta:"+id_receta);

        sweetAlertDialog = new SweetAlertDialog((Activity) context, SweetAlertDialog.PROGRESS_TYPE);
        sweetAlertDialog.getProgressHelper().setBarColor(ContextCompat.getColor(context, R.color.colorPrimary));
        sweetAlertDialog.setTitle("Solicitando Proforma");
        sweetAlertDialog.setCancelable(false);
        sweetAlertDialog.show();

        Call<Respuesta<String>> call = Cliente.getClient().solicitarProforma(new SolicitarProformaPojo(id_comercio, id_receta, id_direccion));
        // enqueue runs the call asynchronously, so the method returns at once and every branch
        // below must dismiss the progress dialog itself.
        call.enqueue(new Callback<Respuesta<String>>() {
            @Override
            public void onResponse(Call<Respuesta<String>> call, final Response<Respuesta<String>> response) {
                if (response.isSuccessful()) {
                    // An empty body leaves respuesta null; the resulting exception lands in the
                    // catch, which logs it and dismisses the dialog with no message to the user.
                    try {
                        Respuesta<String> respuesta = response.body();
                        if (respuesta.respuestaExitosa()) {
                            // Success is judged by the Respuesta payload, not only by the HTTP
                            // code: a 200 reply can still carry a failure and end in the error
                            // dialog.
                            abrirDialogoCorrecto("Aviso", respuesta.getMensaje());
                            sweetAlertDialog.dismiss();

                        } else {
                            if (!respuesta.respuestaExitosa()) {
                                abrirDialogoError("Aviso", respuesta.getMensaje());
                                sweetAlertDialog.dismiss();
                            }
                        }
                    } catch (Exception e) {
                        System.out.println("Error en el envío de los datos "+e.getMessage());
                        sweetAlertDialog.dismiss();
                    }
                } else {
                    System.out.println("Error en el envío de los datos, isNotSuccessful. "+response.message());
                    sweetAlertDialog.dismiss();
                }
            }
            @Override
            public void onFailure(Call<Respuesta<String>> call, Throwable t) {
                // Network or conversion failures close the progress dialog and show nothing else.
                sweetAlertDialog.dismiss();
            }
        });

    }

    @Override
    public int getItemCount() {
        // Returns 0 before the first addAll, while itemsFiltered is still null.
        return itemsFiltered != null ? itemsFiltered.size() : 0;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // A case-insensitive substring match on name or address; for example "far" matches
                // a shop named "Farmacia Central" because both sides are lowercased first.
                String charString = charSequence.toString();
                List<ClinicasDisponiblesJson> resultado;
                if (charString.isEmpty()){
                    // An empty query returns the full list object itself, so clearing the search
                    // shows every shop again.
                    resultado = items;
                }else {
                    List<ClinicasDisponiblesJson> filteredList = new ArrayList<>();
                    for (ClinicasDisponiblesJson row : items) {
                        if (row.getNombre().toLowerCase().contains(charString.toLowerCase()) || row.getDireccion().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(row);
                        }
                    }
                    resultado = filteredList;
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = resultado;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Replaces the displayed list and redraws all rows; items is left untouched for
                // the next search.
                itemsFiltered = (ArrayList<ClinicasDisponiblesJson>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    public static class RevistaViewHolder extends RecyclerView.ViewHolder  {
        private TextView tv_nombre, tv_direccion;
        private ImageView iv_ubicacion, iv_ver_opciones;
        private CircleImageView civ_imagen;

        private DireccionesJson direccionSeleccionada;

        public RevistaViewHolder(View v) {
            super(v);
            tv_nombre = v.findViewById(R.id.tv_nombre);
            tv_direccion = v.findViewById(R.id.tv_direccion);
            iv_ubicacion = v.findViewById(R.id.iv_ubicacion);
            iv_ver_opciones = v.findViewById(R.id.iv_ver_opciones);
            civ_imagen = v.findViewById(R.id.civ_imagen);

            // The font is loaded from assets again each time a view holder is created.
            Typeface fuenteTitulo = Typeface.createFromAsset(tv_nombre.getContext().getAssets(), "fonts/Quicksand-Medium.ttf");
            tv_nombre.setTypeface(fuenteTitulo);

        }
    }

    /**
     * Passes the shop through the same static fields as the map button, then shows the profile
     * sheet; context must be an AppCompatActivity for the fragment manager cast.
     */
    private void showBottomSheetComercioPerfil(ClinicasDisponiblesJson comercioJson){
        PasoParametro.COMERCIO = comercioJson;
        PasoParametro.IDPRODUCTO = "";
        ComercioPerfilBottomDialogFragment fragment = ComercioPerfilBottomDialogFragment.newInstance();
        AppCompatActivity context2 = (AppCompatActivity) context;
        fragment.show(context2.getSupportFragmentManager(),
                ComercioPerfilBottomDialogFragment.TAG);
    }
}
