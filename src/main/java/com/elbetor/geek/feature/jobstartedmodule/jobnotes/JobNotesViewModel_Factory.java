/*
 * Builds JobNotesViewModel instances for Dagger; get() takes the Application and a
 * JobNotesRepository from their providers on each call.
 */
package com.elbetor.geek.feature.jobstartedmodule.jobnotes;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class JobNotesViewModel_Factory implements Factory<JobNotesViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<JobNotesRepository> repositoryProvider;

  public JobNotesViewModel_Factory(Provider<Application> applicationProvider,
      Provider<JobNotesRepository> repositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public JobNotesViewModel get() {
    // Returns a new view model per call, and each one attaches its own listeners to whatever
    // repository the provider returns.
    return newInstance(applicationProvider.get(), repositoryProvider.get());
  }

  public static JobNotesViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<JobNotesRepository> repositoryProvider) {
    return new JobNotesViewModel_Factory(applicationProvider, repositoryProvider);
  }

  /**
   * The view model's constructor is package-private, so this factory must stay in its package.
   */
  public static JobNotesViewModel newInstance(Application application, JobNotesRepository repository) {
    return new JobNotesViewModel(application, repository);
  }
}
