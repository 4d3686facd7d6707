// Stand-in for Google Maps (com.google.android.gms:play-services-maps), see
// com.google.android.gms.maps.GoogleMap: what the camera shows.
package com.google.android.gms.maps.model;

public final class VisibleRegion {
    public final LatLngBounds latLngBounds;

    public VisibleRegion(LatLngBounds latLngBounds) {
        this.latLngBounds = latLngBounds;
    }
}
