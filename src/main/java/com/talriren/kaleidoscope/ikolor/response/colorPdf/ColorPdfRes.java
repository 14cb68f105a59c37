package com.talriren.kaleidoscope.ikolor.response.colorPdf;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model. Reply of the colour PDF call: the colour charts.
 */
public class ColorPdfRes {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("colors")
    @Expose
    private List<ColorPdfDts> colors;

    public String getStatus() {
        return status;
    }

    public List<ColorPdfDts> getColors() {
        return colors;
    }

    /**
     * One colour chart: preview image URL, title and PDF URL.
     */
    public static class ColorPdfDts {

        @SerializedName("image")
        @Expose
        private String image;
        @SerializedName("title")
        @Expose
        private String title;
        @SerializedName("pdf")
        @Expose
        private String pdf;

        public String getImage() {
            return image;
        }

        public String getTitle() {
            return title;
        }

        public String getPdf() {
            return pdf;
        }

    }
}
