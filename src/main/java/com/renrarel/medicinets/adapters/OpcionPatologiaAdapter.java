/*
 * Shows the actions offered for the pathology chosen earlier, as image cards with a name. A tap
 * goes to a different screen depending on the option's numeric id: the doctor list for the
 * selected pathology, the quick test, or donation. Images are loaded with Glide into fixed 150×150
 * center-cropped thumbnails with a placeholder. Clear empties the list the caller passed in and
 * refreshes the view.
 */
package com.renrarel.medicinets.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.renrarel.medicinets.R;
import com.renrarel.medicinets.activity.DonacionActivity;
import com.renrarel.medicinets.activity.MedicoActivity;
import com.renrarel.medicinets.activity.TestRapidoActivity;
import com.renrarel.medicinets.auxiliar.OpcionPatologia;
import com.renrarel.medicinets.utilis.PasoParametro;

import java.util.List;

public class OpcionPatologiaAdapter extends RecyclerView.Adapter<OpcionPatologiaAdapter.CustomViewHolder> {
    private Context context;
    private List<OpcionPatologia> items;

    public OpcionPatologiaAdapter(Context context, List<OpcionPatologia> items) {
        this.context = context;
        this.items = items;
    }


    @Override
    public OpcionPatologiaAdapter.CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The card is inflated without a parent, so its root layout parameters are not resolved
        // against the RecyclerView.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_opcion_patologia, null);
        return new OpcionPatologiaAdapter.CustomViewHolder(v);
    }

    @Override
    public void onBindViewHolder(OpcionPatologiaAdapter.CustomViewHolder viewHolder, final int position) {
        final OpcionPatologia opcionPatologia = (OpcionPatologia) items.get(position);
        viewHolder.tv_nombre.setText(opcionPatologia.getNombte());
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = null;
                // Option 1 sends the id of the pathology stored in PasoParametro.PATOLOGIA, parsed
                // from a string, so that field must be set first. The centre and specialty extras
                // are sent as 0.
                if (opcionPatologia.getId() == 1) {
                    intent = new Intent(context, MedicoActivity.class);
                    intent.putExtra("id_patologia", Integer.parseInt(PasoParametro.PATOLOGIA.getId()));
                    intent.putExtra("id_centro_salud", 0);
                    intent.putExtra("id_especialidad", 0);
                } else if (opcionPatologia.getId() == 2) {
                    intent = new Intent(context, TestRapidoActivity.class);
                } else if (opcionPatologia.getId() == 3) {
                    intent = new Intent(context, DonacionActivity.class);
                }
                // NEW_TASK lets startActivity work even when the context is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });

        // getImagen is loaded as given, with no base URL added. Caching the RESOURCE keeps the
        // transformed 150×150 bitmap on disk, so it is not cropped again next time.
        Glide.with(context)
                .load(opcionPatologia.getImagen())
                .centerCrop()
                .dontAnimate()
                .override(150, 150)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(R.drawable.medicinets_cuadrado)
                .into(viewHolder.iv_imagen);

    }

    /**
     * Since the adapter keeps the caller's list and not a copy, this also empties the list the
     * caller holds. An empty list skips the refresh.
     */
    public void Clear() {
        if (items.size() > 0) {
            items.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    class CustomViewHolder extends RecyclerView.ViewHolder {
        TextView tv_nombre;
        ImageView iv_imagen;

        public CustomViewHolder(View itemView) {
            super(itemView);
            tv_nombre = itemView.findViewById(R.id.tv_nombre);
            iv_imagen = itemView.findViewById(R.id.iv_imagen);
        }
    }
}
