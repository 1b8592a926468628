/*
 * Builds UpdateFcmTokenRepository for the Dagger graph from an ApiService and an Application, each
 * taken from its provider on every get().
 */
package com.elbetor.geek.feature.common.updatetoken;

import android.app.Application;

import com.elbetor.geek.networking.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UpdateFcmTokenRepository_Factory implements Factory<UpdateFcmTokenRepository> {
  private final Provider<ApiService> apiServiceProvider;

  private final Provider<Application> applicationProvider;

  public UpdateFcmTokenRepository_Factory(Provider<ApiService> apiServiceProvider,
      Provider<Application> applicationProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public UpdateFcmTokenRepository get() {
    // Every get() creates a new repository with its own LiveData, so results from one instance
    // never reach observers of another.
    return newInstance(apiServiceProvider.get(), applicationProvider.get());
  }

  public static UpdateFcmTokenRepository_Factory create(Provider<ApiService> apiServiceProvider,
      Provider<Application> applicationProvider) {
    return new UpdateFcmTokenRepository_Factory(apiServiceProvider, applicationProvider);
  }

  /**
   * Lets the graph construct the repository directly from values it already holds, without going
   * through the providers.
   */
  public static UpdateFcmTokenRepository newInstance(ApiService apiService, Application application) {
    return new UpdateFcmTokenRepository(apiService, application);
  }
}
