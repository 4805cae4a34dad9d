/*
 * Shows the innermost Hijo1 entries of a clinical history as rows. Each row uses the entry's name
 * as the title and its written data as the value. It reuses the card layout of the detail adapter,
 * so both lists look alike.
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

public class HistoriaClinicaDetalleHijoAdapter extends RecyclerView.Adapter<HistoriaClinicaDetalleHijoAdapter.CustomViewHolder> {

    HistorialClinicoJson historialC;
    Context context;
    private List<HistorialClinicoJson.Detalle.Hijo.Hijo1>  detalleList;

    public HistoriaClinicaDetalleHijoAdapter(Context context, List<HistorialClinicoJson.Detalle.Hijo.Hijo1>  detalleList)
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
    public void onBindViewHolder(HistoriaClinicaDetalleHijoAdapter.CustomViewHolder holder, final int position)
    {
        HistorialClinicoJson.Detalle.Hijo.Hijo1 hc_detalle = detalleList.get(position);
        // Unlike the detail adapter, the title comes from the data instead of a fixed label.
        holder.tv_hc_titulo.setText(hc_detalle.getNombre());
        holder.tv_hc_valor.setText(hc_detalle.getDatosEscritos());

    }

    @Override
    public int getItemCount() {
        // The list must be non-null, because size() is called on it without a check.
        return detalleList.size();
    }

    public class CustomViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_hc_titulo;
        private TextView tv_hc_valor;

        public CustomViewHolder(View itemView)
        {
            super(itemView);
            tv_hc_titulo = itemView.findViewById(R.id.tv_hc_titulo);
            tv_hc_valor = itemView.findViewById(R.id.tv_hc_valor);

        }
    }
}
