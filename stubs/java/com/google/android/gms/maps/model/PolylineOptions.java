// Stands in for com.google.android.gms.maps.model.PolylineOptions of Google Maps (Play services).
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * What a polyline is made of: its points in order.
 */
public final class PolylineOptions {

    private final List<LatLng> mPoints = new ArrayList<>();

    public PolylineOptions add(LatLng... points) {
        Collections.addAll(mPoints, points);
        return this;
    }

    public List<LatLng> getPoints() {
        return mPoints;
    }
}
