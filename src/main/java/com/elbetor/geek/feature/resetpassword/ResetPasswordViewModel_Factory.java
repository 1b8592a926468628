/*
 * Builds ResetPasswordViewModel instances for Dagger from an Application provider and a
 * SignUpRepository provider.
 */
package com.elbetor.geek.feature.resetpassword;

import android.app.Application;

import com.elbetor.geek.feature.signup.SignUpRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ResetPasswordViewModel_Factory implements Factory<ResetPasswordViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<SignUpRepository> repositoryProvider;

  public ResetPasswordViewModel_Factory(Provider<Application> applicationProvider,
      Provider<SignUpRepository> repositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ResetPasswordViewModel get() {
    return newInstance(applicationProvider.get(), repositoryProvider.get());
  }

  public static ResetPasswordViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<SignUpRepository> repositoryProvider) {
    return new ResetPasswordViewModel_Factory(applicationProvider, repositoryProvider);
  }

  /**
   * Reaches the package-private constructor, which is why this class sits in the same package as
   * the ViewModel.
   */
  public static ResetPasswordViewModel newInstance(Application application,
      SignUpRepository repository) {
    return new ResetPasswordViewModel(application, repository);
  }
}
