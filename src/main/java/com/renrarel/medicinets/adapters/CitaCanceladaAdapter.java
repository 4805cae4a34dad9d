/*
 * Shows a list of appointments as cards in a RecyclerView, filling each card from one
 * VerCitasJson.Listado item with the doctor, insurance, date and time, modality, service, reason,
 * status and profile photo. The adapter keeps three list fields that start as the same list
 * object, and it always draws from citasFilterList. The Filter and Clear() swap or empty that list
 * and then call notifyDataSetChanged() so the RecyclerView redraws. An options dialog can open
 * other screens by first writing the chosen appointment's values into static PasoParametro fields
 * and then calling startActivity, or it can hand the phone number to the dialer or to a messaging
 * link.
 */
package com.renrarel.medicinets.adapters;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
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

public class CitaCanceladaAdapter extends RecyclerView.Adapter<CitaCanceladaAdapter.CustomViewHolder> implements Filterable {
    /**
     * Used by Glide, by the dialog and by startActivity and Toast, so it must be a Context that
     * can start activities and show dialogs.
     */
    private Context context;
    /**
     * The constructor stores the same list reference in all three list fields, so any change made
     * through one of them is seen by the others and by the caller's list.
     */
    private List<VerCitasJson.Listado> citasList;
    /**
     * This is the list that is on screen: both onBindViewHolder and getItemCount read it, and the
     * filter replaces it with its result.
     */
    private List<VerCitasJson.Listado> citasFilterList;
    private List<VerCitasJson.Listado> citasMedicos;

