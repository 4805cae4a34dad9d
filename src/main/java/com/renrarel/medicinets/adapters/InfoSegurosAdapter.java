/*
 * Shows insurance registration records as cards in a RecyclerView and decides which data sections
 * each card shows from a form configuration list. The caller builds the adapter with a context, a
 * callback interface and that configuration, then supplies records through addAll and later
 * addItems or clear; each of these refreshes the whole list. On bind, every record field is copied
 * into its TextView, and the configuration switches the matching sections to visible. The card's
 * edit icon puts the record, the configuration and the callback in static fields of PasoParametro
 * and opens an edit bottom sheet on the activity's fragment manager.
 */
package com.renrarel.medicinets.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.renrarel.medicinets.R;
import com.renrarel.medicinets.bottomDialogFragment.InfoSeguroFormularioBottomDialogFragment;
import com.renrarel.medicinets.interfaces.RegistrarInfoSeguroInterface;
import com.renrarel.medicinets.json.ListadoProductoJson;
import com.renrarel.medicinets.utilis.InfoFormProd;
import com.renrarel.medicinets.utilis.PasoParametro;

import java.util.ArrayList;
import java.util.List;

public class InfoSegurosAdapter extends RecyclerView.Adapter<InfoSegurosAdapter.InfoSeguroHolder> {

    /**
     * Cast to AppCompatActivity when the edit sheet opens, so it must be an AppCompatActivity or
     * the click throws ClassCastException.
     */
    private Context context;
    /**
     * Stays null until addAll or clear runs; getItemCount treats that as zero rows.
     */
    private List<InfoFormProd> items;
    /**
     * Configuration entries whose id says which section they control and whose solicitarDato, when
     * equal to "1", makes that section visible on every card.
     */
    private List<ListadoProductoJson.InfoFormulario> formulario;
    /**
     * Not called here; it is only handed on to the edit sheet through PasoParametro.
     */
    private RegistrarInfoSeguroInterface infoSeguroInterface;

    public InfoSegurosAdapter(Context context, RegistrarInfoSeguroInterface infoSeguroInterface, List<ListadoProductoJson.InfoFormulario> formulario) {
        this.context = context;
        this.infoSeguroInterface = infoSeguroInterface;
        this.formulario = formulario;
    }

    /**
     * Keeps the caller's list by reference rather than copying it, so later changes made through
     * addItems also show up in that list.
     */
    public void addAll(List<InfoFormProd> infoSeguroList) {
        items = infoSeguroList;
        notifyDataSetChanged();
    }

    /**
     * Needs items to be non-null, so addAll or clear must have run first. Appends to the list last
     * given to addAll, which belongs to the caller.
     */
    public void addItems(List<InfoFormProd> infoSeguroList) {
        items.addAll(infoSeguroList);
        notifyDataSetChanged();
    }

    /**
     * Swaps in a new empty list instead of emptying the current one, so the list passed to addAll
     * earlier is left as it was.
     */
    public void clear() {
        items = new ArrayList<>();
        notifyDataSetChanged();
    }

