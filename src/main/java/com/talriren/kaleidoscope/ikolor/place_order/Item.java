package com.talriren.kaleidoscope.ikolor.place_order;

/**
 * One colour line of an order (colour name, sq ft and gallons, all as typed text).
 */
public class Item {
    private String color_name;
    private String sq_ft;
    private String gallon;

    public String getColor_name() {
        return color_name;
    }

    public void setColor_name(String color_name) {
        this.color_name = color_name;
    }

    public String getSq_ft() {
        return sq_ft;
    }

    public void setSq_ft(String sq_ft) {
        this.sq_ft = sq_ft;
    }

    public String getGallon() {
        return gallon;
    }

    public void setGallon(String gallon) {
        this.gallon = gallon;
    }

}
