/*
 * Bound and started Android service that streams device locations from the fused location provider
 * to receivers inside the app. A client binds, gets the service from LocalBinder.getService and
 * calls requestLocationUpdates, which starts the service so it outlives the binding and registers
 * locationCallback with a lazily built 10-second request. removeLocationUpdates unregisters the
 * callback and stops the service. Each fix, and the last-known location fetched in onCreate, is
 * stored through the LocationUpdatesObserver delegate, whose afterChange broadcasts it under the
 * action and extra that the companion exposes.
 */
package ru.cynetro.foodle.background;

import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.os.Binder;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.Delegates;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

/**
 * Service for requesting location updates.
 */
public final class LocationUpdatesService extends Service {
    private static final String packageName = "ru.cynetro.foodle.background";
    private static final String tag = LocationUpdatesService.class.getSimpleName();

    private static final String broadcastAction =
            packageName + ".broadcast";
    /**
     * Receivers read the Location parcelable under this key, which they get from
     * companion.getLocationExtra; both strings equal those of ListLocationUpdatesService.
     */
    private static final String locationExtra =
            packageName + ".location";

    public final class LocalBinder extends Binder {
        /**
         * Lets a bound client in the same process call requestLocationUpdates and
         * removeLocationUpdates directly.
         */
        public final LocationUpdatesService getService() {
            return LocationUpdatesService.this;
        }
    }

    private final LocalBinder binder = new LocalBinder();

    private static final long updateInterval = 10_000;
    private static final long fastestInterval = updateInterval / 2;

    private final Lazy locationRequest$delegate = LazyKt.lazy(LocationUpdatesRequestFactory.INSTANCE);

    private final Lazy fusedLocationClient$delegate;

    private Handler handler;

    static final KProperty[] locationPropertyRefs = new KProperty[]{Reflection.mutableProperty1(new MutablePropertyReference1Impl(LocationUpdatesService.class, "location", "getLocation()Landroid/location/Location;", 0))};

