/*
 * Mutable holder with the same fields and accessors as ColorData, but it is a separate type, so
 * values move between the two only field by field. Each setter stores its argument as given and
 * each getter returns it unchanged.
 */
package com.talriren.kaleidoscope.ikolor.imageColor;

public class ColorDataPalette {
    private String id; //ColorID
    /**
     * Primitive int that defaults to 0 when never set, while the String fields default to null.
     */
    private int colorNumber; //ColorNumber
    private String image; //Image
    private String colorRelatedNo; //ColorRelatedNumber
    private String colorCode; //HtmlColorCode
    private String colorCodeName; //HtmlCodeName
    /**
     * Red, green and blue are boxed Integers that start null and accept any value, and unboxing an
     * unset one to int throws NullPointerException.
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
