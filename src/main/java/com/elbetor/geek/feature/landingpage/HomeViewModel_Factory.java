/*
 * Builds HomeViewModel instances for Dagger from two providers. get asks both providers on every
 * call, so each call constructs a new view model, while newInstance builds one directly from
 * values the caller supplies.
 */
package com.elbetor.geek.feature.landingpage;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeViewModel_Factory implements Factory<HomeViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<HomeRepository> repositoryProvider;

  public HomeViewModel_Factory(
      Provider<Application> applicationProvider,
      Provider<HomeRepository> repositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public HomeViewModel get() {
    return newInstance(applicationProvider.get(), repositoryProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor; it stores the providers without calling
   * them.
   */
  public static HomeViewModel_Factory create(
      Provider<Application> applicationProvider,
      Provider<HomeRepository> repositoryProvider) {
    return new HomeViewModel_Factory(applicationProvider, repositoryProvider);
  }

  public static HomeViewModel newInstance(Application application, HomeRepository repository) {
    return new HomeViewModel(application, repository);
  }
}
