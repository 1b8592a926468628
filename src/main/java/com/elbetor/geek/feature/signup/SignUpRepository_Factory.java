/*
 * Supplies SignUpRepository to the Dagger graph. Each get draws an ApiService and an Application
 * from the providers and builds a new repository through newInstance, so every call to this
 * factory's get returns a separate instance with its own LiveData. create and newInstance are
 * static builders, the first from providers and the second from ready values.
 */
package com.elbetor.geek.feature.signup;

import android.app.Application;

import com.elbetor.geek.networking.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SignUpRepository_Factory implements Factory<SignUpRepository> {
  private final Provider<ApiService> apiServiceProvider;

  private final Provider<Application> applicationProvider;

  public SignUpRepository_Factory(Provider<ApiService> apiServiceProvider,
      Provider<Application> applicationProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public SignUpRepository get() {
    return newInstance(apiServiceProvider.get(), applicationProvider.get());
  }

  public static SignUpRepository_Factory create(Provider<ApiService> apiServiceProvider,
      Provider<Application> applicationProvider) {
    return new SignUpRepository_Factory(apiServiceProvider, applicationProvider);
  }

  public static SignUpRepository newInstance(ApiService apiService, Application application) {
    return new SignUpRepository(apiService, application);
  }
}
