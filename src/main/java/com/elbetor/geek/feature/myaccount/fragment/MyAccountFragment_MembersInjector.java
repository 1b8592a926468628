/*
 * Supplies MyAccountFragment's injected field: injectMembers takes a BaseViewModelFactory from the
 * provider on each call and writes it into the fragment's mBaseViewModelFactory. The static
 * injectMBaseViewModelFactory performs the assignment itself, so it can also be called with a
 * factory obtained elsewhere. It depends on that field being visible within the package.
 */
package com.elbetor.geek.feature.myaccount.fragment;

import com.elbetor.geek.baseui.BaseViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyAccountFragment_MembersInjector
    implements MembersInjector<MyAccountFragment> {

  private final Provider<BaseViewModelFactory> mBaseViewModelFactoryProvider;

  public MyAccountFragment_MembersInjector(
      Provider<BaseViewModelFactory> mBaseViewModelFactoryProvider) {
    this.mBaseViewModelFactoryProvider = mBaseViewModelFactoryProvider;
  }

  public static MembersInjector<MyAccountFragment> create(
      Provider<BaseViewModelFactory> mBaseViewModelFactoryProvider) {
    return new MyAccountFragment_MembersInjector(mBaseViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(MyAccountFragment instance) {
    injectMBaseViewModelFactory(instance, mBaseViewModelFactoryProvider.get());
  }

  public static void injectMBaseViewModelFactory(MyAccountFragment instance,
      BaseViewModelFactory mBaseViewModelFactory) {
    instance.mBaseViewModelFactory = mBaseViewModelFactory;
  }
}
