/*
 * Dagger members injector that supplies view-model factories to a SignUpDetailsActivity.
 * injectMembers runs three steps in a fixed order: the BaseActivity injector, then the
 * PaymentActivity injector, then this class's own setter. Each step draws from its own provider.
 */
package com.elbetor.geek.feature.signup.signupdetails;

import com.elbetor.geek.baseui.BaseActivity_MembersInjector;
import com.elbetor.geek.baseui.BaseViewModelFactory;
import com.elbetor.geek.feature.payment.PaymentActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SignUpDetailsActivity_MembersInjector implements MembersInjector<SignUpDetailsActivity> {
  /**
   * The three providers match the three injection steps by position, so the constructor and create
   * must receive them in the order base, payment, sign-up.
   */
  private final Provider<BaseViewModelFactory> baseViewModelFactoryProvider;

  private final Provider<BaseViewModelFactory> paymentViewModelFactoryProvider;

  private final Provider<BaseViewModelFactory> signUpViewModelFactoryProvider;

  public SignUpDetailsActivity_MembersInjector(
      Provider<BaseViewModelFactory> baseViewModelFactoryProvider,
      Provider<BaseViewModelFactory> paymentViewModelFactoryProvider,
      Provider<BaseViewModelFactory> signUpViewModelFactoryProvider) {
    this.baseViewModelFactoryProvider = baseViewModelFactoryProvider;
    this.paymentViewModelFactoryProvider = paymentViewModelFactoryProvider;
    this.signUpViewModelFactoryProvider = signUpViewModelFactoryProvider;
  }

  /**
   * Static entry point that passes the providers through unchanged and in the same order as the
   * constructor.
   */
  public static MembersInjector<SignUpDetailsActivity> create(
      Provider<BaseViewModelFactory> baseViewModelFactoryProvider,
      Provider<BaseViewModelFactory> paymentViewModelFactoryProvider,
      Provider<BaseViewModelFactory> signUpViewModelFactoryProvider) {
    return new SignUpDetailsActivity_MembersInjector(baseViewModelFactoryProvider, paymentViewModelFactoryProvider, signUpViewModelFactoryProvider);
  }

  /**
   * Each provider's get() runs once per call, in the order base, payment, sign-up. The sign-up
   * factory is assigned last.
   */
  @Override
  public void injectMembers(SignUpDetailsActivity instance) {
    BaseActivity_MembersInjector.injectMBaseViewModelFactory(instance, baseViewModelFactoryProvider.get());
    PaymentActivity_MembersInjector.injectMBaseViewModelFactory(instance, paymentViewModelFactoryProvider.get());
    injectMBaseViewModelFactory(instance, signUpViewModelFactoryProvider.get());
  }

  /**
   * Writes mBaseViewModelFactory directly, so that field on SignUpDetailsActivity must be visible
   * from this package.
   */
  public static void injectMBaseViewModelFactory(SignUpDetailsActivity instance,
      BaseViewModelFactory mBaseViewModelFactory) {
    instance.mBaseViewModelFactory = mBaseViewModelFactory;
  }
}
