/*
 * Supplies the app-scoped ApiService by having the injected Retrofit instance generate an
 * implementation of that interface.
 */
package com.elbetor.geek.dagger.modules;

import com.elbetor.geek.dagger.scopes.AppScope;
import com.elbetor.geek.networking.ApiService;

import dagger.Module;
import dagger.Provides;

import retrofit2.Retrofit;

@Module
public class ApiModule {

    @Provides
    @AppScope
    public ApiService provideApiService(Retrofit retrofit) {
        return retrofit.create(ApiService.class);
    }
}
