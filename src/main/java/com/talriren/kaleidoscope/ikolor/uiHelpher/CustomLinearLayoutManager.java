/*
 * Lets a screen switch off vertical scrolling of a RecyclerView at run time while keeping
 * LinearLayoutManager's layout.
 */
package com.talriren.kaleidoscope.ikolor.uiHelpher;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * A LinearLayoutManager whose vertical scrolling can be switched off.
 */
public class CustomLinearLayoutManager extends LinearLayoutManager {
    private boolean isScrollEnabled = true;

    public CustomLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public void setScrollEnabled(boolean flag) {
        this.isScrollEnabled = flag;
    }

    @Override
    public boolean canScrollVertically() {
        // Both checks must pass, so the flag can only take scrolling away; horizontal scrolling is
        // untouched, since canScrollHorizontally is not overridden.
        return isScrollEnabled && super.canScrollVertically();
    }
}
