// Stands in for com.androidnetworking.AndroidNetworking of Fast Android Networking (not served here); it hands on to OkHttp.
package com.androidnetworking;

import android.content.Context;

import com.androidnetworking.common.ANRequest;

import okhttp3.OkHttpClient;

/**
 * Entry point: builders for GET, POST and PUT requests, sent with one shared OkHttpClient.
 */
public class AndroidNetworking {

    private static OkHttpClient sClient;

    private AndroidNetworking() {
    }

    public static void initialize(Context context) {
        initialize(context, new OkHttpClient());
    }

    public static synchronized void initialize(Context context, OkHttpClient client) {
        sClient = client;
    }

    public static ANRequest.GetRequestBuilder get(String url) {
        return new ANRequest.GetRequestBuilder(url);
    }

    public static ANRequest.PostRequestBuilder post(String url) {
        return new ANRequest.PostRequestBuilder(url);
    }

    public static ANRequest.PutRequestBuilder put(String url) {
        return new ANRequest.PutRequestBuilder(url);
    }

    /** The client given at initialize, or a default one. */
    public static synchronized OkHttpClient client() {
        if (sClient == null) {
            sClient = new OkHttpClient();
        }
        return sClient;
    }
}
