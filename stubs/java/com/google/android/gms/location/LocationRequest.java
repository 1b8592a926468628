// Stands in for com.google.android.gms.location.LocationRequest of Play services location.
package com.google.android.gms.location;

/**
 * How often and how finely location updates are wanted. Handing on to LocationManager uses the
 * interval and the smallest displacement; the fastest interval and the priority are recorded.
 */
public final class LocationRequest {

    public static final int PRIORITY_HIGH_ACCURACY = 100;

    private long mInterval = 3600000L;
    private long mFastestInterval = 600000L;
    private int mPriority = 102;
    private float mSmallestDisplacement;

    public static LocationRequest create() {
        return new LocationRequest();
    }

    public LocationRequest setInterval(long millis) {
        mInterval = millis;
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        mFastestInterval = millis;
        return this;
    }

    public LocationRequest setPriority(int priority) {
        mPriority = priority;
        return this;
    }

    public LocationRequest setSmallestDisplacement(float meters) {
        mSmallestDisplacement = meters;
        return this;
    }

    public long getInterval() {
        return mInterval;
    }

    public float getSmallestDisplacement() {
        return mSmallestDisplacement;
    }
}
