package com.talriren.kaleidoscope.ikolor.response.products;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model. One product PDF URL. Serializable: the list goes into an Intent.
 */
public class ProductPDF implements Serializable {

    @SerializedName("pdf")
    @Expose
    private String pdf;

    public String getPdf() {
        return pdf;
    }

}
