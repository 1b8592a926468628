/*
 * Exercises ChatActivity for job 501 taken by geek 901. Before each test, takeJob gives the
 * Backend that signed-in geek and stores matching preferences. It then points the job at a fresh
 * SendBird channel and connects as 901. openChat builds the bundle the home screen passes and
 * opens the chat. Tests click through messaging, accepting, a remote session, the trip, the
 * estimate and cancelling, asserting the job's statusOfJob in the Backend and the messages stored
 * in the channel. Others deliver a push through FireBaseMessagingService, post as user 1 to raise
 * notifications, and check the reconnection handler and the job timer.
 */
package com.elbetor.geek.feature.jobdetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elbetor.geek.R;
import com.elbetor.geek.apputils.SendbirdConnectionManager;
import com.elbetor.geek.feature.homepage.newjob.NewJobModel;
import com.elbetor.geek.feature.jobdetails.chatmodel.ChatModel;
import com.elbetor.geek.feature.jobestimation.JobEstimationActivity;
import com.elbetor.geek.feature.landingpage.HomeActivity;
import com.elbetor.geek.feature.jobdetails.chatmodel.MessageType;
import com.elbetor.geek.preference.AppPreferences;
import com.elbetor.geek.service.CountDownTimerService;
import com.elbetor.geek.service.FireBaseMessagingService;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sendbird.android.BaseMessage;
import com.sendbird.android.GroupChannel;
import com.sendbird.android.SendBird;
import com.sendbird.android.UserMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.backend.Backend;

