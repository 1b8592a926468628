/*
 * Sets the view-model factory on a ChooseVendorFragment. injectMembers takes one
 * BaseViewModelFactory from the stored provider on every call and assigns it through
 * injectMBaseViewModelFactory. The fragment calls this through provideIn in onViewCreated, before
 * it builds its view model.
 */
package com.elbetor.geek.feature.jobstartedmodule.choosevendor;

import com.elbetor.geek.baseui.BaseViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChooseVendorFragment_MembersInjector implements MembersInjector<ChooseVendorFragment> {
  private final Provider<BaseViewModelFactory> mBaseViewModelFactoryProvider;

  public ChooseVendorFragment_MembersInjector(
      Provider<BaseViewModelFactory> mBaseViewModelFactoryProvider) {
    this.mBaseViewModelFactoryProvider = mBaseViewModelFactoryProvider;
  }

  public static MembersInjector<ChooseVendorFragment> create(
      Provider<BaseViewModelFactory> mBaseViewModelFactoryProvider) {
    return new ChooseVendorFragment_MembersInjector(mBaseViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ChooseVendorFragment instance) {
    // The provider is asked again each time, so each fragment gets whatever it returns at that
    // moment.
    injectMBaseViewModelFactory(instance, mBaseViewModelFactoryProvider.get());
  }

  public static void injectMBaseViewModelFactory(ChooseVendorFragment instance,
      BaseViewModelFactory mBaseViewModelFactory) {
    instance.mBaseViewModelFactory = mBaseViewModelFactory;
  }
}
