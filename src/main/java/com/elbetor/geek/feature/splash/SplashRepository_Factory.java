/*
 * Supplies SplashRepository to the Dagger graph. get takes an ApiService and an Application from
 * the providers and passes them to newInstance, which calls the constructor that only forwards
 * both to CommonRepository. Every get yields a new repository; create wraps two providers, and
 * newInstance builds from ready values.
 */
package com.elbetor.geek.feature.splash;

import android.app.Application;

import com.elbetor.geek.networking.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SplashRepository_Factory implements Factory<SplashRepository> {
  private final Provider<ApiService> apiServiceProvider;

  private final Provider<Application> applicationProvider;

  public SplashRepository_Factory(Provider<ApiService> apiServiceProvider,
      Provider<Application> applicationProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public SplashRepository get() {
    return newInstance(apiServiceProvider.get(), applicationProvider.get());
  }

  public static SplashRepository_Factory create(Provider<ApiService> apiServiceProvider,
      Provider<Application> applicationProvider) {
    return new SplashRepository_Factory(apiServiceProvider, applicationProvider);
  }

  public static SplashRepository newInstance(ApiService apiService, Application application) {
    return new SplashRepository(apiService, application);
  }
}
