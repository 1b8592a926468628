// Stands in for com.google.android.gms.maps.model.Polyline of Google Maps (Play services).
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A line drawn on a map through its points. Removing it takes it off the map that holds it.
 */
public final class Polyline {

    private final List<Polyline> mHolder;
    private final List<LatLng> mPoints;

    /** Made by GoogleMap.addPolyline, which passes the list of polylines of its map. */
    public Polyline(PolylineOptions options, List<Polyline> holder) {
        mHolder = holder;
        mPoints = new ArrayList<>(options.getPoints());
        holder.add(this);
    }

    public List<LatLng> getPoints() {
        return new ArrayList<>(mPoints);
    }

    public void remove() {
        mHolder.remove(this);
    }
}
