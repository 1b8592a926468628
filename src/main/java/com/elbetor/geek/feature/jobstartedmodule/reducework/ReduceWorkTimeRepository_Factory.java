/*
 * Builds ReduceWorkTimeRepository instances for Dagger from an ApiService provider and an
 * Application provider. get() resolves both on every call, and newInstance builds from values
 * already resolved.
 */
package com.elbetor.geek.feature.jobstartedmodule.reducework;

import android.app.Application;

import com.elbetor.geek.networking.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReduceWorkTimeRepository_Factory implements Factory<ReduceWorkTimeRepository> {
  private final Provider<ApiService> apiServiceProvider;

  private final Provider<Application> applicationProvider;

  public ReduceWorkTimeRepository_Factory(Provider<ApiService> apiServiceProvider,
      Provider<Application> applicationProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ReduceWorkTimeRepository get() {
    // Returns a new repository each time, so each one has its own LiveData.
    return newInstance(apiServiceProvider.get(), applicationProvider.get());
  }

  public static ReduceWorkTimeRepository_Factory create(Provider<ApiService> apiServiceProvider,
      Provider<Application> applicationProvider) {
    return new ReduceWorkTimeRepository_Factory(apiServiceProvider, applicationProvider);
  }

  /**
   * The repository's constructor is package-private, so this factory must stay in the repository's
   * package.
   */
  public static ReduceWorkTimeRepository newInstance(ApiService apiService, Application application) {
    return new ReduceWorkTimeRepository(apiService, application);
  }
}
