// Stands in for com.google.android.gms.location.FusedLocationProviderClient of Play services location (Play services are not reachable here).
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Hands on to the platform LocationManager: the last known location comes from the GPS provider
 * (else the network provider), and updates are registered with the GPS provider. The caller
 * holds the location permission, as with Play services.
 */
public class FusedLocationProviderClient {

    /** Listeners registered with LocationManager, by the callback they feed (all clients share it). */
    private static final Map<LocationCallback, LocationListener> sListeners = new HashMap<>();

    private final LocationManager mLocationManager;

    FusedLocationProviderClient(Context context) {
        mLocationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    @SuppressWarnings("MissingPermission")
    public Task<Location> getLastLocation() {
        TaskCompletionSource<Location> source = new TaskCompletionSource<>();
        Location location = mLocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (location == null) {
            location = mLocationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        source.setResult(location);
        return source.getTask();
    }

    /**
     * Registers the callback for GPS updates at the request's interval and smallest displacement,
     * delivered on the given looper. Registering the same callback again replaces the request.
     */
    @SuppressWarnings("MissingPermission")
    public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        removeListener(callback);
        LocationListener listener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                callback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        synchronized (sListeners) {
            sListeners.put(callback, listener);
        }
        mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, request.getInterval(),
                request.getSmallestDisplacement(), listener, looper);
        return done();
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        removeListener(callback);
        return done();
    }

    private void removeListener(LocationCallback callback) {
        LocationListener listener;
        synchronized (sListeners) {
            listener = sListeners.remove(callback);
        }
        if (listener != null) {
            mLocationManager.removeUpdates(listener);
        }
    }

    private static Task<Void> done() {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        source.setResult(null);
        return source.getTask();
    }
}
