package com.talriren.kaleidoscope.ikolor.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model. Reply of the access call: the session key.
 */
public class TokenResponse {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("key")
    @Expose
    private String key;

    public String getStatus() {
        return status;
    }

    public String getKey() {
        return key;
    }

}
