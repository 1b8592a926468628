/*
 * Builds ReduceWorkTimeViewModel instances for dependency injection, using a provider for the
 * Application and one for the repository.
 */
package com.elbetor.geek.feature.jobstartedmodule.reducework;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReduceWorkTimeViewModel_Factory implements Factory<ReduceWorkTimeViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<ReduceWorkTimeRepository> repositoryProvider;

  public ReduceWorkTimeViewModel_Factory(Provider<Application> applicationProvider,
      Provider<ReduceWorkTimeRepository> repositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ReduceWorkTimeViewModel get() {
    // Reads both providers on every call and passes the results through newInstance, so each get
    // builds a new view model.
    return newInstance(applicationProvider.get(), repositoryProvider.get());
  }

  public static ReduceWorkTimeViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<ReduceWorkTimeRepository> repositoryProvider) {
    return new ReduceWorkTimeViewModel_Factory(applicationProvider, repositoryProvider);
  }

  /**
   * Calls the package-private constructor directly, so injection code in this package can build
   * the view model without providers.
   */
  public static ReduceWorkTimeViewModel newInstance(Application application, ReduceWorkTimeRepository repository) {
    return new ReduceWorkTimeViewModel(application, repository);
  }
}
