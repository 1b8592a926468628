// Stands in for com.google.android.gms.maps.GoogleMap of Google Maps (Play services, not reachable here).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * A map that draws nothing but keeps what is put on it: markers, polylines and the camera, whose
 * zoom stays within the preferred minimum and maximum. The camera starts at 0,0, zoom 2.
 * getMarkers() and getPolylines() are not in the Maps API: they let a test see what the map shows.
 */
public final class GoogleMap {

    private final List<Marker> mMarkers = new ArrayList<>();
    private final List<Polyline> mPolylines = new ArrayList<>();
    private CameraPosition mCamera = new CameraPosition(new LatLng(0, 0), 2.0f, 0, 0);
    private float mMinZoom = 2.0f;
    private float mMaxZoom = 21.0f;

    GoogleMap() {
    }

    public Marker addMarker(MarkerOptions options) {
        return new Marker(options, mMarkers);
    }

    public Polyline addPolyline(PolylineOptions options) {
        return new Polyline(options, mPolylines);
    }

    /** Removes every marker and polyline. */
    public void clear() {
        mMarkers.clear();
        mPolylines.clear();
    }

    public void moveCamera(CameraUpdate update) {
        LatLng target = update.mTarget != null ? update.mTarget : mCamera.target;
        float zoom = Float.isNaN(update.mZoom) ? mCamera.zoom : update.mZoom;
        mCamera = new CameraPosition(target, clampZoom(zoom), mCamera.tilt, mCamera.bearing);
    }

    /** The animation ends at once at the new position. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public CameraPosition getCameraPosition() {
        return mCamera;
    }

    public void setMinZoomPreference(float minZoom) {
        mMinZoom = minZoom;
        if (mMaxZoom < mMinZoom) mMaxZoom = mMinZoom;
        mCamera = new CameraPosition(mCamera.target, clampZoom(mCamera.zoom), mCamera.tilt, mCamera.bearing);
    }

    public void setMaxZoomPreference(float maxZoom) {
        mMaxZoom = maxZoom;
        if (mMinZoom > mMaxZoom) mMinZoom = mMaxZoom;
        mCamera = new CameraPosition(mCamera.target, clampZoom(mCamera.zoom), mCamera.tilt, mCamera.bearing);
    }

    public List<Marker> getMarkers() {
        return new ArrayList<>(mMarkers);
    }

    public List<Polyline> getPolylines() {
        return new ArrayList<>(mPolylines);
    }

    private float clampZoom(float zoom) {
        return Math.max(mMinZoom, Math.min(mMaxZoom, zoom));
    }
}
