/*
 * Builds ChooseVendorRepository instances for Dagger. get() takes an ApiService and an Application
 * from the providers on every call and constructs a new repository through newInstance, so this
 * factory never reuses one. create wraps the providers. newInstance builds directly from existing
 * values and reaches the package-private constructor.
 */
package com.elbetor.geek.feature.jobstartedmodule.choosevendor;

import android.app.Application;

import com.elbetor.geek.networking.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChooseVendorRepository_Factory implements Factory<ChooseVendorRepository> {
  private final Provider<ApiService> apiServiceProvider;

  private final Provider<Application> applicationProvider;

  public ChooseVendorRepository_Factory(Provider<ApiService> apiServiceProvider,
      Provider<Application> applicationProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ChooseVendorRepository get() {
    return newInstance(apiServiceProvider.get(), applicationProvider.get());
  }

  public static ChooseVendorRepository_Factory create(Provider<ApiService> apiServiceProvider,
      Provider<Application> applicationProvider) {
    return new ChooseVendorRepository_Factory(apiServiceProvider, applicationProvider);
  }

  public static ChooseVendorRepository newInstance(ApiService apiService, Application application) {
    return new ChooseVendorRepository(apiService, application);
  }
}
