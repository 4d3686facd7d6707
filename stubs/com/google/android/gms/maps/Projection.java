// Stand-in for Google Maps (com.google.android.gms:play-services-maps), see GoogleMap: what the
// camera of the plain map surface shows.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

public final class Projection {
    private final LatLng target;
    private final double degreesPerPixel;
    private final int width;
    private final int height;

    Projection(LatLng target, double degreesPerPixel, int width, int height) {
        this.target = target;
        this.degreesPerPixel = degreesPerPixel;
        this.width = width;
        this.height = height;
    }

    /** The area around the camera target that the surface shows. */
    public VisibleRegion getVisibleRegion() {
        double halfLat = height / 2.0 * degreesPerPixel;
        double halfLng = width / 2.0 * degreesPerPixel;
        return new VisibleRegion(new LatLngBounds(
                new LatLng(target.latitude - halfLat, target.longitude - halfLng),
                new LatLng(target.latitude + halfLat, target.longitude + halfLng)));
    }
}
