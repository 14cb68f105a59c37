package com.talriren.kaleidoscope.ikolor.shreenShort;

/**
 * Stand-in: the kind of screenshot taken. Its name goes into the file name ("screenshotFULL.jpg").
 */
public enum ScreenshotType {
    FULL, CUSTOM
}
