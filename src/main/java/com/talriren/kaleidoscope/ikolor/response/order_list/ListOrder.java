/*
 * Gson maps the my-order reply: status and message as text, and myorder as a list of Myorder
 * entries, one per order. The list is left null rather than empty when the key is absent.
 */
package com.talriren.kaleidoscope.ikolor.response.order_list;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model. Reply of the my-order call: the user's orders.
 */
public class ListOrder {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("myorder")
    @Expose
    private List<Myorder> myorder;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<Myorder> getMyorder() {
        return myorder;
    }

}
