/*
 * Lists a doctor's specialties as plain text rows. Each row inflates a card layout and shows the
 * name of one MedicoJson.Especialidade in a single TextView. The list passed in is used directly,
 * and a null list shows nothing.
 */
package com.renrarel.medicinets.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrarel.medicinets.R;
import com.renrarel.medicinets.json.MedicoJson;

import java.util.List;

public class MedicoEspecialidadAdapter extends RecyclerView.Adapter<MedicoEspecialidadAdapter.MedicoEspecialidad> {
    private Activity activity;
    private List<MedicoJson.Especialidade> items;

    public class MedicoEspecialidad extends RecyclerView.ViewHolder {
        private TextView ctv_especialidad_medico;

        public MedicoEspecialidad(View itemView) {
            super(itemView);
            // The text view is looked up with this id inside the card_medico_item_centros_salud
            // layout that onCreateViewHolder inflates.
            ctv_especialidad_medico = itemView.findViewById(R.id.tv_resumen_perfil);
        }
    }

    public MedicoEspecialidadAdapter (Activity activity, List<MedicoJson.Especialidade> items){
        this.activity = activity;
        this.items = items;
    }

    @Override
    public MedicoEspecialidadAdapter.MedicoEspecialidad onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_medico_item_centros_salud, parent, false);
        return new MedicoEspecialidadAdapter.MedicoEspecialidad(v);
    }

    @Override
    public void onBindViewHolder(MedicoEspecialidadAdapter.MedicoEspecialidad holder, int position) {
        // Binding only sets the specialty name, so nothing row-specific is left over when a holder
        // is reused.
        holder.ctv_especialidad_medico.setText(items.get(position).getNombre()); }


    @Override
    public int getItemCount() {
        // Null-safe count, so a doctor without specialty data gives an empty list.
        return items != null ? items.size() : 0;
    }
}
