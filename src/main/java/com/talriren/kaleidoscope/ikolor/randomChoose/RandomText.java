package com.talriren.kaleidoscope.ikolor.randomChoose;

import java.util.Random;

/**
 * Picks which of the ten swatches starts enlarged, as the text "1" to "10".
 */
public class RandomText {

    private static final Random RANDOM = new Random();

    public static String random() {
        return String.valueOf(RANDOM.nextInt(10) + 1);
    }
}
