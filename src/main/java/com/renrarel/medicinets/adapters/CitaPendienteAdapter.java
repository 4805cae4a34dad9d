/*
 * Shows a patient's pending medical appointments as cards in a RecyclerView and opens a
 * full-screen options dialog for each one. onBindViewHolder fills a card from one
 * VerCitasJson.Listado entry, and the card's options icon calls abrirDialogoMenuOpciones with
 * state 1. The dialog's rows hide or show depending on the appointment data, and each visible row
 * either launches another activity or starts an external view or dial intent. Before launching,
 * values are handed over through static PasoParametro fields, not Intent extras. Rows are read
 * from citasFilterList, which starts as the same list object as citasList and is swapped when a
 * filter result is published.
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
 * Adapter that also implements Filterable, so a search view can replace which list is displayed
 * without rebuilding the adapter.
 */
public class CitaPendienteAdapter extends RecyclerView.Adapter<CitaPendienteAdapter.CustomViewHolder> implements Filterable {
    /**
     * Full source list from the caller, kept so an empty filter can restore every row.
     */
    private List<VerCitasJson.Listado> citasList;
    /**
     * List actually displayed and counted. It starts as the same reference as citasList, so any
     * change made through one field shows up in the other until a filter publishes a different
     * list.
     */
    private List<VerCitasJson.Listado> citasFilterList;
    private Context context;

    public CitaPendienteAdapter(Context context, List<VerCitasJson.Listado> citasList) {
        this.context = context;
        this.citasList = citasList;
        this.citasFilterList = citasList;
    }

