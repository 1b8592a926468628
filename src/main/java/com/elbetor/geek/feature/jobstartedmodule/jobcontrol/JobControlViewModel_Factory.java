/*
 * Builds JobControlViewModel instances for Dagger: get asks both providers for fresh values on
 * every call and passes them to newInstance, so each get returns a new view model, while create
 * only wraps the two providers.
 */
package com.elbetor.geek.feature.jobstartedmodule.jobcontrol;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class JobControlViewModel_Factory implements Factory<JobControlViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<JobControlRepository> repositoryProvider;

  public JobControlViewModel_Factory(Provider<Application> applicationProvider,
      Provider<JobControlRepository> repositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public JobControlViewModel get() {
    return newInstance(applicationProvider.get(), repositoryProvider.get());
  }

  public static JobControlViewModel_Factory create(
      Provider<Application> applicationProvider,
      Provider<JobControlRepository> repositoryProvider) {
    return new JobControlViewModel_Factory(applicationProvider, repositoryProvider);
  }

  /**
   * Sits in the view model's package, which is what lets it reach the package-private constructor.
   */
  public static JobControlViewModel newInstance(Application application,
      JobControlRepository repository) {
    return new JobControlViewModel(application, repository);
  }
}
