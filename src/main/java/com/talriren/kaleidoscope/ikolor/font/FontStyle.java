package com.talriren.kaleidoscope.ikolor.font;

/**
 * The text font: an ImageIcon on the text asset, so it loads once and is reused like the icon fonts.
 */
public class FontStyle {
    public static final ImageIcon textStyle = new ImageIcon("Roboto_Regular.ttf");
}
