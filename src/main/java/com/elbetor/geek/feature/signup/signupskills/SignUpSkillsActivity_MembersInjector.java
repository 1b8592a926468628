/*
 * Dagger members injector for SignUpSkillsActivity. injectMembers first sets the factory field
 * declared on BaseActivity, then the activity's own mBaseViewModelFactory. Each value comes from
 * its own provider, read at injection time. create and the constructor only store the two
 * providers.
 */
package com.elbetor.geek.feature.signup.signupskills;

import com.elbetor.geek.baseui.BaseActivity_MembersInjector;
import com.elbetor.geek.baseui.BaseViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SignUpSkillsActivity_MembersInjector implements MembersInjector<SignUpSkillsActivity> {
  private final Provider<BaseViewModelFactory> baseActivityFactoryProvider;

  private final Provider<BaseViewModelFactory> mBaseViewModelFactoryProvider;

  public SignUpSkillsActivity_MembersInjector(
      Provider<BaseViewModelFactory> baseActivityFactoryProvider,
      Provider<BaseViewModelFactory> mBaseViewModelFactoryProvider) {
    this.baseActivityFactoryProvider = baseActivityFactoryProvider;
    this.mBaseViewModelFactoryProvider = mBaseViewModelFactoryProvider;
  }

  public static MembersInjector<SignUpSkillsActivity> create(
      Provider<BaseViewModelFactory> baseActivityFactoryProvider,
      Provider<BaseViewModelFactory> mBaseViewModelFactoryProvider) {
    return new SignUpSkillsActivity_MembersInjector(baseActivityFactoryProvider, mBaseViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(SignUpSkillsActivity instance) {
    // Base class fields are filled first, through BaseActivity's injector, before this class's own
    // field.
    BaseActivity_MembersInjector.injectMBaseViewModelFactory(instance, baseActivityFactoryProvider.get());
    injectMBaseViewModelFactory(instance, mBaseViewModelFactoryProvider.get());
  }

  /**
   * Static so other generated code can set the field directly. It works because the field is
   * package-private and this class is in the same package.
   */
  public static void injectMBaseViewModelFactory(SignUpSkillsActivity instance,
      BaseViewModelFactory mBaseViewModelFactory) {
    instance.mBaseViewModelFactory = mBaseViewModelFactory;
  }
}
