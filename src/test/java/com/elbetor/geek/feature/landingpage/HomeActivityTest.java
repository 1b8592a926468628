package com.elbetor.geek.feature.landingpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.elbetor.geek.R;
import com.elbetor.geek.feature.aboutus.AboutUsFragment;
import com.elbetor.geek.feature.common.NewJobActivity;
import com.elbetor.geek.feature.chathistory.ChatHistoryFragment;
import com.elbetor.geek.feature.homepage.HomeFragment;
import com.elbetor.geek.feature.jobdetails.ChatActivity;
import com.elbetor.geek.feature.myaccount.fragment.MyAccountFragment;
import com.elbetor.geek.feature.myjobs.MyJobsFragment;
import com.elbetor.geek.feature.notification.AllNotificationFragment;
import com.elbetor.geek.feature.referral.ReferralFriendFragment;
import com.elbetor.geek.feature.settings.SettingsFragment;
import com.elbetor.geek.feature.userprofile.UserProfileFragment;
import com.elbetor.geek.feature.welcome.WelcomeActivity;
import com.elbetor.geek.preference.AppPreferences;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubs.backend.Backend;

/** The home screen of a signed-in, fully checked geek (data.json's account 901) against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    private Backend backend;
    private AppPreferences prefs;
    private String token;

    @Before
    public void signIn() {
        backend = Backend.start();
        Backend.reset();
        backend.state.users.put(901, backend.state.data.getAsJsonArray("signInAccounts").get(0).getAsJsonObject().deepCopy());
        token = backend.state.newToken(901);
        Application app = RuntimeEnvironment.getApplication();
        prefs = AppPreferences.getPreferenceInstance(app);
        prefs.setAuthToken(token);
        prefs.setUserId(901);
        prefs.setUserLogin(true);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    @Test
    public void goingAvailableSendsThePositionAndShowsTheState() {
        HomeActivity home = home();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.2672);
        fix.setLongitude(-97.7431);
        fix.setTime(System.currentTimeMillis());
        shadowOf(home.getSystemService(LocationManager.class)).simulateLocation(fix);
        SwitchCompat available = home.findViewById(R.id.switch_available);
        available.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_btn).performClick();
        await(available::isChecked);
        JsonObject geek = backend.state.<Map<Integer, JsonObject>>area("home", HashMap::new).get(901);
        assertTrue(geek.get("isAvailable").getAsBoolean());
        assertEquals(30.2672, geek.get("latitude").getAsDouble(), 1e-6);
        assertEquals(-97.7431, geek.get("longitude").getAsDouble(), 1e-6);
        assertEquals(home.getString(R.string.i_am_available), ((TextView) home.findViewById(R.id.txt_available)).getText().toString());
    }

    @Test
    public void customersJobRequestAppearsIsAcceptedAndOpensItsChat() {
        HomeActivity home = home();
        prefs.setIsGeekAvailable(true);
        ((BottomNavigationView) home.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.job_request);
        await(() -> popup() != null);
        JsonObject job = backend.state.jobs.get(501);
        assertEquals(job.get("descriptionOfJob").getAsString(), ((TextView) popup().findViewById(R.id.txt_job_description)).getText().toString());
        assertEquals("Plumbing", ((TextView) popup().findViewById(R.id.txt_job_name)).getText().toString());
        popup().findViewById(R.id.txt_respond).performClick();
        await(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent chat = shadowOf(home).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(501, chat.getBundleExtra("bundle_data").getInt("JobRequestId"));
        assertEquals(2, job.get("statusOfJob").getAsInt());
        assertEquals(901, job.get("geekId").getAsInt());
    }

    @Test
    public void requestOpenedFromNotificationIsAnsweredInItsOwnScreen() {
        prefs.setIsGeekAvailable(true);
        NewJobActivity screen = Robolectric.buildActivity(NewJobActivity.class).setup().get();
        await(() -> popup() != null);
        popup().findViewById(R.id.txt_respond).performClick();
        await(screen::isFinishing);
        assertEquals(ChatActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void requestTakenMeanwhileIsRefusedAndThePopupStays() {
        prefs.setIsGeekAvailable(true);
        NewJobActivity screen = Robolectric.buildActivity(NewJobActivity.class).setup().get();
        await(() -> popup() != null);
        backend.state.jobs.get(501).addProperty("geekId", 902);
        Dialog request = popup();
        request.findViewById(R.id.txt_respond).performClick();
        await(() -> ShadowToast.getLatestToast() != null);
        assertTrue(request.isShowing() && !screen.isFinishing());
        assertEquals(902, backend.state.jobs.get(501).get("geekId").getAsInt());
    }

    @Test
    public void rateCardAmountsAreCheckedAndStored() {
        HomeActivity home = home();
        await(() -> prefs.getCommision() > 0);
        drawer(home, R.id.set_rate);
        Dialog card = ShadowDialog.getLatestDialog();
        TextView travel = card.findViewById(R.id.txt_total_travel_charge);
        travel.setText("");
        card.findViewById(R.id.positive_btn).performClick();
        assertEquals(home.getString(R.string.please_enter_travel_charge), ((TextView) card.findViewById(R.id.txt_error)).getText().toString());
        travel.setText("55");
        ((TextView) card.findViewById(R.id.txt_total_labor_charge)).setText("95");
        card.findViewById(R.id.positive_btn).performClick();
        JsonObject stored = backend.state.users.get(901).getAsJsonObject("rateCard");
        await(() -> stored.get("travelCostByGeek").getAsInt() == 55);
        assertEquals(95, stored.get("labourCostByGeek").getAsInt());
    }

    @Test
    public void logoutClearsTheSession() {
        HomeActivity home = home();
        drawer(home, R.id.logout);
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_btn).performClick();
        await(() -> prefs.getAuthToken() == null);
        assertTrue(!backend.state.tokens.containsKey(token));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void drawerOpensEachScreen() {
        HomeActivity home = home();
        Object[][] screens = {{R.id.nav_my_profile, UserProfileFragment.class}, {R.id.nav_my_jobs, MyJobsFragment.class},
                {R.id.nav_notification, AllNotificationFragment.class}, {R.id.nav_settings, SettingsFragment.class},
                {R.id.nav_about_us, AboutUsFragment.class}, {R.id.nav_chat_history, ChatHistoryFragment.class},
                {R.id.my_account, MyAccountFragment.class}, {R.id.nav_dashboard, HomeFragment.class}};
        for (Object[] screen : screens) {
            drawer(home, (Integer) screen[0]);
            await(() -> screen[1].equals(screen(home).getClass()));
        }
        drawer(home, R.id.refer);
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_btn).performClick();
        await(() -> screen(home) instanceof ReferralFriendFragment);
    }

    private HomeActivity home() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        await(() -> screen(home) instanceof HomeFragment);
        return home;
    }

    private static void drawer(HomeActivity home, int item) {
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Fragment screen(HomeActivity home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** The new-job popup, once it shows. */
    private static Dialog popup() {
        Dialog latest = ShadowDialog.getLatestDialog();
        return latest != null && latest.isShowing() && latest.findViewById(R.id.txt_job_description) != null ? latest : null;
    }

    /** Lets the main looper and the stand-in server work until the condition holds (5 s at most). */
    private static void await(BooleanSupplier done) {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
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
