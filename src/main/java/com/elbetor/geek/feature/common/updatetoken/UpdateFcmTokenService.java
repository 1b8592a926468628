package com.elbetor.geek.feature.common.updatetoken;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.lifecycle.Observer;

import com.elbetor.geek.ElbeTorApplication;
import com.elbetor.geek.baseui.BaseResponseModel;
import com.elbetor.geek.networking.Resource;
import com.elbetor.geek.preference.AppPreferences;

import javax.inject.Inject;

/**
 * Sends the stored push token to the backend while it is marked not yet sent, marks it sent on
 * success, and stops. Started on every home screen start and when a new token arrives.
 */
public class UpdateFcmTokenService extends Service {

    @Inject
    UpdateFcmTokenRepository mRepository;

    private final Observer<Resource<BaseResponseModel>> mObserver = this::handleUpdateTokenData;

    @Override
    public void onCreate() {
        super.onCreate();
        ElbeTorApplication.getApp().getDaggerAppComponent().provideIn(this);
        mRepository.getUpdateFcmTokenLiveData().observeForever(mObserver);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        AppPreferences preferences = AppPreferences.getPreferenceInstance(this);
        if (!preferences.getIsFcmTokenUpdated() && preferences.getFCMToken() != null) {
            mRepository.updateFcmToken(preferences.getFCMToken());
        } else {
            stopSelf();
        }
        return START_NOT_STICKY;
    }

    private void handleUpdateTokenData(Resource<BaseResponseModel> resource) {
        switch (resource.mStatus) {
            case SUCCESS:
                AppPreferences.getPreferenceInstance(this).setIsFcmTokenUpdated(true);
                stopSelf();
                break;
            case ERROR:
                // The flag stays false, so the next start tries again.
                stopSelf();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        mRepository.getUpdateFcmTokenLiveData().removeObserver(mObserver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
