/*
 * Builds TermsAndConditionViewModel instances from an Application provider and a SignUpRepository
 * provider. get() asks both providers for a value on each call and passes them to newInstance, so
 * every call yields a new view model. create only wraps the providers, and newInstance calls the
 * constructor directly for callers that already hold both arguments.
 */
package com.elbetor.geek.feature.signup.terms;

import android.app.Application;

import com.elbetor.geek.feature.signup.SignUpRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TermsAndConditionViewModel_Factory implements Factory<TermsAndConditionViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<SignUpRepository> repositoryProvider;

  public TermsAndConditionViewModel_Factory(Provider<Application> applicationProvider,
      Provider<SignUpRepository> repositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public TermsAndConditionViewModel get() {
    return newInstance(applicationProvider.get(), repositoryProvider.get());
  }

  public static TermsAndConditionViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<SignUpRepository> repositoryProvider) {
    return new TermsAndConditionViewModel_Factory(applicationProvider, repositoryProvider);
  }

  public static TermsAndConditionViewModel newInstance(Application application,
      SignUpRepository repository) {
    return new TermsAndConditionViewModel(application, repository);
  }
}
