/*
 * Shows people who need a blood donor, one card each with the patient name, the blood group and
 * the mobile number. The city is fixed text. The adapter also has helpers that take a mobile
 * number and either open a messaging web link or the phone dialer, using the stored Context to
 * start the intent.
 */
package com.renrarel.medicinets.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.renrarel.medicinets.R;
import com.renrarel.medicinets.json.DonanteJson;

import java.util.List;

public class NecesitoDonanteAdapter extends RecyclerView.Adapter<NecesitoDonanteAdapter.SimpleViewHolder> {
    private Context context;
    private List<DonanteJson> items;

    public static class SimpleViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_nombre;
        private TextView tv_tipo_sangre;
        private TextView tv_telefono;
        private TextView tv_ciudad;

        public SimpleViewHolder(View itemView) {
            super(itemView);
            tv_nombre = itemView.findViewById(R.id.tv_nombre);
            tv_tipo_sangre = itemView.findViewById(R.id.tv_tipo_sangre);
            tv_telefono = itemView.findViewById(R.id.tv_telefono);
            tv_ciudad = itemView.findViewById(R.id.tv_ciudad);
        }
    }

    public NecesitoDonanteAdapter(Context context, List<DonanteJson> objects) {
        this.context = context;
        items = objects;
    }

    @Override
    public NecesitoDonanteAdapter.SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_necesito_donante, parent, false);
        return new SimpleViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final NecesitoDonanteAdapter.SimpleViewHolder viewHolder, final int position) {
        DonanteJson donanteJson = items.get(position);
        viewHolder.tv_nombre.setText(donanteJson.getPaciente());
        viewHolder.tv_tipo_sangre.setText(donanteJson.getGrupoSanguineo());
        viewHolder.tv_telefono.setText(donanteJson.getCelular());
        // Every row shows the same "N/S" text for the city, because nothing from DonanteJson is
        // bound here.
        viewHolder.tv_ciudad.setText("N/S");
    }

    @Override
    public int getItemCount() {
        // There is no null check, so the list given to the constructor must not be null.
        return items.size();
    }

    /**
     * Adds the fixed digits "591" in front of the number and puts the result in the phone
     * parameter of the send URL. It is then opened with ACTION_VIEW. Any exception, such as no app
     * to handle the link, becomes a toast.
     */
    private void whatsapp(String celular) {
        try {
            Uri mobileNumberWithCountryCode = Uri.parse("https://api.whatsapp.com/send?phone="+"591"+celular);
            Intent sendIntent = new Intent(Intent.ACTION_VIEW, mobileNumberWithCountryCode);
            context.startActivity(sendIntent);
        } catch (Exception e) {
            Toast.makeText(context, "Funcion no disponible version de Android incompatible", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in and does not place the call.
     * TextUtils.isEmpty treats both null and "" as empty, and either one leads to the toast.
     */
    private void llamar(String celular) {
        String phoneNumber = celular;
        if(!TextUtils.isEmpty(phoneNumber))
        {
            String dial = "tel:"+phoneNumber;
            context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(dial)));
        }else{
            Toast.makeText(context,"Enter a phone number", Toast.LENGTH_SHORT).show();
        }
    }
}
