/*
 * Drives job 501 of signed-in geek 901 through the screens used while working on it, with each
 * test running against an in-process Backend. Before each test, signIn seeds the account, token
 * and job id into AppPreferences and keeps a live reference to the backend's job object. Tests
 * change that object to set up a state, and read it afterwards to see what the screens sent. The
 * helpers home, open and recreateView build and switch the home screen's fragments. The await
 * helper pumps the main looper until a condition holds, since the app answers asynchronously. The
 * home controller is kept in a field so settle can destroy it after each test.
 */
package com.elbetor.geek.feature.jobstartedmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.elbetor.geek.R;
import com.elbetor.geek.TestSupport;
import com.elbetor.geek.baseui.FirebaseModel;
import com.elbetor.geek.feature.homepage.newjob.NewJobModel;
import com.elbetor.geek.feature.jobestimation.JobEstimationActivity;
import com.elbetor.geek.feature.jobstartedmodule.AddRequirePart.AddRequirePartActivity;
import com.elbetor.geek.feature.jobstartedmodule.jobcontrol.JobControlFragment;
import com.elbetor.geek.feature.jobstartedmodule.jobnotes.JobNotesFragment;
import com.elbetor.geek.feature.jobstartedmodule.requireparts.RequirePartsFragment;
import com.elbetor.geek.feature.jobstartedmodule.reducework.ReduceWorkTimeActivity;
import com.elbetor.geek.feature.jobstartedmodule.startparttrip.StartPartTripActivity;
import com.elbetor.geek.feature.jobstartedmodule.takebreak.TakeBreakActivity;
import com.elbetor.geek.feature.landingpage.HomeActivity;
import com.elbetor.geek.feature.map.GoogleMapActivity;
import com.elbetor.geek.preference.AppPreferences;
import com.elbetor.geek.service.StartTimerService;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sendbird.android.GroupChannel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContextWrapper;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubs.backend.Backend;

