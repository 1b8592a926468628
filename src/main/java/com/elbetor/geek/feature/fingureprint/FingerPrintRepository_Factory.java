/*
 * Builds FingerPrintRepository for the Dagger graph, taking an ApiService and an Application from
 * its providers on each get().
 */
package com.elbetor.geek.feature.fingureprint;

import android.app.Application;

import com.elbetor.geek.networking.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FingerPrintRepository_Factory implements Factory<FingerPrintRepository> {
  private final Provider<ApiService> apiServiceProvider;

  private final Provider<Application> applicationProvider;

  public FingerPrintRepository_Factory(Provider<ApiService> apiServiceProvider,
      Provider<Application> applicationProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public FingerPrintRepository get() {
    // A new repository each time, with its own registration LiveData; the FingerPrintViewModel
    // built around it listens only to that one.
    return newInstance(apiServiceProvider.get(), applicationProvider.get());
  }

  public static FingerPrintRepository_Factory create(Provider<ApiService> apiServiceProvider,
      Provider<Application> applicationProvider) {
    return new FingerPrintRepository_Factory(apiServiceProvider, applicationProvider);
  }

  /**
   * Lets the graph construct the repository directly from values it already holds.
   */
  public static FingerPrintRepository newInstance(ApiService apiService, Application application) {
    return new FingerPrintRepository(apiService, application);
  }
}
