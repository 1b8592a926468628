/*
 * Dagger members injector that puts a BaseViewModelFactory into a UserProfileFragment. The
 * provider is kept from construction. Each injectMembers call takes one value from it and passes
 * it to the static setter, which assigns the field directly.
 */
package com.elbetor.geek.feature.userprofile;

import com.elbetor.geek.baseui.BaseViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserProfileFragment_MembersInjector implements MembersInjector<UserProfileFragment> {
  private final Provider<BaseViewModelFactory> mBaseViewModelFactoryProvider;

  public UserProfileFragment_MembersInjector(
      Provider<BaseViewModelFactory> mBaseViewModelFactoryProvider) {
    this.mBaseViewModelFactoryProvider = mBaseViewModelFactoryProvider;
  }

  public static MembersInjector<UserProfileFragment> create(
      Provider<BaseViewModelFactory> mBaseViewModelFactoryProvider) {
    return new UserProfileFragment_MembersInjector(mBaseViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(UserProfileFragment instance) {
    // get() is called on every injection, so whether fragments share one factory depends on how
    // the provider is bound.
    injectMBaseViewModelFactory(instance, mBaseViewModelFactoryProvider.get());
  }

  public static void injectMBaseViewModelFactory(UserProfileFragment instance,
      BaseViewModelFactory mBaseViewModelFactory) {
    instance.mBaseViewModelFactory = mBaseViewModelFactory;
  }
}
