package com.talriren.kaleidoscope.ikolor.response.products;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model. One product image URL. Serializable: the list goes into an Intent.
 */
public class ProductImages implements Serializable {

    @SerializedName("img")
    @Expose
    private String img;

    public String getImg() {
        return img;
    }

}
