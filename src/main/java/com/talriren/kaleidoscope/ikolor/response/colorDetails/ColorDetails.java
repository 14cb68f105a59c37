/*
 * Gson fills one palette colour from the server reply. Every field arrives as a String, so numbers
 * such as the R, G and B parts and the coverage figures must be parsed before use.
 */
package com.talriren.kaleidoscope.ikolor.response.colorDetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model. One palette colour: code, name, hex (no '#'), R/G/B and sq ft per gallon by surface.
 */
public class ColorDetails {

    @SerializedName("code")
    @Expose
    private String code;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * Hex colour with no leading '#'; one must be prepended before passing it to Color.parseColor.
     */
    @SerializedName("html")
    @Expose
    private String html;
    @SerializedName("codeR")
    @Expose
    private String codeR;
    @SerializedName("codeG")
    @Expose
    private String codeG;
    @SerializedName("codeB")
    @Expose
    private String codeB;
    /**
     * rough, semi and smooth are coverage as text. A rough value of 350 gives 700 / 350 = 2
     * gallons for a 700 sq ft wall.
     */
    @SerializedName("rough")
    @Expose
    private String rough;
    @SerializedName("semi")
    @Expose
    private String semi;
    @SerializedName("smooth")
    @Expose
    private String smooth;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getHtml() {
        return html;
    }

    public String getCodeR() {
        return codeR;
    }

    public String getCodeG() {
        return codeG;
    }

    public String getCodeB() {
        return codeB;
    }

    public String getRough() {
        return rough;
    }

    public String getSemi() {
        return semi;
    }

    public String getSmooth() {
        return smooth;
    }

}
