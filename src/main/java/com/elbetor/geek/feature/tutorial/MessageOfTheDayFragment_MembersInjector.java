/*
 * Sets the single injected field of MessageOfTheDayFragment. injectMembers asks the provider for a
 * BaseViewModelFactory and writes it through the static injectMBaseViewModelFactory, which assigns
 * the package-private field directly. The fragment needs this done before it builds its view model
 * in onViewCreated.
 */
package com.elbetor.geek.feature.tutorial;

import com.elbetor.geek.baseui.BaseViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MessageOfTheDayFragment_MembersInjector implements MembersInjector<MessageOfTheDayFragment> {
  private final Provider<BaseViewModelFactory> mBaseViewModelFactoryProvider;

  public MessageOfTheDayFragment_MembersInjector(
      Provider<BaseViewModelFactory> mBaseViewModelFactoryProvider) {
    this.mBaseViewModelFactoryProvider = mBaseViewModelFactoryProvider;
  }

  public static MembersInjector<MessageOfTheDayFragment> create(
      Provider<BaseViewModelFactory> mBaseViewModelFactoryProvider) {
    return new MessageOfTheDayFragment_MembersInjector(mBaseViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(MessageOfTheDayFragment instance) {
    injectMBaseViewModelFactory(instance, mBaseViewModelFactoryProvider.get());
  }

  public static void injectMBaseViewModelFactory(MessageOfTheDayFragment instance,
      BaseViewModelFactory mBaseViewModelFactory) {
    instance.mBaseViewModelFactory = mBaseViewModelFactory;
  }
}
