/*
 * Gson maps one order line from JSON into this object, binding each field to its JSON key through
 * @SerializedName and marking it @Expose. Every value, square footage and gallons included, is
 * held as a String with no parsing or validation.
 */
package com.talriren.kaleidoscope.ikolor.response.order_list;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Detail {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("mainordid")
    @Expose
    private String mainordid;
    @SerializedName("color")
    @Expose
    private String color;
    /**
     * Kept as raw text, so a caller doing arithmetic must parse it, and a malformed number fails
     * only at that point.
     */
    @SerializedName("sqft")
    @Expose
    private String sqft;
    @SerializedName("gallon")
    @Expose
    private String gallon;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMainordid() {
        return mainordid;
    }

    public void setMainordid(String mainordid) {
        this.mainordid = mainordid;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getSqft() {
        return sqft;
    }

    public void setSqft(String sqft) {
        this.sqft = sqft;
    }

    public String getGallon() {
        return gallon;
    }

    public void setGallon(String gallon) {
        this.gallon = gallon;
    }

}
