// Stands in for com.google.android.gms.maps.model.Marker of Google Maps (Play services).
package com.google.android.gms.maps.model;

import java.util.List;

/**
 * A marker on a map. Removing it takes it off the map that holds it.
 */
public final class Marker {

    private final List<Marker> mHolder;
    private final LatLng mPosition;
    private final String mTitle;

    /** Made by GoogleMap.addMarker, which passes the list of markers of its map. */
    public Marker(MarkerOptions options, List<Marker> holder) {
        mHolder = holder;
        mPosition = options.getPosition();
        mTitle = options.getTitle();
        holder.add(this);
    }

    public LatLng getPosition() {
        return mPosition;
    }

    public String getTitle() {
        return mTitle;
    }

    public void remove() {
        mHolder.remove(this);
    }
}
