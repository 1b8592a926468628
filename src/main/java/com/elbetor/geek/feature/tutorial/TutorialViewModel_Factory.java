/*
 * Builds TutorialViewModel for Dagger. get takes an Application and a TutorialRepository from the
 * providers on each call and passes them to newInstance, which calls the package-private injected
 * constructor. create just wraps the providers, and no instance is cached here.
 */
package com.elbetor.geek.feature.tutorial;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TutorialViewModel_Factory implements Factory<TutorialViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<TutorialRepository> repositoryProvider;

  public TutorialViewModel_Factory(Provider<Application> applicationProvider,
      Provider<TutorialRepository> repositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public TutorialViewModel get() {
    return newInstance(applicationProvider.get(), repositoryProvider.get());
  }

  public static TutorialViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<TutorialRepository> repositoryProvider) {
    return new TutorialViewModel_Factory(applicationProvider, repositoryProvider);
  }

  public static TutorialViewModel newInstance(Application application, TutorialRepository repository) {
    return new TutorialViewModel(application, repository);
  }
}
