/*
 * Shows the shopping cart as cards with quantity, name and subtotal, plus add and subtract
 * controls that pass every change to CarritoInterface instead of editing the list here. items
 * holds the full cart and itemsFiltered holds the rows actually shown. addAll points both at the
 * same list, and getFilter narrows itemsFiltered by a case-insensitive name substring. Lowering a
 * quantity of 1 asks for confirmation and removes the product only on Aceptar. Products flagged
 * for extra data get a card that stores the product id in PasoParametro.IDPRODUCTO_INFO_SEGURO and
 * opens AgregarInfoParaEnvioOnlineActivity.
 */
package com.renrarel.medicinets.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.renrarel.medicinets.R;
import com.renrarel.medicinets.activity.AgregarInfoParaEnvioOnlineActivity;
import com.renrarel.medicinets.dialog_alert.Animacion;
import com.renrarel.medicinets.dialog_alert.DialogDefault;
import com.renrarel.medicinets.dialog_alert.DialogDefaultInterface;
import com.renrarel.medicinets.interfaces.CarritoInterface;
import com.renrarel.medicinets.utilis.Carrito;
import com.renrarel.medicinets.utilis.PasoParametro;
import com.renrarel.medicinets.utilis.ProductoCarrito;

import java.util.ArrayList;
import java.util.List;

public class CarritoAdapter extends RecyclerView.Adapter<CarritoAdapter.RevistaViewHolder> implements Filterable {
    /**
     * Unfiltered source that performFiltering searches. It is null until addAll runs.
     */
    private List<ProductoCarrito> items;
    /**
     * Rows currently on screen. getItemCount and onBindViewHolder read only this list.
     */
    private List<ProductoCarrito> itemsFiltered;
    private Context context;
    private Carrito carrito;
    private CarritoInterface carritoInterface;

    public CarritoAdapter(Context c, CarritoInterface carritoInterface){
        context = c;
        carrito = Carrito.getCarrito();
        this.carritoInterface = carritoInterface;
        notifyDataSetChanged();
    }

    public void addAll(List<ProductoCarrito> lista){
        items = lista;
        itemsFiltered = lista;
        carrito = Carrito.getCarrito();
        notifyDataSetChanged();
    }

    public void clear(){
        // Both fields must be non-null, so addAll has to run first. Right after addAll they are
        // the same list, which this simply empties.
        items.clear();
        itemsFiltered.clear();
        notifyDataSetChanged();
    }

    @Override
    public RevistaViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.card_carrito, viewGroup, false);
        return new RevistaViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final RevistaViewHolder viewHolder, final int position) {
        final ProductoCarrito productoCarrito = itemsFiltered.get(position);
        // Hidden by default so a recycled card from a product that needed extra data does not keep
        // showing the info card. The flag check below shows it again when needed.
        viewHolder.cv_info_seguro.setVisibility(View.GONE);
        viewHolder.tv_nombre.setText(productoCarrito.getCantidad()+"x "+productoCarrito.getNombre());
        viewHolder.tv_precio.setText(productoCarrito.getSubTotal()+" Bs");

        viewHolder.ly_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                carritoInterface.aumentar(productoCarrito);
            }
        });

        viewHolder.ly_rest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // At quantity 1 a decrease would drop the product, so a dialog asks first. The
                // button stays disabled while the dialog is open to block repeat taps, and either
                // answer re-enables it.
                if (productoCarrito.getCantidad() == 1){
                    viewHolder.ly_rest.setEnabled(false);
                    new DialogDefault.Builder((Activity)context)
                            .setTitle("Eliminar producto")
                            .setMessage("¿Estás seguro de eliminar el producto de tu carrito?")
                            .setNegativeBtnText("Cancelar")
                            .setPositiveBtnText("Aceptar")
                            .setAnimation(Animacion.POP)
                            .isCancellable(false)
                            .OnNegativeClicked(new DialogDefaultInterface() {
                                @Override
                                public void OnClick() {
                                    viewHolder.ly_rest.setEnabled(true);
                                }
                            })
                            .OnPositiveClicked(new DialogDefaultInterface() {
                                @Override
                                public void OnClick() {
                                    // Skips removal if the shown list is null or empty by the time
                                    // the user confirms.
                                    if(itemsFiltered != null && itemsFiltered.size() > 0){
                                        carritoInterface.eliminar(itemsFiltered.get(position));
                                        viewHolder.ly_rest.setEnabled(true);
                                        // Redraws all rows so the removed product's card
                                        // disappears and the remaining positions shift.
                                        notifyDataSetChanged();
                                    }
                                }
                            })
                            .build();

                }else{
                    carritoInterface.disminuir(productoCarrito);
                }
            }
        });
        // Only the string "1" shows the info card. Any other value, such as "0", leaves it hidden.
        // The value must be non-null.
        if(productoCarrito.getRequiere_info_adicional().equals("1")){
            viewHolder.cv_info_seguro.setVisibility(View.VISIBLE);
            viewHolder.cv_info_seguro.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PasoParametro.IDPRODUCTO_INFO_SEGURO = productoCarrito.getId();
                    Intent intent = new Intent(context, AgregarInfoParaEnvioOnlineActivity.class);
                    context.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        if(itemsFiltered != null){
            return itemsFiltered.size();
        }else{
            return 0;
        }
    }

    public static class RevistaViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_nombre, tv_precio;
        private LinearLayout ly_add, ly_rest;
        private CardView cv_info_seguro;
        private TextView tv_infoenvio_titulo;
        public RevistaViewHolder(View itemView) {
            super(itemView);
            tv_nombre = itemView.findViewById(R.id.tv_nombre);
            tv_precio = itemView.findViewById(R.id.tv_precio);
            ly_rest = itemView.findViewById(R.id.ly_rest);
            ly_add = itemView.findViewById(R.id.ly_add);
            // The font is loaded from assets each time a holder is created, and it is applied only
            // to the name text.
            Typeface face = Typeface.createFromAsset(tv_nombre.getContext().getAssets(),
                    "fonts/Quicksand-Medium.ttf");
            tv_nombre.setTypeface(face);
            //Info para envio
            cv_info_seguro = itemView.findViewById(R.id.cv_info_seguro);
            tv_infoenvio_titulo = itemView.findViewById(R.id.tv_infoenvio_titulo);
        }
    }

    @Override
    public Filter getFilter() {
        return new Filter() {

            @Override
            protected Filter.FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                List<ProductoCarrito> resultado;
                // An empty query restores the full list. For example, "" shows every product,
                // while "ibu" keeps only names containing "ibu" in any letter case.
                if (charString.isEmpty()) {
                    resultado = items;
                } else {
                    List<ProductoCarrito> filteredList = new ArrayList<>();
                    for (ProductoCarrito carrito : items) {
                        String nombre = carrito.getNombre().toLowerCase();
                        if ( nombre.contains(charString.toLowerCase()) ) {
                            filteredList.add(carrito);
                        }
                    }
                    resultado = filteredList;
                }
                Filter.FilterResults filterResults = new Filter.FilterResults();
                filterResults.values = resultado;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, Filter.FilterResults filterResults) {
                // Replaces the shown rows with the filter's result. The full items list is left
                // untouched, so a later empty query can restore it.
                itemsFiltered = (ArrayList<ProductoCarrito>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }
}
