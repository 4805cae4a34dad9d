/*
 * Lists the insurances a doctor accepts, one row per MedicoJson.Seguro. Each row shows the
 * insurance name followed by a colon and, next to it, the insurance type. The adapter keeps the
 * list it is given and counts a null list as empty.
 */
package com.renrarel.medicinets.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrarel.medicinets.R;
import com.renrarel.medicinets.json.MedicoJson;

import java.util.List;

public class MedicoSegurosAdapter extends RecyclerView.Adapter<MedicoSegurosAdapter.MedicoSeguro> {
    private List<MedicoJson.Seguro> items;

    public class MedicoSeguro extends RecyclerView.ViewHolder {
        private TextView tv_nombre_seguro;
        private TextView tv_nombre_tipo_seguro;

        public MedicoSeguro(View itemView) {
            super(itemView);
            tv_nombre_seguro = itemView.findViewById(R.id.tv_nombre_seguro);
            tv_nombre_tipo_seguro = itemView.findViewById(R.id.tv_nombre_tipo_seguro);
        }
    }

    public MedicoSegurosAdapter (List<MedicoJson.Seguro> items){
        this.items = items;
    }

    @Override
    public MedicoSegurosAdapter.MedicoSeguro onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_medico_item_seguros, parent, false);
        return new MedicoSegurosAdapter.MedicoSeguro(v);
    }

    @Override
    public void onBindViewHolder(final MedicoSegurosAdapter.MedicoSeguro holder, final int position) {
        // The colon makes the two views read as a label and a value. For example, name "A" and
        // type "B" show as "A:" next to "B".
        holder.tv_nombre_seguro.setText(items.get(position).getNombreSeguro() + ":");
        holder.tv_nombre_tipo_seguro.setText(items.get(position).getNombreTipoSeguro());
    }

    @Override
    public int getItemCount() {
        // Returns zero for a null list, so an adapter built before data arrives shows no rows.
        return items != null ? items.size() : 0;
    }
}
