package ru.cynetro.foodle.ui.map

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions

/** Adds a plain marker at latLng. */
fun GoogleMap.addMarker2(latLng: LatLng): Marker = addMarker(MarkerOptions().position(latLng))

/** Moves the camera to latLng at zoom with the map's animation. */
fun GoogleMap.moveCameraSlow(latLng: LatLng, zoom: Float) =
    animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom))

/** Shows the drawable resId as the marker's image. */
fun Marker.setMarkerIcon(resId: Int) = setIcon(BitmapDescriptorFactory.fromResource(resId))
