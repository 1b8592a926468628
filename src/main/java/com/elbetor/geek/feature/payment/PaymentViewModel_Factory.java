/*
 * Creates PaymentViewModel instances for dependency injection. get() takes a fresh Application and
 * CommonRepository from the two providers on each call and passes them to newInstance, so every
 * get() builds a new ViewModel. create only wraps the providers. newInstance sits in this package
 * because the PaymentViewModel constructor is package-private.
 */
package com.elbetor.geek.feature.payment;

import android.app.Application;

import com.elbetor.geek.baseui.CommonRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PaymentViewModel_Factory implements Factory<PaymentViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<CommonRepository> repositoryProvider;

  public PaymentViewModel_Factory(Provider<Application> applicationProvider,
      Provider<CommonRepository> repositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public PaymentViewModel get() {
    return newInstance(applicationProvider.get(), repositoryProvider.get());
  }

  public static PaymentViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<CommonRepository> repositoryProvider) {
    return new PaymentViewModel_Factory(applicationProvider, repositoryProvider);
  }

  public static PaymentViewModel newInstance(Application context, CommonRepository repository) {
    return new PaymentViewModel(context, repository);
  }
}
