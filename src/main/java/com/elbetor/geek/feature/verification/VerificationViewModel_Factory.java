/*
 * Dagger factory that creates VerificationViewModel instances from an Application and a
 * HomeRepository. The two providers are stored at construction. get() pulls one value from each
 * and passes both to newInstance, which calls the constructor, while create() builds the factory
 * itself.
 */
package com.elbetor.geek.feature.verification;

import android.app.Application;

import com.elbetor.geek.feature.landingpage.HomeRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VerificationViewModel_Factory implements Factory<VerificationViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<HomeRepository> repositoryProvider;

  public VerificationViewModel_Factory(Provider<Application> applicationProvider,
      Provider<HomeRepository> repositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public VerificationViewModel get() {
    // The providers are asked on every call, so each get() returns a new ViewModel.
    return newInstance(applicationProvider.get(), repositoryProvider.get());
  }

  public static VerificationViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<HomeRepository> repositoryProvider) {
    return new VerificationViewModel_Factory(applicationProvider, repositoryProvider);
  }

  public static VerificationViewModel newInstance(Application application,
      HomeRepository repository) {
    return new VerificationViewModel(application, repository);
  }
}
