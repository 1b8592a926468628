/*
 * Walks each sign-up and onboarding screen under Robolectric against a reset Backend, first the
 * happy path in the order a new geek meets them and then each screen's refusals. Before each test,
 * camera, storage and location permissions are granted and the GPS provider is enabled. The geek
 * helper seeds user 901 from the backend data with per-test changes, stores it in
 * backend.state.users and signs it in on the device through prefs. The same JsonObject is
 * returned, so tests read the backend's writes from it. Screens are built one by one because
 * started activities are not launched: opened drains the started-intent queue for a class, pick
 * answers gallery requests with temp files, alertOk finds dialogs by their message, and
 * assertSnack taps continue and polls for text.
 */
package com.elbetor.geek.feature.signup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.elbetor.geek.R;
import com.elbetor.geek.TestSupport;
import com.elbetor.geek.baseui.HgOfflineViewModel;
import com.elbetor.geek.feature.backgroundconfirmation.BackgroundConfirmationFragment;
import com.elbetor.geek.feature.backgroundconfirmation.BeforeBackgroundFragment;
import com.elbetor.geek.feature.dashboardvalidation.DashboardValidationFragment;
import com.elbetor.geek.feature.homepage.HomeFragment;
import com.elbetor.geek.feature.landingpage.HomeActivity;
import com.elbetor.geek.feature.savessn.SSNFragment;
import com.elbetor.geek.feature.signup.businessdetails.BusinessDetailsActivity;
import com.elbetor.geek.feature.signup.emailverification.EmailVerificationActivity;
import com.elbetor.geek.feature.signup.idresubmit.IdResubmitActivity;
import com.elbetor.geek.feature.signup.mobileverification.MobileVerificationActivity;
import com.elbetor.geek.feature.signup.signupdetails.SignUpDetailsActivity;
import com.elbetor.geek.feature.signup.signupinfo.SignUpInfoActivity;
import com.elbetor.geek.feature.signup.signupskills.SignUpSkillsActivity;
import com.elbetor.geek.feature.signup.terms.TermsAndConditionActivity;
import com.elbetor.geek.feature.signup.vouchedverification.VouchedVerificationActivity;
import com.elbetor.geek.feature.verification.VerificationActivity;
import com.elbetor.geek.preference.AppPreferences;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import stubs.backend.Backend;
import stubs.backend.CoreRoutes;

