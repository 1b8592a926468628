/*
 * Builds ConfirmationViewModel instances from an Application provider and a HomeRepository
 * provider. Each call to get pulls both providers and passes the results to newInstance, which is
 * the only place the constructor is called. create and the public constructor just store the
 * providers.
 */
package com.elbetor.geek.feature.backgroundconfirmation;

import android.app.Application;

import com.elbetor.geek.feature.landingpage.HomeRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConfirmationViewModel_Factory implements Factory<ConfirmationViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<HomeRepository> repositoryProvider;

  public ConfirmationViewModel_Factory(Provider<Application> applicationProvider,
      Provider<HomeRepository> repositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ConfirmationViewModel get() {
    // No caching, so every get returns a new ConfirmationViewModel.
    return newInstance(applicationProvider.get(), repositoryProvider.get());
  }

  public static ConfirmationViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<HomeRepository> repositoryProvider) {
    return new ConfirmationViewModel_Factory(applicationProvider, repositoryProvider);
  }

  /**
   * Static, so injection code can build the view model from arguments it has already resolved,
   * without a factory instance.
   */
  public static ConfirmationViewModel newInstance(Application application,
      HomeRepository repository) {
    return new ConfirmationViewModel(application, repository);
  }
}
