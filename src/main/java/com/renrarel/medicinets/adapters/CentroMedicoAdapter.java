/*
 * Shows a searchable list of health centres in a RecyclerView, one card per ClinicaJson with a
 * Glide-loaded image, name and address. The items field keeps the full list and itemsFilter holds
 * the rows on screen; getFilter matches a query against names and addresses and swaps itemsFilter.
 * Tapping a card puts the centre in PasoParametro.CLINICA and shows
 * CentroSaludPerfilBottomDialogFragment. abrirBottonSheetPerfilCentroSalud builds a second profile
 * sheet inline, with map, chat, call, share and doctor-list actions. The context must be an
 * AppCompatActivity for the card tap to work.
 */
package com.renrarel.medicinets.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.renrarel.medicinets.R;
import com.renrarel.medicinets.activity.MapaCentroMedicoActivity;
import com.renrarel.medicinets.activity.MedicoActivity;
import com.renrarel.medicinets.bottomDialogFragment.CentroSaludPerfilBottomDialogFragment;
import com.renrarel.medicinets.json.ClinicaJson;
import com.renrarel.medicinets.retrofit.BaseUrl;
import com.renrarel.medicinets.utilis.PasoParametro;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class CentroMedicoAdapter extends RecyclerView.Adapter<CentroMedicoAdapter.SimpleViewHolder> implements Filterable {
    private Context context;
    /**
     * Full list that every filter pass reads from.
     */
    private List<ClinicaJson>items;
    /**
     * Rows actually shown; all positions from the RecyclerView index into this list.
     */
    private List<ClinicaJson>itemsFilter;

    /**
     * Looks up the card, image and two text views once per inflated row so binding does not search
     * the layout again.
     */
    public static class SimpleViewHolder extends RecyclerView.ViewHolder{
        public View itemV;
        public CardView cv_item;
        public CircleImageView civ_imagen;
        public TextView tv_nombre, tv_direccion;

        public SimpleViewHolder(View view) {
            super(view);
            itemV = view;
            cv_item = view.findViewById(R.id.cv_centro_salud);
            civ_imagen = view.findViewById(R.id.civ_imagen);
            tv_nombre  = view.findViewById(R.id.tv_nombre);
            tv_direccion  = view.findViewById(R.id.tv_direccion);
        }
    }

    public CentroMedicoAdapter(Context context, List<ClinicaJson> items) {
        this.context = context;
        this.items = items;
        // Both fields start as the same list object, so until a filter result is published,
        // changing or clearing one changes the other.
        this.itemsFilter = items;
    }

    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_centro_medico,parent, false);
        return new SimpleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final SimpleViewHolder holder, final int position) {
        // Reads from itemsFilter, not items, so the position matches the filtered rows on screen.
        final ClinicaJson Recetas = itemsFilter.get(position);
        // The image URL is BaseUrl.URL_ARCHIVOS followed by the record's image path; the
        // placeholder shows until loading ends.
        Glide.with(context)
                .load(BaseUrl.URL_ARCHIVOS+Recetas.getImagen())
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(R.drawable.medicinets_cuadrado)
                .into(holder.civ_imagen);
        holder.tv_nombre.setText(Recetas.getNombre());
        holder.tv_direccion.setText(Recetas.getDireccion());

        // The listener keeps the record bound at this moment, so a later tap opens that centre
        // even if the list changes afterwards.
        holder.cv_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showBottomSheetCentroSaludPerfil(Recetas);
            }
        });

    }



    /**
     * Empties the shown list in place and redraws; while itemsFilter is still the same object as
     * items, the full list is emptied too.
     */
    public void Clear() {
        if (itemsFilter.size() >0) {
            itemsFilter.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of throwing.
        return (itemsFilter != null) ? itemsFilter.size() : 0;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // An empty query returns the full items list itself, so every centre shows again.
                String query = charSequence.toString();
                List<ClinicaJson> resultado;
                if (query.isEmpty()) {
                    resultado = items;
                } else {
                    ArrayList<ClinicaJson> arrayFilter = new ArrayList<>();
                    for (ClinicaJson pc : items) {
                        // Case-insensitive substring match on name or address; for example the
                        // query "sur" keeps a centre whose address is "Av. Sur 12" even if its
                        // name lacks it.
                        if (pc.getNombre().toLowerCase().contains(query.toLowerCase())
                                || pc.getDireccion().toLowerCase().contains(query.toLowerCase())) {
                            arrayFilter.add(pc);
                        }
                    }
                    resultado = arrayFilter;
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = resultado;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Replaces the shown list with the filter result, then redraws every row.
                itemsFilter = (ArrayList<ClinicaJson>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    private void showBottomSheetCentroSaludPerfil(ClinicaJson clinicaJson) {
        // newInstance takes no arguments, so the selected centre is placed in the static
        // PasoParametro.CLINICA field before the dialog is shown.
        PasoParametro.CLINICA=clinicaJson;
        // The cast needs an AppCompatActivity context; any other Context throws ClassCastException
        // here.
        AppCompatActivity activity = (AppCompatActivity) context;
        CentroSaludPerfilBottomDialogFragment dialogFragment=  CentroSaludPerfilBottomDialogFragment.newInstance();
        dialogFragment.show(activity.getSupportFragmentManager(), CentroSaludPerfilBottomDialogFragment.TAG);
    }

    //Bottom Sheet perfil centro salud
    public void abrirBottonSheetPerfilCentroSalud(final int position, View view) {
        // Builds and shows a profile sheet for the row at position in itemsFilter. With a non-null
        // root, inflate attaches the layout to bs_contenedor and returns that container, so the
        // lookups below search inside it.
        final BottomSheetDialog bsdPerfilCentroSalud = new BottomSheetDialog(context, R.style.BottomSheetDialogTheme);
        View bottomSheetView = LayoutInflater.from(context).inflate(
                R.layout.bottomsheet_perfil_centro_salud,
                view.findViewById(R.id.bs_contenedor)
        );
        CircleImageView civImagen=bottomSheetView.findViewById(R.id.civ_imagen);
        TextView tvNombre=bottomSheetView.findViewById(R.id.tv_nombre);
        TextView tvDireccion=bottomSheetView.findViewById(R.id.tv_direccion);
        TextView tvDetalle=bottomSheetView.findViewById(R.id.tv_detalle);
        TextView tvMail=bottomSheetView.findViewById(R.id.tv_mail);
        ImageView ivUbicacion=bottomSheetView.findViewById(R.id.iv_ubicacion);
        ImageView ivMensaje=bottomSheetView.findViewById(R.id.iv_mensaje);
        ImageView ivLlamada=bottomSheetView.findViewById(R.id.iv_llamada);
        ImageView ivCompartir=bottomSheetView.findViewById(R.id.iv_compartir);
        Button btnVerMedicos=bottomSheetView.findViewById(R.id.btn_ver_medicos);

        ImageView ivCerrarBottomSheet=bottomSheetView.findViewById(R.id.iv_cerrar);
        ivCerrarBottomSheet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bsdPerfilCentroSalud.dismiss();
            }
        });
        //asigna informacion del centro de salud seleccionado
        Glide.with(context).load(BaseUrl.URL_ARCHIVOS+itemsFilter.get(position).getImagen())
                .centerCrop()
                .dontAnimate()
                .override(400, 400)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(R.drawable.logo_medicinet)
                .into(civImagen);
        // Text fields read itemsFilter at the time the sheet opens; the detail line joins centre
        // type and sector with " - ".
        tvNombre.setText(itemsFilter.get(position).getNombre());
        tvDireccion.setText(itemsFilter.get(position).getDireccion());
        tvDetalle.setText(itemsFilter.get(position).getTipoCentroSalud()+" - "+itemsFilter.get(position).getSector());
        tvMail.setText(itemsFilter.get(position).getEmail());
        //permite ir al mapa con la ubicacion del centro de salud
        ivUbicacion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bsdPerfilCentroSalud.dismiss();
                // Reads itemsFilter again at click time, so the map screen gets whatever row is at
                // that position then.
                PasoParametro.CLINICA = itemsFilter.get(position);
                context.startActivity(new Intent(context, MapaCentroMedicoActivity.class));
            }
        });
        //permite abrir el whatsapp
        final String celularChat=itemsFilter.get(position).getTelefono().trim();
        // A number shorter than 8 characters hides only the chat icon; for example "7712345" (7
        // characters) hides chat but keeps the call icon.
        if (celularChat.length()<8){//si el numero tiene menos de 8 dijitos
            ivMensaje.setVisibility(View.GONE);
        }
        // The call icon is hidden only for an empty number or exactly "0", so a short value such
        // as "44" keeps calling but loses chat.
        if (celularChat.isEmpty() || celularChat.equals("0")){
            ivLlamada.setVisibility(View.GONE);
        }
        ivMensaje.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bsdPerfilCentroSalud.dismiss();
                whatsapp(celularChat);
            }
        });
        //permite llamar al numero de telefono
        ivLlamada.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bsdPerfilCentroSalud.dismiss();
                llamar(celularChat);
            }
        });
        //permite compartir el link de la aplicacion
        ivCompartir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bsdPerfilCentroSalud.dismiss();
                compartirDeepLink("https://play.google.com/store/apps/details?id=com.renrarel.medicinets");
            }
        });
        //Muestra todos los medicos que pertenecen al centro de salud seleccionado
        btnVerMedicos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bsdPerfilCentroSalud.dismiss();
                PasoParametro.CLINICA = itemsFilter.get(position);
                Intent intent = new Intent(context, MedicoActivity.class);
                intent.putExtra("id_patologia",0);
                // The centre id string is parsed to int; a non-numeric id throws
                // NumberFormatException before the activity starts.
                intent.putExtra("id_centro_salud", Integer.parseInt(itemsFilter.get(position).getId()));
                intent.putExtra("id_especialidad",0);
                context.startActivity(intent);
            }
        });

        // Content is set only after every listener is wired, then the sheet is shown.
        bsdPerfilCentroSalud.setContentView(bottomSheetView);
        bsdPerfilCentroSalud.show();

    }


    private void whatsapp(String celular) {
        String url = "";
        try {
            // The number is appended after the fixed prefix 591 without reformatting, so spaces
            // inside the trimmed number stay in the URL.
            url = "https://api.whatsapp.com/send?phone=591" + celular;
            Uri uri = Uri.parse(url);
            Intent intent = new Intent (Intent.ACTION_VIEW, uri);
            context.startActivity(intent);
        }catch (Exception e){
            // Any exception from building or starting the view intent, such as no app handling the
            // link, ends in this toast.
            Toast.makeText(context, "Función no disponible, versión de Android incompatible", Toast.LENGTH_LONG).show();
        }
    }

    private void llamar(String celular) {
        // ACTION_DIAL only opens the dialer with the number filled in and places no call; an empty
        // number shows a toast instead.
        if (!TextUtils.isEmpty(celular)) {
            String phone = "tel:" + celular;
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(phone));
            context.startActivity(intent);
        } else {
            Toast.makeText(context, "Sin número de contacto", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shares the given text as plain text through a system chooser, with "Medicinets" as the
     * subject.
     */
    public void compartirDeepLink(String deeplink) {
        try {
            Intent i = new Intent(android.content.Intent.ACTION_SEND);
            i.setType("text/plain");
            i.putExtra(android.content.Intent.EXTRA_SUBJECT, "Medicinets");
            i.putExtra(Intent.EXTRA_TEXT, deeplink);
            context.startActivity(Intent.createChooser(i, "Compartir vía"));
        } catch(Exception e) {
            // A failure to start the chooser is reported with the exception message instead of
            // crashing.
            Toast.makeText(context, "Exception: " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
