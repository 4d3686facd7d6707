// Stand-in for Google Maps (com.google.android.gms:play-services-maps), whose map is drawn by
// Play services and never becomes ready under Robolectric. This map is a plain surface: it keeps
// a camera (target and zoom) and its markers, shows each marker as a small view placed by a flat
// projection around the camera target, and tells its listeners about camera moves, map taps and
// marker taps. Only the members the app calls are here.
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {

    public interface OnCameraMoveListener {
        void onCameraMove();
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final FrameLayout surface;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private LatLng target = new LatLng(0.0, 0.0);
    private float zoom = 2f;
    private MapStyleOptions mapStyle;
    private boolean myLocationEnabled;
    private OnCameraMoveListener cameraMoveListener;
    private OnCameraIdleListener cameraIdleListener;
    private OnMapClickListener mapClickListener;
    private OnMarkerClickListener markerClickListener;

    GoogleMap(FrameLayout surface) {
        this.surface = surface;
        surface.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mapClickListener != null) {
                    mapClickListener.onMapClick(target);
                }
            }
        });
        surface.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                placeMarkers();
            }
        });
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Projection getProjection() {
        return new Projection(target, degreesPerPixel(), surface.getWidth(), surface.getHeight());
    }

    public boolean setMapStyle(MapStyleOptions style) {
        mapStyle = style;
        return true;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void setOnCameraMoveListener(OnCameraMoveListener listener) {
        cameraMoveListener = listener;
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        cameraIdleListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public Marker addMarker(MarkerOptions options) {
        final Marker marker = new Marker(this, surface.getContext(), options);
        marker.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (markerClickListener != null) {
                    markerClickListener.onMarkerClick(marker);
                }
            }
        });
        markers.add(marker);
        surface.addView(marker.getView(), new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        place(marker);
        return marker;
    }

    /** Removes every marker. */
    public void clear() {
        for (Marker marker : new ArrayList<>(markers)) {
            marker.remove();
        }
    }

    public void moveCamera(CameraUpdate update) {
        target = update.target;
        zoom = update.zoom;
        placeMarkers();
        // As on a real map, the camera callbacks come after the call, on the main thread.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (cameraMoveListener != null) {
                    cameraMoveListener.onCameraMove();
                }
                if (cameraIdleListener != null) {
                    cameraIdleListener.onCameraIdle();
                }
            }
        });
    }

    /** The surface does not animate: the camera lands at once. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    /** For Marker.remove (the markers live in another package). */
    public void removeMarker(Marker marker) {
        markers.remove(marker);
        surface.removeView(marker.getView());
    }

    /** For Marker, when its position changes. */
    public void place(Marker marker) {
        View view = marker.getView();
        double perPixel = degreesPerPixel();
        LatLng position = marker.getPosition();
        float x = (float) ((position.longitude - target.longitude) / perPixel) + surface.getWidth() / 2f
                - view.getWidth() / 2f;
        float y = (float) ((target.latitude - position.latitude) / perPixel) + surface.getHeight() / 2f
                - view.getHeight();
        view.setTranslationX(x);
        view.setTranslationY(y);
    }

    private void placeMarkers() {
        for (Marker marker : markers) {
            place(marker);
        }
    }

    /** Web map scale: 256 dp show the whole world at zoom 0, and each zoom step halves it. */
    private double degreesPerPixel() {
        float density = surface.getResources().getDisplayMetrics().density;
        return 360.0 / (256.0 * Math.pow(2.0, zoom) * density);
    }
}