    @NonNull
    @Override
    public CustomViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        // Inflates with attachToRoot false because RecyclerView attaches the row view itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_citas, parent, false);
        return new CitaPendienteAdapter.CustomViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final CustomViewHolder holder, int i) {
        // Binding reads citasFilterList, not citasList, so positions match getItemCount.
        final VerCitasJson.Listado cita = citasFilterList.get(i);

        String id=cita.getId().trim();
        holder.tv_nro_consulta.setText("Consulta Nro. "+id);

        String nombre=cita.getMedicoNombre()+" "+cita.getMedicoApellidos();
        holder.tv_nombre.setText(nombre);

        // Built first and then overwritten below when the patient has no insurance.
        String seguro=cita.getNombreSeguro()+": "+cita.getNombreTipoSeguro();
        holder.tv_seguro.setText(seguro);


        // An insurance id of "0" means no insurance, so the joined name is replaced with a fixed
        // label.
        if(cita.getIdSeguroPaciente().equals("0")){
            holder.tv_seguro.setText("Sin seguro");
        }

        String fecha = obtenerFechaLiteral(cita.getFecha());

        // Keeps only hours and minutes. For example, "14:30:00" splits into three tokens and
        // becomes "14:30". The value must contain at least one colon, or tokens[1] is out of
        // range.
        String[] tokens = cita.getHora().split(":");
        String hora = tokens[0] + ":" + tokens[1];

        // The card shows the Spanish date text from obtenerFechaLiteral, then the time, then a
        // suffix such as " hrs.".
        String fechaHora = fecha+" a las "+hora+" hrs.";

        holder.tv_fecha_hora.setText(fechaHora);



        String modalidad=cita.getNombreModalidadCita();
        holder.tv_modalidad.setText(modalidad);

        String servicio=cita.getNombreServicioMedico();
        holder.tv_servicio.setText(servicio);

        String motivo=cita.getMotivo();
        // A blank reason hides the view. Both branches set visibility, so a recycled card never
        // keeps the state of a previous row.
        if(motivo.trim().isEmpty()){
            holder.tv_motivo.setVisibility(View.GONE);
        }else{
            holder.tv_motivo.setText(motivo);
            holder.tv_motivo.setVisibility(View.VISIBLE);
        }

        String estadoColor=cita.getEstadoColor();
        // The server supplies the colour string. Color.parseColor accepts forms such as "#RRGGBB"
        // and throws IllegalArgumentException on anything it cannot parse.
        holder.tv_estado.setTextColor(Color.parseColor(estadoColor));
        holder.tv_estado.setText(cita.getEstadoNombre());

        // Glide joins the files base URL with the profile image path, scales and crops the image
        // to 400x400, and caches the transformed result on disk. The placeholder shows while the
        // image loads or if the load fails.
        Glide.with(context).load(BaseUrl.URL_ARCHIVOS+cita.getImagenPerfil()).centerCrop()
                .dontAnimate()
                .override(400, 400)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(R.drawable.medicinets_cuadrado)
                .into(holder.cv_imagen);


        //centro de salud
        holder.tv_centro_salud.setVisibility(View.GONE);
        // The view is hidden first, so it only becomes visible when a non-null, non-blank
        // health-centre name exists. This also resets recycled cards.
        if(cita.getNombreCentroSalud()!=null){
            String centro_salud = cita.getNombreCentroSalud().trim();
            if(!centro_salud.isEmpty()){
                holder.tv_centro_salud.setText(centro_salud);
                holder.tv_centro_salud.setVisibility(View.VISIBLE);
            }
        }


        holder.iv_ver_opciones.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pending cards always open the dialog in state 1.
                abrirDialogoMenuOpciones(cita, 1);
            }
        });
    }

    /**
     * Builds a new Dialog on each call. estado_cita selects which option rows show: 1 shows
     * appointment data, a video-call row when video-call entries exist, a map row when both
     * coordinates are present, a message row when the phone has 8 or more characters, and a call
     * row. 2 adds prescription and clinical history and drops video call. 3 hides every row.
     */
    private void abrirDialogoMenuOpciones(final VerCitasJson.Listado verCitasJson, int estado_cita) {
        final Dialog ventana_emergente = new Dialog(context);
        ventana_emergente.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ventana_emergente.setContentView(R.layout.dialog_menu_cita_opciones);
        // The transparent background lets the layout's own shape show instead of the default
        // dialog frame.
        ventana_emergente.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        ImageView iv_cerrar = ventana_emergente.findViewById(R.id.iv_cerrar);
        LinearLayout ll_datos_cita = ventana_emergente.findViewById(R.id.ll_datos_cita);
        LinearLayout ll_receta = ventana_emergente.findViewById(R.id.ll_receta);
        LinearLayout ll_historial_clinico = ventana_emergente.findViewById(R.id.ll_historial_clinico);
        LinearLayout ll_videollamada = ventana_emergente.findViewById(R.id.ll_videollamada);
        LinearLayout ll_ubicacion = ventana_emergente.findViewById(R.id.ll_ubicacion);
        LinearLayout ll_mensaje = ventana_emergente.findViewById(R.id.ll_mensaje);
        LinearLayout ll_llamada = ventana_emergente.findViewById(R.id.ll_llamada);


        switch (estado_cita) {
            case 1:
                //visible
                ll_datos_cita.setVisibility(View.VISIBLE);
                //ocultar
                ll_receta.setVisibility(View.GONE);
                ll_historial_clinico.setVisibility(View.GONE);

                //videollamada
                if (verCitasJson.getVideollamada().size()>0){
                    ll_videollamada.setVisibility(View.VISIBLE);
                }else{
                    ll_videollamada.setVisibility(View.GONE);
                }

                //ubicacion en el mapa
                if (verCitasJson.getLatitud().isEmpty() || verCitasJson.getLongitud().isEmpty()){
                    ll_ubicacion.setVisibility(View.GONE);
                }else{
                    ll_ubicacion.setVisibility(View.VISIBLE);
                }

                //mensaje whatsapp
                if (verCitasJson.getCelular().length() >= 8){
                    ll_mensaje.setVisibility(View.VISIBLE);
                }else{
                    ll_mensaje.setVisibility(View.GONE);
                }

                //llamada
                ll_llamada.setVisibility(View.VISIBLE);
                break;
            case 2:
                //visible
                ll_datos_cita.setVisibility(View.VISIBLE);
                ll_receta.setVisibility(View.VISIBLE);
                ll_historial_clinico.setVisibility(View.VISIBLE);
                //ocultar
                ll_videollamada.setVisibility(View.GONE);

                if (verCitasJson.getLatitud().isEmpty() || verCitasJson.getLongitud().isEmpty()){
                    ll_ubicacion.setVisibility(View.GONE);
                }else{
                    ll_ubicacion.setVisibility(View.VISIBLE);
                }


                if (verCitasJson.getCelular().length() >= 8){
                    ll_mensaje.setVisibility(View.VISIBLE);
                }else{
                    ll_mensaje.setVisibility(View.GONE);
                }
                ll_llamada.setVisibility(View.VISIBLE);
                break;
            case 3:
                //ocultos
                ll_datos_cita.setVisibility(View.GONE);
                ll_receta.setVisibility(View.GONE);
                ll_historial_clinico.setVisibility(View.GONE);
                if (verCitasJson.getVideollamada().size()>0){
                    ll_videollamada.setVisibility(View.GONE);
                }else{
                    ll_videollamada.setVisibility(View.GONE);
                }
                ll_ubicacion.setVisibility(View.GONE);
                ll_mensaje.setVisibility(View.GONE);
                ll_llamada.setVisibility(View.GONE);
                break;
            default:
                break;
        }


        ll_datos_cita.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ventana_emergente.dismiss();
                // The id is stored in a static field before startActivity. getId must hold an
                // integer string, or parseInt throws NumberFormatException.
                PasoParametro.IDCITA = Integer.parseInt(verCitasJson.getId());
                Intent detalle_cita = new Intent(context, DetalleCitaActivity.class);
                context.startActivity(detalle_cita);

            }
        });

        ll_receta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ventana_emergente.dismiss();
                // The prescription id must parse as an integer. This row is only visible in state
                // 2.
                PasoParametro.IDRECETA = Integer.parseInt(verCitasJson.getIdReceta());
                Intent receta = new Intent(context, RecetaActivity.class);
                context.startActivity(receta);
            }
        });

        ll_historial_clinico.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ventana_emergente.dismiss();
                PasoParametro.IDCITA = Integer.parseInt(verCitasJson.getId());
                // The history activity receives both the appointment id and the clinical history
                // id through static fields. Both must be integer strings.
                PasoParametro.IDHISTORIAC = Integer.parseInt(verCitasJson.getIdHistoriaClinica());
                Intent historial_clinico = new Intent(context, HistoriaClinicaActivity.class);
                context.startActivity(historial_clinico);
            }
        });

        ll_videollamada.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The video call only starts when the paid flag equals "1". Otherwise a toast asks
                // for payment and the dialog stays open.
                if(verCitasJson.getPagado().equals("1")){
                    ventana_emergente.dismiss();
                    // The whole appointment object is shared through PasoParametro.CITA, so the
                    // target activity reads the same instance that this adapter holds.
                    PasoParametro.CITA = verCitasJson;
                    Intent videollamada = new Intent(context, VideollamadaActivity.class);
                    context.startActivity(videollamada);
                }else{
                    Toast.makeText(context,"Videollamada no disponible, por favor, realice el pago de la cita",Toast.LENGTH_LONG).show();
                }

            }
        });


        ll_ubicacion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ventana_emergente.dismiss();
                PasoParametro.CITA = verCitasJson;
                Intent mapa = new Intent(context, MapaCitaActivity.class);
                context.startActivity(mapa);
            }
        });

        ll_mensaje.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ventana_emergente.dismiss();
                // The message and call rows both use the same celular value.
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


        //CERRAR VENTANA EMERGENTE
        iv_cerrar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing triggers a rebind of every visible card before the dialog is dismissed.
                notifyDataSetChanged();
                ventana_emergente.dismiss();
            }
        });

        //PERSONALIZANDO EL DIALOGO
        double ancho = context.getResources().getDisplayMetrics().widthPixels;
        ancho = ancho * .98;

        double alto = context.getResources().getDisplayMetrics().heightPixels;
        alto = alto * .98;

        ventana_emergente.getWindow().setLayout((int) ancho, (int) alto);

        ventana_emergente.show();
    }

    /**
     * Empties the displayed list in place. Unless a filter has replaced citasFilterList, this is
     * the same object as citasList and the caller's list, so all three become empty. Nothing
     * happens when the list is already empty.
     */
    public void Clear() {
        int size = citasFilterList.size();
        if (size > 0) {
            citasFilterList.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null list, so RecyclerView treats the adapter as empty instead of
        // failing.
        return (citasFilterList != null) ? citasFilterList.size() : 0;
    }

    @Override
    public Filter getFilter() {
        // Android runs performFiltering on a worker thread and publishResults on the main thread.
        // That is why the displayed list is only handed to RecyclerView in publishResults.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                String FilterPattern = constraint.toString();
                // An empty constraint restores citasFilterList to the full citasList reference, so
                // every row is shown again.
                if (FilterPattern.isEmpty()){
                    ArrayList<VerCitasJson.Listado> filtradoLista = new ArrayList<>();
                    citasFilterList = citasList;
                } else {
                    ArrayList<VerCitasJson.Listado> filtradoLista = new ArrayList<>();
                    for (VerCitasJson.Listado c : citasList) {
                    }
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = citasFilterList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Replaces the displayed list with the filter result and redraws all rows.
                citasFilterList = (ArrayList<VerCitasJson.Listado>) results.values;
                notifyDataSetChanged();
            }
        };
    }


    /**
     * Caches the card's child views once per inflated row. Binding then avoids repeated
     * findViewById lookups on every scroll.
     */
    static class CustomViewHolder extends RecyclerView.ViewHolder {
        TextView tv_nro_consulta, tv_fecha_hora, tv_modalidad, tv_servicio, tv_nombre, tv_motivo, tv_estado, tv_centro_salud, tv_seguro;
        ImageView iv_ver_opciones;
        CircleImageView cv_imagen;

        public CustomViewHolder(View v) {
            super(v);
            cv_imagen = v.findViewById(R.id.cv_imagen);
            iv_ver_opciones = v.findViewById(R.id.iv_ver_opciones);
            tv_nro_consulta = v.findViewById(R.id.tv_nro_consulta);
            tv_nombre = v.findViewById(R.id.tv_nombre);
            tv_fecha_hora = v.findViewById(R.id.tv_fecha_hora);
            tv_servicio = v.findViewById(R.id.tv_servicio);
            tv_seguro = v.findViewById(R.id.tv_seguro);
            tv_modalidad = v.findViewById(R.id.tv_modalidad);
            tv_motivo = v.findViewById(R.id.tv_motivo);
            tv_centro_salud = v.findViewById(R.id.tv_centro_salud);
            tv_estado = v.findViewById(R.id.tv_estado);
        }
    }

    /**
     * Opens a web link to the messaging service for the number, with a fixed numeric prefix placed
     * before it. ACTION_VIEW lets the system choose an installed app or browser.
     */
    private void whatsapp(String nro_celular) {

        // TextUtils.isEmpty treats both null and "" as missing, which leads to the "number not
        // available" toast.
        if (!TextUtils.isEmpty(nro_celular)) {
            try {
                String url = "https://api.whatsapp.com/send?phone=591" + nro_celular;
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                context.startActivity(intent);
            } catch (Exception e) {
                Toast.makeText(context,"Función no disponible, versión de Android incompatible",Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(context, "Número no disponible", Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * ACTION_DIAL only fills in the dialer with the number and does not place the call, so no call
     * permission is needed.
     */
    private void llamar(String nro_celular) {
        if (!TextUtils.isEmpty(nro_celular)) {
            String phoneNumber = "tel:" + nro_celular;
            // Unlike whatsapp, this startActivity is not wrapped in a try block.
            context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(phoneNumber)));
        } else {
            Toast.makeText(context, "Número no disponible", Toast.LENGTH_SHORT).show();
        }
    }



    /**
     * Converts a "yyyy-MM-dd" string into long Spanish text of the form "dd de <month name> del
     * yyyy". For example, a day-05, month-03 input gives "05 de marzo del" followed by the year.
     * Both formatters use the es-ES locale, so month names come out in Spanish.
     */
    public String obtenerFechaLiteral(String fecha){

        SimpleDateFormat formatoDelTexto = new SimpleDateFormat("yyyy-MM-dd", new Locale("es", "ES"));

        // This stays the return value when parsing fails, so callers get an empty string, not an
        // exception.
        String fechaStr = "";

        try {
            Date date = formatoDelTexto.parse(fecha);

            SimpleDateFormat formateador = new SimpleDateFormat("dd 'de' MMMM 'del' yyyy", new Locale("es", "ES"));

            fechaStr = formateador.format(date);

        } catch (Exception e) {
            System.out.println(e.getMessage());
        }

        return fechaStr;
    }

}
