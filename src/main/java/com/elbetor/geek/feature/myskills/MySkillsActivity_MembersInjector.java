/*
 * Fills the injected fields of MySkillsActivity from two providers of BaseViewModelFactory.
 * injectMembers first sets BaseActivity's factory field through BaseActivity_MembersInjector, then
 * the activity's own field of the same name. Each field gets its own get() call, so the two can
 * hold different instances unless the provider returns a single shared one.
 */
package com.elbetor.geek.feature.myskills;

import com.elbetor.geek.baseui.BaseActivity_MembersInjector;
import com.elbetor.geek.baseui.BaseViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MySkillsActivity_MembersInjector implements MembersInjector<MySkillsActivity> {
  private final Provider<BaseViewModelFactory> mBaseViewModelFactoryProvider;

  private final Provider<BaseViewModelFactory> mBaseViewModelFactoryProvider2;

  public MySkillsActivity_MembersInjector(
      Provider<BaseViewModelFactory> mBaseViewModelFactoryProvider,
      Provider<BaseViewModelFactory> mBaseViewModelFactoryProvider2) {
    this.mBaseViewModelFactoryProvider = mBaseViewModelFactoryProvider;
    this.mBaseViewModelFactoryProvider2 = mBaseViewModelFactoryProvider2;
  }

  public static MembersInjector<MySkillsActivity> create(
      Provider<BaseViewModelFactory> mBaseViewModelFactoryProvider,
      Provider<BaseViewModelFactory> mBaseViewModelFactoryProvider2) {
    return new MySkillsActivity_MembersInjector(mBaseViewModelFactoryProvider, mBaseViewModelFactoryProvider2);
  }

  @Override
  public void injectMembers(MySkillsActivity instance) {
    BaseActivity_MembersInjector.injectMBaseViewModelFactory(instance, mBaseViewModelFactoryProvider.get());
    injectMBaseViewModelFactory(instance, mBaseViewModelFactoryProvider2.get());
  }

  /**
   * Static, so the assignment can be applied without an injector instance; it writes the
   * package-visible field directly.
   */
  public static void injectMBaseViewModelFactory(MySkillsActivity instance,
      BaseViewModelFactory mBaseViewModelFactory) {
    instance.mBaseViewModelFactory = mBaseViewModelFactory;
  }
}
