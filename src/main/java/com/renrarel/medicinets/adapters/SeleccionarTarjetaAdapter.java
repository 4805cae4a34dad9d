/*
 * Shows saved payment cards as a single-choice list with a masked number, an expiry date, a brand
 * icon and a check icon. The check state lives on each TarjetaJson. Tapping an unchecked card's
 * icon makes actualizarRadioButton mark only that card and redraw the list, then passes the card
 * to SeleccionarTarjetaInterface. addAll replaces the whole list.
 */
package com.renrarel.medicinets.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrarel.medicinets.R;
import com.renrarel.medicinets.interfaces.SeleccionarTarjetaInterface;
import com.renrarel.medicinets.json.TarjetaJson;

import java.util.ArrayList;
import java.util.List;

//RECYCLERVIEW
public class SeleccionarTarjetaAdapter extends RecyclerView.Adapter<SeleccionarTarjetaAdapter.RevistaViewHolder> {
    private Context context;
    /**
     * Starts empty so that counting and clearing work before addAll supplies the real list.
     */
    private List<TarjetaJson> items = new ArrayList<>();
    private SeleccionarTarjetaInterface seleccionarTarjetaInterfaceAdapter;
    private List<RevistaViewHolder> itemsChecked;

    public SeleccionarTarjetaAdapter(Context c, SeleccionarTarjetaInterface tarjetaInterface) {
        context = c;
        itemsChecked = new ArrayList<>();
        seleccionarTarjetaInterfaceAdapter = tarjetaInterface;
        notifyDataSetChanged();
    }


    /**
     * Holds the number, expiry, brand and check views of one card_seleccionar_tarjeta card.
     */
    public static class RevistaViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_numero, tv_expiracion;
        private ImageView iv_tipo, iv_check;
        public RevistaViewHolder(View v) {
            super(v);
            tv_numero = v.findViewById(R.id.tv_numero);
            tv_expiracion = v.findViewById(R.id.tv_expiracion);
            iv_tipo = v.findViewById(R.id.iv_tipo);
            iv_check = v.findViewById(R.id.iv_check);
        }
    }

    public void addAll(List<TarjetaJson> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public RevistaViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.card_seleccionar_tarjeta, viewGroup, false);
        return new RevistaViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RevistaViewHolder viewHolder, final int i) {
        final TarjetaJson tarjeta = items.get(i);

        // Only the stored suffix is shown, after a fixed mask.
        viewHolder.tv_numero.setText("**** **** **** "+tarjeta.getNroTarjetaSufijo());
        // The month is shown as stored. substring(2,4) keeps the third and fourth characters of
        // the year, so a four-digit year shows its last two digits. A year shorter than four
        // characters throws StringIndexOutOfBoundsException.
        viewHolder.tv_expiracion.setText("Expira el "+tarjeta.getExpMes()+"/"+tarjeta.getExpYear().substring(2,4));

        // "001" shows the visa drawable and "002" the master_card drawable; any other value leaves
        // iv_tipo showing what it already had.
        if (tarjeta.getTipo().equals("001")) {
            viewHolder.iv_tipo.setImageResource(R.drawable.visa);
        } else if (tarjeta.getTipo().equals("002")) {
            viewHolder.iv_tipo.setImageResource(R.drawable.master_card);
        }

        // The icon is driven by the model's flag, so it stays right when the card is recycled.
        if (tarjeta.isChecked()) {
            viewHolder.iv_check.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_checked));
        } else {
            viewHolder.iv_check.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_unchecked));
        }

        //Acción para checkear
        viewHolder.iv_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only an unchecked card reacts. Flags are updated before the callback, so the
                // listener receives an already-checked card.
                if (!items.get(i).isChecked()) {
                    actualizarRadioButton(items.get(i).getId());
                    seleccionarTarjetaInterfaceAdapter.tarjetaSeleccionada(items.get(i));
                }
            }
        });

        //Se agregan las vistas de la lista lista checadas
        if (!itemsChecked.contains(viewHolder)) {
            // The contains check adds each holder at most once, no matter how often it is rebound.
            itemsChecked.add(viewHolder);
        }

    }

    /**
     * Compares String ids with equals, e.g. ids "a", "b" with idTarjeta "b" check only the second
     * card. Every card with a matching id gets checked.
     */
    private void actualizarRadioButton(String idTarjeta) {
        for(int i = 0; i < items.size(); i++) {
            if (items.get(i).getId().equals(idTarjeta)) {
                items.get(i).setCheck(true);
            } else {
                items.get(i).setCheck(false);
            }
        }
        // Redraws all rows, since both the newly checked card and the one checked before change.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Returns 0 when addAll was given null.
        if (items != null) {
            return items.size();
        } else {
            return 0;
        }
    }
}
