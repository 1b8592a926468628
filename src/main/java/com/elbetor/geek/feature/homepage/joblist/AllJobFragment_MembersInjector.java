/*
 * Sets the view-model factory field on an AllJobFragment, taking the value from a provider each
 * time injectMembers runs. The static injectMBaseViewModelFactory assigns the package-visible
 * field directly. AllJobFragment triggers this through the app component in onViewCreated.
 */
package com.elbetor.geek.feature.homepage.joblist;

import com.elbetor.geek.baseui.BaseViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AllJobFragment_MembersInjector implements MembersInjector<AllJobFragment> {
  private final Provider<BaseViewModelFactory> mBaseViewModelFactoryProvider;

  public AllJobFragment_MembersInjector(
      Provider<BaseViewModelFactory> mBaseViewModelFactoryProvider) {
    this.mBaseViewModelFactoryProvider = mBaseViewModelFactoryProvider;
  }

  public static MembersInjector<AllJobFragment> create(
      Provider<BaseViewModelFactory> mBaseViewModelFactoryProvider) {
    return new AllJobFragment_MembersInjector(mBaseViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(AllJobFragment instance) {
    injectMBaseViewModelFactory(instance, mBaseViewModelFactoryProvider.get());
  }

  public static void injectMBaseViewModelFactory(AllJobFragment instance,
      BaseViewModelFactory mBaseViewModelFactory) {
    // Replaces any earlier value, so the factory from the latest injection is the one in use.
    instance.mBaseViewModelFactory = mBaseViewModelFactory;
  }
}
