/*
 * Sets up the process and keeps the state that outlives any single screen. onCreate stores the
 * singleton, builds the Dagger component from its three modules, initializes AndroidNetworking and
 * registers the application for its own activity lifecycle callbacks. The started and stopped
 * callbacks keep a count that isInBackground reads. onSessionExpired wipes the stored login and
 * the in-memory job, then restarts the UI at the welcome screen.
 */
package com.elbetor.geek;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.androidnetworking.AndroidNetworking;
import com.elbetor.geek.dagger.component.ApplicationComponent;
import com.elbetor.geek.dagger.component.DaggerApplicationComponent;
import com.elbetor.geek.dagger.modules.ApiModule;
import com.elbetor.geek.dagger.modules.ApplicationModule;
import com.elbetor.geek.dagger.modules.NetworkModule;
import com.elbetor.geek.feature.homepage.newjob.NewJobModel;
import com.elbetor.geek.feature.welcome.WelcomeActivity;
import com.elbetor.geek.preference.AppPreferences;

/**
 * The application: holds the Dagger component, the job currently offered or running, and the
 * number of started activities (BaseUtils.isAppInBackground reads it).
 */
public class ElbeTorApplication extends Application implements Application.ActivityLifecycleCallbacks {

    /**
     * Set in onCreate and null before it, so static callers such as BaseUtils.parseError and
     * NotificationUtils must run after the application was created.
     */
    private static ElbeTorApplication sApp;
    private ApplicationComponent mDaggerAppComponent;
    private NewJobModel mNewJobData;
    /**
     * Started minus stopped activities. Android starts the next activity before it stops the
     * previous one, so switching screens goes 1 → 2 → 1 and never reaches 0.
     */
    private int mStartedActivities;

    public static ElbeTorApplication getApp() {
        return sApp;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sApp = this;
        mDaggerAppComponent = DaggerApplicationComponent.builder()
                .applicationModule(new ApplicationModule(this))
                .apiModule(new ApiModule())
                .networkModule(new NetworkModule())
                .build();
        AndroidNetworking.initialize(this);
        registerActivityLifecycleCallbacks(this);
    }

    public ApplicationComponent getDaggerAppComponent() {
        return mDaggerAppComponent;
    }

    public NewJobModel getNewJobData() {
        return mNewJobData;
    }

    public void setNewJobData(NewJobModel newJobData) {
        mNewJobData = newJobData;
    }

    public boolean isInBackground() {
        // Zero means no activity of the app is started. The "<=" also treats a count pushed below
        // zero as background.
        return mStartedActivities <= 0;
    }

    /**
     * The server refused the stored token: the stored login is cleared and the welcome screen
     * opens as a fresh task.
     */
    public void onSessionExpired() {
        AppPreferences.getPreferenceInstance(this).clearAllPreferences();
        // Without this, the job of the expired session would still be offered after the next
        // login.
        mNewJobData = null;
        Intent intent = new Intent(this, WelcomeActivity.class);
        // NEW_TASK is needed to start an activity from the application context. CLEAR_TASK drops
        // the old session's screens, so Back cannot return to them.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        mStartedActivities++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        mStartedActivities--;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
