/*
 * Shows the images attached to a prescription as thumbnails and opens a near full-screen view of
 * any image the user taps. The constructor only keeps the context; images arrive through addAll,
 * which fills both a full list and a displayed list. Rows, positions and the item count all come
 * from the displayed list, which getFilter can swap out. Each image is a path resolved against
 * BaseUrl.URL_ARCHIVOS and loaded with Glide: first as a small thumbnail in the row, then at full
 * size in a dialog when the row is tapped.
 */
package com.renrarel.medicinets.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.renrarel.medicinets.R;
import com.renrarel.medicinets.dialog_alert.Animacion;
import com.renrarel.medicinets.dialog_alert.DialogDefault;
import com.renrarel.medicinets.dialog_alert.DialogDefaultInterface;
import com.renrarel.medicinets.interfaces.ActualizarItemCarritoInterface;
import com.renrarel.medicinets.json.ComercioJson;
import com.renrarel.medicinets.json.RecetaJson;
import com.renrarel.medicinets.retrofit.BaseUrl;
import com.renrarel.medicinets.utilis.Carrito;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ImagenesDetalleAdapter extends RecyclerView.Adapter<ImagenesDetalleAdapter.RevistaViewHolder> implements Filterable {

    /**
     * Holds the full set of images. The filter always starts from this list.
     */
    private List<RecetaJson.Imagen_recetas> items = new ArrayList<>();
    /**
     * Holds what the RecyclerView shows. getItemCount and onBindViewHolder index into this list,
     * so adapter positions refer to it and not to items.
     */
    private List<RecetaJson.Imagen_recetas> itemsFiltered = new ArrayList<>();
    private Context context;
    private ComercioJson comercio;
    private Carrito carrito;
    private ActualizarItemCarritoInterface actualizarItemCarritoInterface;

    /**
     * Only stores the context, which Glide and the dialogs use. No rows appear until addAll is
     * called.
     */
    public ImagenesDetalleAdapter(Context c) {
        context = c;
        notifyDataSetChanged();
    }

    /**
     * Appends the same images to both lists, so an unfiltered adapter shows every image. Passing
     * the same list twice shows each image twice.
     */
    public void addAll(List<RecetaJson.Imagen_recetas> lista) {
        items.addAll(lista);
        itemsFiltered.addAll(lista);
        this.carrito = Carrito.getCarrito();
        notifyDataSetChanged();
    }

    /**
     * Empties both lists together so the item count and the bound rows stay consistent.
     */
    public void clear() {
        items.clear();
        itemsFiltered.clear();
        notifyDataSetChanged();
    }

    @Override
    public RevistaViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.card_imagenes_receta, viewGroup, false);
        return new ImagenesDetalleAdapter.RevistaViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RevistaViewHolder viewHolder, final int position) {

        //cargando imagen de la receta
        final String imagen_url = itemsFiltered.get(position).getImagen();
        // The stored value is a path relative to URL_ARCHIVOS. The thumbnail is decoded at
        // 150x150, centre-cropped and shown without animation. DiskCacheStrategy.RESOURCE keeps
        // that transformed image on disk, so scrolling back reuses it instead of decoding again.
        Glide.with(context)
                .load(BaseUrl.URL_ARCHIVOS + imagen_url)
                .centerCrop()
                .dontAnimate()
                .override(150, 150)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(R.drawable.medicinets_cuadrado)
                .into(viewHolder.iv_imagen);

        //click en la imagen para mostrar el dialog
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // imagen_url is captured at bind time, so a tap opens the image this row held when
                // it was last bound.
                mostrarVistaAmpliada(imagen_url);
            }
        });

    }


    private void abrirVentana(String imagen_url) {
        System.out.println(imagen_url);
        final Dialog ventana_emergente = new Dialog(context);
        ventana_emergente.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ventana_emergente.setContentView(R.layout.dialog_modal);
        ventana_emergente.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ventana_emergente.setCanceledOnTouchOutside(true);

        ImageView iv_medicinet = ventana_emergente.findViewById(R.id.iv_modal);

        Glide.with(context)
                .load(BaseUrl.URL_ARCHIVOS + imagen_url)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(R.drawable.medicinets_cuadrado)
                .into(iv_medicinet);

        //cerrar el dialog
        ImageView btn_cerrar = ventana_emergente.findViewById(R.id.dialog_cerrar);
        btn_cerrar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ventana_emergente.dismiss();
            }
        });


        double width = context.getResources().getDisplayMetrics().widthPixels;
        double height = context.getResources().getDisplayMetrics().heightPixels;

        Objects.requireNonNull(ventana_emergente.getWindow())
                .setLayout((int) (width * 0.9), (int) (height * 0.9));
        ventana_emergente.show();
    }


    /**
     * Opens the dialog_zoom_image layout with no title and a transparent window background, so
     * only the layout itself is drawn. If the image fails to load, the logo is shown instead. The
     * back icon, a tap outside the dialog or the back key close it.
     */
    private void mostrarVistaAmpliada(String urlImagen) {

        final Dialog ventana_emergente = new Dialog(context);
        ventana_emergente.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ventana_emergente.setContentView(R.layout.dialog_zoom_image);
        ventana_emergente.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ventana_emergente.setCanceledOnTouchOutside(true);
        ImageView photoView = ventana_emergente.findViewById(R.id.photo_view);
        ImageView btnVolver = ventana_emergente.findViewById(R.id.iv_volver);

        Glide.with(context)
                .load(BaseUrl.URL_ARCHIVOS + urlImagen)
                .error(R.drawable.logo_medicinet)
                .into(photoView);

        btnVolver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ventana_emergente.dismiss();
            }
        });

        // Sizes the window to 98% of each screen dimension; the cast truncates. For example, a
        // 1080x2340 px screen gives 1058x2293.
        double width = context.getResources().getDisplayMetrics().widthPixels;
        double height = context.getResources().getDisplayMetrics().heightPixels;

        ventana_emergente.getWindow().setLayout((int) (width * 0.98), (int) (height * 0.98));
        ventana_emergente.setCancelable(true);
        ventana_emergente.show();

    }

    @Override
    public int getItemCount() {
        // A null list is treated as zero rows.
        return (itemsFiltered != null ? itemsFiltered.size() : 0);
    }


    /**
     * Filter runs performFiltering on a worker thread and publishResults on the UI thread.
     * itemsFiltered is therefore only replaced on the UI thread.
     */
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String input = charSequence.toString();
                List<RecetaJson.Imagen_recetas> resultado;
                // An empty query restores every image by making the displayed list the items list
                // itself.
                if (input.isEmpty()) {
                    resultado = items;
                } else {
                    ArrayList<RecetaJson.Imagen_recetas> lista_encontrada = new ArrayList<>();
                    for (RecetaJson.Imagen_recetas revista : items) {
                    }
                    resultado = lista_encontrada;
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = resultado;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // The cast holds because items is created as an ArrayList and the other branch
                // also builds one. Every row is rebound afterwards.
                itemsFiltered = (ArrayList<RecetaJson.Imagen_recetas>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }


    /**
     * The context must be an Activity, or this cast throws ClassCastException. The dialog is
     * titled, cancellable and opens with the pop animation. Its positive handler is empty, so
     * pressing Aceptar triggers nothing further in this class.
     */
    public void abrirDialogoError(String titulo, String mensaje) {
        new DialogDefault.Builder((Activity) context)
                .setTitle(titulo)
                .setMessage(mensaje)
                .setPositiveBtnText("Aceptar")
                .setAnimation(Animacion.POP)
                .isCancellable(true)
                .OnPositiveClicked(new DialogDefaultInterface() {
                    @Override
                    public void OnClick() {

                    }
                })
                .build();
    }


    private void abrirDialogoAviso(String titulo, String mensaje) {
        final Dialog ventana_emergente = new Dialog(context);
        ventana_emergente.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ventana_emergente.setContentView(R.layout.dialog_aviso);
        ventana_emergente.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView tv_titulo = ventana_emergente.findViewById(R.id.dialog_titulo);
        Button btn_confirmar = ventana_emergente.findViewById(R.id.btn_confirmar);
        TextView tv_mensaje = ventana_emergente.findViewById(R.id.tv_mensaje);

        tv_titulo.setText(titulo);
        tv_mensaje.setText(mensaje);

        btn_confirmar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ventana_emergente.dismiss();
            }
        });

        int width = context.getResources().getDisplayMetrics().widthPixels;
        double height = context.getResources().getDisplayMetrics().heightPixels;

        ventana_emergente.getWindow().setLayout(width, (int) (height * 0.98));
        ventana_emergente.show();
    }


    /**
     * Being static, the holder keeps no reference to the adapter. It only caches the thumbnail
     * ImageView, which is looked up once per inflated row.
     */
    public static class RevistaViewHolder extends RecyclerView.ViewHolder {

        private ImageView iv_imagen;


        public RevistaViewHolder(View v) {
            super(v);

            //cargando imagen de la receta
            iv_imagen = v.findViewById(R.id.iv_imagen);

        }
    }

}
