/*
 * Loads a font asset into a Typeface once per instance and sets it on text views. Each of the
 * seven shared instances names its own asset. apply builds the typeface from the given context's
 * assets on the first call, and every later call on that instance reuses it, whatever the view.
 */
package com.talriren.kaleidoscope.ikolor.font;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

public class ImageIcon {
    public static  final ImageIcon imageLogo = new ImageIcon("icomoon.ttf");
    public static  final ImageIcon imageLogo1 = new ImageIcon("icomoon1.ttf");
    public static  final ImageIcon imageLogo2 = new ImageIcon("icomoon2.ttf");
    public static  final ImageIcon imageLogo3 = new ImageIcon("icomoon3.ttf");
    public static  final ImageIcon imageLogo4 = new ImageIcon("icomoon4.ttf");
    public static final ImageIcon imageLogo5 = new ImageIcon("icomoon5.ttf");
    public static final ImageIcon imageLogo6 = new ImageIcon("icomoon6.ttf");
    private final String assetName;
    private volatile Typeface typeface;
    ImageIcon(String assetName){
        this.assetName = assetName;
    }

    public void apply(Context context, TextView textView){

        // The volatile field and the second null test inside the lock let only one thread create
        // the typeface, while later calls skip locking entirely.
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
