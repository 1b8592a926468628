/*
 * Builds a resumed BaseActivity through Robolectric for each test and calls its helpers directly.
 * Date strings are converted between the pickers' local formats and the UTC strings used by the
 * server. manageUserData is fed one LoginModel whose flags are switched on step by step, and each
 * step checks which screen it opens. The Dagger component injects the view model factory before
 * any view model is fetched. The last test gives the Backend a signed-in geek 901 so the requests
 * of two view models can complete, and the default time zone is restored after every test.
 */
package com.elbetor.geek.baseui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import com.elbetor.geek.ElbeTorApplication;
import com.elbetor.geek.TestSupport;
import com.elbetor.geek.feature.landingpage.HomeActivity;
import com.elbetor.geek.feature.signin.LoginModel;
import com.elbetor.geek.feature.signin.LoginViewModel;
import com.elbetor.geek.feature.signup.businessdetails.BusinessDetailsActivity;
import com.elbetor.geek.feature.signup.emailverification.EmailVerificationActivity;
import com.elbetor.geek.feature.signup.mobileverification.MobileVerificationActivity;
import com.elbetor.geek.feature.signup.terms.TermsAndConditionActivity;
import com.elbetor.geek.feature.signup.vouchedverification.VouchedVerificationActivity;
import com.elbetor.geek.networking.Resource;
import com.elbetor.geek.preference.AppPreferences;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import javax.inject.Provider;

import stubs.backend.Backend;

