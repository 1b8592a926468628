/*
 * Dagger MembersInjector for SSNFragment. Its single job is to copy a BaseViewModelFactory from
 * the provider into the fragment's package-private mBaseViewModelFactory field, which it can reach
 * because both classes share a package. injectMembers resolves the provider on each call; the
 * static injectMBaseViewModelFactory lets a component assign a value it has already resolved.
 */
package com.elbetor.geek.feature.savessn;

import com.elbetor.geek.baseui.BaseViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SSNFragment_MembersInjector implements MembersInjector<SSNFragment> {
  private final Provider<BaseViewModelFactory> mBaseViewModelFactoryProvider;

  public SSNFragment_MembersInjector(Provider<BaseViewModelFactory> mBaseViewModelFactoryProvider) {
    this.mBaseViewModelFactoryProvider = mBaseViewModelFactoryProvider;
  }

  public static MembersInjector<SSNFragment> create(
      Provider<BaseViewModelFactory> mBaseViewModelFactoryProvider) {
    return new SSNFragment_MembersInjector(mBaseViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(SSNFragment instance) {
    // One provider.get() per injection; whether that returns a shared factory is up to the
    // provider.
    injectMBaseViewModelFactory(instance, mBaseViewModelFactoryProvider.get());
  }

  public static void injectMBaseViewModelFactory(SSNFragment instance,
      BaseViewModelFactory mBaseViewModelFactory) {
    instance.mBaseViewModelFactory = mBaseViewModelFactory;
  }
}
