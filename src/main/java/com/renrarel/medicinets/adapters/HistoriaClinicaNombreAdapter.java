/*
 * Lists the entry names of one clinical history in a RecyclerView, one card_historia_nombre row
 * per entry. The adapter holds both the entry list and the whole history object. Binding puts each
 * entry's name in the row's text view and attaches a click handler. A click stores the history in
 * the static PasoParametro.HISTORIA_CLINICA and starts DetalleHistoriaClinicaActivity with the row
 * index as the "posicion" extra. The history itself travels through that shared static field; only
 * the index travels in the intent.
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
import com.renrarel.medicinets.activity.DetalleHistoriaClinicaActivity;
import com.renrarel.medicinets.json.HistorialClinicoJson;
import com.renrarel.medicinets.utilis.PasoParametro;

import java.util.List;

/**
 * One row per entry in detalleList showing its name. Every row opens the clinical history that
 * was given to the constructor, at that row's entry.
 */
public class HistoriaClinicaNombreAdapter  extends RecyclerView.Adapter<HistoriaClinicaNombreAdapter.CustomViewHolder> {

    private List<HistorialClinicoJson.Detalle> detalleList;
    Context context;
    HistorialClinicoJson historialC ;

    public HistoriaClinicaNombreAdapter(Context context, List<HistorialClinicoJson.Detalle> detalleList,HistorialClinicoJson  hc) {
        this.context = context;
        this.detalleList = detalleList;
        this.historialC = hc;
    }

    /**
     * Appends to the same list object that was passed to the constructor, so the caller's list
     * grows too. Every row is then rebound.
     */
    public void addAll(List<HistorialClinicoJson.Detalle> lista) {
        detalleList.addAll(lista);
        notifyDataSetChanged();
    }

    /**
     * Empties that shared list in place, so the caller's list is emptied as well.
     */
    public void clear() {
        detalleList.clear();
        notifyDataSetChanged();
    }

     @Override
     public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_historia_nombre, parent, false);
        return new CustomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CustomViewHolder holder, int position) {
         HistorialClinicoJson.Detalle detalle = detalleList.get(position);
         HistorialClinicoJson hc = historialC;
        String nombreCompleto = detalle.getNombre();
        holder.tv_hc_nombre.setText(nombreCompleto);
        holder.tv_hc_nombre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The static field must be set before the activity starts, because the intent
                // carries only the index. For example, tapping the third row sends posicion 2
                // together with this history.
                PasoParametro.HISTORIA_CLINICA = hc;
                Intent i = new Intent(context , DetalleHistoriaClinicaActivity.class);
                i.putExtra("posicion", position);
                // Android refuses to start an activity from a non-Activity context unless this
                // flag is set. The context given to the constructor is not required to be an
                // Activity.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            }
        });
    }

    @Override
    public int getItemCount() {
        return detalleList.size();

    }


    public class CustomViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_hc_nombre;

        public CustomViewHolder(View itemView) {
            super(itemView);
            tv_hc_nombre = itemView.findViewById(R.id.tv_hc_nombre);

        }
    }

}
