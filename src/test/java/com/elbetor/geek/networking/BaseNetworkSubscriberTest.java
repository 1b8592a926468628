/*
 * Tests that Resource's factory methods fill the status, data and error fields. They also test
 * that BaseNetworkSubscriber.onError ends the session only for an HTTP 401. httpError from
 * BaseUtilsTest builds the failing answer from a status code and a JSON body. The 500 case runs
 * first on the same preferences, so the 401 case shows both what changes and what is left alone.
 */
package com.elbetor.geek.networking;

import static com.elbetor.geek.apputils.BaseUtilsTest.httpError;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.elbetor.geek.feature.welcome.WelcomeActivity;
import com.elbetor.geek.preference.AppPreferences;

import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BaseNetworkSubscriberTest {

    @Test
    public void resourceStates() {
        IOException error = new IOException();
        // errorData keeps the exact exception object and, with null data, leaves mData null.
        Resource<String> failed = Resource.errorData(error, null);
        assertEquals(Resource.Status.ERROR, failed.mStatus);
        assertSame(error, failed.mError);
        assertNull(failed.mData);
        // Each factory call builds its own Resource, so each assertion reads a fresh instance.
        assertEquals("job", Resource.success("job").mData);
        assertEquals(Resource.Status.SUCCESS, Resource.success("job").mStatus);
        assertEquals(Resource.Status.LOADING, Resource.loading(null).mStatus);
        assertEquals(Resource.Status.VALIDATION, Resource.validation("form").mStatus);
        assertEquals("form", Resource.validation("form").mData);
    }

    @Test
    public void unauthorizedAnswerEndsTheSession() {
        Application app = RuntimeEnvironment.getApplication();
        AppPreferences preferences = AppPreferences.getPreferenceInstance(app);
        preferences.setUserLogin(true);
        preferences.setAuthToken("token");
        preferences.setJobRequestId(7);
        preferences.setFCMToken("fcm");

        new BaseNetworkSubscriber<Object>(app).onError(httpError(500, "{\"message\":\"Server error\"}"));
        // A 500 leaves the login flag set and starts no activity, so the next intent read below
        // can only come from the 401.
        assertTrue(preferences.getIsUserLogin());
        assertNull(shadowOf(app).getNextStartedActivity());

        new BaseNetworkSubscriber<Object>(app).onError(httpError(401, "{\"message\":\"Unauthorized\"}"));
        assertFalse(preferences.getIsUserLogin());
        // After the 401 the token is cleared and the job request id falls back to 0, but the FCM
        // token is kept.
        assertNull(preferences.getAuthToken());
        assertEquals(0, preferences.getJobRequestId());
        assertEquals("fcm", preferences.getFCMToken());
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), intent.getComponent().getClassName());
        // The flags are compared with equals, so no other flag may be set. NEW_TASK is required
        // because the start comes from the application context, not from an activity.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, intent.getFlags());
    }
}
