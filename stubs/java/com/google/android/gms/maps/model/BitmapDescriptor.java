// Stands in for com.google.android.gms.maps.model.BitmapDescriptor of Google Maps (Play services).
package com.google.android.gms.maps.model;

/**
 * The image of a marker: here the drawable resource it was made from.
 */
public final class BitmapDescriptor {

    final int mResourceId;

    BitmapDescriptor(int resourceId) {
        mResourceId = resourceId;
    }
}
