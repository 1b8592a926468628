// Stands in for com.androidnetworking.error.ANError of Fast Android Networking.
package com.androidnetworking.error;

/**
 * A failed request: "connectionError" when no answer came, "responseFromServerError" with the
 * HTTP status and body when the server answered with an error status, "parseError" when the
 * answer was not the JSON asked for.
 */
public class ANError extends Exception {

    public static final String CONNECTION_ERROR = "connectionError";
    public static final String RESPONSE_FROM_SERVER_ERROR = "responseFromServerError";
    public static final String PARSE_ERROR = "parseError";

    private final int mErrorCode;
    private final String mErrorBody;
    private final String mErrorDetail;

    public ANError(String errorDetail, int errorCode, String errorBody, Throwable cause) {
        super(errorDetail + (errorCode != 0 ? " " + errorCode : ""), cause);
        mErrorDetail = errorDetail;
        mErrorCode = errorCode;
        mErrorBody = errorBody;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public String getErrorBody() {
        return mErrorBody;
    }

    public String getErrorDetail() {
        return mErrorDetail;
    }
}
