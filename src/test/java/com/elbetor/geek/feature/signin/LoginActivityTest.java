/*
 * Drives the sign-in screen and the screens it leads to under Robolectric, against a Backend that
 * is started and reset before each test. Each test checks what the screen started, what the
 * backend state holds and what AppPreferences holds. signIn fills the form, taps continue and
 * idles the main looper once, and opened then waits for the activity that was started. askForCode
 * walks from the forgot-password dialog to the code dialog, and sentCode reads the one pending
 * reset code from the backend state. session writes user 901 and a new token into both the backend
 * and prefs, so a test can start signed in without using the UI.
 */
package com.elbetor.geek.feature.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.TextView;

import com.elbetor.geek.R;
import com.elbetor.geek.TestSupport;
import com.elbetor.geek.feature.changepassword.ChangePasswordActivity;
import com.elbetor.geek.feature.fingureprint.FingerprintActivity;
import com.elbetor.geek.feature.homepage.HomeFragment;
import com.elbetor.geek.feature.landingpage.HomeActivity;
import com.elbetor.geek.feature.resetpassword.ResetPasswordActivity;
import com.elbetor.geek.feature.welcome.WelcomeActivity;
import com.elbetor.geek.preference.AppPreferences;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubs.backend.Backend;

/** Sign in, fingerprint login, forgotten and changed passwords against the stand-in backend (data.json's geek 901). */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * These credentials sign in as user 901, which the first test asserts. The changed-password
     * test relies on PASSWORD still being valid before it replaces it.
     */
    private static final String EMAIL = "geek@example.com";
    private static final String PASSWORD = "Geek@1234";
    private Backend backend;
    private AppPreferences prefs;

    @Before
    public void setUp() {
        TestSupport.clearSnackbars();
        backend = Backend.start();
        // sentCode takes the first entry of the reset area, so reset state must not carry over
        // from an earlier test.
        Backend.reset();
        prefs = AppPreferences.getPreferenceInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void signInStoresTheUserAndOpensTheNextScreen() {
        LoginActivity login = signIn(EMAIL, PASSWORD);
        // opened waits for the next started activity and takes it off the shadow's queue.
        assertEquals(HomeActivity.class.getName(), opened(login).getComponent().getClassName());
        assertTrue(prefs.getIsUserLogin());
        assertEquals(901, prefs.getUserId());
        // Proves the token the app saved is one the backend issued for 901, not just any non-null
        // string.
        assertEquals(Integer.valueOf(901), backend.state.tokens.get(prefs.getAuthToken()));
        assertEquals(EMAIL, login.parseUserData().email);
    }

    @Test
    public void fingerprintSetUpFromSettingsSignsIn() {
        session();
        // With detected hardware and one enrolled fingerprint, the settings switch can go on to
        // enrolment.
        ShadowFingerprintManager sensor = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);
        // Granted before HomeActivity is built, so setting it up does not end at a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // HomeActivity fills its container after it is set up, so the menu is used only once
        // HomeFragment is there.
        await(() -> home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof HomeFragment);
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_settings, 0);
        await(() -> home.findViewById(R.id.switch_enable) != null);
        // The switch is toggled by a raw ACTION_UP event at (0, 0) rather than by performClick.
        home.findViewById(R.id.switch_enable).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        // Robolectric does not launch started activities, so the intent HomeActivity started is
        // used to build the fingerprint screen by hand.
        FingerprintActivity settings = Robolectric.buildActivity(FingerprintActivity.class, opened(home)).setup().get();
        sensor.authenticationSucceeds();
        await(settings::isFinishing);
        // A successful scan has to leave a stored fingerprint id, which the second half of the
        // test uses to sign in.
        assertNotNull(prefs.getFingerPrintID());

        prefs.setUserLogin(false);
        // The token is cleared, so the check at the end can only pass if the fingerprint login got
        // a new token that maps to 901.
        prefs.setAuthToken(null);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btn_login_using_fingerprint).performClick();
        sensor.authenticationSucceeds();
        assertEquals(HomeActivity.class.getName(), opened(login).getComponent().getClassName());
        assertEquals(Integer.valueOf(901), backend.state.tokens.get(prefs.getAuthToken()));
    }

    @Test
    public void forgottenPasswordIsResetWithTheCodeAndTheNewOneSignsIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The cell number is typed with punctuation. The later sign-in uses the digits alone and
        // still reaches the same account.
        Dialog code = askForCode(login, "(512) 555-0199");
        ((TextView) code.findViewById(R.id.pin_view)).setText(sentCode());
        code.findViewById(R.id.positive_btn).performClick();
        Intent reset = opened(login);
        assertEquals(ResetPasswordActivity.class.getName(), reset.getComponent().getClassName());

        // The reset screen is built from the intent the code step started, so it carries whatever
        // that step put into it.
        ResetPasswordActivity screen = submitReset(reset, "Fresh@Pass1", "Fresh@Pass1");
        assertEquals(WelcomeActivity.class.getName(), opened(screen).getComponent().getClassName());
        // The new password works with the cell number as the user name, which shows the reset
        // reached the account.
        assertEquals(HomeActivity.class.getName(), opened(signIn("5125550199", "Fresh@Pass1")).getComponent().getClassName());
    }

    @Test
    public void changedPasswordReplacesTheOldOne() {
        session();
        ChangePasswordActivity screen = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        ((TextView) screen.findViewById(R.id.et_current_password)).setText(PASSWORD);
        ((TextView) screen.findViewById(R.id.et_new_password)).setText("Fresh@Pass1");
        ((TextView) screen.findViewById(R.id.et_con_new_password)).setText("Fresh@Pass1");
        // Submitting sends the change to the backend, and the screen finishes with RESULT_OK once
        // it is accepted.
        screen.findViewById(R.id.continue_layout).performClick();
        await(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

        // Only the local flag is cleared, so LoginActivity shows its form and the old password
        // goes to the backend.
        prefs.setUserLogin(false);
        LoginActivity login = signIn(EMAIL, PASSWORD);
        await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.message) != null);
        assertEquals("The cell number or e-mail and the password do not match",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString());
        // A refused sign-in must leave the device signed out.
        assertFalse(prefs.getIsUserLogin());
    }

    @Test
    public void signInChecksTheUserNameAndPassword() {
        // Each call builds a new screen. In order: empty user name, five digits (checked as a
        // phone number), an e-mail with no dot after the @, and an empty password.
        assertSnack(signIn("", PASSWORD), R.string.valid_phone_email);
        assertSnack(signIn("12345", PASSWORD), R.string.valid_phone_number);
        assertSnack(signIn("geek@example", PASSWORD), R.string.enter_valid_email_address);
        assertSnack(signIn(EMAIL, ""), R.string.enter_password);
    }

    @Test
    public void resetChecksThePasswordRuleAndTheMatch() {
        // A null intent means no code was requested, so only the screen's own password checks run.
        assertSnack(submitReset(null, "short", "short"), R.string.enter_valid_password);
        assertSnack(submitReset(null, "Fresh@Pass1", "Fresh@Pass2"), R.string.enter_valid_confirm_password);
    }

    @Test
    public void wrongCodeIsRefusedAndResendReplacesTheCodeDialog() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Dialog code = askForCode(login, EMAIL);
        TextView pin = code.findViewById(R.id.pin_view);
        TextView error = code.findViewById(R.id.tv_otp_error);
        // Two digits are refused by the dialog itself, so the error appears without waiting for
        // the backend.
        pin.setText("12");
        code.findViewById(R.id.positive_btn).performClick();
        assertEquals(login.getString(R.string.please_enter_otp), error.getText().toString());
        // Adds one to the sent code modulo 10000 and pads it to four digits, so the result always
        // differs from the sent code. For example 0420 becomes 0421, and 9999 becomes 0000.
        pin.setText(String.format("%04d", (Integer.parseInt(sentCode()) + 1) % 10000));
        code.findViewById(R.id.positive_btn).performClick();
        await(() -> "The code is not valid".contentEquals(error.getText()));
        // A refused code must not move on to the reset screen.
        assertNull(shadowOf(login).peekNextStartedActivity());
        code.findViewById(R.id.txt_resend_code).performClick();
        await(() -> ShadowDialog.getLatestDialog() != code && ShadowDialog.getLatestDialog().findViewById(R.id.pin_view) != null);
        assertFalse(code.isShowing());
    }

    /** A stored login of geek 901 with a live token, as after a sign-in. */
    private void session() {
        // A deep copy, so changes made during the test never reach the seed data in
        // backend.state.data.
        backend.state.users.put(901, backend.state.data.getAsJsonArray("signInAccounts").get(0).getAsJsonObject().deepCopy());
        // newToken registers the token for 901 in backend.state.tokens, the same table the
        // assertions read.
        prefs.setAuthToken(backend.state.newToken(901));
        prefs.setUserId(901);
        prefs.setUserLogin(true);
    }

    private LoginActivity signIn(String user, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.et_email_address)).setText(user);
        ((TextView) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.continue_layout).performClick();
        // Only one idle pass. Callers that need the backend's answer wait for it afterwards with
        // opened or await.
        shadowOf(Looper.getMainLooper()).idle();
        return login;
    }

    /** The forgot-password dialog sent for the user name, and the code dialog that follows. */
    private static Dialog askForCode(LoginActivity login, String user) {
        login.findViewById(R.id.tv_forgot_password).performClick();
        Dialog forgot = ShadowDialog.getLatestDialog();
        ((TextView) forgot.findViewById(R.id.et_username)).setText(user);
        forgot.findViewById(R.id.positive_btn).performClick();
        // The forgot dialog is excluded and pin_view is required, so the wait ends only on the
        // code dialog and not on the dialog that sent the request.
        await(() -> ShadowDialog.getLatestDialog() != forgot && ShadowDialog.getLatestDialog().findViewById(R.id.pin_view) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** The code the backend sent for the one pending reset. */
    private String sentCode() {
        // The area is created empty if no reset was requested, in which case iterator().next()
        // throws NoSuchElementException.
        Map<Integer, JsonObject> resets = backend.state.area("signin.resets", HashMap::new);
        return resets.values().iterator().next().get("code").getAsString();
    }

    /** A reset screen started by the intent (none: without a code's request) with the passwords sent. */
    private static ResetPasswordActivity submitReset(Intent intent, String password, String confirm) {
        // Robolectric accepts a null intent here, which is how the validation-only test builds the
        // screen.
        ResetPasswordActivity screen = Robolectric.buildActivity(ResetPasswordActivity.class, intent).setup().get();
        ((TextView) screen.findViewById(R.id.et_password)).setText(password);
        ((TextView) screen.findViewById(R.id.et_con_password)).setText(confirm);
        screen.findViewById(R.id.continue_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    private static void assertSnack(Activity activity, int message) {
        TextView text = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals(activity.getString(message), text.getText().toString());
    }

    private static Intent opened(Activity activity) {
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // getNextStartedActivity removes the intent, so a second call on the same activity waits
        // for the start after it.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void await(BooleanSupplier done) {
        // Up to 500 rounds of idling and 10 ms sleeps, about 5 s plus idle time, until the
        // condition holds.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // The condition is evaluated again, so one that becomes true in the last round still
        // passes. Otherwise this fails the test.
        assertTrue(done.getAsBoolean());
    }
}
