/*
 * Dagger Factory for ReSubmitRepository. It keeps providers for ApiService and Application; each
 * get() pulls one value from each and builds the repository through newInstance. create only wraps
 * the providers without resolving them. No instance is cached here, so every get() call constructs
 * a new repository.
 */
package com.elbetor.geek.feature.resubmitdata;

import android.app.Application;

import com.elbetor.geek.networking.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReSubmitRepository_Factory implements Factory<ReSubmitRepository> {
  private final Provider<ApiService> apiServiceProvider;

  private final Provider<Application> applicationProvider;

  public ReSubmitRepository_Factory(Provider<ApiService> apiServiceProvider,
      Provider<Application> applicationProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ReSubmitRepository get() {
    return newInstance(apiServiceProvider.get(), applicationProvider.get());
  }

  public static ReSubmitRepository_Factory create(Provider<ApiService> apiServiceProvider,
      Provider<Application> applicationProvider) {
    return new ReSubmitRepository_Factory(apiServiceProvider, applicationProvider);
  }

  /**
   * This class shares the repository's package, which lets it call the constructor that has no
   * public modifier.
   */
  public static ReSubmitRepository newInstance(ApiService apiService, Application application) {
    return new ReSubmitRepository(apiService, application);
  }
}
