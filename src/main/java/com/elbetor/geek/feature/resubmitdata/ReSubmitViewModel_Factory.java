/*
 * Dagger Factory for ReSubmitViewModel, built like the repository factory. get() resolves the
 * Application and ReSubmitRepository providers and constructs through newInstance. Each call gives
 * a new view model, and so a new observeData source registration. create wraps the providers
 * without resolving them.
 */
package com.elbetor.geek.feature.resubmitdata;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReSubmitViewModel_Factory implements Factory<ReSubmitViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<ReSubmitRepository> repositoryProvider;

  public ReSubmitViewModel_Factory(Provider<Application> applicationProvider,
      Provider<ReSubmitRepository> repositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ReSubmitViewModel get() {
    // The repository provider is resolved on each get; whether it returns a shared repository is
    // up to that provider.
    return newInstance(applicationProvider.get(), repositoryProvider.get());
  }

  public static ReSubmitViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<ReSubmitRepository> repositoryProvider) {
    return new ReSubmitViewModel_Factory(applicationProvider, repositoryProvider);
  }

  public static ReSubmitViewModel newInstance(Application application, ReSubmitRepository repository) {
    return new ReSubmitViewModel(application, repository);
  }
}
