/*
 * Builds VouchedVerificationViewModel instances from an Application provider and a
 * CommonRepository provider. get() asks both providers for a value on each call and hands them to
 * newInstance, so each call yields a new view model. create only wraps the providers, while
 * newInstance calls the constructor directly for callers that already hold both arguments.
 */
package com.elbetor.geek.feature.signup.vouchedverification;

import android.app.Application;

import com.elbetor.geek.baseui.CommonRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VouchedVerificationViewModel_Factory implements Factory<VouchedVerificationViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<CommonRepository> repositoryProvider;

  public VouchedVerificationViewModel_Factory(Provider<Application> applicationProvider,
      Provider<CommonRepository> repositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public VouchedVerificationViewModel get() {
    return newInstance(applicationProvider.get(), repositoryProvider.get());
  }

  public static VouchedVerificationViewModel_Factory create(
      Provider<Application> applicationProvider, Provider<CommonRepository> repositoryProvider) {
    return new VouchedVerificationViewModel_Factory(applicationProvider, repositoryProvider);
  }

  public static VouchedVerificationViewModel newInstance(Application application,
      CommonRepository repository) {
    return new VouchedVerificationViewModel(application, repository);
  }
}