/** The shared rules of every screen: date conversions, onboarding routing, the view model factory and the shared view models. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /**
     * Saved before datesGoToTheServerAsUtcAndComeBackLocal switches the default zone to Chicago.
     */
    private final TimeZone mZone = TimeZone.getDefault();
    /**
     * setup() drives the activity to the resumed state, so LiveData observers registered on it
     * receive values at once.
     */
    private final BaseActivity mActivity = Robolectric.buildActivity(BaseActivity.class).setup().get();

    @After
    public void restoreZone() {
        TimeZone.setDefault(mZone);
    }

    @Test
    public void datesGoToTheServerAsUtcAndComeBackLocal() {
        // Chicago is UTC-6 in winter and UTC-5 in summer, and the expected values below depend on
        // both offsets.
        TimeZone.setDefault(TimeZone.getTimeZone("America/Chicago"));
        // As the pickers write them and the screens pass them on: "MM/dd/yyyy" -> "MM-dd-yyyy", "hh:mm a" -> "HH:mm".
        assertEquals("18:30", mActivity.amTo24Hour("06:30 PM"));
        // 6:30 PM is 18:30, and adding six hours passes midnight, so the UTC result falls at 00:30
        // of the following day.
        assertEquals("2024-01-16T00:30:00", mActivity.localTimeToGmt("01-15-2024", mActivity.amTo24Hour("06:30 PM")));
        // 23:15 plus five summer hours gives 04:15 of the next day. The picker's slashes are
        // swapped for dashes first, because localTimeToGmt takes the dashed form.
        assertEquals("2024-07-05T04:15:00", mActivity.localTimeToGmt("07/04/2024".replaceAll("/", "-"), "23:15"));

        String utc = "2024-01-16T00:30:00";
        // The flag selects the date part (true) or the 12-hour time part (false) of the same
        // instant converted back to Chicago time.
        assertEquals("01/15/2024", mActivity.utcTimeToLocalWithoutDay(utc, true));
        assertEquals("06:30 PM", mActivity.utcTimeToLocalWithoutDay(utc, false));
        // parseDate also accepts fractional seconds and a trailing Z after the seconds.
        assertEquals("01/15/2024", mActivity.parseDate(utc + ".5170000Z", true));
        assertEquals("06:30 PM", mActivity.parseDate(utc + "Z", false));
        // utcTimeToLocal adds the weekday and month name, appends the time only when its flag is
        // true, and accepts fractional seconds.
        assertEquals("Mon, 15 Jan 2024 06:30 PM", mActivity.utcTimeToLocal(utc, true));
        assertEquals("Mon, 15 Jan 2024", mActivity.utcTimeToLocal(utc + ".123", false));
        assertEquals(1705365000000L, mActivity.dateToTimestamp(utc));
        // An unparsable string yields 0 rather than an exception.
        assertEquals(0L, mActivity.dateToTimestamp("not a date"));

        // changeDateFormat turns MM/dd/yyyy into yyyy-MM-dd and returns empty input unchanged.
        assertEquals("2024-01-15", mActivity.changeDateFormat("01/15/2024"));
        assertEquals("", mActivity.changeDateFormat(""));
        SimpleDateFormat utcDay = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        utcDay.setTimeZone(TimeZone.getTimeZone("UTC"));
        // currentDateTime(true) gives today's date as counted in UTC, which can differ from the
        // local date near midnight.
        assertEquals(utcDay.format(new Date()), mActivity.currentDateTime(true));
    }

    @Test
    public void onboardingFlagsOpenTheNextScreenInOrder() {
        // The same LoginModel is routed repeatedly; each step sets the next flag, and
        // manageUserData opens the screen for the first condition still unmet.
        LoginModel user = new LoginModel();
        user.mobile = "5125550100";
        user.email = "geek@example.com";
        user.isBuisnessExists = true;

        // With only mobile and email set, the mobile verification screen gets both values inside
        // the bundle_data extra.
        Bundle bundle = route(user, MobileVerificationActivity.class).getBundleExtra("bundle_data");
        assertEquals("5125550100", bundle.getString("mobileNumber"));
        assertEquals("geek@example.com", bundle.getString("emailOrCell"));
        // isBuisnessExists true is stored as a business account, and it is stored as false again
        // once the flag is cleared, as asserted at the end.
        assertTrue(AppPreferences.getPreferenceInstance(mActivity).getIsBusinessAccount());

        user.mobileConfirmed = true;
        assertEquals("geek@example.com", route(user, EmailVerificationActivity.class).getBundleExtra("bundle_data").getString("emailOrCell"));
        user.emailConfirmed = true;
        // Business details come before terms only while a business exists; clearing the flag skips
        // straight to terms.
        route(user, BusinessDetailsActivity.class);
        user.isBuisnessExists = false; // an individual account has no business details to give
        route(user, TermsAndConditionActivity.class);
        user.isTermsAccepted = true;
        route(user, VouchedVerificationActivity.class);
        user.isVouchedCompleted = true;
        Intent home = route(user, HomeActivity.class);
        // Home opens as a new task that clears the old one, leaving no onboarding screen behind
        // it.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());
        assertFalse(AppPreferences.getPreferenceInstance(mActivity).getIsBusinessAccount());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void factoryHandsOutEachRegisteredViewModelAndRefusesOthers() throws Exception {
        // Injection must run before mBaseViewModelFactory is read, since the field is filled by
        // the Dagger component.
        ElbeTorApplication.getApp().getDaggerAppComponent().provideIn(mActivity);
        BaseViewModelFactory factory = mActivity.mBaseViewModelFactory;
        assertTrue(ViewModelProviders.of(mActivity, factory).get(LoginViewModel.class) instanceof LoginViewModel);

        // The factory's private map from view model class to Provider is read by reflection, so
        // every registered class is checked and not only the ones named here.
        Field creators = BaseViewModelFactory.class.getDeclaredField("mCreators");
        creators.setAccessible(true);
        for (Class<? extends ViewModel> key : ((Map<Class<? extends ViewModel>, Provider<ViewModel>>) creators.get(factory)).keySet()) {
            assertSame(key, factory.create(key).getClass());
        }
        // A class absent from the map makes create throw IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> factory.create(Unbound.class));
    }

    @Test
    public void sharedViewModelsDeliverToTheLiveDataThatIsObserved() {
        Backend backend = Backend.start();
        Backend.reset();
        // A deep copy of the first sign-in account becomes user 901 in the Backend. A token for
        // that user is then stored, so the view models' authenticated requests succeed.
        backend.state.users.put(901, backend.state.data.getAsJsonArray("signInAccounts").get(0).getAsJsonObject().deepCopy());
        AppPreferences.getPreferenceInstance(mActivity).setAuthToken(backend.state.newToken(901));
        ElbeTorApplication.getApp().getDaggerAppComponent().provideIn(mActivity);
        BaseViewModel base = ViewModelProviders.of(mActivity, mActivity.mBaseViewModelFactory).get(BaseViewModel.class);
        HgOfflineViewModel offline = ViewModelProviders.of(mActivity, mActivity.mBaseViewModelFactory).get(HgOfflineViewModel.class);
        // One slot per LiveData, each holding the latest Resource its observer received.
        Resource<?>[] last = new Resource<?>[2];
        base.getDefaultGeekData().observe(mActivity, resource -> last[0] = resource);
        offline.getUserProfileLiveData().observe(mActivity, resource -> last[1] = resource);
        // The requests start only after both observers are attached, so no emitted state is
        // missed.
        base.getDefaultGeekAction();
        offline.getUserProfile();
        // Settles at most 10 times, stopping once both slots hold a Resource that is not LOADING.
        // The assertions then fail if either request is still loading, never answered, or ended in
        // an error.
        for (int i = 0; i < 10 && (last[0] == null || last[1] == null || last[0].mStatus == Resource.Status.LOADING || last[1].mStatus == Resource.Status.LOADING); i++) {
            TestSupport.settle();
        }
        assertEquals(Resource.Status.SUCCESS, last[0].mStatus);
        assertEquals(Resource.Status.SUCCESS, last[1].mStatus);
    }

    /**
     * A view model the factory is expected to refuse.
     */
    public static class Unbound extends ViewModel {
    }

    /** Routes the user and returns the one screen opened, checking it is the expected one. */
    private Intent route(LoginModel user, Class<?> expected) {
        // manageUserData starts the next screen itself. The shadow then yields that intent, and a
        // second call must give null, which proves only one screen was started.
        mActivity.manageUserData(user);
        Intent next = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        assertNull(shadowOf(mActivity).getNextStartedActivity());
        return next;
    }
}
