/*
 * Sets the view-model factory field on a HomeFragment, taking the value from a provider each time
 * injectMembers runs. The static injectMBaseViewModelFactory writes the field directly, so that
 * field cannot be private in HomeFragment.
 */
package com.elbetor.geek.feature.homepage;

import com.elbetor.geek.baseui.BaseViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeFragment_MembersInjector implements MembersInjector<HomeFragment> {
  private final Provider<BaseViewModelFactory> mBaseViewModelFactoryProvider;

  public HomeFragment_MembersInjector(
      Provider<BaseViewModelFactory> mBaseViewModelFactoryProvider) {
    this.mBaseViewModelFactoryProvider = mBaseViewModelFactoryProvider;
  }

  public static MembersInjector<HomeFragment> create(
      Provider<BaseViewModelFactory> mBaseViewModelFactoryProvider) {
    return new HomeFragment_MembersInjector(mBaseViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(HomeFragment instance) {
    injectMBaseViewModelFactory(instance, mBaseViewModelFactoryProvider.get());
  }

  public static void injectMBaseViewModelFactory(HomeFragment instance,
      BaseViewModelFactory mBaseViewModelFactory) {
    // Overwrites any earlier value; if injection runs twice, the second factory stays in place.
    instance.mBaseViewModelFactory = mBaseViewModelFactory;
  }
}
