/*
 * Supplies LoginRepository to the Dagger graph. get asks the ApiService provider and then the
 * Application provider for a value and passes both to newInstance, which calls the package-private
 * injected constructor, so every get builds a new repository. create wraps two providers in a
 * factory, and newInstance builds straight from ready values.
 */
package com.elbetor.geek.feature.signin;

import android.app.Application;

import com.elbetor.geek.networking.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginRepository_Factory implements Factory<LoginRepository> {
  private final Provider<ApiService> apiServiceProvider;

  private final Provider<Application> applicationProvider;

  public LoginRepository_Factory(Provider<ApiService> apiServiceProvider,
      Provider<Application> applicationProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public LoginRepository get() {
    return newInstance(apiServiceProvider.get(), applicationProvider.get());
  }

  public static LoginRepository_Factory create(Provider<ApiService> apiServiceProvider,
      Provider<Application> applicationProvider) {
    return new LoginRepository_Factory(apiServiceProvider, applicationProvider);
  }

  public static LoginRepository newInstance(ApiService apiService, Application application) {
    return new LoginRepository(apiService, application);
  }
}
