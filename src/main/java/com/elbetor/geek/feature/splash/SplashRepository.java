package com.elbetor.geek.feature.splash;

import android.app.Application;

import com.elbetor.geek.baseui.CommonRepository;
import com.elbetor.geek.networking.ApiService;

import javax.inject.Inject;

/**
 * The start loads the app's defaults through the common call (getDefaultGeekAction).
 */
public class SplashRepository extends CommonRepository {

    @Inject
    SplashRepository(ApiService apiService, Application application) {
        super(apiService, application);
    }
}
