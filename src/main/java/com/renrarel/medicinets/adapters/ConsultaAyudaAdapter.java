/*
 * Lists help topics by name, one row each, and opens their detail screen. The topics go through
 * the static PasoParametro.CONSULTA_AYUDA, not through the Intent. Each row has a dot and a
 * connecting line; binding resets the dot to white and hides the line under the last row.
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

import com.renrarel.medicinets.R;
import com.renrarel.medicinets.activity.DetalleAyudaActivity;
import com.renrarel.medicinets.json.ConsultaAyudaJson;
import com.renrarel.medicinets.utilis.PasoParametro;

import java.util.ArrayList;
import java.util.List;

public class ConsultaAyudaAdapter extends RecyclerView.Adapter<ConsultaAyudaAdapter.ConsultasViewHolder>{

    private View view;
    private Context context;
    private List<ConsultaAyudaJson> items;

    public ConsultaAyudaAdapter(Context context) {
        this.context = context;
        // Starts with an empty list so getItemCount is 0 rather than failing before addAll runs.
        items = new ArrayList<>();
    }

    /**
     * Only swaps the list reference and does not call notifyDataSetChanged itself.
     */
    public void addAll(List<ConsultaAyudaJson> items) {
        this.items = items;
    }

    @Override
    public ConsultasViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_consulta_ayuda, parent, false);
        return new ConsultasViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ConsultasViewHolder holder, final int position) {

        holder.tv_nombre.setText(items.get(position).getNombre());
        //-----------Button------------
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Turns the dot pink as tap feedback; the next bind of this holder sets it back to
                // white.
                holder.tv_circulo.setBackground(context.getResources()
                        .getDrawable(R.drawable.ic_punto_fondo_rosa));

                PasoParametro.CONSULTA_AYUDA = items.get(position);

                Intent intent = new Intent(context, DetalleAyudaActivity.class);
                context.startActivity(intent);
            }
        });

        //-----------Validaciones-----------

        if (getItemCount()-1 == position){
            holder.iv_linea.setVisibility(View.GONE);
        }else {
            holder.iv_linea.setVisibility(View.VISIBLE);
        }

        //-----------Detalle----------
        holder.tv_circulo.setBackground(context.getResources().getDrawable(R.drawable.ic_punto_fondo_blanco));

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ConsultasViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_nombre, tv_circulo;
        private ImageView iv_linea;

        public ConsultasViewHolder(View itemView) {
            super(itemView);


            tv_nombre = itemView.findViewById(R.id.tv_nombre);
            tv_circulo = itemView.findViewById(R.id.tv_circulo);

            iv_linea = itemView.findViewById(R.id.iv_linea);

        }
    }

}
