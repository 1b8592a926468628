/*
 * Dagger factory for EmailVerificationViewModel. get takes an Application and a CommonRepository
 * from the two providers and passes them to newInstance, which calls the view model's
 * package-private constructor. The factory itself keeps no instance, so each get call builds a new
 * view model.
 */
package com.elbetor.geek.feature.signup.emailverification;

import android.app.Application;

import com.elbetor.geek.baseui.CommonRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EmailVerificationViewModel_Factory implements Factory<EmailVerificationViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<CommonRepository> repositoryProvider;

  public EmailVerificationViewModel_Factory(Provider<Application> applicationProvider,
      Provider<CommonRepository> repositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public EmailVerificationViewModel get() {
    // Both providers are read on every call, and nothing is cached here.
    return newInstance(applicationProvider.get(), repositoryProvider.get());
  }

  public static EmailVerificationViewModel_Factory create(
      Provider<Application> applicationProvider, Provider<CommonRepository> repositoryProvider) {
    return new EmailVerificationViewModel_Factory(applicationProvider, repositoryProvider);
  }

  public static EmailVerificationViewModel newInstance(Application application,
      CommonRepository repository) {
    // Runs the view model's constructor, which registers its repository sources straight away.
    return new EmailVerificationViewModel(application, repository);
  }
}
