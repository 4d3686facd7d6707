/*
 * Kotlin lazy initializer that builds the LocationRequest for ListLocationUpdatesService: updates
 * every 10,000 ms, at most every 5,000 ms, at high accuracy.
 */
package ru.cynetro.foodle.background;

import com.google.android.gms.location.LocationRequest;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class LocationRequestFactory extends Lambda<LocationRequest> implements Function0<LocationRequest> {

    @Override
    public final LocationRequest invoke() {
        LocationRequest request = new LocationRequest();
        request.setInterval(ListLocationUpdatesService.accessUpdateInterval());
        request.setFastestInterval(ListLocationUpdatesService.accessFastestInterval());
        request.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        return request;
    }

    LocationRequestFactory() {
        // Arity 0 matches Function0; the single INSTANCE is what the service passes to
        // LazyKt.lazy.
        super(0);
    }

    public static final LocationRequestFactory INSTANCE = new LocationRequestFactory();
}
