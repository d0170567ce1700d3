// Stand-in for Play services' FusedLocationProviderClient (play-services-location), which needs the Play services
// app of a device: the last known and the updated positions come from Android's LocationManager (GPS and network
// providers).
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class FusedLocationProviderClient {

    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};

    /** Where a request's locations go. */
    interface Sink {
        void accept(Location location);
    }

    private final Context context;
    private final Map<LocationCallback, android.location.LocationListener> listeners = new HashMap<>();

    FusedLocationProviderClient(Context context) {
        this.context = context;
    }

    public Task<Location> getLastLocation() {
        // Completes at once with the newer of the two providers' cached fixes, whereas Play
        // services resolves this task later.
        return Tasks.forResult(lastKnown(context));
    }

    public Task<Void> requestLocationUpdates(LocationRequest request, final LocationCallback callback, Looper looper) {
        listeners.put(callback, listen(context, request, looper, new Sink() {
            @Override
            public void accept(Location location) {
                callback.onLocationResult(new LocationResult(Collections.singletonList(location)));
            }
        }));
        return Tasks.forResult(null);
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        android.location.LocationListener listener = listeners.remove(callback);
        if (listener != null) manager(context).removeUpdates(listener);
        return Tasks.forResult(null);
    }

    static LocationManager manager(Context context) {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    static boolean anyProviderEnabled(Context context) {
        for (String provider : PROVIDERS) if (manager(context).isProviderEnabled(provider)) return true;
        return false;
    }

    /** The newest last known position of the providers, or null. */
    static Location lastKnown(Context context) {
        Location newest = null;
        for (String provider : PROVIDERS) {
            Location location = manager(context).getLastKnownLocation(provider);
            if (location != null && (newest == null || location.getTime() > newest.getTime())) newest = location;
        }
        return newest;
    }

    /** Listens on every enabled provider until the request's number of updates has arrived. */
    static android.location.LocationListener listen(Context context, final LocationRequest request, Looper looper, final Sink sink) {
        final LocationManager manager = manager(context);
        android.location.LocationListener listener = new android.location.LocationListener() {
            int left = request.numUpdates;

            @Override
            public void onLocationChanged(Location location) {
                if (--left <= 0) manager.removeUpdates(this);
                sink.accept(location);
            }
        };
        for (String provider : PROVIDERS) {
            if (manager.isProviderEnabled(provider)) {
                // Only the interval reaches LocationManager, so priority and fastestInterval are
                // ignored, unlike Play services; a null looper here means the main looper rather
                // than the calling thread's.
                manager.requestLocationUpdates(provider, request.interval, 0, listener, looper == null ? Looper.getMainLooper() : looper);
            }
        }
        return listener;
    }
}
