/*
 * Builds NewJobRepository instances. get() takes an ApiService and an Application from the stored
 * providers and passes them to newInstance, which calls the repository's package-private
 * constructor. Each get() yields a new repository; sharing depends on how the factory is scoped.
 * create() is the static way to wrap both providers.
 */
package com.elbetor.geek.feature.homepage.newjob;

import android.app.Application;

import com.elbetor.geek.networking.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NewJobRepository_Factory implements Factory<NewJobRepository> {
  private final Provider<ApiService> apiServiceProvider;

  private final Provider<Application> applicationProvider;

  public NewJobRepository_Factory(Provider<ApiService> apiServiceProvider,
      Provider<Application> applicationProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public NewJobRepository get() {
    return newInstance(apiServiceProvider.get(), applicationProvider.get());
  }

  public static NewJobRepository_Factory create(Provider<ApiService> apiServiceProvider,
      Provider<Application> applicationProvider) {
    return new NewJobRepository_Factory(apiServiceProvider, applicationProvider);
  }

  public static NewJobRepository newInstance(ApiService apiService, Application application) {
    return new NewJobRepository(apiService, application);
  }
}
