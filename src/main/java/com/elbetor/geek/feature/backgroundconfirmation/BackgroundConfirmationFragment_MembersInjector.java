/*
 * Injects the view-model factory into a BackgroundConfirmationFragment. injectMembers reads the
 * Provider on each call and assigns the package-private field directly.
 */
package com.elbetor.geek.feature.backgroundconfirmation;

import com.elbetor.geek.baseui.BaseViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BackgroundConfirmationFragment_MembersInjector implements MembersInjector<BackgroundConfirmationFragment> {
  private final Provider<BaseViewModelFactory> mBaseViewModelFactoryProvider;

  public BackgroundConfirmationFragment_MembersInjector(
      Provider<BaseViewModelFactory> mBaseViewModelFactoryProvider) {
    this.mBaseViewModelFactoryProvider = mBaseViewModelFactoryProvider;
  }

  public static MembersInjector<BackgroundConfirmationFragment> create(
      Provider<BaseViewModelFactory> mBaseViewModelFactoryProvider) {
    return new BackgroundConfirmationFragment_MembersInjector(mBaseViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(BackgroundConfirmationFragment instance) {
    // Calls get once per injection, so whether fragments share a factory depends on how the
    // provider is scoped.
    injectMBaseViewModelFactory(instance, mBaseViewModelFactoryProvider.get());
  }

  /**
   * Static, so a caller that already holds a factory can set the field without building an
   * injector.
   */
  public static void injectMBaseViewModelFactory(BackgroundConfirmationFragment instance,
      BaseViewModelFactory mBaseViewModelFactory) {
    instance.mBaseViewModelFactory = mBaseViewModelFactory;
  }
}
