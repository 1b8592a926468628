/*
 * Dagger factory for AddRequirePartsViewModel: get() takes an Application and an
 * AddRequirePartsRepository from the providers and passes them to newInstance, which calls the
 * package-private @Inject constructor. Because that constructor calls observeData, each view model
 * built here is already listening to its repository.
 */
package com.elbetor.geek.feature.jobstartedmodule.AddRequirePart;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddRequirePartsViewModel_Factory implements Factory<AddRequirePartsViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<AddRequirePartsRepository> repositoryProvider;

  public AddRequirePartsViewModel_Factory(Provider<Application> applicationProvider,
      Provider<AddRequirePartsRepository> repositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public AddRequirePartsViewModel get() {
    // No instance is cached; every get() builds a new one.
    return newInstance(applicationProvider.get(), repositoryProvider.get());
  }

  public static AddRequirePartsViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<AddRequirePartsRepository> repositoryProvider) {
    return new AddRequirePartsViewModel_Factory(applicationProvider, repositoryProvider);
  }

  public static AddRequirePartsViewModel newInstance(Application application, AddRequirePartsRepository repository) {
    return new AddRequirePartsViewModel(application, repository);
  }
}
