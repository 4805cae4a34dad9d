/*
 * Lists the Hijo entries of a clinical history detail by name, and tapping a name opens
 * HistoriaClinicaHijoActivity for that entry. The entry is not put in the Intent. It is handed
 * over through the static PasoParametro.AUX_HC, which then holds the last tapped entry. The full
 * HistorialClinicoJson passed to the constructor is kept in historialC.
 */
package com.renrarel.medicinets.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrarel.medicinets.R;
import com.renrarel.medicinets.activity.HistoriaClinicaHijoActivity;
import com.renrarel.medicinets.json.HistorialClinicoJson;
import com.renrarel.medicinets.utilis.PasoParametro;

import java.util.List;

public class HistoriaClinicaHijoAdapter extends RecyclerView.Adapter<HistoriaClinicaHijoAdapter.CustomViewHolder> {

    HistorialClinicoJson historialC;
    Context context;
    private List<HistorialClinicoJson.Detalle.Hijo> detalleList;

    public HistoriaClinicaHijoAdapter(Context context, List<HistorialClinicoJson.Detalle.Hijo> detalleList, HistorialClinicoJson hc)
    {
        this.context = context;
        this.detalleList = detalleList;
        historialC = hc;
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int position)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_historia_nombre, parent, false);
        return new CustomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(HistoriaClinicaHijoAdapter.CustomViewHolder holder, final int position)
    {
        HistorialClinicoJson.Detalle.Hijo hc_detalle = detalleList.get(position);
        holder.tv_hc_nombre.setText(hc_detalle.getNombre());

        holder.tv_hc_nombre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entry is stored before startActivity, so the static field already holds it
                // when the new screen starts.
                PasoParametro.AUX_HC = hc_detalle;
                Intent intent = new Intent(context, HistoriaClinicaHijoActivity.class);
                // The constructor accepts any Context. Starting an activity from a Context that is
                // not an Activity needs FLAG_ACTIVITY_NEW_TASK.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount()
    {
        // A null list throws here, so callers must pass a list, even an empty one.
        return detalleList.size();
    }

    public class CustomViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_hc_nombre;

        public CustomViewHolder(View itemView)
        {
            super(itemView);
            tv_hc_nombre = itemView.findViewById(R.id.tv_hc_nombre);
        }
    }
}
