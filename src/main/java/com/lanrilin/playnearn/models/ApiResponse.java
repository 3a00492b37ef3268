/*
 * Gson model of a generic server reply: an Integer success value and an untyped data payload,
 * which stays null if the reply has no data field.
 */
package com.lanrilin.playnearn.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ApiResponse {
    @SerializedName("success")
    @Expose
    private Integer success;

    @SerializedName("data")
    @Expose
    private Object data = null;

    public Integer getSuccess() {
        return success;
    }

    public Object getData() {
        return data;
    }

}
