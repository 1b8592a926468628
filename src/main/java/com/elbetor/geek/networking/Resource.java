package com.elbetor.geek.networking;

/**
 * One state of a request as the screens observe it: loading, a result, a failure (with the
 * Throwable for BaseUtils.parseError) or a form that failed its local checks (VALIDATION, with the
 * form model as data).
 */
public class Resource<T> {

    public enum Status { LOADING, SUCCESS, ERROR, VALIDATION }

    public final Status mStatus;
    public final T mData;
    public final Throwable mError;

    private Resource(Status status, T data, Throwable error) {
        this.mStatus = status;
        this.mData = data;
        this.mError = error;
    }

    public static <T> Resource<T> loading(T data) {
        return new Resource<>(Status.LOADING, data, null);
    }

    public static <T> Resource<T> success(T data) {
        return new Resource<>(Status.SUCCESS, data, null);
    }

    public static <T> Resource<T> errorData(Throwable error, T data) {
        return new Resource<>(Status.ERROR, data, error);
    }

    public static <T> Resource<T> validation(T data) {
        return new Resource<>(Status.VALIDATION, data, null);
    }
}
