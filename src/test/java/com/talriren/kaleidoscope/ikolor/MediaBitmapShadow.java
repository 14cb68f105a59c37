package com.talriren.kaleidoscope.ikolor;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.io.InputStream;

/**
 * Test shadow: Robolectric's own MediaStore.Images.Media.getBitmap returns a blank 100x100 bitmap
 * under NATIVE graphics; this one decodes the picture behind the uri, as the platform does.
 * Registered for every test in robolectric.properties.
 */
@Implements(MediaStore.Images.Media.class)
public class MediaBitmapShadow {
    @Implementation
    protected static Bitmap getBitmap(ContentResolver cr, Uri url) throws IOException {
        try (InputStream in = cr.openInputStream(url)) {
            return BitmapFactory.decodeStream(in);
        }
    }
}
