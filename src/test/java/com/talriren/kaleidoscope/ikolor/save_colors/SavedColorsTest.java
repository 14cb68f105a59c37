/*
 * A Robolectric test of the Saved Colors screen opened from the drawer. Two colour sets are stored
 * through the save helper in the same way a details page's Save does. The test checks that the
 * newest set is listed first and that a set's detail dialog lists its colours. It checks that
 * Share sends a colour's name and code as plain text, and that deleting sets updates both the list
 * and the database, down to the empty-state message. Small helpers find a row, its first tv_delete
 * and a swatch's colour.
 */
package com.talriren.kaleidoscope.ikolor.save_colors;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.talriren.kaleidoscope.ikolor.AppTest;
import com.talriren.kaleidoscope.ikolor.MainActivity;
import com.talriren.kaleidoscope.ikolor.R;
import com.talriren.kaleidoscope.ikolor.databaseHelpher.DatabaseHelper;
import com.talriren.kaleidoscope.ikolor.databaseHelpher.ToSaveDb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SavedColorsTest {
    /** Drawer → Saved Colors: newest set first, a set's colours, share one as text, delete sets. */
    @Test
    public void savedSetsListShareOneColourAndDelete() {
        MainActivity activity = AppTest.startMain();
        // Saved first, so this set is the older one and lands in row 1.
        save("#112233,#445566", "Ash,Bay", "A1,B2");
        // The newer set's second colour has an empty name and number, which the split drops.
        save("#778899,#AABBCC", "Cove,", "C3,");

        ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        AppTest.click(activity, R.id.ll_saved_colors);
        RecyclerView list = activity.findViewById(R.id.rv_save_color);
        assertEquals(2, list.getAdapter().getItemCount());
        // Row 0 is the newer set and its first swatch is #778899. Row 1 is the older set and its
        // second swatch is #445566.
        assertEquals(Color.parseColor("#778899"), swatch(row(list, 0), 0));
        assertEquals(Color.parseColor("#445566"), swatch(row(list, 1), 1));

        // The older set's detail lists its colours; Share on the second sends its name and code as text.
        row(list, 1).findViewById(R.id.cv_color_details).performClick();
        AppTest.idle(500);
        Dialog detail = ShadowDialog.getLatestDialog();
        RecyclerView colours = detail.findViewById(R.id.rv_save_color);
        // findViewHolderForAdapterPosition gives null for a position that is not laid out, so the
        // test relies on the second colour being bound.
        View second = colours.findViewHolderForAdapterPosition(1).itemView;
        // tv_sw_name shows the colour's number and tv_color_name its name.
        assertEquals("B2", ((TextView) second.findViewById(R.id.tv_sw_name)).getText().toString());
        assertEquals("Bay", ((TextView) second.findViewById(R.id.tv_color_name)).getText().toString());
        second.findViewById(R.id.tv_share).performClick();
        // The started intent is a chooser, so the actual ACTION_SEND is read from its
        // EXTRA_INTENT.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        // Name and code are joined by a newline followed by a space.
        assertEquals("Color Name: Bay\n Color Code: B2", send.getStringExtra(Intent.EXTRA_TEXT));
        // The detail dialog is closed before the other set's detail is opened.
        detail.findViewById(R.id.tv_back_icon).performClick();
        AppTest.idle(500);
        // That colour's row shows the fallback name and number, and Share sends them.
        row(list, 0).findViewById(R.id.cv_color_details).performClick();
        AppTest.idle(500);
        detail = ShadowDialog.getLatestDialog();
        ((RecyclerView) detail.findViewById(R.id.rv_save_color)).findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.tv_share).performClick();
        send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The colour whose name and number were dropped still shares text, using "Black" and "0".
        assertEquals("Color Name: Black\n Color Code: 0", send.getStringExtra(Intent.EXTRA_TEXT));
        detail.findViewById(R.id.tv_back_icon).performClick();
        AppTest.idle(500);

        // Deleting row 0 removes the newer set, which leaves the older set, with #112233 as its
        // first swatch.
        deleteIcon(row(list, 0)).performClick();
        AppTest.idle(500);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(Color.parseColor("#112233"), swatch(row(list, 0), 0));
        // The remaining record's getColor1_grb holds the names string the set was saved with.
        assertEquals("Ash,Bay", new DatabaseHelper(activity).getImageView().get(0).getColor1_grb());

        // Deleting the last set leaves only the message.
        deleteIcon(row(list, 0)).performClick();
        AppTest.idle(500);
        assertEquals(0, new DatabaseHelper(activity).getImageView().size());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_no_color).getVisibility());
        // Once no set is left, the card is gone and only the message is shown.
        assertEquals(View.GONE, activity.findViewById(R.id.card_view).getVisibility());
    }

    /** What a details page's Save stores: the prefs of the set being viewed, through ToSaveDb. */
    private static void save(String hexes, String names, String codes) {
        // All four colour prefs and getImage are written on every call, so each set carries only
        // this call's values. The codes go to both getColorNumber and getColorRelatedNo.
        AppTest.pref("getColorCode", hexes);
        AppTest.pref("getColorCodeName", names);
        AppTest.pref("getColorNumber", codes);
        AppTest.pref("getColorRelatedNo", codes);
        AppTest.pref("getImage", "");
        ToSaveDb.toSaved(AppTest.app());
    }

    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The row's own tv_delete; its colour strip's swatches carry the same id. */
    private static View deleteIcon(View view) {
        if (view.getId() == R.id.tv_delete) {
            return view;
        }
        if (view instanceof ViewGroup && !(view instanceof RecyclerView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = deleteIcon(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static int swatch(View row, int position) {
        RecyclerView strip = row.findViewById(R.id.rv_save_color_view);
        // Reads the swatch's background colour, and throws ClassCastException if that background
        // is not a ColorDrawable.
        return ((ColorDrawable) strip.findViewHolderForAdapterPosition(position).itemView.getBackground()).getColor();
    }
}
