/*
 * Builds JobDetailRepository instances. get() takes an ApiService and an Application from the
 * stored providers and passes them to newInstance, which calls the repository's package-private
 * constructor. Every get() makes a new repository; sharing depends on the factory's scope.
 * create() wraps the two providers.
 */
package com.elbetor.geek.feature.jobdetails;

import android.app.Application;

import com.elbetor.geek.networking.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class JobDetailRepository_Factory implements Factory<JobDetailRepository> {
  private final Provider<ApiService> apiServiceProvider;

  private final Provider<Application> applicationProvider;

  public JobDetailRepository_Factory(Provider<ApiService> apiServiceProvider,
      Provider<Application> applicationProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public JobDetailRepository get() {
    return newInstance(apiServiceProvider.get(), applicationProvider.get());
  }

  public static JobDetailRepository_Factory create(Provider<ApiService> apiServiceProvider,
      Provider<Application> applicationProvider) {
    return new JobDetailRepository_Factory(apiServiceProvider, applicationProvider);
  }

  public static JobDetailRepository newInstance(ApiService apiService, Application application) {
    return new JobDetailRepository(apiService, application);
  }
}
