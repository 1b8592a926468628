// Stands in for com.google.android.gms.maps.CameraUpdate of Google Maps (Play services).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

/**
 * A change of the camera: a new target and/or a new zoom level (NaN keeps the current zoom).
 */
public final class CameraUpdate {

    final LatLng mTarget;
    final float mZoom;

    CameraUpdate(LatLng target, float zoom) {
        mTarget = target;
        mZoom = zoom;
    }
}
