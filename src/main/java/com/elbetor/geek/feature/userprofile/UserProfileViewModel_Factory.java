/*
 * Dagger factory that builds UserProfileViewModel instances from an Application and a
 * HomeRepository. Both providers are stored at construction. get() takes a value from each and
 * hands them to newInstance, which calls the constructor, while create() makes the factory itself.
 */
package com.elbetor.geek.feature.userprofile;

import android.app.Application;

import com.elbetor.geek.feature.landingpage.HomeRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserProfileViewModel_Factory implements Factory<UserProfileViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<HomeRepository> repositoryProvider;

  public UserProfileViewModel_Factory(Provider<Application> applicationProvider,
      Provider<HomeRepository> repositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public UserProfileViewModel get() {
    // Both providers are queried on every call, so each get() builds a new ViewModel.
    return newInstance(applicationProvider.get(), repositoryProvider.get());
  }

  public static UserProfileViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<HomeRepository> repositoryProvider) {
    return new UserProfileViewModel_Factory(applicationProvider, repositoryProvider);
  }

  public static UserProfileViewModel newInstance(Application application,
      HomeRepository repository) {
    return new UserProfileViewModel(application, repository);
  }
}
