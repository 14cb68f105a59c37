/*
 * Gson fills only the status and message keys of the add-order-details reply; any other keys the
 * server sends are skipped.
 */
package com.talriren.kaleidoscope.ikolor.response.order;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model. Reply of the add-order-details call.
 */
public class OrderDetails {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

}
