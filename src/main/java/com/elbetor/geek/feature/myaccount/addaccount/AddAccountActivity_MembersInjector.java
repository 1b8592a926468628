/*
 * Dagger members injector for AddAccountActivity: injectMembers sets mBaseViewModelFactory twice,
 * first through BaseActivity's injector and then through this class's own setter, each value taken
 * from its own provider.
 */
package com.elbetor.geek.feature.myaccount.addaccount;

import com.elbetor.geek.baseui.BaseActivity_MembersInjector;
import com.elbetor.geek.baseui.BaseViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddAccountActivity_MembersInjector implements MembersInjector<AddAccountActivity> {
  private final Provider<BaseViewModelFactory> mBaseViewModelFactoryProvider;

  private final Provider<BaseViewModelFactory> mBaseViewModelFactoryProvider2;

  public AddAccountActivity_MembersInjector(
      Provider<BaseViewModelFactory> mBaseViewModelFactoryProvider,
      Provider<BaseViewModelFactory> mBaseViewModelFactoryProvider2) {
    this.mBaseViewModelFactoryProvider = mBaseViewModelFactoryProvider;
    this.mBaseViewModelFactoryProvider2 = mBaseViewModelFactoryProvider2;
  }

  /**
   * Factory method that only wraps the two providers in a new injector.
   */
  public static MembersInjector<AddAccountActivity> create(
      Provider<BaseViewModelFactory> mBaseViewModelFactoryProvider,
      Provider<BaseViewModelFactory> mBaseViewModelFactoryProvider2) {
    return new AddAccountActivity_MembersInjector(
        mBaseViewModelFactoryProvider, mBaseViewModelFactoryProvider2);
  }

  @Override
  public void injectMembers(AddAccountActivity instance) {
    BaseActivity_MembersInjector.injectMBaseViewModelFactory(instance, mBaseViewModelFactoryProvider.get());
    injectMBaseViewModelFactory(instance, mBaseViewModelFactoryProvider2.get());
  }

  /**
   * Static setter that writes the factory straight into the activity's package-visible field.
   */
  public static void injectMBaseViewModelFactory(AddAccountActivity instance,
      BaseViewModelFactory mBaseViewModelFactory) {
    instance.mBaseViewModelFactory = mBaseViewModelFactory;
  }
}
