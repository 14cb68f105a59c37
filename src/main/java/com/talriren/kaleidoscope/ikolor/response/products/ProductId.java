/*
 * Holds one product as Gson reads it: the text fields are returned as sent, and the three lists
 * keep whatever order the reply gave them.
 */
package com.talriren.kaleidoscope.ikolor.response.products;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model. One product: name, description, colours text, images and PDF lists.
 */
public class ProductId {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("desc")
    @Expose
    private String desc;
    /**
     * A single String, not a list; nothing here splits it.
     */
    @SerializedName("colors")
    @Expose
    private String colors;
    @SerializedName("images")
    @Expose
    private List<ProductImages> images;
    /**
     * msds and tds share the ProductPDF element type, and only the JSON key tells them apart.
     * ProductId itself is not Serializable; only these elements and the images are.
     */
    @SerializedName("msds")
    @Expose
    private List<ProductPDF> msds;
    @SerializedName("tds")
    @Expose
    private List<ProductPDF> tds;

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public String getColors() {
        return colors;
    }

    public List<ProductImages> getImages() {
        return images;
    }

    public List<ProductPDF> getMsds() {
        return msds;
    }

    public List<ProductPDF> getTds() {
        return tds;
    }

}
