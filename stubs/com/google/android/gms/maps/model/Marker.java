// Stand-in for Google Maps (com.google.android.gms:play-services-maps), see
// com.google.android.gms.maps.GoogleMap: a marker, shown on the plain map surface as a small
// image whose content description is the marker's title.
package com.google.android.gms.maps.model;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.maps.GoogleMap;

public final class Marker {
    private final GoogleMap map;
    private final ImageView view;
    private LatLng position;
    private final String title;
    private Object tag;

    /** Made by GoogleMap.addMarker. */
    public Marker(GoogleMap map, Context context, MarkerOptions options) {
        this.map = map;
        this.position = options.getPosition();
        this.title = options.getTitle();
        this.view = new ImageView(context);
        view.setImageResource(android.R.drawable.ic_dialog_map);
        view.setContentDescription(title);
    }

    /** The marker's view on the map surface. */
    public View getView() {
        return view;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        placeOnMap();
    }

    public String getTitle() {
        return title;
    }

    public void setIcon(BitmapDescriptor icon) {
        if (icon.resourceId != 0) {
            view.setImageResource(icon.resourceId);
        }
    }

    public void setZIndex(float zIndex) {
        view.setZ(zIndex);
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }

    public void remove() {
        map.removeMarker(this);
    }

    private void placeOnMap() {
        map.place(this);
    }
}
