/*
 * Runs the chat history flow end to end. The Backend holds a signed-in geek 901 and job 501, which
 * is set to that geek with status 10 and a fresh SendBird channel where user 1 posts one message.
 * HomeActivity then opens, and its drawer item swaps the container to ChatHistoryFragment. The
 * single list row opens ChatHistoryActivity, which must show the channel read-only and, after a
 * pause, add only this channel's new messages. When destroyed, it must have removed its channel
 * handler. A second test opens the history with an empty channel URL and expects the error alert.
 * The layout and await helpers force list layout and poll the main looper.
 */
package com.elbetor.geek.feature.chathistory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.elbetor.geek.R;
import com.elbetor.geek.feature.homepage.HomeFragment;
import com.elbetor.geek.feature.landingpage.HomeActivity;
import com.elbetor.geek.feature.myjobs.MyJobsModel;
import com.elbetor.geek.preference.AppPreferences;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonObject;
import com.sendbird.android.GroupChannel;
import com.sendbird.android.SendBird;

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

/** Past chats of geek 901 (data.json): a finished job 501 whose channel holds the customer's message. */
@RunWith(RobolectricTestRunner.class)
public class ChatHistoryFragmentTest {

    @Test
    public void pastChatsListTheJobAndOpenItsChannelReadOnly() {
        Backend backend = Backend.start();
        Backend.reset();
        backend.state.users.put(901, backend.state.data.getAsJsonArray("signInAccounts").get(0).getAsJsonObject().deepCopy());
        Application app = RuntimeEnvironment.getApplication();
        AppPreferences prefs = AppPreferences.getPreferenceInstance(app);
        prefs.setAuthToken(backend.state.newToken(901));
        prefs.setUserId(901);
        prefs.setUserLogin(true);
        // The nanoTime suffix gives each run a new channel, so messages from other runs are
        // absent.
        String channelUrl = "job_501_" + System.nanoTime();
        JsonObject job = backend.state.jobs.get(501);
        job.addProperty("geekId", 901);
        job.addProperty("statusOfJob", 10);
        job.addProperty("chatConnectionUrl", channelUrl);
        // Connecting as user 1 makes the message come from the other party. The looper is idled so
        // the send completes before the test reconnects as 901.
        SendBird.connect("1", null);
        GroupChannel.getChannel(channelUrl, (channel, e) -> channel.sendUserMessage(
                "{\"userType\":\"OTHER\",\"messageType\":\"MESSAGE_SENT\",\"message\":\"Thanks for the fix\"}", null));
        shadowOf(Looper.getMainLooper()).idle();
        SendBird.connect("901", null);

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Each await polls because the container and lists are filled only after looper tasks and
        // server replies run.
        await(() -> home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof HomeFragment);
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_chat_history, 0);
        await(() -> home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof ChatHistoryFragment);
        RecyclerView jobs = home.getSupportFragmentManager().findFragmentById(R.id.container).getView().findViewById(R.id.recycler_view);
        // Exactly one row means job 501 is the only past job listed.
        await(() -> layout(jobs).getChildCount() == 1);
        assertEquals("Maria Lopez", ((TextView) jobs.getChildAt(0).findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals("Plumbing", ((TextView) jobs.getChildAt(0).findViewById(R.id.tv_message)).getText().toString());

        // Clears earlier starts so the checks below see only what the clicks start.
        shadowOf(home).clearNextStartedActivities();
        jobs.getAdapter().notifyDataSetChanged(); // the row has no position until the list is laid out again
        jobs.getChildAt(0).performClick();
        // The click made before the new layout pass starts nothing; the same click after layout
        // opens the chat with the job's channel URL in bundle_data.
        assertNull(shadowOf(home).getNextStartedActivity());
        layout(jobs).getChildAt(0).performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(channelUrl, opened.getBundleExtra("bundle_data").getString("channelUrl"));

        // The row, recycled for a job without skills, shows none; the list's observer goes with its view.
        ((ChatHistoryAdapter) jobs.getAdapter()).updateData(new ArrayList<>(List.of(new MyJobsModel().new MyJobListModel())));
        assertEquals("", ((TextView) layout(jobs).getChildAt(0).findViewById(R.id.tv_message)).getText().toString());
        Fragment chats = home.getSupportFragmentManager().findFragmentById(R.id.container);
        LiveData<?> jobHistory = ViewModelProviders.of(chats).get(ChatHistoryViewModel.class).getJobHistoryData();
        // commitNow performs the detach at once, so the LiveData can be checked on the next line.
        home.getSupportFragmentManager().beginTransaction().detach(chats).commitNow();
        assertFalse(jobHistory.hasObservers());

        ActivityController<ChatHistoryActivity> screen = Robolectric.buildActivity(ChatHistoryActivity.class, opened).setup();
        ChatHistoryActivity history = screen.get();
        RecyclerView messages = history.findViewById(R.id.recycler_view);
        await(() -> layout(messages).getChildCount() == 1);
        assertEquals("Thanks for the fix", ((TextView) messages.getChildAt(0).findViewById(R.id.txt_incoming_message)).getText().toString());
        // The input bar is gone, so a past chat cannot be written to.
        assertEquals(View.GONE, history.findViewById(R.id.bottom_layout).getVisibility());

        // Back from a pause, only this channel's new messages join the list; once closed, it takes none.
        screen.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        SendBird.connect("1", null);
        GroupChannel.getChannel("job_other_" + System.nanoTime(), (channel, e) -> channel.sendUserMessage(
                "{\"userType\":\"OTHER\",\"messageType\":\"MESSAGE_SENT\",\"message\":\"Another job\"}", null));
        GroupChannel.getChannel(channelUrl, (channel, e) -> channel.sendUserMessage(
                "{\"userType\":\"OTHER\",\"messageType\":\"MESSAGE_SENT\",\"message\":\"All good now\"}", null));
        shadowOf(Looper.getMainLooper()).idle();
        SendBird.connect("901", null);
        await(() -> layout(messages).getChildCount() > 1);
        // Exactly two rows: the message from the unrelated channel was not added.
        assertEquals(2, messages.getChildCount());
        // The newest message takes the first row.
        assertEquals("All good now", ((TextView) messages.getChildAt(0).findViewById(R.id.txt_incoming_message)).getText().toString());
        screen.pause().stop().destroy();
        // SendBird returns null when no handler is registered under that id, so the handler was
        // removed when the screen was destroyed.
        assertNull(SendBird.removeChannelHandler("CHANNEL_HANDLER_OPEN_CHAT"));
    }

    @Test
    public void chatWithoutAChannelEndsTheWaitWithAnAlert() {
        SendBird.connect("901", null);
        Bundle bundle = new Bundle();
        // With an empty channel URL no channel can be loaded.
        bundle.putString("channelUrl", "");
        ChatHistoryActivity history = Robolectric.buildActivity(ChatHistoryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChatHistoryActivity.class).putExtra("bundle_data", bundle)).setup().get();
        // A first dialog appears while the screen waits; the test waits until a second one, the
        // alert, has been shown.
        await(() -> ShadowDialog.getShownDialogs().size() > 1);
        Dialog alert = ShadowDialog.getLatestDialog();
        assertEquals(history.getString(R.string.error_something_went_wrong), ((TextView) alert.findViewById(R.id.message)).getText().toString());
        // Only the alert may still be showing, which proves the waiting dialog was dismissed.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertEquals(dialog == alert, dialog.isShowing());
        }
    }

    /**
     * Rows become children only after a measure and layout pass, which this forces at a fixed 1080
     * by 1920 size.
     */
    private static RecyclerView layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** Lets the main looper and the stand-in server work until the condition holds (5 s at most). */
    private static void await(BooleanSupplier done) {
        // Each round idles the main looper and then sleeps 10 ms, giving work on other threads
        // time to post back.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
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
