// Stand-in for Huawei HMS Map Kit: the map's UI switches, accepted and ignored (the stand-in map has no UI).
package com.huawei.hms.maps;

public class UiSettings {

    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setCompassEnabled(boolean enabled) {
    }

    public void setScrollGesturesEnabled(boolean enabled) {
    }

    public void setRotateGesturesEnabled(boolean enabled) {
    }
}
