/*
 * Shows the pathology catalogue as image cards that can be searched by name. A tap stores the
 * chosen pathology in PasoParametro.PATOLOGIA and opens the options screen, which
 * OpcionPatologiaAdapter then reads. Two lists work together: items is the full source and
 * itemsFilter is what gets shown. The Filter rebuilds itemsFilter from items, and binding,
 * counting and Clear all work on itemsFilter.
 */
package com.renrarel.medicinets.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.renrarel.medicinets.R;
import com.renrarel.medicinets.activity.OpcionPatologiaActivity;
import com.renrarel.medicinets.json.PatologiaJson;
import com.renrarel.medicinets.retrofit.BaseUrl;
import com.renrarel.medicinets.utilis.PasoParametro;
import com.renrarel.medicinets.utilis.Preferencias;

import java.util.ArrayList;
import java.util.List;

public class PatologiaAdapter extends RecyclerView.Adapter<PatologiaAdapter.CustomViewHolder> implements Filterable {
    private Context context;
    private List<PatologiaJson> items;
    /**
     * The rows currently shown. Until the first filter run it is the same list object as items.
     */
    private List<PatologiaJson> itemsFilter;
    private Preferencias preferencias;

    public PatologiaAdapter (Context context, List<PatologiaJson> items){
        this.context = context;
        this.items = items;

        this.itemsFilter = items;

        preferencias = new Preferencias(context);
    }


    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_patologia, null);
        return new CustomViewHolder(v);
    }

    @Override
    public void onBindViewHolder(CustomViewHolder viewHolder, int position) {
        // The position indexes the filtered list, so after a search it is not an index into items.
        final PatologiaJson patologia = (PatologiaJson) itemsFilter.get(position);
        viewHolder.tv_nombre.setText(patologia.getNombre());
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The selection is handed over through a static field that the next screen depends
                // on, so it is set before startActivity.
                PasoParametro.PATOLOGIA = patologia;
                context.startActivity( new Intent(context, OpcionPatologiaActivity.class));
            }
        });


        // Image names are relative and get BaseUrl.URL_ARCHIVOS in front of them.
        Glide.with(context)
            .load(BaseUrl.URL_ARCHIVOS + patologia.getImagen())
            .centerCrop()
            .dontAnimate()
            .override(150, 150)
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            .placeholder(R.drawable.medicinets_cuadrado)
            .into(viewHolder.iv_imagen);
    }

    /**
     * Before any filtering, itemsFilter and items are one object, so this empties the full list as
     * well. After a search it only clears the filtered copy.
     */
    public void Clear(){
        if (itemsFilter.size() > 0){
            itemsFilter.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return itemsFilter != null ? itemsFilter.size() : 0;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                List<PatologiaJson> resultado;

                // An empty query restores the full list object itself, not a copy.
                if (charString.isEmpty()) {
                    resultado = items;
                } else {
                    ArrayList<PatologiaJson> filteredList = new ArrayList<>();

                    for (PatologiaJson record : items) {
                        // The match ignores case and looks for the text anywhere in the name. For
                        // example, the query "GRI" matches "Gripe", because both sides become
                        // lowercase and "gripe" contains "gri".
                        if (record.getNombre().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(record);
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
                // Runs on the main thread after performFiltering, so swapping the shown list and
                // refreshing here keeps binding in step with getItemCount.
                itemsFilter = (ArrayList<PatologiaJson>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    class CustomViewHolder extends RecyclerView.ViewHolder{
        TextView tv_nombre;
        ImageView iv_imagen;

        public CustomViewHolder(View itemView) {
            super(itemView);
            tv_nombre = itemView.findViewById(R.id.tv_nombre);
            iv_imagen = itemView.findViewById(R.id.iv_imagen);
        }
    }
}
