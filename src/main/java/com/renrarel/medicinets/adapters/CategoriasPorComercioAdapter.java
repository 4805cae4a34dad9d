/*
 * Renders the category chips for one store. The chip whose id equals the static
 * PasoParametro.CATEGORIA_ID_SELECCIONADA_PARA_CATEGORIA is drawn blue with white text, and the
 * rest are white with pink text. Items whose visible flag is not "1" have their title hidden.
 * Tapping an unselected chip recolors it at once and writes its id to the shared field. It then
 * passes the item to SeleccionarCategoriaInterface.enviarCategoriaProducto and redraws all rows so
 * the previous selection loses its highlight.
 */
package com.renrarel.medicinets.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.renrarel.medicinets.R;
import com.renrarel.medicinets.interfaces.SeleccionarCategoriaInterface;
import com.renrarel.medicinets.json.CategoriasByComercioJson;
import com.renrarel.medicinets.utilis.PasoParametro;

import java.util.List;

public class CategoriasPorComercioAdapter extends RecyclerView.Adapter<CategoriasPorComercioAdapter.Holder>  {

    private Context context;
    private List<CategoriasByComercioJson> items;
    private SeleccionarCategoriaInterface categoriaInterface;

    public CategoriasPorComercioAdapter(Context context, List<CategoriasByComercioJson> items, SeleccionarCategoriaInterface categoriaInterface) {
        this.context = context;
        // Keeps the caller's list, so clear empties that same list as well.
        this.items = items;
        this.categoriaInterface = categoriaInterface;
    }
    
    public void addAll(List<CategoriasByComercioJson> lista){
        items = lista;
        notifyDataSetChanged();
    }
    
    public void clear(){
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_items_categorias_disponibles, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(final Holder holder, final int position) {
        
        // Captured at bind time, and the click handler compares against this snapshot. The
        // notifyDataSetChanged after a tap rebinds every row so each one picks up the new
        // selection.
        final String idCategoriaSeleccionada = PasoParametro.CATEGORIA_ID_SELECCIONADA_PARA_CATEGORIA;
        final String idCategoria = items.get(position).getId();
        String visibilidad = items.get(position).getVisible();
        
        // Only "1" shows the chip. For example, "0" or any other value goes to the else branch.
        // The value must be non-null.
        if(visibilidad.equals("1")){
            // la vista puede venir reciclada de una categoria oculta
            holder.tv_titulo_categoria_producto.setVisibility(View.VISIBLE);
            holder.tv_titulo_categoria_producto.setText(items.get(position).getNombre());
            final int colorSeleccionado = Color.parseColor("#1D4F90");
            final int colorRosa = Color.parseColor("#ED6D7E");
            final int colorBlanco = Color.parseColor("#FFFFFF");
            // The colors are set on both branches, so a recycled holder never keeps the previous
            // row's highlight.
            if(idCategoria.equals(idCategoriaSeleccionada)){
                holder.tv_titulo_categoria_producto.setTextColor(colorBlanco);
                holder.cv_categoria_producto.setCardBackgroundColor(colorSeleccionado);
            }else{
                holder.tv_titulo_categoria_producto.setTextColor(colorRosa);
                holder.cv_categoria_producto.setCardBackgroundColor(colorBlanco);
            }
            
            holder.tv_titulo_categoria_producto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the chip that is already selected does nothing, so the interface is
                    // not called twice for the same category.
                    if(!idCategoria.equals(idCategoriaSeleccionada)){
                        holder.tv_titulo_categoria_producto.setTextColor(colorBlanco);
                        holder.cv_categoria_producto.setCardBackgroundColor(colorSeleccionado);
                        PasoParametro.CATEGORIA_ID_SELECCIONADA_PARA_CATEGORIA = idCategoria;
                        categoriaInterface.enviarCategoriaProducto(items.get(position));
                        notifyDataSetChanged();
                    }
                }
            });
        }else{
            // Hides only the title text. The visible branch turns it back on when this holder is
            // reused for a shown category.
            holder.tv_titulo_categoria_producto.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives no rows instead of an exception.
        if(items != null){
            return items.size();
        }else{
            return 0;
        }
    }
    public class Holder extends RecyclerView.ViewHolder {
        private TextView tv_titulo_categoria_producto;
        private CardView cv_categoria_producto;
    
        public Holder(View itemView) {
            super(itemView);
        
            tv_titulo_categoria_producto = itemView.findViewById(R.id.tv_titulo_categoria_producto);
            cv_categoria_producto = itemView.findViewById(R.id.cv_categoria_producto);
        }
    }
}