    private final ReadWriteProperty locationDelegate;
    private final LocationCallback locationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult result) {
            super.onLocationResult(result);
            LocationUpdatesService service = LocationUpdatesService.this;
            // Only the newest fix of a batch is stored and broadcast; other locations in the
            // result are not used.
            LocationUpdatesService.accessSetLocation(service, result.getLastLocation());
        }
    };
    public static final LocationUpdatesService.Companion companion = new LocationUpdatesService.Companion(null);

    private final void requestLastLocation() {
        try {
            getFusedLocationClient().getLastLocation().addOnCompleteListener(new OnCompleteListener<Location>() {
                @Override
                public final void onComplete(Task<Location> task) {
                    boolean hasLocation;
                    // getLastLocation can succeed with a null result when no fix is cached, hence
                    // both checks.
                    if (task.isSuccessful() && task.getResult() != null) {
                        hasLocation = true;
                    } else {
                        hasLocation = false;
                    }

                    if (hasLocation) {
                        LocationUpdatesService.accessSetLocation((LocationUpdatesService.this), task.getResult());
                    } else {
                        timber.log.Timber.w("Failed to get location.");
                    }

                }
            });
        } catch (SecurityException e) {
            // Raised when location permission is missing; the service then just lacks an initial
            // location.
            timber.log.Timber.e("Lost location permission. " + e);
        }

    }

    private final FusedLocationProviderClient getFusedLocationClient() {
        Lazy lazy = this.fusedLocationClient$delegate;
        return (FusedLocationProviderClient) lazy.getValue();
    }

    private final void broadcastLocation(Location location) {
        if (location != null) {
            timber.log.Timber.i("New location: " + location);
            Intent intent = new Intent(broadcastAction);
            intent.putExtra(LocationUpdatesService.locationExtra, location);
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this.getApplicationContext()).sendBroadcast(intent);
        }

    }

    @Override
    public LocalBinder onBind(Intent intent) {
        return this.binder;
    }

    public final void removeLocationUpdates() {
        timber.log.Timber.i("Removing location updates");

        try {
            // stopSelf sits inside the try, so if removal throws SecurityException the service
            // keeps running as a started service.
            getFusedLocationClient().removeLocationUpdates(locationCallback);
            stopSelf();
        } catch (SecurityException e) {
            timber.log.Timber.e("Lost location permission. Could not remove updates. " + e);
        }

    }

    public final void requestLocationUpdates() {
        timber.log.Timber.i("Requesting location updates");
        // Starting itself makes this a started service, so it keeps receiving updates after
        // clients unbind until removeLocationUpdates calls stopSelf.
        startService(new Intent(getApplicationContext(), LocationUpdatesService.class));

        try {
            // Callbacks are delivered on the calling thread's looper; each one reaches setLocation
            // and then a broadcast.
            getFusedLocationClient().requestLocationUpdates(this.getLocationRequest(), locationCallback, Looper.myLooper());
        } catch (SecurityException e) {
            // startService has already run, so permission loss leaves the service started but
            // without updates.
            timber.log.Timber.e("Lost location permission. Could not request updates. " + e);
        }

    }

    @Override
    public void onCreate() {
        // Seeds the broadcast stream with the cached fix, if any, before periodic updates are
        // requested.
        requestLastLocation();
        HandlerThread thread = new HandlerThread(tag);
        thread.start();
        this.handler = new Handler(thread.getLooper());
    }

    @Override
    public void onDestroy() {
        Handler handler = this.handler;
        handler.removeCallbacksAndMessages(null);
        // Clears pending messages and quits the HandlerThread's looper from onCreate; location
        // updates are removed only by removeLocationUpdates.
        handler.getLooper().quit();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        timber.log.Timber.i("Location service started");
        // 2 is Service.START_NOT_STICKY: after being killed the service is not restarted unless
        // start intents are pending.
        return 2;
    }

    private final void setLocation(Location location) {
        // ObservableProperty.setValue stores the value and then calls afterChange on every set,
        // even for an equal location.
        this.locationDelegate.setValue(this, LocationUpdatesService.locationPropertyRefs[0], location);
    }

    private final LocationRequest getLocationRequest() {
        Lazy lazy = this.locationRequest$delegate;
        // Built once by LocationUpdatesRequestFactory on first access; later calls reuse the same
        // request.
        return (LocationRequest) lazy.getValue();
    }

    // Static accessors used by the companion and the helper classes of this service.
    public static final void accessSetLocation(LocationUpdatesService $this, Location l) {
        $this.setLocation(l);
    }

    public static final void accessBroadcastLocation(LocationUpdatesService $this, Location l) {
        $this.broadcastLocation(l);
    }

    public static final long accessUpdateInterval() {
        return updateInterval;
    }

    public static final long accessFastestInterval() {
        return fastestInterval;
    }

    public static final String accessLocationExtra() {
        return locationExtra;
    }

    public static final String accessBroadcastAction() {
        return broadcastAction;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker $constructor_marker) {
            // Ignores the marker and delegates to the private constructor so the static companion
            // field can be created.
            this();
        }

        private Companion() {
        }

        public final String getBroadcastAction() {
            return LocationUpdatesService.accessBroadcastAction();
        }

        public final String getLocationExtra() {
            return LocationUpdatesService.accessLocationExtra();
        }

    }

    public LocationUpdatesService() {
        super();
        // Client creation waits until first use in onCreate, when the service has its context;
        // createClient passes the service itself.
        this.fusedLocationClient$delegate = LazyKt.lazy(new Function0() {
            @Override
            public Object invoke() {
                return this.createClient();
            }

            public final FusedLocationProviderClient createClient() {
                return LocationServices.getFusedLocationProviderClient(LocationUpdatesService.this);
            }
        });
        Delegates delegates = Delegates.INSTANCE;
        // A null start value means nothing is broadcast until the first fix is set.
        this.locationDelegate = new LocationUpdatesObserver(null, null, this);
    }
}
