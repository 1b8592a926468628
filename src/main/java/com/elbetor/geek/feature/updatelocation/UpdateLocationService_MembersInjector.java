/*
 * Lets Dagger set UpdateLocationService's package-visible mRepository field. injectMembers asks
 * the provider for a repository on each call and assigns it through injectMRepository. The field
 * has to be set before any location callback runs, because the callback calls the repository.
 */
package com.elbetor.geek.feature.updatelocation;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UpdateLocationService_MembersInjector implements MembersInjector<UpdateLocationService> {
  private final Provider<UpdateLocationRepository> mRepositoryProvider;

  public UpdateLocationService_MembersInjector(Provider<UpdateLocationRepository> mRepositoryProvider) {
    this.mRepositoryProvider = mRepositoryProvider;
  }

  public static MembersInjector<UpdateLocationService> create(Provider<UpdateLocationRepository> mRepositoryProvider) {
    return new UpdateLocationService_MembersInjector(mRepositoryProvider);
  }

  @Override
  public void injectMembers(UpdateLocationService instance) {
    injectMRepository(instance, mRepositoryProvider.get());
  }

  public static void injectMRepository(UpdateLocationService instance, UpdateLocationRepository mRepository) {
    instance.mRepository = mRepository;
  }
}
