/*
 * Builds AlreadyOrderedViewModel instances for Dagger. get() takes a fresh Application and
 * repository from the providers on each call and passes them to newInstance, which calls the
 * package-private constructor. Every call to get() therefore yields a new view model. create wraps
 * the two providers so the factory can be wired into a graph.
 */
package com.elbetor.geek.feature.jobstartedmodule.alreadyordered;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AlreadyOrderedViewModel_Factory implements Factory<AlreadyOrderedViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<AlreadyOrderedRepository> repositoryProvider;

  public AlreadyOrderedViewModel_Factory(Provider<Application> applicationProvider,
      Provider<AlreadyOrderedRepository> repositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public AlreadyOrderedViewModel get() {
    return newInstance(applicationProvider.get(), repositoryProvider.get());
  }

  public static AlreadyOrderedViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<AlreadyOrderedRepository> repositoryProvider) {
    return new AlreadyOrderedViewModel_Factory(applicationProvider, repositoryProvider);
  }

  public static AlreadyOrderedViewModel newInstance(Application application, AlreadyOrderedRepository repository) {
    return new AlreadyOrderedViewModel(application, repository);
  }
}
