/*
 * Shows the available shipping types as a single-choice checklist. Each item's own
 * estado_seleccionado flag holds the selection state. A tap clears the flag on every item, sets it
 * on the tapped one, reports it through TipoEnvioInterface and redraws all rows. Binding a
 * selected row also reports that item, so the listener hears the current choice again each time
 * that row is bound, including right after the redraw that a tap triggers.
 */
package com.renrarel.medicinets.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renrarel.medicinets.R;
import com.renrarel.medicinets.interfaces.TipoEnvioInterface;
import com.renrarel.medicinets.json.ComercioJson;

import java.util.List;

public class TiposEnvioAdapter extends RecyclerView.Adapter<TiposEnvioAdapter.TipoEnvioHolder> {

    /**
     * Used in place, not copied, so the selection flags written here are visible to whoever owns
     * the list.
     */
    private List<ComercioJson.TipoEnvio> items;
    private TipoEnvioInterface envioInterface;
    private Context context;

    public TiposEnvioAdapter(Context context, List<ComercioJson.TipoEnvio> items, TipoEnvioInterface envioInterface) {
        this.context = context;
        this.items = items;
        this.envioInterface = envioInterface;
    }

    @NonNull
    @Override
    public TipoEnvioHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_item_tipo_envio, parent, false);
        return new TipoEnvioHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TipoEnvioHolder holder, final int position) {
        holder.tv_item_nombre.setText(items.get(position).getNombre());

        // A preselected item is reported during binding, which lets the listener learn the initial
        // choice without any tap.
        if (items.get(position).isEstado_seleccionado()) {
            holder.iv_item.setBackgroundResource(R.drawable.ic_check_box);
            envioInterface.seleccionarTipoEnvio(items.get(position));
        } else {
            holder.iv_item.setBackgroundResource(R.drawable.ic_check_box_outline);
        }

        holder.ll_opcion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing every flag first keeps at most one item selected, e.g. tapping the
                // third of three items leaves only the third flagged.
                for (int i = 0; i < items.size(); i++)
                    items.get(i).setEstado_seleccionado(false);

                items.get(position).setEstado_seleccionado(true);
                envioInterface.seleccionarTipoEnvio(items.get(position));
                // A full redraw is needed because both the previously checked row and the tapped
                // row change icons.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return (items != null) ? items.size() : 0;
    }

    public static class TipoEnvioHolder extends RecyclerView.ViewHolder {
        private LinearLayout ll_opcion;
        private TextView tv_item_nombre;
        private ImageView iv_item;

        public TipoEnvioHolder(View itemView) {
            super(itemView);

            ll_opcion = itemView.findViewById(R.id.ll_opcion);
            tv_item_nombre = itemView.findViewById(R.id.tv_item_nombre);
            iv_item = itemView.findViewById(R.id.iv_item);
        }
    }

}
