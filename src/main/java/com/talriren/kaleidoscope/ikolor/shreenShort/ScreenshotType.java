package com.talriren.kaleidoscope.ikolor.shreenShort;

/**
 * The kind of screenshot taken. Its name goes into the file name ("screenshotFULL.jpg").
 */
public enum ScreenshotType {
    FULL, CUSTOM
}
