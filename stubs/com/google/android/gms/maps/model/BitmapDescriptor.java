// Stand-in for Google Maps (com.google.android.gms:play-services-maps), see
// com.google.android.gms.maps.GoogleMap: a marker image, made by BitmapDescriptorFactory.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
