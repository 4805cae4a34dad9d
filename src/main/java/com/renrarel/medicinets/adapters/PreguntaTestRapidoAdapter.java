/*
 * Shows yes/no questions as cards and tracks which answer is chosen for each one. A tap on either
 * icon calls marcar_respuesta. That method updates the selection flags in listaPreguntaRespuesta,
 * redraws every card and sends the ids of all selected answers to preguntaRespuestaInterfaces.
 * onBindViewHolder takes the question text from preguntasFilterList and the icon state from
 * listaPreguntaRespuesta at the same position. getFilter can replace preguntasFilterList with
 * another list through Android's Filter.
 */
package com.renrarel.medicinets.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrarel.medicinets.R;
import com.renrarel.medicinets.auxiliar.PreguntaRespuesta;
import com.renrarel.medicinets.interfaces.PreguntaRespuestaInterfaces;
import com.renrarel.medicinets.json.PreguntaTestRapidoJson;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class PreguntaTestRapidoAdapter extends RecyclerView.Adapter<PreguntaTestRapidoAdapter.CustomViewHolder> implements Filterable
{
    private Context context;
    private List<PreguntaTestRapidoJson.Pregunta> preguntasList;
    private List<PreguntaTestRapidoJson.Pregunta> preguntasFilterList;

    /**
     * Holds the selection flags; it is changed only by marcar_respuesta and read by
     * onBindViewHolder.
     */
    private List<PreguntaRespuesta> listaPreguntaRespuesta;
    /**
     * Receives the complete list of selected answer ids after every tap.
     */
    private PreguntaRespuestaInterfaces preguntaRespuestaInterfaces;

    /**
     * listaPreguntaRespuesta must follow the same order as preguntasList, since
     * onBindViewHolder reads both at the same position.
     */
    public PreguntaTestRapidoAdapter(Context context, List<PreguntaTestRapidoJson.Pregunta> preguntasList, List<PreguntaRespuesta> listaPreguntaRespuesta, PreguntaRespuestaInterfaces preguntaRespuestaInterfaces)
    {
        this.context = context;
        this.preguntasList = preguntasList;
        this.preguntasFilterList = preguntasList;

        this.listaPreguntaRespuesta = listaPreguntaRespuesta;
        this.preguntaRespuestaInterfaces = preguntaRespuestaInterfaces;
    }

    @Override
    public PreguntaTestRapidoAdapter.CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_pregunta_test_rapido, null);
        return new PreguntaTestRapidoAdapter.CustomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PreguntaTestRapidoAdapter.CustomViewHolder viewHolder, final int position)
    {
        // Captured as final so the click handlers below act on the question this card shows at
        // bind time.
        final PreguntaTestRapidoJson.Pregunta lista = preguntasFilterList.get(position);

        viewHolder.tv_descripcion.setText(lista.getPregunta());

        viewHolder.iv_si.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Each question needs at least two answers: index 0 is sent for iv_si and index 1
                // for iv_no, or get throws IndexOutOfBoundsException.
                marcar_respuesta(lista.getIdPregunta(), lista.getRespuestas().get(0).getIdRespuesta());
            }
        });

        viewHolder.iv_no.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                marcar_respuesta(lista.getIdPregunta(), lista.getRespuestas().get(1).getIdRespuesta());
            }
        });

        // If answer 0 is selected, both icons are set here, and the second block only greys iv_no
        // again. If answer 1 is selected, iv_si ends grey and iv_no blue. With neither selected,
        // both end grey. Each case sets both icons, so a recycled card keeps no stale colour.
        if(listaPreguntaRespuesta.get(position).getRespuestas().get(0).isSelecionado())
        {
            viewHolder.iv_no.setImageResource(R.drawable.ic_dislike_plomo);
            viewHolder.iv_si.setImageResource(R.drawable.ic_like_primary);
        }
        else
        {
            viewHolder.iv_si.setImageResource(R.drawable.ic_like_plomo);
        }

        if(listaPreguntaRespuesta.get(position).getRespuestas().get(1).isSelecionado())
        {
            viewHolder.iv_no.setImageResource(R.drawable.ic_dislike_azul);
            viewHolder.iv_si.setImageResource(R.drawable.ic_like_plomo);
        }
        else
        {
            viewHolder.iv_no.setImageResource(R.drawable.ic_dislike_plomo);
        }
    }

    /**
     * Marks idRespuesta as the only selected answer of question idPregunta and passes on the
     * selected ids of every question, in question order. Both ids must be numeric strings, or
     * parseInt throws.
     */
    private void marcar_respuesta(String idPregunta, final String idRespuesta)
    {
        // One id per question that has a selection, in question order. Unanswered questions add
        // nothing, so the list can be shorter than the number of questions.
        List<Integer> respuestas = new ArrayList<>();

        for (int i=0; i<listaPreguntaRespuesta.size(); i++)
        {
            // Example: with questions 5 and 7, where answer 10 of question 5 was picked earlier,
            // tapping answer 14 of question 7 marks 14 selected and the other answer of 7
            // unselected. The list sent is then [10, 14].
            if(listaPreguntaRespuesta.get(i).getId_pregunta() == Integer.parseInt(idPregunta))
            {
                for (int x=0; x<listaPreguntaRespuesta.get(i).getRespuestas().size(); x++)
                {
                    if(listaPreguntaRespuesta.get(i).getRespuestas().get(x).getId_respuesta() == Integer.parseInt(idRespuesta))
                    {
                        listaPreguntaRespuesta.get(i).getRespuestas().get(x).setSelecionado(true);
                    }
                    else
                    {
                        listaPreguntaRespuesta.get(i).getRespuestas().get(x).setSelecionado(false);
                    }

                    // Checked right after the flag is set, so only the tapped answer is added for
                    // the tapped question.
                    if(listaPreguntaRespuesta.get(i).getRespuestas().get(x).isSelecionado())
                    {
                        respuestas.add(listaPreguntaRespuesta.get(i).getRespuestas().get(x).getId_respuesta());
                    }
                }
            }
            else
            {
                // Other questions keep their flags and only report what is already selected.
                for (PreguntaRespuesta.RespuestaAux r : listaPreguntaRespuesta.get(i).getRespuestas())
                {
                    if (r.isSelecionado()) respuestas.add(r.getId_respuesta());
                }
            }
        }

        // The tapped question's adapter position is not known here, so every row is redrawn.
        notifyDataSetChanged();
        // Called after all flags are updated, so the receiver gets the new selection.
        preguntaRespuestaInterfaces.enviar_respuestas(respuestas);
    }

    /**
     * Empties preguntasFilterList in place, which is the constructor's list unless a non-empty
     * filter has run; listaPreguntaRespuesta is left as it is.
     */
    public void Clear()
    {
        if(preguntasFilterList.size() > 0)
        {
            preguntasFilterList.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount()
    {
        return preguntasFilterList != null? preguntasFilterList.size() : 0;
    }

    /**
     * The field initialisers run after super(itemView) has set itemView, so each view is looked up
     * once per card.
     */
    class CustomViewHolder extends RecyclerView.ViewHolder
    {
        private TextView tv_descripcion = itemView.findViewById(R.id.tv_descripcion);
        private ImageView iv_si = itemView.findViewById(R.id.iv_si);
        private ImageView iv_no = itemView.findViewById(R.id.iv_no);
        private CircleImageView civ_imagen = itemView.findViewById(R.id.civ_imagen);

        public CustomViewHolder(View itemView)
        {
            super(itemView);
        }
    }

    @Override
    public Filter getFilter()
    {
        // Android runs performFiltering on a worker thread and publishResults on the main thread.
        return new Filter()
        {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence)
            {
                // An empty query points preguntasFilterList back at preguntasList itself, so a
                // later Clear empties that list.
                if (charSequence.toString().isEmpty())
                {
                    preguntasFilterList = preguntasList;
                }
                else
                {
                    ArrayList<PreguntaTestRapidoJson.Pregunta> filteredList = new ArrayList<>();
                    for (PreguntaTestRapidoJson.Pregunta producto: preguntasList)
                    {
                        filteredList.add(producto);
                    }

                    preguntasFilterList = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = preguntasFilterList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults)
            {
                // For an empty query this cast requires preguntasList to be an ArrayList, or it
                // throws ClassCastException.
                preguntasFilterList = (ArrayList<PreguntaTestRapidoJson.Pregunta>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }
}
