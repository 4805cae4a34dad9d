/*
 * Shows the health centres where one doctor works, one row each with the centre name, a map button
 * and a schedule button. The map button stores the tapped centre in PasoParametro and opens the
 * map screen. The schedule button shows a blocking progress dialog and sends the doctor id and the
 * centre id to the Retrofit client. On a successful reply, the returned schedules and the centre
 * are put in PasoParametro and a bottom sheet is shown. Every reply path closes the dialog, and
 * errors from the server reach the user as a toast.
 */
package com.renrarel.medicinets.adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.renrarel.medicinets.R;
import com.renrarel.medicinets.activity.MapaCentroSaludMedicoActivity;
import com.renrarel.medicinets.bottomDialogFragment.MedicoHorarioXCentroSaludBottomDialogFragment;
import com.renrarel.medicinets.json.HorarioMedicoPorCentroSaludJson;
import com.renrarel.medicinets.json.MedicoJson;
import com.renrarel.medicinets.pojo.ObtenerHorarioMedicoEnCSaludPojo;
import com.renrarel.medicinets.retrofit.Cliente;
import com.renrarel.medicinets.retrofit.Respuesta;
import com.renrarel.medicinets.utilis.PasoParametro;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MedicoCentrosSaludAdapter extends RecyclerView.Adapter<MedicoCentrosSaludAdapter.MedicoCentroSalud> {
    private Activity activity;
    private List<MedicoJson.CentrosSalud> items;
    /**
     * Kept in a field so the asynchronous callback can dismiss the dialog that the last tap
     * showed. Each tap replaces it with a new dialog.
     */
    private SweetAlertDialog sweetAlertDialog;
    /**
     * The doctor id sent with every schedule request. It is set once in the constructor.
     */
    private int medicoId;

    public class MedicoCentroSalud extends RecyclerView.ViewHolder {
        private TextView tv_centrosalud;
        private ImageView iv_ubicacion;
        private ImageView iv_horarios;
        private View vista;

        public MedicoCentroSalud(View itemView) {
            super(itemView);
            vista = itemView;
            tv_centrosalud = itemView.findViewById(R.id.tv_centrosalud);
            iv_ubicacion = itemView.findViewById(R.id.iv_ubicacion);
            iv_horarios = itemView.findViewById(R.id.iv_horarios);
        }
    }

    public MedicoCentrosSaludAdapter(Activity activity, List<MedicoJson.CentrosSalud> items, int idMedico) {
        this.activity = activity;
        this.items = items;
        this.medicoId = idMedico;
    }

    @Override
    public MedicoCentrosSaludAdapter.MedicoCentroSalud onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_medico_item_centros_salud, parent, false);
        return new MedicoCentrosSaludAdapter.MedicoCentroSalud(v);
    }

    @Override
    public void onBindViewHolder(MedicoCentrosSaludAdapter.MedicoCentroSalud holder, int position) {

        holder.tv_centrosalud.setText(items.get(position).getNombre());

        holder.iv_ubicacion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The map screen gets the centre through a static field, not an Intent extra, so
                // the field has to be set before startActivity.
                PasoParametro.CENTRO_SALUD_FROM_MEDICO_PERFIL = items.get(position);
                Intent intent = new Intent(activity, MapaCentroSaludMedicoActivity.class);
                activity.startActivity(intent);
            }
        });

        // A global flag lets the calling screen hide the map button on the rows.
        if (PasoParametro.OCULTAR_BTN_MAPA_MEDICO){
            holder.iv_ubicacion.setVisibility(View.GONE);
        }

        holder.iv_horarios.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                obtenerHorariosMedicoPorCentroSalud(holder.vista, items.get(position));
            }
        });
    }

    /**
     * Builds the request from medicoId and the centre's id, then enqueues it. The callback either
     * opens the schedule sheet or tells the user, and in every case it dismisses the progress
     * dialog shown here.
     */
    private void obtenerHorariosMedicoPorCentroSalud(final View vista, final MedicoJson.CentrosSalud centrosSalud) {

        sweetAlertDialog = new SweetAlertDialog(activity, SweetAlertDialog.PROGRESS_TYPE);
        sweetAlertDialog.getProgressHelper().setBarColor(ContextCompat.getColor(activity, R.color.colorPrimary));
        sweetAlertDialog.setTitle("Cargando horarios disponibles");
        // The dialog is not cancelable, so the user stays blocked until one of the callback
        // branches dismisses it.
        sweetAlertDialog.setCancelable(false);
        sweetAlertDialog.show();

        // The centre id arrives as a string and has to parse as an int. For example, "12" becomes
        // 12.
        ObtenerHorarioMedicoEnCSaludPojo obtenerHorarioMedicoEnCSaludPojo =
                new ObtenerHorarioMedicoEnCSaludPojo(medicoId, Integer.parseInt(centrosSalud.getId()));

        Call<Respuesta<List<HorarioMedicoPorCentroSaludJson>>> call =
                Cliente.getClient().obtenerHorarioMedicoPorCentroSalud(obtenerHorarioMedicoEnCSaludPojo);

        call.enqueue(new Callback<Respuesta<List<HorarioMedicoPorCentroSaludJson>>>() {
            @Override
            public void onResponse(Call<Respuesta<List<HorarioMedicoPorCentroSaludJson>>> call, Response<Respuesta<List<HorarioMedicoPorCentroSaludJson>>> response) {

                if (response.isSuccessful()) {
                    try {
                        Respuesta<List<HorarioMedicoPorCentroSaludJson>> respuesta = response.body();

                        // On success the bottom sheet is opened first and the dialog is dismissed
                        // afterwards.
                        if (respuesta.respuestaExitosa()) {
                            abrirBottonSheetPerfilMedicoHorario(vista, respuesta.getData(), centrosSalud);
                            sweetAlertDialog.dismiss();
                        } else if(!respuesta.respuestaExitosa()) {
                            sweetAlertDialog.dismiss();
                            Toast.makeText(activity,respuesta.getMensaje(), Toast.LENGTH_LONG).show();
                        }
                    }catch (Exception e){
                        sweetAlertDialog.dismiss();
                        Toast.makeText(activity, "No se pudieron cargar los horarios", Toast.LENGTH_LONG).show();
                    }
                } else {
                     // On an HTTP error the dialog is closed and no message is shown.
                     sweetAlertDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<Respuesta<List<HorarioMedicoPorCentroSaludJson>>> call, Throwable t) {
                // A network or conversion failure also just closes the dialog.
                sweetAlertDialog.dismiss();
            }
        });
    }

    /**
     * Passes the schedules and the centre to the sheet through PasoParametro static fields before
     * showing it, because newInstance takes no arguments.
     */
    private void abrirBottonSheetPerfilMedicoHorario(View vista, List<HorarioMedicoPorCentroSaludJson> turnos, MedicoJson.CentrosSalud centrosSalud) {
        PasoParametro.CENTRO_SALUD = centrosSalud;
        PasoParametro.LISTADO_HORARIO_X_CENTROSALUD = turnos;
        // The cast requires the adapter to be built with an AppCompatActivity, since the support
        // fragment manager comes from it.
        AppCompatActivity appCompatActivity = (AppCompatActivity) activity;
        MedicoHorarioXCentroSaludBottomDialogFragment medicoHorarioXCentroSaludBottomDialogFragment =
                MedicoHorarioXCentroSaludBottomDialogFragment.newInstance();
        medicoHorarioXCentroSaludBottomDialogFragment.show(appCompatActivity.getSupportFragmentManager(), MedicoHorarioXCentroSaludBottomDialogFragment.TAG);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows.
        return items != null ? items.size() : 0;
    }
}
