/*
 * Dagger factory for JobDetailViewModel: each get() asks the application provider and the
 * repository provider for a value and passes both to newInstance, which calls the constructor.
 * create only wraps the two providers, and newInstance can also be called directly with ready
 * objects.
 */
package com.elbetor.geek.feature.jobdetails;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class JobDetailViewModel_Factory implements Factory<JobDetailViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<JobDetailRepository> repositoryProvider;

  public JobDetailViewModel_Factory(Provider<Application> applicationProvider,
      Provider<JobDetailRepository> repositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public JobDetailViewModel get() {
    // A new view model on every call; nothing is cached here.
    return newInstance(applicationProvider.get(), repositoryProvider.get());
  }

  public static JobDetailViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<JobDetailRepository> repositoryProvider) {
    return new JobDetailViewModel_Factory(applicationProvider, repositoryProvider);
  }

  public static JobDetailViewModel newInstance(Application application, JobDetailRepository repository) {
    return new JobDetailViewModel(application, repository);
  }
}
