/*
 * Holds one order read from JSON by Gson, which fills each field by reflection from the key in its
 * @SerializedName. There are no setters, so the getters only return what the reply carried, and a
 * key the reply lacks leaves its field null.
 */
package com.talriren.kaleidoscope.ikolor.response.order_list;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model. One order in ListOrder, with its colour lines.
 */
public class Myorder {

    @SerializedName("orderId")
    @Expose
    private String orderId;
    @SerializedName("userName")
    @Expose
    private String userName;
    @SerializedName("userMail")
    @Expose
    private String userMail;
    @SerializedName("userMobile")
    @Expose
    private String userMobile;
    @SerializedName("ordDate")
    @Expose
    private String ordDate;
    /**
     * The order's lines, as Gson built the list; getDetail returns that same list.
     */
    @SerializedName("detail")
    @Expose
    private List<Detail> detail;

    public String getOrderId() {
        return orderId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserMail() {
        return userMail;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public String getOrdDate() {
        return ordDate;
    }

    public List<Detail> getDetail() {
        return detail;
    }

}
