/*
 * Fills the injected factory fields of a MobileVerificationActivity from two providers.
 * injectMembers first sets the field declared on BaseActivity through
 * BaseActivity_MembersInjector, then this class's own field of the same name. Each provider is
 * asked for a value on every call, so the two fields hold distinct factories if the providers
 * return new objects.
 */
package com.elbetor.geek.feature.signup.mobileverification;

import com.elbetor.geek.baseui.BaseActivity_MembersInjector;
import com.elbetor.geek.baseui.BaseViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MobileVerificationActivity_MembersInjector implements MembersInjector<MobileVerificationActivity> {
  private final Provider<BaseViewModelFactory> mBaseViewModelFactoryProvider;

  private final Provider<BaseViewModelFactory> mBaseViewModelFactoryProvider2;

  public MobileVerificationActivity_MembersInjector(
      Provider<BaseViewModelFactory> mBaseViewModelFactoryProvider,
      Provider<BaseViewModelFactory> mBaseViewModelFactoryProvider2) {
    this.mBaseViewModelFactoryProvider = mBaseViewModelFactoryProvider;
    this.mBaseViewModelFactoryProvider2 = mBaseViewModelFactoryProvider2;
  }

  public static MembersInjector<MobileVerificationActivity> create(
      Provider<BaseViewModelFactory> mBaseViewModelFactoryProvider,
      Provider<BaseViewModelFactory> mBaseViewModelFactoryProvider2) {
    return new MobileVerificationActivity_MembersInjector(mBaseViewModelFactoryProvider, mBaseViewModelFactoryProvider2);
  }

  @Override
  public void injectMembers(MobileVerificationActivity instance) {
    BaseActivity_MembersInjector.injectMBaseViewModelFactory(instance, mBaseViewModelFactoryProvider.get());
    injectMBaseViewModelFactory(instance, mBaseViewModelFactoryProvider2.get());
  }

  /**
   * Static so a factory can be assigned without a provider; it works only because this class
   * shares the activity's package, since the field is package-private.
   */
  public static void injectMBaseViewModelFactory(MobileVerificationActivity instance,
      BaseViewModelFactory mBaseViewModelFactory) {
    instance.mBaseViewModelFactory = mBaseViewModelFactory;
  }
}
