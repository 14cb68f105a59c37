/*
 * Callback that receives the position of a clicked item.
 */
package com.talriren.kaleidoscope.ikolor.circle_indicator;

public interface OnItemClickListener {
    void onItemClick(int position);
}
