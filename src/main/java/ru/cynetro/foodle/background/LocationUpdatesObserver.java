/*
 * Property delegate for LocationUpdatesService's location; each assignment, from the last-location
 * lookup or from update callbacks, runs afterChange, which forwards the new value to
 * broadcastLocation.
 */
package ru.cynetro.foodle.background;

import android.location.Location;

import kotlin.properties.ObservableProperty;
import kotlin.reflect.KProperty;

/**
 * DelegateProperty used for observing location
 */
public final class LocationUpdatesObserver extends ObservableProperty {

    @Override
    protected void afterChange(KProperty property, Object oldValue, Object newValue) {
        Location newLocation = (Location)newValue;
        oldValue = (Location)oldValue;

        LocationUpdatesService.accessBroadcastLocation(service, newLocation);
    }

    public LocationUpdatesObserver(Object initial, Object initialValue, LocationUpdatesService _this) {
        // The service passes null as the starting value, so the first broadcast waits for the
        // first set.
        super(initialValue);
        this.initial = initial;
        service = _this;
    }

    final Object initial;
    final LocationUpdatesService service;
}
