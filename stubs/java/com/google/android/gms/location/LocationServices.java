// Stands in for com.google.android.gms.location.LocationServices of Play services location.
package com.google.android.gms.location;

import android.app.Activity;
import android.content.Context;

/**
 * Entry point to the fused location client.
 */
public final class LocationServices {

    private LocationServices() {
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) {
        return new FusedLocationProviderClient(activity);
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }
}
