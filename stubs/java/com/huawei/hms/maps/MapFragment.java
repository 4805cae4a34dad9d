// Stand-in for Huawei HMS Map Kit: a platform Fragment (no tiles) that hands its HuaweiMap to getMapAsync's callback on the main thread.
package com.huawei.hms.maps;

import android.app.Fragment;
import android.os.Handler;
import android.os.Looper;

public class MapFragment extends Fragment {

    private final HuaweiMap map = new HuaweiMap();

    public static MapFragment newInstance() {
        return new MapFragment();
    }

    public void getMapAsync(final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map));
    }

    /** Test hook: the map this fragment hands out. */
    public HuaweiMap getMap() {
        return map;
    }
}
