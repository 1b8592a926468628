/*
 * Builds NewJobViewModel instances. get() takes an Application and a NewJobRepository from the
 * stored providers and passes them to newInstance, which calls the view model's package-private
 * constructor. Each get() makes a new view model; create() wraps the two providers.
 */
package com.elbetor.geek.feature.homepage.newjob;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NewJobViewModel_Factory implements Factory<NewJobViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<NewJobRepository> repositoryProvider;

  public NewJobViewModel_Factory(Provider<Application> applicationProvider,
      Provider<NewJobRepository> repositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public NewJobViewModel get() {
    return newInstance(applicationProvider.get(), repositoryProvider.get());
  }

  public static NewJobViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<NewJobRepository> repositoryProvider) {
    return new NewJobViewModel_Factory(applicationProvider, repositoryProvider);
  }

  public static NewJobViewModel newInstance(Application application, NewJobRepository repository) {
    return new NewJobViewModel(application, repository);
  }
}
