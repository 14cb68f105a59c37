/*
 * Wraps the colour-code reply. status is the text flag callers test, message explains a refusal,
 * and colors lists one ColorDetails per palette colour; Gson leaves colors null when the key is
 * absent.
 */
package com.talriren.kaleidoscope.ikolor.response.colorDetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model. Reply of the colour code call: the palette colours.
 */
public class ColorResponse {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("colors")
    @Expose
    private List<ColorDetails> colors;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<ColorDetails> getColors() {
        return colors;
    }

}
