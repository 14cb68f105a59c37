package com.talriren.kaleidoscope.ikolor.roomCalculator;

/**
 * One row of the room calculator (colour name, sq ft, gallons and surface, all as text).
 */
public class Room_CalCul_Item {
    private String color_name;
    private String sq_ft;
    private String gallon;
    private String surface;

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

    public String getSurface() {
        return surface;
    }

    public void setSurface(String surface) {
        this.surface = surface;
    }

}
