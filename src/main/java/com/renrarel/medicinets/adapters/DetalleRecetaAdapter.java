/*
 * Shows each prescription detail as a card with its product, dosage and frequency, and opens a
 * detail screen when the card's icon is tapped. The list arrives through addAll. A tap hands the
 * chosen detail to the next screen by storing it in the static PasoParametro.ITEM_RECETA field
 * before starting DetalleRecetaActivity, instead of putting it in an Intent extra.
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

import com.renrarel.medicinets.R;
import com.renrarel.medicinets.activity.DetalleRecetaActivity;
import com.renrarel.medicinets.json.RecetaJson;
import com.renrarel.medicinets.utilis.PasoParametro;

import java.util.List;

public class DetalleRecetaAdapter extends RecyclerView.Adapter<DetalleRecetaAdapter.RevistaViewHolder> {
    private Context context;
    private List<RecetaJson.Detalle> items;

    public DetalleRecetaAdapter(Context context) {
        this.context = context;
        notifyDataSetChanged();
    }

    /**
     * Keeps the caller's list itself rather than a copy, so clear() later empties the caller's
     * list too.
     */
    public void addAll(List<RecetaJson.Detalle> lista) {
        items = lista;
        notifyDataSetChanged();
    }

    /**
     * Empties the list given to addAll; items is still null until addAll has been called, so
     * calling this first throws.
     */
    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public RevistaViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.card_detalle_receta, viewGroup, false);
        return new RevistaViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RevistaViewHolder viewHolder, final int i) {
        viewHolder.tv_medicamento.setText(items.get(i).getProducto());
        viewHolder.tv_cantidad.setText(items.get(i).getDosificacion());
        viewHolder.tv_frecuencia.setText(items.get(i).getFrecuencia());
        viewHolder.iv_ver_detalle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The detail is set in the shared static field before startActivity, because that
                // field is how the value reaches DetalleRecetaActivity.
                PasoParametro.ITEM_RECETA = items.get(i);
                context.startActivity(new Intent(context, DetalleRecetaActivity.class));
            }
        });
    }

    @Override
    public int getItemCount() {
        // items stays null until addAll runs, so the list shows zero rows until then.
        return items != null ? items.size() : 0;
    }


    public static class RevistaViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_medicamento, tv_cantidad, tv_frecuencia;
        private ImageView iv_ver_detalle;

        public RevistaViewHolder(View v) {
            super(v);
            tv_medicamento = v.findViewById(R.id.tv_medicamento);
            tv_cantidad = v.findViewById(R.id.tv_cantidad);
            tv_frecuencia = v.findViewById(R.id.tv_frecuencia);
            iv_ver_detalle = v.findViewById(R.id.iv_ver_detalle);
            // Each holder loads the same asset font three times, once for each text view.
            Typeface font = Typeface.createFromAsset(tv_medicamento.getContext().getAssets(), "fonts/Quicksand-Medium.ttf");
            tv_medicamento.setTypeface(font);
            font = Typeface.createFromAsset(tv_cantidad.getContext().getAssets(), "fonts/Quicksand-Medium.ttf");
            tv_cantidad.setTypeface(font);
            font = Typeface.createFromAsset(tv_frecuencia.getContext().getAssets(), "fonts/Quicksand-Medium.ttf");
            tv_frecuencia.setTypeface(font);
        }
    }

}
