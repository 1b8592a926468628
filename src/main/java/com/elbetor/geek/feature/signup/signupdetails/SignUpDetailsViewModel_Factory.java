/*
 * Dagger factory that builds a SignUpDetailsViewModel from providers of the Application and the
 * SignUpRepository.
 */
package com.elbetor.geek.feature.signup.signupdetails;

import android.app.Application;

import com.elbetor.geek.feature.signup.SignUpRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SignUpDetailsViewModel_Factory implements Factory<SignUpDetailsViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<SignUpRepository> repositoryProvider;

  public SignUpDetailsViewModel_Factory(Provider<Application> applicationProvider,
      Provider<SignUpRepository> repositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.repositoryProvider = repositoryProvider;
  }

  /**
   * Both providers are queried on every get(), so each call builds a new view model from whatever
   * instances the providers return at that moment.
   */
  @Override
  public SignUpDetailsViewModel get() {
    return newInstance(applicationProvider.get(), repositoryProvider.get());
  }

  public static SignUpDetailsViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<SignUpRepository> repositoryProvider) {
    return new SignUpDetailsViewModel_Factory(applicationProvider, repositoryProvider);
  }

  /**
   * Builds the view model from instances already at hand. The constructor has package access, so
   * code outside this package must come through here.
   */
  public static SignUpDetailsViewModel newInstance(Application application,
      SignUpRepository repository) {
    return new SignUpDetailsViewModel(application, repository);
  }
}
