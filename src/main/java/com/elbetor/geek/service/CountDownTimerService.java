/*
 * Runs an eight-minute countdown in a started service and reports its progress as global
 * broadcasts with action "count_down_timer_update". The timer starts in onCreate, so it begins
 * when the service is created, whatever action the start intent carries. On Android O and later,
 * the start action moves the service into the foreground with a notification that opens
 * HomeActivity. The stop action, or a stop extra on older versions, cancels the timer and stops
 * the service. When the countdown ends, it broadcasts a finish flag and stops itself.
 */
package com.elbetor.geek.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.elbetor.geek.R;
import com.elbetor.geek.apputils.AppConstants;
import com.elbetor.geek.feature.landingpage.HomeActivity;

public class CountDownTimerService extends Service implements AppConstants {
    public static final String CHANNEL_ID = "countdownChannel";
    private CountDownTimer mCountDownTimer;

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not offered; clients start the service and listen for its broadcasts.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Eight-minute countdown, broadcasting the remaining time every second
        mCountDownTimer = new CountDownTimer(480000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                Intent broadcastIntent = new Intent();
                broadcastIntent.setAction("count_down_timer_update");
                // Each tick carries the remaining milliseconds, falling from about 480000 toward 0
                // in steps of roughly one second.
                broadcastIntent.putExtra("countDownTimerTick", millisUntilFinished);
                sendBroadcast(broadcastIntent);
            }

            @Override
            public void onFinish() {
                Intent broadcastIntent = new Intent();
                broadcastIntent.setAction("count_down_timer_update");
                // The finish broadcast reuses the tick action with a different extra, so a
                // receiver tells them apart by which key is present.
                broadcastIntent.putExtra("countDownTimerFinish",true);
                sendBroadcast(broadcastIntent);
                CountDownTimerService.this.stopSelf();
            }
        }.start();
    }

    /**
     * Posts a notification with id 2 on CHANNEL_ID so the service can run in the foreground;
     * tapping it opens HomeActivity.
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

    /**
     * Notification channels exist only from Android O; creating a channel again with the same id
     * does not add a second one.
     */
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
                // Below Android O the action is not read. Only a STOP_FOREGROUND_SERVICE extra
                // equal to the stop action stops the service, and the service never enters the
                // foreground.
                if (intent.getStringExtra("STOP_FOREGROUND_SERVICE") != null && intent.getStringExtra("STOP_FOREGROUND_SERVICE").equals("ACTION_STOP_FOREGROUND_SERVICE")) {
                    stopCountDownTimer();
                    stopForegroundService();
                }
            }
        }
        // START_STICKY has the system recreate the service after the process is killed. That goes
        // through onCreate again, starting a fresh eight-minute countdown, and delivers a null
        // intent, which the check above skips.
        return START_STICKY;
    }

    /**
     * Stops the service and removes its foreground notification.
     */
    private void stopForegroundService() {
        stopSelf();
        stopForeground(true);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // However the service is stopped, the countdown stops with it.
        stopCountDownTimer();
    }

    /**
     * Cancels at most once and clears the reference, so repeated calls, such as the stop action
     * followed by onDestroy, do nothing further.
     */
    public void stopCountDownTimer(){
        if (null != mCountDownTimer){
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }
}
