// Stand-in for Huawei HMS Map Kit: what a marker is made from (position, icon, title, snippet).
package com.huawei.hms.maps.model;

public class MarkerOptions {

    LatLng position;
    BitmapDescriptor icon;
    String title, snippet;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions snippet(String snippet) {
        this.snippet = snippet;
        return this;
    }
}
