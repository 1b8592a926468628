/*
 * Fills the injected fields of a ResetPasswordActivity for Dagger. One factory goes into the field
 * declared in BaseActivity and another into the activity's own mBaseViewModelFactory, each taken
 * from its own provider at injection time.
 */
package com.elbetor.geek.feature.resetpassword;

import com.elbetor.geek.baseui.BaseActivity_MembersInjector;
import com.elbetor.geek.baseui.BaseViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ResetPasswordActivity_MembersInjector implements MembersInjector<ResetPasswordActivity> {
  private final Provider<BaseViewModelFactory> mBaseActivityViewModelFactoryProvider;

  private final Provider<BaseViewModelFactory> mViewModelFactoryProvider;

  public ResetPasswordActivity_MembersInjector(
      Provider<BaseViewModelFactory> mBaseActivityViewModelFactoryProvider,
      Provider<BaseViewModelFactory> mViewModelFactoryProvider) {
    this.mBaseActivityViewModelFactoryProvider = mBaseActivityViewModelFactoryProvider;
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<ResetPasswordActivity> create(
      Provider<BaseViewModelFactory> mBaseActivityViewModelFactoryProvider,
      Provider<BaseViewModelFactory> mViewModelFactoryProvider) {
    return new ResetPasswordActivity_MembersInjector(mBaseActivityViewModelFactoryProvider, mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ResetPasswordActivity instance) {
    // The base-class field is filled first, then the field declared in ResetPasswordActivity.
    BaseActivity_MembersInjector.injectMBaseViewModelFactory(instance, mBaseActivityViewModelFactoryProvider.get());
    injectMBaseViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  /**
   * Writes the field directly, which works because the field is package-private and this class
   * shares the activity's package.
   */
  public static void injectMBaseViewModelFactory(ResetPasswordActivity instance,
      BaseViewModelFactory mBaseViewModelFactory) {
    instance.mBaseViewModelFactory = mBaseViewModelFactory;
  }
}
