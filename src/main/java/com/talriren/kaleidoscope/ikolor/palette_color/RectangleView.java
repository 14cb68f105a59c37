package com.talriren.kaleidoscope.ikolor.palette_color;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A FrameLayout that will be a rectangle such that the height will be 1.4 times the width.
 */
public class RectangleView extends FrameLayout {

    public RectangleView(Context context) {
        super(context);
    }

    public RectangleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RectangleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The width comes from the normal measure pass, and the height is then forced to 1.4 times it,
     * ignoring heightMeasureSpec. A width of 100 px gives a height of 140 px.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //noinspection SuspiciousNameCombination
        setMeasuredDimension(getMeasuredWidth(), (int) (getMeasuredWidth() * 1.40f));
    }
}