    public CitaCanceladaAdapter(Context context, List<VerCitasJson.Listado> listado) {
        this.context = context;
        this.citasList = listado;
        this.citasFilterList = listado;
        this.citasMedicos = listado;
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.card_citas, viewGroup, false);
        return new CustomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CustomViewHolder customViewHolder, final int i) {
        // The position is an index into citasFilterList, the same list that getItemCount counts,
        // so bound rows always match the item count.
        final VerCitasJson.Listado cita = citasFilterList.get(i);

        String texto = cita.getId();
        texto = texto.trim();
        texto = "Consulta Nro. " + texto;
        customViewHolder.tv_nro_consulta.setText(texto);

        texto = cita.getMedicoNombre() + " " + cita.getMedicoApellidos();
        customViewHolder.tv_nombre.setText(texto);

        texto = cita.getNombreSeguro() + ": " + cita.getNombreTipoSeguro();
        customViewHolder.tv_seguro.setText(texto);
        // An insured-patient id of "0" replaces the "insurer: insurance type" text set just above.
        // A string comparison is used, so an id such as "00" would still show the insurer text.
        if(cita.getIdSeguroPaciente().equals("0")){
            customViewHolder.tv_seguro.setText("Sin seguro");
        }

        // obtenerFechaLiteral returns an empty string when parsing fails, so the line then starts
        // directly with " a las".
        String fecha = obtenerFechaLiteral(cita.getFecha());
        String hora = cita.getHora();
        // Keeps only hours and minutes, so "14:30:00" becomes "14:30". The time needs at least one
        // colon, or reading partesHora[1] throws.
        String[] partesHora = hora.split(":");
        hora = partesHora[0] + ":" + partesHora[1];
        texto = fecha + " a las " + hora + " hrs.";
        customViewHolder.tv_fecha_hora.setText(texto);

        texto = cita.getNombreModalidadCita();
        customViewHolder.tv_modalidad.setText(texto);

        texto = cita.getNombreServicioMedico();
        customViewHolder.tv_servicio.setText(texto);

        texto = cita.getMotivo();
        texto = texto.trim();
        // A reason that is empty after trimming hides the row. The visible branch sets VISIBLE
        // again because a recycled holder may have been hidden by an earlier item.
        if (texto.isEmpty()) {
            customViewHolder.tv_motivo.setVisibility(View.GONE);
        } else {
            customViewHolder.tv_motivo.setText(texto);
            customViewHolder.tv_motivo.setVisibility(View.VISIBLE);
        }

        String color = cita.getEstadoColor();
        // Color.parseColor needs a value such as "#RRGGBB" or a known color name and throws
        // IllegalArgumentException for anything else, which would fail the bind.
        customViewHolder.tv_estado.setTextColor(Color.parseColor(color));
        texto = cita.getEstadoNombre();
        customViewHolder.tv_estado.setText(texto);

        // Builds the image address by appending the item's path to BaseUrl.URL_ARCHIVOS. The image
        // is resized to 400x400 and center-cropped, with the placeholder drawable shown until it
        // loads. RESOURCE caches the transformed image on disk, not the original download.
        Glide.with(context).load(BaseUrl.URL_ARCHIVOS + cita.getImagenPerfil()).centerCrop()
                .dontAnimate().override(400, 400).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(R.drawable.medicinets_cuadrado).into(customViewHolder.cv_imagen);

        // The field is reset to GONE before the check because holders are recycled. Without the
        // reset, a health-center name from a previous item could stay visible on a card whose
        // center is null or blank.
        customViewHolder.tv_centro_salud.setVisibility(View.GONE);
        if (cita.getNombreCentroSalud() != null) {
            texto = cita.getNombreCentroSalud();
            texto = texto.trim();
            if (!texto.isEmpty()) {
                customViewHolder.tv_centro_salud.setText(texto);
                customViewHolder.tv_centro_salud.setVisibility(View.VISIBLE);
            }
        }
        // This runs for every card, so no row shows the options icon.
        customViewHolder.iv_ver_opciones.setVisibility(View.GONE);
    }

    /**
     * Looks up each card view once when the holder is created, so binding only sets text,
     * visibility and images on views it already has.
     */
    class CustomViewHolder extends RecyclerView.ViewHolder{

        CircleImageView cv_imagen;
        TextView tv_nro_consulta;
        TextView tv_nombre;
        TextView tv_fecha_hora;
        TextView tv_servicio;
        TextView tv_seguro;
        TextView tv_modalidad;
        TextView tv_motivo;
        TextView tv_centro_salud;
        TextView tv_estado;
        ImageView iv_ver_opciones;

        public CustomViewHolder(View view){
            super(view);
            this.cv_imagen = view.findViewById(R.id.cv_imagen);
            this.iv_ver_opciones = view.findViewById(R.id.iv_ver_opciones);
            this.tv_nro_consulta = view.findViewById(R.id.tv_nro_consulta);
            this.tv_nombre = view.findViewById(R.id.tv_nombre);
            this.tv_fecha_hora = view.findViewById(R.id.tv_fecha_hora);
            this.tv_servicio = view.findViewById(R.id.tv_servicio);
            this.tv_seguro = view.findViewById(R.id.tv_seguro);
            this.tv_modalidad = view.findViewById(R.id.tv_modalidad);
            this.tv_motivo = view.findViewById(R.id.tv_motivo);
            this.tv_centro_salud = view.findViewById(R.id.tv_centro_salud);
            this.tv_estado = view.findViewById(R.id.tv_estado);
        }
    }

    /**
     * Builds a full-screen options dialog for one appointment. estado_cita picks which options are
     * shown: 1 and 2 show most entries, 3 hides every option row, and any other value leaves the
     * visibility set in the layout file.
     */
    private void abrirDialogoMenuOpciones(final VerCitasJson.Listado verCitasJson, int estado_cita){
        final Dialog ventana_emergente = new Dialog(context);
        ventana_emergente.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ventana_emergente.setContentView(R.layout.dialog_menu_cita_opciones);
        ventana_emergente.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        ImageView iv_cerrar = ventana_emergente.findViewById(R.id.iv_cerrar);
        final LinearLayout ll_datos_cita = ventana_emergente.findViewById(R.id.ll_datos_cita);
        final LinearLayout ll_receta = ventana_emergente.findViewById(R.id.ll_receta);
        final LinearLayout ll_historial_clinico = ventana_emergente.findViewById(R.id.ll_historial_clinico);
        final LinearLayout ll_videollamada = ventana_emergente.findViewById(R.id.ll_videollamada);
        final LinearLayout ll_ubicacion = ventana_emergente.findViewById(R.id.ll_ubicacion);
        final LinearLayout ll_mensaje = ventana_emergente.findViewById(R.id.ll_mensaje);
        final LinearLayout ll_llamada = ventana_emergente.findViewById(R.id.ll_llamada);

        switch(estado_cita) {
            case 1:
                ll_datos_cita.setVisibility(View.VISIBLE);
                ll_receta.setVisibility(View.GONE);
                ll_historial_clinico.setVisibility(View.GONE);
                // With state 1, the video call option appears only when getPagado() is exactly "1"
                // and the video call list has at least one entry.
                if(verCitasJson.getPagado().equals("1")) {
                    if (verCitasJson.getVideollamada().size() > 0) {
                        ll_videollamada.setVisibility(View.VISIBLE);
                    } else {
                        ll_videollamada.setVisibility(View.GONE);
                    }
                } else {
                    ll_videollamada.setVisibility(View.GONE);
                }
                ll_ubicacion.setVisibility(View.VISIBLE);
                ll_mensaje.setVisibility(View.VISIBLE);
                ll_llamada.setVisibility(View.VISIBLE);
                break;
            case 2:
                ll_datos_cita.setVisibility(View.VISIBLE);
                ll_receta.setVisibility(View.VISIBLE);
                ll_historial_clinico.setVisibility(View.VISIBLE);
                ll_videollamada.setVisibility(View.GONE);
                ll_ubicacion.setVisibility(View.VISIBLE);
                ll_mensaje.setVisibility(View.VISIBLE);
                ll_llamada.setVisibility(View.VISIBLE);
                break;
            case 3:
                ll_datos_cita.setVisibility(View.GONE);
                ll_receta.setVisibility(View.GONE);
                ll_historial_clinico.setVisibility(View.GONE);
                if(verCitasJson.getVideollamada().size() > 0){
                    ll_videollamada.setVisibility(View.GONE);
                }else{
                    ll_videollamada.setVisibility(View.GONE);
                }
                ll_ubicacion.setVisibility(View.GONE);
                ll_mensaje.setVisibility(View.GONE);
                ll_llamada.setVisibility(View.GONE);
                break;
            default:break;
        }

        ll_datos_cita.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each option writes into static PasoParametro fields before startActivity,
                // because the target activity reads those fields instead of Intent extras. The ids
                // go through Integer.parseInt, so a non-numeric id throws NumberFormatException
                // when clicked.
                PasoParametro.IDCITA = Integer.parseInt(verCitasJson.getId());
                context.startActivity(new Intent(context, DetalleCitaActivity.class));
            }
        });

        ll_receta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The receta id must be numeric, just like the appointment id.
                PasoParametro.IDRECETA = Integer.parseInt(verCitasJson.getIdReceta());
                context.startActivity(new Intent(context, RecetaActivity.class));
            }
        });

        ll_historial_clinico.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PasoParametro.IDCITA = Integer.parseInt(verCitasJson.getId());
                PasoParametro.IDHISTORIAC = Integer.parseInt(verCitasJson.getIdHistoriaClinica());
                context.startActivity(new Intent(context, HistoriaClinicaActivity.class));
            }
        });

        ll_videollamada.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the whole appointment object through the static field, not just its id.
                PasoParametro.CITA = verCitasJson;
                context.startActivity(new Intent(context, VideollamadaActivity.class));
            }
        });

        ll_ubicacion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PasoParametro.CITA = verCitasJson;
                context.startActivity(new Intent(context, MapaCitaActivity.class));
            }
        });

        ll_mensaje.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                whatsapp(verCitasJson.getCelular());
            }
        });

        ll_llamada.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                llamar(verCitasJson.getCelular());
            }
        });

        iv_cerrar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Refreshes every row before closing the dialog.
                notifyDataSetChanged();
                ventana_emergente.dismiss();
            }
        });

        // The dialog takes 98% of the screen in each direction, cut down to whole pixels; for
        // example, a 1080-pixel width gives (int) 1058.4 = 1058.
        int ancho = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.98);
        int alto = (int) (context.getResources().getDisplayMetrics().heightPixels * 0.98);
        ventana_emergente.getWindow().setLayout(ancho, alto);
        ventana_emergente.show();
    }


    /**
     * Does nothing on an empty list. Because all three list fields point to the same object,
     * clear() also empties citasList and the caller's list, so a later empty filter query has
     * nothing to bring back.
     */
    public void Clear() {
        if(citasFilterList.size() > 0){
            citasFilterList.clear();
            notifyDataSetChanged();
        }
    }
    @Override
    public int getItemCount() {
        return citasFilterList.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String cadena = charSequence.toString();
                if(cadena.isEmpty()){
                    citasFilterList = citasList;
                }else{
                    ArrayList<VerCitasJson.Listado> citasFiltradas = new ArrayList<>();
                    for(VerCitasJson.Listado cita: citasList) {
                    }
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = citasFilterList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Runs on the main thread with the value built in performFiltering. The cast
                // expects that value to be an ArrayList at runtime.
                citasFilterList = (ArrayList<VerCitasJson.Listado>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    private void whatsapp(String celular) {
        try {
            // The phone number is appended right after the fixed prefix in the phone parameter, so
            // it should be passed without that prefix.
            Uri uri = Uri.parse("https://api.whatsapp.com/send?phone=591" + celular);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(intent);
        }catch (Exception e){
            Toast.makeText(context, "Función no disponible, versión de Android incompatible", Toast.LENGTH_LONG).show();
            return;
        }
    }

    private void llamar(String celular){

        // TextUtils.isEmpty treats both null and "" as empty, so either one shows the toast.
        if(!TextUtils.isEmpty(celular)){

            String dial = "tel:" + celular;
            // ACTION_DIAL opens the dialer with the number already filled in but does not place
            // the call, so no call permission is needed.
            context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(dial)));

        }else {

            Toast.makeText(context, "Número no disponible", Toast.LENGTH_SHORT).show();

        }

    }

    /**
     * Turns a "yyyy-MM-dd" string into "dd de <month name> del yyyy", with the month name in
     * Spanish because of the es_ES locale. If parsing fails, the error message is printed to
     * standard output and an empty string is returned.
     */
    public String obtenerFechaLiteral(String fecha){
        String fechaLiteral = "";

        SimpleDateFormat formatoEntrada, formatoSalida;
        formatoEntrada = new SimpleDateFormat("yyyy-MM-dd", new Locale("es", "ES"));

        try{
            Date date = formatoEntrada.parse(fecha);
            formatoSalida = new SimpleDateFormat("dd 'de' MMMM 'del' yyyy", new Locale("es", "ES"));

            fechaLiteral = formatoSalida.format(date);
        }catch (Exception e){
            System.out.println( e.getMessage());
        }
        return fechaLiteral;
    }
}
