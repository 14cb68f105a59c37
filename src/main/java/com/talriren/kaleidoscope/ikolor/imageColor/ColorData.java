/*
 * Plain mutable holder for one color record, with string identifiers and codes, an int color
 * number and boxed red, green and blue values. Each getter and setter stores or returns its value
 * with no checks or conversion.
 */
package com.talriren.kaleidoscope.ikolor.imageColor;

public class ColorData {
    private String id; //ColorID
    /**
     * Primitive, so it reads 0 until set, while every other field starts null.
     */
    private int colorNumber; //ColorNumber
    private String image; //Image
    private String colorRelatedNo; //ColorRelatedNumber
    private String colorCode; //HtmlColorCode
    private String colorCodeName; //HtmlCodeName
    /**
     * The red, green and blue channels are boxed Integers, so they can be null, and unboxing an
     * unset one into an int throws NullPointerException. No range is enforced on them.
     */
    private Integer r_palette; //RedValue
    private Integer g_palette; //GreenValue
    private Integer b_palette; //BlueValue

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getColorNumber() {
        return colorNumber;
    }

    public void setColorNumber(int colorNumber) {
        this.colorNumber = colorNumber;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getColorRelatedNo() {
        return colorRelatedNo;
    }

    public void setColorRelatedNo(String colorRelatedNo) {
        this.colorRelatedNo = colorRelatedNo;
    }

    public String getColorCode() {
        return colorCode;
    }

    public void setColorCode(String colorCode) {
        this.colorCode = colorCode;
    }

    public String getColorCodeName() {
        return colorCodeName;
    }

    public void setColorCodeName(String colorCodeName) {
        this.colorCodeName = colorCodeName;
    }

    public void setR_palette(Integer r_palette) {
        this.r_palette = r_palette;
    }

    public Integer getR_palette() {
        return r_palette;
    }

    public void setG_palette(Integer g_palette) {
        this.g_palette = g_palette;
    }

    public Integer getG_palette() {
        return g_palette;
    }

    public void setB_palette(Integer b_palette) {
        this.b_palette = b_palette;
    }

    public Integer getB_palette() {
        return b_palette;
    }
}
