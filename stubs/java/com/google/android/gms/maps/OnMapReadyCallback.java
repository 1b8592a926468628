// Stands in for com.google.android.gms.maps.OnMapReadyCallback of Google Maps (Play services).
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
