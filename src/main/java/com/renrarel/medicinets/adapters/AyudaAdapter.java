/*
 * Shows help categories as a vertical list of cards, one row per CategoriaAyudaJson. A connector
 * line is drawn under every row except the last. Tapping a row stores that category in the static
 * PasoParametro.CATEGORIA_AYUDA and then starts ConsultaAyudaActivity, so that activity gets the
 * category from the shared field, not from an intent extra. addAll swaps in the new list without
 * notifying the RecyclerView, so callers must load it before attaching the adapter or call a
 * notify method themselves.
 */
package com.renrarel.medicinets.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrarel.medicinets.R;
import com.renrarel.medicinets.activity.ConsultaAyudaActivity;
import com.renrarel.medicinets.json.CategoriaAyudaJson;
import com.renrarel.medicinets.utilis.PasoParametro;

import java.util.ArrayList;
import java.util.List;

public class AyudaAdapter extends RecyclerView.Adapter<AyudaAdapter.AyudaViewHolder> {

    /**
     * Starts empty, so getItemCount returns 0 until addAll is called.
     */
    private List<CategoriaAyudaJson> listItems = new ArrayList<>();
    private Context context;
    private View view;


    public AyudaAdapter(Context context) {
        this.context = context;
    }

    public void addAll(List<CategoriaAyudaJson> lista){
        // Keeps the caller's list reference, so later changes to that list show up here.
        listItems = lista;
    }

    @Override
    public AyudaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_ayuda, parent, false);
        return new AyudaViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final AyudaViewHolder holder, final int position) {

        holder.tv_ayuda.setText(listItems.get(position).getNombre());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PasoParametro.CATEGORIA_AYUDA = listItems.get(position);
                Intent intent  = new Intent(context, ConsultaAyudaActivity.class);
                context.startActivity(intent);
            }
        });

        // The last index hides the connector line. With 3 items, position 2 hides it while
        // positions 0 and 1 show it. The else branch restores the line on recycled views.
        int ultimo = getItemCount()-1;
        if(ultimo == position){
            holder.iv_linea.setVisibility(View.GONE);
        }else{
            holder.iv_linea.setVisibility(View.VISIBLE);
        }

        holder.tv_circulo.setBackground(context.getResources().getDrawable(R.drawable.ic_punto_fondo_blanco));
    }

    @Override
    public int getItemCount() {
        return listItems.size();
    }

    public class AyudaViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_ayuda, tv_circulo;
        private ImageView iv_linea;

        public AyudaViewHolder(View itemView) {
            super(itemView);
            tv_ayuda = itemView.findViewById(R.id.tv_ayuda);
            tv_circulo = itemView.findViewById(R.id.tv_circulo);
            iv_linea = itemView.findViewById(R.id.iv_linea);

        }
    }

}
