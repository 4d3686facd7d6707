/*
 * Property delegate for ListLocationUpdatesService's location: every assignment runs afterChange,
 * which hands the new value to the service's broadcastLocation, where null values are skipped.
 */
package ru.cynetro.foodle.background;

import android.location.Location;

import kotlin.properties.ObservableProperty;
import kotlin.reflect.KProperty;

/**
 * DelegateProperty used for observing location
 */
public final class LocationObserver extends ObservableProperty {

    @Override
    protected void afterChange(KProperty property, Object oldValue, Object newValue) {
        Location newLocation = (Location)newValue;
        oldValue = (Location)oldValue;

        ListLocationUpdatesService.accessBroadcastLocation(service, newLocation);
    }

    public LocationObserver(Object initial, Object initialValue, ListLocationUpdatesService service) {
        // The starting value given to ObservableProperty; the service passes null, so nothing is
        // broadcast until a location is set.
        super(initialValue);
        this.initial = initial;
        this.service = service;
    }

    final Object initial;
    final ListLocationUpdatesService service;
}
