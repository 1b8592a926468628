/*
 * Keeps a simple stopwatch inside a service that clients bind to. startTimer records a start time,
 * stopTimer records an end time, and elapsedTime reports whole seconds between them. A client
 * binds, gets the instance through RunServiceBinder and calls these methods directly. foreground
 * and background move the service into and out of the foreground. Started intents take the same
 * start and stop actions as CountDownTimerService, and the stop action ends the service.
 */
package com.elbetor.geek.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.elbetor.geek.R;
import com.elbetor.geek.apputils.AppConstants;
import com.elbetor.geek.feature.landingpage.HomeActivity;

public class StartTimerService extends Service implements AppConstants {
    public static final String CHANNEL_ID = "timerChannel";
    private final IBinder serviceBinder = new RunServiceBinder();
    private CountDownTimer mCountDownTimer;
    public static final String TAG = "StartTimerService";

    private long startTime;

    private long endTime;

    private boolean isTimerRunning;

    @Override
    public void onCreate() {
        super.onCreate();
        // The timing state is reset on creation, so a recreated service keeps no earlier timing.
        this.startTime = 0;
        this.endTime = 0;
        this.isTimerRunning = false;
    }

    /**
     * Uses notification id 2 on channel "timerChannel"; CountDownTimerService also uses id 2, on
     * its own channel.
     */
    private void runAsForeground(){
        createNotificationChannel();
        Intent notificationIntent = new Intent(this, HomeActivity.class);
        PendingIntent pendingIntent=PendingIntent.getActivity(this, 0,
                notificationIntent, 0);

        Notification notification=new NotificationCompat.Builder(this, CHANNEL_ID)
                .setContentTitle(getString(R.string.app_name))
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentIntent(pendingIntent)
                .build();

        startForeground(2, notification);
    }

    private void createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel serviceChannel = new NotificationChannel(
                    CHANNEL_ID,
                    "Foreground Channel",
                    NotificationManager.IMPORTANCE_DEFAULT
            );
            NotificationManager manager = getSystemService(NotificationManager.class);
            manager.createNotificationChannel(serviceChannel);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if(intent != null) {
            String action = intent.getAction();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                switch (action) {
                    case "ACTION_START_FOREGROUND_SERVICE":
                        runAsForeground();
                        break;

                    case "ACTION_STOP_FOREGROUND_SERVICE":
                        stopCountDownTimer();
                        stopForegroundService();
                        break;
                }
            }
            else {
                if (intent.getStringExtra("STOP_FOREGROUND_SERVICE") != null && intent.getStringExtra("STOP_FOREGROUND_SERVICE").equals("ACTION_STOP_FOREGROUND_SERVICE")) {
                    stopCountDownTimer();
                    stopForegroundService();
                }
            }
        }
        // After the process is killed, the sticky restart runs onCreate again, which zeroes the
        // timing fields.
        return START_STICKY;
    }

    private void stopForegroundService() {
        stopSelf();
        stopForeground(true);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void stopCountDownTimer(){
        if (null != mCountDownTimer){
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    public void startTimer() {
        // A second start while running is logged and ignored, so the first start time stays.
        if (!this.isTimerRunning) {
            this.startTime = System.currentTimeMillis();
            this.isTimerRunning = true;
            return;
        }

        Log.e(TAG, "startTimer request for an already running timer");
    }

    public void stopTimer() {
        // A stop records the end time. A later start sets a new start time but leaves the old end
        // time, which elapsedTime then ignores because it is earlier.
        if (this.isTimerRunning) {
            this.endTime = System.currentTimeMillis();
            this.isTimerRunning = false;
            return;
        }

        Log.e(TAG, "stopTimer request for a timer that isn't running");
    }

    public boolean isTimerRunning() {
        return this.isTimerRunning;
    }

    // Elapsed seconds; measured up to now while the timer has not been stopped
    public long elapsedTime() {
        // With start 10000 and end 25000 this returns 15. While running, or after a restart,
        // endTime is not greater than startTime, so the live branch is used. If startTimer has not
        // run, startTime is 0 and the result counts seconds since the epoch.
        if (this.endTime > this.startTime) {
            return (endTime - startTime) / 1000;
        }
        return  (System.currentTimeMillis() - this.startTime) / 1000;
    }


    @Override
    public IBinder onBind(Intent intent) {
        if(Log.isLoggable(TAG, Log.VERBOSE)) {
            Log.v(TAG, "Binding service");
        }
        return this.serviceBinder;
    }

    /**
     * Returned from onBind; getService hands the bound client this service instance for direct
     * calls.
     */
    public class RunServiceBinder extends Binder {
        public StartTimerService getService() {
            return StartTimerService.this;
        }
    }

    /**
     * Lets a bound client move the service into the foreground with the same notification the
     * start action uses.
     */
    public void foreground() {
        this.runAsForeground();
    }

    public void background() {
        // Passing false leaves the service's notification showing while the service leaves the
        // foreground.
        stopForeground(false);
    }
}
