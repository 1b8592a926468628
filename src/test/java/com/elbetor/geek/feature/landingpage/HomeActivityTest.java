/*
 * Tests the home screen of signed-in geek 901, with the drawer, dashboard, map, job-request popups
 * and the screens they open, against an in-process Backend. Before each test, signIn seeds the
 * account and token into AppPreferences and grants location with GPS enabled, so that
 * location-driven code runs. Tests seed or change backend state first and then drive the UI
 * through drawer menu actions, bottom-navigation items and simulated pushes to
 * FireBaseMessagingService. Afterwards they read both the views and the backend's state. The
 * helpers popup, row and text find dialogs and list rows, and await pumps the main looper until an
 * asynchronous answer has arrived.
 */
package com.elbetor.geek.feature.landingpage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.Parcel;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.elbetor.geek.R;
import com.elbetor.geek.TestSupport;
import com.elbetor.geek.feature.aboutus.AboutUsFragment;
import com.elbetor.geek.feature.common.NewJobActivity;
import com.elbetor.geek.feature.fingureprint.FingerprintActivity;
import com.elbetor.geek.feature.jobdetails.chatmodel.MessageType;
import com.elbetor.geek.feature.chathistory.ChatHistoryFragment;
import com.elbetor.geek.feature.homepage.HomeFragment;
import com.elbetor.geek.feature.homepage.joblist.AllJobViewModel;
import com.elbetor.geek.feature.jobdetails.ChatActivity;
import com.elbetor.geek.feature.myaccount.fragment.MyAccountFragment;
import com.elbetor.geek.feature.myjobs.MyJobsFragment;
import com.elbetor.geek.feature.notification.AllNotificationFragment;
import com.elbetor.geek.feature.notification.NotificationModel;
import com.elbetor.geek.feature.referral.ReferralFriendFragment;
import com.elbetor.geek.feature.settings.SettingsFragment;
import com.elbetor.geek.feature.userprofile.UserProfileFragment;
import com.elbetor.geek.feature.welcome.WelcomeActivity;
import com.elbetor.geek.networking.Resource;
import com.elbetor.geek.preference.AppPreferences;
import com.elbetor.geek.service.FireBaseMessagingService;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sendbird.android.BaseMessage;
import com.sendbird.android.GroupChannel;
import com.sendbird.android.UserMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubs.backend.Backend;

