/*
 * Robolectric tests that feed intents to FireBaseMessagingService, UpdateFcmTokenService and
 * UpdateLocationService. Each test checks the outcome where it lands: EventBus events, posted
 * notifications or the Backend's state. signIn makes user 901 known to the Backend and stores that
 * user's token, id and login flag in AppPreferences, so requests the services send go out as user
 * 901. Only the first test registers on EventBus, and only around the job push. The second and
 * third tests have to start the follow-up service themselves, then poll with await until the
 * Backend shows the result.
 */
package com.elbetor.geek.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.Parcel;

import com.elbetor.geek.baseui.FirebaseModel;
import com.elbetor.geek.baseui.ReceivedNotificationModel;
import com.elbetor.geek.feature.common.updatetoken.UpdateFcmTokenService;
import com.elbetor.geek.feature.updatelocation.UpdateLocationService;
import com.elbetor.geek.preference.AppPreferences;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubs.backend.Backend;

/** Pushes, the push token and location fixes of signed-in geek 901 (data.json), against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class FireBaseMessagingServiceTest {
    private Backend backend;
    private Application app;
    private AppPreferences prefs;
    /**
     * Filled by onEvent while the test is registered on EventBus.
     */
    private final List<FirebaseModel> events = new ArrayList<>();

    @Before
    public void signIn() {
        backend = Backend.start();
        Backend.reset();
        // A deep copy goes into users, so the Backend's writes for 901, such as oldToken, leave
        // the signInAccounts data untouched.
        backend.state.users.put(901, backend.state.data.getAsJsonArray("signInAccounts").get(0).getAsJsonObject().deepCopy());
        app = RuntimeEnvironment.getApplication();
        prefs = AppPreferences.getPreferenceInstance(app);
        // The token comes from the Backend's state for id 901 and is stored before the login flag.
        prefs.setAuthToken(backend.state.newToken(901));
        prefs.setUserId(901);
        prefs.setUserLogin(true);
    }

    /**
     * With no thread mode given, EventBus calls this on the posting thread. The assertions read
     * events right after startCommand, so the post must happen during that call.
     */
    @Subscribe
    public void onEvent(ReceivedNotificationModel<FirebaseModel> event) {
        events.add(event.mReceivedData);
    }

    @Test
    public void jobPushIsPostedAndNotifiedAndChatPushIsNotified() {
        EventBus.getDefault().register(this);
        Intent job = new Intent("com.google.firebase.MESSAGING_EVENT");
        // The push data arrives as string extras; the assertions below expect the model to hold 6
        // and 501 as numbers.
        job.putExtra("NotificationType", "6");
        job.putExtra("Message", "Maria Lopez declined your trip");
        job.putExtra("JobRequestId", "501");
        job.putExtra("RespondWithIn", "30");
        Robolectric.buildService(FireBaseMessagingService.class, job).create().startCommand(0, 1);
        // Unregistering before the chat push keeps that push out of events and keeps this test off
        // the global default bus for later tests.
        EventBus.getDefault().unregister(this);
        assertEquals(6, events.get(0).mJobStatus);
        assertEquals(501, events.get(0).mJobId);
        // As the notification's intent carries it.
        Parcel parcel = Parcel.obtain();
        events.get(0).writeToParcel(parcel, 0);
        // The parcel is rewound to 0 after writing; otherwise createFromParcel would start reading
        // at the end.
        parcel.setDataPosition(0);
        FirebaseModel carried = FirebaseModel.CREATOR.createFromParcel(parcel);
        assertEquals(30, carried.mRespondWithIn);
        assertEquals("Maria Lopez declined your trip", carried.mMessage);

        Intent chat = new Intent("com.google.firebase.MESSAGING_EVENT");
        // The sendbird value is JSON whose message field is itself a JSON string. The text shown
        // comes from its inner message, and the title comes from sender.name.
        chat.putExtra("sendbird", "{\"message\":\"{\\\"message\\\":\\\"Is noon fine?\\\"}\",\"sender\":{\"name\":\"Maria Lopez\"}}");
        Robolectric.buildService(FireBaseMessagingService.class, chat).create().startCommand(0, 2);
        List<String> shown = new ArrayList<>();
        for (Notification n : shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications()) {
            shown.add(n.extras.getCharSequence(Notification.EXTRA_TITLE) + ": " + n.extras.getCharSequence(Notification.EXTRA_TEXT));
        }
        // Two notifications are expected: one for the job push, titled with the app name, and one
        // for the chat, titled with the sender.
        assertEquals(2, shown.size());
        assertTrue(shown.contains(app.getString(com.elbetor.geek.R.string.app_name) + ": Maria Lopez declined your trip"));
        assertTrue(shown.contains("Maria Lopez: Is noon fine?"));
    }

    @Test
    public void newTokenIsSentToTheBackend() {
        Intent token = new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "device-token-1");
        Robolectric.buildService(FireBaseMessagingService.class, token).create().startCommand(0, 1);
        // Robolectric records startService intents without running the service. The test therefore
        // builds UpdateFcmTokenService itself from the recorded intent.
        Intent update = shadowOf(app).getNextStartedService();
        assertEquals(UpdateFcmTokenService.class.getName(), update.getComponent().getClassName());
        Robolectric.buildService(UpdateFcmTokenService.class, update).create().startCommand(0, 1);
        await(prefs::getIsFcmTokenUpdated);
        // Once the preference flag is set, the Backend must hold the new device token under
        // oldToken for user 901.
        assertEquals("device-token-1", backend.state.users.get(901).get("oldToken").getAsString());
    }

    @Test
    public void locationFixIsSent() {
        // Permission and GPS provider are set up before the service starts.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = app.getSystemService(LocationManager.class);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Robolectric.buildService(UpdateLocationService.class).create().startCommand(0, 1);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.2672);
        fix.setLongitude(-97.7431);
        fix.setTime(System.currentTimeMillis());
        // simulateLocation hands the fix to the listeners registered on the shadowed
        // LocationManager.
        shadowOf(locations).simulateLocation(fix);
        // The map is read once; await then polls this same object for user 901's entry.
        Map<Integer, JsonObject> geeks = backend.state.area("home", HashMap::new);
        // The wait needs longitude present, not just the key, before the values are read.
        await(() -> geeks.containsKey(901) && geeks.get(901).has("longitude"));
        assertEquals(30.2672, geeks.get(901).get("latitude").getAsDouble(), 1e-6);
        assertEquals(-97.7431, geeks.get(901).get("longitude").getAsDouble(), 1e-6);
        // Besides the Backend, the fix also lands in UpdateLocationService's static latitude.
        assertEquals(30.2672, UpdateLocationService.latitude, 1e-6);
    }

    /** Lets the main looper and the stand-in server work until the condition holds (5 s at most). */
    private static void await(BooleanSupplier done) {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            // idle runs whatever was posted to the main looper, including listener calls ANRequest
            // posts there; the sleep gives background threads time to answer.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(done.getAsBoolean());
    }
}
