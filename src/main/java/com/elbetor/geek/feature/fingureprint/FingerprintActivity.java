/*
 * Turns a recognised fingerprint into a backend registration. onCreate injects the factory,
 * obtains FingerPrintViewModel, observes its results and only then starts listening;
 * onFingerPrintData starts the registration, and handleRegisterData stores the returned id and
 * closes, or shows the error and listens again.
 */
package com.elbetor.geek.feature.fingureprint;

import android.os.Build;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProviders;

import com.elbetor.geek.ElbeTorApplication;
import com.elbetor.geek.R;
import com.elbetor.geek.apputils.BaseUtils;
import com.elbetor.geek.baseui.BaseActivity;
import com.elbetor.geek.baseui.BaseResponseModel;
import com.elbetor.geek.baseui.BaseViewModelFactory;
import com.elbetor.geek.networking.Resource;
import com.elbetor.geek.preference.AppPreferences;

import javax.inject.Inject;

/**
 * Turns on fingerprint login (opened from Settings): once a fingerprint is recognised, the backend
 * registers a fingerprint login for the signed-in geek, and its id is stored for LoginActivity.
 */
public class FingerprintActivity extends BaseActivity implements BaseActivity.OnFingerPrintListener {

    @Inject
    BaseViewModelFactory mBaseViewModelFactory;
    private FingerPrintViewModel mViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fingerprint);
        // Injection has to come before the next line, which passes mBaseViewModelFactory to
        // ViewModelProviders.
        ElbeTorApplication.getApp().getDaggerAppComponent().provideIn(this);
        mViewModel = ViewModelProviders.of(this, mBaseViewModelFactory).get(FingerPrintViewModel.class);
        mViewModel.getRegisterFingerPrintData().observe(this, this::handleRegisterData);
        setUpToolbar(false);
        // The listener is set before listening starts, so an early fingerprint still reaches
        // onFingerPrintData.
        setOnFingerPrintListener(this);
        listenForFingerPrint();
    }

    private void listenForFingerPrint() {
        // FingerprintManager exists from API 23 (M) on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Below that version nothing is listened for and the screen just waits.
            initializeFingerPrint();
        }
    }

    /** A recognised fingerprint; when it cannot be registered, the next one is listened for. */
    @Override
    public void onFingerPrintData(boolean isFingerPrintEnable, int type) {
        updateFingerPrintData(3);
        // Without a network no registration is tried; the geek sees the error and can touch the
        // sensor again.
        if (!BaseUtils.checkNetwork(this)) {
            showInternetError();
            listenForFingerPrint();
            return;
        }
        mViewModel.registerFingerPrint();
    }

    private void handleRegisterData(Resource<BaseResponseModel<String>> resource) {
        switch (resource.mStatus) {
            case LOADING:
                showProgressDialog();
                break;
            case SUCCESS:
                dismissProgressDialog();
                if (resource.mData == null) return;
                // The id is stored before finish(), so it is in place once the screen has closed.
                AppPreferences.getPreferenceInstance(this).setFingerPrintID(resource.mData.responseModel);
                finish();
                break;
            case ERROR:
                dismissProgressDialog();
                // The message comes from BaseUtils.parseError; listening restarts so the geek can
                // retry without reopening the screen.
                showAlertMessageDialog(getString(R.string.alert), BaseUtils.parseError(resource.mError), null,
                        getString(R.string.ok), null, null);
                listenForFingerPrint();
                break;
        }
    }
}
