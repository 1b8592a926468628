/*
 * Builds ManageCreditRepository for Dagger. get() takes an ApiService and an Application from
 * their providers and passes them to the constructor through newInstance, creating a new
 * repository on every call. create wraps the providers, and newInstance builds one from
 * dependencies the caller already has. Whether a single repository is shared is decided by whoever
 * supplies this factory.
 */
package com.elbetor.geek.feature.myaccount.managecredit;

import android.app.Application;

import com.elbetor.geek.networking.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ManageCreditRepository_Factory implements Factory<ManageCreditRepository> {
  private final Provider<ApiService> apiServiceProvider;

  private final Provider<Application> applicationProvider;

  public ManageCreditRepository_Factory(Provider<ApiService> apiServiceProvider,
      Provider<Application> applicationProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ManageCreditRepository get() {
    return newInstance(apiServiceProvider.get(), applicationProvider.get());
  }

  public static ManageCreditRepository_Factory create(Provider<ApiService> apiServiceProvider,
      Provider<Application> applicationProvider) {
    return new ManageCreditRepository_Factory(apiServiceProvider, applicationProvider);
  }

  public static ManageCreditRepository newInstance(ApiService apiService,
      Application application) {
    return new ManageCreditRepository(apiService, application);
  }
}
