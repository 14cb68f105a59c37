/*
 * Plain holder for one order entry: a colour name plus three quantity fields. All four are Strings
 * with getters and setters and no checks, so each is null until its setter runs, and any text is
 * accepted.
 */
package com.talriren.kaleidoscope.ikolor.response;

public class OrderPlace {
    private String colorName;
    private String sqty;
    private String qty;
    private String galgel;

    public String getColorName() {
        return colorName;
    }

    public void setColorName(String colorName) {
        this.colorName = colorName;
    }

    public String getSqty() {
        return sqty;
    }

    public void setSqty(String sqty) {
        this.sqty = sqty;
    }

    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public String getGalgel() {
        return galgel;
    }

    public void setGalgel(String galgel) {
        this.galgel = galgel;
    }

}
