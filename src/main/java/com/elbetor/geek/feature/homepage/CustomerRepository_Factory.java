/*
 * Builds CustomerRepository instances. get() pulls an ApiService and an Application from the two
 * providers stored at construction and hands them to newInstance, which calls the repository's
 * package-private constructor. Every get() makes a new repository, so whether one is shared
 * depends on how this factory is scoped where it is used. create() wraps the providers without
 * touching them.
 */
package com.elbetor.geek.feature.homepage;

import android.app.Application;

import com.elbetor.geek.networking.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CustomerRepository_Factory implements Factory<CustomerRepository> {
  private final Provider<ApiService> apiServiceProvider;

  private final Provider<Application> applicationProvider;

  public CustomerRepository_Factory(Provider<ApiService> apiServiceProvider,
      Provider<Application> applicationProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public CustomerRepository get() {
    return newInstance(apiServiceProvider.get(), applicationProvider.get());
  }

  public static CustomerRepository_Factory create(Provider<ApiService> apiServiceProvider,
      Provider<Application> applicationProvider) {
    return new CustomerRepository_Factory(apiServiceProvider, applicationProvider);
  }

  /**
   * Calls the constructor directly, so the constructor's parameter order must match this
   * signature.
   */
  public static CustomerRepository newInstance(ApiService apiService, Application application) {
    return new CustomerRepository(apiService, application);
  }
}
