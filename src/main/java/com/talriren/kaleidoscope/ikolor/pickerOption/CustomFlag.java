/*
 * Supplies the floating flag that the colour picker shows beside its selector. The constructor
 * looks up child views in the inflated flag layout. On each refresh, the picker passes in the
 * current colour, and that colour is painted onto the background of the layout's ll_flag_color
 * view.
 */
package com.talriren.kaleidoscope.ikolor.pickerOption;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talriren.kaleidoscope.ikolor.R;
import com.skydoves.colorpickerview.ColorEnvelope;
import com.skydoves.colorpickerview.flag.FlagView;

public class CustomFlag extends FlagView{

    private TextView textView;
    private View view;
    public static LinearLayout ll_flag_color;
    Activity activity;

    @SuppressLint("WrongViewCast")
    public CustomFlag(Activity context, int layout) {
        super(context, layout);
        this.activity = context;
        textView = findViewById(R.id.flag_color_code);
        view = findViewById(R.id.flag_color_layout);
        // Static, so every instance shares it: the most recently constructed flag's layout, which
        // ViewDataFragment tints. onRefresh tints each flag's own layout.
        ll_flag_color = findViewById(R.id.ll_flag_color);
    }

    @Override
    public void onRefresh(ColorEnvelope colorEnvelope) {
        try {
            // A '#' is prepended because Color.parseColor needs the '#RRGGBB' or '#AARRGGBB' form,
            // so "FF336699" becomes "#FF336699". If parsing fails, or the background is not a
            // GradientDrawable, control lands in the catch and the flag keeps its previous colour.
            String color_hex = "#" + colorEnvelope.getHexCode();
            int color = Color.parseColor(color_hex);
            GradientDrawable gradientDrawable = (GradientDrawable) findViewById(R.id.ll_flag_color).getBackground();
            gradientDrawable.setColor(color);
        }
        catch (Exception e){
            e.getMessage();
        }
    }
}
