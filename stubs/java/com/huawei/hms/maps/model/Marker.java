// Stand-in for Huawei HMS Map Kit: a marker on the map, keeping the options it was added with.
package com.huawei.hms.maps.model;

public class Marker {

    private final MarkerOptions options;
    private float zIndex;

    public Marker(MarkerOptions options) {
        this.options = options;
    }

    public String getTitle() {
        return options.title;
    }

    /** Test hook, with getPosition. */
    public String getSnippet() {
        return options.snippet;
    }

    public LatLng getPosition() {
        return options.position;
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
    }

    public float getZIndex() {
        return zIndex;
    }
}
