// Stand-in for Google Maps (com.google.android.gms:play-services-maps), whose map is drawn by
// Play services and never becomes ready under Robolectric: the callback of getMapAsync.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
