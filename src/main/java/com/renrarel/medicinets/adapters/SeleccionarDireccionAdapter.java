/*
 * Shows saved addresses as a single-choice list, reusing card_direccion with its options icon
 * hidden and its check icon shown. The check state lives on each DireccionesJson, not on the
 * views. Tapping an unchecked row's icon makes actualizarRadioButton mark only that address and
 * redraw the list, then reports the address through SeleccionarDireccionInterface. addAll replaces
 * the whole list.
 */
package com.renrarel.medicinets.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.renrarel.medicinets.R;
import com.renrarel.medicinets.interfaces.SeleccionarDireccionInterface;
import com.renrarel.medicinets.json.DireccionesJson;

import java.util.ArrayList;
import java.util.List;

public class SeleccionarDireccionAdapter extends RecyclerView.Adapter<SeleccionarDireccionAdapter.DireccionHolder> {
    private Context context;
    /**
     * Starts as an empty list so that getItemCount and clear work before the first addAll.
     */
    private List<DireccionesJson> items;
    private SeleccionarDireccionInterface direccionInterfaceEnAdapter;
    private List<DireccionHolder> itemsChecked;

    public SeleccionarDireccionAdapter(Context c, SeleccionarDireccionInterface direccionInterface) {
        context = c;
        direccionInterfaceEnAdapter = direccionInterface;
        items = new ArrayList<>();
        itemsChecked = new ArrayList<>();
        notifyDataSetChanged();
    }

    public void addAll(List<DireccionesJson> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public DireccionHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.card_direccion, viewGroup, false);
        return new DireccionHolder(view);
    }

    @Override
    public void onBindViewHolder(final DireccionHolder holder, final int position) {
        final DireccionesJson direccion = items.get(position);
        // Both visibilities are set on every bind because recycled cards keep whatever visibility
        // they had before.
        holder.iv_ver_opciones.setVisibility(View.GONE);
        holder.iv_check.setVisibility(View.VISIBLE);
        holder.tv_nombre.setText(direccion.getNombre());
        holder.tv_direccion.setText(direccion.getDireccion());
        // The icon follows the model's flag, so a recycled card always shows the state of the
        // address it is now bound to.
        if (direccion.isChecked()) {
            holder.iv_check.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_checked));
        } else {
            holder.iv_check.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_unchecked));
        }

        //Acción para checkear
        holder.iv_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping an address that is already checked does nothing, so the listener is not
                // told about the same choice twice.
                if (!items.get(position).isChecked()) {
                    // Flags are updated before the callback, so the listener receives an address
                    // already marked as checked.
                    actualizarRadioButton(items.get(position).getId());
                    direccionInterfaceEnAdapter.direccionSeleccionada(items.get(position));
                }
            }
        });

        //Se agregan las vistas de la lista lista checadas
        if (!itemsChecked.contains(holder)) {
            // The contains check keeps each holder in the list at most once, so rebinding a
            // recycled holder does not add it again.
            itemsChecked.add(holder);
        }
    }

    public class DireccionHolder extends RecyclerView.ViewHolder {
        private CardView cv_direccion;
        private TextView tv_nombre, tv_direccion;
        private ImageView iv_check, iv_ver_opciones;

        public DireccionHolder(View itemView) {
            super(itemView);
            cv_direccion = itemView.findViewById(R.id.cv_direccion);
            tv_nombre = itemView.findViewById(R.id.tv_nombre);
            tv_direccion = itemView.findViewById(R.id.tv_direccion);
            iv_check = itemView.findViewById(R.id.iv_check);
            iv_ver_opciones = itemView.findViewById(R.id.iv_ver_opciones);

        }
    }

    /**
     * Checks every address whose id equals idDireccion and unchecks the rest, e.g. ids 3, 7, 9
     * with idDireccion 7 leave only the second checked.
     */
    private void actualizarRadioButton(int idDireccion) {

        for (int i = 0; i < items.size(); i++) {

            if (items.get(i).getId().intValue() == idDireccion) {
                items.get(i).setChecked(true);
            } else {
                items.get(i).setChecked(false);
            }
        }

        // A full redraw is used because up to two rows change: the newly checked one and the one
        // that was checked before.
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        if (items != null) {
            return items.size();
        } else {
            return 0;
        }
    }
}
