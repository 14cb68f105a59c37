/*
 * Holds one row of the seven-slot colour table as strings: each slot has a colour value, a name,
 * an _sw value and a _grb value, and the row ends with an image URI. DatabaseHelper.imageColorView
 * reads the getters to build an insert, and getImageView fills a new instance through the setters
 * for each stored row. No field is checked or converted, so whatever string or null is set is
 * exactly what gets written.
 */
package com.talriren.kaleidoscope.ikolor.databaseHelpher;

/**
 * Uses only the default constructor, so every field starts as null until its setter is called.
 */
public class ImageColorView {
    /**
     * The table key as text. It is set only when getImageView reads a row back, because the insert
     * leaves the key to SQLite and never reads this field.
     */
    private String user_id;
    /**
     * Slot 1. ToSaveDb sets all four slot-1 fields and color2, so slots 3 to 7 and the rest of
     * slot 2 stay null in rows it saves.
     */
    private String color1;
    private String color1_name;
    private String color1_sw;
    /**
     * DatabaseHelper stores the _grb fields in the colorN_rgb columns and reads them back from
     * there, for every slot.
     */
    private String color1_grb;
    private String color2;
    private String color2_name;
    private String color2_sw;
    private String color2_grb;
    private String color3;
    private String color3_name;
    private String color3_sw;
    private String color3_grb;
    private String color4;
    private String color4_name;
    private String color4_sw;
    private String color4_grb;
    private String color5;
    private String color5_name;
    private String color5_sw;
    private String color5_grb;
    private String color6;
    private String color6_name;
    private String color6_sw;
    private String color6_grb;
    /**
     * Slot 7 is the last. The table has no columns for an eighth, so adding a slot needs new
     * columns in DatabaseHelper as well.
     */
    private String color7;
    private String color7_name;
    private String color7_sw;
    private String color7_grb;
    /**
     * Stored in and read from the image_uri column as plain text; it is not parsed here.
     */
    private String image_uri;

    public String getUser_id() {
        return user_id;
    }

    /**
     * getImageView passes the key read as a string, for example "4". On an object built for insert
     * this field has no effect.
     */
    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getColor1_name() {
        return color1_name;
    }

    public void setColor1_name(String color1_name) {
        this.color1_name = color1_name;
    }

    public String getColor1_sw() {
        return color1_sw;
    }

    public void setColor1_sw(String color1_sw) {
        this.color1_sw = color1_sw;
    }

    /**
     * DatabaseHelper.imageColorView writes this value to the color1_rgb column.
     */
    public String getColor1_grb() {
        return color1_grb;
    }

    /**
     * getImageView sets this from the color1_rgb column, so the pair round-trips under the
     * different suffix.
     */
    public void setColor1_grb(String color1_grb) {
        this.color1_grb = color1_grb;
    }

    public String getColor1() {
        return color1;
    }

    public void setColor1(String color1) {
        this.color1 = color1;
    }

    public String getColor2() {
        return color2;
    }

    public void setColor2(String color2) {
        this.color2 = color2;
    }

    public String getColor2_name() {
        return color2_name;
    }

    public void setColor2_name(String color2_name) {
        this.color2_name = color2_name;
    }

    public String getColor2_sw() {
        return color2_sw;
    }

    public void setColor2_sw(String color2_sw) {
        this.color2_sw = color2_sw;
    }

    public String getColor2_grb() {
        return color2_grb;
    }

    public void setColor2_grb(String color2_grb) {
        this.color2_grb = color2_grb;
    }

    public String getColor3() {
        return color3;
    }

    public void setColor3(String color3) {
        this.color3 = color3;
    }

    public String getColor3_name() {
        return color3_name;
    }

    public void setColor3_name(String color3_name) {
        this.color3_name = color3_name;
    }

    public String getColor3_sw() {
        return color3_sw;
    }

    public void setColor3_sw(String color3_sw) {
        this.color3_sw = color3_sw;
    }

    public String getColor3_grb() {
        return color3_grb;
    }

    public void setColor3_grb(String color3_grb) {
        this.color3_grb = color3_grb;
    }

    public String getColor4() {
        return color4;
    }

    public void setColor4(String color4) {
        this.color4 = color4;
    }

    public String getColor4_name() {
        return color4_name;
    }

    public void setColor4_name(String color4_name) {
        this.color4_name = color4_name;
    }

    public String getColor4_sw() {
        return color4_sw;
    }

    public void setColor4_sw(String color4_sw) {
        this.color4_sw = color4_sw;
    }

    public String getColor4_grb() {
        return color4_grb;
    }

    public void setColor4_grb(String color4_grb) {
        this.color4_grb = color4_grb;
    }

    public String getColor5() {
        return color5;
    }

    public void setColor5(String color5) {
        this.color5 = color5;
    }

    public String getColor5_name() {
        return color5_name;
    }

    public void setColor5_name(String color5_name) {
        this.color5_name = color5_name;
    }

    public String getColor5_sw() {
        return color5_sw;
    }

    public void setColor5_sw(String color5_sw) {
        this.color5_sw = color5_sw;
    }

    public String getColor5_grb() {
        return color5_grb;
    }

    public void setColor5_grb(String color5_grb) {
        this.color5_grb = color5_grb;
    }

    public String getColor6() {
        return color6;
    }

    public void setColor6(String color6) {
        this.color6 = color6;
    }

    public String getColor6_name() {
        return color6_name;
    }

    public void setColor6_name(String color6_name) {
        this.color6_name = color6_name;
    }

    public String getColor6_sw() {
        return color6_sw;
    }

    public void setColor6_sw(String color6_sw) {
        this.color6_sw = color6_sw;
    }

    public String getColor6_grb() {
        return color6_grb;
    }

    public void setColor6_grb(String color6_grb) {
        this.color6_grb = color6_grb;
    }

    public String getColor7() {
        return color7;
    }

    public void setColor7(String color7) {
        this.color7 = color7;
    }

    public String getColor7_name() {
        return color7_name;
    }

    public void setColor7_name(String color7_name) {
        this.color7_name = color7_name;
    }

    public String getColor7_sw() {
        return color7_sw;
    }

    public void setColor7_sw(String color7_sw) {
        this.color7_sw = color7_sw;
    }

    public String getColor7_grb() {
        return color7_grb;
    }

    public void setColor7_grb(String color7_grb) {
        this.color7_grb = color7_grb;
    }

    /**
     * Its value goes to the image_uri column on insert, and getImageView fills it back from that
     * column.
     */
    public String getImage_uri() {
        return image_uri;
    }

    public void setImage_uri(String image_uri) {
        this.image_uri = image_uri;
    }
}
