/*
 * A started, unbound foreground service that asks the fused location provider for high-accuracy
 * fixes about once a minute and passes each fix to UpdateLocationRepository. onCreate injects the
 * repository through the app's Dagger component and gets the location client. Each onStartCommand
 * raises the notification and requests updates with the one shared callback. onDestroy removes
 * that callback. The static coordinates let other code read the latest fix.
 */
package com.elbetor.geek.feature.updatelocation;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.IBinder;
import android.os.Looper;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;

import com.elbetor.geek.ElbeTorApplication;
import com.elbetor.geek.R;
import com.elbetor.geek.feature.landingpage.HomeActivity;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;

import javax.inject.Inject;

/**
 * Runs in the foreground while the geek is available or scheduled, and sends every location fix
 * to the backend. The last fix is kept in latitude and longitude for the screens that send the
 * geek's position (0 before the first fix).
 */
public class UpdateLocationService extends Service {

    private static final String CHANNEL_ID = "locationChannel";

    /**
     * These are static, so they keep the last fix after the service stops and are shared across
     * the process.
     */
    public static double latitude;
    public static double longitude;

    @Inject
    UpdateLocationRepository mRepository;

    private FusedLocationProviderClient mFusedLocationClient;

    /**
     * A single callback object is kept, so that removeLocationUpdates in onDestroy can cancel
     * exactly the request made here.
     */
    private final LocationCallback mLocationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            // A null result is ignored.
            if (locationResult == null) {
                return;
            }
            // Each fix in a batch is sent on its own, in list order, so the statics end on the
            // list's last element. A batch of three fixes makes three update calls into the same
            // LiveData.
            for (Location location : locationResult.getLocations()) {
                latitude = location.getLatitude();
                longitude = location.getLongitude();
                mRepository.updateLocation(latitude, longitude);
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // The callback uses mRepository, so injection has to happen here, before onStartCommand
        // requests updates.
        ElbeTorApplication.getApp().getDaggerAppComponent().provideIn(this);
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Started with startForegroundService from Android 8.0 on, so it must go foreground.
        runAsForeground();
        // onStartCommand runs on every start. Requesting again with the same callback replaces the
        // earlier request instead of adding a second one.
        requestLocationUpdates();
        // START_STICKY has the system recreate the service after the process is killed, and
        // onStartCommand then runs again, possibly with a null intent. The intent is never read
        // here.
        return START_STICKY;
    }

    /**
     * A fix at most once a minute. Without the location permission nothing is requested.
     */
    private void requestLocationUpdates() {
        // Either fine or coarse permission is enough. Only when both are missing does this return,
        // and then no fix is sent until the service is started again with permission.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationRequest locationRequest = LocationRequest.create();
        // 60000 ms is both the wanted and the fastest interval, so fixes arrive no more than once
        // a minute.
        locationRequest.setInterval(60000L);
        locationRequest.setFastestInterval(60000L);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        // Callbacks run on the main looper, so mRepository is always called from the main thread.
        mFusedLocationClient.requestLocationUpdates(locationRequest, mLocationCallback, Looper.getMainLooper());
    }

    private void runAsForeground() {
        // Notification channels exist only from API 26 on. Creating a channel whose id already
        // exists does not add a second one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, getString(R.string.chat_location_channel),
                    NotificationManager.IMPORTANCE_LOW);
            getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, new Intent(this, HomeActivity.class), 0);
        Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.chat_location_shared))
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentIntent(pendingIntent)
                .build();
        // Id 3 is reused on every start, so the same notification is updated rather than a new one
        // added.
        startForeground(3, notification);
    }

    @Override
    public void onDestroy() {
        // Removing the callback stops fixes from reaching the repository after the service ends.
        // Passing true to stopForeground also removes the notification.
        mFusedLocationClient.removeLocationUpdates(mLocationCallback);
        stopForeground(true);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service can only be started.
        return null;
    }
}
