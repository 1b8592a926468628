/*
 * Builds ReferFriendViewModel instances for dependency injection, from an Application provider and
 * a ReferFriendRepository provider.
 */
package com.elbetor.geek.feature.referral;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReferFriendViewModel_Factory implements Factory<ReferFriendViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<ReferFriendRepository> repositoryProvider;

  public ReferFriendViewModel_Factory(Provider<Application> applicationProvider,
      Provider<ReferFriendRepository> repositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ReferFriendViewModel get() {
    // Each get reads both providers and builds a new view model through newInstance.
    return newInstance(applicationProvider.get(), repositoryProvider.get());
  }

  public static ReferFriendViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<ReferFriendRepository> repositoryProvider) {
    return new ReferFriendViewModel_Factory(applicationProvider, repositoryProvider);
  }

  /**
   * Bypasses the providers and calls the package-private constructor.
   */
  public static ReferFriendViewModel newInstance(Application application, ReferFriendRepository repository) {
    return new ReferFriendViewModel(application, repository);
  }
}
