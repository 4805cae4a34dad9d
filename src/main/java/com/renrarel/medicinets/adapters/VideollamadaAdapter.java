package com.renrarel.medicinets.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renrarel.medicinets.R;
import com.renrarel.medicinets.json.VerCitasJson;

import java.util.List;

/**
 * Lists a consultation's video calls with method, duration and start time, and opens each call's
 * link from its button. The link goes to whatever installed app handles ACTION_VIEW for that URI.
 * If no app matches, the tap does nothing, and an exception while launching shows a toast instead.
 * addAll and clear replace or empty the list and redraw.
 */
public class VideollamadaAdapter extends RecyclerView.Adapter<VideollamadaAdapter.Holder> {

    /**
     * getItemCount treats null as empty, so a null list shows no rows.
     */
    private List<VerCitasJson.Videollamada> items;
    private Context context;

    public VideollamadaAdapter(Context context, List<VerCitasJson.Videollamada> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Keeps the given list object rather than a copy; clear later empties that same list.
     */
    public void addAll(List<VerCitasJson.Videollamada> lista) {
        this.items = lista;
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public VideollamadaAdapter.Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_detalle_videollamada, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VideollamadaAdapter.Holder holder, final int position) {
        holder.tv_metodo.setText("Videollamada");
        // Duration is the minute count plus a suffix, e.g. 30 gives "30 min.".
        holder.tv_duración.setText(items.get(position).getMinutos() + " min.");
        // Keeps only hours and minutes, e.g. "09:30:00" shows "09:30"; a time without a colon
        // makes hora[1] throw.
        String[] hora = items.get(position).getHora().split(":");
        holder.tv_hora.setText(hora[0] + ":" + hora[1]);

        holder.btn_iniciar_videollamada.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The URL is read from the list when the button is pressed, not when the row was
                // bound.
                launchZoomUrl(items.get(position).getUrlVideollamada());
            }
        });
    }

    @Override
    public int getItemCount() {
        return (items != null) ? items.size() : 0;
    }

    public class Holder extends RecyclerView.ViewHolder {

        private TextView tv_metodo, tv_duración, tv_hora;
        private Button btn_iniciar_videollamada;

        public Holder(@NonNull View itemView) {
            super(itemView);

            tv_metodo = itemView.findViewById(R.id.tv_metodo);
            tv_duración = itemView.findViewById(R.id.tv_duración);
            tv_hora = itemView.findViewById(R.id.tv_hora);
            btn_iniciar_videollamada = itemView.findViewById(R.id.btn_iniciar_videollamada);
        }
    }

    /**
     * resolveActivity is checked first, so startActivity runs only when some app can open the
     * link.
     */
    private void launchZoomUrl(String urlZoom) {
        try{
            Intent launchIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlZoom));
            if (launchIntent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(launchIntent);
            }
        } catch (Exception e) {
            // Any exception from building or starting the intent is reported by this toast rather
            // than crashing.
            Toast.makeText(context,"Función no disponible, versión de Android incompatible", Toast.LENGTH_LONG).show();
        }
    }

}
