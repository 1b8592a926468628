/*
 * Builds ChangePasswordViewModel instances from an Application provider and a SignUpRepository
 * provider. Each call to get pulls both providers and passes the results to newInstance, the only
 * place the constructor is called. create and the public constructor just store the providers.
 */
package com.elbetor.geek.feature.changepassword;

import android.app.Application;

import com.elbetor.geek.feature.signup.SignUpRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChangePasswordViewModel_Factory implements Factory<ChangePasswordViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<SignUpRepository> repositoryProvider;

  public ChangePasswordViewModel_Factory(Provider<Application> applicationProvider,
      Provider<SignUpRepository> repositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ChangePasswordViewModel get() {
    // No caching, so every get returns a new view model with freshly fetched arguments.
    return newInstance(applicationProvider.get(), repositoryProvider.get());
  }

  public static ChangePasswordViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<SignUpRepository> repositoryProvider) {
    return new ChangePasswordViewModel_Factory(applicationProvider, repositoryProvider);
  }

  /**
   * Static, so injection code can build the view model from arguments it has already resolved,
   * without a factory instance.
   */
  public static ChangePasswordViewModel newInstance(Application application,
      SignUpRepository repository) {
    return new ChangePasswordViewModel(application, repository);
  }
}
