/*
 * Android service that fetches the device's last known location once from the fused location
 * provider when created, and broadcasts it inside the app. The completion listener stores the fix
 * through the location delegate, a LocationObserver, whose afterChange calls broadcastLocation, so
 * each assignment becomes a LocalBroadcastManager intent. The fused client is built lazily on
 * first use. onCreate also starts a HandlerThread, whose looper onDestroy quits.
 */
package ru.cynetro.foodle.background;

import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.os.Binder;
import android.os.Handler;
import android.os.HandlerThread;

import com.google.android.gms.location.FusedLocationProviderClient;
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

public final class ListLocationUpdatesService extends Service {
    private static final String packageName = "ru.cynetro.foodle.background";
    private static final String tag = ListLocationUpdatesService.class.getSimpleName();

    /**
     * Receivers must filter on this exact action, "ru.cynetro.foodle.background.broadcast".
     */
    private static final String broadcastAction =
            packageName + ".broadcast";
    /**
     * Key for the Location parcelable extra; LocationUpdatesService uses the same action and key,
     * so receivers cannot tell the two senders apart.
     */
    private static final String locationExtra =
            packageName + ".location";

    /**
     * Binder with no members: a bound client receives it but cannot reach the service through it.
     */
    public final class LocalBinder extends Binder {}

    private final LocalBinder binder = new LocalBinder();

    private static final long updateInterval = 10_000;
    /**
     * Half of the 10,000 ms update interval, so 5,000 ms.
     */
    private static final long fastestInterval = updateInterval / 2;

    private final Lazy locationRequest$delegate = LazyKt.lazy(LocationRequestFactory.INSTANCE);

    private final Lazy fusedLocationClient$delegate;

    private Handler handler;

    /**
     * Describes the location property; setLocation passes element 0 to the delegate, which hands
     * it to afterChange as the property argument.
     */
    static final KProperty[] locationPropertyRefs = new KProperty[] { Reflection.mutableProperty1(new MutablePropertyReference1Impl(ListLocationUpdatesService.class, "location", "getLocation()Landroid/location/Location;", 0)) };

    private final ReadWriteProperty locationDelegate;
    public static final ListLocationUpdatesService.Companion companion = new ListLocationUpdatesService.Companion(null);

    private final void requestLastLocation() {
        try {
            getFusedLocationClient().getLastLocation().addOnCompleteListener(new OnCompleteListener<Location>() {
                @Override
                public final void onComplete(Task<Location> task) {
                    boolean hasLocation;
                    // A successful last-location task can still carry null when no fix is cached,
                    // so both conditions gate the store.
                    if (task.isSuccessful() && task.getResult() != null) {
                        hasLocation = true;
                    } else {
                        hasLocation = false;
                    }

                    if (hasLocation) {
                        // Storing the fix runs LocationObserver.afterChange, which broadcasts it;
                        // without an executor, this listener runs on the main thread.
                        ListLocationUpdatesService.accessSetLocation((ListLocationUpdatesService.this), task.getResult());
                    } else {
                        timber.log.Timber.w("Failed to get location.");
                    }

                }
            });
        } catch (SecurityException e) {
            // getLastLocation throws SecurityException when location permission is missing; it is
            // logged and no location is set.
            timber.log.Timber.e("Lost location permission. " + e);
        }

    }

    private final FusedLocationProviderClient getFusedLocationClient() {
        Lazy lazy = this.fusedLocationClient$delegate;
        return (FusedLocationProviderClient) lazy.getValue();
    }

    private final void broadcastLocation(Location location) {
        // Null locations are dropped, so no intent ever carries a null extra.
        if (location != null) {
            timber.log.Timber.i("New location: " + location);
            Intent intent = new Intent(broadcastAction);
            intent.putExtra(locationExtra, location);
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this.getApplicationContext()).sendBroadcast(intent);
        }

    }

    @Override
    public LocalBinder onBind(Intent intent) {
        return this.binder;
    }

    @Override
    public void onCreate() {
        this.requestLastLocation();
        HandlerThread thread = new HandlerThread(ListLocationUpdatesService.tag);
        thread.start();
        this.handler = new Handler(thread.getLooper());
    }

    @Override
    public void onDestroy() {
        Handler handler = this.handler;
        // Pending messages are cleared before the looper quits, which ends the HandlerThread
        // started in onCreate.
        handler.removeCallbacksAndMessages(null);
        handler.getLooper().quit();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        timber.log.Timber.i("Location service started");
        // 2 is Service.START_NOT_STICKY: if the system kills the service, it is not recreated
        // unless start intents are pending.
        return 2;
    }

    private final void setLocation(Location location) {
        // Goes through the delegate so that ObservableProperty.setValue stores the value and then
        // calls afterChange on every set, even for an equal location.
        this.locationDelegate.setValue(this, ListLocationUpdatesService.locationPropertyRefs[0], location);
    }

    // Static accessors used by the companion and the helper classes of this service.
    public static final void accessSetLocation(ListLocationUpdatesService $this, Location l) {
        $this.setLocation(l);
    }

    public static final void accessBroadcastLocation(ListLocationUpdatesService $this, Location l) {
        $this.broadcastLocation(l);
    }

    public static final long accessUpdateInterval() {
        return updateInterval;
    }

    public static final long accessFastestInterval() {
        return fastestInterval;
    }

    public static final String accessBroadcastAction() {
        return broadcastAction;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        private Companion() {
        }

        public final String getBroadcastAction() {
            return ListLocationUpdatesService.accessBroadcastAction();
        }

    }

    public ListLocationUpdatesService() {
        super();
        // Client creation waits until first use in onCreate, when the service has its context;
        // createClient passes the service itself.
        this.fusedLocationClient$delegate = LazyKt.lazy(new Function0() {
            @Override
            public Object invoke() {
                return this.createClient();
            }

            public final FusedLocationProviderClient createClient() {
                return LocationServices.getFusedLocationProviderClient(ListLocationUpdatesService.this);
            }
        });
        Delegates delegates = Delegates.INSTANCE;
        // Starts at null, so nothing is broadcast until the first location is set.
        this.locationDelegate = new LocationObserver(null, null, this);
    }
}
