/*
 * Callback asking the implementer to fill an ImageView for a given position.
 */
package com.renrarel.medicinets.interfaces;

import android.widget.ImageView;

public interface ImageListener {
    void setImageForPosition(int position, ImageView imageView);
}
