/*
 * Shows a list of donors in a RecyclerView, one card_quiero_donar card per DonanteJson, with the
 * donor's name, blood group and an image loaded through Glide. The Context and the list are fixed
 * at construction, and getItemCount reads the list's size on every call. Each bind wires the call
 * and WhatsApp icons to private helpers. These helpers start an external activity with the row's
 * cellphone number, or show a Toast when they cannot.
 */
package com.renrarel.medicinets.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.renrarel.medicinets.R;
import com.renrarel.medicinets.json.DonanteJson;
import com.renrarel.medicinets.retrofit.BaseUrl;

import java.util.List;

//RECYCLERVIEW
public class QuieroDonarAdapter extends RecyclerView.Adapter<QuieroDonarAdapter.SimpleViewHolder> {
    private Context context;
    /**
     * Stored as given by the constructor; the adapter never replaces it, so the owner must notify
     * the adapter after changing its contents.
     */
    private List<DonanteJson> items;

    public QuieroDonarAdapter(Context context, List<DonanteJson> objects) {
        this.context = context;
        this.items = objects;
    }
    /**
     * Looks up the card's views once per inflated card, so binding a recycled card only sets
     * values and never calls findViewById again.
     */
    public static class SimpleViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_nombre, tv_tipo_sangre;
        private ImageView iv_imagen, iv_llamada, iv_whatsapp, iv_compartir;
        public SimpleViewHolder(View itemView) {
            super(itemView);
            tv_nombre = itemView.findViewById(R.id.tv_nombre);
            tv_tipo_sangre = itemView.findViewById(R.id.tv_tipo_sangre);
            iv_whatsapp = itemView.findViewById(R.id.iv_whatsapp);
            iv_llamada = itemView.findViewById(R.id.iv_llamada);
            iv_imagen = itemView.findViewById(R.id.iv_imagen);
            iv_compartir = itemView.findViewById(R.id.iv_compartir);

        }
    }
    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_quiero_donar, parent, false);
        return new SimpleViewHolder(view);
    }
    @Override
    public void onBindViewHolder(final SimpleViewHolder viewHolder, final int position) {
        // Captured as final so the click listeners below act on this row's donor even after the
        // holder is bound again.
        final DonanteJson item = items.get(position);
        viewHolder.tv_nombre.setText(item.getPaciente());
        viewHolder.tv_tipo_sangre.setText(item.getGrupoSanguineo());
        // The URL is BaseUrl.URL_ARCHIVOS followed directly by the getPaciente() value. The image
        // is scaled to 400x400 and center-cropped, and the RESOURCE strategy caches that
        // transformed result on disk. The placeholder shows while loading.
        Glide.with(context)
                .load(BaseUrl.URL_ARCHIVOS + items.get(position).getPaciente())
                .centerCrop()
                .dontAnimate()
                .override(400,400)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(R.drawable.medicinets_cuadrado)
                .into(viewHolder.iv_imagen);
        viewHolder.iv_llamada.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                llamar(item.getCelular());
            }
        });
        viewHolder.iv_whatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                whatsapp(item.getCelular());
            }
        });

    }

    @Override
    public int getItemCount() {
        return items.size();
    }
    private void whatsapp(String celular) {
        try {
            // The number is appended after the fixed prefix 591 with no formatting, e.g. celular
            // "12345678" gives phone=59112345678. Any exception from parsing or starting the
            // activity, such as no app handling the link, ends in the Toast below.
            Uri uri = Uri.parse("https://api.whatsapp.com/send?phone=591"+celular);
            Intent sendIntent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(sendIntent);
        } catch (Exception e) {
            Toast.makeText(context, "Funcion no disponible version de Android incompatible", Toast.LENGTH_LONG).show();
        }
    }
    private void llamar(String celular) {
        // TextUtils.isEmpty is true for both null and "", so either one shows the Toast instead of
        // opening the dialer.
        if (!TextUtils.isEmpty(celular)) {
            String dial = "tel:"+celular;
            // ACTION_DIAL only opens the dialer with the number filled in; the user still has to
            // place the call, so no call permission is needed.
            context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(dial)));
        } else {
            Toast.makeText(context, "Enter a phone number", Toast.LENGTH_SHORT).show();
        }
    }
}
