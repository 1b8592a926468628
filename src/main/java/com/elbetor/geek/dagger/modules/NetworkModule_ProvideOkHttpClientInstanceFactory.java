/*
 * Dagger factory for the OkHttpClient: each get() pulls a Context from the injected provider and
 * passes it to NetworkModule.provideOkHttpClientInstance, rejecting a null result.
 */
package com.elbetor.geek.dagger.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class NetworkModule_ProvideOkHttpClientInstanceFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;

  private final Provider<Context> contextProvider;

  public NetworkModule_ProvideOkHttpClientInstanceFactory(NetworkModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public OkHttpClient get() {
    // Nothing is cached here, so each call reads the Context provider again and goes back through
    // the module to produce a client.
    return provideOkHttpClientInstance(module, contextProvider.get());
  }

  public static NetworkModule_ProvideOkHttpClientInstanceFactory create(NetworkModule module,
      Provider<Context> contextProvider) {
    return new NetworkModule_ProvideOkHttpClientInstanceFactory(module, contextProvider);
  }

  public static OkHttpClient provideOkHttpClientInstance(NetworkModule instance, Context context) {
    // A null from the module raises an exception instead of being injected.
    return Preconditions.checkNotNullFromProvides(instance.provideOkHttpClientInstance(context));
  }
}
