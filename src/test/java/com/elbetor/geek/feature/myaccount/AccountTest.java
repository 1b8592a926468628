/*
 * Drives the account screens under Robolectric against the in-process Backend for user 901, then
 * checks both the views and the JSON the backend holds. signIn runs before each test and stores a
 * fresh token, the user id and the login flag in AppPreferences, so screens start out signed in.
 * unpaid runs after each test. Tests click views, take the intent started for result, build the
 * next activity from it and return results with receiveResult. text, snack and await read views
 * and keep the main looper running until asynchronous work lands.
 */
package com.elbetor.geek.feature.myaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elbetor.geek.R;
import com.elbetor.geek.TestSupport;
import com.elbetor.geek.feature.homepage.HomeFragment;
import com.elbetor.geek.feature.landingpage.HomeActivity;
import com.elbetor.geek.feature.myaccount.addaccount.AddAccountActivity;
import com.elbetor.geek.feature.myaccount.managecredit.ManageCreditActivity;
import com.elbetor.geek.feature.myskills.MySkillsActivity;
import com.elbetor.geek.feature.myskills.UpdateSkillsActivity;
import com.elbetor.geek.feature.signup.signupskills.SignUpSkillsModel;
import com.elbetor.geek.feature.verification.VerificationActivity;
import com.elbetor.geek.preference.AppPreferences;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.stripe.android.Stripe;
import com.stripe.android.view.CardInputWidget;
import com.stripe.android.view.PaymentRelayActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubs.backend.Backend;

