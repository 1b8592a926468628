/*
 * Injects view-model factories into a ChangePasswordActivity from two providers. injectMembers
 * first sets the field declared in BaseActivity through BaseActivity_MembersInjector, then sets
 * the activity's own mBaseViewModelFactory. Each field is filled from its own provider.
 */
package com.elbetor.geek.feature.changepassword;

import com.elbetor.geek.baseui.BaseActivity_MembersInjector;
import com.elbetor.geek.baseui.BaseViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChangePasswordActivity_MembersInjector implements MembersInjector<ChangePasswordActivity> {
  /**
   * Supplies the field declared in BaseActivity.
   */
  private final Provider<BaseViewModelFactory> mBaseViewModelFactoryProvider;

  /**
   * Supplies the field declared in ChangePasswordActivity itself.
   */
  private final Provider<BaseViewModelFactory> activityBaseViewModelFactoryProvider;

  public ChangePasswordActivity_MembersInjector(
      Provider<BaseViewModelFactory> mBaseViewModelFactoryProvider,
      Provider<BaseViewModelFactory> activityBaseViewModelFactoryProvider) {
    this.mBaseViewModelFactoryProvider = mBaseViewModelFactoryProvider;
    this.activityBaseViewModelFactoryProvider = activityBaseViewModelFactoryProvider;
  }

  public static MembersInjector<ChangePasswordActivity> create(
      Provider<BaseViewModelFactory> mBaseViewModelFactoryProvider,
      Provider<BaseViewModelFactory> activityBaseViewModelFactoryProvider) {
    return new ChangePasswordActivity_MembersInjector(mBaseViewModelFactoryProvider, activityBaseViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ChangePasswordActivity instance) {
    // Sets the superclass field first, then the subclass field. Each uses its own get call, so
    // both hold the same object only if the providers return one.
    BaseActivity_MembersInjector.injectMBaseViewModelFactory(instance, mBaseViewModelFactoryProvider.get());
    injectMBaseViewModelFactory(instance, activityBaseViewModelFactoryProvider.get());
  }

  /**
   * Writes the package-private field directly, so this class has to sit in the activity's package.
   */
  public static void injectMBaseViewModelFactory(ChangePasswordActivity instance,
      BaseViewModelFactory mBaseViewModelFactory) {
    instance.mBaseViewModelFactory = mBaseViewModelFactory;
  }
}
