/*
 * Builds BaseViewModel instances for Dagger. get draws an Application and a CommonRepository from
 * the two providers on every call and passes them through newInstance to the package-private
 * constructor, so each call yields a new view model.
 */
package com.elbetor.geek.baseui;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BaseViewModel_Factory implements Factory<BaseViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<CommonRepository> repositoryProvider;

  public BaseViewModel_Factory(Provider<Application> applicationProvider,
      Provider<CommonRepository> repositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public BaseViewModel get() {
    return newInstance(applicationProvider.get(), repositoryProvider.get());
  }

  public static BaseViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<CommonRepository> repositoryProvider) {
    return new BaseViewModel_Factory(applicationProvider, repositoryProvider);
  }

  /**
   * Public static entry point for building the view model, whose own constructor is not public.
   */
  public static BaseViewModel newInstance(Application application, CommonRepository repository) {
    return new BaseViewModel(application, repository);
  }
}
