/*
 * Shows the doctor's free appointment times as tappable rows and tracks which one the user chose.
 * The chosen start time is kept in the static PasoParametro.HORACITA. Each bind compares the row's
 * start time with it to pick the highlight colour. A tap writes the row's start time there,
 * rebinds every row so the highlight moves, and passes the time to the HorarioMedicoInterface
 * callback. Binding also reads PasoParametro.MEDICO, so that field must be set before the list is
 * displayed.
 */
package com.renrarel.medicinets.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.renrarel.medicinets.R;
import com.renrarel.medicinets.interfaces.HorarioMedicoInterface;
import com.renrarel.medicinets.json.HorarioDisponibleCitaJson;
import com.renrarel.medicinets.utilis.PasoParametro;

import java.util.List;

public class HorarioMedicoAdapter extends RecyclerView.Adapter<HorarioMedicoAdapter.MedicoHolder> {

    private Context context;
    private List<HorarioDisponibleCitaJson> items;
    private HorarioMedicoInterface horarioMedicoInterface;

    public HorarioMedicoAdapter(Context context, List<HorarioDisponibleCitaJson> listaHorariosMedicos, HorarioMedicoInterface horarioMedicoInterface) {
        this.context = context;
        this.horarioMedicoInterface = horarioMedicoInterface;
        this.items = listaHorariosMedicos;
    }



    /**
     * Replaces the list reference instead of appending to it. A later clear() therefore empties
     * the list passed here, not the one given to the constructor.
     */
    public void addAll(List<HorarioDisponibleCitaJson> listaHorariosMedicos) {
        items = listaHorariosMedicos;
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public MedicoHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.card_horario, viewGroup, false);
        return new HorarioMedicoAdapter.MedicoHolder(view);
    }

    @Override
    public void onBindViewHolder(final HorarioMedicoAdapter.MedicoHolder holder, final int position) {

        String horaInicio = items.get(position).getHoraInicio();
        String horaFin = items.get(position).getHoraFin();

        String horaCita = PasoParametro.HORACITA;

        // Uses an exact string match. A row starting at "08:00" turns dark blue only when HORACITA
        // is exactly "08:00"; every other row is grey.
        if (items.get(position).getHoraInicio().equals(horaCita)) {
            holder.ctv_hora.setBackgroundColor(Color.parseColor("#1D4F90"));
        } else {
            holder.ctv_hora.setBackgroundColor(Color.parseColor("#777777"));
        }

        // When atiendePorLlegada is "0", only the start time is shown, e.g. "08:00". Any other
        // value shows the full range, e.g. "08:00 - 08:30".
        if (PasoParametro.MEDICO.getAtiendePorLlegada().equals("0")) {
            holder.ctv_hora.setText(horaInicio);
        } else {
            holder.ctv_hora.setText(horaInicio + " - " + horaFin);
        }


        holder.ctv_hora.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View vista) {
                holder.cv_horario_medico.setCardBackgroundColor(Color.parseColor("#1D4F90"));
                // HORACITA is updated before notifyDataSetChanged. The rebind then paints this row
                // blue and turns the previous choice grey. position is the index captured when the
                // row was bound.
                PasoParametro.HORACITA = items.get(position).getHoraInicio();
                notifyDataSetChanged();
                horarioMedicoInterface.enviarHorarioSeleccionado(items.get(position).getHoraInicio());
            }
        });


    }

    @Override
    public int getItemCount() {
        // A null list is treated as zero rows.
        return (items != null ? items.size() : 0);
    }


    public class MedicoHolder extends RecyclerView.ViewHolder {

        private CardView cv_horario_medico;
        private TextView ctv_hora;

        public MedicoHolder(View itemView) {
            super(itemView);
            this.cv_horario_medico = itemView.findViewById(R.id.cv_horario_medico);
            this.ctv_hora = itemView.findViewById(R.id.ctv_hora);

        }
    }
}
