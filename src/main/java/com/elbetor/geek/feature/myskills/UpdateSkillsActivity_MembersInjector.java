/*
 * Fills the injected fields of UpdateSkillsActivity from two providers of BaseViewModelFactory.
 * injectMembers first sets BaseActivity's factory field through BaseActivity_MembersInjector, then
 * the activity's own field of the same name. Each field gets its own get() call, so the two can
 * hold different instances unless the provider returns a single shared one.
 */
package com.elbetor.geek.feature.myskills;

import com.elbetor.geek.baseui.BaseActivity_MembersInjector;
import com.elbetor.geek.baseui.BaseViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UpdateSkillsActivity_MembersInjector implements MembersInjector<UpdateSkillsActivity> {
  private final Provider<BaseViewModelFactory> mBaseViewModelFactoryProvider;

  private final Provider<BaseViewModelFactory> mBaseViewModelFactoryProvider2;

  public UpdateSkillsActivity_MembersInjector(
      Provider<BaseViewModelFactory> mBaseViewModelFactoryProvider,
      Provider<BaseViewModelFactory> mBaseViewModelFactoryProvider2) {
    this.mBaseViewModelFactoryProvider = mBaseViewModelFactoryProvider;
    this.mBaseViewModelFactoryProvider2 = mBaseViewModelFactoryProvider2;
  }

  public static MembersInjector<UpdateSkillsActivity> create(
      Provider<BaseViewModelFactory> mBaseViewModelFactoryProvider,
      Provider<BaseViewModelFactory> mBaseViewModelFactoryProvider2) {
    return new UpdateSkillsActivity_MembersInjector(mBaseViewModelFactoryProvider, mBaseViewModelFactoryProvider2);
  }

  @Override
  public void injectMembers(UpdateSkillsActivity instance) {
    BaseActivity_MembersInjector.injectMBaseViewModelFactory(instance, mBaseViewModelFactoryProvider.get());
    injectMBaseViewModelFactory(instance, mBaseViewModelFactoryProvider2.get());
  }

  /**
   * Static, so the assignment can be applied without an injector instance; it writes the
   * package-visible field directly.
   */
  public static void injectMBaseViewModelFactory(UpdateSkillsActivity instance,
      BaseViewModelFactory mBaseViewModelFactory) {
    instance.mBaseViewModelFactory = mBaseViewModelFactory;
  }
}
