package com.elbetor.geek.apputils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.elbetor.geek.ElbeTorApplication;
import com.elbetor.geek.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import okhttp3.ResponseBody;
import okio.BufferedSource;
import retrofit2.HttpException;

public class BaseUtils {

    /** Written by ChatActivity while the chat is on screen. */
    public static boolean isChatOpen;

    /** Kept by KeyboardVisibilityEvent's listeners. */
    public static boolean isKeyboardOpen;

    public static boolean checkNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * The message to show for a failed call: the "message" of the server's answer
     * {"statusCode":..,"message":..} for an HTTP error, otherwise a readable network message.
     * The error body is read without consuming it, so the same error can be parsed again.
     */
    public static String parseError(Throwable error) {
        Context context = ElbeTorApplication.getApp();
        if (error instanceof HttpException) {
            String message = serverMessage(((HttpException) error).response().errorBody());
            return message != null ? message : context.getString(R.string.error_server, ((HttpException) error).code());
        }
        if (error instanceof UnknownHostException || error instanceof ConnectException) {
            return context.getString(R.string.error_no_connection);
        }
        if (error instanceof SocketTimeoutException) {
            return context.getString(R.string.error_timeout);
        }
        if (error instanceof IOException) {
            return context.getString(R.string.error_network);
        }
        return context.getString(R.string.error_something_went_wrong);
    }

    private static String serverMessage(ResponseBody body) {
        if (body == null) return null;
        try {
            BufferedSource source = body.source();
            source.request(Long.MAX_VALUE);
            JsonElement json = JsonParser.parseString(source.buffer().clone().readUtf8());
            if (json.isJsonObject()) {
                JsonObject object = json.getAsJsonObject();
                if (object.has("message") && !object.get("message").isJsonNull()) {
                    String message = object.get("message").getAsString();
                    return message.isEmpty() ? null : message;
                }
            }
        } catch (Exception ignored) {
            // Not JSON: the caller falls back to the status code.
        }
        return null;
    }

    /** True for an HTTP 401: the stored token is no longer accepted. */
    public static boolean isSessionExpire(Throwable error) {
        return error instanceof HttpException && ((HttpException) error).code() == 401;
    }

    /** True while no activity of the app is started. */
    public static boolean isAppInBackground(Context context) {
        return ((ElbeTorApplication) context.getApplicationContext()).isInBackground();
    }

    /** The local date and time now, "yyyy-MM-dd'T'HH:mm:ss" (the time zone is sent beside it). */
    public static String currentDate() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(new Date());
    }

    /** The local time now in the given pattern, e.g. "hh:mm a". */
    public static String getCurrentTime(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }
}
