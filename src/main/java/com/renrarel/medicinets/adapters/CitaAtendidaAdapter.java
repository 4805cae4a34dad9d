/*
 * Builds appointment cards for a RecyclerView from VerCitasJson.Listado items and, per card, a
 * full-screen options dialog that leads to other activities, a phone dialer or a chat link.
 * Binding formats each item's date, time, insurance, reason, status colour and profile photo. The
 * dialog picks which options to show from an estadoCita code and hands the chosen appointment to
 * the next activity through static PasoParametro fields. A Filter replaces the list being
 * displayed, and Clear() empties it in place.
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

/**
 * Shows attended appointments as cards and opens a per-card options dialog. Filtering swaps
 * citasFilterList, and every bind and count reads from that list.
 */
public class CitaAtendidaAdapter extends RecyclerView.Adapter<CitaAtendidaAdapter.CustomViewHolder> implements Filterable{

    /**
     * Used to inflate nothing itself, but to start activities, show Toasts, build the dialog and
     * read screen metrics, so it must be an Activity-capable context.
     */
    private Context context;
    /**
     * Source list the filter falls back to when the query is empty.
     */
    private List<VerCitasJson.Listado> citasList;
    private List<VerCitasJson.Listado> citasFilterList;
    private List<VerCitasJson.Listado> citasMedicos;

    /**
     * All three list fields start as references to the same caller-owned list object, so until a
     * filter publishes a different list, Clear() empties the caller's list as well.
     */
    public CitaAtendidaAdapter(Context context, List<VerCitasJson.Listado> citasList) {
        this.context = context;
        this.citasList = citasList;
        this.citasFilterList = citasList;
        this.citasMedicos = citasList;
    }

