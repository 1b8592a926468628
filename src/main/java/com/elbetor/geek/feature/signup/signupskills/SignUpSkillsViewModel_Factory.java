/*
 * Dagger factory for SignUpSkillsViewModel. get() takes an Application and a SignUpRepository from
 * their providers and passes them to newInstance, which calls the package-private @Inject
 * constructor. Every get() builds a new view model. create only wraps the providers.
 */
package com.elbetor.geek.feature.signup.signupskills;

import android.app.Application;

import com.elbetor.geek.feature.signup.SignUpRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SignUpSkillsViewModel_Factory implements Factory<SignUpSkillsViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<SignUpRepository> repositoryProvider;

  public SignUpSkillsViewModel_Factory(Provider<Application> applicationProvider,
      Provider<SignUpRepository> repositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SignUpSkillsViewModel get() {
    // Providers are read on each get() call, not when the factory is built.
    return newInstance(applicationProvider.get(), repositoryProvider.get());
  }

  public static SignUpSkillsViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<SignUpRepository> repositoryProvider) {
    return new SignUpSkillsViewModel_Factory(applicationProvider, repositoryProvider);
  }

  /**
   * Static so a caller that already holds both dependencies can construct the view model without
   * the providers.
   */
  public static SignUpSkillsViewModel newInstance(Application application,
      SignUpRepository repository) {
    return new SignUpSkillsViewModel(application, repository);
  }
}
