/*
 * Sets the view-model factory field of a ReferralFriendFragment during injection, from one
 * provider read on each injectMembers call.
 */
package com.elbetor.geek.feature.referral;

import com.elbetor.geek.baseui.BaseViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReferralFriendFragment_MembersInjector implements MembersInjector<ReferralFriendFragment> {
  private final Provider<BaseViewModelFactory> mBaseViewModelFactoryProvider;

  public ReferralFriendFragment_MembersInjector(
      Provider<BaseViewModelFactory> mBaseViewModelFactoryProvider) {
    this.mBaseViewModelFactoryProvider = mBaseViewModelFactoryProvider;
  }

  public static MembersInjector<ReferralFriendFragment> create(
      Provider<BaseViewModelFactory> mBaseViewModelFactoryProvider) {
    // create only stores the provider; no factory is fetched until injectMembers.
    return new ReferralFriendFragment_MembersInjector(mBaseViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ReferralFriendFragment instance) {
    injectMBaseViewModelFactory(instance, mBaseViewModelFactoryProvider.get());
  }

  public static void injectMBaseViewModelFactory(ReferralFriendFragment instance,
      BaseViewModelFactory mBaseViewModelFactory) {
    // Writes the field directly, so mBaseViewModelFactory in the fragment must stay non-private.
    instance.mBaseViewModelFactory = mBaseViewModelFactory;
  }
}
