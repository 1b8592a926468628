package com.elbetor.geek.networking;

import android.content.Context;

import com.elbetor.geek.ElbeTorApplication;
import com.elbetor.geek.apputils.BaseUtils;
import com.elbetor.geek.preference.AppPreferences;

import io.reactivex.observers.DisposableObserver;

/**
 * Observer of one API call. Subclasses publish the result and call through to super; the common
 * part is the error handling: an HTTP 401 while logged in ends the session.
 */
public class BaseNetworkSubscriber<T> extends DisposableObserver<T> {

    private final Context mContext;

    public BaseNetworkSubscriber(Context context) {
        this.mContext = context;
    }

    @Override
    public void onNext(T t) {
    }

    @Override
    public void onError(Throwable e) {
        if (BaseUtils.isSessionExpire(e) && AppPreferences.getPreferenceInstance(mContext).getIsUserLogin()) {
            ElbeTorApplication.getApp().onSessionExpired();
        }
    }

    @Override
    public void onComplete() {
    }
}
