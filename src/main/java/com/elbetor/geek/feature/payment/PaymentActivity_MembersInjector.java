/*
 * Sets the injected fields of a PaymentActivity from two providers of BaseViewModelFactory.
 * injectMembers first sets the field declared in BaseActivity through
 * BaseActivity_MembersInjector, then this class's own mBaseViewModelFactory. Each of those steps
 * takes a fresh get() from its provider. create and the constructor only store the providers, and
 * nothing is resolved until injectMembers runs.
 */
package com.elbetor.geek.feature.payment;

import com.elbetor.geek.baseui.BaseActivity_MembersInjector;
import com.elbetor.geek.baseui.BaseViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PaymentActivity_MembersInjector implements MembersInjector<PaymentActivity> {
  private final Provider<BaseViewModelFactory> baseActivityFactoryProvider;

  private final Provider<BaseViewModelFactory> mBaseViewModelFactoryProvider;

  public PaymentActivity_MembersInjector(
      Provider<BaseViewModelFactory> baseActivityFactoryProvider,
      Provider<BaseViewModelFactory> mBaseViewModelFactoryProvider) {
    this.baseActivityFactoryProvider = baseActivityFactoryProvider;
    this.mBaseViewModelFactoryProvider = mBaseViewModelFactoryProvider;
  }

  public static MembersInjector<PaymentActivity> create(
      Provider<BaseViewModelFactory> baseActivityFactoryProvider,
      Provider<BaseViewModelFactory> mBaseViewModelFactoryProvider) {
    return new PaymentActivity_MembersInjector(baseActivityFactoryProvider, mBaseViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(PaymentActivity instance) {
    BaseActivity_MembersInjector.injectMBaseViewModelFactory(instance, baseActivityFactoryProvider.get());
    injectMBaseViewModelFactory(instance, mBaseViewModelFactoryProvider.get());
  }

  public static void injectMBaseViewModelFactory(PaymentActivity instance,
      BaseViewModelFactory mBaseViewModelFactory) {
    // This is a direct field write, which is why mBaseViewModelFactory in PaymentActivity cannot
    // be private.
    instance.mBaseViewModelFactory = mBaseViewModelFactory;
  }
}
