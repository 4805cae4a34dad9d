/*
 * Lists clinical history detail entries as rows with a title and a value. Every row gets the fixed
 * label "Nombre: " and the entry's name. The list is kept by reference, so clear() empties the
 * caller's own list object as well.
 */
package com.renrarel.medicinets.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrarel.medicinets.R;
import com.renrarel.medicinets.json.HistorialClinicoJson;

import java.util.List;

public class HistoriaClinicaDetalleAdapter extends RecyclerView.Adapter<HistoriaClinicaDetalleAdapter.CustomViewHolder> {

    HistorialClinicoJson historialC;
    Context context;
    private List<HistorialClinicoJson.Detalle> detalleList;


    public HistoriaClinicaDetalleAdapter(Context context, List<HistorialClinicoJson.Detalle> detalleList)
    {
        this.context = context;
        this.detalleList = detalleList;
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int position)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_historiaclinicadetalle, parent, false);
        return new CustomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(HistoriaClinicaDetalleAdapter.CustomViewHolder holder, final int position)
    {
        HistorialClinicoJson.Detalle hc_detalle = detalleList.get(position);
        // The label is the same on every row, and only the value changes from one entry to the
        // next.
        holder.tv_hc_titulo.setText("Nombre: ");
        holder.tv_hc_valor.setText(hc_detalle.getNombre());
    }

    @Override
    public int getItemCount() {
        // There is no null check, so the constructor needs a real list, even an empty one.
        return detalleList.size();
    }

    /**
     * Empties the shared list in place and then redraws, so both this adapter and the caller's
     * list end up empty.
     */
    public void clear()
    {
        detalleList.clear();
        notifyDataSetChanged();
    }

    public class CustomViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_hc_titulo;
        private TextView tv_hc_valor;
        private TextView tv_hc_titulo2;
        private TextView tv_hc_valor2;


        public CustomViewHolder(View itemView)
        {
            super(itemView);
            tv_hc_titulo = itemView.findViewById(R.id.tv_hc_titulo);
            tv_hc_valor = itemView.findViewById(R.id.tv_hc_valor);
        }
    }
}
