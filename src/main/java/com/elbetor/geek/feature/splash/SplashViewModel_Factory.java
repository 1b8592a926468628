/*
 * Supplies SplashViewModel to the Dagger graph. get pulls an Application and a SplashRepository
 * from its providers, in that order, and calls newInstance, so each view model is built with, and
 * subscribes once to, the repository it receives. create builds the factory from providers;
 * newInstance builds the view model from ready values.
 */
package com.elbetor.geek.feature.splash;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SplashViewModel_Factory implements Factory<SplashViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<SplashRepository> repositoryProvider;

  public SplashViewModel_Factory(Provider<Application> applicationProvider,
      Provider<SplashRepository> repositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SplashViewModel get() {
    return newInstance(applicationProvider.get(), repositoryProvider.get());
  }

  public static SplashViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<SplashRepository> repositoryProvider) {
    return new SplashViewModel_Factory(applicationProvider, repositoryProvider);
  }

  public static SplashViewModel newInstance(Application application, SplashRepository repository) {
    return new SplashViewModel(application, repository);
  }
}
