// Stand-in for Google Maps (com.google.android.gms:play-services-maps), see
// com.google.android.gms.maps.GoogleMap: what a new marker starts with.
package com.google.android.gms.maps.model;

public final class MarkerOptions {
    private LatLng position = new LatLng(0.0, 0.0);
    private String title;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }
}
