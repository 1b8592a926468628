/*
 * Sets the view-model factory on an AlreadyOrderedFragment. injectMembers takes one
 * BaseViewModelFactory from the provider held since construction and writes it into the fragment's
 * field through injectMBaseViewModelFactory. Callers that already hold a factory can use that
 * static method directly.
 */
package com.elbetor.geek.feature.jobstartedmodule.alreadyordered;

import com.elbetor.geek.baseui.BaseViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AlreadyOrderedFragment_MembersInjector implements MembersInjector<AlreadyOrderedFragment> {
  private final Provider<BaseViewModelFactory> mBaseViewModelFactoryProvider;

  public AlreadyOrderedFragment_MembersInjector(
      Provider<BaseViewModelFactory> mBaseViewModelFactoryProvider) {
    this.mBaseViewModelFactoryProvider = mBaseViewModelFactoryProvider;
  }

  public static MembersInjector<AlreadyOrderedFragment> create(
      Provider<BaseViewModelFactory> mBaseViewModelFactoryProvider) {
    return new AlreadyOrderedFragment_MembersInjector(mBaseViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(AlreadyOrderedFragment instance) {
    // The provider is asked again on every injection, so each fragment gets whatever the provider
    // returns at that moment.
    injectMBaseViewModelFactory(instance, mBaseViewModelFactoryProvider.get());
  }

  public static void injectMBaseViewModelFactory(AlreadyOrderedFragment instance,
      BaseViewModelFactory mBaseViewModelFactory) {
    instance.mBaseViewModelFactory = mBaseViewModelFactory;
  }
}
