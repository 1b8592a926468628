/*
 * Dagger members injector for VerificationActivity, whose class chain holds three injectable
 * BaseViewModelFactory fields. It keeps one provider per field. injectMembers fills the fields
 * from the top of the hierarchy down: the base activity's first, then PaymentActivity's, then this
 * class's own.
 */
package com.elbetor.geek.feature.verification;

import com.elbetor.geek.baseui.BaseActivity_MembersInjector;
import com.elbetor.geek.baseui.BaseViewModelFactory;
import com.elbetor.geek.feature.payment.PaymentActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VerificationActivity_MembersInjector implements MembersInjector<VerificationActivity> {
  /**
   * Provider for the base activity's field, used first.
   */
  private final Provider<BaseViewModelFactory> mBaseViewModelFactoryProvider;

  /**
   * Provider for PaymentActivity's field, used second.
   */
  private final Provider<BaseViewModelFactory> mBaseViewModelFactoryProvider2;

  /**
   * Provider for VerificationActivity's own field, used last.
   */
  private final Provider<BaseViewModelFactory> mBaseViewModelFactoryProvider3;

  public VerificationActivity_MembersInjector(
      Provider<BaseViewModelFactory> mBaseViewModelFactoryProvider,
      Provider<BaseViewModelFactory> mBaseViewModelFactoryProvider2,
      Provider<BaseViewModelFactory> mBaseViewModelFactoryProvider3) {
    this.mBaseViewModelFactoryProvider = mBaseViewModelFactoryProvider;
    this.mBaseViewModelFactoryProvider2 = mBaseViewModelFactoryProvider2;
    this.mBaseViewModelFactoryProvider3 = mBaseViewModelFactoryProvider3;
  }

  public static MembersInjector<VerificationActivity> create(
      Provider<BaseViewModelFactory> mBaseViewModelFactoryProvider,
      Provider<BaseViewModelFactory> mBaseViewModelFactoryProvider2,
      Provider<BaseViewModelFactory> mBaseViewModelFactoryProvider3) {
    return new VerificationActivity_MembersInjector(mBaseViewModelFactoryProvider, mBaseViewModelFactoryProvider2, mBaseViewModelFactoryProvider3);
  }

  @Override
  public void injectMembers(VerificationActivity instance) {
    BaseActivity_MembersInjector.injectMBaseViewModelFactory(instance, mBaseViewModelFactoryProvider.get());
    PaymentActivity_MembersInjector.injectMBaseViewModelFactory(instance, mBaseViewModelFactoryProvider2.get());
    // get() is called separately on each provider, so the three fields receive whatever their
    // bindings yield and need not hold the same object.
    injectMBaseViewModelFactory(instance, mBaseViewModelFactoryProvider3.get());
  }

  public static void injectMBaseViewModelFactory(VerificationActivity instance,
      BaseViewModelFactory mBaseViewModelFactory) {
    // Assigns the field directly, which is why it is not private in VerificationActivity.
    instance.mBaseViewModelFactory = mBaseViewModelFactory;
  }
}
