/*
 * Dagger factory for AddRequirePartsRepository: get() takes an ApiService and an Application from
 * the providers and passes them to newInstance, which calls the package-private @Inject
 * constructor. create only stores the providers; newInstance skips them when values are at hand.
 */
package com.elbetor.geek.feature.jobstartedmodule.AddRequirePart;

import android.app.Application;

import com.elbetor.geek.networking.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddRequirePartsRepository_Factory implements Factory<AddRequirePartsRepository> {
  private final Provider<ApiService> apiServiceProvider;

  private final Provider<Application> applicationProvider;

  public AddRequirePartsRepository_Factory(Provider<ApiService> apiServiceProvider,
      Provider<Application> applicationProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public AddRequirePartsRepository get() {
    // Each get() asks both providers again and builds a new repository.
    return newInstance(apiServiceProvider.get(), applicationProvider.get());
  }

  public static AddRequirePartsRepository_Factory create(Provider<ApiService> apiServiceProvider,
      Provider<Application> applicationProvider) {
    return new AddRequirePartsRepository_Factory(apiServiceProvider, applicationProvider);
  }

  public static AddRequirePartsRepository newInstance(ApiService apiService, Application application) {
    return new AddRequirePartsRepository(apiService, application);
  }
}
