/*
 * Sets the view-model factory on a BaseActivity for Dagger. create wraps a provider, and
 * injectMembers takes one factory from it per call and assigns it to the activity's
 * mBaseViewModelFactory field.
 */
package com.elbetor.geek.baseui;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  private final Provider<BaseViewModelFactory> mBaseViewModelFactoryProvider;

  public BaseActivity_MembersInjector(
      Provider<BaseViewModelFactory> mBaseViewModelFactoryProvider) {
    this.mBaseViewModelFactoryProvider = mBaseViewModelFactoryProvider;
  }

  public static MembersInjector<BaseActivity> create(
      Provider<BaseViewModelFactory> mBaseViewModelFactoryProvider) {
    return new BaseActivity_MembersInjector(mBaseViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    // The provider is asked again on every injection, so whether activities share one factory
    // depends on how that provider is scoped.
    injectMBaseViewModelFactory(instance, mBaseViewModelFactoryProvider.get());
  }

  public static void injectMBaseViewModelFactory(BaseActivity instance,
      BaseViewModelFactory mBaseViewModelFactory) {
    instance.mBaseViewModelFactory = mBaseViewModelFactory;
  }
}
