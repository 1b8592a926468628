/*
 * Builds StartTripViewModel instances for dependency injection. create wraps an Application
 * provider and a CommonRepository provider, and each get() call asks both providers for a value
 * and passes the two to newInstance, which calls the view model's constructor.
 */
package com.elbetor.geek.feature.jobstartedmodule.startparttrip;

import android.app.Application;

import com.elbetor.geek.baseui.CommonRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StartTripViewModel_Factory implements Factory<StartTripViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<CommonRepository> repositoryProvider;

  public StartTripViewModel_Factory(Provider<Application> applicationProvider,
      Provider<CommonRepository> repositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public StartTripViewModel get() {
    return newInstance(applicationProvider.get(), repositoryProvider.get());
  }

  public static StartTripViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<CommonRepository> repositoryProvider) {
    return new StartTripViewModel_Factory(applicationProvider, repositoryProvider);
  }

  public static StartTripViewModel newInstance(Application application, CommonRepository repository) {
    // The constructor is package-private, so this factory has to stay in the view model's package.
    return new StartTripViewModel(application, repository);
  }
}
