/*
 * Builds HomeRepository instances for dependency injection from an ApiService provider and an
 * Application provider.
 */
package com.elbetor.geek.feature.landingpage;

import android.app.Application;

import com.elbetor.geek.networking.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeRepository_Factory implements Factory<HomeRepository> {
  private final Provider<ApiService> apiServiceProvider;

  private final Provider<Application> applicationProvider;

  public HomeRepository_Factory(Provider<ApiService> apiServiceProvider,
      Provider<Application> applicationProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public HomeRepository get() {
    // Both providers are read on each get, and the results go to newInstance.
    return newInstance(apiServiceProvider.get(), applicationProvider.get());
  }

  public static HomeRepository_Factory create(Provider<ApiService> apiServiceProvider,
      Provider<Application> applicationProvider) {
    return new HomeRepository_Factory(apiServiceProvider, applicationProvider);
  }

  /**
   * Direct construction, usable without a Factory instance.
   */
  public static HomeRepository newInstance(ApiService apiService, Application application) {
    return new HomeRepository(apiService, application);
  }
}
