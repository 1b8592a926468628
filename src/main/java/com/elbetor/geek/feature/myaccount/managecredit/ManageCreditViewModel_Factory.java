/*
 * Builds ManageCreditViewModel for Dagger. get() takes an Application and a ManageCreditRepository
 * from their providers and calls the constructor through newInstance, so each call creates a new
 * view model and asks the repository provider again. create wraps the providers, and newInstance
 * builds one from dependencies already at hand. Reuse across configuration changes comes from
 * ViewModelProviders, not from this factory.
 */
package com.elbetor.geek.feature.myaccount.managecredit;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ManageCreditViewModel_Factory implements Factory<ManageCreditViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<ManageCreditRepository> repositoryProvider;

  public ManageCreditViewModel_Factory(Provider<Application> applicationProvider,
      Provider<ManageCreditRepository> repositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ManageCreditViewModel get() {
    return newInstance(applicationProvider.get(), repositoryProvider.get());
  }

  public static ManageCreditViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<ManageCreditRepository> repositoryProvider) {
    return new ManageCreditViewModel_Factory(applicationProvider, repositoryProvider);
  }

  public static ManageCreditViewModel newInstance(Application application,
      ManageCreditRepository repository) {
    return new ManageCreditViewModel(application, repository);
  }
}
