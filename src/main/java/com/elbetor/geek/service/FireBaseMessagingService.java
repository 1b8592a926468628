/*
 * Receives Firebase Cloud Messaging data messages and turns them into app reactions. A message
 * with a "sendbird" entry is a chat push: the sender name and either the text or a location
 * address go to NotificationUtils.sendNotification. Any other message is a job notification. Its
 * fields are parsed into a FirebaseModel and passed to NotificationUtils.handleNotification. Then,
 * depending on the numeric NotificationType, the model is posted on EventBus, stored as job
 * status, or used to launch an activity while the app is in the background. A refreshed token is
 * saved in AppPreferences, sent through UpdateFcmTokenService when a user is logged in, and
 * registered with SendBird.
 */
package com.elbetor.geek.service;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.elbetor.geek.apputils.AppConstants;
import com.elbetor.geek.apputils.BaseUtils;
import com.elbetor.geek.apputils.NotificationUtils;
import com.elbetor.geek.baseui.FirebaseModel;
import com.elbetor.geek.baseui.ReceivedNotificationModel;
import com.elbetor.geek.feature.common.updatetoken.UpdateFcmTokenService;
import com.elbetor.geek.feature.jobstartedmodule.startparttrip.StartPartTripActivity;
import com.elbetor.geek.feature.landingpage.HomeActivity;
import com.elbetor.geek.preference.AppPreferences;
import com.sendbird.android.SendBird;
import com.sendbird.android.SendBirdException;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class FireBaseMessagingService extends FirebaseMessagingService implements AppConstants {

    private static final String TAG = "FireBaseMessagingService";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Messages whose data map is empty are ignored.
        if (remoteMessage.getData().size() > 0) {
            try {
                Log.d(TAG, remoteMessage.getData().toString());
                manageNotification(remoteMessage.getData());
            } catch (Exception e) {
                Log.e(TAG, "Exception: " + e.getMessage());
            }
        }
    }

    private void manageNotification(Map<String, String> dataMap) {
        try {
            if (dataMap.containsKey("sendbird")) {
                Log.d(getClass().getSimpleName(), "" + dataMap.get("sendbird"));
                // The "message" field holds a JSON string that needs a second parse. "sender" must
                // be a JSON object, or the cast throws and the catch at the end drops the message.
                JSONObject object = new JSONObject(dataMap.get("sendbird"));
                JSONObject messageObject = new JSONObject(object.optString("message"));
                JSONObject senderObject = (JSONObject) object.get("sender");
                // optString gives "" for a missing field, so an absent or empty address means a
                // plain text message; otherwise the address becomes the notification text.
                if (messageObject.optString("locationAddress").equals("")){
                    NotificationUtils.sendNotification(this,messageObject.optString("message"),senderObject.optString("name"));
                }else {
                    NotificationUtils.sendNotification(this,messageObject.optString("locationAddress"),senderObject.optString("name"));
                }
            }else {
                FirebaseModel firebaseModel = new FirebaseModel();
                // NotificationType is required. If it is missing or not numeric, parseInt throws
                // and the whole message is dropped by the final catch.
                int jobStatus = Integer.parseInt(dataMap.get("NotificationType"));
                firebaseModel.mJobStatus = jobStatus;
                firebaseModel.mMessage = dataMap.get("Message");
                // OrderId, JobRequestId and vendorAddress are copied only when present and
                // non-empty; otherwise the model keeps its initial values. A non-numeric id still
                // throws and drops the message.
                if (dataMap.containsKey("OrderId") && !dataMap.get("OrderId").equals(""))
                    firebaseModel.mOrderId = Integer.parseInt(dataMap.get("OrderId"));

                if (dataMap.containsKey("JobRequestId") && !dataMap.get("JobRequestId").equals(""))
                    firebaseModel.mJobId = Integer.parseInt(dataMap.get("JobRequestId"));

                if (dataMap.containsKey("vendorAddress") && !dataMap.get("vendorAddress").equals(""))
                    firebaseModel.mVendorAddress = dataMap.get("vendorAddress");

                // RespondWithIn has its own try, so a bad value only skips storing it, and the
                // rest of the message is still handled.
                if (dataMap.containsKey("RespondWithIn") && null != dataMap.get("RespondWithIn")) {
                    try {
                        firebaseModel.mRespondWithIn = Integer.parseInt(dataMap.get("RespondWithIn"));
                        AppPreferences.getPreferenceInstance(this).setRespondWithin(firebaseModel.mRespondWithIn);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // handleNotification runs for every job type, including types the switch below
                // does not list, which get no further handling.
                NotificationUtils.handleNotification(dataMap.get("Message"), jobStatus, firebaseModel);
                switch (jobStatus) {
                    case 24:
                        // In the foreground, type 24 goes to EventBus subscribers. In the
                        // background, it launches StartPartTripActivity with the order id and
                        // vendor address in a bundle under "bundle_data".
                        if (!BaseUtils.isAppInBackground(this)) {
                            EventBus.getDefault().post(new ReceivedNotificationModel<FirebaseModel>(firebaseModel));
                        } else {
                            Intent notificationIntent = new Intent(this, StartPartTripActivity.class);
                            Bundle bundle = new Bundle();
                            // NEW_TASK is needed to start an activity from a service context;
                            // CLEAR_TASK removes the activities already in that task.
                            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            bundle.putInt("orderId", firebaseModel.mOrderId);
                            bundle.putString("vendorAddress", firebaseModel.mVendorAddress);
                            notificationIntent.putExtra("bundle_data", bundle);
                            startActivity(notificationIntent);
                        }
                        break;

                    case 3:
                    case 6:
                    case 7:
                    case 14:
                    case 16:
                    case 17:
                    case 21:
                    case 22:
                        EventBus.getDefault().post(new ReceivedNotificationModel<FirebaseModel>(firebaseModel));
                        break;
                    case 1:
                        if (!BaseUtils.isAppInBackground(this)) {
                            EventBus.getDefault().post(new ReceivedNotificationModel<FirebaseModel>(firebaseModel));
                            // HomeActivity shows the request (popup or NewJobActivity) on this broadcast.
                            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("action_new_job_recieved"));
                        } else {
                            // In the background, type 1 reopens HomeActivity in a cleared task
                            // with homepageOpenFrom set to true.
                            Intent intent = new Intent(this, HomeActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            intent.putExtra("homepageOpenFrom", true);
                            startActivity(intent);
                        }
                        break;
                    case 18:
                        if (!BaseUtils.isAppInBackground(this)) {
                            // While a chat screen is open, the event is posted with status 402
                            // instead of 18. The stored status is 18 in every case, even when the
                            // app is in the background and nothing is posted.
                            if (BaseUtils.isChatOpen)
                                firebaseModel.mJobStatus = 402;
                            EventBus.getDefault().post(new ReceivedNotificationModel<FirebaseModel>(firebaseModel));
                        }
                        AppPreferences.getPreferenceInstance(this).setJobStatus(18);
                        break;
                    case 13:
                        AppPreferences.getPreferenceInstance(this).setJobStatus(13);
                        EventBus.getDefault().post(new ReceivedNotificationModel<FirebaseModel>(firebaseModel));
                        break;
                    case 25:
                    case 28:
                    case 29:
                    case 33:
                    case 36:
                    case 39:
                    case 43:
                        EventBus.getDefault().post(new ReceivedNotificationModel<FirebaseModel>(firebaseModel));
                        break;
                }
            }
        }catch (Exception e){
            // Parse and cast failures end here, so a malformed push produces only a stack trace.
            e.printStackTrace();
        }


    }

    @Override
    public void onNewToken(@NonNull String s) {
        super.onNewToken(s);
        Log.d(getClass().getSimpleName(), "Token ->   refreshed");
        AppPreferences.getPreferenceInstance(this).setFCMToken(s);
        // The new token is stored and flagged as not yet updated. The update service is started
        // only for a logged-in user; otherwise the flag stays false.
        AppPreferences.getPreferenceInstance(this).setIsFcmTokenUpdated(false);
        if (AppPreferences.getPreferenceInstance(this).getIsUserLogin())
            startService(new Intent(getBaseContext(), UpdateFcmTokenService.class));
        // SendBird registration runs whatever the login state.
        sendRegistrationToServer(s);
    }

    private void sendRegistrationToServer(String token) {
        SendBird.registerPushTokenForCurrentUser(token, new SendBird.RegisterPushTokenWithStatusHandler() {
            @Override
            public void onRegistered(SendBird.PushTokenRegistrationStatus pushTokenRegistrationStatus, SendBirdException e) {
                // A registration error returns without logging; a PENDING status is only logged.
                if (e != null) {
                    return;
                }
                if (pushTokenRegistrationStatus == SendBird.PushTokenRegistrationStatus.PENDING) {
                    Log.d("log", "onNewToken_______registerPushTokenForCurrentUser");
                }
            }
        });
    }
}