/** Wallet and bank account, credits, skills and the verification fees of geek 901 against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private Backend backend;
    /**
     * The account record served for id 901. Tests change it before opening a screen and read it
     * afterwards to see what the screen saved.
     */
    private JsonObject geek;
    private AppPreferences prefs;

    @Before
    public void signIn() {
        TestSupport.clearSnackbars();
        backend = Backend.start();
        Backend.reset();
        // deepCopy keeps the test's edits off the first sign-in account in data.
        geek = backend.state.data.getAsJsonArray("signInAccounts").get(0).getAsJsonObject().deepCopy();
        backend.state.users.put(901, geek);
        Application app = RuntimeEnvironment.getApplication();
        prefs = AppPreferences.getPreferenceInstance(app);
        prefs.setAuthToken(backend.state.newToken(901));
        prefs.setUserId(901);
        prefs.setUserLogin(true);
    }

    @After
    public void unpaid() {
        // setupIntentSucceeds is static, so without this reset a paid outcome would carry over
        // into later tests in the same JVM.
        Stripe.setupIntentSucceeds = false;
    }

    @Test
    public void walletFollowsAFinishedJobAndTheBankAccountIsTokenisedStoredShownAndOpensFilledForEdit() {
        TestSupport.completeAtAFlatRate(backend.state.jobs.get(501));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The drawer action is fired only after the profile is cached and HomeFragment is in the
        // container.
        await(() -> prefs.getUserProfile() != null
                && home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof HomeFragment);
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.my_account, 0);
        // no_account_layout being shown means the geek has no bank account yet.
        await(() -> home.findViewById(R.id.no_account_layout) != null && home.findViewById(R.id.no_account_layout).isShown());
        assertEquals("$96.00", text(home, R.id.txt_credit_earned));
        home.findViewById(R.id.add_account_fragment).performClick();
        Intent started = shadowOf(home).getNextStartedActivityForResult().intent;
        // Raised after home has rendered. The expected $108.50 is the $96.00 from the finished job
        // plus this 12.5, so the add screen must load the profile again rather than reuse what
        // home showed.
        geek.getAsJsonObject("wallet").addProperty("amount", 12.5);
        AddAccountActivity add = Robolectric.buildActivity(AddAccountActivity.class, started).setup().get();
        await(() -> "$108.50".equals(text(add, R.id.txt_credit_earned)));
        ((TextView) add.findViewById(R.id.edtv_fullname)).setText("Sam Fixer");
        ((TextView) add.findViewById(R.id.edtv_bankname)).setText("111000025");
        ((TextView) add.findViewById(R.id.edtv_accountnumber)).setText("000123456789");
        // The routing number goes into the edtv_bankname field.
        add.findViewById(R.id.continue_layout).performClick();
        await(add::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        // The record stores createSecretKey of each raw number, not the numbers themselves.
        assertEquals(add.createSecretKey("000123456789"), geek.get("accountNumberHash").getAsString());
        assertEquals(add.createSecretKey("111000025"), geek.get("routingNumberHash").getAsString());
        boolean kept = false;
        // Scans the tokenService area, which is created empty through LinkedHashMap::new if
        // absent. With |=, any single type-2 entry carrying the raw account number sets kept.
        for (JsonObject entry : backend.state.<Map<String, JsonObject>>area("tokenService", LinkedHashMap::new).values()) {
            kept |= entry.get("type").getAsInt() == 2 && "000123456789".equals(entry.get("num").getAsString());
        }
        assertTrue(kept);

        // Returns the add screen's result to home as if it had finished there, which makes home
        // show the saved account.
        shadowOf(home).receiveResult(started, Activity.RESULT_OK, null);
        await(() -> "Sam Fixer".equals(text(home, R.id.tv_fullname)));
        // The account number view shows the stored hash.
        assertEquals(geek.get("accountNumberHash").getAsString(), text(home, R.id.tv_account_number));
        home.findViewById(R.id.et_edit).performClick();
        AddAccountActivity edit = Robolectric.buildActivity(AddAccountActivity.class,
                shadowOf(home).getNextStartedActivityForResult().intent).setup().get();
        // The edit screen opened from et_edit comes up prefilled with the name and both stored
        // hashes.
        assertEquals("Sam Fixer", text(edit, R.id.edtv_fullname));
        assertEquals(geek.get("routingNumberHash").getAsString(), text(edit, R.id.edtv_bankname));
        assertEquals(geek.get("accountNumberHash").getAsString(), text(edit, R.id.edtv_accountnumber));
    }

    @Test
    public void bankAccountNeedsRoutingAndAccountNumbers() {
        // Seeds the cached profile with a zero wallet so the add screen can open without a
        // finished job.
        prefs.setUserProfile("{\"wallet\":{\"amount\":0}}");
        AddAccountActivity add = Robolectric.buildActivity(AddAccountActivity.class).setup().get();
        ((TextView) add.findViewById(R.id.edtv_fullname)).setText("Sam Fixer");
        // Checks run in order: with only the name filled, the routing number is reported first,
        // then the account number.
        add.findViewById(R.id.continue_layout).performClick();
        assertEquals(add.getString(R.string.enter_routing_number), snack(add));
        ((TextView) add.findViewById(R.id.edtv_bankname)).setText("111000025");
        add.findViewById(R.id.continue_layout).performClick();
        assertEquals(add.getString(R.string.enter_account_no), snack(add));
        // Blank once trimmed, the account number is refused by the token service: the save stops there.
        ((TextView) add.findViewById(R.id.edtv_accountnumber)).setText("   ");
        add.findViewById(R.id.continue_layout).performClick();
        // The token service's 400 reaches the user as the error_server dialog, formatted with that
        // status.
        await(() -> add.getString(R.string.error_server, 400).equals(text(ShadowDialog.getLatestDialog(), R.id.message)));
        assertFalse(add.isFinishing());
        assertFalse(geek.has("accountNumberHash"));
    }

    @Test
    public void creditsOfCompletedJobsAreListedAsPricedWhenCompleted() {
        JsonObject job = backend.state.jobs.get(501);
        // 4500 s is 1.25 h, the figure the comment below prices.
        job.addProperty("workedSeconds", 4500);
        TestSupport.complete(job);
        JsonObject card = backend.state.data.getAsJsonObject("rateCard").deepCopy();
        // The rate card is changed only after the job is completed, so the +$80.00 must come from
        // the price fixed at completion, not from this 95.
        card.addProperty("labourCostByGeek", 95);
        geek.add("rateCard", card);
        ManageCreditActivity credits = Robolectric.buildActivity(ManageCreditActivity.class).setup().get();
        RecyclerView list = credits.findViewById(R.id.recycler_view);
        // One completed job gives exactly one credit row.
        await(() -> list.getChildCount() == 1);
        // 1 h 15 min at data.json's $80 an hour, less its 20% commission.
        assertEquals("+$80.00", text(credits, R.id.creditdebit_manage_credit));
    }

    @Test
    public void skillIsAddedAndRemoved() {
        // Plumbing, id 1, is the skill the geek already holds, passed in through the bundle.
        SignUpSkillsModel.SkillsModel plumbing = new SignUpSkillsModel.SkillsModel();
        plumbing.id = 1;
        plumbing.skillName = "Plumbing";
        Bundle held = new Bundle();
        held.putParcelableArrayList("skillsSet", new ArrayList<>(Collections.singletonList(plumbing)));
        MySkillsActivity skills = Robolectric.buildActivity(MySkillsActivity.class,
                new Intent().putExtra("bundle_data", held)).setup().get();
        skills.findViewById(R.id.continue_layout).performClick();
        Intent update = shadowOf(skills).getNextStartedActivityForResult().intent;
        Activity add = Robolectric.buildActivity(UpdateSkillsActivity.class, update).setup().get();
        RecyclerView offered = add.findViewById(R.id.recycler_view);
        await(() -> offered.getChildCount() > 0);
        add.findViewById(R.id.continue_layout).performClick();
        // Continuing without a ticked skill shows the slect_geeks_skills snackbar.
        assertEquals(add.getString(R.string.slect_geeks_skills), snack(add));
        View row = offered.findViewHolderForAdapterPosition(0).itemView;
        // The first skill offered is not Plumbing, so held skills are left out of the offer.
        assertFalse("Plumbing".equals(((TextView) row.findViewById(R.id.text_skill)).getText().toString()));
        ((CheckBox) row.findViewById(R.id.skills_checkbox)).performClick();
        add.findViewById(R.id.continue_layout).performClick();
        await(add::isFinishing);
        assertEquals(2, geek.getAsJsonArray("geekSkillSet").size());

        // Passes the add screen's result intent back so the list reloads with both skills.
        shadowOf(skills).receiveResult(update, Activity.RESULT_OK, shadowOf(add).getResultIntent());
        RecyclerView mine = skills.findViewById(R.id.recycler_view);
        await(() -> mine.getChildCount() == 2);
        // Removal takes effect only after the confirm dialog's positive button.
        mine.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_cross).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_btn).performClick();
        await(() -> mine.getChildCount() == 1);
        assertEquals(1, geek.getAsJsonArray("geekSkillSet").size());
        for (JsonElement skill : geek.getAsJsonArray("geekSkillSet")) {
            // The skill left in the set is not Plumbing.
            assertFalse(skill.getAsJsonObject().get("id").getAsInt() == 1);
        }
    }

    @Test
    public void feePaymentEndsUnpaidByDefaultAndConfirmsWhenPaid() {
        geek.addProperty("isPaymentDone", false);
        VerificationActivity pay = Robolectric.buildActivity(VerificationActivity.class).setup().get();
        // The total is formatted with a space after the dollar sign.
        await(() -> "$ 45.00".equals(text(pay, R.id.tv_total_amount)));
        pay.findViewById(R.id.continue_layout).performClick();
        // Continuing while accept_check is unticked shows the deduct_amount snackbar instead of
        // the payment dialogs.
        assertEquals(pay.getString(R.string.deduct_amount), snack(pay));
        ((CheckBox) pay.findViewById(R.id.accept_check)).setChecked(true);
        pay.findViewById(R.id.continue_layout).performClick();
        // Confirming the fee dialog opens the card dialog that await waits for.
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_btn).performClick();
        await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.cardInputWidget) != null);
        Dialog card = ShadowDialog.getLatestDialog();
        CardInputWidget widget = card.findViewById(R.id.cardInputWidget);
        widget.setCardNumber("4242424242424242");
        widget.setExpiryDate(12, 2040);
        widget.setCvcCode("123");

        // setupIntentSucceeds is still false, so the first attempt ends in the decline dialog with
        // the payment left undone.
        confirmCard(pay, card);
        await(() -> ShadowDialog.getLatestDialog() != card);
        assertEquals("Your card was declined.", text(ShadowDialog.getLatestDialog(), R.id.message));
        assertFalse(pay.isFinishing());
        assertFalse(geek.get("isPaymentDone").getAsBoolean());

        // The same card dialog is used again, now with the setup intent succeeding.
        Stripe.setupIntentSucceeds = true;
        confirmCard(pay, card);
        await(pay::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
        assertTrue(geek.get("isPaymentDone").getAsBoolean());
        // The cached me data is rewritten as well as the backend record.
        assertTrue(prefs.getUserMeData().contains("\"isPaymentDone\":true"));
    }

    /** Pays with the card dialog and hands Stripe's relay result back to the screen. */
    private static void confirmCard(Activity pay, Dialog card) {
        // Runs PaymentRelayActivity on the intent the payment launched and returns that activity's
        // result code and intent to the paying screen.
        card.findViewById(R.id.positive_btn).performClick();
        Intent relay = shadowOf(pay).getNextStartedActivityForResult().intent;
        Activity relayed = Robolectric.buildActivity(PaymentRelayActivity.class, relay).setup().get();
        shadowOf(pay).receiveResult(relay, shadowOf(relayed).getResultCode(), shadowOf(relayed).getResultIntent());
    }

    private static String text(Object screen, int id) {
        // Takes an Activity or a Dialog. Returns null when the view is absent, so await conditions
        // can poll before a view exists.
        View view = screen instanceof Activity ? ((Activity) screen).findViewById(id) : ((Dialog) screen).findViewById(id);
        return view == null ? null : ((TextView) view).getText().toString();
    }

    /** The text of the snackbar shown last. */
    private static String snack(Activity activity) {
        // Idling first lets a queued snackbar be attached to the view tree before the search.
        shadowOf(Looper.getMainLooper()).idle();
        return snack(activity.getWindow().getDecorView(), null);
    }

    /**
     * Depth-first walk that overwrites last at each snackbar_text view, so with two snackbars in
     * the tree the one reached later in child order wins. Returns null if none is found.
     */
    private static String snack(View view, String last) {
        if (view.getId() == com.google.android.material.R.id.snackbar_text) return ((TextView) view).getText().toString();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                last = snack(((ViewGroup) view).getChildAt(i), last);
            }
        }
        return last;
    }

    /** Lets the main looper and the stand-in server work until the condition holds (5 s at most). */
    private static void await(BooleanSupplier done) {
        // At most 500 rounds of 10 ms, about 5 s plus idling time. The condition is checked before
        // each round, so a condition that already holds costs nothing.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // Sleeping lets backend work on other threads progress between looper idles.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of being swallowed.
                throw new AssertionError(e);
            }
        }
        // Fails the test if the condition still does not hold once the rounds run out.
        assertTrue(done.getAsBoolean());
    }
}
