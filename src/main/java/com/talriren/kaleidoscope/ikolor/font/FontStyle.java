package com.talriren.kaleidoscope.ikolor.font;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

/**
 * The text font, in the same shape as ImageIcon. The Typeface is loaded once from the
 * asset and reused for every TextView it is applied to.
 */
public class FontStyle {
    public static final FontStyle textStyle = new FontStyle("Roboto_Regular.ttf");
    private final String assetName;
    private volatile Typeface typeface;
    private FontStyle(String assetName){
        this.assetName = assetName;
    }

    public void apply(Context context, TextView textView){
        if(typeface == null){
            synchronized (this){
                if(typeface == null){
                    typeface = Typeface.createFromAsset(context.getAssets(),assetName);
                }
            }
        }
        textView.setTypeface(typeface);
    }
}
