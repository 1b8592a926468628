/*
 * Fills the one injected field of a ReSubmitFragment for Dagger, taking a BaseViewModelFactory
 * from its provider each time injectMembers runs.
 */
package com.elbetor.geek.feature.resubmitdata;

import com.elbetor.geek.baseui.BaseViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReSubmitFragment_MembersInjector implements MembersInjector<ReSubmitFragment> {
  private final Provider<BaseViewModelFactory> mBaseViewModelFactoryProvider;

  public ReSubmitFragment_MembersInjector(
      Provider<BaseViewModelFactory> mBaseViewModelFactoryProvider) {
    this.mBaseViewModelFactoryProvider = mBaseViewModelFactoryProvider;
  }

  public static MembersInjector<ReSubmitFragment> create(
      Provider<BaseViewModelFactory> mBaseViewModelFactoryProvider) {
    return new ReSubmitFragment_MembersInjector(mBaseViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ReSubmitFragment instance) {
    injectMBaseViewModelFactory(instance, mBaseViewModelFactoryProvider.get());
  }

  /**
   * Assigns the field directly, which works because the field is package-private and this class
   * shares the fragment's package; it has to run before onViewCreated looks up the ViewModel.
   */
  public static void injectMBaseViewModelFactory(ReSubmitFragment instance,
      BaseViewModelFactory mBaseViewModelFactory) {
    instance.mBaseViewModelFactory = mBaseViewModelFactory;
  }
}
