/*
 * Gson maps the add-order reply into status, message and orderid, the id the server gave the new
 * order. orderid stays a String as sent and is null when the key is missing.
 */
package com.talriren.kaleidoscope.ikolor.response.order;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model. Reply of the add-order call: the new order id.
 */
public class OrderResponse {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("orderid")
    @Expose
    private String orderid;
    @SerializedName("message")
    @Expose
    private String message;

    public String getStatus() {
        return status;
    }

    public String getOrderid() {
        return orderid;
    }

    public String getMessage() {
        return message;
    }

}
