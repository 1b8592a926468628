/*
 * Sets MyJobsFragment's mBaseViewModelFactory field from a provider, taking a new value from the
 * provider on each injectMembers call.
 */
package com.elbetor.geek.feature.myjobs;

import com.elbetor.geek.baseui.BaseViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyJobsFragment_MembersInjector implements MembersInjector<MyJobsFragment> {
  private final Provider<BaseViewModelFactory> mBaseViewModelFactoryProvider;

  public MyJobsFragment_MembersInjector(
      Provider<BaseViewModelFactory> mBaseViewModelFactoryProvider) {
    this.mBaseViewModelFactoryProvider = mBaseViewModelFactoryProvider;
  }

  public static MembersInjector<MyJobsFragment> create(
      Provider<BaseViewModelFactory> mBaseViewModelFactoryProvider) {
    return new MyJobsFragment_MembersInjector(mBaseViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(MyJobsFragment instance) {
    injectMBaseViewModelFactory(instance, mBaseViewModelFactoryProvider.get());
  }

  /**
   * Writes the field directly, so the field must stay non-private and this class must stay in the
   * fragment's package.
   */
  public static void injectMBaseViewModelFactory(MyJobsFragment instance,
      BaseViewModelFactory mBaseViewModelFactory) {
    instance.mBaseViewModelFactory = mBaseViewModelFactory;
  }
}
