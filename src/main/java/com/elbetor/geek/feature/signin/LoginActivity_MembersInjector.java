/*
 * Dagger members injector that fills LoginActivity's BaseViewModelFactory fields. injectMembers
 * first sets the field declared in BaseActivity, through BaseActivity_MembersInjector, and then
 * sets LoginActivity's own field of the same name. Each field is read from its own provider, so
 * the two can receive different instances if the providers differ.
 */
package com.elbetor.geek.feature.signin;

import com.elbetor.geek.baseui.BaseActivity_MembersInjector;
import com.elbetor.geek.baseui.BaseViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {
  private final Provider<BaseViewModelFactory> mBaseViewModelFactoryProvider;

  private final Provider<BaseViewModelFactory> mBaseViewModelFactoryProvider2;

  public LoginActivity_MembersInjector(Provider<BaseViewModelFactory> mBaseViewModelFactoryProvider,
      Provider<BaseViewModelFactory> mBaseViewModelFactoryProvider2) {
    this.mBaseViewModelFactoryProvider = mBaseViewModelFactoryProvider;
    this.mBaseViewModelFactoryProvider2 = mBaseViewModelFactoryProvider2;
  }

  public static MembersInjector<LoginActivity> create(
      Provider<BaseViewModelFactory> mBaseViewModelFactoryProvider,
      Provider<BaseViewModelFactory> mBaseViewModelFactoryProvider2) {
    return new LoginActivity_MembersInjector(mBaseViewModelFactoryProvider, mBaseViewModelFactoryProvider2);
  }

  @Override
  public void injectMembers(LoginActivity instance) {
    BaseActivity_MembersInjector.injectMBaseViewModelFactory(instance, mBaseViewModelFactoryProvider.get());
    // This targets LoginActivity's field, which hides the BaseActivity field set on the line
    // above. It is the field LoginActivity passes to ViewModelProviders.
    injectMBaseViewModelFactory(instance, mBaseViewModelFactoryProvider2.get());
  }

  /**
   * Writes the package-visible field directly, which is why mBaseViewModelFactory in LoginActivity
   * cannot be private.
   */
  public static void injectMBaseViewModelFactory(LoginActivity instance,
      BaseViewModelFactory mBaseViewModelFactory) {
    instance.mBaseViewModelFactory = mBaseViewModelFactory;
  }
}
