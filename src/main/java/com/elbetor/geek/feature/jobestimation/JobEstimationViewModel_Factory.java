/*
 * Dagger factory for JobEstimationViewModel: get() pulls an Application and a
 * JobEstimationRepository from their providers and passes them to newInstance, which calls the
 * package-private @Inject constructor. That constructor runs observeData, so every instance built
 * here is already wired to its repository's LiveData.
 */
package com.elbetor.geek.feature.jobestimation;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class JobEstimationViewModel_Factory implements Factory<JobEstimationViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<JobEstimationRepository> repositoryProvider;

  public JobEstimationViewModel_Factory(Provider<Application> applicationProvider,
      Provider<JobEstimationRepository> repositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public JobEstimationViewModel get() {
    // A fresh view model per get(); nothing is cached.
    return newInstance(applicationProvider.get(), repositoryProvider.get());
  }

  public static JobEstimationViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<JobEstimationRepository> repositoryProvider) {
    return new JobEstimationViewModel_Factory(applicationProvider, repositoryProvider);
  }

  public static JobEstimationViewModel newInstance(Application application, JobEstimationRepository repository) {
    return new JobEstimationViewModel(application, repository);
  }
}
