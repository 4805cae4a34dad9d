/*
 * Lists the user profiles that can be switched to, using three parallel lists where index i of the
 * id, name and photo-URL lists describes the same user. The row whose id matches the static
 * PasoParametro.USUARIO_PRESELECCIONADO_ID shows a checked icon, and every other row shows the
 * error-circle icon. A tap writes the row's id into that shared field and reports it through
 * CambiarUsuarioInterface.cambiarUsuario. It then rebinds all rows so the check mark moves.
 */
package com.renrarel.medicinets.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.renrarel.medicinets.R;
import com.renrarel.medicinets.interfaces.CambiarUsuarioInterface;
import com.renrarel.medicinets.utilis.PasoParametro;
import com.renrarel.medicinets.utilis.Preferencias;

import java.util.List;

public class CambiarUsuarioAdapter extends RecyclerView.Adapter<CambiarUsuarioAdapter.Holder> {
    private List<Integer> listaUsuarioID;
    /**
     * listaUsuarioNombre must be at least as long as listaUsuarioID, because onBindViewHolder
     * indexes both with the same position.
     */
    private List<String> listaUsuarioNombre, listaUsuarioUrlFoto;
    private Activity context;
    private CambiarUsuarioInterface usuarioInterface;
    private Preferencias preferencias;

    public CambiarUsuarioAdapter(Activity context, CambiarUsuarioInterface usuarioInterface, List<Integer> listaUsuarioID, List<String> listaUsuarioNombre, List<String> listaUsuarioUrlFoto) {
        this.context = context;
        this.usuarioInterface = usuarioInterface;
        this.listaUsuarioID = listaUsuarioID;
        this.listaUsuarioNombre = listaUsuarioNombre;
        this.listaUsuarioUrlFoto = listaUsuarioUrlFoto;
        // Created from the same Activity that Glide uses for loading the check icons.
        preferencias = new Preferencias(context);
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
       View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_cambiar_usuario_item, parent, false);
        return new Holder(view);
    }


    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Read on every bind, so it must be non-null before the first row is drawn, otherwise the
        // equals call below throws.
        String usuarioPreseleccionadoId = PasoParametro.USUARIO_PRESELECCIONADO_ID;
        // Turns the Integer id into a String so it compares with the String field, for example id
        // 7 becomes "7".
        String usuarioIdLista = ""+listaUsuarioID.get(position);
        holder.tv_cambiar_usuario_nombre.setText(listaUsuarioNombre.get(position));
        if(usuarioPreseleccionadoId.equals(usuarioIdLista)){
            Glide.with(context).load(R.drawable.ic_checked).into(holder.iv_cambiar_usuario_check);
        }else{
            Glide.with(context).load(R.drawable.error_circle).into(holder.iv_cambiar_usuario_check);
        }
        holder.ll_cambiar_usuario.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PasoParametro.USUARIO_PRESELECCIONADO_ID = usuarioIdLista;
                usuarioInterface.cambiarUsuario(usuarioIdLista);
                // Rebinds every row so the previously checked user switches to the error-circle
                // icon and the tapped user gets the check.
                notifyDataSetChanged();
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null id list gives an empty list instead of an exception.
        if(listaUsuarioID != null){
            return listaUsuarioID.size();
        }else{
            return 0;
        }
    }

    public class Holder extends RecyclerView.ViewHolder {
        private LinearLayout ll_cambiar_usuario;
        private TextView tv_cambiar_usuario_nombre;
        private ImageView iv_cambiar_usuario_check;
        public Holder(View itemView) {
            super(itemView);
            ll_cambiar_usuario = itemView.findViewById(R.id.ll_cambiar_usuario);
            tv_cambiar_usuario_nombre = itemView.findViewById(R.id.tv_cambiar_usuario_nombre);
            iv_cambiar_usuario_check = itemView.findViewById(R.id.iv_cambiar_usuario_check);
        }
    }
}
