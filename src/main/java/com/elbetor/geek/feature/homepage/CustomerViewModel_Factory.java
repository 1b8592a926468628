/*
 * Builds CustomerViewModel instances for the dependency-injection graph by pulling an Application
 * and a CustomerRepository from their providers. get() asks both providers on every call and
 * returns a new ViewModel each time, newInstance takes ready-made dependencies, and create wraps
 * the two providers.
 */
package com.elbetor.geek.feature.homepage;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CustomerViewModel_Factory implements Factory<CustomerViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<CustomerRepository> repositoryProvider;

  public CustomerViewModel_Factory(Provider<Application> applicationProvider,
      Provider<CustomerRepository> repositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public CustomerViewModel get() {
    // Arguments follow the constructor's order: application first, then repository.
    return newInstance(applicationProvider.get(), repositoryProvider.get());
  }

  public static CustomerViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<CustomerRepository> repositoryProvider) {
    return new CustomerViewModel_Factory(applicationProvider, repositoryProvider);
  }

  public static CustomerViewModel newInstance(Application application,
      CustomerRepository repository) {
    return new CustomerViewModel(application, repository);
  }
}
