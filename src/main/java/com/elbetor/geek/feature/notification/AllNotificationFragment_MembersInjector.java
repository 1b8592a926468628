/*
 * Supplies AllNotificationFragment's injected view-model factory. injectMembers takes a factory
 * from the provider on every call and writes it straight into the fragment field, which is why
 * that field is annotated and package-visible rather than private.
 */
package com.elbetor.geek.feature.notification;

import com.elbetor.geek.baseui.BaseViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AllNotificationFragment_MembersInjector implements MembersInjector<AllNotificationFragment> {
  private final Provider<BaseViewModelFactory> mBaseViewModelFactoryProvider;

  public AllNotificationFragment_MembersInjector(
      Provider<BaseViewModelFactory> mBaseViewModelFactoryProvider) {
    this.mBaseViewModelFactoryProvider = mBaseViewModelFactoryProvider;
  }

  public static MembersInjector<AllNotificationFragment> create(
      Provider<BaseViewModelFactory> mBaseViewModelFactoryProvider) {
    return new AllNotificationFragment_MembersInjector(mBaseViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(AllNotificationFragment instance) {
    injectMBaseViewModelFactory(instance, mBaseViewModelFactoryProvider.get());
  }

  /**
   * Direct field write, usable when a factory is already at hand without a provider.
   */
  public static void injectMBaseViewModelFactory(AllNotificationFragment instance,
      BaseViewModelFactory mBaseViewModelFactory) {
    instance.mBaseViewModelFactory = mBaseViewModelFactory;
  }
}
