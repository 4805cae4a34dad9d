/*
 * Shows medical specialties as image cards, with a text filter, and opens the doctor list for the
 * tapped specialty. items holds the full list and itemsFilter holds the rows on screen. Both start
 * as the same list, and getFilter later replaces itemsFilter with either items or a new filtered
 * list. A tap stores the specialty in PasoParametro.ESPECIALIDAD and starts MedicoActivity with
 * the specialty id as an extra and the other two ids set to 0.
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
import com.renrarel.medicinets.activity.MedicoActivity;
import com.renrarel.medicinets.json.EspecialidadJson;
import com.renrarel.medicinets.retrofit.BaseUrl;
import com.renrarel.medicinets.utilis.PasoParametro;

import java.util.ArrayList;
import java.util.List;

public class EspecialidadAdapter extends RecyclerView.Adapter<EspecialidadAdapter.CustomViewHolder> implements Filterable {


    private Context context;
    private List<EspecialidadJson> items;
    /**
     * Rows currently shown; binding and the item count read this list and never read items.
     */
    private List<EspecialidadJson> itemsFilter;

    public EspecialidadAdapter(Context context, List<EspecialidadJson> items) {
        this.context = context;
        this.items = items;
        this.itemsFilter = items;
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        // Inflated with no parent, so the layout_ attributes on the root of card_especialidad are
        // not applied.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.card_especialidad, null);
        return new CustomViewHolder(v);
    }


    @Override
    public void onBindViewHolder(final CustomViewHolder holder, final int i) {
        final EspecialidadJson especialidad = itemsFilter.get(i);
        holder.nombre.setText(especialidad.getNombre());
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                PasoParametro.ESPECIALIDAD = especialidad;
                Intent medicoIntent = new Intent(context, MedicoActivity.class);
                medicoIntent.putExtra("id_patologia", 0);
                medicoIntent.putExtra("id_centro_salud", 0);
                // The id is held as a String, so it is parsed here; an id that is not a number
                // throws NumberFormatException when the card is tapped.
                medicoIntent.putExtra("id_especialidad", Integer.parseInt(especialidad.getId()));
                // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when context is not an
                // Activity.
                medicoIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(medicoIntent);
            }
        });


        // The image URL is BaseUrl.URL_ARCHIVOS followed by the specialty's image path. Glide
        // loads it center-cropped at 150x150, caches the decoded resource on disk and shows a
        // placeholder drawable until the image arrives.
        Glide.with(context)
                .load(BaseUrl.URL_ARCHIVOS + especialidad.getImagen())
                .centerCrop()
                .dontAnimate()
                .override(150,150)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(R.drawable.medicinets_cuadrado)
                .into(holder.imageView);

    }

    /**
     * While no filter has been applied, itemsFilter is the same list as items, so this also
     * empties the full list and later searches find nothing.
     */
    public void Clear() {
        if (itemsFilter.size() > 0) {
            itemsFilter.clear();
            notifyDataSetChanged();
        }
    }


    @Override
    public int getItemCount() {


        return itemsFilter != null ? itemsFilter.size() : 0;
    }


    class CustomViewHolder extends RecyclerView.ViewHolder {
        private TextView nombre;
        private ImageView imageView;

        public CustomViewHolder(View v) {
            super(v);
            nombre = itemView.findViewById(R.id.card_especialidades_titulo);
            imageView = itemView.findViewById(R.id.card_especialidades_imagen);
        }
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                List<EspecialidadJson> result;
                // An empty query restores the full items list itself rather than a copy.
                if (charString.isEmpty()) {
                    result = items;
                } else {
                    List<EspecialidadJson> filteredList = new ArrayList<>();
                    for (EspecialidadJson especialidadJson : items) {
                        // Matches the query as a substring of the name, ignoring case: the query
                        // "card" keeps "Cardiología".
                        if (especialidadJson.getNombre().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(especialidadJson);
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
                // performFiltering runs on a background thread, but this method runs on the main
                // thread, so itemsFilter is swapped and the list refreshed there.
                itemsFilter = (ArrayList<EspecialidadJson>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }
}
