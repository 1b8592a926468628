// Stands in for com.androidnetworking.common.ANRequest of Fast Android Networking; it hands on to OkHttp.
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * A built request. getAsJSONObject sends it with OkHttp and calls the listener on the main
 * looper: onResponse with the parsed body of a successful answer, onError otherwise.
 */
public class ANRequest {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final String mMethod;
    private final String mUrl;
    private final Map<String, String> mHeaders;
    private final Map<String, String> mQueryParameters;
    private final JSONObject mJsonBody;
    /**
     * This stub only stores priority and returns it from getPriority; no request is ordered by it.
     * The library instead queues requests on an executor that runs higher-priority ones first.
     */
    private final Priority mPriority;

    ANRequest(String method, String url, Map<String, String> headers, Map<String, String> queryParameters,
              JSONObject jsonBody, Priority priority) {
        mMethod = method;
        mUrl = url;
        mHeaders = headers;
        mQueryParameters = queryParameters;
        mJsonBody = jsonBody;
        mPriority = priority;
    }

    public Priority getPriority() {
        return mPriority;
    }

    public void getAsJSONObject(JSONObjectRequestListener listener) {
        Request request;
        try {
            request = toOkHttpRequest();
        } catch (IllegalArgumentException e) {
            deliver(() -> listener.onError(new ANError(ANError.CONNECTION_ERROR, 0, null, e)));
            return;
        }
        // Here every call goes through OkHttp's own enqueue on one shared client, with no caching
        // or request queue of the library's own.
        AndroidNetworking.client().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(() -> listener.onError(new ANError(ANError.CONNECTION_ERROR, 0, null, e)));
            }

            @Override
            public void onResponse(Call call, Response response) {
                String body;
                try {
                    body = response.body() == null ? "" : response.body().string();
                } catch (IOException e) {
                    deliver(() -> listener.onError(new ANError(ANError.CONNECTION_ERROR, 0, null, e)));
                    return;
                } finally {
                    response.close();
                }
                int code = response.code();
                if (code < 200 || code >= 300) {
                    deliver(() -> listener.onError(new ANError(ANError.RESPONSE_FROM_SERVER_ERROR, code, body, null)));
                    return;
                }
                try {
                    JSONObject json = new JSONObject(body);
                    deliver(() -> listener.onResponse(json));
                } catch (JSONException e) {
                    deliver(() -> listener.onError(new ANError(ANError.PARSE_ERROR, 0, body, e)));
                }
            }
        });
    }

    private Request toOkHttpRequest() {
        HttpUrl parsed = HttpUrl.parse(mUrl);
        if (parsed == null) {
            throw new IllegalArgumentException("Bad URL: " + mUrl);
        }
        HttpUrl.Builder url = parsed.newBuilder();
        for (Map.Entry<String, String> parameter : mQueryParameters.entrySet()) {
            url.addQueryParameter(parameter.getKey(), parameter.getValue());
        }
        Request.Builder builder = new Request.Builder().url(url.build());
        for (Map.Entry<String, String> header : mHeaders.entrySet()) {
            builder.addHeader(header.getKey(), header.getValue());
        }
        if ("GET".equals(mMethod)) {
            builder.get();
        } else {
            RequestBody body = mJsonBody != null
                    ? RequestBody.create(JSON, mJsonBody.toString())
                    : new FormBody.Builder().build();
            builder.method(mMethod, body);
        }
        return builder.build();
    }

    private static void deliver(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** What every request builder has: headers, query parameters and priority. */
    public abstract static class Builder<T extends Builder<T>> {
        final String mMethod;
        final String mUrl;
        final Map<String, String> mHeaders = new LinkedHashMap<>();
        final Map<String, String> mQueryParameters = new LinkedHashMap<>();
        JSONObject mJsonBody;
        Priority mPriority = Priority.MEDIUM;

        Builder(String method, String url) {
            mMethod = method;
            mUrl = url;
        }

        abstract T self();

        public T addHeaders(String key, String value) {
            mHeaders.put(key, value);
            return self();
        }

        public T addQueryParameter(String key, String value) {
            mQueryParameters.put(key, value);
            return self();
        }

        public T setPriority(Priority priority) {
            mPriority = priority;
            return self();
        }

        public ANRequest build() {
            return new ANRequest(mMethod, mUrl, mHeaders, mQueryParameters, mJsonBody, mPriority);
        }
    }

    public static class GetRequestBuilder extends Builder<GetRequestBuilder> {
        public GetRequestBuilder(String url) {
            super("GET", url);
        }

        @Override
        GetRequestBuilder self() {
            return this;
        }
    }

    /** A request with a body: the JSON object given, else an empty form. */
    public abstract static class BodyRequestBuilder<T extends BodyRequestBuilder<T>> extends Builder<T> {
        BodyRequestBuilder(String method, String url) {
            super(method, url);
        }

        public T addJSONObjectBody(JSONObject body) {
            mJsonBody = body;
            return self();
        }
    }

    public static class PostRequestBuilder extends BodyRequestBuilder<PostRequestBuilder> {
        public PostRequestBuilder(String url) {
            super("POST", url);
        }

        @Override
        PostRequestBuilder self() {
            return this;
        }
    }

    public static class PutRequestBuilder extends BodyRequestBuilder<PutRequestBuilder> {
        public PutRequestBuilder(String url) {
            super("PUT", url);
        }

        @Override
        PutRequestBuilder self() {
            return this;
        }
    }
}
