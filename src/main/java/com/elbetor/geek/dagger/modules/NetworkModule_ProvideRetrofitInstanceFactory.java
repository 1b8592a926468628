/*
 * Supplies Retrofit to the Dagger graph: each get() fetches an OkHttpClient from its provider and
 * hands it to NetworkModule.provideRetrofitInstance, which builds the Retrofit on that client.
 */
package com.elbetor.geek.dagger.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public final class NetworkModule_ProvideRetrofitInstanceFactory implements Factory<Retrofit> {
  private final NetworkModule module;

  private final Provider<OkHttpClient> clientProvider;

  public NetworkModule_ProvideRetrofitInstanceFactory(NetworkModule module,
      Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
  }

  @Override
  public Retrofit get() {
    // The client is requested on every get(), so whether one client is shared depends on the
    // provider passed to create(), not on this class.
    return provideRetrofitInstance(module, clientProvider.get());
  }

  public static NetworkModule_ProvideRetrofitInstanceFactory create(NetworkModule module,
      Provider<OkHttpClient> clientProvider) {
    return new NetworkModule_ProvideRetrofitInstanceFactory(module, clientProvider);
  }

  public static Retrofit provideRetrofitInstance(NetworkModule instance, OkHttpClient client) {
    return Preconditions.checkNotNullFromProvides(instance.provideRetrofitInstance(client));
  }
}
