package com.elbetor.geek.feature.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.elbetor.geek.feature.landingpage.HomeActivity;
import com.elbetor.geek.feature.welcome.WelcomeActivity;
import com.elbetor.geek.preference.AppPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.backend.Backend;

/** The launcher loads the defaults and routes by the stored login. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private Backend backend;
    private AppPreferences prefs;

    @Before
    public void setUp() {
        backend = Backend.start();
        Backend.reset();
        prefs = AppPreferences.getPreferenceInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void loggedOutOpensWelcomeWithTheDefaultsStored() {
        assertEquals(WelcomeActivity.class.getName(), launch());
        assertEquals(backend.state.data.getAsJsonObject("fees").get("idVerificationFees").getAsString(),
                prefs.getIdVerificationFees());
    }

    @Test
    public void loggedInGeekWithOnboardingDoneOpensHome() {
        prefs.setUserMeData(backend.state.data.getAsJsonArray("signInAccounts").get(0).toString());
        prefs.setUserLogin(true);
        assertEquals(HomeActivity.class.getName(), launch());
    }

    /** The class name of the screen the launcher opens. */
    private static String launch() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        for (int i = 0; i < 500 && !splash.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }
}