/** Sign-up and onboarding in the order a new geek meets them, then each screen's checks. */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest {
    /**
     * Fixed image bytes, decoded once, that picture(true) writes into each temp file handed back
     * as a gallery pick.
     */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAAAAAA6fptVAAAACklEQVR4nGNgAAAAAgABSK+kcQAAAABJRU5ErkJggg==");
    private Backend backend;
    private AppPreferences prefs;

    @Before
    public void setUp() {
        TestSupport.clearSnackbars();
        backend = Backend.start();
        Backend.reset();
        Application app = RuntimeEnvironment.getApplication();
        prefs = AppPreferences.getPreferenceInstance(app);
        // Granted up front, so screens that use the camera, storage or location do not stop at
        // permission requests.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    /** Lets answers still on their way arrive within this test (a late one would run in the next). */
    @After
    public void settle() {
        TestSupport.settle();
    }

    // ---- the jobs, in the order a new geek meets them ----

    @Test
    public void pickedSkillsGoOnToTheFeesNote() {
        SignUpSkillsActivity skills = Robolectric.buildActivity(SignUpSkillsActivity.class).setup().get();
        androidx.recyclerview.widget.RecyclerView list = skills.findViewById(R.id.recycler_view);
        // The skills come from the backend, so the list has no rows until all 8 items have
        // arrived.
        await(() -> list.getAdapter().getItemCount() == 8);
        // A RecyclerView creates no child rows until it is measured and laid out, so it gets an
        // exact 1000 by 2000 size first.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        list.getChildAt(2).findViewById(R.id.skills_checkbox).performClick();
        // Rebinding and laying out again makes the checkbox show the adapter's state, not just the
        // toggle from the click.
        list.getAdapter().notifyDataSetChanged();
        list.layout(0, 0, 1000, 2000);
        assertTrue(((CheckBox) list.getChildAt(2).findViewById(R.id.skills_checkbox)).isChecked());
        skills.findViewById(R.id.continue_layout).performClick();
        Intent info = opened(skills, SignUpInfoActivity.class);
        // The third row (index 2) carries skill id 3, which is passed on as the only entry of
        // skillsSet.
        assertEquals(Arrays.asList(3), info.getBundleExtra("bundle_data").getIntegerArrayList("skillsSet"));
    }

    @Test
    public void feesNoteShowsBothFeesAndGoesOn() {
        prefs.setIdVerificationFees("20");
        prefs.setCriminalBGFees("25");
        SignUpInfoActivity info = Robolectric.buildActivity(SignUpInfoActivity.class, skills(3)).setup().get();
        // The two fees are added: 20 + 25 gives 45, shown both in the fee line and as "$45" in the
        // note.
        assertEquals(info.getString(R.string.uses_charges, 45), text(info, R.id.txt_criminal_bg_fees));
        assertTrue(text(info, R.id.txt_signuup_note).contains("$45"));
        info.findViewById(R.id.continue_layout).performClick();
        // The skills list is passed along unchanged to the details screen.
        assertEquals(Arrays.asList(3), opened(info, SignUpDetailsActivity.class).getBundleExtra("bundle_data").getIntegerArrayList("skillsSet"));
    }

    @Test
    public void accountIsCreatedWithItsAddressAndPhotosAndSignedIn() {
        SignUpDetailsActivity details = details(true, true);
        // Continuing creates the account on the backend and signs it in before the cell-number
        // step opens.
        details.findViewById(R.id.continue_layout).performClick();
        Intent next = opened(details, MobileVerificationActivity.class);
        assertEquals("5125550123", next.getBundleExtra("bundle_data").getString("mobileNumber"));

        // The new account is found through the user id the app stored, not a fixed id.
        JsonObject geek = backend.state.users.get(prefs.getUserId());
        assertEquals("nina@example.com", geek.get("email").getAsString());
        assertEquals("1990-05-06", geek.get("dob").getAsString());
        assertEquals("1100 Congress Ave", geek.get("mailingAddress").getAsString());
        // The ids 1, 11 and 101 belong to the first entries that choose picked from the state,
        // city and zip code lists.
        assertEquals(1, geek.get("stateId").getAsInt());
        assertEquals(11, geek.get("cityId").getAsInt());
        assertEquals(101, geek.get("zipCodeId").getAsInt());
        assertEquals(3, geek.getAsJsonArray("geekSkillSet").get(0).getAsJsonObject().get("id").getAsInt());
        // The saved token must be registered to the newly created user.
        assertEquals(Integer.valueOf(prefs.getUserId()), backend.state.tokens.get(prefs.getAuthToken()));
        assertTrue(prefs.getIsUserLogin());
        assertEquals("Nina", prefs.getFirstName());
    }

    @Test
    public void cellCodeVerifiesTheNumber() {
        JsonObject geek = geek(g -> g.addProperty("mobileConfirmed", false));
        Bundle bundle = new Bundle();
        bundle.putString("mobileNumber", "5125550199");
        bundle.putString("emailOrCell", "geek@example.com");
        MobileVerificationActivity cell = Robolectric.buildActivity(MobileVerificationActivity.class,
                new Intent().putExtra("bundle_data", bundle)).setup().get();
        // The screen asks for a code when it opens. verificationCode stays null until it has been
        // sent, so the test waits for it.
        await(() -> CoreRoutes.verificationCode("5125550199") != null);
        ((TextView) cell.findViewById(R.id.et_otp)).setText(CoreRoutes.verificationCode("5125550199"));
        cell.findViewById(R.id.continue_layout).performClick();
        assertEquals("geek@example.com", opened(cell, EmailVerificationActivity.class).getBundleExtra("bundle_data").getString("emailOrCell"));
        assertTrue(geek.get("mobileConfirmed").getAsBoolean());
        // Both the backend record and the user data the screen parses must show the confirmed
        // number.
        assertTrue(cell.parseUserData().mobileConfirmed);
    }

    @Test
    public void changedEmailIsVerifiedByCodeAndABusinessGoesOnToItsDetails() {
        JsonObject geek = geek(g -> g.addProperty("emailConfirmed", false));
        // With the business flag set, a verified e-mail leads to the business details screen
        // instead of the default next step.
        prefs.setIsBusinessAccount(true);
        Bundle bundle = new Bundle();
        bundle.putString("emailOrCell", "geek@example.com");
        EmailVerificationActivity email = Robolectric.buildActivity(EmailVerificationActivity.class,
                new Intent().putExtra("bundle_data", bundle)).setup().get();
        email.findViewById(R.id.txt_change_phone).performClick();
        Dialog change = ShadowDialog.getLatestDialog();
        ((TextView) change.findViewById(R.id.et_change_value)).setText("sam@example.com");
        change.findViewById(R.id.positive_btn).performClick();
        // The change dialog sends a new code to the new address, and the screen's prompt must then
        // name that address.
        await(() -> CoreRoutes.verificationCode("sam@example.com") != null);
        assertEquals(email.getString(R.string.email_verification_text_1, "sam@example.com"), text(email, R.id.txt_enter_verification_code));
        ((TextView) email.findViewById(R.id.et_otp)).setText(CoreRoutes.verificationCode("sam@example.com"));
        email.findViewById(R.id.continue_layout).performClick();
        opened(email, BusinessDetailsActivity.class);
        assertTrue(geek.get("emailConfirmed").getAsBoolean());
        // The verified change replaces the account's e-mail on the backend, not just on the
        // screen.
        assertEquals("sam@example.com", geek.get("email").getAsString());
    }

    @Test
    public void businessDetailsAreSaved() {
        // The flag keeps the spelling the backend uses, and the business screen relies on it.
        JsonObject geek = geek(g -> g.addProperty("isBuisnessExists", true));
        BusinessDetailsActivity business = business("www.fixitfast.example");
        business.findViewById(R.id.continue_layout).performClick();
        opened(business, TermsAndConditionActivity.class);
        assertEquals("Fix It Fast", geek.getAsJsonObject("geekBuisness").get("buisnessName").getAsString());
        assertTrue(geek.get("isBuisnessDetailsAdded").getAsBoolean());
    }

    @Test
    public void termsAreAcceptedWithTheNameAndTheIdCheckRuns() {
        JsonObject geek = geek(g -> {
            g.addProperty("isTermsAccepted", false);
            g.addProperty("isVouchedCompleted", false);
            g.addProperty("dob", "1990-05-06");
        });
        // The name has extra spaces and mixed case but still matches the first and last names
        // geek() stored, so the check ignores both.
        TermsAndConditionActivity terms = terms("  sam FIXER ");
        opened(terms, VouchedVerificationActivity.class);
        assertTrue(geek.get("isTermsAccepted").getAsBoolean());
        // Accepting the terms runs the ID check on the spot, which the seeded record allows to
        // complete.
        assertTrue(geek.get("isVouchedCompleted").getAsBoolean());
        assertTrue(terms.parseUserData().isTermsAccepted);
    }

    @Test
    public void failedIdCheckIsResubmittedAndThenPasses() {
        JsonObject geek = geek(g -> g.addProperty("isIdResubmit", true));
        ActivityController<VouchedVerificationActivity> check = Robolectric.buildActivity(VouchedVerificationActivity.class).setup();
        VouchedVerificationActivity vouched = check.get();
        // With isIdResubmit set, the check screen first shows the failure alert, and OK leads to
        // resubmission.
        alertOk(vouched.getString(R.string.id_verification_failed));
        opened(vouched, IdResubmitActivity.class);

        IdResubmitActivity resubmit = Robolectric.buildActivity(IdResubmitActivity.class).setup().get();
        pick(resubmit, R.id.img_licence_gallery, picture(true));
        pick(resubmit, R.id.img_back_licence_gallery, picture(true));
        resubmit.findViewById(R.id.continue_layout).performClick();
        // Sending both sides of the licence shows a confirmation whose OK finishes the screen and
        // clears the resubmit flag.
        alertOk("Your details have been resubmitted for verification");
        assertTrue(resubmit.isFinishing());
        assertFalse(geek.get("isIdResubmit").getAsBoolean());
        // The first name in prefs is still the one geek() stored after resubmitting.
        assertEquals("Sam", prefs.getFirstName());

        // Pausing and resuming makes the check screen ask again. Now that the flag is clear, it
        // shows the passed alert and goes home.
        check.pause().resume();
        alertOk(vouched.getString(R.string.id_verification_passed));
        opened(vouched, HomeActivity.class);
    }

    @Test
    public void dashboardListsThePendingStepsAndOpensThePayment() {
        geek(g -> g.addProperty("isPaymentDone", false));
        HomeActivity home = home(DashboardValidationFragment.class);
        // Each step line is step_status filled with the step name and its state. The payment is
        // pending and the skills are done.
        assertEquals(home.getString(R.string.step_status, home.getString(R.string.step_payment), home.getString(R.string.step_pending)),
                text(home, R.id.txt_payment_status));
        assertEquals(home.getString(R.string.step_status, home.getString(R.string.step_skills), home.getString(R.string.step_done)),
                text(home, R.id.txt_skills_status));
        home.findViewById(R.id.continue_layout).performClick();
        ShadowActivity.IntentForResult pay = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(VerificationActivity.class.getName(), pay.intent.getComponent().getClassName());
        // The payment screen is started for a result, and the test pins the exact request code.
        assertEquals(1104, pay.requestCode);
    }

    @Test
    public void ssnGoesThroughTheTokenServiceAndTheBackgroundCheckIsAwaited() {
        JsonObject geek = geek(g -> {
            g.addProperty("isSsnAdded", false);
            g.addProperty("criminalBackgroundCheck", false);
        });
        HomeActivity home = home(SSNFragment.class);
        // Its view is made again while the fragment lives: the observers go with the old view.
        Fragment ssn = screen(home);
        // Detaching destroys the fragment's view while the fragment lives on, and the token data
        // must lose its observers with that view.
        home.getSupportFragmentManager().beginTransaction().detach(ssn).commitNow();
        assertFalse(ViewModelProviders.of(ssn).get(HgOfflineViewModel.class).getTokenData().hasObservers());
        // Reattaching makes a new view, and the SSN submission below only reaches the next screen
        // if the observers were registered again on it.
        home.getSupportFragmentManager().beginTransaction().attach(ssn).commitNow();
        ((TextView) home.findViewById(R.id.et_ssn)).setText("123456789");
        home.findViewById(R.id.continue_layout).performClick();
        // An accepted SSN moves the container on to the screen shown before the background check.
        await(() -> screen(home) instanceof BeforeBackgroundFragment);
        assertTrue(geek.get("isSsnAdded").getAsBoolean());
    }

    @Test
    public void backgroundInstructionsAreConfirmed() {
        JsonObject geek = geek(g -> g.addProperty("isScreenViewed", false));
        HomeActivity home = home(BackgroundConfirmationFragment.class);
        // Confirming marks the instructions as viewed and returns the container to HomeFragment.
        home.findViewById(R.id.continue_layout).performClick();
        await(() -> screen(home) instanceof HomeFragment);
        assertTrue(geek.get("isScreenViewed").getAsBoolean());
    }

    // ---- the checks each screen makes ----

    @Test
    public void detailsShowTheFirstFailingField() {
        // Everything is filled in except the back of the licence, with the address typed, and each
        // step below fixes one field to reveal the next failure.
        SignUpDetailsActivity details = details(false, false);
        ((TextView) details.findViewById(R.id.et_email_address)).setText("nina.example.com");
        assertSnack(details, R.string.enter_valid_email_address);
        ((TextView) details.findViewById(R.id.et_email_address)).setText("nina@example.com");
        ((TextView) details.findViewById(R.id.et_zipcode)).setText("7870");
        assertSnack(details, R.string.enter_zip_code);
        ((TextView) details.findViewById(R.id.et_zipcode)).setText("78701");
        assertSnack(details, R.string.select_back_driving_licence);
        pick(details, R.id.img_back_licence_gallery, picture(true));
        // Picking the back and then deleting the front shows that a deleted image counts as
        // missing.
        details.findViewById(R.id.img_licence_delete).performClick();
        assertSnack(details, R.string.select_driving_licence);
        // None of the refusals sent anything that created an account.
        assertTrue(backend.state.users.isEmpty());
    }

    @Test
    public void takenEmailIsRefusedByTheBackend() {
        geek(g -> g.addProperty("email", "nina@example.com"));
        SignUpDetailsActivity details = details(true, false);
        details.findViewById(R.id.continue_layout).performClick();
        // The backend refuses a second account with a taken e-mail and the screen shows its
        // message, so the count stays at the one seeded user.
        alertOk("This e-mail address is already registered");
        assertEquals(1, backend.state.users.size());
    }

    @Test
    public void shortCodeIsNotSent() {
        geek(g -> g.addProperty("mobileConfirmed", false));
        // Built without a bundle, the screen still sends its code to the number the backend holds
        // for 901.
        MobileVerificationActivity cell = Robolectric.buildActivity(MobileVerificationActivity.class).setup().get();
        await(() -> CoreRoutes.verificationCode("5125550199") != null);
        // The screen's own "code sent" snackbar comes first.
        await(() -> shown(cell, R.string.mobile_otp_successfully_sent));
        ((TextView) cell.findViewById(R.id.et_otp)).setText("123");
        // Three digits are refused before anything is sent, so the stored flag stays false.
        assertSnack(cell, R.string.please_enter_otp);
        assertFalse(backend.state.users.get(901).get("mobileConfirmed").getAsBoolean());
    }

    @Test
    public void businessDetailsCheckTheWebsiteAndTheInsurance() throws IOException {
        JsonObject geek = geek(g -> g.addProperty("isBuisnessExists", true));
        BusinessDetailsActivity business = business("not a site");
        // The website is checked before the coverage and the dates.
        assertSnack(business, R.string.enter_website);
        ((TextView) business.findViewById(R.id.et_website)).setText("www.fixitfast.example");
        ((TextView) business.findViewById(R.id.et_amount_of_coverage)).setText("50000");
        assertSnack(business, R.string.select_start_date);
        // With the insurance PDF, a blank amount and unpicked dates are still missing.
        File insurance = File.createTempFile("insurance", ".pdf");
        // Only a PDF header line, enough for a file the picker accepts as the insurance document.
        Files.write(insurance.toPath(), "%PDF-1.4\n".getBytes());
        ((TextView) business.findViewById(R.id.et_amount_of_coverage)).setText("");
        pick(business, R.id.img_upload_insurance, insurance);
        assertSnack(business, R.string.enter_amount_of_coverage);
        ((TextView) business.findViewById(R.id.et_amount_of_coverage)).setText("50000");
        assertSnack(business, R.string.select_start_date);
        // Lets any late answer arrive before checking that no business details were stored.
        TestSupport.settle();
        assertFalse(geek.has("geekBuisness"));
    }

    @Test
    public void termsRefuseAShortOrOtherName() {
        JsonObject geek = geek(g -> g.addProperty("isTermsAccepted", false));
        // One letter fails the first-name rule, and a different full name fails the match against
        // the signed-in geek.
        assertSnack(terms("S"), R.string.enter_first_name);
        assertSnack(terms("Someone Else"), R.string.geek_name_not_match);
        assertFalse(geek.get("isTermsAccepted").getAsBoolean());
    }

    @Test
    public void deletedIdImageIsNotSent() {
        geek(g -> g.addProperty("isIdResubmit", true));
        IdResubmitActivity resubmit = Robolectric.buildActivity(IdResubmitActivity.class).setup().get();
        pick(resubmit, R.id.img_licence_gallery, picture(true));
        // The front is picked and then deleted before the back is picked, so only the back is
        // present when continuing.
        resubmit.findViewById(R.id.img_licence_delete).performClick();
        pick(resubmit, R.id.img_back_licence_gallery, picture(true));
        assertSnack(resubmit, R.string.select_driving_licence);
        assertTrue(backend.state.users.get(901).get("isIdResubmit").getAsBoolean());
    }

    // ---- helpers ----

    /** data.json's fully checked geek 901 with the changes, signed in on the device. */
    private JsonObject geek(Consumer<JsonObject> change) {
        // A deep copy of the fully checked seed geek, changed per test. The backend keeps this
        // object, so its writes show up in the returned record.
        JsonObject geek = backend.state.data.getAsJsonArray("signInAccounts").get(0).getAsJsonObject().deepCopy();
        change.accept(geek);
        backend.state.users.put(901, geek);
        prefs.setAuthToken(backend.state.newToken(901));
        prefs.setUserId(901);
        prefs.setUserLogin(true);
        prefs.setFirstName("Sam");
        prefs.setLastName("Fixer");
        // The cached profile holds the changed record too, so screens that read it locally agree
        // with the backend.
        prefs.setUserMeData(geek.toString());
        return geek;
    }

    private static Intent skills(int... ids) {
        Bundle bundle = new Bundle();
        ArrayList<Integer> list = new ArrayList<>();
        for (int id : ids) list.add(id);
        // The same bundle shape the skills screen passes on: an integer list under skillsSet
        // inside bundle_data.
        bundle.putIntegerArrayList("skillsSet", list);
        return new Intent().putExtra("bundle_data", bundle);
    }

    /**
     * The details form filled in (Texas, Austin, 78701 picked from the lists), without the back of
     * the licence unless asked; the address from the place picker (whose geocoding waits for a
     * time-out here) or typed.
     */
    private SignUpDetailsActivity details(boolean backLicence, boolean placePicker) {
        SignUpDetailsActivity details = Robolectric.buildActivity(SignUpDetailsActivity.class, skills(3)).setup().get();
        ((TextView) details.findViewById(R.id.et_email_address)).setText("nina@example.com");
        ((TextView) details.findViewById(R.id.et_password)).setText("Nina@2024x");
        ((TextView) details.findViewById(R.id.et_full_name)).setText("Nina");
        ((TextView) details.findViewById(R.id.et_last_name)).setText("Reyes");
        ((TextView) details.findViewById(R.id.et_dob)).setText("05/06/1990");
        ((TextView) details.findViewById(R.id.et_mobile_number)).setText("5125550123");
        if (placePicker) {
            // The address field opens a dialog rather than taking typed text. The text confirmed
            // there becomes the address.
            details.findViewById(R.id.et_address).performClick();
            Dialog place = ShadowDialog.getLatestDialog();
            ((TextView) place.findViewById(R.id.et_change_value)).setText("1100 Congress Ave");
            place.findViewById(R.id.positive_btn).performClick();
        } else {
            ((TextView) details.findViewById(R.id.et_address)).setText("1100 Congress Ave");
        }
        // Each list is opened and its first entry taken. The returned field text confirms which
        // entry was picked.
        assertEquals("Texas", choose(details, R.id.et_state, R.string.enter_state));
        assertEquals("Austin", choose(details, R.id.et_city, R.string.enter_city));
        assertEquals("78701", choose(details, R.id.et_zipcode, R.string.enter_zip_code));
        pick(details, R.id.img_profile_gallery, picture(true));
        pick(details, R.id.img_licence_gallery, picture(true));
        // Without the back of the licence the form stays one field short, which the check tests
        // rely on.
        if (backLicence) pick(details, R.id.img_back_licence_gallery, picture(true));
        return details;
    }

    /** Opens a list (state, city or zip code) with its title and picks the first entry. */
    private static String choose(Activity screen, int field, int title) {
        screen.findViewById(field).performClick();
        // The title must match as well, because the previous field's list dialog can still be the
        // latest one when this wait starts.
        await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.list_items) != null
                && ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list_items)).getCount() > 0
                && screen.getString(title).contentEquals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_list_title)).getText()));
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.list_items);
        // Clicks position 0 without a view. The adapter fills the field from that position.
        list.performItemClick(null, 0, 0);
        return text(screen, field);
    }

    private BusinessDetailsActivity business(String website) {
        BusinessDetailsActivity business = Robolectric.buildActivity(BusinessDetailsActivity.class).setup().get();
        ((TextView) business.findViewById(R.id.et_business_name)).setText("Fix It Fast");
        ((TextView) business.findViewById(R.id.et_phone_number)).setText("5125550777");
        ((TextView) business.findViewById(R.id.et_website)).setText(website);
        pick(business, R.id.img_registration_gallery, picture(true));
        pick(business, R.id.img_logo_gallery, picture(true));
        return business;
    }

    private static TermsAndConditionActivity terms(String name) {
        TermsAndConditionActivity terms = Robolectric.buildActivity(TermsAndConditionActivity.class).setup().get();
        ((TextView) terms.findViewById(R.id.et_name)).setText(name);
        terms.findViewById(R.id.continue_layout).performClick();
        return terms;
    }

    private static HomeActivity home(Class<? extends Fragment> shown) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // HomeActivity picks the container's fragment from the user's state, so the test waits for
        // the expected one.
        await(() -> shown.isInstance(screen(home)));
        return home;
    }

    private static Fragment screen(HomeActivity home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** A picture (or, when not real, a file that is none) the gallery hands back. */
    private static File picture(boolean real) {
        try {
            File file = File.createTempFile("picked", ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                // A real picture gets the image bytes; otherwise the file holds plain text with a
                // .png name.
                out.write(real ? PNG : "not a picture".getBytes());
            }
            return file;
        } catch (IOException e) {
            // IOException is turned into AssertionError, so callers need no throws clause.
            throw new AssertionError(e);
        }
    }

    /** Taps a gallery button and hands the file back as the gallery's answer. */
    private static void pick(Activity screen, int button, File file) {
        screen.findViewById(button).performClick();
        // The tap must have started an activity for result, whose intent is answered with
        // RESULT_OK and the file's Uri as data.
        ShadowActivity.IntentForResult gallery = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /** Waits for the alert with this message and taps its OK. */
    private static void alertOk(String message) {
        await(() -> alert(message) != null);
        alert(message).findViewById(R.id.positive_btn).performClick();
        // Idling after OK runs whatever the dismissed alert triggers before the caller's next
        // check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The showing alert with this message, or null (an alert already up is reused, not shown again). */
    private static Dialog alert(String message) {
        // Every dialog shown so far is searched, not only the latest, and dismissed ones are
        // skipped through isShowing.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView text = dialog.findViewById(R.id.message);
            if (dialog.isShowing() && text != null && message.contentEquals(text.getText())) return dialog;
        }
        return null;
    }

    /** Taps continue and checks the snackbar shown last. */
    private static void assertSnack(Activity screen, int message) {
        screen.findViewById(R.id.continue_layout).performClick();
        // A snackbar already up first slides out, and answers still on their way arrive.
        for (int i = 0; i < 30 && !shown(screen, message); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // The message text is used as the failure message, so a failed check names the snackbar it
        // expected.
        assertTrue(screen.getString(message), shown(screen, message));
    }

    private static boolean shown(Activity screen, int message) {
        ArrayList<View> views = new ArrayList<>();
        // findViewsWithText matches any view whose text contains the string, ignoring case, so a
        // match is not limited to snackbars.
        screen.getWindow().getDecorView().findViewsWithText(views, screen.getString(message), View.FIND_VIEWS_WITH_TEXT);
        return !views.isEmpty();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The activity the screen started last of this class (earlier ones, e.g. the gallery, skipped). */
    private static Intent opened(Activity screen, Class<?> target) {
        // A one-element array lets the lambda record the match. The queue is drained each round,
        // so the last matching start is kept and the others are dropped.
        Intent[] found = new Intent[1];
        await(() -> {
            for (Intent next; (next = shadowOf(screen).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(target.getName())) found[0] = next;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Lets the main looper and the stand-in server work until the condition holds (5 s at most). */
    private static void await(BooleanSupplier done) {
        // Up to 500 rounds of idling the main looper and sleeping 10 ms, about 5 s, then a final
        // check that fails the test if the condition still does not hold.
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
