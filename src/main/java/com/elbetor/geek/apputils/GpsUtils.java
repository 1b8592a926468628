package com.elbetor.geek.apputils;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

/**
 * Makes sure location (GPS) is on before the location is asked for.
 */
public class GpsUtils {

    public interface OnGpsListener {
        void gpsStatus(boolean isGPSEnable);
    }

    private final Context mContext;

    public GpsUtils(Context context) {
        this.mContext = context;
    }

    /**
     * Reports true at once when GPS is on. Otherwise the location settings open for the user to
     * turn it on, and nothing is reported.
     */
    public void turnGPSOn(OnGpsListener listener) {
        LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        if (manager != null && manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            if (listener != null) listener.gpsStatus(true);
        } else {
            mContext.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        }
    }
}