    @NonNull
    @Override
    public CustomViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.card_citas,parent,false);
        return new CustomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CustomViewHolder holder, final int position) {
        // Reads from the displayed list, which is the one filtering replaces, so positions match
        // getItemCount().
        final VerCitasJson.Listado cita = citasFilterList.get(position);

        String idCita = cita.getId().trim();
        holder.tv_nro_consulta.setText("Consulta Nro. "+idCita);

        String nombreMedico = cita.getMedicoNombre() + " " + cita.getMedicoApellidos();
        holder.tv_nombre.setText(nombreMedico);

        String seguro = cita.getNombreSeguro() + ": " + cita.getNombreTipoSeguro();
        holder.tv_seguro.setText(seguro);

        // The "0" insurance id overrides the name/type text built just above, so this check must
        // stay after that setText.
        if(cita.getIdSeguroPaciente().equals("0")){
            holder.tv_seguro.setText("Sin seguro");
        }

        // Fecha y hora
        String convertirFecha = obtenerFechaLiteral(cita.getFecha());

        // Keeps only hours and minutes, e.g. "14:30:00" becomes "14:30"; the value must contain at
        // least one ':' or indexing partesHora[1] throws.
        String nuevaHora = cita.getHora();
        String[] partesHora = nuevaHora.split(":");
        String horaMinutos = partesHora[0]+":"+partesHora[1];

        // If obtenerFechaLiteral could not parse the date it returns an empty string, and the card
        // then shows only " a las 14:30 hrs.".
        String fechaHora = convertirFecha + " a las " + horaMinutos + " hrs.";
        holder.tv_fecha_hora.setText(fechaHora);

        // Modalidad
        holder.tv_modalidad.setText(cita.getNombreModalidadCita());

        // Servicio
        holder.tv_servicio.setText(cita.getNombreServicioMedico());

        // Motivo
        String motivo = cita.getMotivo();
        // Visibility is set in both branches because holders are recycled and may still carry the
        // state of a previous item.
        if(motivo.trim().isEmpty()){
            holder.tv_motivo.setVisibility(View.GONE);
        }else{
            holder.tv_motivo.setText(motivo);
            holder.tv_motivo.setVisibility(View.VISIBLE);
        }

        // Estado
        String colorEstado = cita.getEstadoColor();
        // Color.parseColor accepts forms like "#RRGGBB" or a named colour and throws
        // IllegalArgumentException on anything else, which would abort the bind.
        holder.tv_estado.setTextColor(Color.parseColor(colorEstado));
        holder.tv_estado.setText(cita.getEstadoNombre());

        // Imagen
        Glide.with(context)
                .load(BaseUrl.URL_ARCHIVOS + cita.getImagenPerfil())
                .centerCrop().dontAnimate()
                .override(400, 400)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(R.drawable.logo_medicinet)
                .into(holder.cv_imagen);

        // Hidden first so a recycled holder never keeps another item's clinic name; it becomes
        // visible only for a non-blank trimmed name.
        holder.tv_centro_salud.setVisibility(View.GONE);
        if(cita.getNombreCentroSalud()!=null){
            String CentroSalud = cita.getNombreCentroSalud().trim();
            if(!CentroSalud.isEmpty() && !CentroSalud.equals("")){
                holder.tv_centro_salud.setText(CentroSalud);
                holder.tv_centro_salud.setVisibility(View.VISIBLE);
            }
        }


        // Ver Opciones
        holder.iv_ver_opciones.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every card from this adapter opens the dialog with code 2, which shows details,
                // prescription and clinical history.
                abrirDialogoMenuOpciones(cita, 2);
            }
        });
    }

    /**
     * Chooses visible options from estadoCita: 1 shows details, a video-call entry when the
     * appointment has any video-call records, location when both coordinates are non-empty,
     * messaging when the phone has at least 8 characters, and calling; 2 swaps video call for
     * prescription and clinical history; 3 hides everything except the close icon. Any other code
     * leaves the layout's default visibilities.
     */
    private void abrirDialogoMenuOpciones(VerCitasJson.Listado verCitasJson, final int estadoCita) {
        final Dialog ventana_emergente = new Dialog(context);
        // Must be called before setContentView, because window features cannot be requested once
        // content is set.
        ventana_emergente.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ventana_emergente.setContentView(R.layout.dialog_menu_cita_opciones);
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        ventana_emergente.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        final ImageView iv_cerrar = ventana_emergente.findViewById(R.id.iv_cerrar);
        final LinearLayout ll_datos_cita = ventana_emergente.findViewById(R.id.ll_datos_cita);
        final LinearLayout ll_receta = ventana_emergente.findViewById(R.id.ll_receta);
        final LinearLayout ll_historial_clinico = ventana_emergente.findViewById(R.id.ll_historial_clinico);
        final LinearLayout ll_videollamada = ventana_emergente.findViewById(R.id.ll_videollamada);
        final LinearLayout ll_ubicacion = ventana_emergente.findViewById(R.id.ll_ubicacion);
        final LinearLayout ll_mensaje = ventana_emergente.findViewById(R.id.ll_mensaje);
        final LinearLayout ll_llamada = ventana_emergente.findViewById(R.id.ll_llamada);

        switch (estadoCita) {
            case 1:
                ll_datos_cita.setVisibility(View.VISIBLE);
                ll_receta.setVisibility(View.GONE);
                ll_historial_clinico.setVisibility(View.GONE);
                if (verCitasJson.getVideollamada().size() > 0) {
                    ll_videollamada.setVisibility(View.VISIBLE);
                } else {
                    ll_videollamada.setVisibility(View.GONE);
                }

                if ((verCitasJson.getLatitud().length() == 0) || (verCitasJson.getLongitud().length() == 0)) {
                    ll_ubicacion.setVisibility(View.GONE);
                } else {
                    ll_ubicacion.setVisibility(View.VISIBLE);
                }

                if (verCitasJson.getCelular().length() >= 8) {
                    ll_mensaje.setVisibility(View.VISIBLE);
                } else {
                    ll_mensaje.setVisibility(View.GONE);
                }
                ll_llamada.setVisibility(View.VISIBLE);
                break;
            case 2:
                ll_datos_cita.setVisibility(View.VISIBLE);
                ll_receta.setVisibility(View.VISIBLE);
                ll_historial_clinico.setVisibility(View.VISIBLE);
                ll_videollamada.setVisibility(View.GONE);

                if ((verCitasJson.getLatitud().isEmpty()) || (verCitasJson.getLongitud().isEmpty())) {
                    ll_ubicacion.setVisibility(View.GONE);
                } else {
                    ll_ubicacion.setVisibility(View.VISIBLE);
                }

                if (verCitasJson.getCelular().length() >= 8) {
                    ll_mensaje.setVisibility(View.VISIBLE);
                } else {
                    ll_mensaje.setVisibility(View.GONE);
                }
                ll_llamada.setVisibility(View.VISIBLE);
                break;
            case 3:
                ll_datos_cita.setVisibility(View.GONE);
                ll_receta.setVisibility(View.GONE);
                ll_historial_clinico.setVisibility(View.GONE);

                if (verCitasJson.getVideollamada().size() > 0) {
                    ll_videollamada.setVisibility(View.GONE);
                } else {
                    ll_videollamada.setVisibility(View.GONE);
                }

                ll_ubicacion.setVisibility(View.GONE);
                ll_mensaje.setVisibility(View.GONE);
                ll_llamada.setVisibility(View.GONE);
                break;
        }

        // Each handler dismisses the dialog before starting the next screen, so returning does not
        // land back on a stale dialog.
        ll_datos_cita.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ventana_emergente.dismiss();
                // The id travels through a static field rather than an Intent extra;
                // Integer.parseInt throws NumberFormatException if getId() is not a plain integer.
                PasoParametro.IDCITA = Integer.parseInt(verCitasJson.getId());
                context.startActivity(new Intent(context, DetalleCitaActivity.class));
            }
        });

        ll_receta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ventana_emergente.dismiss();
                // Same parsing rule applies to the prescription id; a blank or non-numeric id
                // throws before the activity starts.
                PasoParametro.IDRECETA = Integer.parseInt(verCitasJson.getIdReceta());
                context.startActivity(new Intent(context, RecetaActivity.class));
            }
        });

        ll_historial_clinico.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ventana_emergente.dismiss();
                PasoParametro.IDCITA = Integer.parseInt(verCitasJson.getId());
                // Both the appointment id and the clinical-history id are set, and both must be
                // numeric strings.
                PasoParametro.IDHISTORIAC = Integer.parseInt(verCitasJson.getIdHistoriaClinica());
                context.startActivity(new Intent(context, HistoriaClinicaActivity.class));
            }
        });

        ll_videollamada.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ventana_emergente.dismiss();
                // The whole appointment object is shared statically, so the video-call and map
                // screens read the same instance the card was bound with.
                PasoParametro.CITA = verCitasJson;
                context.startActivity(new Intent(context, VideollamadaActivity.class));
            }
        });

        ll_ubicacion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ventana_emergente.dismiss();
                PasoParametro.CITA = verCitasJson;
                context.startActivity(new Intent(context, MapaCitaActivity.class));
            }
        });

        ll_mensaje.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ventana_emergente.dismiss();
                whatsapp(verCitasJson.getCelular());
            }
        });

        ll_llamada.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ventana_emergente.dismiss();
                llamar(verCitasJson.getCelular());
            }
        });

        iv_cerrar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rebinds every visible card before closing.
                notifyDataSetChanged();
                ventana_emergente.dismiss();
            }
        });

        //Ancho y alto de la ventana emergente al 98% de la pantalla
        int an = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.98);
        // Scales each screen dimension by 0.98 and truncates, e.g. a 1080 px width gives 1058 px
        // and a 2000 px height gives 1960 px.
        int al = (int) (context.getResources().getDisplayMetrics().heightPixels * 0.98);

        // setLayout must follow setContentView so the size applies to the inflated window.
        ventana_emergente.getWindow().setLayout(an, al);
        ventana_emergente.show();
    }

    /**
     * Clears the displayed list in place and refreshes only if it had items, so an empty list
     * causes no redraw.
     */
    public void Clear(){
        if(citasFilterList.size()>0){
            citasFilterList.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        // Null guard keeps RecyclerView from failing if a filter ever publishes a null list.
        return (citasFilterList!=null)?citasFilterList.size():0;
    }

    @Override
    public Filter getFilter() {
        // Filter runs performFiltering on a worker thread and publishResults on the main thread,
        // so only publishResults touches the adapter and notifies it.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                List<VerCitasJson.Listado> resultado;
                // An empty query restores the full source list, undoing any earlier filtering.
                if (charSequence.toString().isEmpty()){
                    resultado = citasList;
                }else{
                    ArrayList<VerCitasJson.Listado> listarDatos = new ArrayList<>();
                    for (VerCitasJson.Listado obj : citasList){
                        //Todo falta logica para filtrar
                    }
                    resultado = listarDatos;
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = resultado;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Replaces the reference rather than copying, so the displayed list becomes
                // whatever performFiltering returned.
                citasFilterList = (ArrayList<VerCitasJson.Listado>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Holds direct references to each view in card_citas so binding avoids repeated findViewById
     * lookups.
     */
    class CustomViewHolder extends RecyclerView.ViewHolder {
        CircleImageView
                cv_imagen;
        ImageView
                iv_ver_opciones;
        TextView
                tv_nro_consulta,
                tv_nombre,
                tv_fecha_hora,
                tv_servicio,
                tv_seguro,
                tv_modalidad,
                tv_motivo,
                tv_centro_salud,
                tv_estado;


        public CustomViewHolder(@NonNull View itemView) {
            super(itemView);

            cv_imagen = itemView.findViewById(R.id.cv_imagen);

            iv_ver_opciones = itemView.findViewById(R.id.iv_ver_opciones);

            tv_nro_consulta = itemView.findViewById(R.id.tv_nro_consulta);
            tv_nombre = itemView.findViewById(R.id.tv_nombre);
            tv_fecha_hora = itemView.findViewById(R.id.tv_fecha_hora);
            tv_servicio = itemView.findViewById(R.id.tv_servicio);
            tv_seguro = itemView.findViewById(R.id.tv_seguro);
            tv_modalidad = itemView.findViewById(R.id.tv_modalidad);
            tv_motivo = itemView.findViewById(R.id.tv_motivo);
            tv_centro_salud = itemView.findViewById(R.id.tv_centro_salud);
            tv_estado = itemView.findViewById(R.id.tv_estado);
        }
    }

    /**
     * Builds a chat URL with the number after a fixed "591" prefix and opens it with ACTION_VIEW;
     * if no app can handle it, startActivity throws and a Toast is shown instead.
     */
    private void whatsapp(String celular){
        try{
            Uri uri = Uri.parse("https://api.whatsapp.com/send?phone=" + "591" + celular);
            Intent intent = new Intent(Intent.ACTION_VIEW,uri);
            context.startActivity(intent);
        }catch (Exception msg){
            Toast.makeText(context, "Función no disponible, versión de Android incompatible", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * ACTION_DIAL only fills in the dialer without placing the call, so it needs no call
     * permission; a null or empty number shows a short Toast.
     */
    private void llamar(String celular){
        if(!TextUtils.isEmpty(celular)){
            String number = "tel:"+celular;
            context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(number)));
        }else {
            Toast.makeText(context, "Número no disponible", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Converts a "yyyy-MM-dd" string into the form "dd de MMMM del yyyy"; on any parse error it
     * prints the message and returns the empty string it started with.
     */
    public String obtenerFechaLiteral(String fecha) {
        String revertido = "";
        SimpleDateFormat formato_de_fecha = new SimpleDateFormat("yyyy-MM-dd", new Locale("es", "ES"));
        try {
            Date date = formato_de_fecha.parse(fecha);
            // A Spanish Locale is passed, so the month name is always Spanish, such as "marzo".
            SimpleDateFormat formato_de_fecha_nuevo = new SimpleDateFormat("dd 'de' MMMM 'del' yyyy", new Locale("es", "ES"));
            revertido = formato_de_fecha_nuevo.format(date);
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
        return revertido;
    }

}
