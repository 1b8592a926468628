/*
 * Builds MobileVerificationViewModel instances for dependency injection. Each get() asks both
 * providers for values and calls newInstance, which can also be used directly with ready objects.
 * It must live in the view model's package because that constructor is package-private.
 */
package com.elbetor.geek.feature.signup.mobileverification;

import android.app.Application;

import com.elbetor.geek.baseui.CommonRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MobileVerificationViewModel_Factory implements Factory<MobileVerificationViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<CommonRepository> repositoryProvider;

  public MobileVerificationViewModel_Factory(Provider<Application> applicationProvider,
      Provider<CommonRepository> repositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public MobileVerificationViewModel get() {
    // Providers are read on each call, not at construction, so every instance gets whatever they
    // return at that moment.
    return newInstance(applicationProvider.get(), repositoryProvider.get());
  }

  public static MobileVerificationViewModel_Factory create(
      Provider<Application> applicationProvider, Provider<CommonRepository> repositoryProvider) {
    return new MobileVerificationViewModel_Factory(applicationProvider, repositoryProvider);
  }

  public static MobileVerificationViewModel newInstance(Application application,
      CommonRepository repository) {
    return new MobileVerificationViewModel(application, repository);
  }
}
