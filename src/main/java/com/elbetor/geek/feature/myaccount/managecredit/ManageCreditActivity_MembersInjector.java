/*
 * Sets the view-model factory field of a ManageCreditActivity during injection, from one provider
 * that is read on each injectMembers call.
 */
package com.elbetor.geek.feature.myaccount.managecredit;

import com.elbetor.geek.baseui.BaseViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ManageCreditActivity_MembersInjector implements MembersInjector<ManageCreditActivity> {
  private final Provider<BaseViewModelFactory> mBaseViewModelFactoryProvider;

  public ManageCreditActivity_MembersInjector(
      Provider<BaseViewModelFactory> mBaseViewModelFactoryProvider) {
    this.mBaseViewModelFactoryProvider = mBaseViewModelFactoryProvider;
  }

  public static MembersInjector<ManageCreditActivity> create(
      Provider<BaseViewModelFactory> mBaseViewModelFactoryProvider) {
    // create only wraps the provider; nothing is read until injectMembers runs.
    return new ManageCreditActivity_MembersInjector(mBaseViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ManageCreditActivity instance) {
    injectMBaseViewModelFactory(instance, mBaseViewModelFactoryProvider.get());
  }

  public static void injectMBaseViewModelFactory(ManageCreditActivity instance,
      BaseViewModelFactory mBaseViewModelFactory) {
    // Writes the field directly, so the field must be at least package-visible.
    instance.mBaseViewModelFactory = mBaseViewModelFactory;
  }
}
