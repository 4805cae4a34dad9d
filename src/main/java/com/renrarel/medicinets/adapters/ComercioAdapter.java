/*
 * Shows merchant records as card_comercio rows with name, address and logo, narrows them by a
 * case-insensitive substring match on name or address, and opens the merchant's profile bottom
 * sheet or map screen on tap. Data arrives through addAll, which points both items and
 * itemsFiltered at the caller's list; filtering replaces only itemsFiltered. A tap on the row body
 * also sends the merchant name to both analytics helpers. The chosen merchant is handed on through
 * PasoParametro static fields written before the sheet or screen opens.
 */
package com.renrarel.medicinets.adapters;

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
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.renrarel.medicinets.R;
import com.renrarel.medicinets.activity.MapaComercioActivity;
import com.renrarel.medicinets.bottomDialogFragment.ComercioPerfilBottomDialogFragment;
import com.renrarel.medicinets.json.ComercioJson;
import com.renrarel.medicinets.retrofit.BaseUrl;
import com.renrarel.medicinets.utilis.AnalyticsFacebook;
import com.renrarel.medicinets.utilis.AnalyticsFirebase;
import com.renrarel.medicinets.utilis.PasoParametro;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ComercioAdapter extends RecyclerView.Adapter<ComercioAdapter.RevistaViewHolder> implements Filterable {

    private List<ComercioJson> items;
    /**
     * Displayed list; every bind and click reads from it by position.
     */
    private List<ComercioJson> itemsFiltered;
    private Context context;
    AnalyticsFirebase firebase;
    AnalyticsFacebook analyticsFacebook;

    /**
     * Both lists stay null until addAll; getItemCount copes with that, but clear() before addAll
     * throws NullPointerException.
     */
    public ComercioAdapter(Context context) {
        this.context = context;
        firebase = new AnalyticsFirebase(context);
        analyticsFacebook = new AnalyticsFacebook(context);
        notifyDataSetChanged();
    }

    /**
     * Stores the caller's list itself in both fields, so later changes to it show after the next
     * notify.
     */
    public void addAll(List<ComercioJson> lista){
        items = lista;
        itemsFiltered = lista;
        notifyDataSetChanged();
    }

    /**
     * When both fields hold the same instance, the second clear finds it already empty; the
     * caller's list is emptied as well.
     */
    public void clear(){
        items.clear();
        itemsFiltered.clear();
        notifyDataSetChanged();
    }

    @Override
    public RevistaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_comercio, parent, false);
        return new RevistaViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RevistaViewHolder holder, final int position) {

        holder.tv_nombre.setText(itemsFiltered.get(position).getNombre());
        holder.tv_direccion.setText(itemsFiltered.get(position).getDireccion());

        Glide
                .with(context)
                .load(BaseUrl.URL_ARCHIVOS + itemsFiltered.get(position).getLogo())
                .centerCrop()
                .dontAnimate()
                .override(550, 550)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(R.drawable.medicinets_cuadrado)
                .dontAnimate()
                .into(holder.civ_imagen);

        // position is captured at bind time, so the click reads whatever sits at that index of
        // itemsFiltered when tapped.
        holder.iv_ubicacion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PasoParametro.COMERCIO = itemsFiltered.get(position);
                // IDPRODUCTO is reset to "" so the next screen opens for the merchant rather than
                // a product.
                PasoParametro.IDPRODUCTO = "";
                context.startActivity(new Intent(context, MapaComercioActivity.class));
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showBottomSheetComercioPerfil(itemsFiltered.get(position));
                firebase.EventCommerce(itemsFiltered.get(position).getNombre());
                analyticsFacebook.EventCommerce(itemsFiltered.get(position).getNombre());
            }
        });

        holder.iv_ver_opciones.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBottomSheetComercioPerfil(itemsFiltered.get(position));
            }
        });

    }

    public static class RevistaViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_nombre;
        private TextView tv_direccion;
        private ImageView iv_ubicacion;
        private ImageView iv_ver_opciones;
        private CircleImageView civ_imagen;

        public RevistaViewHolder(View v) {
            super(v);
            tv_nombre = v.findViewById(R.id.tv_nombre);
            tv_direccion = v.findViewById(R.id.tv_direccion);
            iv_ubicacion = v.findViewById(R.id.iv_ubicacion);
            iv_ver_opciones = v.findViewById(R.id.iv_ver_opciones);
            civ_imagen = v.findViewById(R.id.civ_imagen);
            // The font is loaded from assets again for each new holder.
            tv_nombre.setTypeface(Typeface.createFromAsset(tv_nombre.getContext().getAssets(), "fonts/Quicksand-Medium.ttf"));
        }

    }

    @Override
    public int getItemCount() {
        return (itemsFiltered != null) ? itemsFiltered.size() : 0 ;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                List<ComercioJson> result;
                if (charString.isEmpty()) {
                    // An empty query returns the full list as is.
                    result = items;
                } else {
                    List<ComercioJson> filteredList = new ArrayList<>();
                    for (ComercioJson row : items) {

                        // here we are looking for name or address match
                        if (row.getNombre().toLowerCase().contains(charString.toLowerCase()) || row.getDireccion().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(row);
                        }
                    }
                    result = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // The cast holds for filteredList, which is an ArrayList; for an empty query it
                // holds only if the list given to addAll is one.
                itemsFiltered = (ArrayList<ComercioJson>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    private void showBottomSheetComercioPerfil(ComercioJson item){
        PasoParametro.COMERCIO = item;
        PasoParametro.IDPRODUCTO = "";

        // The context must be an AppCompatActivity, or this cast throws ClassCastException; its
        // support fragment manager shows the sheet.
        AppCompatActivity activity = (AppCompatActivity) context;
        ComercioPerfilBottomDialogFragment addPhotoBottomDialogFragment =
                ComercioPerfilBottomDialogFragment.newInstance();
        addPhotoBottomDialogFragment.show(activity.getSupportFragmentManager(),
                ComercioPerfilBottomDialogFragment.TAG);
    }

}
