/*
 * Holds one store as Gson reads it. Every field, coordinates and hours included, is a String
 * returned exactly as the reply sent it, with no conversion or checking here.
 */
package com.talriren.kaleidoscope.ikolor.response.storeResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model. One store: name, place (as decimal text), contact and opening hours (HH:mm:ss).
 */
public class StoreDetails {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("address")
    @Expose
    private String address;
    @SerializedName("mobile")
    @Expose
    private String mobile;
    @SerializedName("contact_person")
    @Expose
    private String contact_person;
    /**
     * Coordinates stay text, so a caller needs Double.parseDouble or similar before using them as
     * numbers, e.g. "12.97" to 12.97.
     */
    @SerializedName("lattitude")
    @Expose
    private String lattitude;
    @SerializedName("longtitude")
    @Expose
    private String longtitude;
    /**
     * open and close are compared nowhere here; a caller that needs them as times must parse the
     * text itself.
     */
    @SerializedName("open")
    @Expose
    private String open;
    @SerializedName("close")
    @Expose
    private String close;

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getMobile() {
        return mobile;
    }

    public String getContact_person() {
        return contact_person;
    }

    public String getLattitude() {
        return lattitude;
    }

    public String getLongtitude() {
        return longtitude;
    }

    public String getOpen() {
        return open;
    }

    public String getClose() {
        return close;
    }

}
