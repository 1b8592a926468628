/*
 * Dagger members injector that sets the view-model factory on the activity. It holds two providers
 * of the same type. The first fills the field declared on BaseActivity through that class's
 * injector, and the second fills the field declared on this activity. The constructor and create
 * only store the providers; injectMembers does the work.
 */
package com.elbetor.geek.feature.signup.emailverification;

import com.elbetor.geek.baseui.BaseActivity_MembersInjector;
import com.elbetor.geek.baseui.BaseViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EmailVerificationActivity_MembersInjector implements MembersInjector<EmailVerificationActivity> {
  private final Provider<BaseViewModelFactory> mBaseViewModelFactoryProvider;

  private final Provider<BaseViewModelFactory> mBaseViewModelFactoryProvider2;

  public EmailVerificationActivity_MembersInjector(
      Provider<BaseViewModelFactory> mBaseViewModelFactoryProvider,
      Provider<BaseViewModelFactory> mBaseViewModelFactoryProvider2) {
    this.mBaseViewModelFactoryProvider = mBaseViewModelFactoryProvider;
    this.mBaseViewModelFactoryProvider2 = mBaseViewModelFactoryProvider2;
  }

  public static MembersInjector<EmailVerificationActivity> create(
      Provider<BaseViewModelFactory> mBaseViewModelFactoryProvider,
      Provider<BaseViewModelFactory> mBaseViewModelFactoryProvider2) {
    return new EmailVerificationActivity_MembersInjector(mBaseViewModelFactoryProvider, mBaseViewModelFactoryProvider2);
  }

  @Override
  public void injectMembers(EmailVerificationActivity instance) {
    // The base-class field is set first, then this class's own field.
    BaseActivity_MembersInjector.injectMBaseViewModelFactory(instance, mBaseViewModelFactoryProvider.get());
    injectMBaseViewModelFactory(instance, mBaseViewModelFactoryProvider2.get());
  }

  public static void injectMBaseViewModelFactory(EmailVerificationActivity instance,
      BaseViewModelFactory mBaseViewModelFactory) {
    // The field is package-private, so this static setter in the same package can assign it
    // directly.
    instance.mBaseViewModelFactory = mBaseViewModelFactory;
  }
}
