/*
 * Builds ChatHistoryViewModel instances for Dagger. get draws an Application and a
 * CommonRepository from their providers on every call, so each call constructs a new ViewModel.
 */
package com.elbetor.geek.feature.chathistory;

import android.app.Application;

import com.elbetor.geek.baseui.CommonRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChatHistoryViewModel_Factory implements Factory<ChatHistoryViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<CommonRepository> repositoryProvider;

  public ChatHistoryViewModel_Factory(Provider<Application> applicationProvider,
      Provider<CommonRepository> repositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ChatHistoryViewModel get() {
    return newInstance(applicationProvider.get(), repositoryProvider.get());
  }

  public static ChatHistoryViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<CommonRepository> repositoryProvider) {
    return new ChatHistoryViewModel_Factory(applicationProvider, repositoryProvider);
  }

  /**
   * Constructs the ViewModel directly from values that are already available, bypassing the
   * providers.
   */
  public static ChatHistoryViewModel newInstance(Application application,
      CommonRepository repository) {
    return new ChatHistoryViewModel(application, repository);
  }
}
