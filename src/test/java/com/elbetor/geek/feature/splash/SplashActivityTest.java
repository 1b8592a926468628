/*
 * Robolectric tests that build SplashActivity, wait until it finishes and read which activity it
 * started, then check the preferences it wrote or the WelcomeActivity it leads to. Each setUp
 * starts the Backend, resets it and takes the AppPreferences instance the tests write to and read
 * from. Expected values come from the JSON in backend.state.data, so the tests hold whatever that
 * data contains. launch and await share one pattern: pump the main looper and sleep until a
 * condition holds.
 */
package com.elbetor.geek.feature.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.elbetor.geek.R;
import com.elbetor.geek.feature.landingpage.HomeActivity;
import com.elbetor.geek.feature.welcome.WelcomeActivity;
import com.elbetor.geek.preference.AppPreferences;
import com.google.gson.JsonArray;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.util.function.BooleanSupplier;

import stubs.backend.Backend;

/** The launcher loads the defaults and routes by the stored login; the welcome screen shows the message of the day. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private Backend backend;
    private AppPreferences prefs;

    @Before
    public void setUp() {
        // start gives the instance whose state the assertions read, and reset runs in every setUp
        // after it.
        backend = Backend.start();
        Backend.reset();
        prefs = AppPreferences.getPreferenceInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void loggedOutOpensWelcomeWithTheDefaultsStored() {
        assertEquals(WelcomeActivity.class.getName(), launch());
        // The fee is compared only after launch returns, when the splash is finishing, so the
        // value must already be saved by then.
        assertEquals(backend.state.data.getAsJsonObject("fees").get("idVerificationFees").getAsString(),
                prefs.getIdVerificationFees());
    }

    @Test
    public void loggedInGeekWithOnboardingDoneOpensHome() {
        // The first signInAccounts record is stored as the user-me JSON before the login flag is
        // set, so the splash finds both when it starts.
        prefs.setUserMeData(backend.state.data.getAsJsonArray("signInAccounts").get(0).toString());
        prefs.setUserLogin(true);
        assertEquals(HomeActivity.class.getName(), launch());
    }

    @Test
    public void welcomeScreenShowsTheMessageOfTheDay() {
        assertEquals(WelcomeActivity.class.getName(), launch());
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        TextView message = welcome.findViewById(R.id.txt_message_of_the_day);
        // The text is checked only once the view is visible, so the test waits until then.
        await(() -> message.getVisibility() == View.VISIBLE);
        JsonArray messages = backend.state.data.getAsJsonArray("messagesOfTheDay");
        // The index is day of year modulo the list size: on day 45 with 7 messages it is 45 % 7 =
        // 3, the fourth message.
        assertEquals(welcome.getString(R.string.signin_message_of_the_day,
                messages.get(LocalDate.now().getDayOfYear() % messages.size()).getAsString()), message.getText().toString());
    }

    /** The class name of the screen the launcher opens. */
    private static String launch() {
        // setup drives the activity through create, start and resume.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        await(splash::isFinishing);
        // getNextStartedActivity gives the first intent the splash started, so this picks up the
        // screen it routed to.
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    private static void await(BooleanSupplier done) {
        // There are at most 500 rounds, each running the queued main-looper tasks and then
        // sleeping 10 ms so work on other threads can progress.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // If the condition never held within the rounds, this assertion fails the test.
        assertTrue(done.getAsBoolean());
    }
}
