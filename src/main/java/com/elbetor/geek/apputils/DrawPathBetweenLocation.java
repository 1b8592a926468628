package com.elbetor.geek.apputils;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;

/**
 * Draws the path between two points on the map as a straight line, at construction.
 */
public class DrawPathBetweenLocation {

    public DrawPathBetweenLocation(LatLng start, LatLng end, GoogleMap map) {
        map.addPolyline(new PolylineOptions().add(start, end));
    }
}
