/*
 * Shows marketplace categories as image cards, building each image URL by putting
 * BaseUrl.URL_ARCHIVOS in front of the item's relative path. A tap stores the category in the
 * static PasoParametro.categoria, logs its name through both analytics helpers and starts
 * ComercioActivity, which gets the category from that shared field. addAll replaces the list,
 * while addItems appends to it, so repeated addItems calls add up rows.
 */
package com.renrarel.medicinets.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.renrarel.medicinets.R;
import com.renrarel.medicinets.activity.ComercioActivity;
import com.renrarel.medicinets.json.CategoriaMarketPlaceJson;
import com.renrarel.medicinets.retrofit.BaseUrl;
import com.renrarel.medicinets.utilis.AnalyticsFacebook;
import com.renrarel.medicinets.utilis.AnalyticsFirebase;
import com.renrarel.medicinets.utilis.PasoParametro;

import java.util.ArrayList;
import java.util.List;

public class CategoriaAdapter extends RecyclerView.Adapter<CategoriaAdapter.RevistaViewHolder> {
    private List<CategoriaMarketPlaceJson> items;
    private Context context;
    AnalyticsFirebase firebase;
    AnalyticsFacebook analyticsFacebook;
    public CategoriaAdapter(Context c){
        context = c;
        // Starting with an empty mutable list lets addItems append before any addAll call.
        items = new ArrayList<>();
        firebase = new AnalyticsFirebase(c);
        analyticsFacebook = new AnalyticsFacebook(context);
        notifyDataSetChanged();
    }

    public void addAll(List<CategoriaMarketPlaceJson> lista){
        // Keeps the caller's reference, so a later addItems appends into that same list.
        items = lista;
        notifyDataSetChanged();
    }

    public void addItems(List<CategoriaMarketPlaceJson> lista){
        // Appends to the current list, so calling this twice with the same two categories shows
        // four rows.
        items.addAll(lista);
        notifyDataSetChanged();
    }

    public void clear(){
        // Assigns a fresh list instead of clearing, so a list passed earlier to addAll is left as
        // it was.
        items = new ArrayList<>();
        notifyDataSetChanged();
    }

    @Override
    public RevistaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_producto, parent, false);
        return new RevistaViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RevistaViewHolder viewHolder, final int position) {

        viewHolder.tv_nombre.setText(items.get(position).getNombre());

        // The placeholder stays visible until the image loads, and dontAnimate swaps the image in
        // without a transition on recycled cards.
        Glide.with(context)
                .load(BaseUrl.URL_ARCHIVOS+items.get(position).getImagen())
                .placeholder(R.drawable.medicinets_cuadrado)
                .dontAnimate()
                .into(viewHolder.iv_imagen);

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Set before starting the activity so the category is already in place when
                // ComercioActivity reads the field.
                PasoParametro.categoria = items.get(position);
                String nombreCategoria = items.get(position).getNombre();
                firebase.EventCategory(nombreCategoria);
                analyticsFacebook.EventCategory(nombreCategoria);
                Intent intent = new Intent(context, ComercioActivity.class);
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        if(items != null){
            return items.size();
        }else{
            return 0;
        }
    }

    public static class RevistaViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_nombre;
        private ImageView iv_imagen;

        public RevistaViewHolder(View itemView) {
            super(itemView);
            tv_nombre = itemView.findViewById(R.id.tv_nombre);
            iv_imagen = itemView.findViewById(R.id.iv_imagen);
            Typeface face = Typeface.createFromAsset(tv_nombre.getContext().getAssets(),
                    "fonts/Quicksand-Medium.ttf");
            tv_nombre.setTypeface(face);
        }
    }
}
