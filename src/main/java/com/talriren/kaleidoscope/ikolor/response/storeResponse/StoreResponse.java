/*
 * Top-level object Gson builds from the store reply, with status and message as text and the store
 * list as StoreDetails elements.
 */
package com.talriren.kaleidoscope.ikolor.response.storeResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model. Reply of the store call: the stores for the map.
 */
public class StoreResponse {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("stores")
    @Expose
    private List<StoreDetails> stores;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Returns the list Gson built, or null when the reply has no stores key.
     */
    public List<StoreDetails> getStores() {
        return stores;
    }

}
