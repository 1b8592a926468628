/*
 * Builds FingerPrintViewModel for the Dagger graph from an Application and a
 * FingerPrintRepository, each taken from its provider on every get().
 */
package com.elbetor.geek.feature.fingureprint;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FingerPrintViewModel_Factory implements Factory<FingerPrintViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<FingerPrintRepository> repositoryProvider;

  public FingerPrintViewModel_Factory(Provider<Application> applicationProvider,
      Provider<FingerPrintRepository> repositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public FingerPrintViewModel get() {
    // Each get() makes a new ViewModel around whatever repository the provider returns at that
    // moment; nothing is cached here.
    return newInstance(applicationProvider.get(), repositoryProvider.get());
  }

  public static FingerPrintViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<FingerPrintRepository> repositoryProvider) {
    return new FingerPrintViewModel_Factory(applicationProvider, repositoryProvider);
  }

  /**
   * Lets the graph build the ViewModel directly from an Application and a repository it already
   * holds.
   */
  public static FingerPrintViewModel newInstance(Application application, FingerPrintRepository repository) {
    return new FingerPrintViewModel(application, repository);
  }
}
