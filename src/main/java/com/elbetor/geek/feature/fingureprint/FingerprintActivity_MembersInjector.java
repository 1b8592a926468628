/*
 * Injects FingerprintActivity's factory: first the base-class injection through
 * BaseActivity_MembersInjector, then the field FingerprintActivity declares itself, which its
 * onCreate passes to ViewModelProviders.
 */
package com.elbetor.geek.feature.fingureprint;

import com.elbetor.geek.baseui.BaseActivity_MembersInjector;
import com.elbetor.geek.baseui.BaseViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FingerprintActivity_MembersInjector implements MembersInjector<FingerprintActivity> {
  private final Provider<BaseViewModelFactory> mBaseViewModelFactoryProvider;

  /**
   * A separate provider for the field declared in FingerprintActivity; both providers must be
   * supplied, and nothing here makes them return the same instance.
   */
  private final Provider<BaseViewModelFactory> mBaseViewModelFactoryProvider2;

  public FingerprintActivity_MembersInjector(
      Provider<BaseViewModelFactory> mBaseViewModelFactoryProvider,
      Provider<BaseViewModelFactory> mBaseViewModelFactoryProvider2) {
    this.mBaseViewModelFactoryProvider = mBaseViewModelFactoryProvider;
    this.mBaseViewModelFactoryProvider2 = mBaseViewModelFactoryProvider2;
  }

  public static MembersInjector<FingerprintActivity> create(
      Provider<BaseViewModelFactory> mBaseViewModelFactoryProvider,
      Provider<BaseViewModelFactory> mBaseViewModelFactoryProvider2) {
    return new FingerprintActivity_MembersInjector(mBaseViewModelFactoryProvider, mBaseViewModelFactoryProvider2);
  }

  @Override
  public void injectMembers(FingerprintActivity instance) {
    // The base-class injection runs first; the next line then sets the field that
    // FingerprintActivity's own code reads.
    BaseActivity_MembersInjector.injectMBaseViewModelFactory(instance, mBaseViewModelFactoryProvider.get());
    injectMBaseViewModelFactory(instance, mBaseViewModelFactoryProvider2.get());
  }

  public static void injectMBaseViewModelFactory(FingerprintActivity instance,
      BaseViewModelFactory mBaseViewModelFactory) {
    // A direct write of the package-private field; it stays null until injection runs, which is
    // why onCreate calls provideIn(this) before using it.
    instance.mBaseViewModelFactory = mBaseViewModelFactory;
  }
}
