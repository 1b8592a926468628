/*
 * Fills the injected BaseViewModelFactory fields of an existing ChatActivity. injectMembers sets
 * three fields in a fixed order: first through BaseActivity_MembersInjector, then through
 * PaymentActivity_MembersInjector, and last through this class's own setter. Each field gets its
 * factory from its own provider. The static setter writes the field directly, so that field must
 * stay reachable from this package.
 */
package com.elbetor.geek.feature.jobdetails;

import com.elbetor.geek.baseui.BaseActivity_MembersInjector;
import com.elbetor.geek.baseui.BaseViewModelFactory;
import com.elbetor.geek.feature.payment.PaymentActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChatActivity_MembersInjector implements MembersInjector<ChatActivity> {
  private final Provider<BaseViewModelFactory> mBaseViewModelFactoryProvider;

  private final Provider<BaseViewModelFactory> mBaseViewModelFactoryProvider2;

  private final Provider<BaseViewModelFactory> mBaseViewModelFactoryProvider3;

  public ChatActivity_MembersInjector(
      Provider<BaseViewModelFactory> mBaseViewModelFactoryProvider,
      Provider<BaseViewModelFactory> mBaseViewModelFactoryProvider2,
      Provider<BaseViewModelFactory> mBaseViewModelFactoryProvider3) {
    this.mBaseViewModelFactoryProvider = mBaseViewModelFactoryProvider;
    this.mBaseViewModelFactoryProvider2 = mBaseViewModelFactoryProvider2;
    this.mBaseViewModelFactoryProvider3 = mBaseViewModelFactoryProvider3;
  }

  public static MembersInjector<ChatActivity> create(
      Provider<BaseViewModelFactory> mBaseViewModelFactoryProvider,
      Provider<BaseViewModelFactory> mBaseViewModelFactoryProvider2,
      Provider<BaseViewModelFactory> mBaseViewModelFactoryProvider3) {
    return new ChatActivity_MembersInjector(mBaseViewModelFactoryProvider, mBaseViewModelFactoryProvider2, mBaseViewModelFactoryProvider3);
  }

  @Override
  public void injectMembers(ChatActivity instance) {
    // Each provider is asked at injection time, so the three factories may be the same object or
    // different ones depending on the providers.
    BaseActivity_MembersInjector.injectMBaseViewModelFactory(instance, mBaseViewModelFactoryProvider.get());
    PaymentActivity_MembersInjector.injectMBaseViewModelFactory(instance, mBaseViewModelFactoryProvider2.get());
    // ChatActivity's own field is set last, after the two inherited-path setters.
    injectMBaseViewModelFactory(instance, mBaseViewModelFactoryProvider3.get());
  }

  public static void injectMBaseViewModelFactory(ChatActivity instance,
      BaseViewModelFactory mBaseViewModelFactory) {
    // Direct field assignment means the field cannot be private.
    instance.mBaseViewModelFactory = mBaseViewModelFactory;
  }
}
