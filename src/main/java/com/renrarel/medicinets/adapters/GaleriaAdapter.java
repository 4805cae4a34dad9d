/*
 * Shows a list of image strings, which Glide loads, and reports a tapped image to two listeners.
 * The listeners are not passed in. They are read from static fields of PasoParametro each time a
 * view holder is created, so those fields must be set before the first rows are laid out. A tap
 * passes the same string to both listeners.
 */
package com.renrarel.medicinets.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.renrarel.medicinets.R;
import com.renrarel.medicinets.interfaces.GaleriaInterface;
import com.renrarel.medicinets.utilis.PasoParametro;

import java.util.ArrayList;

public class GaleriaAdapter extends RecyclerView.Adapter<GaleriaAdapter.RevistaViewHolder>
{
    private Activity context;
    private ArrayList<String> images;

    private GaleriaInterface galeriaInterface;
    private GaleriaInterface galeriaInterfaceSeleccion;

    public GaleriaAdapter(Activity context, ArrayList<String> images)
    {
        this.context= context;
        this.images = images;
    }

    @Override
    public RevistaViewHolder onCreateViewHolder(ViewGroup parent, int position)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_galeria, parent, false);
        // These are reassigned on every holder creation, and clicks use whichever values were read
        // last.
        galeriaInterface = PasoParametro.galeriaInterface;
        galeriaInterfaceSeleccion = PasoParametro.galeriaInterfaceSeleccion;
        return new RevistaViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RevistaViewHolder holder, final int position)
    {
        Glide.with(context).load(images.get(position)).placeholder(R.drawable.logo_medicinet).centerCrop().into(holder.iv_imagen);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // Both listeners get the same string, galeriaInterface first.
                galeriaInterface.imagenSeleccionado(images.get(position));
                galeriaInterfaceSeleccion.imagenSeleccionado(images.get(position));
            }
        });
    }

    @Override
    public int getItemCount() { return images !=null ? images.size() : 0; }

    public static class RevistaViewHolder extends RecyclerView.ViewHolder
    {
        private ImageView iv_imagen;
        public RevistaViewHolder(View itemView) {
            super(itemView);
            iv_imagen = itemView.findViewById(R.id.iv_imagen);
        }
    }
}
