/*
 * Lists tests by description with an image and opens the registration screen for a tapped test.
 * The full list and the visible list start as the same object. The filter from getFilter builds a
 * new visible list by case-insensitive substring match on the description, and publishResults
 * swaps it in and redraws. Tapping a row stores that test in the static PasoParametro.TEST_RAPIDO
 * field before starting the activity.
 */
package com.renrarel.medicinets.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.renrarel.medicinets.R;
import com.renrarel.medicinets.activity.RegistrarTestRapidoActivity;
import com.renrarel.medicinets.json.TestRapidoJson;
import com.renrarel.medicinets.retrofit.BaseUrl;
import com.renrarel.medicinets.utilis.PasoParametro;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Searchable list of tests. testsList holds every item and testsFilterList holds
 * what is shown.
 */
public class TestRapidoAdapter extends RecyclerView.Adapter<TestRapidoAdapter.CustomViewHolder> implements Filterable {
    private Context context;
    private List<TestRapidoJson> testsList;
    private List<TestRapidoJson> testsFilterList;


    public TestRapidoAdapter(Context context, List<TestRapidoJson> testsList) {
        this.context = context;
        this.testsList = testsList;
        this.testsFilterList = testsList;
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // With no parent passed, the width and height attributes of the card's root view in the
        // XML are not applied.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.card_test_rapido, null);
        return new CustomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CustomViewHolder customViewHolder, final int position) {
        // Positions index the visible list, so after filtering, position 0 is the first match, not
        // the first test.
        final TestRapidoJson testRapido = testsFilterList.get(position);
        customViewHolder.tv_nombre.setText(testRapido.getDescripcion());

        customViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The intent carries no extras, so the chosen test is handed over only through
                // this static field, set before the activity starts.
                PasoParametro.TEST_RAPIDO = testRapido;
                context.startActivity(new Intent(context, RegistrarTestRapidoActivity.class));
            }
        });

        // Every row loads the same URL, BaseUrl.URL_ARCHIVOS, resized to 400x400 and
        // center-cropped; the placeholder shows until it loads, and the decoded result is cached
        // on disk.
        Glide.with(context)
                .load(BaseUrl.URL_ARCHIVOS)
                .centerCrop()
                .dontAnimate()
                .override(400, 400)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(R.drawable.medicinets_cuadrado)
                .into(customViewHolder.civ_imagen);
    }

    /**
     * Clears the visible list in place; before any filtering it is the same object as testsList,
     * so the full list is emptied as well. An already empty list triggers no redraw.
     */
    public void Clear() {
        if (testsFilterList.size() > 0) {
            testsFilterList.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return (testsFilterList != null) ? testsFilterList.size() : 0;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                String texto_busqueda = constraint.toString();
                List<TestRapidoJson> lista_resultado;

                // An empty query returns the full list object itself; otherwise both sides are
                // lowercased, so query "cov" keeps a description like "Prueba COVID".
                if (texto_busqueda.isEmpty()) {
                    List<TestRapidoJson> lista_vacia = new ArrayList<>();
                    lista_resultado = testsList;
                } else {
                    List<TestRapidoJson> lista_filtrada = new ArrayList<>();

                    for (TestRapidoJson dataItem : testsList) {

                        if (dataItem.getDescripcion().toLowerCase().contains(texto_busqueda.toLowerCase())) {
                            lista_filtrada.add(dataItem);
                        }

                    }
                    lista_resultado = lista_filtrada;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = lista_resultado;

                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults filterResult) {
                // Replacing the visible list here changes what every later onBindViewHolder and
                // getItemCount see.
                testsFilterList = (ArrayList<TestRapidoJson>) filterResult.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Caches the name and image views of one row.
     */
    class CustomViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_nombre;
        private CircleImageView civ_imagen;

        public CustomViewHolder(View itemView) {
            super(itemView);
            tv_nombre = itemView.findViewById(R.id.tv_nombre);
            civ_imagen = itemView.findViewById(R.id.civ_imagen);
        }
    }

}
