/*
 * Binds order records of type PedidoMarketPlaceJson.Listado to card_pedido cards in a
 * RecyclerView. The list comes from the constructor, or later from addAll, which redraws every
 * row. Each bind fills the card's texts and logo. It also sets a button that stores the record's
 * id in the static PasoParametro.IDPEDIDO and then opens DetallePedidoActivity. The adapter keeps
 * the caller's list, not a copy.
 */
package com.renrarel.medicinets.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.renrarel.medicinets.R;
import com.renrarel.medicinets.activity.DetallePedidoActivity;
import com.renrarel.medicinets.json.PedidoMarketPlaceJson;
import com.renrarel.medicinets.retrofit.BaseUrl;
import com.renrarel.medicinets.utilis.PasoParametro;

import java.util.ArrayList;
import java.util.List;

public class PedidoCompletadoAdapter extends RecyclerView.Adapter<PedidoCompletadoAdapter.RevistaViewHolder>
{
    private Context context;
    /**
     * Every assignment in this class points this field and pedidosFilterList at the same list, and
     * only pedidosFilterList is ever read.
     */
    private List<PedidoMarketPlaceJson.Listado> pedidosList;
    private List<PedidoMarketPlaceJson.Listado> pedidosFilterList;

    public PedidoCompletadoAdapter(Context context, List<PedidoMarketPlaceJson.Listado> pedidosList)
    {
        this.context = context;
        this.pedidosList = pedidosList;
        this.pedidosFilterList = pedidosList;
    }

    /**
     * Starts with empty lists, so getItemCount returns 0 until addAll supplies a list.
     */
    public PedidoCompletadoAdapter(Context context)
    {
        this.context = context;
        pedidosList = new ArrayList<>();
        pedidosFilterList = new ArrayList<>();
    }

    /**
     * Replaces the held list instead of appending to it; a null list counts as 0 rows.
     */
    public void addAll(List<PedidoMarketPlaceJson.Listado> p)
    {
        this.pedidosList = p;
        this.pedidosFilterList = p;
        notifyDataSetChanged();
    }

    @Override
    public RevistaViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_pedido, parent, false);
        return new RevistaViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PedidoCompletadoAdapter.RevistaViewHolder holder, final int position)
    {
        final PedidoMarketPlaceJson.Listado lista = pedidosFilterList.get(position);

        holder.tv_numero.setText("Pedido Nro. "+lista.getId());
        holder.tv_fecha.setText(lista.getFecha());
        holder.tv_hora.setText(lista.getHora());
        holder.tv_cantidad.setText("Carrito ("+lista.getNumeroItems()+" items)");
        holder.tv_envio.setText(lista.getTotalEnvio()+" Bs");
        holder.tv_total_pedido.setText(lista.getTotalPedido()+" Bs");
        holder.tv_total.setText(lista.getTotalNeto()+" Bs");
        holder.tv_comercio.setText(lista.getNombreComercio());
        holder.tv_tipo_envio.setText(lista.getNombreTipoEnvio());
        holder.tv_tipo_pago.setText(lista.getNombreTipoPago());

        // The URL is URL_ARCHIVOS followed by the logo name. The placeholder shows until the image
        // arrives, dontAnimate skips the fade, and RESOURCE keeps the decoded image in the disk
        // cache.
        Glide.with(context)
                .load(BaseUrl.URL_ARCHIVOS+lista.getLogoComercio())
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(R.drawable.medicinets_cuadrado)
                .into(holder.civ_imagen);

        // Set again on every bind, so a recycled card opens the record it now shows, not an
        // earlier one.
        holder.btn_ver_detalle.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The id travels in a static field rather than an Intent extra and is written
                // before startActivity. getId must be a decimal integer string, or parseInt throws
                // NumberFormatException.
                PasoParametro.IDPEDIDO = Integer.parseInt(lista.getId());
                Intent i= new Intent (context, DetallePedidoActivity.class);
                // No FLAG_ACTIVITY_NEW_TASK is set, so context needs to be an Activity.
                context.startActivity(i);
            }
        });
    }

    /**
     * Empties in place the list given to the constructor or addAll, so the caller's list is
     * emptied too; an already empty list causes no redraw.
     */
    public void Clear()
    {
        if(pedidosFilterList.size() > 0)
        {
            pedidosFilterList.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount()
    {
        return pedidosFilterList != null? pedidosFilterList.size() : 0;
    }

    /**
     * Field initialisers run after super(itemView) returns, so itemView is set when each
     * findViewById runs, once per card rather than once per bind.
     */
    class RevistaViewHolder extends RecyclerView.ViewHolder
    {
        TextView tv_numero =  itemView.findViewById(R.id.tv_numero);
        TextView tv_fecha = itemView.findViewById(R.id.tv_fecha);
        TextView tv_hora = itemView.findViewById(R.id.tv_hora);

        TextView tv_cantidad = itemView.findViewById(R.id.tv_cantidad);
        TextView tv_envio = itemView.findViewById(R.id.tv_envio);
        TextView tv_total_pedido = itemView.findViewById(R.id.tv_total_pedido);
        TextView tv_total = itemView.findViewById(R.id.tv_total);

        TextView tv_comercio = itemView.findViewById(R.id.tv_comercio);
        Button btn_ver_detalle = itemView.findViewById(R.id.btn_ver_detalle);
        TextView tv_tipo_envio = itemView.findViewById(R.id.tv_tipo_envio);

        ImageView civ_imagen = itemView.findViewById(R.id.civ_imagen);
        TextView tv_tipo_pago = itemView.findViewById(R.id.tv_tipo_pago);

        public RevistaViewHolder(View itemView)
        {
            super(itemView);
        }
    }
}
