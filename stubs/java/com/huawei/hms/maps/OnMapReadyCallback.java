// Stand-in for Huawei HMS Map Kit: the callback MapFragment.getMapAsync hands the map to.
package com.huawei.hms.maps;

public interface OnMapReadyCallback {
    void onMapReady(HuaweiMap huaweiMap);
}
