/*
 * Builds MyJobsViewModel instances from an Application provider and a CommonRepository provider.
 * get takes new values from both providers on each call and constructs a new view model through
 * newInstance.
 */
package com.elbetor.geek.feature.myjobs;

import android.app.Application;

import com.elbetor.geek.baseui.CommonRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MyJobsViewModel_Factory implements Factory<MyJobsViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<CommonRepository> repositoryProvider;

  public MyJobsViewModel_Factory(Provider<Application> applicationProvider,
      Provider<CommonRepository> repositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public MyJobsViewModel get() {
    return newInstance(applicationProvider.get(), repositoryProvider.get());
  }

  public static MyJobsViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<CommonRepository> repositoryProvider) {
    return new MyJobsViewModel_Factory(applicationProvider, repositoryProvider);
  }

  /**
   * Can call the package-private constructor because it is in the same package; callers that
   * already hold both arguments can use it without the providers.
   */
  public static MyJobsViewModel newInstance(Application application,
      CommonRepository repository) {
    return new MyJobsViewModel(application, repository);
  }
}
