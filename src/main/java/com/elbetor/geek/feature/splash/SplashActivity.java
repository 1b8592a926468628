package com.elbetor.geek.feature.splash;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProviders;

import com.elbetor.geek.ElbeTorApplication;
import com.elbetor.geek.R;
import com.elbetor.geek.apputils.BaseUtils;
import com.elbetor.geek.baseui.BaseViewModelFactory;
import com.elbetor.geek.feature.payment.PaymentActivity;
import com.elbetor.geek.feature.welcome.WelcomeActivity;
import com.elbetor.geek.networking.Resource;
import com.elbetor.geek.preference.AppPreferences;

import javax.inject.Inject;

/**
 * The launcher. It loads the app's defaults into the preferences, then routes: with no stored
 * login to the welcome screen, otherwise through manageUserData to the next onboarding screen or
 * home. A PaymentActivity because the generated injector chain passes it through
 * PaymentActivity's injector.
 */
public class SplashActivity extends PaymentActivity {

    @Inject
    BaseViewModelFactory mBaseViewModelFactory;
    private SplashViewModel mViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ElbeTorApplication.getApp().getDaggerAppComponent().provideIn(this);
        mViewModel = ViewModelProviders.of(this, mBaseViewModelFactory).get(SplashViewModel.class);
        mViewModel.getDefaultGeekData().observe(this, this::handleDefaultData);
        mViewModel.getDefaultGeekAction();
    }

    /**
     * The defaults are needed before routing (the sign-up fees, the payment provider), so a
     * failure offers a retry instead.
     */
    private void handleDefaultData(Resource<SplashModel> resource) {
        switch (resource.mStatus) {
            case SUCCESS:
                if (resource.mData != null) {
                    AppPreferences preferences = AppPreferences.getPreferenceInstance(this);
                    preferences.setIdVerificationFees(resource.mData.idVerificationFees);
                    preferences.setCriminalBGFees(resource.mData.criminalBGCheckFees);
                    preferences.setPaymentType(resource.mData.paymentType);
                    preferences.setLocationThreshold(resource.mData.locationThreshold);
                }
                route();
                break;
            case ERROR:
                showAlertMessageDialog(getString(R.string.alert), BaseUtils.parseError(resource.mError), view -> {
                    dismissMessageAlertDialog();
                    mViewModel.getDefaultGeekAction();
                }, getString(R.string.signin_retry), null, null);
                break;
            default:
                break;
        }
    }

    private void route() {
        if (AppPreferences.getPreferenceInstance(this).getIsUserLogin()) {
            manageUserData(parseUserData());
        } else {
            switchActivity(WelcomeActivity.class);
        }
        finish();
    }
}
