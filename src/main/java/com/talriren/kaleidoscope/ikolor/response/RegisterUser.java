/*
 * Plain holder for the profile fields Gson fills from the user object of a login or registration
 * reply; every field is kept as a String, userid included. LoginActivity copies each one into
 * shared preferences under a key of nearly the same name, with email stored as "e-mail".
 */
package com.talriren.kaleidoscope.ikolor.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model. The user profile inside RegisterResponse.
 */
public class RegisterUser {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("mobile")
    @Expose
    private String mobile;
    /**
     * Stored as "userid" after login; a non-empty stored value makes the launcher skip the form.
     */
    @SerializedName("userid")
    @Expose
    private String userid;
    @SerializedName("gender")
    @Expose
    private String gender;
    @SerializedName("address")
    @Expose
    private String address;
    @SerializedName("country")
    @Expose
    private String country;

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getMobile() {
        return mobile;
    }

    public String getUserid() {
        return userid;
    }

    public String getGender() {
        return gender;
    }

    public String getAddress() {
        return address;
    }

    public String getCountry() {
        return country;
    }

}