    @Override
    public InfoSeguroHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_agregar_info_item, parent, false);
        return new InfoSeguroHolder(view);
    }

    @Override
    public void onBindViewHolder(final InfoSeguroHolder holder, final int position) {

        // The stored position is zero-based and shifted up by one for display: posicion 0 shows
        // "Registro #1", posicion 4 shows "Registro #5".
        holder.inf_titulo.setText("Registro #" + (items.get(position).getPosicion() + 1));
        holder.inf_nombre.setText(items.get(position).getInfo_nombre());
        holder.inf_appaterno.setText(items.get(position).getInfo_appaterno());
        holder.inf_apmaterno.setText(items.get(position).getInfo_apmaterno());
        holder.inf_ci.setText(items.get(position).getInfo_ci());
        holder.inf_correo.setText(items.get(position).getInfo_correo());
        holder.inf_fechanac.setText(items.get(position).getInfo_fecha_nacimiento());
        holder.inf_ciudad.setText(items.get(position).getInfo_ciudad());
        holder.inf_clinica.setText(items.get(position).getInfo_clinica());
        holder.info_genero.setText(items.get(position).getInfo_genero());
        holder.info_estado_civil.setText(items.get(position).getInfo_estado_civil());
        holder.info_celular.setText(items.get(position).getInfo_celular());
        holder.info_ocupacion.setText(items.get(position).getInfo_ocupacion());
        holder.info_factura_nombre.setText(items.get(position).getInfo_factura_nombre());
        holder.info_factura_nit.setText(items.get(position).getInfo_factura_nit());
        holder.info_dir_particular.setText(items.get(position).getInfo_dir_particular());
        holder.inf_extension_ci.setText(items.get(position).getInfo_ci_ext());

        // Maps each configuration id from "1" to "16" to one section. For example, an entry with
        // id "12" and solicitarDato "1" makes ll_inf_correo visible. Unlisted ids and entries with
        // any other solicitarDato leave the section as it is. This loop only ever sets VISIBLE and
        // never hides a section.
        for (int i = 0, tamaño = formulario.size(); i < tamaño; i++) {
            switch (formulario.get(i).getId()) {
                case "1":
                    if(formulario.get(i).getSolicitarDato().equals("1")) {
                        holder.ll_inf_nombre.setVisibility(LinearLayout.VISIBLE);
                    }
                    break;
                case "2":
                    if(formulario.get(i).getSolicitarDato().equals("1")) {
                        holder.ll_inf_appaterno.setVisibility(LinearLayout.VISIBLE);
                    }
                    break;
                case "3":
                    if(formulario.get(i).getSolicitarDato().equals("1")) {
                        holder.ll_inf_apmaterno.setVisibility(LinearLayout.VISIBLE);
                    }
                    break;
                case "4":
                    if(formulario.get(i).getSolicitarDato().equals("1")) {
                        holder.ll_inf_fechanac.setVisibility(LinearLayout.VISIBLE);
                    }
                    break;
                case "5":
                    if(formulario.get(i).getSolicitarDato().equals("1")) {
                        holder.ll_inf_ci.setVisibility(LinearLayout.VISIBLE);
                    }
                    break;
                case "6":
                    if(formulario.get(i).getSolicitarDato().equals("1")) {
                        holder.ll_inf_extension_ci.setVisibility(LinearLayout.VISIBLE);
                    }
                    break;
                case "7":
                    if(formulario.get(i).getSolicitarDato().equals("1")) {
                        holder.ll_info_genero.setVisibility(LinearLayout.VISIBLE);
                    }
                    break;
                case "8":
                    if(formulario.get(i).getSolicitarDato().equals("1")) {
                        holder.ll_info_estado_civil.setVisibility(LinearLayout.VISIBLE);
                    }
                    break;
                case "9":
                    if(formulario.get(i).getSolicitarDato().equals("1")) {
                        holder.ll_info_ocupacion.setVisibility(LinearLayout.VISIBLE);
                    }
                    break;
                case "10":
                    if(formulario.get(i).getSolicitarDato().equals("1")) {
                        holder.ll_info_dir_particular.setVisibility(LinearLayout.VISIBLE);
                    }
                    break;
                case "11":
                    if(formulario.get(i).getSolicitarDato().equals("1")) {
                        holder.ll_info_celular.setVisibility(LinearLayout.VISIBLE);
                    }
                    break;
                case "12":
                    if(formulario.get(i).getSolicitarDato().equals("1")) {
                        holder.ll_inf_correo.setVisibility(LinearLayout.VISIBLE);
                    }
                    break;
                case "13":
                    if(formulario.get(i).getSolicitarDato().equals("1")) {
                        holder.ll_info_factura_nombre.setVisibility(LinearLayout.VISIBLE);
                    }
                    break;
                case "14":
                    if(formulario.get(i).getSolicitarDato().equals("1")) {
                        holder.ll_info_factura_nit.setVisibility(LinearLayout.VISIBLE);
                    }
                    break;
                case "15":
                    if(formulario.get(i).getSolicitarDato().equals("1")) {
                        holder.ll_inf_ciudad.setVisibility(LinearLayout.VISIBLE);
                    }
                    break;
                case "16":
                    if(formulario.get(i).getSolicitarDato().equals("1")) {
                        holder.ll_inf_clinica.setVisibility(LinearLayout.VISIBLE);
                    }
                    break;
            }
        }

        // A new listener is set on every bind, so a recycled holder drops the listener of its
        // previous record.
        holder.iv_card_info_editar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // newInstance() takes no arguments, so the selected record, the form configuration
                // and the callback reach the sheet through these shared static fields. They are
                // written before show() is called.
                PasoParametro.INFO_SEGURO_ITEM = items.get(position);
                PasoParametro.INFO_FORMULARIO_PRODUCTO = formulario;
                PasoParametro.REGISTRAR_INFO_SEGURO_INTERFACE = infoSeguroInterface;

                // The adapter's context field is used here, not the click's view, and it must be
                // an AppCompatActivity to reach getSupportFragmentManager().
                AppCompatActivity context = (AppCompatActivity) InfoSegurosAdapter.this.context;
                InfoSeguroFormularioBottomDialogFragment.newInstance()
                        .show(context.getSupportFragmentManager(), InfoSeguroFormularioBottomDialogFragment.TAG);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns 0 before any list has been supplied, so the RecyclerView can be attached before
        // addAll is called.
        return (items != null) ? items.size() : 0;
    }

    /**
     * Caches every view of one card so binding never calls findViewById. The holder has three
     * groups of fields: ll_ fields are the section containers whose visibility is switched,
     * inf_/info_ fields take the record values, and tit_ fields are the section titles.
     */
    public static class InfoSeguroHolder extends RecyclerView.ViewHolder {

        private TextView inf_nombre, inf_appaterno, inf_apmaterno, inf_fechanac, inf_ci, inf_correo, inf_ciudad;
        private TextView tit_inf_nombre, tit_inf_appaterno, tit_inf_apmaterno, tit_inf_fechanac, tit_inf_ci, tit_inf_correo, tit_inf_ciudad;
        private LinearLayout ll_inf_nombre, ll_inf_appaterno, ll_inf_apmaterno, ll_inf_fechanac, ll_inf_ci, ll_inf_correo, ll_inf_ciudad;
        private ImageView iv_card_info_editar;

        private TextView inf_clinica, tit_inf_clinica;
        private LinearLayout ll_inf_clinica;

        private TextView info_genero, tit_info_genero;
        private LinearLayout ll_info_genero;

        private TextView info_estado_civil, tit_info_estado_civil;
        private LinearLayout ll_info_estado_civil;

        private TextView info_ocupacion, tit_info_ocupacion;
        private LinearLayout ll_info_ocupacion;

        private TextView info_dir_particular, tit_info_dir_particular;
        private LinearLayout ll_info_dir_particular;

        private TextView info_celular, tit_info_celular;
        private LinearLayout ll_info_celular;

        private TextView info_factura_nombre, tit_info_factura_nombre;
        private LinearLayout ll_info_factura_nombre;

        private TextView info_factura_nit, tit_info_factura_nit;
        private LinearLayout ll_info_factura_nit;

        private TextView inf_titulo;

        private TextView inf_extension_ci, tit_inf_extension_ci;
        private LinearLayout ll_inf_extension_ci;

        /**
         * Each lookup must match an id in card_agregar_info_item. If an id is missing,
         * findViewById returns null and the first setText or setVisibility on that field during
         * binding fails.
         */
        public InfoSeguroHolder(View v) {
            super(v);
            iv_card_info_editar = v.findViewById(R.id.iv_card_info_editar);
            ll_inf_nombre = v.findViewById(R.id.ll_inf_nombre);
            ll_inf_appaterno = v.findViewById(R.id.ll_inf_appaterno);
            ll_inf_apmaterno = v.findViewById(R.id.ll_inf_apmaterno);
            ll_inf_fechanac = v.findViewById(R.id.ll_inf_fechanac);
            ll_inf_ci = v.findViewById(R.id.ll_inf_ci);
            ll_inf_extension_ci = v.findViewById(R.id.ll_inf_extension_ci);

            // GENERO
            ll_info_genero = v.findViewById(R.id.ll_info_genero);

            // ESTADO CIVIL
            ll_info_estado_civil = v.findViewById(R.id.ll_info_estado_civil);

            // OCUPACION
            ll_info_ocupacion = v.findViewById(R.id.ll_info_ocupacion);

            // DIRECCION PARTICULAR
            ll_info_dir_particular = v.findViewById(R.id.ll_info_dir_particular);

            // CELULAR
            ll_info_celular = v.findViewById(R.id.ll_info_celular);

            // NOMBRE (FACTURA- NIT)
            ll_info_factura_nombre = v.findViewById(R.id.ll_info_factura_nombre);

            // NIT (FACURA - NIT)
            ll_info_factura_nit = v.findViewById(R.id.ll_info_factura_nit);

            ll_inf_correo = v.findViewById(R.id.ll_inf_correo);
            ll_inf_ciudad = v.findViewById(R.id.ll_inf_ciudad);

            // CLINICA
            ll_inf_clinica = v.findViewById(R.id.ll_inf_clinica);

            // Receives the "Registro #n" heading built in onBindViewHolder.
            inf_titulo = v.findViewById(R.id.inf_titulo);

            tit_inf_nombre = v.findViewById(R.id.tit_inf_nombre);
            tit_inf_appaterno = v.findViewById(R.id.tit_inf_appaterno);
            tit_inf_apmaterno = v.findViewById(R.id.tit_inf_apmaterno);
            tit_inf_fechanac = v.findViewById(R.id.tit_inf_fechanac);
            tit_inf_ci = v.findViewById(R.id.tit_inf_ci);
            tit_inf_extension_ci = v.findViewById(R.id.tit_inf_extension_ci);

            // GENERO
            tit_info_genero = v.findViewById(R.id.tit_info_genero);

            // ESTADO CIVIL
            tit_info_estado_civil = v.findViewById(R.id.tit_info_estado_civil);

            // OCUPACION
            tit_info_ocupacion = v.findViewById(R.id.tit_info_ocupacion);

            // DIRECCION PARTICULAR
            tit_info_dir_particular = v.findViewById(R.id.tit_info_dir_particular);

            // CELULAR
            tit_info_celular = v.findViewById(R.id.tit_info_celular);

            // NOMBRE (FACTURA- NIT)
            tit_info_factura_nombre = v.findViewById(R.id.tit_info_factura_nombre);

            // NIT (FACURA - NIT)
            tit_info_factura_nit = v.findViewById(R.id.tit_info_factura_nit);

            tit_inf_correo = v.findViewById(R.id.tit_inf_correo);
            tit_inf_ciudad = v.findViewById(R.id.tit_inf_ciudad);

            inf_nombre = v.findViewById(R.id.inf_nombre);
            inf_appaterno = v.findViewById(R.id.inf_appaterno);
            inf_apmaterno = v.findViewById(R.id.inf_apmaterno);
            inf_fechanac = v.findViewById(R.id.inf_fechanac);
            inf_ci = v.findViewById(R.id.inf_ci);
            inf_extension_ci = v.findViewById(R.id.inf_extension_ci);

            // GENERO
            info_genero = v.findViewById(R.id.info_genero);

            // ESTADO CIVIL
            info_estado_civil = v.findViewById(R.id.info_estado_civil);

            // OCUPACION
            info_ocupacion = v.findViewById(R.id.info_ocupacion);

            // DIRECCION PARTICULAR
            info_dir_particular = v.findViewById(R.id.info_dir_particular);

            // CELULAR
            info_celular = v.findViewById(R.id.info_celular);

            // NOMBRE (FACTURA- NIT)
            info_factura_nombre = v.findViewById(R.id.info_factura_nombre);

            // NIT (FACURA - NIT)
            info_factura_nit = v.findViewById(R.id.info_factura_nit);

            inf_correo = v.findViewById(R.id.inf_correo);
            inf_ciudad = v.findViewById(R.id.inf_ciudad);

            // CLINICA
            inf_clinica = v.findViewById(R.id.inf_clinica);
            tit_inf_clinica = v.findViewById(R.id.tit_inf_clinica);
        }
    }

}
