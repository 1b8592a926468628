/*
 * Gson maps a server reply envelope onto this class: message, statusCode and description, plus
 * responseModel, whose type T the caller chooses.
 */
package com.elbetor.geek.baseui;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BaseResponseModel<T> {

    @Expose
    @SerializedName("message")
    public String message;

    @Expose
    @SerializedName("statusCode")
    public int statusCode;

    @Expose
    @SerializedName("description")
    public String description;

    @Expose
    @SerializedName("responseModel")
    public T responseModel;
}
