/*
 * Builds ChooseVendorViewModel instances for Dagger. get() pulls an Application and a repository
 * from the providers on every call and passes them to newInstance, which calls the package-private
 * constructor. Each get() therefore returns a new view model. create wraps the two providers so
 * the factory can be wired into a graph.
 */
package com.elbetor.geek.feature.jobstartedmodule.choosevendor;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChooseVendorViewModel_Factory implements Factory<ChooseVendorViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<ChooseVendorRepository> repositoryProvider;

  public ChooseVendorViewModel_Factory(Provider<Application> applicationProvider,
      Provider<ChooseVendorRepository> repositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ChooseVendorViewModel get() {
    return newInstance(applicationProvider.get(), repositoryProvider.get());
  }

  public static ChooseVendorViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<ChooseVendorRepository> repositoryProvider) {
    return new ChooseVendorViewModel_Factory(applicationProvider, repositoryProvider);
  }

  public static ChooseVendorViewModel newInstance(Application application, ChooseVendorRepository repository) {
    return new ChooseVendorViewModel(application, repository);
  }
}
