/*
 * Dagger factory that yields the application Context by calling getApplicationContext on the
 * stored ApplicationModule; get() and the static helper share that one path.
 */
package com.elbetor.geek.dagger.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_GetApplicationContextFactory implements Factory<Context> {
  private final ApplicationModule module;

  public ApplicationModule_GetApplicationContextFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return getApplicationContext(module);
  }

  public static ApplicationModule_GetApplicationContextFactory create(ApplicationModule module) {
    return new ApplicationModule_GetApplicationContextFactory(module);
  }

  public static Context getApplicationContext(ApplicationModule instance) {
    // checkNotNullFromProvides throws if the module returns null, so a missing Context fails at
    // injection time rather than later at first use.
    return Preconditions.checkNotNullFromProvides(instance.getApplicationContext());
  }
}
