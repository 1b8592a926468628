/*
 * Dagger factory for HgOfflineViewModel: get() pulls an Application and a SignUpRepository from
 * the providers on every call and constructs a new view model. newInstance builds one straight
 * from given objects, and create only stores the providers.
 */
package com.elbetor.geek.baseui;

import android.app.Application;

import com.elbetor.geek.feature.signup.SignUpRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class HgOfflineViewModel_Factory implements Factory<HgOfflineViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<SignUpRepository> repositoryProvider;

  public HgOfflineViewModel_Factory(Provider<Application> applicationProvider,
      Provider<SignUpRepository> repositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public HgOfflineViewModel get() {
    // Each call builds a separate view model, which wires its own mediators to the repository
    // again.
    return newInstance(applicationProvider.get(), repositoryProvider.get());
  }

  public static HgOfflineViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<SignUpRepository> repositoryProvider) {
    return new HgOfflineViewModel_Factory(applicationProvider, repositoryProvider);
  }

  public static HgOfflineViewModel newInstance(Application application,
      SignUpRepository repository) {
    return new HgOfflineViewModel(application, repository);
  }
}
