package com.elbetor.geek.dagger.modules;

import android.content.Context;

import com.elbetor.geek.dagger.scopes.AppScope;
import com.elbetor.geek.preference.AppPreferences;

import dagger.Module;
import dagger.Provides;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

@Module
public class NetworkModule {

    public static final String BASE_URL = "https://api.backend.example/api/";

    /**
     * Every request carries "Authorization: Bearer <token>" while a token is stored, unless the
     * call sets its own Authorization header. The token is read per request, so a login or logout
     * takes effect at once.
     */
    @Provides
    @AppScope
    public OkHttpClient provideOkHttpClientInstance(Context context) {
        return new OkHttpClient.Builder().addInterceptor(chain -> {
            Request request = chain.request();
            String token = AppPreferences.getPreferenceInstance(context).getAuthToken();
            if (token != null && !token.isEmpty() && request.header("Authorization") == null) {
                request = request.newBuilder().header("Authorization", "Bearer " + token).build();
            }
            return chain.proceed(request);
        }).build();
    }

    @Provides
    @AppScope
    public Retrofit provideRetrofitInstance(OkHttpClient client) {
        return new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }
}
