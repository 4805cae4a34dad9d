/*
 * Shows the available payment types as a single-choice checklist, following the same pattern as
 * the shipping list. Each item's estado_seleccionado flag holds the selection state. A tap clears
 * every flag, sets the tapped one, reports it through TipoPagoInterface and redraws. Binding a
 * selected row reports that item again, so the listener is told the current choice on each bind of
 * that row, including after every tap's redraw.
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
import com.renrarel.medicinets.interfaces.TipoPagoInterface;
import com.renrarel.medicinets.json.ComercioJson;

import java.util.List;

public class TiposPagoAdapter extends RecyclerView.Adapter<TiposPagoAdapter.TipoPagoHolder> {

    String idTipoPago = "";
    private List<ComercioJson.TipoPago> items;
    private Context context;
    private TipoPagoInterface pagoInterface;

    public TiposPagoAdapter(Context context, List<ComercioJson.TipoPago> items, TipoPagoInterface pagoInterface) {
        this.context = context;
        this.items = items;
        this.pagoInterface = pagoInterface;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public TipoPagoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_item_tipo_pago, parent, false);
        return new TipoPagoHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TipoPagoHolder holder, final int position) {
        holder.tv_item_nombre.setText(items.get(position).getNombre());

        // A preselected item is reported while binding, so the listener gets the initial choice
        // before any tap.
        if (items.get(position).isEstado_seleccionado()) {
            holder.iv_item.setBackgroundResource(R.drawable.ic_check_box);
            pagoInterface.seleccionarTipoPago(items.get(position));
        } else {
            holder.iv_item.setBackgroundResource(R.drawable.ic_check_box_outline);
        }

        holder.ll_opcion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The first notify only requests a redraw; rows are rebound on a later layout
                // pass, by which time only the tapped item is flagged, so the icons reflect the
                // final state.
                for (int i = 0; i < items.size(); i++)
                    items.get(i).setEstado_seleccionado(false);
                notifyDataSetChanged();

                items.get(position).setEstado_seleccionado(true);
                // Reported directly on tap as well as on the rebind that follows, so the listener
                // hears the same item twice per tap.
                pagoInterface.seleccionarTipoPago(items.get(position));
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return (items != null) ? items.size() : 0;
    }

    public static class TipoPagoHolder extends RecyclerView.ViewHolder {

        private LinearLayout ll_opcion;
        private TextView tv_item_nombre;
        private ImageView iv_item;

        public TipoPagoHolder(View itemView) {
            super(itemView);

            ll_opcion = itemView.findViewById(R.id.ll_opcion);
            tv_item_nombre = itemView.findViewById(R.id.tv_item_nombre);
            iv_item = itemView.findViewById(R.id.iv_item);
        }
    }

}
