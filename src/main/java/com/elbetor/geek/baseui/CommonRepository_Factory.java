/*
 * Supplies CommonRepository instances for Dagger. get takes an ApiService and an Application from
 * its providers on every call and builds a new repository through newInstance, so this factory
 * itself never returns the same instance twice.
 */
package com.elbetor.geek.baseui;

import android.app.Application;

import com.elbetor.geek.networking.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CommonRepository_Factory implements Factory<CommonRepository> {
  private final Provider<ApiService> apiServiceProvider;

  private final Provider<Application> applicationProvider;

  public CommonRepository_Factory(Provider<ApiService> apiServiceProvider,
      Provider<Application> applicationProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public CommonRepository get() {
    return newInstance(apiServiceProvider.get(), applicationProvider.get());
  }

  public static CommonRepository_Factory create(Provider<ApiService> apiServiceProvider,
      Provider<Application> applicationProvider) {
    return new CommonRepository_Factory(apiServiceProvider, applicationProvider);
  }

  /**
   * The argument order is apiService and then application, matching the CommonRepository
   * constructor it calls.
   */
  public static CommonRepository newInstance(ApiService apiService, Application application) {
    return new CommonRepository(apiService, application);
  }
}
