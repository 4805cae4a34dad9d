/*
 * Lists doctors as cards with photo, full name and joined specialties, and narrows the list
 * through a text filter. The constructor keeps the given list twice: doctoresList is what gets
 * displayed and copiadoctoresList is the full source each filter pass searches. Tapping a card
 * logs an event to the Firebase and Facebook analytics helpers, stores the doctor in
 * PasoParametro.MEDICO and opens a profile bottom sheet on the activity's fragment manager.
 */
package com.renrarel.medicinets.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.renrarel.medicinets.R;
import com.renrarel.medicinets.bottomDialogFragment.MedicoPerfilBottomDialogFragment;
import com.renrarel.medicinets.json.MedicoJson;
import com.renrarel.medicinets.retrofit.BaseUrl;
import com.renrarel.medicinets.utilis.AnalyticsFacebook;
import com.renrarel.medicinets.utilis.AnalyticsFirebase;
import com.renrarel.medicinets.utilis.PasoParametro;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class MedicoAdapter extends RecyclerView.Adapter<MedicoAdapter.SimpleViewHolder> implements Filterable {

    private Context context;
    /**
     * Both start as the same list reference; only doctoresList is replaced by filtering, so
     * copiadoctoresList always holds the unfiltered list.
     */
    private List<MedicoJson> doctoresList, copiadoctoresList;
    private List<String> listadoPacienteID = new ArrayList<>();
    private List<String> listadoPacienteNombre = new ArrayList<>();
    private List<String> listadoCentroSaludID = new ArrayList<>();
    private List<String> listadoCentroSaludNombre = new ArrayList<>();

    // FIREBASE
    private AnalyticsFirebase firebase;
    private AnalyticsFacebook analyticsFacebook;

    /**
     * The context must be an AppCompatActivity because showBottomSheetMedicoPerfil casts it. It
     * also feeds Glide and both analytics helpers.
     */
    public MedicoAdapter(Context context, List<MedicoJson> listado) {
        this.context = context;
        this.doctoresList = listado;
        this.copiadoctoresList = listado;

        firebase = new AnalyticsFirebase(this.context);
        analyticsFacebook = new AnalyticsFacebook(this.context);
    }

    public static class SimpleViewHolder extends RecyclerView.ViewHolder {
        public View vista;
        public CardView cv_medico;
        public CircleImageView civ_imagen;
        public TextView tv_nombre, tv_especialidades;

        public SimpleViewHolder(View itemView) {
            super(itemView);
            this.vista = itemView;
            this.cv_medico = itemView.findViewById(R.id.cv_medico);
            this.civ_imagen = itemView.findViewById(R.id.civ_imagen);
            this.tv_nombre = itemView.findViewById(R.id.tv_nombre);
            this.tv_especialidades = itemView.findViewById(R.id.tv_especialidades);
        }
    }

    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_medico, parent, false);
        return new SimpleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final SimpleViewHolder viewHolder, final int position) {
        // Reads from doctoresList, the current filtered view, so positions refer to filtered rows.
        final MedicoJson item = doctoresList.get(position);
        String nombre= item.getNombre() + " " + item.getApellidos();
        viewHolder.tv_nombre.setText(nombre);

        // Joins specialty names with " - ". For example, ["Cardiología", "Pediatría"] becomes
        // "Cardiología - Pediatría", and a single specialty is shown alone. An empty list hides
        // the view. The VISIBLE call is needed because holders are recycled and may still be GONE
        // from an earlier doctor.
        int tamañoInicial = item.getEspecialidades().size();
        if (tamañoInicial > 0) {

            StringBuilder especialidades = new StringBuilder(item.getEspecialidades().get(0).getNombre());

            if (tamañoInicial > 1) {
                for (int i = 1; i < tamañoInicial; i++) {
                    especialidades.append(" - ").append(item.getEspecialidades().get(i).getNombre());
                }
            }

            viewHolder.tv_especialidades.setText(especialidades.toString());
            viewHolder.tv_especialidades.setVisibility(TextView.VISIBLE);
        } else {
            viewHolder.tv_especialidades.setVisibility(TextView.GONE);
        }

        // The image path is appended to BaseUrl.URL_ARCHIVOS and decoded at 400x400.
        // DiskCacheStrategy.RESOURCE caches the transformed image, and the placeholder shows until
        // it loads or if loading fails.
        Glide.with(context).load(BaseUrl.URL_ARCHIVOS + item.getImagenPerfil())
                .centerCrop()
                .dontAnimate()
                .override(400, 400)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(R.drawable.medicinets_cuadrado)
                .into(viewHolder.civ_imagen);

        viewHolder.cv_medico.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // FIREBASE
                firebase.EventShowMedico( item.getNombre() + " " + item.getApellidos() );
                // Both analytics helpers receive the same "nombre apellidos" string that the card
                // displays.
                analyticsFacebook.EventShowMedico( item.getNombre() + " " + item.getApellidos() );

                showBottomSheetMedicoPerfil(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return doctoresList.size();
    }

    @Override
    public Filter getFilter() {
        // Android runs performFiltering off the main thread and publishResults on it, so the
        // displayed list only changes on the main thread.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {

                // An empty query returns the full source list itself. Otherwise each doctor whose
                // name, surnames or profile summary contains the query, ignoring case, is kept in
                // its original order; for example, "ana" matches nombre "Ana" and apellidos
                // "Santana".
                String charString = charSequence.toString();
                List<MedicoJson> resultado;
                if (charString.isEmpty()) {
                    resultado = copiadoctoresList;
                } else {
                    ArrayList<MedicoJson> filteredList = new ArrayList<>();
                    for (MedicoJson row : copiadoctoresList) {

                        // FILTRO POR NOMBRE, APELLIDOS O RESUMEN DE PERFIL
                        if (
                                        row.getNombre().toLowerCase().contains(charString.toLowerCase()) ||
                                        row.getApellidos().toLowerCase().contains(charString.toLowerCase()) ||
                                        row.getResumenPerfil().toLowerCase().contains(charString.toLowerCase())
                        ) {
                            filteredList.add(row);
                        }

                    }
                    resultado = filteredList;
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = resultado;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Replaces only the displayed list; the source in copiadoctoresList stays
                // unchanged for the next query.
                doctoresList = (ArrayList<MedicoJson>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }


    /**
     * The profile sheet gets the doctor through the static PasoParametro.MEDICO field, set just
     * before show(), because newInstance() takes no arguments.
     */
    private void showBottomSheetMedicoPerfil(MedicoJson medicoJson) {
        PasoParametro.MEDICO = medicoJson;
        AppCompatActivity context = (AppCompatActivity) this.context;
        MedicoPerfilBottomDialogFragment.newInstance().show(context.getSupportFragmentManager(), MedicoPerfilBottomDialogFragment.TAG);
    }

}
