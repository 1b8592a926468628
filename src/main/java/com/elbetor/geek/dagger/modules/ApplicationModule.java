/*
 * Dagger module that binds the Application given to its constructor and returns that same object
 * whenever either an Application or a Context is requested.
 */
package com.elbetor.geek.dagger.modules;

import android.app.Application;
import android.content.Context;

import dagger.Module;
import dagger.Provides;

@Module
public class ApplicationModule {

    private final Application mApplication;

    public ApplicationModule(Application application) {
        this.mApplication = application;
    }

    @Provides
    public Application getApplication() {
        return mApplication;
    }

    @Provides
    public Context getApplicationContext() {
        return mApplication;
    }
}
