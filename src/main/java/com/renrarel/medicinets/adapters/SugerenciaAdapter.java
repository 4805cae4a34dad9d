/*
 * Turns each suggestion into one full-bleed page of a ViewPager, building its ImageView only when
 * the pager asks for that position. The image is loaded asynchronously through Glide from
 * BaseUrl.URL_ARCHIVOS joined with the suggestion's path. A tap passes the whole SugerenciaJson to
 * the interface supplied at construction. The ImageView doubles as the page key, so
 * isViewFromObject checks identity and destroyItem removes that same view. The list is held by
 * reference, so changes need notifyDataSetChanged.
 */
package com.renrarel.medicinets.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.renrarel.medicinets.R;
import com.renrarel.medicinets.interfaces.SugerenciaInterface;
import com.renrarel.medicinets.json.SugerenciaJson;
import com.renrarel.medicinets.retrofit.BaseUrl;

import java.util.List;

/**
 * Una página del carrusel de sugerencias por cada sugerencia: su imagen, y al tocarla la envía a
 * sugerenciaInterface.
 */
public class SugerenciaAdapter extends PagerAdapter {

    private Context context;
    private List<SugerenciaJson> items;
    /**
     * Receives every tap on every page; it must be non-null, since each page's listener calls it
     * unconditionally.
     */
    private SugerenciaInterface sugerenciaInterface;

    public SugerenciaAdapter(Context context, List<SugerenciaJson> items, SugerenciaInterface sugerenciaInterface) {
        this.context = context;
        this.items = items;
        this.sugerenciaInterface = sugerenciaInterface;
    }

    @Override
    public int getCount() {
        // Follows the current size of the shared list.
        return items.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Holds because instantiateItem returns the ImageView itself as the key.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        final SugerenciaJson sugerenciaJson = items.get(position);
        ImageView iv_sugerencia = new ImageView(context);
        // Fills the page and crops the overflow, unlike the help carousel, which keeps image
        // bounds.
        iv_sugerencia.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // RESOURCE caches the transformed result; the square placeholder shows while loading or if
        // nothing arrives.
        Glide.with(context)
                .load(BaseUrl.URL_ARCHIVOS + sugerenciaJson.getImagen())
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(R.drawable.medicinets_cuadrado)
                .into(iv_sugerencia);
        // Captures this page's item, so a tap reports the suggestion shown on that page and not
        // the current position.
        iv_sugerencia.setOnClickListener(v -> sugerenciaInterface.enviarDatoSugerencia(sugerenciaJson));
        // The pager requires the page to be attached here before it is returned.
        container.addView(iv_sugerencia);
        return iv_sugerencia;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removes the view added for this page in instantiateItem.
        container.removeView((View) object);
    }
}
