/*
 * Builds AlreadyOrderedRepository instances for Dagger from two providers. get() asks both
 * providers for a value on every call and constructs a new repository through newInstance, so this
 * factory itself never reuses an instance. create wraps the providers. newInstance builds a
 * repository from values already at hand and reaches the package-private constructor.
 */
package com.elbetor.geek.feature.jobstartedmodule.alreadyordered;

import android.app.Application;

import com.elbetor.geek.networking.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AlreadyOrderedRepository_Factory implements Factory<AlreadyOrderedRepository> {
  private final Provider<ApiService> apiServiceProvider;

  private final Provider<Application> applicationProvider;

  public AlreadyOrderedRepository_Factory(Provider<ApiService> apiServiceProvider,
      Provider<Application> applicationProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public AlreadyOrderedRepository get() {
    return newInstance(apiServiceProvider.get(), applicationProvider.get());
  }

  public static AlreadyOrderedRepository_Factory create(Provider<ApiService> apiServiceProvider,
      Provider<Application> applicationProvider) {
    return new AlreadyOrderedRepository_Factory(apiServiceProvider, applicationProvider);
  }

  public static AlreadyOrderedRepository newInstance(ApiService apiService, Application application) {
    return new AlreadyOrderedRepository(apiService, application);
  }
}
