/*
 * Builds AllJobViewModel instances for the dependency-injection graph from an Application and a
 * CommonRepository. get() asks both providers on every call, so each call yields a new ViewModel.
 * newInstance takes ready-made dependencies, and create wraps the providers.
 */
package com.elbetor.geek.feature.homepage.joblist;

import android.app.Application;

import com.elbetor.geek.baseui.CommonRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AllJobViewModel_Factory implements Factory<AllJobViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<CommonRepository> repositoryProvider;

  public AllJobViewModel_Factory(Provider<Application> applicationProvider,
      Provider<CommonRepository> repositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public AllJobViewModel get() {
    // Arguments follow the constructor's order: application first, then repository.
    return newInstance(applicationProvider.get(), repositoryProvider.get());
  }

  public static AllJobViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<CommonRepository> repositoryProvider) {
    return new AllJobViewModel_Factory(applicationProvider, repositoryProvider);
  }

  public static AllJobViewModel newInstance(Application application,
      CommonRepository repository) {
    return new AllJobViewModel(application, repository);
  }
}
