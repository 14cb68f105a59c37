package com.talriren.kaleidoscope.ikolor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.talriren.kaleidoscope.ikolor.databaseHelpher.DatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    @Test
    public void startShowsHomeWithTheDownloadedPalette() {
        MainActivity activity = AppTest.startMain();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_home_).getVisibility());
        assertTrue(new DatabaseHelper(activity).getPaletteColor().size() >= 100);
        assertEquals("Demo User", ((TextView) activity.findViewById(R.id.tv_username)).getText().toString());
    }
}
