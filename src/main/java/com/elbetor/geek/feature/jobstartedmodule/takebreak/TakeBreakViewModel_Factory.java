/*
 * Builds TakeBreakViewModel instances for dependency injection, from an Application provider and a
 * JobControlRepository provider.
 */
package com.elbetor.geek.feature.jobstartedmodule.takebreak;

import android.app.Application;

import com.elbetor.geek.feature.jobstartedmodule.jobcontrol.JobControlRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TakeBreakViewModel_Factory implements Factory<TakeBreakViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<JobControlRepository> repositoryProvider;

  public TakeBreakViewModel_Factory(Provider<Application> applicationProvider,
      Provider<JobControlRepository> repositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public TakeBreakViewModel get() {
    // Each call reads both providers again, then builds a fresh view model through newInstance.
    return newInstance(applicationProvider.get(), repositoryProvider.get());
  }

  public static TakeBreakViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<JobControlRepository> repositoryProvider) {
    return new TakeBreakViewModel_Factory(applicationProvider, repositoryProvider);
  }

  /**
   * Bypasses the providers and calls the package-private constructor with ready-made arguments.
   */
  public static TakeBreakViewModel newInstance(Application application, JobControlRepository repository) {
    return new TakeBreakViewModel(application, repository);
  }
}