/** The home screen of a signed-in, fully checked geek (data.json's account 901) against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    /**
     * Started and reset before every test; tests read its users, tokens, jobs and named areas to
     * see what the screens sent.
     */
    private Backend backend;
    private AppPreferences prefs;
    /**
     * Kept so that logoutClearsTheSession can check that the backend dropped this exact token.
     */
    private String token;

    @After
    public void settle() {
        TestSupport.settle();
    }

    @Before
    public void signIn() {
        // Clears local broadcasts so that none left from an earlier test reaches this test's
        // screens.
        TestSupport.clearLocalBroadcasts();
        backend = Backend.start();
        Backend.reset();
        // Deep-copies the first seeded sign-in account, so edits to user 901 leave the seed data
        // unchanged for the next reset.
        backend.state.users.put(901, backend.state.data.getAsJsonArray("signInAccounts").get(0).getAsJsonObject().deepCopy());
        token = backend.state.newToken(901);
        Application app = RuntimeEnvironment.getApplication();
        prefs = AppPreferences.getPreferenceInstance(app);
        prefs.setAuthToken(token);
        prefs.setUserId(901);
        prefs.setUserLogin(true);
        // Granting both location permissions lets the location code run without a permission
        // prompt.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // With GPS enabled, location requests and simulated fixes go through the GPS provider that
        // the tests inspect.
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    @Test
    public void goingAvailableSendsThePositionAndShowsTheState() {
        HomeActivity home = home();
        // A commission above zero is the test's sign that the geek's data has loaded.
        await(() -> prefs.getCommission() > 0);
        shadowOf(home.getSystemService(LocationManager.class)).simulateLocation(fix(30.2672, -97.7431));
        // Counts GPS registrations before going available, so the last assertion can show that the
        // switch added none.
        int updates = shadowOf(home.getSystemService(LocationManager.class)).getLocationRequests(LocationManager.GPS_PROVIDER).size();
        SwitchCompat available = home.findViewById(R.id.switch_available);
        // Sends a single ACTION_UP touch to the switch; the confirmation dialog it opens is
        // accepted next.
        available.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_btn).performClick();
        await(available::isChecked);
        // Going available writes the geek's entry, keyed by user id 901, into the backend's "home"
        // area.
        JsonObject geek = backend.state.<Map<Integer, JsonObject>>area("home", HashMap::new).get(901);
        assertTrue(geek.get("isAvailable").getAsBoolean());
        // The position sent is the fix simulated above.
        assertEquals(30.2672, geek.get("latitude").getAsDouble(), 1e-6);
        assertEquals(-97.7431, geek.get("longitude").getAsDouble(), 1e-6);
        assertEquals(home.getString(R.string.i_am_available), ((TextView) home.findViewById(R.id.txt_available)).getText().toString());
        assertEquals(updates, shadowOf(home.getSystemService(LocationManager.class)).getLocationRequests(LocationManager.GPS_PROVIDER).size());
    }

    @Test
    public void pushedJobRequestShowsItsPopupAndItsChatReachesTheChannel() {
        HomeActivity home = home();
        prefs.setIsGeekAvailable(true);
        // A data message of type "1" naming job 501, shaped like what the messaging service
        // receives.
        Intent push = new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("NotificationType", "1").putExtra("JobRequestId", "501");
        // Runs the messaging service directly: it is created, then sent one start command carrying
        // the push.
        Robolectric.buildService(FireBaseMessagingService.class, push).create().startCommand(0, 1);
        await(() -> popup() != null);
        Dialog first = popup();
        // The same push a second time must replace the popup, not stack a second one on top.
        Robolectric.buildService(FireBaseMessagingService.class, push).create().startCommand(0, 1);
        await(() -> popup() != null && popup() != first);
        // The first popup is hidden once its replacement shows.
        assertFalse(first.isShowing());
        JsonObject job = backend.state.jobs.get(501);
        assertEquals(job.get("descriptionOfJob").getAsString(), ((TextView) popup().findViewById(R.id.txt_job_description)).getText().toString());
        // The popup shows the job's skill name, expected to be "Plumbing".
        assertEquals("Plumbing", ((TextView) popup().findViewById(R.id.txt_job_name)).getText().toString());
        popup().findViewById(R.id.txt_respond).performClick();
        await(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent chat = shadowOf(home).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(501, chat.getBundleExtra("bundle_data").getInt("JobRequestId"));
        // Responding closes the popup.
        assertNull(popup());
        // Responding assigns the job to this geek on the backend and moves it to status 2.
        assertEquals(2, job.get("statusOfJob").getAsInt());
        assertEquals(901, job.get("geekId").getAsInt());

        ChatActivity screen = Robolectric.buildActivity(ChatActivity.class, chat).setup().get();
        screen.findViewById(R.id.accept_job).performClick();
        // Accepting takes two taps, first on the accept button and then on its layout.
        screen.findViewById(R.id.accept_job_layout).performClick();
        // Acceptance moves the job to status 4 on the backend.
        await(() -> job.get("statusOfJob").getAsInt() == 4);
        List<BaseMessage> sent = new ArrayList<>();
        // Reads up to 10 earlier messages of the job's chat channel, newest first.
        GroupChannel.getChannel(job.get("chatConnectionUrl").getAsString(),
                (channel, e) -> channel.createPreviousMessageListQuery().load(10, true, (messages, x) -> sent.addAll(messages)));
        await(() -> !sent.isEmpty());
        // The newest message carries the job-approved message type's name.
        assertTrue(((UserMessage) sent.get(0)).getMessage().contains(MessageType.MESSAGE_JOB_APPROVED.name()));
    }

    @Test
    public void jobRequestPushedInTheBackgroundStaysShownOnceHomeOpens() {
        prefs.setIsGeekAvailable(true);
        Intent push = new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("NotificationType", "1").putExtra("JobRequestId", "501");
        Robolectric.buildService(FireBaseMessagingService.class, push).create().startCommand(0, 1);
        // The home screen is built from the intent that the service started on the application, as
        // when a push arrives with no screen open.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        await(() -> popup() != null);
        // The popup shows first, and profile data also finishes loading, before responding.
        await(() -> prefs.getCommission() > 0);
        assertEquals(backend.state.jobs.get(501).get("descriptionOfJob").getAsString(), ((TextView) popup().findViewById(R.id.txt_job_description)).getText().toString());
        popup().findViewById(R.id.txt_respond).performClick();
        await(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent chat = shadowOf(home).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(501, chat.getBundleExtra("bundle_data").getInt("JobRequestId"));
    }

    @Test
    public void requestOpenedFromNotificationIsAnsweredInItsOwnScreen() {
        prefs.setIsGeekAvailable(true);
        // Built with no intent; the job request comes from the app's state and answers.
        NewJobActivity screen = Robolectric.buildActivity(NewJobActivity.class).setup().get();
        await(() -> popup() != null);
        popup().findViewById(R.id.txt_respond).performClick();
        // Responding finishes this screen and starts the chat instead of going through the home
        // screen.
        await(screen::isFinishing);
        assertEquals(ChatActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void requestTakenMeanwhileIsRefusedAndThePopupStays() {
        prefs.setIsGeekAvailable(true);
        NewJobActivity screen = Robolectric.buildActivity(NewJobActivity.class).setup().get();
        await(() -> popup() != null);
        // Another geek takes the job on the backend after the popup has shown.
        backend.state.jobs.get(501).addProperty("geekId", 902);
        Dialog request = popup();
        request.findViewById(R.id.txt_respond).performClick();
        await(() -> ShadowToast.getLatestToast() != null);
        // The refusal leaves the popup showing and the screen open.
        assertTrue(request.isShowing() && !screen.isFinishing());
        // The refused request must not move the job back to this geek.
        assertEquals(902, backend.state.jobs.get(501).get("geekId").getAsInt());
    }

    @Test
    public void requestWithoutSkillsOutlivesRecreationAndItsPopupClosesWhenTheCountdownEnds() {
        // Empty skill lists on both the geek and the job leave the popup with no job name.
        backend.state.users.get(901).add("geekSkillSet", new JsonArray());
        backend.state.jobs.get(501).add("jobRelatedSkills", new JsonArray());
        prefs.setIsGeekAvailable(true);
        ActivityController<NewJobActivity> screen = Robolectric.buildActivity(NewJobActivity.class).setup();
        await(() -> popup() != null);
        Dialog first = popup();
        // An empty job name is shown as an empty string rather than failing.
        assertEquals("", text(first.findViewById(R.id.txt_job_name)));
        // Recreating the screen must show a new popup for the same request.
        screen.recreate();
        await(() -> popup() != null && popup() != first);
        Dialog request = popup();
        // Advances the main looper's clock by 51 seconds; the popup is expected to have closed by
        // then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(51));
        assertFalse(request.isShowing());
    }

    @Test
    public void rateCardAmountsAreCheckedAndStored() {
        HomeActivity home = home();
        await(() -> prefs.getCommission() > 0);
        drawer(home, R.id.set_rate);
        Dialog card = ShadowDialog.getLatestDialog();
        TextView travel = card.findViewById(R.id.txt_total_travel_charge);
        // An empty travel charge is refused inside the dialog with its error text instead of being
        // sent.
        travel.setText("");
        card.findViewById(R.id.positive_btn).performClick();
        assertEquals(home.getString(R.string.please_enter_travel_charge), ((TextView) card.findViewById(R.id.txt_error)).getText().toString());
        travel.setText("55");
        ((TextView) card.findViewById(R.id.txt_total_labor_charge)).setText("95");
        card.findViewById(R.id.positive_btn).performClick();
        JsonObject stored = backend.state.users.get(901).getAsJsonObject("rateCard");
        // Waits on the stored rate card until the backend has written the new travel charge.
        await(() -> stored.get("travelCostByGeek").getAsInt() == 55);
        assertEquals(95, stored.get("labourCostByGeek").getAsInt());
    }

    @Test
    public void logoutClearsTheSession() {
        HomeActivity home = home();
        drawer(home, R.id.logout);
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_btn).performClick();
        // A null auth token in preferences marks the local session as cleared.
        await(() -> prefs.getAuthToken() == null);
        // The backend must also have dropped the token issued in signIn.
        assertTrue(!backend.state.tokens.containsKey(token));
        // The next screen is started through the application context, so it is read from the
        // application's shadow.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void drawerItemTappedBeforeTheFirstScreenLoadsOpensIt() {
        // Created only, not started or resumed, so no fragment has been added yet.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).create().get();
        assertTrue(home.getSupportFragmentManager().getFragments().isEmpty());
        drawer(home, R.id.nav_my_jobs);
        // No await is needed, because drawer() already idles the looper once after the action.
        assertTrue(screen(home) instanceof MyJobsFragment);
    }

    @Test
    public void drawerOpensEachScreen() {
        HomeActivity home = home();
        // Pairs each drawer item id with the fragment class it must show; the dashboard comes
        // last, so the loop also returns to the home screen.
        Object[][] screens = {{R.id.nav_my_profile, UserProfileFragment.class}, {R.id.nav_my_jobs, MyJobsFragment.class},
                {R.id.nav_notification, AllNotificationFragment.class}, {R.id.nav_settings, SettingsFragment.class},
                {R.id.nav_about_us, AboutUsFragment.class}, {R.id.nav_chat_history, ChatHistoryFragment.class},
                {R.id.my_account, MyAccountFragment.class}, {R.id.nav_dashboard, HomeFragment.class}};
        for (Object[] screen : screens) {
            drawer(home, (Integer) screen[0]);
            // Compares exact classes, so a subclass of the expected fragment would not pass.
            await(() -> screen[1].equals(screen(home).getClass()));
        }
        drawer(home, R.id.refer);
        // Referral opens a dialog first, and only its confirmation shows the referral screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_btn).performClick();
        await(() -> screen(home) instanceof ReferralFriendFragment);
    }

    @Test
    public void mapShowsTheGeekAndNearbyCustomers() {
        prefs.setIsGeekAvailable(true);
        HomeActivity home = home();
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) screen(home).getChildFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        shadowOf(home.getSystemService(LocationManager.class)).simulateLocation(fix(30.2672, -97.7431));
        // The marker count has to exceed the seeded customers, which means the geek's marker is
        // there as well.
        int customers = backend.state.data.getAsJsonArray("customers").size();
        await(() -> map[0] != null && map[0].getMarkers().size() > customers);
        // The first marker is the geek's position from the simulated fix.
        assertEquals(-97.7431, map[0].getMarkers().get(0).getPosition().longitude, 1e-6);
        // Exact equality works because the latitude is compared against the same literal value as
        // the expected customer point.
        assertTrue(map[0].getMarkers().stream().anyMatch(marker -> marker.getPosition().latitude == 30.2747));
        assertEquals(30.2672, map[0].getCameraPosition().target.latitude, 1e-6);
        Location moving = fix(30.2900, -97.7431);
        // A fix with speed set, sent while the map is shown.
        moving.setSpeed(5);
        shadowOf(home.getSystemService(LocationManager.class)).simulateLocation(moving);
        drawer(home, R.id.nav_my_jobs);
        await(() -> screen(home) instanceof MyJobsFragment);
        // One second after leaving the dashboard for My Jobs, the GPS request list is expected to
        // be empty.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(shadowOf(home.getSystemService(LocationManager.class)).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());
    }

    @Test
    public void ongoingJobIsShownAndOpensItsChat() {
        JsonObject job = backend.state.jobs.get(501);
        job.addProperty("geekId", 901);
        // A job assigned to this geek at status 2 shows in the ongoing tab.
        job.addProperty("statusOfJob", 2);
        prefs.setIsGeekAvailable(true);
        HomeActivity home = home();
        ((BottomNavigationView) home.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.job_request);
        await(() -> home.findViewById(R.id.view_pager_job_request) != null && ((ViewPager) home.findViewById(R.id.view_pager_job_request)).getAdapter() != null);
        ((ViewPager) home.findViewById(R.id.view_pager_job_request)).setCurrentItem(1);
        // The tag is the name FragmentPagerAdapter gives its fragments, made from the pager id and
        // the position.
        Fragment ongoing = screen(home).getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager_job_request + ":1");
        await(() -> job.get("descriptionOfJob").getAsString().equals(text(ongoing.getView().findViewById(R.id.txt_job_description))));
        ongoing.getView().findViewById(R.id.txt_respond).performClick();
        Intent chat = shadowOf(home).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(501, chat.getBundleExtra("bundle_data").getInt("JobRequestId"));
        // Opening the ongoing job's chat does not show a new-job popup.
        assertNull(popup());
        // Pushes an empty success result into the tab's view model so that its empty state is
        // shown.
        ViewModelProviders.of(ongoing).get(AllJobViewModel.class).getAllJobData().setValue(Resource.success(new ArrayList<>()));
        assertEquals(View.VISIBLE, ongoing.getView().findViewById(R.id.no_data_layout).getVisibility());
    }

    @Test
    public void dashboardShowsTheAdminMessageLastPayoutAndProfileViews() {
        // A last payout of 120.5 is expected on the dashboard as "120.50".
        backend.state.users.get(901).add("wallet", wallet(0, 120.5));
        // The job's created time in ISO form; the profile-view row below is built from this job.
        backend.state.jobs.get(501).addProperty("createdDate", "2030-01-02T09:15:00");
        prefs.setIsGeekAvailable(true);
        HomeActivity home = home();
        String message = backend.state.data.get("adminMessage").getAsString();
        await(() -> message.equals(text(home.findViewById(R.id.txt_description))));
        assertTrue(text(home.findViewById(R.id.txt_last_payout)).contains("120.50"));
        ((ViewPager) home.findViewById(R.id.view_pager_message)).setCurrentItem(1);
        await(() -> row(home.findViewById(R.id.view_pager_message)) != null);
        // The row names the customer who viewed the profile, expected to be "Maria Lopez".
        assertTrue(text(row(home.findViewById(R.id.view_pager_message)).findViewById(R.id.text_geek_viewed)).contains("Maria Lopez"));
    }

    @Test
    public void profileViewWithATimeInAnotherFormIsShownAndOutlivesRecreation() {
        // A created time without a "T" or seconds, unlike the ISO form used in the dashboard test.
        backend.state.jobs.get(501).addProperty("createdDate", "2030-01-02 09:15");
        prefs.setIsGeekAvailable(true);
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        // Runs the same checks before and after one recreation of the same controller.
        for (int pass = 0; pass < 2; pass++) {
            HomeActivity home = controller.get();
            await(() -> screen(home) instanceof HomeFragment && home.findViewById(R.id.view_pager_message) != null
                    && ((ViewPager) home.findViewById(R.id.view_pager_message)).getAdapter() != null);
            ((ViewPager) home.findViewById(R.id.view_pager_message)).setCurrentItem(1);
            await(() -> row(home.findViewById(R.id.view_pager_message)) != null);
            // A time in this form is expected to appear unchanged in the row.
            assertTrue(text(row(home.findViewById(R.id.view_pager_message)).findViewById(R.id.text_geek_viewed)).contains("2030-01-02 09:15"));
            if (pass == 0) controller.recreate();
        }
    }

    @Test
    public void settingsSwitchClearsOrSetsUpTheFingerprintAndAboutUsLoadsItsPage() {
        // A saved fingerprint id makes the settings switch start out checked.
        prefs.setFingerPrintID("fp-901");
        HomeActivity home = home();
        drawer(home, R.id.nav_settings);
        await(() -> screen(home) instanceof SettingsFragment && ((SwitchCompat) home.findViewById(R.id.switch_enable)).isChecked());
        SwitchCompat fingerprint = home.findViewById(R.id.switch_enable);
        // A tap on the checked switch clears the saved id and unchecks it, without opening any
        // screen.
        fingerprint.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertTrue(prefs.getFingerPrintID() == null && !fingerprint.isChecked());
        // A tap on the unchecked switch starts fingerprint setup instead of setting the switch
        // directly.
        fingerprint.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        Intent setup = shadowOf(home).getNextStartedActivity();
        assertEquals(FingerprintActivity.class.getName(), setup.getComponent().getClassName());
        // The setup screen is told it was opened from settings.
        assertTrue(setup.getBundleExtra("bundle_data").getBoolean("activityOpenFrom"));
        drawer(home, R.id.nav_about_us);
        await(() -> screen(home) instanceof AboutUsFragment);
        // Reads the page URL that the about screen loaded into its WebView.
        assertEquals("https://api.vendor.example/Terms/about.html", shadowOf((WebView) home.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void friendIsReferredByNameAndEmail() {
        backend.state.users.get(901).addProperty("referalCode", "ANA10");
        HomeActivity home = home();
        drawer(home, R.id.refer);
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_btn).performClick();
        await(() -> screen(home) instanceof ReferralFriendFragment);
        ArrayList<View> code = new ArrayList<>();
        // The seeded referral code must not appear anywhere in the referral view.
        screen(home).getView().findViewsWithText(code, "ANA10", View.FIND_VIEWS_WITH_TEXT);
        assertTrue(code.isEmpty());
        ((TextView) home.findViewById(R.id.et_friend_name)).setText("Ana Ruiz");
        ((TextView) home.findViewById(R.id.et_friend_email)).setText("ana@example.com");
        home.findViewById(R.id.txt_refer).performClick();
        // A cleared email field signals that the referral has been sent.
        await(() -> text(home.findViewById(R.id.et_friend_email)).isEmpty());
        // The backend keeps referrals per user in its "referrals" area; the first one of user 901
        // is checked.
        JsonObject sent = backend.state.<Map<Integer, List<JsonObject>>>area("referrals", HashMap::new).get(901).get(0);
        assertEquals("ana@example.com", sent.get("friendEmail").getAsString());
    }

    @Test
    public void profileShowsTheAccount() {
        HomeActivity home = home();
        drawer(home, R.id.nav_my_profile);
        // Name and email come from the seeded account.
        await(() -> "Sam Fixer".equals(text(home.findViewById(R.id.txt_user_name))));
        assertEquals("geek@example.com", text(home.findViewById(R.id.txt_email)));
    }

    @Test
    public void profileKeepsItsBusinessWalletSkillsAndFeeWaiverThroughAParcel() {
        JsonObject json = backend.state.users.get(901).deepCopy();
        // Adds the business, wallet, fee waiver and score that the seeded account does not have,
        // so that the parcel round trip covers them.
        json.add("geekBuisness", Backend.GSON.toJsonTree(Collections.singletonMap("buisness_Name", "Fixer LLC")));
        json.add("wallet", wallet(245.5, 120.5));
        json.addProperty("isFeeWaived", true);
        json.addProperty("score", 7);
        Parcel parcel = Parcel.obtain();
        Backend.GSON.fromJson(json, ProfileModel.class).writeToParcel(parcel, 0);
        // Rewinds the parcel, so that reading starts from the first field written.
        parcel.setDataPosition(0);
        ProfileModel profile = ProfileModel.CREATOR.createFromParcel(parcel);
        assertEquals("Fixer LLC", profile.geekBuisness.buisnessName);
        assertEquals(245.5, profile.wallet.amount, 1e-9);
        // The first skill's level id comes from the seeded account, which the JSON above keeps
        // unchanged.
        assertEquals(3, profile.geekSkillSet.get(0).skillLevel.id);
        assertTrue(profile.isFeeWaived && profile.score == 7);
    }

    @Test
    public void notificationHistoryListsTheGeeksNotices() {
        JsonArray seeded = backend.state.data.getAsJsonArray("notifications");
        HomeActivity home = home();
        drawer(home, R.id.nav_notification);
        await(() -> screen(home) instanceof AllNotificationFragment && row(screen(home).getView()) != null);
        // The first row is expected to carry the last seeded notice's message.
        assertEquals(seeded.get(seeded.size() - 1).getAsJsonObject().get("message").getAsString(),
                text(row(screen(home).getView()).findViewById(R.id.tv_notification)));
    }

    @Test
    public void notificationHistoryInsertsOnlyTheRowsOfAFurtherPage() {
        HomeActivity home = home();
        drawer(home, R.id.nav_notification);
        await(() -> screen(home) instanceof AllNotificationFragment && row(screen(home).getView()) != null);
        int[] inserted = new int[2];
        ((RecyclerView) screen(home).getView().findViewById(R.id.recycler_view)).getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted[0] = positionStart;
                inserted[1] = itemCount;
            }
        });
        // Page 2 brings one notice to the two shown.
        ArrayList<NotificationModel.NotificationModelList> all = new ArrayList<>();
        for (int i = 0; i < 3; i++) all.add(new NotificationModel().new NotificationModelList());
        ((AllNotificationFragment) screen(home)).apiHitForResult(all, 2, false, false, true);
        assertArrayEquals(new int[]{2, 1}, inserted);
    }

    @Test
    public void myJobsListsTheGeeksFinishedJob() {
        JsonObject job = backend.state.jobs.get(501);
        job.addProperty("geekId", 901);
        // A job of this geek at status 10 shows up in My Jobs.
        job.addProperty("statusOfJob", 10);
        HomeActivity home = home();
        drawer(home, R.id.nav_my_jobs);
        await(() -> screen(home) instanceof MyJobsFragment && row(screen(home).getView()) != null);
        assertEquals("Job ID: 501", text(row(screen(home).getView()).findViewById(R.id.txt_job_id)));
        // The row names the customer who posted the job.
        assertEquals("Job posted by Maria Lopez", text(row(screen(home).getView()).findViewById(R.id.txt_job_posted_by)));
    }

    @Test
    public void drawerHeaderShowsTheWalletMovedByAFinishedJob() {
        backend.state.users.get(901).add("wallet", wallet(245.5, 120.5));
        // Sets up job 501 as finished at a flat rate before the screen loads.
        TestSupport.completeAtAFlatRate(backend.state.jobs.get(501));
        HomeActivity home = home();
        // The header shows the wallet after the finished job, $341.50, which is 96.00 above the
        // seeded 245.5.
        await(() -> "$341.50".equals(text(home.findViewById(R.id.txt_credited_amount))));
        // The balance line shows the last payout, not the new amount.
        assertEquals("$120.50", text(home.findViewById(R.id.txt_credited_balance)));
        assertEquals(String.format(home.getString(R.string.welcome_user), prefs.getUserName()), text(home.findViewById(R.id.navigation_user_name)));
    }

    /**
     * Builds and sets up the home screen, and returns once the dashboard fragment is in its
     * container.
     */
    private HomeActivity home() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        await(() -> screen(home) instanceof HomeFragment);
        return home;
    }

    private static void drawer(HomeActivity home, int item) {
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        // Idles once, so that fragment changes posted by the action have run before the caller
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Fragment screen(HomeActivity home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** The new-job popup while it shows; the progress dialog may have been shown again over it. */
    private static Dialog popup() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Searches from the newest dialog backwards and skips hidden ones, so the popup is found
        // even when a progress dialog was shown after it.
        for (int i = shown.size() - 1; i >= 0; i--) {
            // Only the popup has a job-description view, which is what tells it apart from other
            // dialogs.
            if (shown.get(i).isShowing() && shown.get(i).findViewById(R.id.txt_job_description) != null) return shown.get(i);
        }
        return null;
    }

    private static Location fix(double latitude, double longitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        // Stamped with the current time, as a location fix normally carries its time.
        fix.setTime(System.currentTimeMillis());
        return fix;
    }

    /**
     * Builds a wallet with the given amount and last payout, and a fixed payout date.
     */
    private static JsonObject wallet(double amount, double lastPayout) {
        JsonObject wallet = new JsonObject();
        wallet.addProperty("amount", amount);
        wallet.addProperty("lastPayOutAmount", lastPayout);
        wallet.addProperty("lastPayOutDate", "2024-05-01T15:30:00");
        return wallet;
    }

    private static String text(TextView view) {
        // Returns an empty string for a missing view, so waits can compare texts without checking
        // for null.
        return view == null ? "" : view.getText().toString();
    }

    /** The first shown row of the first shown list under root, or null. */
    private static View row(View root) {
        // Only a shown list counts; a hidden list is looked through as a plain ViewGroup.
        if (root instanceof RecyclerView && root.isShown()) {
            RecyclerView.ViewHolder first = ((RecyclerView) root).findViewHolderForAdapterPosition(0);
            return first == null ? null : first.itemView;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = row(((ViewGroup) root).getChildAt(i));
            // If a list has no first row yet, the search moves on to its siblings, so the first
            // row from any list with one is returned.
            if (found != null) return found;
        }
        return null;
    }

    /** Lets the main looper and the stand-in server work until the condition holds (10 s at most). */
    private static void await(BooleanSupplier done) {
        // Up to 1000 passes of a looper idle plus a 10 ms sleep; the sleep gives the backend's
        // threads time to answer between idles.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Checks once more after the loop, so the test fails here if the condition never became
        // true in time.
        assertTrue(done.getAsBoolean());
    }
}
