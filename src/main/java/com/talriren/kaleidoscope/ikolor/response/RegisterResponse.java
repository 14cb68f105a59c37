/*
 * Holds the login and registration reply as Gson maps it. status is compared with the text "true",
 * message is shown on refusal, and user carries the profile read after success.
 */
package com.talriren.kaleidoscope.ikolor.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model. Reply of the register and login calls.
 */
public class RegisterResponse {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("user")
    @Expose
    private RegisterUser user;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public RegisterUser getUser() {
        return user;
    }

}
