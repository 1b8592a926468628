/*
 * Builds JobNotesRepository instances for Dagger from an ApiService provider and an Application
 * provider. get() resolves both each time, and the static newInstance builds from values already
 * resolved.
 */
package com.elbetor.geek.feature.jobstartedmodule.jobnotes;

import android.app.Application;

import com.elbetor.geek.networking.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class JobNotesRepository_Factory implements Factory<JobNotesRepository> {
  private final Provider<ApiService> apiServiceProvider;

  private final Provider<Application> applicationProvider;

  public JobNotesRepository_Factory(Provider<ApiService> apiServiceProvider,
      Provider<Application> applicationProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public JobNotesRepository get() {
    // No caching: every call returns a new repository with freshly provided arguments.
    return newInstance(apiServiceProvider.get(), applicationProvider.get());
  }

  public static JobNotesRepository_Factory create(Provider<ApiService> apiServiceProvider,
      Provider<Application> applicationProvider) {
    return new JobNotesRepository_Factory(apiServiceProvider, applicationProvider);
  }

  /**
   * The repository's constructor is package-private, so this factory must stay in the repository's
   * package.
   */
  public static JobNotesRepository newInstance(ApiService apiService, Application application) {
    return new JobNotesRepository(apiService, application);
  }
}
