/*
 * Builds UpdateLocationRepository for Dagger. get asks both providers for a dependency on each
 * call and passes them to newInstance, which calls the package-private injected constructor.
 * create only wraps the providers. This class caches no repository, so reuse depends on how the
 * providers are scoped.
 */
package com.elbetor.geek.feature.updatelocation;

import android.app.Application;

import com.elbetor.geek.networking.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UpdateLocationRepository_Factory implements Factory<UpdateLocationRepository> {
  private final Provider<ApiService> apiServiceProvider;

  private final Provider<Application> applicationProvider;

  public UpdateLocationRepository_Factory(Provider<ApiService> apiServiceProvider,
      Provider<Application> applicationProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public UpdateLocationRepository get() {
    return newInstance(apiServiceProvider.get(), applicationProvider.get());
  }

  public static UpdateLocationRepository_Factory create(Provider<ApiService> apiServiceProvider,
      Provider<Application> applicationProvider) {
    return new UpdateLocationRepository_Factory(apiServiceProvider, applicationProvider);
  }

  public static UpdateLocationRepository newInstance(ApiService apiService, Application application) {
    return new UpdateLocationRepository(apiService, application);
  }
}
