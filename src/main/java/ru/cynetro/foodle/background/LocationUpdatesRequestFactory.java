/*
 * Lazy initializer for LocationUpdatesService's LocationRequest, read by requestLocationUpdates:
 * interval 10,000 ms, fastest 5,000 ms, high-accuracy priority.
 */
package ru.cynetro.foodle.background;

import com.google.android.gms.location.LocationRequest;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class LocationUpdatesRequestFactory extends Lambda<LocationRequest> implements Function0<LocationRequest> {

    @Override
    public final LocationRequest invoke() {
        LocationRequest request = new LocationRequest();
        request.setInterval(LocationUpdatesService.accessUpdateInterval());
        request.setFastestInterval(LocationUpdatesService.accessFastestInterval());
        // The fastest interval caps how often callbacks arrive when other requests get fixes more
        // often than the 10,000 ms interval.
        request.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        return request;
    }

    LocationUpdatesRequestFactory() {
        super(0);
    }

    public static final LocationUpdatesRequestFactory INSTANCE = new LocationUpdatesRequestFactory();
}
