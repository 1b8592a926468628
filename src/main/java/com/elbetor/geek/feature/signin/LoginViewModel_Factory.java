/*
 * Supplies LoginViewModel to the Dagger graph. get takes an Application and a LoginRepository from
 * its providers, in that order, and hands them to newInstance, which runs the injected
 * constructor. Each get therefore yields a new view model wired to whatever repository the
 * provider returns. create builds the factory from two providers.
 */
package com.elbetor.geek.feature.signin;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginViewModel_Factory implements Factory<LoginViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<LoginRepository> repositoryProvider;

  public LoginViewModel_Factory(Provider<Application> applicationProvider,
      Provider<LoginRepository> repositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public LoginViewModel get() {
    return newInstance(applicationProvider.get(), repositoryProvider.get());
  }

  public static LoginViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<LoginRepository> repositoryProvider) {
    return new LoginViewModel_Factory(applicationProvider, repositoryProvider);
  }

  public static LoginViewModel newInstance(Application application, LoginRepository repository) {
    return new LoginViewModel(application, repository);
  }
}
