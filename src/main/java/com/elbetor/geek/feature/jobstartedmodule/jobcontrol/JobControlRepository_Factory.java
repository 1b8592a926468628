/*
 * Builds JobControlRepository instances for Dagger from two providers, one for the ApiService and
 * one for the Application. The instance form resolves both providers on each get(), while the
 * static newInstance builds from values already in hand.
 */
package com.elbetor.geek.feature.jobstartedmodule.jobcontrol;

import android.app.Application;

import com.elbetor.geek.networking.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class JobControlRepository_Factory implements Factory<JobControlRepository> {
  private final Provider<ApiService> apiServiceProvider;

  private final Provider<Application> applicationProvider;

  public JobControlRepository_Factory(Provider<ApiService> apiServiceProvider,
      Provider<Application> applicationProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public JobControlRepository get() {
    // Each call asks both providers again and returns a new repository; nothing here caches the
    // result.
    return newInstance(apiServiceProvider.get(), applicationProvider.get());
  }

  public static JobControlRepository_Factory create(Provider<ApiService> apiServiceProvider,
      Provider<Application> applicationProvider) {
    return new JobControlRepository_Factory(apiServiceProvider, applicationProvider);
  }

  public static JobControlRepository newInstance(ApiService apiService, Application application) {
    return new JobControlRepository(apiService, application);
  }
}
