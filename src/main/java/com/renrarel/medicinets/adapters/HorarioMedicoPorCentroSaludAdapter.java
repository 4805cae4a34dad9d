/*
 * Lists, for one health centre, each day's name with all of that day's shift ranges beneath it.
 * Each item is one day, and its turnos are joined into a single multi-line text. The adapter only
 * displays data; it has no click handling and no methods that change the list.
 */
package com.renrarel.medicinets.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrarel.medicinets.R;
import com.renrarel.medicinets.json.HorarioMedicoPorCentroSaludJson;

import java.util.List;

public class HorarioMedicoPorCentroSaludAdapter extends RecyclerView.Adapter<HorarioMedicoPorCentroSaludAdapter.TurnosHolder> {

    private List<HorarioMedicoPorCentroSaludJson> items;

    public HorarioMedicoPorCentroSaludAdapter(List<HorarioMedicoPorCentroSaludJson> items) {
        this.items = items;
    }

    @Override
    public TurnosHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.card_medico_horario_turnos_item, viewGroup, false);
        return new TurnosHolder(view);
    }

    @Override
    public void onBindViewHolder(final TurnosHolder viewHolder, final int position) {

        viewHolder.tv_turno_medico_dia.setText(items.get(position).getNombre());

        // Builds one "De start - end" line per shift, separated by newlines. For example, shifts
        // 08:00-12:00 and 14:00-18:00 give "De 08:00 - 12:00\nDe 14:00 - 18:00". A day with no
        // shifts shows empty text.
        String horariosTurno = "";
        int size = items.get(position).getTurnos().size();
        if (size > 0) {
            horariosTurno = "De " + items.get(position).getTurnos().get(0).getHoraInicio() + " - " + items.get(position).getTurnos().get(0).getHoraFin();
            if (size > 1) {
                for (int i = 1; i < size; i++) {
                    horariosTurno = horariosTurno + "\n" + "De " + items.get(position).getTurnos().get(i).getHoraInicio() + " - " + items.get(position).getTurnos().get(i).getHoraFin();
                }
            }
        }
        viewHolder.tv_turno_medico_horarios.setText(horariosTurno);

    }

    @Override
    public int getItemCount() {
        // A null list is treated as zero rows.
        return (items != null ? items.size() : 0);
    }


    public class TurnosHolder extends RecyclerView.ViewHolder {
        private TextView tv_turno_medico_dia;
        private TextView tv_turno_medico_horarios;

        public TurnosHolder(View itemView) {
            super(itemView);
            tv_turno_medico_dia = itemView.findViewById(R.id.tv_turno_medico_dia);
            tv_turno_medico_horarios = itemView.findViewById(R.id.tv_turno_medico_horarios);

        }
    }
}
