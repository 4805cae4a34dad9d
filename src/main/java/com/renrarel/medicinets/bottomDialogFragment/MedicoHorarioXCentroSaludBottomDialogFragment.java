/*
 * Shows, in a bottom sheet, one health centre's image and name with a doctor's schedule list at
 * that centre, plus an optional label taken from the doctor. onCreateView arranges for the sheet
 * to open fully expanded and inflates the layout. onViewCreated then calls iniciar, which binds
 * the views and reads its data from the static fields of PasoParametro, and then
 * cargarDatosMedico, which loads the image and fills the list. Those static fields have to be set
 * before the sheet is shown, because no arguments are passed in.
 */
package com.renrarel.medicinets.bottomDialogFragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.renrarel.medicinets.R;
import com.renrarel.medicinets.adapters.HorarioMedicoPorCentroSaludAdapter;
import com.renrarel.medicinets.json.HorarioMedicoPorCentroSaludJson;
import com.renrarel.medicinets.json.MedicoJson;
import com.renrarel.medicinets.retrofit.BaseUrl;
import com.renrarel.medicinets.utilis.PasoParametro;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class MedicoHorarioXCentroSaludBottomDialogFragment extends BottomSheetDialogFragment implements View.OnClickListener {

    public static final String TAG = "ActionBottomDialog";
    private Context context;
    private ImageView iv_cerrar;
    private CircleImageView civ_imagen;
    private TextView tv_nombre, tv_vacio_mensaje, tv_atiende_por_llegada_nombre;

    /**
     * Centre whose image and name head the sheet, read from PasoParametro.CENTRO_SALUD.
     */
    private MedicoJson.CentrosSalud centrosSalud;
    /**
     * Schedule rows shown in rv_turnos; an empty list shows the empty message instead.
     */
    private List<HorarioMedicoPorCentroSaludJson> turnos;
    private String atiende_por_llegada = "", atiende_por_llegada_nombre = "";
    private int medicoId = 0;
    private RecyclerView rv_turnos;
    private MedicoJson medicoJson;

    /**
     * Takes no arguments, since all data is read from PasoParametro once the view exists.
     */
    public static MedicoHorarioXCentroSaludBottomDialogFragment newInstance() {
        return new MedicoHorarioXCentroSaludBottomDialogFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The listener runs when the dialog appears and forces the sheet to its expanded state, so
        // the whole schedule shows instead of only the collapsed peek height.
        this.getDialog().setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialogInterface;
                View bottomSheet = bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });
        return inflater.inflate(R.layout.bottomsheet_perfil_medico_horario, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The context is kept for Glide and the layout manager in cargarDatosMedico.
        context = getContext();
        iniciar(view);
    }

    private void iniciar(View view) {
        iv_cerrar = view.findViewById(R.id.iv_cerrar_horarios);
        iv_cerrar.setOnClickListener(this);
        // The close icon stays hidden until cargarDatosMedico finishes binding the data, which
        // makes it visible again.
        iv_cerrar.setVisibility(View.GONE);

        // The doctor comes from static shared state, and its arrival flag decides whether the
        // arrival label is shown.
        medicoJson = PasoParametro.MEDICO;
        atiende_por_llegada = medicoJson.getAtiendePorLlegada();
        atiende_por_llegada_nombre = medicoJson.getAtiendePorLlegadaNombre();

        tv_atiende_por_llegada_nombre = view.findViewById(R.id.tv_atiende_por_llegada_nombre);
        tv_atiende_por_llegada_nombre.setText(atiende_por_llegada_nombre);
        // The label is shown only when the flag is exactly "0"; any other value hides it.
        if (atiende_por_llegada.equals("0")) {
            tv_atiende_por_llegada_nombre.setVisibility(View.VISIBLE);
        } else {
            tv_atiende_por_llegada_nombre.setVisibility(View.GONE);
        }

        civ_imagen = view.findViewById(R.id.civ_imagen);
        tv_nombre = view.findViewById(R.id.tv_nombre);
        tv_vacio_mensaje = view.findViewById(R.id.tv_vacio_mensaje);
        rv_turnos = view.findViewById(R.id.rv_turnos);

        //Obtengo datos enviados por paso de parametro
        centrosSalud = PasoParametro.CENTRO_SALUD;
        turnos = PasoParametro.LISTADO_HORARIO_X_CENTROSALUD;
        cargarDatosMedico();
    }

    private void cargarDatosMedico() {
        // The image URL is the file base URL plus the centre's image path. It is decoded at
        // 400x400, centre-cropped and cached on disk in its transformed form, and the placeholder
        // shows while it loads.
        Glide.with(context)
                .load(BaseUrl.URL_ARCHIVOS + centrosSalud.getImagen()).centerCrop()
                .dontAnimate()
                .override(400, 400)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(R.drawable.medicinets_cuadrado)
                .into(civ_imagen);

        tv_nombre.setText(centrosSalud.getNombre());

        // With at least one row, a vertical list gets a new adapter and the empty message is
        // hidden. With zero rows, only the message is shown.
        if (turnos.size() > 0) {
            HorarioMedicoPorCentroSaludAdapter adapter = new HorarioMedicoPorCentroSaludAdapter(turnos);
            rv_turnos.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            rv_turnos.setAdapter(adapter);

            tv_vacio_mensaje.setVisibility(View.GONE);
            rv_turnos.setVisibility(View.VISIBLE);
        } else {
            rv_turnos.setVisibility(View.GONE);
            tv_vacio_mensaje.setVisibility(View.VISIBLE);
        }
        iv_cerrar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {

        // Only the close icon is handled here, and it dismisses the sheet.
        switch (v.getId()) {
            case R.id.iv_cerrar_horarios: {
                dismiss();
                break;
            }
        }
    }

}
