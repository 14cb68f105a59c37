/*
 * Mutable holder for one palette entry in which every field, including the red, green and blue
 * components, is a String. Each getter and setter returns or stores its value unchanged.
 */
package com.talriren.kaleidoscope.ikolor.imageColor;

public class ColorPalette_DB {
    private String id;
    private String palette_code;
    private String palette_name;
    /**
     * Free text, and nothing here checks its format.
     */
    private String palette_html;
    /**
     * Channel values are kept as text, so callers must parse them before any arithmetic, and
     * Integer.parseInt throws NumberFormatException on null or non-numeric text.
     */
    private String palette_r;
    private String palette_g;
    private String palette_b;
    /**
     * rough, semi and semi_smooth are handled like every other field here: null until set and
     * never validated.
     */
    private String rough;
    private String semi;
    private String semi_smooth;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPalette_code() {
        return palette_code;
    }

    public void setPalette_code(String palette_code) {
        this.palette_code = palette_code;
    }

    public String getPalette_name() {
        return palette_name;
    }

    public void setPalette_name(String palette_name) {
        this.palette_name = palette_name;
    }

    public String getPalette_html() {
        return palette_html;
    }

    public void setPalette_html(String palette_html) {
        this.palette_html = palette_html;
    }

    public String getPalette_r() {
        return palette_r;
    }

    public void setPalette_r(String palette_r) {
        this.palette_r = palette_r;
    }

    public String getPalette_g() {
        return palette_g;
    }

    public void setPalette_g(String palette_g) {
        this.palette_g = palette_g;
    }

    public String getPalette_b() {
        return palette_b;
    }

    public void setPalette_b(String palette_b) {
        this.palette_b = palette_b;
    }

    public void setRough(String rough) {
        this.rough = rough;
    }

    public String getRough() {
        return rough;
    }

    public void setSemi(String semi) {
        this.semi = semi;
    }

    public String getSemi() {
        return semi;
    }

    public void setSemi_smooth(String semi_smooth) {
        this.semi_smooth = semi_smooth;
    }

    public String getSemi_smooth() {
        return semi_smooth;
    }
}
