/*
 * Fills UpdateFcmTokenService's mRepository field from a provider; the service calls its
 * component's provideIn(this) in onCreate before it observes the repository, which relies on this
 * field being set.
 */
package com.elbetor.geek.feature.common.updatetoken;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UpdateFcmTokenService_MembersInjector implements MembersInjector<UpdateFcmTokenService> {
  private final Provider<UpdateFcmTokenRepository> mRepositoryProvider;

  public UpdateFcmTokenService_MembersInjector(Provider<UpdateFcmTokenRepository> mRepositoryProvider) {
    this.mRepositoryProvider = mRepositoryProvider;
  }

  public static MembersInjector<UpdateFcmTokenService> create(Provider<UpdateFcmTokenRepository> mRepositoryProvider) {
    return new UpdateFcmTokenService_MembersInjector(mRepositoryProvider);
  }

  @Override
  public void injectMembers(UpdateFcmTokenService instance) {
    injectMRepository(instance, mRepositoryProvider.get());
  }

  public static void injectMRepository(UpdateFcmTokenService instance, UpdateFcmTokenRepository mRepository) {
    // A direct field write, which is why mRepository is not private and the injector sits in the
    // service's package.
    instance.mRepository = mRepository;
  }
}
