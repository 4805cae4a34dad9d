/*
 * Shows the lines of an order, each with its quantity and name in one text and its subtotal in
 * bolivianos, searchable by name. Data comes in through addAll into items, and itemsFiltered is
 * the list that binding and counting read. getFilter builds a filtered copy or hands back the full
 * list, then publishes it as the new itemsFiltered.
 */
package com.renrarel.medicinets.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrarel.medicinets.R;
import com.renrarel.medicinets.json.DetallePedidoJson;

import java.util.ArrayList;
import java.util.List;

public class DetallePedidoAdapter
        extends RecyclerView.Adapter<DetallePedidoAdapter.RevistaViewHolder> implements Filterable {

    private List<DetallePedidoJson.Detalle> items;
    private Context context;
    /**
     * Rows currently displayed; right after addAll it is the same object as items.
     */
    private List<DetallePedidoJson.Detalle> itemsFiltered;

    public DetallePedidoAdapter(Context c) {
        context = c;
        notifyDataSetChanged();
    }

    /**
     * Stores the list by reference in both fields, so changes the caller makes to it show in this
     * adapter.
     */
    public void addAll(List<DetallePedidoJson.Detalle> lista) {
        items = lista;
        itemsFiltered = lista;
        notifyDataSetChanged();
    }

    /**
     * Both fields share one list until a non-empty filter runs, in which case clearing it twice
     * empties it once; before addAll they are null.
     */
    public void clear() {
        items.clear();
        itemsFiltered.clear();
        notifyDataSetChanged();
    }

    @Override
    public RevistaViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.card_detalle_pedido, viewGroup, false);
        return new RevistaViewHolder( v );
    }

    @Override
    public void onBindViewHolder(RevistaViewHolder viewHolder, @SuppressLint("RecyclerView") final int position) {
        DetallePedidoJson.Detalle item = itemsFiltered.get(position);
        // For example, a quantity of 2 and the name "Ibuprofeno" show as "2x Ibuprofeno", and a
        // subtotal of 30 shows as "30 Bs".
        viewHolder.tv_nombre.setText(item.getCantidad()+"x " + item.getNombre());
        viewHolder.tv_precio.setText(item.getSubtotal() + " Bs");
    }

    @Override
    public int getItemCount() {
        // Reports 0 until addAll supplies a list.
        return itemsFiltered != null ? itemsFiltered.size() : 0;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                List<DetallePedidoJson.Detalle> resultado;
                // An empty query restores the full list; any other text keeps lines whose name
                // contains it, ignoring case, so "ibu" matches "Ibuprofeno".
                if (charString.isEmpty()){
                    resultado = items;
                }else {
                    List<DetallePedidoJson.Detalle> filteredList = new ArrayList<>();
                    for (DetallePedidoJson.Detalle row : items) {
                        // Only the name is searched here, not the quantity or subtotal.
                        if (row.getNombre().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(row);
                        }
                    }
                    resultado = filteredList;
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = resultado;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // The published list becomes the displayed one and all rows are redrawn; items
                // stays intact for later searches.
                itemsFiltered = (ArrayList<DetallePedidoJson.Detalle>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    public static class RevistaViewHolder extends RecyclerView.ViewHolder  {
        private TextView tv_nombre, tv_precio;


        public RevistaViewHolder(View v) {
            super(v);
            tv_nombre = v.findViewById(R.id.tv_nombre);
            tv_precio = v.findViewById(R.id.tv_precio);

            // Only the name line gets the Quicksand font, loaded from assets once per view holder.
            Typeface fuenteTitulo = Typeface.createFromAsset(tv_nombre.getContext().getAssets(), "fonts/Quicksand-Medium.ttf");
            tv_nombre.setTypeface(fuenteTitulo);

        }
    }
}
