/*
 * Draws page-indicator dots for a pager: count circles of 8 dp in a row, with 6 dp between them
 * and at both ends. The dot at index current is painted in focusColor and the rest in normalColor.
 * setCount changes the size, so it asks for a new layout; initView and setCurrent only repaint.
 */
package com.talriren.kaleidoscope.ikolor.circle_indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * A row of dots, one a page, the current one in the focus colour. RollPagerView tells it
 * the page count.
 */
public class ColorPointHintView extends View implements HintView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dot;
    private final float gap;
    private int focusColor;
    private int normalColor;
    private int count;
    private int current;

    public ColorPointHintView(Context context, int focusColor, int normalColor) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        // 8 dp and 6 dp in pixels; at density 2 that is 16 px dots and 12 px gaps.
        dot = 8 * density;
        gap = 6 * density;
        initView(focusColor, normalColor);
    }

    @Override
    public void initView(int focusColor, int normalColor) {
        this.focusColor = focusColor;
        this.normalColor = normalColor;
        invalidate();
    }

    @Override
    public void setCurrent(int current) {
        this.current = current;
        invalidate();
    }

    void setCount(int count) {
        this.count = count;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Gaps sit before, between and after the dots. At density 2, 3 dots measure 3*16 + 4*12 =
        // 96 px wide and 16 + 24 = 40 px high. With count 0 the width is a single gap.
        int width = (int) Math.ceil(count * dot + (count + 1) * gap);
        int height = (int) Math.ceil(dot + 2 * gap);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = dot / 2;
        float cy = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == current ? focusColor : normalColor);
            // Centre x of dot i is the leading gap plus a radius plus i dot-and-gap steps: i = 1
            // at density 2 gives 12 + 8 + 28 = 48 px.
            canvas.drawCircle(gap + radius + i * (dot + gap), cy, radius, paint);
        }
    }
}
