// Stand-in for Google Maps (com.google.android.gms:play-services-maps), see
// com.google.android.gms.maps.GoogleMap: marker images from drawables.
package com.google.android.gms.maps.model;

public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
