/*
 * Fills ChatHistoryFragment's injected factory field. injectMembers asks the provider for a value
 * on each call and assigns it straight to the field, which is why that field is package-visible
 * rather than private.
 */
package com.elbetor.geek.feature.chathistory;

import com.elbetor.geek.baseui.BaseViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChatHistoryFragment_MembersInjector implements MembersInjector<ChatHistoryFragment> {
  private final Provider<BaseViewModelFactory> mBaseViewModelFactoryProvider;

  public ChatHistoryFragment_MembersInjector(
      Provider<BaseViewModelFactory> mBaseViewModelFactoryProvider) {
    this.mBaseViewModelFactoryProvider = mBaseViewModelFactoryProvider;
  }

  public static MembersInjector<ChatHistoryFragment> create(
      Provider<BaseViewModelFactory> mBaseViewModelFactoryProvider) {
    return new ChatHistoryFragment_MembersInjector(mBaseViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ChatHistoryFragment instance) {
    injectMBaseViewModelFactory(instance, mBaseViewModelFactoryProvider.get());
  }

  /**
   * The static form lets a caller assign an already obtained factory without going through a
   * provider.
   */
  public static void injectMBaseViewModelFactory(ChatHistoryFragment instance,
      BaseViewModelFactory mBaseViewModelFactory) {
    instance.mBaseViewModelFactory = mBaseViewModelFactory;
  }
}
