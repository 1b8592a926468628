// Stands in for com.google.android.gms.location.LocationCallback of Play services location.
package com.google.android.gms.location;

/**
 * Receives location updates.
 */
public class LocationCallback {

    public void onLocationResult(LocationResult result) {
    }
}