/** The chat of job 501, which geek 901 (data.json) has taken, and its alerts elsewhere, against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {
    private Backend backend;
    /**
     * The Backend's own job object, so statusOfJob read here reflects every change the screen's
     * requests make.
     */
    private JsonObject job;
    private String channelUrl;

    @Before
    public void takeJob() {
        backend = Backend.start();
        Backend.reset();
        // A deep copy, so changes to user 901 in one test leave the shared sign-in data untouched.
        backend.state.users.put(901, backend.state.data.getAsJsonArray("signInAccounts").get(0).getAsJsonObject().deepCopy());
        Application app = RuntimeEnvironment.getApplication();
        AppPreferences prefs = AppPreferences.getPreferenceInstance(app);
        prefs.setAuthToken(backend.state.newToken(901));
        prefs.setUserId(901);
        prefs.setUserName("Sam");
        prefs.setUserLogin(true);
        // The stored job status matches the statusOfJob of 2 given to the job below.
        prefs.setJobStatus(2);
        // A nanoTime suffix keeps each test's channel free of other tests' messages.
        channelUrl = "job_501_" + System.nanoTime();
        job = backend.state.jobs.get(501);
        job.addProperty("geekId", 901);
        job.addProperty("statusOfJob", 2);
        job.addProperty("chatConnectionUrl", channelUrl);
        // Connecting as 901 last makes the screen act as the geek. Tests that post as the customer
        // switch to user 1 and back.
        SendBird.connect("901", null);
    }

    @Test
    public void typedMessageIsStoredAndCustomersReplyShows() {
        ChatActivity chat = openChat();
        ((TextView) chat.findViewById(R.id.edt_message)).setText("I can come at noon");
        // The typed text is sent as a ChatModel JSON message; the newest stored message decodes
        // back to the same text and also appears as an outgoing row.
        chat.findViewById(R.id.img_message_send).performClick();
        idle();
        assertEquals("I can come at noon", new Gson().fromJson(messages().get(0).getMessage(), ChatModel.class).message);
        assertTrue(rowTexts(chat, R.id.txt_outgoing_message).contains("I can come at noon"));

        SendBird.connect("1", null);
        channel().sendUserMessage("{\"userType\":\"OTHER\",\"messageType\":\"MESSAGE_SENT\",\"message\":\"Noon is fine\"}", null);
        SendBird.connect("901", null);
        idle();
        // The reply posted as user 1 must reach the open chat as an incoming row.
        assertTrue(rowTexts(chat, R.id.txt_incoming_message).contains("Noon is fine"));
    }

    @Test
    public void acceptingAsksForTheTripOnceAndStartsTheCountDown() {
        ChatActivity chat = openChat();
        // The first click only reveals the bottom sheet; accepting takes a second click on its
        // accept row.
        chat.findViewById(R.id.accept_job).performClick();
        assertEquals(View.VISIBLE, chat.findViewById(R.id.job_bottom_sheet).getVisibility());
        chat.findViewById(R.id.accept_job_layout).performClick();
        // The accept button is disabled once the request is done, and by then the job's status is
        // 4.
        await(() -> !chat.findViewById(R.id.accept_job).isEnabled());
        assertEquals(4, job.get("statusOfJob").getAsInt());
        // Accepting also starts CountDownTimerService.
        assertEquals(CountDownTimerService.class.getName(), shadowOf(chat).getNextStartedService().getComponent().getClassName());
        // Idles so the approval message reaches the channel before messages() reads it.
        idle();
        ChatModel sent = new Gson().fromJson(messages().get(0).getMessage(), ChatModel.class);
        assertEquals(MessageType.MESSAGE_JOB_APPROVED, sent.messageType);

        // A second accept while the first is pending shows an alert instead of sending again.
        chat.findViewById(R.id.accept_job_layout).performClick();
        await(() -> alertText(chat) != null);
        assertEquals("You are already waiting for the customer's answer", alertText(chat));
    }

    @Test
    public void customersApprovalPushShowsTheTripDialogAndANotification() {
        ChatActivity chat = openChat();
        // The intent carries the messaging event action and the push data as extras; the service
        // is created and started once with start id 1.
        Intent push = new Intent("com.google.firebase.MESSAGING_EVENT");
        push.putExtra("NotificationType", "7");
        push.putExtra("Message", "Maria Lopez approved your trip");
        push.putExtra("JobRequestId", "501");
        Robolectric.buildService(FireBaseMessagingService.class, push).create().startCommand(0, 1);
        idle();
        // The location text is the customer_approved_the_trip string with the name from the push.
        // The latest dialog is the trip dialog holding the customer location view, and a
        // notification repeats the push message.
        assertEquals(chat.getString(R.string.customer_approved_the_trip, "Maria Lopez"),
                ((TextView) chat.findViewById(R.id.tv_location)).getText().toString());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing() && dialog.findViewById(R.id.tv_customer_location) != null);
        List<Notification> shown = shadowOf(chat.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals("Maria Lopez approved your trip", shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void remoteSessionIsOffered() {
        ChatActivity chat = openChat();
        chat.findViewById(R.id.accept_job).performClick();
        // Choosing the remote session hides the accept button, sets status 12 and sends a
        // REMOTE_JOB message.
        chat.findViewById(R.id.remote_session_layout).performClick();
        await(() -> chat.findViewById(R.id.accept_job).getVisibility() == View.GONE);
        assertEquals(12, job.get("statusOfJob").getAsInt());
        assertEquals(MessageType.REMOTE_JOB, new Gson().fromJson(messages().get(0).getMessage(), ChatModel.class).messageType);
    }

    @Test
    public void tripIsStartedAndEndedAndTheEstimateIsKept() {
        // From status 7 the start-trip row is shown, which startTrip checks before starting.
        job.addProperty("statusOfJob", 7);
        job.addProperty("isAllStfdrSigned", true);
        ChatActivity chat = openChat();
        startTrip(chat);
        chat.findViewById(R.id.geek_arrived_layout).performClick();
        await(() -> chat.findViewById(R.id.job_estimation_layout).getVisibility() == View.VISIBLE);
        // Arrival moves the job to 46. The arrival text is the second newest stored message, so
        // one more message follows it.
        assertEquals(46, job.get("statusOfJob").getAsInt());
        assertEquals(chat.getString(R.string.geek_have_arrived), new Gson().fromJson(messages().get(1).getMessage(), ChatModel.class).message);

        chat.findViewById(R.id.job_estimation_layout).performClick();
        // The estimate screen is opened for a result. The test builds it from that intent and
        // hands its result back to the chat by hand.
        Intent asked = shadowOf(chat).getNextStartedActivityForResult().intent;
        JobEstimationActivity estimate = Robolectric.buildActivity(JobEstimationActivity.class, asked).setup().get();
        await(() -> !estimate.findViewById(R.id.check_resend_terms).isEnabled());
        ((TextView) estimate.findViewById(R.id.et_hours)).setText("2");
        estimate.findViewById(R.id.txt_send_estimate).performClick();
        await(estimate::isFinishing);
        // receiveResult delivers the estimate's result code and intent to the chat, as the
        // platform would on its return.
        shadowOf(chat).receiveResult(asked, shadowOf(estimate).getResultCode(), shadowOf(estimate).getResultIntent());
        AppPreferences prefs = AppPreferences.getPreferenceInstance(chat);
        // The chat stores status 15 and the amountToPay it received, then hides the estimate row.
        assertEquals(15, prefs.getJobStatus());
        assertEquals(shadowOf(estimate).getResultIntent().getStringExtra("amountToPay"), prefs.getEstimateAmount());
        assertEquals(View.GONE, chat.findViewById(R.id.job_estimation_layout).getVisibility());
    }

    @Test
    public void startedTripIsCancelled() {
        job.addProperty("statusOfJob", 7);
        ChatActivity chat = openChat();
        startTrip(chat);
        chat.findViewById(R.id.job_cancel_layout).performClick();
        // Confirming the cancel dialog finishes the chat with RESULT_OK and sets the job to 27.
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_btn).performClick();
        await(chat::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(chat).getResultCode());
        assertEquals(27, job.get("statusOfJob").getAsInt());
    }

    @Test
    public void customersMessageIsNotifiedOnTheHomeScreen() {
        openChat();
        // HomeActivity opens after the chat. The message posted as user 1 must appear as a
        // notification titled with the job poster's name and carrying the message text.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        SendBird.connect("1", null);
        channel().sendUserMessage("{\"userType\":\"OTHER\",\"messageType\":\"MESSAGE_SENT\",\"message\":\"Running late?\"}", null);
        SendBird.connect("901", null);
        idle();
        List<Notification> shown = shadowOf(home.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals("Maria Lopez", shown.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Running late?", shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void failedChannelLookupWaitsForTheNextReconnection() {
        // runs counts the handler's calls. lookup holds the handler so its own lambda can register
        // it again.
        int[] runs = {0};
        SendbirdConnectionManager.ConnectionManagementHandler[] lookup = new SendbirdConnectionManager.ConnectionManagementHandler[1];
        // As ChatActivity and JobControlFragment do: a failed lookup registers the handler again.
        lookup[0] = reconnect -> {
            runs[0]++;
            // The callback registers the handler whether or not a channel came back.
            GroupChannel.getChannel("", (channel, e) -> SendbirdConnectionManager.addConnectionManagementHandler("CONNECTION_HANDLER_OPEN_CHAT", lookup[0]));
        };
        SendbirdConnectionManager.addConnectionManagementHandler("CONNECTION_HANDLER_OPEN_CHAT", lookup[0]);
        // Runs at most 100 looper tasks one by one, so a handler that fired again on each
        // registration would exhaust the limit.
        for (int i = 0; i < 100 && !shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // The looper goes idle after a single run: registering again does not fire the handler, so
        // the retry waits for the next reconnection.
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
        assertEquals(1, runs[0]);
    }

    @Test
    public void startedJobLoadedWithoutSkillsShowsItsChat() {
        // An empty skill list with status 8. The chat opens without extras, and then the poster
        // line is filled while the job name stays blank.
        job.add("jobRelatedSkills", new JsonArray());
        job.addProperty("statusOfJob", 8);
        ChatActivity chat = startedJobsChat(ChatActivity.class).get();
        assertEquals(chat.getString(R.string.job_posted_by, "Maria Lopez"), ((TextView) chat.findViewById(R.id.job_posted_by)).getText().toString());
        assertEquals("", ((TextView) chat.findViewById(R.id.txt_job_name)).getText().toString());
    }

    @Test
    public void backFromAStartedJobReturnsOkAndTheTimerStopsWithTheScreen() throws InterruptedException {
        job.addProperty("statusOfJob", 8);
        // isAppStart is set only around the back press and reset at once, so later tests see
        // false.
        HomeActivity.isAppStart = true;
        ResultAtFinish back = startedJobsChat(ResultAtFinish.class).get();
        back.onBackPressed();
        HomeActivity.isAppStart = false;
        // Backing out of a started job's chat finishes it with RESULT_OK.
        assertEquals(Integer.valueOf(Activity.RESULT_OK), back.result);

        ActivityController<ChatActivity> chat = startedJobsChat(ChatActivity.class);
        TextView timer = chat.get().findViewById(R.id.tv_timer);
        // After destroy, the timer text must not change across 1.5 s, which shows the timer
        // stopped with the screen.
        chat.pause().stop().destroy();
        idle();
        String shown = timer.getText().toString();
        Thread.sleep(1500);
        idle();
        assertEquals(shown, timer.getText().toString());
    }

    /** The chat of the started job as loaded from the stand-in, once its timer runs. */
    private <T extends ChatActivity> ActivityController<T> startedJobsChat(Class<T> type) {
        // Opened with no intent extras, so the chat has to load the started job from the Backend.
        ActivityController<T> chat = Robolectric.buildActivity(type).setup();
        TextView timer = chat.get().findViewById(R.id.tv_timer);
        // A timer text in dd:dd:dd form shows the job has loaded and the timer is running.
        await(() -> timer.getText().toString().matches("\\d\\d:\\d\\d:\\d\\d"));
        return chat;
    }

    /**
     * Keeps the result that the chat has when its own finish() first finishes it: the caller
     * receives the result of the first finish, so none is kept once the activity is finishing.
     */
    public static class ResultAtFinish extends ChatActivity {
        Integer result;

        @Override
        public void finish() {
            // The shadow's result code is read before super.finish runs.
            if (!isFinishing()) result = shadowOf(this).getResultCode();
            super.finish();
        }
    }

    /** Starts the trip from the customer's location dialog, as the customer approved it. */
    private void startTrip(ChatActivity chat) {
        assertEquals(View.VISIBLE, chat.findViewById(R.id.geek_start_layout).getVisibility());
        chat.findViewById(R.id.geek_start_layout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_btn).performClick();
        await(() -> chat.findViewById(R.id.geek_arrived_layout).getVisibility() == View.VISIBLE);
        // Starting the trip moves the job to 45.
        assertEquals(45, job.get("statusOfJob").getAsInt());
    }

    /** The chat as the home screen opens it for the current job (BaseActivity.openChatActivity). */
    private ChatActivity openChat() {
        // The Backend's JSON becomes the NewJobModel, and its id, skills and coordinates are
        // copied into bundle_data under the keys the chat reads.
        NewJobModel model = new Gson().fromJson(job, NewJobModel.class);
        Bundle bundle = new Bundle();
        bundle.putInt("JobRequestId", model.jobRequestId);
        bundle.putParcelable("jobRequestData", model);
        bundle.putParcelableArrayList("jobRequestList", model.jobRelatedSkills);
        bundle.putBoolean("backEnabled", true);
        bundle.putDouble("JOB_LATITUDE", model.jobLattitude);
        bundle.putDouble("JOB_LONGITUDE", model.jobLongitude);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("bundle_data", bundle);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        idle();
        // The shown job name confirms the job data reached the screen.
        assertEquals("Plumbing", ((TextView) chat.findViewById(R.id.txt_job_name)).getText().toString());
        return chat;
    }

    private GroupChannel channel() {
        GroupChannel[] found = new GroupChannel[1];
        // getChannel answers through a callback, and idling lets that callback run before found is
        // read.
        GroupChannel.getChannel(channelUrl, (channel, e) -> found[0] = channel);
        idle();
        return found[0];
    }

    /** The channel's stored messages, newest first. */
    private List<UserMessage> messages() {
        List<UserMessage> list = new ArrayList<>();
        // Loads up to 100 earlier messages, casting each one to UserMessage; idling lets the
        // callback fill the list before it is returned.
        channel().createPreviousMessageListQuery().load(100, true, (messages, e) -> {
            for (BaseMessage m : messages) list.add((UserMessage) m);
        });
        idle();
        return list;
    }

    /** The texts of the chat rows' views with this id. */
    private static List<String> rowTexts(ChatActivity chat, int id) {
        RecyclerView list = chat.findViewById(R.id.recycler_view);
        // Forces layout at 1080 by 1920 so the rows exist as children. Rows without a view of this
        // id, such as the other side's messages, are skipped.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(id);
            if (text != null) texts.add(text.getText().toString());
        }
        return texts;
    }

    private static String alertText(ChatActivity chat) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Null when there is no dialog or it is hidden, so await can poll until an alert is on
        // screen.
        TextView message = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(R.id.message);
        return message == null ? null : message.getText().toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper and the stand-in server work until the condition holds (5 s at most). */
    private static void await(BooleanSupplier done) {
        // Each round idles the main looper, then sleeps 10 ms so work on other threads can post
        // back.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of being swallowed.
                throw new AssertionError(e);
            }
        }
        // Checking again after the loop turns a timeout into a failed assertion.
        assertTrue(done.getAsBoolean());
    }
}
