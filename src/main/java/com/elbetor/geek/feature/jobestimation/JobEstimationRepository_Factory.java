/*
 * Dagger factory for JobEstimationRepository: get() fetches an ApiService and an Application from
 * the providers and hands them to newInstance, which calls the package-private @Inject
 * constructor. Living in the same package is what lets it reach that constructor.
 */
package com.elbetor.geek.feature.jobestimation;

import android.app.Application;

import com.elbetor.geek.networking.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class JobEstimationRepository_Factory implements Factory<JobEstimationRepository> {
  private final Provider<ApiService> apiServiceProvider;

  private final Provider<Application> applicationProvider;

  public JobEstimationRepository_Factory(Provider<ApiService> apiServiceProvider,
      Provider<Application> applicationProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public JobEstimationRepository get() {
    // Providers are asked on each call, so each get() builds a new repository.
    return newInstance(apiServiceProvider.get(), applicationProvider.get());
  }

  public static JobEstimationRepository_Factory create(Provider<ApiService> apiServiceProvider,
      Provider<Application> applicationProvider) {
    return new JobEstimationRepository_Factory(apiServiceProvider, applicationProvider);
  }

  public static JobEstimationRepository newInstance(ApiService apiService, Application application) {
    return new JobEstimationRepository(apiService, application);
  }
}