/** A job in progress of the signed-in geek 901 (data.json's job 501), from its screens against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class JobInProgressTest {
    /**
     * Started and reset in signIn; its state holds the users, tokens, jobs and extra areas that
     * the screens read and write.
     */
    private Backend backend;
    /**
     * The backend's own JsonObject for job 501, not a copy, so changes made here are what the app
     * loads, and the app's updates show up here.
     */
    private JsonObject job;
    /**
     * Set only by home(); stays null in tests that never open the home screen, which is why settle
     * checks it first.
     */
    private ActivityController<HomeActivity> controller;

    @After
    public void settle() {
        // A destroyed home screen drops its observers, so no late answer of this test shows a
        // snackbar that would hold back the next test's.
        if (controller != null) controller.pause().stop().destroy();
        // Runs for every test, including those that never built a home screen.
        TestSupport.settle();
    }

    @Before
    public void signIn() {
        // Clears snackbars first so that a leftover one cannot be returned by the snackbar
        // helpers.
        TestSupport.clearSnackbars();
        backend = Backend.start();
        // Reset after start so each test begins from the seeded data, whatever earlier tests
        // changed.
        Backend.reset();
        // Deep-copies the first seeded sign-in account so that edits to user 901 never reach the
        // seed data that the next reset restores.
        backend.state.users.put(901, backend.state.data.getAsJsonArray("signInAccounts").get(0).getAsJsonObject().deepCopy());
        AppPreferences prefs = AppPreferences.getPreferenceInstance(RuntimeEnvironment.getApplication());
        // The token is issued by the backend for user 901, so authenticated calls from the app
        // match a known session.
        prefs.setAuthToken(backend.state.newToken(901));
        prefs.setUserId(901);
        prefs.setUserLogin(true);
        // Points the app at job 501, the job that `job` references below.
        prefs.setJobRequestId(501);
        job = backend.state.jobs.get(501);
        // Assigns the job to this geek; status 18 is the default each test starts from unless it
        // sets another.
        job.addProperty("geekId", 901);
        job.addProperty("statusOfJob", 18);
    }

    @Test
    public void estimateSentReturnsItsHoursAndAmountToTheChat() {
        // Status 2 replaces the default, putting the job in the state this estimate test needs.
        job.addProperty("statusOfJob", 2);
        job.addProperty("isAllStfdrSigned", true);
        // Day id "1" is passed as JOB_DAY_ID; the helper returns only once the screen is ready.
        JobEstimationActivity estimate = estimation("1");
        TextView pay = estimate.findViewById(R.id.et_customer_pay);
        ((TextView) estimate.findViewById(R.id.et_hours)).setText("2");
        // The test expects two hours alone to price at 160.00.
        assertEquals("160.00", pay.getText().toString());
        ((TextView) estimate.findViewById(R.id.et_minute)).setText("15");
        ((TextView) estimate.findViewById(R.id.et_minute)).setText("");
        // Typing 15 minutes and then clearing the field must price the same as no minutes, so an
        // empty minute field counts as zero.
        assertEquals("160.00", pay.getText().toString());
        ((TextView) estimate.findViewById(R.id.et_minute)).setText("30");
        estimate.findViewById(R.id.txt_send_estimate).performClick();
        // Sending ends with the screen finishing itself, so its result is read only after that.
        await(estimate::isFinishing);
        Intent result = shadowOf(estimate).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(estimate).getResultCode());
        assertEquals("2", result.getStringExtra("hour"));
        assertEquals("30", result.getStringExtra("minute"));
        // Two hours and thirty minutes price at 199.90, which is 39.90 above the two-hour figure
        // checked earlier.
        assertEquals("199.90", result.getStringExtra("amountToPay"));
        assertEquals(15, job.get("statusOfJob").getAsInt());
        // The stored estimate is in minutes: 2 × 60 + 30 = 150.
        assertEquals("150", job.get("estimatedTotalTime").getAsString());
    }

    @Test
    public void estimateNeedsATimeAndAFreeQuoteAnAmount() {
        // The job keeps the default status 18 here, unlike the test above.
        job.addProperty("isAllStfdrSigned", true);
        JobEstimationActivity estimate = estimation("1");
        estimate.findViewById(R.id.txt_send_estimate).performClick();
        // With no hours or minutes entered, sending is refused with the time message before
        // anything else is checked.
        assertEquals(estimate.getString(R.string.valid_time), snackbar(estimate));
        estimate.findViewById(R.id.radio_free_quote).performClick();
        ((TextView) estimate.findViewById(R.id.et_hours)).setText("1");
        estimate.findViewById(R.id.txt_send_estimate).performClick();
        // Once a time is entered, a free quote still needs an amount, so the amount message
        // appears next.
        assertEquals(estimate.getString(R.string.valid_amount), snackbar(estimate));
        // Neither refused attempt may write an estimate to the backend.
        assertTrue(!job.has("estimatedTotalTime"));
    }

    @Test
    public void beginWorkBreakEndBreakAndFinishMoveTheJob() {
        HomeActivity home = home();
        home.findViewById(R.id.img_begin_work).performClick();
        // Begin-work is complete once the take-break control shows; the status is checked only
        // after that.
        await(() -> visible(home, R.id.img_take_break));
        assertEquals(8, status());
        home.findViewById(R.id.img_take_break).performClick();
        // Builds the break screen from the intent the home screen started, so it receives the same
        // extras.
        TakeBreakActivity pause = Robolectric.buildActivity(TakeBreakActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        ((TextView) pause.findViewById(R.id.et_minute)).setText("30");
        pause.findViewById(R.id.txt_continue).performClick();
        // Continuing ends with the break screen starting another activity; that intent is handed
        // to the home screen below.
        await(() -> shadowOf(pause).peekNextStartedActivity() != null);
        assertEquals(9, status());
        assertEquals(Activity.RESULT_OK, shadowOf(pause).getResultCode());
        // Delivers the intent to the running home screen through onNewIntent instead of building a
        // second home screen.
        controller.newIntent(shadowOf(pause).getNextStartedActivity());
        await(() -> visible(home, R.id.img_end_break));
        // Kept so the wait below can tell when the controls fragment has been replaced by the
        // reload.
        Fragment onBreak = screen(home);
        home.findViewById(R.id.img_end_break).performClick();
        // Ending the break pauses the strip and refetches the job, which reloads the controls.
        await(() -> screen(home) != onBreak && visible(home, R.id.img_take_break) && status() == 8);
        home.findViewById(R.id.img_finish_job).performClick();
        // Finishing asks for confirmation in a dialog first; the result message arrives in a later
        // dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_confirm).performClick();
        await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.message) != null);
        assertEquals(10, status());
        assertEquals(home.getString(R.string.job_successfully_completed),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString());
    }

    @Test
    public void leavingTheBreakScreenWithoutABreakKeepsTheWorkControls() {
        // Sets status 8 before home() is built, so home() waits for the take-break control instead
        // of begin-work.
        begun();
        HomeActivity home = home();
        home.findViewById(R.id.img_take_break).performClick();
        // The break screen must have been started for a result; its intent is kept for the class
        // check at the end.
        Intent asked = shadowOf(home).getNextStartedActivityForResult().intent;
        // Delivers a cancelled result straight to the shown fragment, with no data, instead of
        // running the break screen.
        screen(home).onActivityResult(1102, Activity.RESULT_CANCELED, null);
        assertTrue(visible(home, R.id.img_take_break) && !visible(home, R.id.img_end_break));
        assertEquals(TakeBreakActivity.class.getName(), asked.getComponent().getClassName());
    }

    @Test
    public void breakLengthAndReturnDateAreChecked() {
        job.addProperty("statusOfJob", 8);
        // Built without an intent, because these checks depend only on what is typed in the form.
        TakeBreakActivity pause = Robolectric.buildActivity(TakeBreakActivity.class).setup().get();
        pause.findViewById(R.id.txt_continue).performClick();
        assertEquals(pause.getString(R.string.valid_time), snackbar(pause));
        ((TextView) pause.findViewById(R.id.et_minute)).setText("75");
        pause.findViewById(R.id.txt_continue).performClick();
        assertEquals(pause.getString(R.string.valid_time), snackbar(pause));
        // Switching to a flexible return date makes an empty date fail before the time is checked
        // again.
        pause.findViewById(R.id.radio_fexible_date).performClick();
        pause.findViewById(R.id.txt_continue).performClick();
        assertEquals(pause.getString(R.string.valid_date), snackbar(pause));
        ((TextView) pause.findViewById(R.id.tv_date)).setText("12/20/2030");
        pause.findViewById(R.id.txt_continue).performClick();
        // With a date given, the 75-minute entry is still refused, so the date check alone does
        // not let the break through.
        assertEquals(pause.getString(R.string.valid_time), snackbar(pause));
        // None of the refused attempts may change the job's status on the backend.
        assertEquals(8, status());
    }

    @Test
    public void noteIsCheckedAddedAndListed() {
        begun();
        HomeActivity home = home();
        JobNotesFragment notes = open(home, R.id.job_notes, JobNotesFragment.class);
        // With no notes yet, the tab shows its add-notes layout.
        await(() -> visible(home, R.id.add_job_notes_layout));
        home.findViewById(R.id.img_add_notes).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.positive_btn).performClick();
        // The dialog has its own window, so its snackbar is searched for from the dialog's root
        // view, not the activity's.
        assertEquals("Please enter Job Notes", snackbar(dialog.findViewById(R.id.root_layout).getRootView()));
        ((TextView) dialog.findViewById(R.id.et_notes)).setText("Replaced the trap seal");
        dialog.findViewById(R.id.positive_btn).performClick();
        await(() -> hasText(notes.getView(), "Replaced the trap seal"));
        // A note that saves successfully also closes its dialog.
        assertTrue(!dialog.isShowing());
        // Rebuilding the view forces the tab to load its notes again instead of showing what it
        // already had.
        recreateView(home, notes);
        ViewPager pager = notes.getView().findViewById(R.id.view_pager_job_notes);
        await(() -> pager.getAdapter() != null);
        // Once a note exists, the reloaded view shows the notes list and hides the add layout.
        assertTrue(visible(home, R.id.get_job_notes_layout) && !visible(home, R.id.add_job_notes_layout));
    }

    @Test
    public void recreatedControlsSendTheFinishMessageOnce() {
        begun();
        // A fresh channel name for each run keeps messages from earlier runs out of the count
        // below.
        String channel = "job_501_" + System.nanoTime();
        job.addProperty("chatConnectionUrl", channel);
        HomeActivity home = home();
        JobControlFragment controls = (JobControlFragment) screen(home);
        // Rebuilds the controls' view once, which is the case where a second listener could send
        // the finish message twice.
        recreateView(home, controls);
        // As the home screen hands a loaded job to the controls shown.
        controls.newJobModelData(new Gson().fromJson(job, NewJobModel.class));
        assertTrue(visible(home, R.id.img_finish_job));
        home.findViewById(R.id.img_finish_job).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_confirm).performClick();
        await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.message) != null);
        // Starts at -1 so the wait below can tell "no answer yet" apart from an empty history.
        int[] sent = {-1};
        // Loads up to 100 earlier messages of the channel, newest first, and records how many came
        // back.
        GroupChannel.getChannel(channel, (c, e) -> c.createPreviousMessageListQuery().load(100, true, (list, e2) -> sent[0] = list.size()));
        await(() -> sent[0] >= 0);
        // Exactly one message is expected, even though the controls' view was built twice.
        assertEquals(1, sent[0]);
    }

    @Test
    public void partRequestedFromAVendorIsListedAsOrdered() {
        begun();
        HomeActivity home = home();
        open(home, R.id.require_parts, RequirePartsFragment.class);
        await(() -> item(home, R.id.recycler_view_vendors) != null);
        // The first vendor row is expected to show this seeded vendor's name.
        assertEquals("Congress Hardware", ((TextView) item(home, R.id.recycler_view_vendors).findViewById(R.id.txt_vendor_name)).getText().toString());
        item(home, R.id.recycler_view_vendors).performClick();
        // Tapping the vendor row starts the add-part screen; its intent is reused for both
        // building that screen and returning its result.
        Intent request = shadowOf(home).getNextStartedActivity();
        AddRequirePartActivity part = Robolectric.buildActivity(AddRequirePartActivity.class, request).setup().get();
        ((TextView) part.findViewById(R.id.et_part_name)).setText("P-trap");
        ((TextView) part.findViewById(R.id.et_part_quantity)).setText("2");
        ((TextView) part.findViewById(R.id.et_part_price)).setText("12.50");
        part.findViewById(R.id.txt_add_part).performClick();
        await(part::isFinishing);
        // Returns the add-part screen's result code to the home screen with no data intent, as the
        // finishing screen would.
        shadowOf(home).receiveResult(request, shadowOf(part).getResultCode(), null);
        // The result takes the home screen back to the work controls; the parts tab is opened
        // again after that.
        await(() -> screen(home) instanceof JobControlFragment && visible(home, R.id.img_take_break));
        Fragment parts = open(home, R.id.require_parts, RequirePartsFragment.class);
        ((ViewPager) parts.getView().findViewById(R.id.view_pager_require_parts)).setCurrentItem(1);
        await(() -> item(home, R.id.recycler_view_ordered_parts) != null);
        View ordered = item(home, R.id.recycler_view_ordered_parts);
        // The ordered row joins the part name and quantity, and a new request waits for approval.
        assertEquals("P-trap × 2", ((TextView) ordered.findViewById(R.id.txt_part_name)).getText().toString());
        assertEquals("Waiting for approval", ((TextView) ordered.findViewById(R.id.txt_part_status)).getText().toString());
    }

    @Test
    public void reducedWorkTimeBecomesTheNewEstimate() {
        begun();
        job.addProperty("estimatedTotalTime", "150");
        // 4500 seconds is 75 minutes of work already done.
        job.addProperty("workedSeconds", 4500);
        HomeActivity home = home();
        // Advances the main looper's clock by 38 minutes so that the running timer moves on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(38));
        String[] timer = ((TextView) home.findViewById(R.id.tv_timer)).getText().toString().split(":");
        // The hours field is expected to read 01: 75 minutes plus 38 is 113 minutes, under two
        // hours.
        assertEquals("01", timer[0]);
        home.findViewById(R.id.btn_reduce_work).performClick();
        Intent request = shadowOf(home).getNextStartedActivity();
        ReduceWorkTimeActivity reduce = Robolectric.buildActivity(ReduceWorkTimeActivity.class, request).setup().get();
        // The reduce screen shows the total as the hour "1" plus the timer's minutes with the
        // leading zero dropped, for example "53" instead of "053".
        assertEquals(home.getString(R.string.hour_minute, "1", Integer.valueOf(timer[1]).toString()), ((TextView) reduce.findViewById(R.id.txt_total_time)).getText().toString());
        ((TextView) reduce.findViewById(R.id.et_hours)).setText("1");
        ((TextView) reduce.findViewById(R.id.et_minute)).setText("45");
        reduce.findViewById(R.id.txt_reduce_work).performClick();
        await(reduce::isFinishing);
        // Returns the reduce screen's result to the home screen, which answers with the saved
        // snackbar.
        shadowOf(home).receiveResult(request, shadowOf(reduce).getResultCode(), null);
        assertEquals(home.getString(R.string.request_successfully_saved), snackbar(home));
        // 1 hour 45 minutes becomes the new estimate of 1 × 60 + 45 = 105 minutes.
        assertEquals("105", job.get("estimatedTotalTime").getAsString());
    }

    @Test
    public void approvedPartsTripStartsFromItsNotification() {
        begun();
        JsonObject order = new JsonObject();
        order.addProperty("orderId", 7001);
        order.addProperty("jobRequestId", 501);
        order.addProperty("isApproved", true);
        // Creates the backend's "orders" area if it does not exist yet, and stores the approved
        // order where the trip screen's calls can find it.
        backend.state.<Map<Integer, JsonObject>>area("orders", HashMap::new).put(7001, order);
        HomeActivity home = home();
        FirebaseModel push = new FirebaseModel();
        push.mOrderId = 7001;
        push.mVendorAddress = "1500 Lamar Blvd, Austin, TX";
        // Delivers a notification intent of type 24 with the pushed model to the running home
        // screen; that intent starts the trip screen read below.
        controller.newIntent(new Intent(home, HomeActivity.class).putExtra("NotificationType", 24).putExtra("NotificationModel", push));
        StartPartTripActivity trip = Robolectric.buildActivity(StartPartTripActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // The address shown comes from the pushed model, not from the backend order.
        assertEquals(push.mVendorAddress, ((TextView) trip.findViewById(R.id.txt_address)).getText().toString());
        trip.findViewById(R.id.img_begin_trip_start).performClick();
        await(() -> shadowOf(trip).peekNextStartedActivity() != null);
        // Starting the trip ends with the trip screen reopening the home screen.
        assertEquals(HomeActivity.class.getName(), shadowOf(trip).getNextStartedActivity().getComponent().getClassName());
        assertEquals(26, status());
        // Reads the same order object stored above, so it shows what the backend wrote into that
        // entry.
        assertTrue(order.get("isTripStarted").getAsBoolean());
    }

    @Test
    public void runningJobsStripCountsWhileItsTimerServiceRuns() {
        begun();
        HomeActivity home = home();
        TextView strip = home.findViewById(R.id.tv_timer);
        // The timer strip is shown and has text once the job's timer has started.
        await(() -> visible(home, R.id.timer_layout) && !strip.getText().toString().isEmpty());
        String shown = strip.getText().toString();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Two seconds of looper time must change the shown text, so the strip is ticking.
        assertTrue(!shown.equals(strip.getText().toString()));
        ShadowContextWrapper services = shadowOf(home);
        // Only the start of the timer service is checked; the stop is checked after finishing.
        assertTrue(services.getAllStartedServices().stream().anyMatch(i -> i.getComponent().getClassName().equals(StartTimerService.class.getName())));
        while (services.getNextStoppedService() != null) ;
        home.findViewById(R.id.img_finish_job).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_confirm).performClick();
        await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.message) != null);
        assertEquals(StartTimerService.class.getName(), services.getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void mapShowsTheJobAndTheGeekWithAPathBetween() {
        // The geek's position is set on the job so that the map has a second point besides the
        // job's own.
        job.addProperty("geekLattitude", 30.2672);
        job.addProperty("geekLongitude", -97.7431);
        NewJobModel model = new Gson().fromJson(job, NewJobModel.class);
        Bundle bundle = new Bundle();
        // The screen expects the parsed job and its coordinates in the "bundle_data" bundle of its
        // intent.
        bundle.putParcelable("jobRequestData", model);
        bundle.putDouble("JOB_LATITUDE", model.jobLattitude);
        bundle.putDouble("JOB_LONGITUDE", model.jobLongitude);
        GoogleMapActivity screen = Robolectric.buildActivity(GoogleMapActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GoogleMapActivity.class).putExtra("bundle_data", bundle)).setup().get();
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) screen.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        // Runs the posted map callback so that map[0] is set before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        List<Marker> markers = map[0].getMarkers();
        // One marker for the job and one for the geek.
        assertEquals(2, markers.size());
        // The first marker is expected at 30.2747, not at the geek's 30.2672.
        assertEquals(30.2747, markers.get(0).getPosition().latitude, 1e-6);
        assertEquals(-97.7431, markers.get(1).getPosition().longitude, 1e-6);
        // A single polyline joins the two markers.
        assertEquals(1, map[0].getPolylines().size());
        // The camera is expected to center on the first marker's latitude at zoom 14.
        assertEquals(30.2747, map[0].getCameraPosition().target.latitude, 1e-6);
        assertEquals(14f, map[0].getCameraPosition().zoom, 0);
    }

    private void begun() {
        // Status 8 is the value that home() treats as a job already begun, showing take-break
        // instead of begin-work.
        job.addProperty("statusOfJob", 8);
        job.addProperty("haveOngoingJob", true);
    }

    private int status() {
        return job.get("statusOfJob").getAsInt();
    }

    /**
     * Opens the estimate screen for job 501 and the given day id.
     */
    private JobEstimationActivity estimation(String dayId) {
        Bundle bundle = new Bundle();
        bundle.putInt("JobRequestId", 501);
        bundle.putString("JOB_DAY_ID", dayId);
        JobEstimationActivity estimate = Robolectric.buildActivity(JobEstimationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), JobEstimationActivity.class).putExtra("bundle_data", bundle)).setup().get();
        // The test treats the resend-terms check box turning disabled as the sign that the screen
        // has finished loading.
        await(() -> !estimate.findViewById(R.id.check_resend_terms).isEnabled());
        return estimate;
    }

    /** The home screen, once it shows the running job's controls. */
    private HomeActivity home() {
        // Stored in the field so that settle can take the activity down after the test.
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        // A begun job shows its work controls once loaded; the layout's begin-work button shows before.
        await(() -> screen(home) instanceof JobControlFragment && visible(home, status() == 8 ? R.id.img_take_break : R.id.img_begin_work));
        return home;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T open(HomeActivity home, int item, Class<T> type) {
        ((BottomNavigationView) home.findViewById(R.id.bottom_navigation_job_start)).setSelectedItemId(item);
        // The unchecked cast below holds because the wait only ends once the shown fragment is an
        // instance of type.
        await(() -> type.isInstance(screen(home)));
        return (T) screen(home);
    }

    /** Destroys the fragment's view and makes it again while the fragment stays. */
    private static void recreateView(HomeActivity home, Fragment fragment) {
        // Each transaction commits synchronously, so the detach has destroyed the view before the
        // attach builds a new one; the fragment object and its fields stay the same.
        home.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        home.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
    }

    private static Fragment screen(HomeActivity home) {
        // The fragment currently in the home screen's main container, or null if none has been
        // added yet.
        return home.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static boolean visible(Activity activity, int id) {
        View view = activity.findViewById(id);
        // isShown also needs every ancestor to be visible, so a view inside a hidden layout counts
        // as not visible.
        return view != null && view.isShown();
    }

    /** The first row of a shown list, or null. */
    private static View item(Activity activity, int listId) {
        RecyclerView list = activity.findViewById(listId);
        // Returns null when the list is missing or hidden, or when its first row has not been laid
        // out yet, so callers can poll until a row appears.
        RecyclerView.ViewHolder first = list == null || !list.isShown() ? null : list.findViewHolderForAdapterPosition(0);
        return first == null ? null : first.itemView;
    }

    private static String snackbar(Activity activity) {
        // Searches the whole window from the decor view, where snackbars are attached.
        return snackbar(activity.getWindow().getDecorView());
    }

    /** The text of the latest snackbar under root. */
    private static String snackbar(View root) {
        // Idles the main looper first so that a snackbar posted by the last click is in the view
        // tree before the search.
        shadowOf(Looper.getMainLooper()).idle();
        return lastSnackbar(root);
    }

    private static String lastSnackbar(View view) {
        // A view matches when it has Material's snackbar text id.
        String last = view.getId() == com.google.android.material.R.id.snackbar_text ? ((TextView) view).getText().toString() : null;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String found = lastSnackbar(((ViewGroup) view).getChildAt(i));
            // Later matches in depth-first order replace earlier ones, so with several snackbars
            // the one found last is returned; with none the result is null.
            if (found != null) last = found;
        }
        return last;
    }

    private static boolean hasText(View view, String text) {
        // Needs an exact match on a shown TextView, so text in hidden views does not count.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** Lets the main looper and the stand-in server work until the condition holds (10 s at most). */
    private static void await(BooleanSupplier done) {
        // Up to 1000 passes of a looper idle plus a 10 ms sleep; the sleep gives other threads
        // time to answer between idles.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Ends the test with a failure instead of silently waiting less.
                throw new AssertionError(e);
            }
        }
        // Checks once more after the loop, so the test fails here if the condition never became
        // true in time.
        assertTrue(done.getAsBoolean());
    }
}
