/*
 * Shows a fixed list of help-detail entries, each as a title over its description, both set in the
 * Quicksand font. The list is handed to the constructor and never replaced, so getItemCount always
 * reports that list's size.
 */
package com.renrarel.medicinets.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrarel.medicinets.R;
import com.renrarel.medicinets.json.ConsultaAyudaJson;

import java.util.List;

public class DetalleAyudaTextoAdapter extends RecyclerView.Adapter<DetalleAyudaTextoAdapter.ViewHolder> {
    private Context context;
    private List<ConsultaAyudaJson.Detalle> detalleList;

    public DetalleAyudaTextoAdapter(Context mContext, List<ConsultaAyudaJson.Detalle> list) {
        this.context = mContext;
        this.detalleList = list;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.card_detalle_ayuda_texto, viewGroup, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(DetalleAyudaTextoAdapter.ViewHolder viewHolder, int i) {
        // Get element from your dataset at this position and replace the
        // contents of the view with that element
        ConsultaAyudaJson.Detalle item = detalleList.get(i);
        viewHolder.tv_titulo.setText(item.getTitulo());
        viewHolder.tv_descripcion.setText(item.getDetalle());
    }

    @Override
    public int getItemCount() {
        // A null list passed to the constructor fails here.
        return detalleList.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_titulo;
        TextView tv_descripcion;



        public ViewHolder(View itemView) {
            super(itemView);

            tv_titulo = itemView.findViewById(R.id.tv_titulo);
            tv_descripcion = itemView.findViewById(R.id.tv_descripcion);

            // Both TextViews load the same font file from assets on their own, once per view
            // holder created.
            Typeface fuenteTitulo = Typeface.createFromAsset(tv_titulo.getContext().getAssets(), "fonts/Quicksand-Medium.ttf");
            tv_titulo.setTypeface(fuenteTitulo);

            Typeface fuenteDescripcion = Typeface.createFromAsset(tv_descripcion.getContext().getAssets(), "fonts/Quicksand-Medium.ttf");
            tv_descripcion.setTypeface(fuenteDescripcion);
        }
    }
}
