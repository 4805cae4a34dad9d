/*
 * Shows each help detail as one page of a ViewPager, building an ImageView only when the pager
 * asks for that position and removing it when the pager lets it go. instantiateItem starts an
 * asynchronous Glide load of BaseUrl.URL_ARCHIVOS joined with the detail's relative image path,
 * then hands back the ImageView itself as the page key. That is why isViewFromObject compares by
 * identity and destroyItem casts the key back to a View. The list is read by reference, so after
 * changing it the adapter's notifyDataSetChanged must be called before the pager sees the new
 * count.
 */
package com.renrarel.medicinets.adapters;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.renrarel.medicinets.R;
import com.renrarel.medicinets.json.ConsultaAyudaJson;
import com.renrarel.medicinets.retrofit.BaseUrl;

import java.util.List;

/**
 * Una página del carrusel de ayuda por cada detalle: su imagen, y al tocarla abre su url_accion
 * si la tiene.
 */
public class DetalleAyudaImagenAdapter extends PagerAdapter {

    /**
     * Serves both as Glide's lifecycle owner and as the component that starts the viewing intent.
     */
    private Activity activity;
    private List<ConsultaAyudaJson.Detalle> items;

    public DetalleAyudaImagenAdapter(Activity activity, List<ConsultaAyudaJson.Detalle> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getCount() {
        // Read each time the pager asks, so it follows whatever the shared list currently holds.
        return items.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // True only for the ImageView that instantiateItem returned as its own key.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        final ConsultaAyudaJson.Detalle detalle = items.get(position);
        ImageView iv_imagen = new ImageView(activity);
        // Lets the view take the image's aspect ratio, so page height follows the picture's
        // proportions.
        iv_imagen.setAdjustViewBounds(true);
        // The title becomes the accessibility description of the page.
        iv_imagen.setContentDescription(detalle.getTitulo());
        // RESOURCE caches the decoded, transformed image rather than the downloaded source; the
        // placeholder shows until the load finishes.
        Glide.with(activity)
                .load(BaseUrl.URL_ARCHIVOS + detalle.getImagen())
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(R.drawable.medicinets_cuadrado)
                .into(iv_imagen);
        // A null or empty url_accion leaves the page with no click listener. Otherwise ACTION_VIEW
        // asks the system for any app that handles the parsed URI. If none exists, startActivity
        // throws ActivityNotFoundException.
        if (!TextUtils.isEmpty(detalle.getUrlAccion())) {
            iv_imagen.setOnClickListener(v -> activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(detalle.getUrlAccion()))));
        }
        // PagerAdapter expects instantiateItem to attach the page to the container itself.
        container.addView(iv_imagen);
        return iv_imagen;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Undoes the addView made in instantiateItem for this same view.
        container.removeView((View) object);
    }
}
