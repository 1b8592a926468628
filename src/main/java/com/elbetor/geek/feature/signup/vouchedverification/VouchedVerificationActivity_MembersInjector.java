/*
 * Fills the injected fields of VouchedVerificationActivity from two providers of
 * BaseViewModelFactory. injectMembers first sets the BaseActivity field through
 * BaseActivity_MembersInjector, then sets the activity's own mBaseViewModelFactory, which shares
 * the name and hides the base field. Each provider is asked once per injection, so the two fields
 * can differ if the providers are unscoped.
 */
package com.elbetor.geek.feature.signup.vouchedverification;

import com.elbetor.geek.baseui.BaseActivity_MembersInjector;
import com.elbetor.geek.baseui.BaseViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VouchedVerificationActivity_MembersInjector implements MembersInjector<VouchedVerificationActivity> {
  private final Provider<BaseViewModelFactory> mBaseViewModelFactoryProvider;

  private final Provider<BaseViewModelFactory> mBaseViewModelFactoryProvider2;

  public VouchedVerificationActivity_MembersInjector(
      Provider<BaseViewModelFactory> mBaseViewModelFactoryProvider,
      Provider<BaseViewModelFactory> mBaseViewModelFactoryProvider2) {
    this.mBaseViewModelFactoryProvider = mBaseViewModelFactoryProvider;
    this.mBaseViewModelFactoryProvider2 = mBaseViewModelFactoryProvider2;
  }

  public static MembersInjector<VouchedVerificationActivity> create(
      Provider<BaseViewModelFactory> mBaseViewModelFactoryProvider,
      Provider<BaseViewModelFactory> mBaseViewModelFactoryProvider2) {
    return new VouchedVerificationActivity_MembersInjector(mBaseViewModelFactoryProvider, mBaseViewModelFactoryProvider2);
  }

  @Override
  public void injectMembers(VouchedVerificationActivity instance) {
    BaseActivity_MembersInjector.injectMBaseViewModelFactory(instance, this.mBaseViewModelFactoryProvider.get());
    injectMBaseViewModelFactory(instance, this.mBaseViewModelFactoryProvider2.get());
  }

  /**
   * Assigns the field directly, so it must stay non-private and the activity must stay in this
   * package.
   */
  public static void injectMBaseViewModelFactory(VouchedVerificationActivity instance,
      BaseViewModelFactory mBaseViewModelFactory) {
    instance.mBaseViewModelFactory = mBaseViewModelFactory;
  }
}
