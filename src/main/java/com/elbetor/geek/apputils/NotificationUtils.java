/*
 * Posts local notifications whose tap opens HomeActivity. Both public entry points only build the
 * title, text and intent, then share notify. notify makes sure the high-importance channel exists,
 * derives an id from the clock, wraps the intent in a PendingIntent and posts the notification.
 */
package com.elbetor.geek.apputils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.elbetor.geek.ElbeTorApplication;
import com.elbetor.geek.R;
import com.elbetor.geek.baseui.FirebaseModel;
import com.elbetor.geek.feature.landingpage.HomeActivity;

/**
 * Local notifications: chat messages and job pushes. A tap opens HomeActivity; a job notification
 * hands it the push as the extras "NotificationModel" (FirebaseModel) and "NotificationType".
 */
public class NotificationUtils {

    /**
     * The channel is created again on each post. For an id that already exists this keeps the
     * user's settings for it.
     */
    private static final String CHANNEL_ID = "elbetor_geek";

    /** A chat message: its text (or location address) under the sender's name. */
    public static void sendNotification(Context context, String message, String title) {
        notify(context, title, message, new Intent(context, HomeActivity.class));
    }

    /** A job push, before it is dispatched by its type. */
    public static void handleNotification(String message, int notificationType, FirebaseModel model) {
        // No context is passed in, so this relies on the application's onCreate having run.
        Context context = ElbeTorApplication.getApp();
        Intent intent = new Intent(context, HomeActivity.class);
        intent.putExtra("NotificationModel", model);
        intent.putExtra("NotificationType", notificationType);
        notify(context, context.getString(R.string.app_name), message, intent);
    }

    private static void notify(Context context, String title, String message, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.notification_channel_name), NotificationManager.IMPORTANCE_HIGH));
        }
        // The low 28 bits of the clock give a non-negative id below 268435456 that repeats about
        // every 74.6 hours. Notifications posted within the same millisecond share an id, and the
        // later one replaces the earlier.
        int id = (int) (System.currentTimeMillis() & 0xfffffff);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The id is also the request code, so each notification keeps its own extras. With
        // FLAG_UPDATE_CURRENT, a shared code would overwrite an earlier notification's extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        manager.notify(id, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(message)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setContentIntent(pendingIntent)
                .build());
    }
}
