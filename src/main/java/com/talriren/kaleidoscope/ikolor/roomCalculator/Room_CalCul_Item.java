package com.talriren.kaleidoscope.ikolor.roomCalculator;

import com.talriren.kaleidoscope.ikolor.place_order.Item;

/**
 * One row of the room calculator: an order line's colour name, sq ft and gallons, plus the surface.
 */
public class Room_CalCul_Item extends Item {
    private String surface;

    public String getSurface() {
        return surface;
    }

    public void setSurface(String surface) {
        this.surface = surface;
    }

}
