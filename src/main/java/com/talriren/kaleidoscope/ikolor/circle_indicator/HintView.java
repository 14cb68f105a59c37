/*
 * Contract for an indicator given focus and normal colors, then its current index.
 */
package com.talriren.kaleidoscope.ikolor.circle_indicator;

public interface HintView {
    void initView(int focusColor, int normalColor);
    void setCurrent(int current);
}
