/*
 * Builds ReferFriendRepository instances for dependency injection from an ApiService provider and
 * an Application provider.
 */
package com.elbetor.geek.feature.referral;

import android.app.Application;

import com.elbetor.geek.networking.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReferFriendRepository_Factory implements Factory<ReferFriendRepository> {
  private final Provider<ApiService> apiServiceProvider;

  private final Provider<Application> applicationProvider;

  public ReferFriendRepository_Factory(Provider<ApiService> apiServiceProvider,
      Provider<Application> applicationProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ReferFriendRepository get() {
    // Reads each provider once per call and hands the results to newInstance.
    return newInstance(apiServiceProvider.get(), applicationProvider.get());
  }

  public static ReferFriendRepository_Factory create(Provider<ApiService> apiServiceProvider,
      Provider<Application> applicationProvider) {
    return new ReferFriendRepository_Factory(apiServiceProvider, applicationProvider);
  }

  /**
   * Calls the package-private constructor directly with ready-made arguments.
   */
  public static ReferFriendRepository newInstance(ApiService apiService, Application application) {
    return new ReferFriendRepository(apiService, application);
  }
}
