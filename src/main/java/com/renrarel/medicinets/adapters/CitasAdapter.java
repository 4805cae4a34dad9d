/*
 * Binds appointment records into card_citas rows of a RecyclerView and, from each row's options
 * icon, opens a near-full-screen dialog whose entries depend on the appointment's numeric state.
 * Rows are read from citasFilterList, which starts as the same list instance as citasList; the
 * filter's publishResults swaps that reference and redraws. Dialog entries pass data to the next
 * screen by writing static PasoParametro fields right before startActivity, so those writes must
 * come first. The message and call entries hand the appointment's phone number to outside apps
 * through implicit intents.
 */
package com.renrarel.medicinets.adapters;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.renrarel.medicinets.R;
import com.renrarel.medicinets.activity.DetalleCitaActivity;
import com.renrarel.medicinets.activity.HistoriaClinicaActivity;
import com.renrarel.medicinets.activity.MapaCitaActivity;
import com.renrarel.medicinets.activity.RecetaActivity;
import com.renrarel.medicinets.activity.VideollamadaActivity;
import com.renrarel.medicinets.json.VerCitasJson;
import com.renrarel.medicinets.retrofit.BaseUrl;
import com.renrarel.medicinets.utilis.PasoParametro;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CitasAdapter extends RecyclerView.Adapter<CitasAdapter.CustomViewHolder> implements Filterable {

    /**
     * Full list given to the constructor; the filter goes back to it for an empty query.
     */
    private List<VerCitasJson.Listado> citasList;
    /**
     * List actually shown: getItemCount and onBindViewHolder index into it. It starts as the very
     * same instance as citasList, so clearing one clears the other until a filter result replaces
     * this reference.
     */
    private List<VerCitasJson.Listado> citasFilterList;
    /**
     * Used for Glide, dialogs, toasts and every startActivity here; no new-task flag is added to
     * the intents, so this is expected to be an Activity context.
     */
    private Context context;

    public CitasAdapter(Context context, List<VerCitasJson.Listado> listado) {
        this.context = context;
        this.citasList = listado;
        this.citasFilterList = listado;
    }

    @NonNull
    @Override
    public CustomViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_citas, parent, false);
        return new CustomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final CustomViewHolder holder, final int position) {
        final VerCitasJson.Listado cita;
        // The position indexes the displayed list, not citasList.
        cita = citasFilterList.get(position);

        // The id is trimmed before display, e.g. " 15" gives "Consulta Nro. 15".
        String nro_consulta = cita.getId().trim();
        String nro_con = "Consulta Nro. "+nro_consulta;
        holder.tv_nro_consulta.setText(nro_con);

        String nombreMedico = cita.getMedicoNombre() + " " + cita.getMedicoApellidos();
        holder.tv_nombre.setText(nombreMedico);

        String seguro = cita.getNombreSeguro() + ": " + cita.getNombreTipoSeguro();
        holder.tv_seguro.setText(seguro);

        // A patient insurance id of "0" overrides the insurer text set just above.
        if(cita.getIdSeguroPaciente().equals("0")){
            holder.tv_seguro.setText("Sin seguro");
        }

        // obtenerFechaLiteral yields "" when the date cannot be parsed, so the text then starts
        // with " a las".
        String fechaLiteral = obtenerFechaLiteral(cita.getFecha());
        String fechaHora;
        // Only hours and minutes are kept, e.g. "14:30:00" becomes "14:30". The hour string needs
        // at least one colon, or splitHora[1] throws ArrayIndexOutOfBoundsException.
        String[] splitHora = cita.getHora().split(":");
        String hora = splitHora[0] + ":" + splitHora[1];
        fechaHora = fechaLiteral + " a las " + hora + " hrs.";
        holder.tv_fecha_hora.setText(fechaHora);

        holder.tv_modalidad.setText(cita.getNombreModalidadCita());

        holder.tv_servicio.setText(cita.getNombreServicioMedico());

        String motivo = cita.getMotivo();

        // A blank motive hides the view; the else branch sets it visible again because a recycled
        // holder may still be hidden from an earlier row.
        if(motivo.trim().isEmpty()){
            holder.tv_motivo.setVisibility(View.GONE);
        }else{
            holder.tv_motivo.setText(motivo);
            holder.tv_motivo.setVisibility(View.VISIBLE);
        }

        String color = cita.getEstadoColor();
        // Color.parseColor accepts forms such as "#RRGGBB" and throws IllegalArgumentException on
        // an unknown string, which would fail the bind.
        holder.tv_estado.setTextColor(Color.parseColor(color));
        holder.tv_estado.setText(cita.getEstadoNombre());

        // The URL is URL_ARCHIVOS plus the stored image path; the image is cropped and downsized
        // to 400x400, the transformed result is cached on disk, and the placeholder shows while it
        // loads or if it fails.
        Glide
                .with(context)
                .load(BaseUrl.URL_ARCHIVOS + cita.getImagenPerfil())
                .centerCrop()
                .dontAnimate()
                .override(400 , 400)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(R.drawable.medicinets_cuadrado)
                .into(holder.cv_imagen);

        // Hidden first so a recycled row never keeps the previous health centre; it is shown only
        // for a non-null name that is not blank after trimming.
        holder.tv_centro_salud.setVisibility(View.GONE);
        if(cita.getNombreCentroSalud() != null){
            String centro = cita.getNombreCentroSalud().trim();
            if(!centro.isEmpty()){
                if(!centro.equals("")){
                    holder.tv_centro_salud.setText(centro);
                    holder.tv_centro_salud.setVisibility(View.VISIBLE);
                }
            }
        }

        // The listener captures this row's record and is reset on every bind, so a recycled holder
        // never opens an old appointment.
        holder.iv_ver_opciones.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                abrirDialogoMenuOpciones(cita);
            }
        });

        // State "3" removes the options icon from the row; every other state shows it.
        if(cita.getEstado().equals("3")){
            holder.iv_ver_opciones.setVisibility(View.GONE);
        }else{
            holder.iv_ver_opciones.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Builds the options dialog for one appointment: picks visible entries from its state, wires
     * each entry to dismiss the dialog and open its screen or app, then sizes the window to 98% of
     * the display. A non-numeric state throws NumberFormatException here, and states outside 0–3
     * leave the layout's own visibility.
     */
    private void abrirDialogoMenuOpciones(final VerCitasJson.Listado verCitasJson){
        final Dialog ventana_emergente = new Dialog(context);
        // Le removemos el titulo para darle nuestro propio estilo de titulo
        ventana_emergente.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ventana_emergente.setContentView(R.layout.dialog_menu_cita_opciones);
        ventana_emergente.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        ImageView cerrar = ventana_emergente.findViewById(R.id.iv_cerrar);

        LinearLayout llDatosCita = ventana_emergente.findViewById(R.id.ll_datos_cita);
        LinearLayout llReceta = ventana_emergente.findViewById(R.id.ll_receta);
        LinearLayout llHistorialClinico = ventana_emergente.findViewById(R.id.ll_historial_clinico);
        LinearLayout llVideollamada = ventana_emergente.findViewById(R.id.ll_videollamada);
        LinearLayout llUbicacion = ventana_emergente.findViewById(R.id.ll_ubicacion);
        LinearLayout llMensaje = ventana_emergente.findViewById(R.id.ll_mensaje);
        LinearLayout llLlamada = ventana_emergente.findViewById(R.id.ll_llamada);

        int estado = Integer.parseInt(verCitasJson.getEstado());

        switch (estado){
            case 0: {
                llDatosCita.setVisibility(View.VISIBLE);
                llReceta.setVisibility(View.GONE);
                llHistorialClinico.setVisibility(View.GONE);
                llVideollamada.setVisibility(View.GONE);
                // In states 0, 1 and 2 the location entry needs both latitude and longitude to be
                // non-empty.
                if(!verCitasJson.getLatitud().isEmpty() && !verCitasJson.getLongitud().isEmpty()){
                    llUbicacion.setVisibility(View.VISIBLE);
                }else{
                    llUbicacion.setVisibility(View.GONE);
                }

                // Messaging needs a number of at least 8 characters, while the call entry is shown
                // whatever the number; llamar itself handles an empty number.
                if(verCitasJson.getCelular().length() >= 8){
                    llMensaje.setVisibility(View.VISIBLE);
                }else{
                    llMensaje.setVisibility(View.GONE);
                }

                llLlamada.setVisibility(View.VISIBLE);
                break;
            }
            case 1: {
                llDatosCita.setVisibility(View.VISIBLE);
                llReceta.setVisibility(View.GONE);
                llHistorialClinico.setVisibility(View.GONE);
                // Only state 1 can show the video call entry, and only when the record carries at
                // least one videollamada element.
                if(verCitasJson.getVideollamada().size() > 0){
                    llVideollamada.setVisibility(View.VISIBLE);
                }else{
                    llVideollamada.setVisibility(View.GONE);
                }
                if(!verCitasJson.getLatitud().isEmpty() && !verCitasJson.getLongitud().isEmpty()){
                    llUbicacion.setVisibility(View.VISIBLE);
                }else{
                    llUbicacion.setVisibility(View.GONE);
                }
                if(verCitasJson.getCelular().length() >= 8){
                    llMensaje.setVisibility(View.VISIBLE);
                }else{
                    llMensaje.setVisibility(View.GONE);
                }
                llLlamada.setVisibility(View.VISIBLE);
                break;
            }
            // State 2 is the only state that shows the prescription and clinical history entries.
            case 2: {
                llDatosCita.setVisibility(View.VISIBLE);
                llReceta.setVisibility(View.VISIBLE);
                llHistorialClinico.setVisibility(View.VISIBLE);
                llVideollamada.setVisibility(View.GONE);
                if(!verCitasJson.getLatitud().isEmpty() && !verCitasJson.getLongitud().isEmpty()){
                    llUbicacion.setVisibility(View.VISIBLE);
                }else{
                    llUbicacion.setVisibility(View.GONE);
                }
                if(verCitasJson.getCelular().length() >= 8){
                    llMensaje.setVisibility(View.VISIBLE);
                }else{
                    llMensaje.setVisibility(View.GONE);
                }
                llLlamada.setVisibility(View.VISIBLE);
                break;
            }
            case 3: {
                // State 3 hides every entry, leaving only the close icon.
                llDatosCita.setVisibility(View.GONE);
                llReceta.setVisibility(View.GONE);
                llHistorialClinico.setVisibility(View.GONE);
                if(verCitasJson.getVideollamada().size() > 0){
                    llVideollamada.setVisibility(View.GONE);
                }else{
                    llVideollamada.setVisibility(View.GONE);
                }
                llUbicacion.setVisibility(View.GONE);
                llMensaje.setVisibility(View.GONE);
                llLlamada.setVisibility(View.GONE);
                break;
            }
        }

        llDatosCita.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ventana_emergente.dismiss();
                // The id is parsed into the static holder before the activity starts; a
                // non-numeric id throws NumberFormatException inside the click.
                PasoParametro.IDCITA = Integer.parseInt(verCitasJson.getId());
                context.startActivity(new Intent(context, DetalleCitaActivity.class));
            }
        });


        llReceta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ventana_emergente.dismiss();
                // The prescription id must be numeric; this entry is visible only in state 2.
                PasoParametro.IDRECETA = Integer.parseInt(verCitasJson.getIdReceta());
                context.startActivity(new Intent(context, RecetaActivity.class));
            }
        });

        llHistorialClinico.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ventana_emergente.dismiss();
                // Clinical history needs both the appointment id and the history id set before
                // launch.
                PasoParametro.IDCITA = Integer.parseInt(verCitasJson.getId());
                PasoParametro.IDHISTORIAC = Integer.parseInt(verCitasJson.getIdHistoriaClinica());
                context.startActivity(new Intent(context, HistoriaClinicaActivity.class));
            }
        });

        llVideollamada.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The call opens only when pagado is exactly "1"; otherwise the dialog stays open
                // and a toast asks for payment.
                if(verCitasJson.getPagado().equals("1")){
                    ventana_emergente.dismiss();
                    // The whole record is handed over, not just its id.
                    PasoParametro.CITA = verCitasJson;
                    context.startActivity(new Intent(context, VideollamadaActivity.class));
                }else{
                    Toast.makeText(context, "Videollamada no disponible, por favor, realice el pago de la cita", Toast.LENGTH_LONG).show();
                }

            }
        });

        llUbicacion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ventana_emergente.dismiss();
                PasoParametro.CITA = verCitasJson;
                context.startActivity(new Intent(context, MapaCitaActivity.class));
            }
        });

        llMensaje.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ventana_emergente.dismiss();
                whatsapp(verCitasJson.getCelular());
            }
        });

        llLlamada.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ventana_emergente.dismiss();
                llamar(verCitasJson.getCelular());
            }
        });

        cerrar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rebinds every row before closing the dialog.
                notifyDataSetChanged();
                ventana_emergente.dismiss();
            }
        });

        // Obtenemos un objeto de tipo DisplayMetrics para calcular un porcentaje del tamaño de la pantalla
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Both sides are scaled by 0.98 and truncated, e.g. 1080x2340 pixels gives a 1058x2293
        // window; setLayout runs after setContentView and before show.
        int ancho = displayMetrics.widthPixels;
        int alto = displayMetrics.heightPixels;

        ventana_emergente.getWindow().setLayout((int) (ancho * 0.98), (int) (alto * 0.98));
        ventana_emergente.show();
    }

    class CustomViewHolder extends RecyclerView.ViewHolder {

        /**
         * These field initializers run after super(itemView) in the constructor, so itemView is
         * already set when the lookups execute.
         */
        CircleImageView cv_imagen = itemView.findViewById(R.id.cv_imagen);
        ImageView iv_ver_opciones = itemView.findViewById(R.id.iv_ver_opciones);
        TextView tv_nro_consulta = itemView.findViewById(R.id.tv_nro_consulta);
        TextView tv_nombre = itemView.findViewById(R.id.tv_nombre);
        TextView tv_fecha_hora = itemView.findViewById(R.id.tv_fecha_hora);
        TextView tv_servicio = itemView.findViewById(R.id.tv_servicio);
        TextView tv_seguro = itemView.findViewById(R.id.tv_seguro);
        TextView tv_modalidad = itemView.findViewById(R.id.tv_modalidad);
        TextView tv_motivo = itemView.findViewById(R.id.tv_motivo);
        TextView tv_centro_salud = itemView.findViewById(R.id.tv_centro_salud);
        TextView tv_estado = itemView.findViewById(R.id.tv_estado);


        public CustomViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Does nothing when already empty. Otherwise it also empties citasList and the
     * caller's list while they share the instance.
     */
    public void Clear() {
        if (citasFilterList.size() > 0) {
            citasFilterList.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        // Null-safe: a null list shows zero rows instead of throwing.
        return (citasFilterList != null) ? citasFilterList.size() : 0;
    }

    @Override
    public Filter getFilter() {
        // Filter runs performFiltering on a worker thread and publishResults on the UI thread. An
        // empty query points citasFilterList back at the full citasList and returns it.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                if (charString.isEmpty()) {

                    List<VerCitasJson.Listado> filteredList = new ArrayList<>();
                    citasFilterList = citasList;

                } else {
                    List<VerCitasJson.Listado> filteredList = new ArrayList<>();

                    for (VerCitasJson.Listado listado : citasList) {
                    }
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = citasFilterList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults results) {
                // The cast needs the result to be an ArrayList; after an empty query that means
                // the list passed to the constructor must be one, or this throws
                // ClassCastException.
                citasFilterList = (ArrayList<VerCitasJson.Listado>) results.values;
                notifyDataSetChanged();
            }
        };

    }

    /**
     * Opens a web messaging URI with a fixed digit prefix put before the number, through
     * ACTION_VIEW. Any exception from startActivity, such as no app to handle it, becomes a toast;
     * an empty number gets a different toast.
     */
    private void whatsapp(String celular){
        if(!TextUtils.isEmpty(celular)){
            try {
                Uri uri = Uri.parse("https://api.whatsapp.com/send?phone=591" + celular);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                context.startActivity(intent);
            } catch (Exception e) {
                Toast.makeText(context, "Función no disponible, versión de Android incompatible", Toast.LENGTH_LONG).show();
            }
        }else{
            Toast.makeText(context, "Número no disponible", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in and places no call; unlike
     * whatsapp, a missing handler is not caught here.
     */
    private void llamar(String celular){
        if(!TextUtils.isEmpty(celular)){
            String telefono = "tel:" + celular;
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(telefono));
            context.startActivity(intent);
        }else{
            Toast.makeText(context, "Número no disponible", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Parses "yyyy-MM-dd" and returns day, full month name and year as "dd 'de' MMMM 'del' yyyy".
     * The output month name is in Spanish. Null or unparsable input is caught and returns "".
     */
    public String obtenerFechaLiteral(String fecha) {

        String result = "";
        // A new formatter is made on every call, so no SimpleDateFormat instance is shared between
        // binds.
        SimpleDateFormat formatoDeFecha = new SimpleDateFormat("yyyy-MM-dd", new Locale("es","ES"));

        try {
            Date date = formatoDeFecha.parse(fecha);
            SimpleDateFormat formatFecha = new SimpleDateFormat("dd 'de' MMMM 'del' yyyy", new Locale("es", "ES"));
            result = formatFecha.format(date);
        } catch (Exception ex) {
            // On failure the message goes to standard output and result stays "".
            System.out.println(ex.getMessage());
        }

        return result;

    }

}
