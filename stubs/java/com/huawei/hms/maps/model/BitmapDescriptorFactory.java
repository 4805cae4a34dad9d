// Stand-in for Huawei HMS Map Kit: makes marker icons from bitmaps.
package com.huawei.hms.maps.model;

import android.graphics.Bitmap;

public class BitmapDescriptorFactory {

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return new BitmapDescriptor(bitmap);
    }
}
