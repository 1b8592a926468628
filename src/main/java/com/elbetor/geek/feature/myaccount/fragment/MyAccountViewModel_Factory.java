/*
 * Builds MyAccountViewModel for Dagger. get() takes an Application and a CommonRepository from
 * their providers and calls the constructor through newInstance, so every call yields a new view
 * model. create wraps the two providers, and newInstance lets callers that already hold both
 * dependencies build one directly. Reuse of an instance is up to the caller, such as
 * ViewModelProviders.
 */
package com.elbetor.geek.feature.myaccount.fragment;

import android.app.Application;

import com.elbetor.geek.baseui.CommonRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MyAccountViewModel_Factory implements Factory<MyAccountViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<CommonRepository> repositoryProvider;

  public MyAccountViewModel_Factory(Provider<Application> applicationProvider,
      Provider<CommonRepository> repositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public MyAccountViewModel get() {
    return newInstance(applicationProvider.get(), repositoryProvider.get());
  }

  public static MyAccountViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<CommonRepository> repositoryProvider) {
    return new MyAccountViewModel_Factory(applicationProvider, repositoryProvider);
  }

  public static MyAccountViewModel newInstance(Application application,
      CommonRepository repository) {
    return new MyAccountViewModel(application, repository);
  }
}
