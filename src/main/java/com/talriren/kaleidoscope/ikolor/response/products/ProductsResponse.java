/*
 * Top-level object Gson builds from the products reply: status and message stay plain text,
 * unparsed, and each product comes back as a ProductId.
 */
package com.talriren.kaleidoscope.ikolor.response.products;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model. Reply of the products call.
 */
public class ProductsResponse {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("products")
    @Expose
    private List<ProductId> products;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Null if the reply has no products key.
     */
    public List<ProductId> getProducts() {
        return products;
    }

}
