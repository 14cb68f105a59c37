/*
 * Shows a target colour passed in the fragment arguments and derives ten shade targets from its
 * red, green and blue channels, running from lighter to darker. For each target it picks the
 * nearest row of the palette table loaded through DatabaseHelper and paints one of ten tiles with
 * that row's colour. onCreateView runs this in a fixed order: read the arguments, unpack the
 * channels, let onViewDarkColorSet fill the rrvalue/ggvalue/bbvalue fields, run the ten
 * doValuePrint searches that fill each tile's tvN_* fields, then let onViewSize highlight one
 * random tile from those fields. Tapping a tile twice in a row adds its colour to
 * SecondViewFragment's static list, the folder button saves that list, and the share button shares
 * a capture of the layout.
 */
package com.talriren.kaleidoscope.ikolor.fragmentViewPager;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talriren.kaleidoscope.ikolor.R;
import com.talriren.kaleidoscope.ikolor.colordetails_fragment.ViewPagerFragment;
import com.talriren.kaleidoscope.ikolor.databaseHelpher.DatabaseHelper;
import com.talriren.kaleidoscope.ikolor.databaseHelpher.ToSaveDb;
import com.talriren.kaleidoscope.ikolor.font.FontStyle;
import com.talriren.kaleidoscope.ikolor.font.ImageIcon;
import com.talriren.kaleidoscope.ikolor.home_fragment.SecondViewFragment;
import com.talriren.kaleidoscope.ikolor.imageColor.ColorData;
import com.talriren.kaleidoscope.ikolor.imageColor.ColorPalette_DB;
import com.talriren.kaleidoscope.ikolor.palette_color.PlaceOrderDialog;
import com.talriren.kaleidoscope.ikolor.randomChoose.RandomText;
import com.talriren.kaleidoscope.ikolor.sharedPref.SharedPreference;
import com.talriren.kaleidoscope.ikolor.shreenShort.ScreenshotType;
import com.talriren.kaleidoscope.ikolor.shreenShort.ScreenshotUtils;
import com.talriren.kaleidoscope.ikolor.uiHelpher.CustomLinearLayoutManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Fragment for one target colour and its ten nearest palette shades; it is also the click listener
 * for every tile and button it wires in onCreateView, so every tap is handled in onClick.
 */
public class ThirdFragment extends Fragment implements View.OnClickListener {


    /**
     * Log tag for the Log.e calls in the palette searches, the folder handler and
     * showScreenShotImage.
     */
    public static final String TAG = "ThirdFragment";
    /**
     * Container that takeScreenshot renders to a bitmap, so only what sits inside it appears in
     * the shared image.
     */
    ConstraintLayout cl_screen_short;
    /**
     * tv_folder gets a click listener only while the "save_db" preference is not "1"; tv_no_record
     * is looked up but not otherwise used here.
     */
    TextView tv_share, tv_folder, tv_no_record, tv_order_color;
    RecyclerView recyclerViewItems, recyclerView_bottom;
    /**
     * The ten shade tiles, ordered from the lightest offset (tile 1) to the darkest (tile 10)
     * chosen in onViewDarkColorSet.
     */
    TextView tv_color1, tv_color2, tv_color3, tv_color4, tv_color5, tv_color6, tv_color7, tv_color8, tv_color9, tv_color10;
    /**
     * Red, green and blue of the target colour, each 0 to 255, unpacked from rgbValue in
     * onCreateView and read by the text-colour choice and by onViewDarkColorSet.
     */
    int palette_r_color, palette_g_color, palette_b_color;
    /**
     * Per-tile channel targets as fractions of 255: the channel over 255 plus a band offset. Each
     * doValuePrint method lowers any of its three values above 1.0 to exactly 1.0 before scaling
     * back to 0–255.
     */
    float rrvalue1, ggvalue1, bbvalue1;
    float rrvalue2, ggvalue2, bbvalue2;
    float rrvalue3, ggvalue3, bbvalue3;
    float rrvalue4, ggvalue4, bbvalue4;
    float rrvalue5, ggvalue5, bbvalue5;
    float rrvalue6, ggvalue6, bbvalue6;
    float rrvalue7, ggvalue7, bbvalue7;
    float rrvalue8, ggvalue8, bbvalue8;
    float rrvalue9, ggvalue9, bbvalue9;
    float rrvalue10, ggvalue10, bbvalue10;
    DatabaseHelper databaseHelper;
    /**
     * Palette rows from DatabaseHelper.getPaletteColor, replaced in onCreateView before any search
     * runs; the searches treat null and empty the same way, by painting nothing.
     */
    List<ColorPalette_DB> dbPalette_Color = new ArrayList<>();
    /**
     * Name, code and '#'-prefixed html of the nearest palette row for tiles 1 to 3; they stay ""
     * when the palette is null or empty and are reset to "" when the winning row fails to parse.
     */
    String tv1_name = "", tv1_code = "", tv1_html = "",
            tv2_name = "", tv2_code = "", tv2_html = "",
            tv3_name = "", tv3_code = "", tv3_html = "";
    /**
     * Same per-tile fields for tiles 4 to 10, declared one line per tile; all start as "" so a
     * tile with no match shows a blank line for code and name.
     */
    String tv4_name = "", tv4_code = "", tv4_html = "";
    String tv5_name = "", tv5_code = "", tv5_html = "";
    String tv6_name = "", tv6_code = "", tv6_html = "";
    String tv8_name = "", tv8_code = "", tv8_html = "";
    String tv9_name = "", tv9_code = "", tv9_html = "";
    String tv10_name = "", tv10_code = "", tv10_html = "";
    String tv7_name = "", tv7_code = "", tv7_html = "";
    /**
     * Opaque ARGB value of each tile's nearest row as built by getIntFromColor; 0 when no row
     * matched or the row failed to parse. It is passed on as the colour number when the tile's
     * colour is added.
     */
    int tv1_rgb = 0, tv2_rgb = 0, tv3_rgb = 0, tv4_rgb = 0, tv5_rgb = 0,
            tv6_rgb = 0, tv7_rgb = 0, tv8_rgb = 0, tv9_rgb = 0, tv10_rgb = 0;
    /**
     * Armed flags for the two-tap add. A tile's first tap sets its flag, the next tap on the same
     * tile adds the colour and clears it, and any tile tap clears the other nine, so at most one
     * flag is true after a tap.
     */
    boolean color1 = false, color2 = false, color3 = false, color4 = false, color5 = false,
            color6 = false, color7 = false, color8 = false, color9 = false, color10 = false;
    /**
     * Values from the arguments: nearestCode must parse with Color.parseColor or the header falls
     * back to black. nearestCodeName and colorCodeDetails feed the header labels and the share
     * text.
     */
    String nearestCode, nearestCodeName, colorCodeDetails;
    /**
     * Target colour as a packed int; only its low 24 bits are used, since the alpha byte is masked
     * off during unpacking.
     */
    int rgbValue;
    LinearLayout ll_background;
    TextView tv_color_n_code, tv_color_name, tv_color_id;
    /**
     * Root of the inflated layout; every findViewById in onCreateView goes through it.
     */
    View view;

    public ThirdFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Builds the screen and runs the whole colour pipeline once per view creation. The order
     * matters: onViewDarkColorSet must run after the channels are unpacked, the doValuePrint calls
     * need both the shade targets and dbPalette_Color, and onViewSize must come last because it
     * writes the tvN_code and tvN_name values the searches produced.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.activity_fragement3, container, false);
        tv_color_id = view.findViewById(R.id.tv_color_id);
        tv_color_name = view.findViewById(R.id.tv_color_name);
        tv_folder = view.findViewById(R.id.tv_folder);
        tv_share = view.findViewById(R.id.tv_share);
        tv_no_record = view.findViewById(R.id.tv_no_record);
        tv_order_color = view.findViewById(R.id.tv_order_color);
        cl_screen_short = view.findViewById(R.id.cl_screen_short);
        recyclerViewItems = view.findViewById(R.id.recyclerViewItems);
        recyclerView_bottom = view.findViewById(R.id.recyclerView_bottom);

        // Records "3" under "view_fragment" in shared preferences every time this view is created.
        SharedPreference.setDefaults(getActivity(), "view_fragment", "3");

        tv_color1 = view.findViewById(R.id.tv_color1);
        tv_color2 = view.findViewById(R.id.tv_color2);
        tv_color3 = view.findViewById(R.id.tv_color3);
        tv_color4 = view.findViewById(R.id.tv_color4);
        tv_color5 = view.findViewById(R.id.tv_color5);
        tv_color6 = view.findViewById(R.id.tv_color6);
        tv_color7 = view.findViewById(R.id.tv_color7);
        tv_color8 = view.findViewById(R.id.tv_color8);
        tv_color9 = view.findViewById(R.id.tv_color9);
        tv_color10 = view.findViewById(R.id.tv_color10);
        // All ten tiles and the order button share this fragment's onClick, which tells them apart
        // by view id.
        tv_color1.setOnClickListener(this);
        tv_color2.setOnClickListener(this);
        tv_color3.setOnClickListener(this);
        tv_color4.setOnClickListener(this);
        tv_color5.setOnClickListener(this);
        tv_color6.setOnClickListener(this);
        tv_color7.setOnClickListener(this);
        tv_color8.setOnClickListener(this);
        tv_color9.setOnClickListener(this);
        tv_color10.setOnClickListener(this);
        tv_order_color.setOnClickListener(this);
        //recyClerView Layout
        CustomLinearLayoutManager customLinearLayoutManager = new CustomLinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        // Horizontal manager with scrolling turned off, laid out in reverse and stacked from the
        // end; no adapter is set on this list in this class.
        customLinearLayoutManager.setScrollEnabled(false);
        customLinearLayoutManager.setReverseLayout(true);
        customLinearLayoutManager.setStackFromEnd(true);
        recyclerViewItems.setLayoutManager(customLinearLayoutManager);

        // A second manager instance is needed because a RecyclerView rejects a LayoutManager that
        // is already attached to another RecyclerView.
        CustomLinearLayoutManager customLinearLayoutManager2 = new CustomLinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        customLinearLayoutManager2.setScrollEnabled(false);
        customLinearLayoutManager2.setReverseLayout(true);
        customLinearLayoutManager2.setStackFromEnd(true);
        recyclerView_bottom.setLayoutManager(customLinearLayoutManager2);
        tv_color_n_code = view.findViewById(R.id.tv_color_n_code);
        ll_background = view.findViewById(R.id.ll_background);
        // Icon-font styling for the share and order buttons; the folder button is styled below,
        // depending on the saved state.
        ImageIcon.imageLogo.apply(getActivity(), tv_share);
        ImageIcon.imageLogo4.apply(getActivity(), tv_order_color);
        tv_share.setOnClickListener(this);
        // When "save_db" is already "1" the folder button shows the saved label and gets no click
        // listener, so it cannot save again until the preference changes and the view is rebuilt.
        if (SharedPreference.getDefaults(getActivity(), "save_db").equals("1")) {
            tv_folder.setText(getResources().getString(R.string.db_save));
            ImageIcon.imageLogo3.apply(getActivity(), tv_folder);

        } else {
            // Only in the unsaved state does a tap on the folder reach the tv_folder case of
            // onClick.
            tv_folder.setOnClickListener(this);
            ImageIcon.imageLogo.apply(getActivity(), tv_folder);

        }
        // A null arguments bundle throws here and is caught below. A missing int key yields 0 and
        // a missing string key yields null without throwing, so nearestCode can still be null
        // after this block.
        try {
            rgbValue = getArguments().getInt("colorDetails"); // get numeric value of Target color
            colorCodeDetails = getArguments().getString("colorCodeDetails");
            nearestCode = getArguments().getString("nearestCode");
            nearestCodeName = getArguments().getString("nearestCodeName");
        } catch (Exception e) {
            // Fallbacks when there are no arguments: rgbValue 0 unpacks to black channels, and the
            // string "0" does not parse as a colour, so the header background later falls back to
            // black too.
            rgbValue = 0;
            colorCodeDetails = "0";
            nearestCode = "0";
            nearestCodeName = "0";

        }


        // Masks and shifts one channel at a time, e.g. rgbValue 0xFF3366CC gives red 0x33 = 51,
        // green 0x66 = 102, blue 0xCC = 204; the alpha byte is dropped by the masks.
        palette_r_color = (rgbValue & 0x00ff0000) >> 16;
        palette_g_color = (rgbValue & 0x0000ff00) >> 8;
        palette_b_color = (rgbValue & 0x000000ff);
        /*light color gets black text, dark color white text*/
        if (palette_r_color >= 128 && palette_g_color >= 128 && palette_b_color >= 128) {
            // All three channels must be at least 128 for black text, e.g. (200, 200, 100) still
            // gets white text because blue is below 128. This cut-off is separate from the
            // 200/125/75 bands used in onViewDarkColorSet.
            tv_color_name.setTextColor(getResources().getColor(R.color.black));
            tv_color_n_code.setTextColor(getResources().getColor(R.color.black));
            tv_folder.setTextColor(getResources().getColor(R.color.black));
            tv_order_color.setTextColor(getResources().getColor(R.color.black));
            tv_share.setTextColor(getResources().getColor(R.color.black));
            tv_color_id.setTextColor(getResources().getColor(R.color.black));
            tv_color1.setTextColor(getResources().getColor(R.color.black));
            tv_color2.setTextColor(getResources().getColor(R.color.black));
            tv_color3.setTextColor(getResources().getColor(R.color.black));
            tv_color4.setTextColor(getResources().getColor(R.color.black));
            tv_color5.setTextColor(getResources().getColor(R.color.black));
            tv_color6.setTextColor(getResources().getColor(R.color.black));
            tv_color7.setTextColor(getResources().getColor(R.color.black));
            tv_color8.setTextColor(getResources().getColor(R.color.black));
            tv_color9.setTextColor(getResources().getColor(R.color.black));
            tv_color10.setTextColor(getResources().getColor(R.color.black));
        } else {

            // Any colour with at least one channel under 128 lands here, including the fallback
            // black, and every label and tile gets white text.
            tv_color_name.setTextColor(getResources().getColor(R.color.white));
            tv_color_n_code.setTextColor(getResources().getColor(R.color.white));
            tv_folder.setTextColor(getResources().getColor(R.color.white));
            tv_order_color.setTextColor(getResources().getColor(R.color.white));
            tv_share.setTextColor(getResources().getColor(R.color.white));
            tv_color_id.setTextColor(getResources().getColor(R.color.white));
            tv_color1.setTextColor(getResources().getColor(R.color.white));
            tv_color2.setTextColor(getResources().getColor(R.color.white));
            tv_color3.setTextColor(getResources().getColor(R.color.white));
            tv_color4.setTextColor(getResources().getColor(R.color.white));
            tv_color5.setTextColor(getResources().getColor(R.color.white));
            tv_color6.setTextColor(getResources().getColor(R.color.white));
            tv_color7.setTextColor(getResources().getColor(R.color.white));
            tv_color8.setTextColor(getResources().getColor(R.color.white));
            tv_color9.setTextColor(getResources().getColor(R.color.white));
            tv_color10.setTextColor(getResources().getColor(R.color.white));
        }
        // Must run before the doValuePrint calls, since it is the only place that sets the thirty
        // rr/gg/bb target fields they read.
        onViewDarkColorSet();
        // A null nearestCodeName or nearestCode is shown as the text "null" by string
        // concatenation.
        tv_color_name.setText("Color Name: " + nearestCodeName);
        tv_color_n_code.setText("Color Code: " + nearestCode);
        // Color.parseColor throws IllegalArgumentException for strings it cannot read, such as the
        // "0" fallback, and the catch paints the header black.
        try {
            ll_background.setBackgroundColor(Color.parseColor(nearestCode));
        } catch (Exception e) {
            ll_background.setBackgroundColor(Color.parseColor("#000000"));
        }
        // Concatenating with "" turns a null colorCodeDetails into the visible text "null" rather
        // than throwing.
        tv_color_id.setText("" + colorCodeDetails);
        FontStyle.textStyle.apply(getActivity(), tv_color_name);
        FontStyle.textStyle.apply(getActivity(), tv_color_n_code);
        // The helper is built on the hosting activity; the palette list it returns replaces the
        // empty default list.
        databaseHelper = new DatabaseHelper(getActivity());
        // The result is used as returned; each search checks it for null and for size zero on its
        // own.
        dbPalette_Color = databaseHelper.getPaletteColor();
        // Ten independent nearest-row searches; each writes only its own tile's background and
        // tvN_* fields, so their order among themselves does not matter.
        doValuePrint1();
        doValuePrint2();
        doValuePrint3();
        doValuePrint4();
        doValuePrint5();
        doValuePrint6();
        doValuePrint7();
        doValuePrint8();
        doValuePrint9();
        doValuePrint10();
        // Runs after the searches so the randomly highlighted tile shows the code and name they
        // found rather than the empty defaults.
        onViewSize();


        return view;
    }

    /**
     * Highlights one tile chosen by RandomText.random(): tv_empty clears every tile's text and
     * resets all weights to 1.0. The chosen tile then gets fresh params with weight 0.8 and shows
     * its code and name on two lines, while the other nine stay blank.
     */
    private void onViewSize() {
        String pick = RandomText.random();
        // The pick is compared as a string, e.g. "3" highlights tile 3; only "1" to "9" are
        // matched explicitly.
        if (pick.equals("1")) {
            tv_empty();
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 0.8f);
            layoutParams.setMargins(2, 2, 2, 2);
            // Fresh params per branch keep this tile's 0.8 weight from touching the params object
            // shared by the other nine tiles.
            tv_color1.setLayoutParams(layoutParams);
            tv_color1.setText(tv1_code + "\n" + tv1_name);
        } else if (pick.equals("2")) {
            tv_empty();
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 0.8f);
            layoutParams.setMargins(2, 2, 2, 2);
            tv_color2.setLayoutParams(layoutParams);
            tv_color2.setText(tv2_code + "\n" + tv2_name);
        } else if (pick.equals("3")) {
            tv_empty();
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 0.8f);
            layoutParams.setMargins(2, 2, 2, 2);
            tv_color3.setLayoutParams(layoutParams);
            tv_color3.setText(tv3_code + "\n" + tv3_name);
        } else if (pick.equals("4")) {
            tv_empty();
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 0.8f);
            layoutParams.setMargins(2, 2, 2, 2);
            tv_color4.setLayoutParams(layoutParams);
            tv_color4.setText(tv4_code + "\n" + tv4_name);
        } else if (pick.equals("5")) {
            tv_empty();
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 0.8f);
            layoutParams.setMargins(2, 2, 2, 2);
            tv_color5.setLayoutParams(layoutParams);
            tv_color5.setText(tv5_code + "\n" + tv5_name);
        } else if (pick.equals("6")) {
            tv_empty();
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 0.8f);
            layoutParams.setMargins(2, 2, 2, 2);
            tv_color6.setLayoutParams(layoutParams);
            tv_color6.setText(tv6_code + "\n" + tv6_name);
        } else if (pick.equals("7")) {
            tv_empty();
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 0.8f);
            layoutParams.setMargins(2, 2, 2, 2);
            tv_color7.setLayoutParams(layoutParams);
            tv_color7.setText(tv7_code + "\n" + tv7_name);
        } else if (pick.equals("8")) {
            tv_empty();
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 0.8f);
            layoutParams.setMargins(2, 2, 2, 2);
            tv_color8.setLayoutParams(layoutParams);
            tv_color8.setText(tv8_code + "\n" + tv8_name);
        } else if (pick.equals("9")) {
            tv_empty();
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 0.8f);
            layoutParams.setMargins(2, 2, 2, 2);
            tv_color9.setLayoutParams(layoutParams);
            tv_color9.setText(tv9_code + "\n" + tv9_name);
        } else {
            tv_empty();
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 0.8f);
            layoutParams.setMargins(2, 2, 2, 2);
            tv_color10.setLayoutParams(layoutParams);
            tv_color10.setText(tv10_code + "\n" + tv10_name);
        }
    }

    /**
     * Puts all ten tiles back to their neutral state: no text and weight 1.0 with 2-pixel margins.
     * onViewSize and every tile tap call it first, so only the tile handled afterwards is
     * emphasised.
     */
    private void tv_empty() {
        tv_color1.setText("");
        tv_color2.setText("");
        tv_color3.setText("");
        tv_color4.setText("");
        tv_color5.setText("");
        tv_color6.setText("");
        tv_color7.setText("");
        tv_color8.setText("");
        tv_color9.setText("");
        tv_color10.setText("");
        // One params object is assigned to all ten tiles, so changing it in place would change
        // every tile at once; callers give a tile new params instead of editing these.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
        layoutParams.setMargins(2, 2, 2, 2);
        tv_color1.setLayoutParams(layoutParams);
        tv_color2.setLayoutParams(layoutParams);
        tv_color3.setLayoutParams(layoutParams);
        tv_color4.setLayoutParams(layoutParams);
        tv_color5.setLayoutParams(layoutParams);
        tv_color6.setLayoutParams(layoutParams);
        tv_color7.setLayoutParams(layoutParams);
        tv_color8.setLayoutParams(layoutParams);
        tv_color9.setLayoutParams(layoutParams);
        tv_color10.setLayoutParams(layoutParams);
    }


    /**
     * Fills the per-tile targets from the target channels using one of four bands, tested in
     * order, so the first match wins. Light means all three channels are above 200, half means all
     * above 125, dark means all below 75, and normal is everything else. Each band adds fixed
     * offsets that mostly step by 0.03 from tile 1 to tile 10, all channels of a tile share the
     * same offset, and lighter bands use more negative offsets so the ten targets spread around
     * the target colour.
     */
    private void onViewDarkColorSet() {
        /*++++++++set in view data depend on target color+++++*/
        // light color
        if (palette_r_color > 200 && palette_g_color > 200 && palette_b_color > 200) {
            //for tv1
            rrvalue1 = (float) palette_r_color / 255 + 0.06f;
            // Light-band example: grey 220 is 220/255 ≈ 0.863; tile 1 adds 0.06 to get ≈ 0.923,
            // which doValuePrint1 scales back to ≈ 235.3 per channel.
            ggvalue1 = (float) palette_g_color / 255 + 0.06f;
            bbvalue1 = (float) palette_b_color / 255 + 0.06f;
            //for tv2
            rrvalue2 = (float) palette_r_color / 255 + 0.03f;
            // Tile 2 in the light band is 0.03 above the target; for grey 220 that is ≈ 0.893, or
            // ≈ 227.7 after scaling.
            ggvalue2 = (float) palette_g_color / 255 + 0.03f;
            bbvalue2 = (float) palette_b_color / 255 + 0.03f;
            //for tv3
            rrvalue3 = (float) palette_r_color / 255 + -0.03f;
            // Tiles 3 and 4 in the light band both use -0.03, so their targets are identical and
            // their searches settle on the same palette row.
            ggvalue3 = (float) palette_g_color / 255 + -0.03f;
            bbvalue3 = (float) palette_b_color / 255 + -0.03f;
            //for tv4

            rrvalue4 = (float) palette_r_color / 255 + -0.03f;
            ggvalue4 = (float) palette_g_color / 255 + -0.03f;
            bbvalue4 = (float) palette_b_color / 255 + -0.03f;
            //for tv5

            rrvalue5 = (float) palette_r_color / 255 + -0.06f;
            ggvalue5 = (float) palette_g_color / 255 + -0.06f;
            bbvalue5 = (float) palette_b_color / 255 + -0.06f;
            //for tv6

            rrvalue6 = (float) palette_r_color / 255 + -0.09f;
            ggvalue6 = (float) palette_g_color / 255 + -0.09f;
            bbvalue6 = (float) palette_b_color / 255 + -0.09f;
            //for tv7

            rrvalue7 = (float) palette_r_color / 255 + -0.12f;
            ggvalue7 = (float) palette_g_color / 255 + -0.12f;
            bbvalue7 = (float) palette_b_color / 255 + -0.12f;

            //for tv8
            rrvalue8 = (float) palette_r_color / 255 + -0.15f;
            ggvalue8 = (float) palette_g_color / 255 + -0.15f;
            bbvalue8 = (float) palette_b_color / 255 + -0.15f;
            //for tv9
            rrvalue9 = (float) palette_r_color / 255 + -0.18f;
            ggvalue9 = (float) palette_g_color / 255 + -0.18f;
            bbvalue9 = (float) palette_b_color / 255 + -0.18f;
            //for tv10
            rrvalue10 = (float) palette_r_color / 255 + -0.21f;
            ggvalue10 = (float) palette_g_color / 255 + -0.21f;
            bbvalue10 = (float) palette_b_color / 255 + -0.21f;

        }
        // half color
        else if (palette_r_color > 125 && palette_g_color > 125 && palette_b_color > 125) {
            //for tv1
            rrvalue1 = (float) palette_r_color / 255 + 0.15f;
            // Half-band example, reached only when some channel is 200 or less but all exceed 125:
            // (150, 140, 130) gives tile 1 red ≈ 0.588 + 0.15 = 0.738, or ≈ 188.3 after scaling.
            ggvalue1 = (float) palette_g_color / 255 + 0.15f;
            bbvalue1 = (float) palette_b_color / 255 + 0.15f;
            //for tv2
            rrvalue2 = (float) palette_r_color / 255 + 0.12f;
            ggvalue2 = (float) palette_g_color / 255 + 0.12f;
            bbvalue2 = (float) palette_b_color / 255 + 0.12f;
            //for tv3
            rrvalue3 = (float) palette_r_color / 255 + 0.09f;
            ggvalue3 = (float) palette_g_color / 255 + 0.09f;
            bbvalue3 = (float) palette_b_color / 255 + 0.09f;
            //for tv4

            rrvalue4 = (float) palette_r_color / 255 + 0.06f;
            ggvalue4 = (float) palette_g_color / 255 + 0.06f;
            bbvalue4 = (float) palette_b_color / 255 + 0.06f;
            //for tv5

            rrvalue5 = (float) palette_r_color / 255 + 0.03f;
            ggvalue5 = (float) palette_g_color / 255 + 0.03f;
            bbvalue5 = (float) palette_b_color / 255 + 0.03f;
            //for tv6

            rrvalue6 = (float) palette_r_color / 255 + -0.03f;
            ggvalue6 = (float) palette_g_color / 255 + -0.03f;
            bbvalue6 = (float) palette_b_color / 255 + -0.03f;
            //for tv7

            rrvalue7 = (float) palette_r_color / 255 + -0.06f;
            ggvalue7 = (float) palette_g_color / 255 + -0.06f;
            bbvalue7 = (float) palette_b_color / 255 + -0.06f;

            //for tv8
            rrvalue8 = (float) palette_r_color / 255 + -0.09f;
            ggvalue8 = (float) palette_g_color / 255 + -0.09f;
            bbvalue8 = (float) palette_b_color / 255 + -0.09f;
            //for tv9
            rrvalue9 = (float) palette_r_color / 255 + -0.12f;
            ggvalue9 = (float) palette_g_color / 255 + -0.12f;
            bbvalue9 = (float) palette_b_color / 255 + -0.12f;
            //for tv10
            rrvalue10 = (float) palette_r_color / 255 + -0.15f;
            ggvalue10 = (float) palette_g_color / 255 + -0.15f;
            bbvalue10 = (float) palette_b_color / 255 + -0.15f;
        }
        // dark color
        else if (palette_r_color < 75 && palette_g_color < 75 && palette_b_color < 75) {
            //for tv1
            rrvalue1 = (float) palette_r_color / 255 + 0.30f;
            // Dark-band example: grey 30 is ≈ 0.118; tile 1 adds 0.30 to get ≈ 0.418, or ≈ 106.5,
            // so every tile in this band is lighter than the target.
            ggvalue1 = (float) palette_g_color / 255 + 0.30f;
            bbvalue1 = (float) palette_b_color / 255 + 0.30f;
            //for tv2
            rrvalue2 = (float) palette_r_color / 255 + 0.27f;
            ggvalue2 = (float) palette_g_color / 255 + 0.27f;
            bbvalue2 = (float) palette_b_color / 255 + 0.27f;
            //for tv3
            rrvalue3 = (float) palette_r_color / 255 + 0.24f;
            ggvalue3 = (float) palette_g_color / 255 + 0.24f;
            bbvalue3 = (float) palette_b_color / 255 + 0.24f;
            //for tv4

            rrvalue4 = (float) palette_r_color / 255 + 0.21f;
            ggvalue4 = (float) palette_g_color / 255 + 0.21f;
            bbvalue4 = (float) palette_b_color / 255 + 0.21f;
            //for tv5

            rrvalue5 = (float) palette_r_color / 255 + 0.18f;
            ggvalue5 = (float) palette_g_color / 255 + 0.18f;
            bbvalue5 = (float) palette_b_color / 255 + 0.18f;
            //for tv6

            rrvalue6 = (float) palette_r_color / 255 + 0.15f;
            ggvalue6 = (float) palette_g_color / 255 + 0.15f;
            bbvalue6 = (float) palette_b_color / 255 + 0.15f;
            //for tv7

            rrvalue7 = (float) palette_r_color / 255 + 0.12f;
            ggvalue7 = (float) palette_g_color / 255 + 0.12f;
            bbvalue7 = (float) palette_b_color / 255 + 0.12f;

            //for tv8
            rrvalue8 = (float) palette_r_color / 255 + 0.09f;
            ggvalue8 = (float) palette_g_color / 255 + 0.09f;
            bbvalue8 = (float) palette_b_color / 255 + 0.09f;
            //for tv9
            rrvalue9 = (float) palette_r_color / 255 + 0.06f;
            ggvalue9 = (float) palette_g_color / 255 + 0.06f;
            bbvalue9 = (float) palette_b_color / 255 + 0.06f;
            //for tv10
            rrvalue10 = (float) palette_r_color / 255 + 0.03f;
            ggvalue10 = (float) palette_g_color / 255 + 0.03f;
            bbvalue10 = (float) palette_b_color / 255 + 0.03f;
        }


        //++for normal color
        else {
            //for tv1
            rrvalue1 = (float) palette_r_color / 255 + 0.21f;
            // Normal-band example, for colours that fit no other band such as pure red (255, 0,
            // 0): tile 1 red is 1.0 + 0.21 = 1.21, clamped to 1.0 in the search. Green and blue
            // are 0.21, or ≈ 53.6.
            ggvalue1 = (float) palette_g_color / 255 + 0.21f;
            bbvalue1 = (float) palette_b_color / 255 + 0.21f;
            //for tv2
            rrvalue2 = (float) palette_r_color / 255 + 0.18f;
            ggvalue2 = (float) palette_g_color / 255 + 0.18f;
            bbvalue2 = (float) palette_b_color / 255 + 0.18f;
            //for tv3
            rrvalue3 = (float) palette_r_color / 255 + 0.15f;
            ggvalue3 = (float) palette_g_color / 255 + 0.15f;
            bbvalue3 = (float) palette_b_color / 255 + 0.15f;
            //for tv4

            rrvalue4 = (float) palette_r_color / 255 + 0.12f;
            ggvalue4 = (float) palette_g_color / 255 + 0.12f;
            bbvalue4 = (float) palette_b_color / 255 + 0.12f;
            //for tv5

            rrvalue5 = (float) palette_r_color / 255 + 0.09f;
            ggvalue5 = (float) palette_g_color / 255 + 0.09f;
            bbvalue5 = (float) palette_b_color / 255 + 0.09f;
            //for tv6

            rrvalue6 = (float) palette_r_color / 255 + 0.06f;
            ggvalue6 = (float) palette_g_color / 255 + 0.06f;
            bbvalue6 = (float) palette_b_color / 255 + 0.06f;
            //for tv7

            rrvalue7 = (float) palette_r_color / 255 + 0.03f;
            ggvalue7 = (float) palette_g_color / 255 + 0.03f;
            bbvalue7 = (float) palette_b_color / 255 + 0.03f;

            //for tv8
            rrvalue8 = (float) palette_r_color / 255 + -0.03f;
            ggvalue8 = (float) palette_g_color / 255 + -0.03f;
            bbvalue8 = (float) palette_b_color / 255 + -0.03f;
            //for tv9
            rrvalue9 = (float) palette_r_color / 255 + -0.06f;
            ggvalue9 = (float) palette_g_color / 255 + -0.06f;
            bbvalue9 = (float) palette_b_color / 255 + -0.06f;
            //for tv10
            rrvalue10 = (float) palette_r_color / 255 + -0.09f;
            ggvalue10 = (float) palette_g_color / 255 + -0.09f;
            bbvalue10 = (float) palette_b_color / 255 + -0.09f;
        }
    }

    /**
     * Finds the palette row nearest to tile 1's target and paints tile 1 with it. Distance is the
     * sum of absolute channel differences in 0–255 units, cut to an int. For example target
     * (235.3, 235.3, 235.3) against row (240, 230, 235) gives 4.7 + 5.3 + 0.3 = 10.3, which
     * becomes 10. Every row that beats the best so far rewrites the tile at once, so after the
     * loop the tile shows the first row with the smallest distance.
     */
    private void doValuePrint1() {
        // A null list skips the search silently; only an empty list is logged.
        if (dbPalette_Color != null) {
            if (dbPalette_Color.size() == 0) {
                Log.e(TAG, "no list color");
            } else {
                // Starting at Integer.MAX_VALUE guarantees the first row is accepted as the
                // initial best.
                int leastDistance = Integer.MAX_VALUE;
                for (int j = 0; j < dbPalette_Color.size(); j++) {
                    String r_val = dbPalette_Color.get(j).getPalette_r();// get R-value from database
                    String g_val = dbPalette_Color.get(j).getPalette_g();// get G value from database
                    String b_val = dbPalette_Color.get(j).getPalette_b();// get B value from database
                    //++if new value > 1 then new value =1 replace. otherwise new value added...
                    if (rrvalue1 > 1.0) {
                        rrvalue1 = 1.0f;
                    }
                    if (ggvalue1 > 1.0) {
                        ggvalue1 = 1.0f;
                    }
                    if (bbvalue1 > 1.0) {
                        bbvalue1 = 1.0f;
                    }
                    // The clamp above changes the fields themselves, so it only matters on the
                    // first pass; after it every channel target here is at most 255.
                    float r0 = rrvalue1 * 255;
                    float g0 = ggvalue1 * 255;
                    float b0 = bbvalue1 * 255;
                    // The row's r, g and b strings are parsed outside the try below, so a
                    // non-numeric value throws out of this method and out of onCreateView.
                    int newdis = (int) (Math.abs(r0 - Integer.parseInt(r_val)) + Math.abs(g0 - Integer.parseInt(g_val)) + Math.abs(b0 - Integer.parseInt(b_val)));
                    // Strict less-than keeps the earlier row on a tie, so palette order decides
                    // between rows at equal distance.
                    if (newdis < leastDistance) {
                        leastDistance = newdis;
                        // -------- GET NEAREST COLOR ROW DATA  ------ //
                        try {
                            // Color.parseColor needs the '#' prefix to read a hex colour; if
                            // parsing fails, the background is left as it was and the catch blanks
                            // the fields.
                            String code = "#" + dbPalette_Color.get(j).getPalette_html();
                            tv_color1.setBackgroundColor(Color.parseColor(code));
                            tv1_name = dbPalette_Color.get(j).getPalette_name();
                            tv1_code = dbPalette_Color.get(j).getPalette_code();
                            tv1_html = "#" + dbPalette_Color.get(j).getPalette_html();
                            int red = Integer.parseInt(dbPalette_Color.get(j).getPalette_r());
                            int green = Integer.parseInt(dbPalette_Color.get(j).getPalette_g());
                            int blue = Integer.parseInt(dbPalette_Color.get(j).getPalette_b());
                            // Packs the row's channels into an opaque ARGB int used later as the
                            // colour number when this tile is added.
                            tv1_rgb = getIntFromColor(red, green, blue);
                        } catch (Exception e) {
                            tv1_name = "";
                            tv1_code = "";
                            tv1_html = "";
                            tv1_rgb = 0;
                        }
                    }
                }
            }
        }
    }

    /**
     * Tile 2's nearest-row search: same distance, clamping, tie and failure rules as
     * doValuePrint1, but it reads the tile 2 targets and writes tv_color2 and the tv2_* fields.
     */
    private void doValuePrint2() {
        if (dbPalette_Color != null) {
            if (dbPalette_Color.size() == 0) {
                Log.e(TAG, "no list color");
            } else {
                // Reset for every search, so the winning distance of one tile never limits
                // another.
                int leastDistance = Integer.MAX_VALUE;
                for (int j = 0; j < dbPalette_Color.size(); j++) {
                    String r_val = dbPalette_Color.get(j).getPalette_r();// get R-value from database
                    String g_val = dbPalette_Color.get(j).getPalette_g();// get G value from database
                    String b_val = dbPalette_Color.get(j).getPalette_b();// get B value from database

                    if (rrvalue2 > 1.0) {
                        rrvalue2 = 1.0f;
                    }
                    if (ggvalue2 > 1.0) {
                        ggvalue2 = 1.0f;
                    }
                    if (bbvalue2 > 1.0) {
                        bbvalue2 = 1.0f;
                    }
                    // For grey 220 in the light band these are ≈ 227.7 on each channel.
                    float r0 = rrvalue2 * 255;
                    float g0 = ggvalue2 * 255;
                    float b0 = bbvalue2 * 255;
                    // Example: target 227.7 on each channel against row (230, 225, 228) gives 2.3
                    // + 2.7 + 0.3 = 5.3, stored as 5.
                    int newdis = (int) (Math.abs(r0 - Integer.parseInt(r_val)) + Math.abs(g0 - Integer.parseInt(g_val)) + Math.abs(b0 - Integer.parseInt(b_val)));
                    if (newdis < leastDistance) {
                        leastDistance = newdis;
                        // -------- GET NEAREST COLOR ROW DATA  ------ //
                        try {
                            // Only the winning rows paint the tile, so a palette row whose html
                            // does not parse can leave an earlier, farther row's colour showing
                            // under blank text.
                            String code = "#" + dbPalette_Color.get(j).getPalette_html();
                            tv_color2.setBackgroundColor(Color.parseColor(code));
                            tv2_name = dbPalette_Color.get(j).getPalette_name();
                            tv2_code = dbPalette_Color.get(j).getPalette_code();
                            tv2_html = "#" + dbPalette_Color.get(j).getPalette_html();
                            int red = Integer.parseInt(dbPalette_Color.get(j).getPalette_r());
                            int green = Integer.parseInt(dbPalette_Color.get(j).getPalette_g());
                            int blue = Integer.parseInt(dbPalette_Color.get(j).getPalette_b());
                            tv2_rgb = getIntFromColor(red, green, blue);
                        } catch (Exception e) {
                            tv2_name = "";
                            tv2_code = "";
                            tv2_html = "";
                            tv2_rgb = 0;
                        }
                    }
                }
            }
        }
    }

    /**
     * Tile 3's nearest-row search, reading the tile 3 targets and writing tv_color3 and the tv3_*
     * fields; the rules are the same as for tile 1.
     */
    private void doValuePrint3() {
        if (dbPalette_Color != null) {
            if (dbPalette_Color.size() == 0) {
                Log.e(TAG, "no list color");
            } else {
                int leastDistance = Integer.MAX_VALUE;
                for (int j = 0; j < dbPalette_Color.size(); j++) {
                    String r_val = dbPalette_Color.get(j).getPalette_r();// get R-value from database
                    String g_val = dbPalette_Color.get(j).getPalette_g();// get G value from database
                    String b_val = dbPalette_Color.get(j).getPalette_b();// get B value from database

                    if (rrvalue3 > 1.0) {
                        rrvalue3 = 1.0f;
                    }
                    if (ggvalue3 > 1.0) {
                        ggvalue3 = 1.0f;
                    }
                    if (bbvalue3 > 1.0) {
                        bbvalue3 = 1.0f;
                    }
                    // In the light band these match tile 4's targets exactly, so both tiles
                    // normally end on the same row.
                    float r0 = rrvalue3 * 255;
                    float g0 = ggvalue3 * 255;
                    float b0 = bbvalue3 * 255;
                    int newdis = (int) (Math.abs(r0 - Integer.parseInt(r_val)) + Math.abs(g0 - Integer.parseInt(g_val)) + Math.abs(b0 - Integer.parseInt(b_val)));
                    // Each accepted row overwrites the previous tile 3 values at once; only the
                    // last accepted row remains.
                    if (newdis < leastDistance) {
                        leastDistance = newdis;
                        // -------- GET NEAREST COLOR ROW DATA  ------ //
                        try {
                            String code = "#" + dbPalette_Color.get(j).getPalette_html();
                            tv_color3.setBackgroundColor(Color.parseColor(code));
                            tv3_name = dbPalette_Color.get(j).getPalette_name();
                            tv3_code = dbPalette_Color.get(j).getPalette_code();
                            tv3_html = "#" + dbPalette_Color.get(j).getPalette_html();
                            int red = Integer.parseInt(dbPalette_Color.get(j).getPalette_r());
                            int green = Integer.parseInt(dbPalette_Color.get(j).getPalette_g());
                            int blue = Integer.parseInt(dbPalette_Color.get(j).getPalette_b());
                            tv3_rgb = getIntFromColor(red, green, blue);
                        } catch (Exception e) {
                            tv3_name = "";
                            tv3_code = "";
                            tv3_html = "";
                            tv3_rgb = 0;
                        }
                    }
                }
            }
        }
    }

    /**
     * Tile 4's nearest-row search, writing tv_color4 and the tv4_* fields with the same rules as
     * the other tiles.
     */
    private void doValuePrint4() {
        if (dbPalette_Color != null) {
            if (dbPalette_Color.size() == 0) {
                Log.e(TAG, "no list color");
            } else {
                int leastDistance = Integer.MAX_VALUE;
                for (int j = 0; j < dbPalette_Color.size(); j++) {
                    String r_val = dbPalette_Color.get(j).getPalette_r();// get R-value from database
                    String g_val = dbPalette_Color.get(j).getPalette_g();// get G value from database
                    String b_val = dbPalette_Color.get(j).getPalette_b();// get B value from database
                    if (rrvalue4 > 1.0) {
                        rrvalue4 = 1.0f;
                    }
                    if (ggvalue4 > 1.0) {
                        ggvalue4 = 1.0f;
                    }
                    if (bbvalue4 > 1.0) {
                        bbvalue4 = 1.0f;
                    }
                    // Half-band example: red 150 with offset 0.06 gives ≈ 0.648, or ≈ 165.3 here.
                    float r0 = rrvalue4 * 255;
                    float g0 = ggvalue4 * 255;
                    float b0 = bbvalue4 * 255;
                    int newdis = (int) (Math.abs(r0 - Integer.parseInt(r_val)) + Math.abs(g0 - Integer.parseInt(g_val)) + Math.abs(b0 - Integer.parseInt(b_val)));
                    if (newdis < leastDistance) {
                        leastDistance = newdis;
                        // -------- GET NEAREST COLOR ROW DATA  ------ //
                        try {
                            String code = "#" + dbPalette_Color.get(j).getPalette_html();
                            tv_color4.setBackgroundColor(Color.parseColor(code));
                            tv4_name = dbPalette_Color.get(j).getPalette_name();
                            tv4_code = dbPalette_Color.get(j).getPalette_code();
                            tv4_html = "#" + dbPalette_Color.get(j).getPalette_html();
                            int red = Integer.parseInt(dbPalette_Color.get(j).getPalette_r());
                            int green = Integer.parseInt(dbPalette_Color.get(j).getPalette_g());
                            int blue = Integer.parseInt(dbPalette_Color.get(j).getPalette_b());
                            // Values above 255 from the table lose their high bits in
                            // getIntFromColor, e.g. a red of 256 packs as 0.
                            tv4_rgb = getIntFromColor(red, green, blue);
                        } catch (Exception e) {
                            tv4_name = "";
                            tv4_code = "";
                            tv4_html = "";
                            tv4_rgb = 0;
                        }
                    }
                }
            }
        }
    }

    /**
     * Tile 5's nearest-row search: reads the tile 5 targets, writes tv_color5 and the tv5_*
     * fields, and keeps the tie and failure behaviour of doValuePrint1.
     */
    private void doValuePrint5() {
        if (dbPalette_Color != null) {
            if (dbPalette_Color.size() == 0) {
                Log.e(TAG, "no list color");
            } else {
                int leastDistance = Integer.MAX_VALUE;
                for (int j = 0; j < dbPalette_Color.size(); j++) {
                    String r_val = dbPalette_Color.get(j).getPalette_r();// get R-value from database
                    String g_val = dbPalette_Color.get(j).getPalette_g();// get G value from database
                    String b_val = dbPalette_Color.get(j).getPalette_b();// get B value from database

                    if (rrvalue5 > 1.0) {
                        rrvalue5 = 1.0f;
                    }
                    if (ggvalue5 > 1.0) {
                        ggvalue5 = 1.0f;
                    }
                    if (bbvalue5 > 1.0) {
                        bbvalue5 = 1.0f;
                    }
                    // Dark-band example: grey 30 with offset 0.18 gives ≈ 0.298, or ≈ 75.9 here.
                    float r0 = rrvalue5 * 255;
                    float g0 = ggvalue5 * 255;
                    float b0 = bbvalue5 * 255;
                    int newdis = (int) (Math.abs(r0 - Integer.parseInt(r_val)) + Math.abs(g0 - Integer.parseInt(g_val)) + Math.abs(b0 - Integer.parseInt(b_val)));
                    // Ties keep the earlier row here as well, since the test is strict less-than.
                    if (newdis < leastDistance) {
                        leastDistance = newdis;
                        // -------- GET NEAREST COLOR ROW DATA  ------ //
                        try {
                            String code = "#" + dbPalette_Color.get(j).getPalette_html();
                            tv_color5.setBackgroundColor(Color.parseColor(code));
                            tv5_name = dbPalette_Color.get(j).getPalette_name();
                            tv5_code = dbPalette_Color.get(j).getPalette_code();
                            tv5_html = "#" + dbPalette_Color.get(j).getPalette_html();
                            int red = Integer.parseInt(dbPalette_Color.get(j).getPalette_r());
                            int green = Integer.parseInt(dbPalette_Color.get(j).getPalette_g());
                            int blue = Integer.parseInt(dbPalette_Color.get(j).getPalette_b());
                            tv5_rgb = getIntFromColor(red, green, blue);
                        } catch (Exception e) {
                            tv5_name = "";
                            tv5_code = "";
                            tv5_html = "";
                            tv5_rgb = 0;
                        }
                    }
                }
            }
        }
    }

    /**
     * Tile 6's nearest-row search, writing tv_color6 and the tv6_* fields; only the offsets set in
     * onViewDarkColorSet differ from the other searches.
     */
    private void doValuePrint6() {
        if (dbPalette_Color != null) {
            if (dbPalette_Color.size() == 0) {
                Log.e(TAG, "no list color");
            } else {
                int leastDistance = Integer.MAX_VALUE;
                for (int j = 0; j < dbPalette_Color.size(); j++) {
                    String r_val = dbPalette_Color.get(j).getPalette_r();// get R-value from database
                    String g_val = dbPalette_Color.get(j).getPalette_g();// get G value from database
                    String b_val = dbPalette_Color.get(j).getPalette_b();// get B value from database
                    if (rrvalue6 > 1.0) {
                        rrvalue6 = 1.0f;
                    }
                    if (ggvalue6 > 1.0) {
                        ggvalue6 = 1.0f;
                    }
                    if (bbvalue6 > 1.0) {
                        bbvalue6 = 1.0f;
                    }
                    // Normal-band example: pure red gives tile 6 red 1.06, clamped to 1.0 → 255,
                    // and green and blue 0.06 → ≈ 15.3.
                    float r0 = rrvalue6 * 255;
                    float g0 = ggvalue6 * 255;
                    float b0 = bbvalue6 * 255;
                    int newdis = (int) (Math.abs(r0 - Integer.parseInt(r_val)) + Math.abs(g0 - Integer.parseInt(g_val)) + Math.abs(b0 - Integer.parseInt(b_val)));
                    if (newdis < leastDistance) {
                        leastDistance = newdis;
                        // -------- GET NEAREST COLOR ROW DATA  ------ //
                        try {
                            String code = "#" + dbPalette_Color.get(j).getPalette_html();
                            tv_color6.setBackgroundColor(Color.parseColor(code));
                            tv6_name = dbPalette_Color.get(j).getPalette_name();
                            tv6_code = dbPalette_Color.get(j).getPalette_code();
                            tv6_html = "#" + dbPalette_Color.get(j).getPalette_html();
                            int red = Integer.parseInt(dbPalette_Color.get(j).getPalette_r());
                            int green = Integer.parseInt(dbPalette_Color.get(j).getPalette_g());
                            int blue = Integer.parseInt(dbPalette_Color.get(j).getPalette_b());
                            tv6_rgb = getIntFromColor(red, green, blue);
                        } catch (Exception e) {
                            tv6_name = "";
                            tv6_code = "";
                            tv6_html = "";
                            tv6_rgb = 0;
                        }
                    }
                }
            }
        }
    }

    /**
     * Tile 7's nearest-row search, writing tv_color7 and the tv7_* fields under the same rules as
     * tile 1.
     */
    private void doValuePrint7() {
        if (dbPalette_Color != null) {
            if (dbPalette_Color.size() == 0) {
                Log.e(TAG, "no list color");
            } else {
                int leastDistance = Integer.MAX_VALUE;
                for (int j = 0; j < dbPalette_Color.size(); j++) {
                    String r_val = dbPalette_Color.get(j).getPalette_r();// get R-value from database
                    String g_val = dbPalette_Color.get(j).getPalette_g();// get G value from database
                    String b_val = dbPalette_Color.get(j).getPalette_b();// get B value from database
                    if (rrvalue7 > 1.0) {
                        rrvalue7 = 1.0f;
                    }
                    if (ggvalue7 > 1.0) {
                        ggvalue7 = 1.0f;
                    }
                    if (bbvalue7 > 1.0) {
                        bbvalue7 = 1.0f;
                    }
                    float r0 = rrvalue7 * 255;
                    float g0 = ggvalue7 * 255;
                    float b0 = bbvalue7 * 255;
                    // Summing absolute differences weighs every channel equally, so a 10-unit gap
                    // in red counts the same as 10 in blue.
                    int newdis = (int) (Math.abs(r0 - Integer.parseInt(r_val)) + Math.abs(g0 - Integer.parseInt(g_val)) + Math.abs(b0 - Integer.parseInt(b_val)));
                    if (newdis < leastDistance) {
                        leastDistance = newdis;
                        // -------- GET NEAREST COLOR ROW DATA  ------ //
                        try {
                            String code = "#" + dbPalette_Color.get(j).getPalette_html();
                            tv_color7.setBackgroundColor(Color.parseColor(code));
                            tv7_name = dbPalette_Color.get(j).getPalette_name();
                            tv7_code = dbPalette_Color.get(j).getPalette_code();
                            tv7_html = "#" + dbPalette_Color.get(j).getPalette_html();
                            int red = Integer.parseInt(dbPalette_Color.get(j).getPalette_r());
                            int green = Integer.parseInt(dbPalette_Color.get(j).getPalette_g());
                            int blue = Integer.parseInt(dbPalette_Color.get(j).getPalette_b());
                            tv7_rgb = getIntFromColor(red, green, blue);
                        } catch (Exception e) {
                            tv7_name = "";
                            tv7_code = "";
                            tv7_html = "";
                            tv7_rgb = 0;
                        }
                    }
                }
            }
        }
    }

    /**
     * Tile 8's nearest-row search, writing tv_color8 and the tv8_* fields under the same rules.
     */
    private void doValuePrint8() {
        if (dbPalette_Color != null) {
            if (dbPalette_Color.size() == 0) {
                Log.e(TAG, "no list color");
            } else {
                int leastDistance = Integer.MAX_VALUE;
                for (int j = 0; j < dbPalette_Color.size(); j++) {
                    String r_val = dbPalette_Color.get(j).getPalette_r();// get R-value from database
                    String g_val = dbPalette_Color.get(j).getPalette_g();// get G value from database
                    String b_val = dbPalette_Color.get(j).getPalette_b();// get B value from database
                    if (rrvalue8 > 1.0) {
                        rrvalue8 = 1.0f;
                    }
                    if (ggvalue8 > 1.0) {
                        ggvalue8 = 1.0f;
                    }
                    if (bbvalue8 > 1.0) {
                        bbvalue8 = 1.0f;
                    }
                    // Light-band example: grey 220 with offset -0.15 gives ≈ 0.713, or ≈ 181.7
                    // here.
                    float r0 = rrvalue8 * 255;
                    float g0 = ggvalue8 * 255;
                    float b0 = bbvalue8 * 255;
                    int newdis = (int) (Math.abs(r0 - Integer.parseInt(r_val)) + Math.abs(g0 - Integer.parseInt(g_val)) + Math.abs(b0 - Integer.parseInt(b_val)));
                    if (newdis < leastDistance) {
                        leastDistance = newdis;
                        // -------- GET NEAREST COLOR ROW DATA  ------ //
                        try {
                            String code = "#" + dbPalette_Color.get(j).getPalette_html();
                            tv_color8.setBackgroundColor(Color.parseColor(code));
                            tv8_name = dbPalette_Color.get(j).getPalette_name();
                            tv8_code = dbPalette_Color.get(j).getPalette_code();
                            tv8_html = "#" + dbPalette_Color.get(j).getPalette_html();
                            int red = Integer.parseInt(dbPalette_Color.get(j).getPalette_r());
                            int green = Integer.parseInt(dbPalette_Color.get(j).getPalette_g());
                            int blue = Integer.parseInt(dbPalette_Color.get(j).getPalette_b());
                            tv8_rgb = getIntFromColor(red, green, blue);

                        } catch (Exception e) {
                            tv8_name = "";
                            tv8_code = "";
                            tv8_html = "";
                            tv8_rgb = 0;
                        }
                    }
                }
            }
        }
    }

    /**
     * Tile 9's nearest-row search, writing tv_color9 and the tv9_* fields; its targets are the
     * second darkest in every band except dark, where tile 9 sits 0.06 above the target.
     */
    private void doValuePrint9() {
        if (dbPalette_Color != null) {
            if (dbPalette_Color.size() == 0) {
                Log.e(TAG, "no list color");
            } else {
                int leastDistance = Integer.MAX_VALUE;
                for (int j = 0; j < dbPalette_Color.size(); j++) {
                    String r_val = dbPalette_Color.get(j).getPalette_r();// get R-value from database
                    String g_val = dbPalette_Color.get(j).getPalette_g();// get G value from database
                    String b_val = dbPalette_Color.get(j).getPalette_b();// get B value from database
                    if (rrvalue9 > 1.0) {
                        rrvalue9 = 1.0f;
                    }
                    if (ggvalue9 > 1.0) {
                        ggvalue9 = 1.0f;
                    }
                    if (bbvalue9 > 1.0) {
                        bbvalue9 = 1.0f;
                    }
                    float r0 = rrvalue9 * 255;
                    float g0 = ggvalue9 * 255;
                    float b0 = bbvalue9 * 255;
                    int newdis = (int) (Math.abs(r0 - Integer.parseInt(r_val)) + Math.abs(g0 - Integer.parseInt(g_val)) + Math.abs(b0 - Integer.parseInt(b_val)));
                    if (newdis < leastDistance) {
                        leastDistance = newdis;
                        // -------- GET NEAREST COLOR ROW DATA  ------ //
                        try {
                            String code = "#" + dbPalette_Color.get(j).getPalette_html();
                            tv_color9.setBackgroundColor(Color.parseColor(code));
                            tv9_name = dbPalette_Color.get(j).getPalette_name();
                            tv9_code = dbPalette_Color.get(j).getPalette_code();
                            tv9_html = "#" + dbPalette_Color.get(j).getPalette_html();
                            int red = Integer.parseInt(dbPalette_Color.get(j).getPalette_r());
                            int green = Integer.parseInt(dbPalette_Color.get(j).getPalette_g());
                            int blue = Integer.parseInt(dbPalette_Color.get(j).getPalette_b());
                            tv9_rgb = getIntFromColor(red, green, blue);
                        } catch (Exception e) {
                            tv9_name = "";
                            tv9_code = "";
                            tv9_html = "";
                            tv9_rgb = 0;
                        }
                    }
                }
            }
        }
    }

    /**
     * Tile 10's nearest-row search, writing tv_color10 and the tv10_* fields. It is the darkest
     * target in every band, and in the dark band it is the one closest to the target colour.
     */
    private void doValuePrint10() {
        if (dbPalette_Color != null) {
            if (dbPalette_Color.size() == 0) {
                Log.e(TAG, "no list color");
            } else {
                int leastDistance = Integer.MAX_VALUE;
                for (int j = 0; j < dbPalette_Color.size(); j++) {
                    String r_val = dbPalette_Color.get(j).getPalette_r();// get R-value from database
                    String g_val = dbPalette_Color.get(j).getPalette_g();// get G value from database
                    String b_val = dbPalette_Color.get(j).getPalette_b();// get B value from database
                    if (rrvalue10 > 1.0) {
                        rrvalue10 = 1.0f;
                    }
                    if (ggvalue10 > 1.0) {
                        ggvalue10 = 1.0f;
                    }
                    if (bbvalue10 > 1.0) {
                        bbvalue10 = 1.0f;
                    }
                    // Dark-band example: grey 30 with offset 0.03 gives ≈ 37.6 per channel here.
                    float r0 = rrvalue10 * 255;
                    float g0 = ggvalue10 * 255;
                    float b0 = bbvalue10 * 255;
                    int newdis = (int) (Math.abs(r0 - Integer.parseInt(r_val)) + Math.abs(g0 - Integer.parseInt(g_val)) + Math.abs(b0 - Integer.parseInt(b_val)));
                    if (newdis < leastDistance) {
                        leastDistance = newdis;
                        // -------- GET NEAREST COLOR ROW DATA  ------ //
                        try {
                            String code = "#" + dbPalette_Color.get(j).getPalette_html();
                            tv_color10.setBackgroundColor(Color.parseColor(code));
                            tv10_name = dbPalette_Color.get(j).getPalette_name();
                            tv10_code = dbPalette_Color.get(j).getPalette_code();
                            tv10_html = "#" + dbPalette_Color.get(j).getPalette_html();
                            int red = Integer.parseInt(dbPalette_Color.get(j).getPalette_r());
                            int green = Integer.parseInt(dbPalette_Color.get(j).getPalette_g());
                            int blue = Integer.parseInt(dbPalette_Color.get(j).getPalette_b());
                            // The opaque ARGB value stored here is what the second tap on tile 10
                            // passes on as the colour number.
                            tv10_rgb = getIntFromColor(red, green, blue);
                        } catch (Exception e) {
                            tv10_name = "";
                            tv10_code = "";
                            tv10_html = "";
                            tv10_rgb = 0;
                        }
                    }
                }
            }
        }
    }


    /**
     * Dispatches by view id for the share, order and folder buttons and the ten tiles; any other
     * id falls through to the empty default.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_share: {
                // Both screenshot types capture the same container; FULL also fixes the name of
                // the saved file.
                takeScreenshot(ScreenshotType.FULL);
                break;
            }
            case R.id.tv_order_color:
                // Only constructs the dialog with the hosting activity; this handler does nothing
                // else.
                new PlaceOrderDialog(getActivity());
                break;
            // Only runs when SecondViewFragment.listItems is non-null and not empty; otherwise
            // nothing is saved or changed.
            case R.id.tv_folder: {
                // A null list skips everything, including marking the data as saved, and an empty
                // list only logs before the break leaves the switch.
                if (SecondViewFragment.listItems != null) {
                    if (SecondViewFragment.listItems.size() == 0) {
                        Log.e(TAG, "No list color");
                        break;
                    } else {
                        // Each field is joined with a trailing comma, e.g. two items with codes
                        // "#AA1122" and "#BB3344" give "#AA1122,#BB3344,".
                        StringBuilder sbColorcode = new StringBuilder();
                        StringBuilder sbColorName = new StringBuilder();
                        StringBuilder sbColorNumber = new StringBuilder();
                        StringBuilder sbColorRelated = new StringBuilder();
                        for (int i = 0; i < SecondViewFragment.listItems.size(); i++) {
                            sbColorcode.append(SecondViewFragment.listItems.get(i).getColorCode() + ",");
                            sbColorName.append(SecondViewFragment.listItems.get(i).getColorCodeName() + ",");
                            sbColorNumber.append(SecondViewFragment.listItems.get(i).getColorNumber() + ",");
                            sbColorRelated.append(SecondViewFragment.listItems.get(i).getColorRelatedNo() + ",");

                            // The four preferences are rewritten on every pass of the loop, so
                            // after the last pass they hold the full joined strings.
                            SharedPreference.setDefaults(getActivity(), "getColorCode", sbColorcode.toString());
                            SharedPreference.setDefaults(getActivity(), "getColorCodeName", sbColorName.toString());
                            SharedPreference.setDefaults(getActivity(), "getColorNumber", sbColorNumber.toString());
                            SharedPreference.setDefaults(getActivity(), "getColorRelatedNo", sbColorRelated.toString());
                        }
                    }

                    // Setting "1" makes the next onCreateView show the saved label and leave the
                    // folder without a click listener.
                    SharedPreference.setDefaults(getActivity(), "save_db", "1");
                    // Runs after the preference strings are written, so ToSaveDb.toSaved sees the
                    // whole list.
                    ToSaveDb.toSaved(getActivity());
                    tv_folder.setText(getResources().getString(R.string.db_save));
                    ImageIcon.imageLogo3.apply(getActivity(), tv_folder);
                }

                break;
            }
            // Tile taps work in two steps. The first tap arms the tile and shows its code, name
            // and "(+)"; a second tap on the same tile, with no other tile tapped between, adds
            // the colour via onCallFragment1 and disarms it. Every tap also clears the other nine
            // flags and gives this tile the 0.8 weight after tv_empty.
            case R.id.tv_color1:
                tv_empty();
                LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 0.8f);
                layoutParams1.setMargins(2, 2, 2, 2);
                tv_color1.setLayoutParams(layoutParams1);
                // Clearing the other flags means that tapping tile 1, then tile 2, then tile 1
                // again only arms tile 1 again instead of adding it.
                color2 = false;
                color3 = false;
                color4 = false;
                color5 = false;
                color6 = false;
                color7 = false;
                color8 = false;
                color9 = false;
                color10 = false;
                // The text is the same in both branches; only the flag and the add call differ.
                if (color1 == false) {
                    color1 = true;
                    tv_color1.setText(tv1_code + "\n" + tv1_name + "\n" + ("(+)"));


                } else {
                    color1 = false;
                    tv_color1.setText(tv1_code + "\n" + tv1_name + "\n" + ("(+)"));
                    // After adding, the flag is false again, so a third tap arms the tile instead
                    // of adding a second copy.
                    onCallFragment1(tv1_rgb, tv1_html, tv1_code, tv1_name);
                }
                break;
            // Tile 2 clears the other flags before setting the params; the order does not change
            // the result.
            case R.id.tv_color2:
                tv_empty();
                color1 = false;
                color3 = false;
                color4 = false;
                color5 = false;
                color6 = false;
                color7 = false;
                color8 = false;
                color9 = false;
                color10 = false;
                LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 0.8f);
                layoutParams2.setMargins(2, 2, 2, 2);
                tv_color2.setLayoutParams(layoutParams2);
                if (color2 == false) {
                    color2 = true;
                    tv_color2.setText(tv2_code + "\n" + tv2_name + "\n" + ("(+)"));
                } else {
                    color2 = false;
                    tv_color2.setText(tv2_code + "\n" + tv2_name + "\n" + ("(+)"));
                    // Adds tile 2's colour with the html, code, name and rgb found by
                    // doValuePrint2.
                    onCallFragment1(tv2_rgb, tv2_html, tv2_code, tv2_name);
                }
                break;
            // Tile 3 has the same two-tap behaviour, using the tv3_* values.
            case R.id.tv_color3:
                tv_empty();
                color2 = false;
                color1 = false;
                color4 = false;
                color5 = false;
                color6 = false;
                color7 = false;
                color8 = false;
                color9 = false;
                color10 = false;
                LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 0.8f);
                layoutParams3.setMargins(2, 2, 2, 2);
                tv_color3.setLayoutParams(layoutParams3);
                if (color3 == false) {
                    color3 = true;
                    tv_color3.setText(tv3_code + "\n" + tv3_name + "\n" + ("(+)"));
                } else {
                    color3 = false;
                    tv_color3.setText(tv3_code + "\n" + tv3_name + "\n" + ("(+)"));
                    onCallFragment1(tv3_rgb, tv3_html, tv3_code, tv3_name);
                }
                break;
            // Tile 4 has the same two-tap behaviour, using the tv4_* values.
            case R.id.tv_color4:
                tv_empty();
                color2 = false;
                color3 = false;
                color1 = false;
                color5 = false;
                color6 = false;
                color7 = false;
                color8 = false;
                color9 = false;
                color10 = false;
                LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 0.8f);
                layoutParams4.setMargins(2, 2, 2, 2);
                tv_color4.setLayoutParams(layoutParams4);
                // Overwritten straight away by one of the branches below, which add the "(+)"
                // line.
                tv_color4.setText(tv4_code + "\n" + tv4_name);
                if (color4 == false) {
                    color4 = true;
                    tv_color4.setText(tv4_code + "\n" + tv4_name + "\n" + ("(+)"));
                } else {
                    color4 = false;
                    tv_color4.setText(tv4_code + "\n" + tv4_name + "\n" + ("(+)"));
                    onCallFragment1(tv4_rgb, tv4_html, tv4_code, tv4_name);
                }
                break;
            // Tile 5 has the same two-tap behaviour, using the tv5_* values.
            case R.id.tv_color5:
                tv_empty();
                color2 = false;
                color3 = false;
                color4 = false;
                color1 = false;
                color6 = false;
                color7 = false;
                color8 = false;
                color9 = false;
                color10 = false;
                LinearLayout.LayoutParams layoutParams5 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 0.8f);
                layoutParams5.setMargins(2, 2, 2, 2);
                tv_color5.setLayoutParams(layoutParams5);
                if (color5 == false) {
                    color5 = true;
                    tv_color5.setText(tv5_code + "\n" + tv5_name + "\n" + ("(+)"));

                } else {
                    color5 = false;
                    tv_color5.setText(tv5_code + "\n" + tv5_name + "\n" + ("(+)"));
                    onCallFragment1(tv5_rgb, tv5_html, tv5_code, tv5_name);

                }
                break;
            // Tile 6 has the same two-tap behaviour, using the tv6_* values.
            case R.id.tv_color6:
                tv_empty();
                color2 = false;
                color3 = false;
                color4 = false;
                color5 = false;
                color1 = false;
                color7 = false;
                color8 = false;
                color9 = false;
                color10 = false;
                LinearLayout.LayoutParams layoutParams6 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 0.8f);
                layoutParams6.setMargins(2, 2, 2, 2);
                tv_color6.setLayoutParams(layoutParams6);
                if (color6 == false) {
                    color6 = true;
                    tv_color6.setText(tv6_code + "\n" + tv6_name + "\n" + ("(+)"));

                } else {
                    color6 = false;
                    tv_color6.setText(tv6_code + "\n" + tv6_name + "\n" + ("(+)"));
                    onCallFragment1(tv6_rgb, tv6_html, tv6_code, tv6_name);
                }
                break;
            // Tile 7 has the same two-tap behaviour, using the tv7_* values.
            case R.id.tv_color7:
                tv_empty();
                color2 = false;
                color3 = false;
                color4 = false;
                color5 = false;
                color6 = false;
                color1 = false;
                color8 = false;
                color9 = false;
                color10 = false;
                LinearLayout.LayoutParams layoutParams7 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 0.8f);
                layoutParams7.setMargins(2, 2, 2, 2);
                tv_color7.setLayoutParams(layoutParams7);
                if (color7 == false) {
                    color7 = true;
                    tv_color7.setText(tv7_code + "\n" + tv7_name + "\n" + ("(+)"));
                } else {
                    color7 = false;
                    tv_color7.setText(tv7_code + "\n" + tv7_name + "\n" + ("(+)"));
                    onCallFragment1(tv7_rgb, tv7_html, tv7_code, tv7_name);
                }
                break;
            // Tile 8 has the same two-tap behaviour, using the tv8_* values.
            case R.id.tv_color8:
                tv_empty();
                color2 = false;
                color3 = false;
                color4 = false;
                color5 = false;
                color6 = false;
                color7 = false;
                color1 = false;
                color9 = false;
                color10 = false;
                LinearLayout.LayoutParams layoutParams8 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 0.8f);
                layoutParams8.setMargins(2, 2, 2, 2);
                tv_color8.setLayoutParams(layoutParams8);
                if (color8 == false) {
                    color8 = true;
                    tv_color8.setText(tv8_code + "\n" + tv8_name + "\n" + ("(+)"));
                } else {
                    color8 = false;
                    tv_color8.setText(tv8_code + "\n" + tv8_name + "\n" + ("(+)"));
                    onCallFragment1(tv8_rgb, tv8_html, tv8_code, tv8_name);
                }

                break;
            // Tile 9 has the same two-tap behaviour, using the tv9_* values.
            case R.id.tv_color9:
                tv_empty();
                color2 = false;
                color3 = false;
                color4 = false;
                color5 = false;
                color6 = false;
                color7 = false;
                color8 = false;
                color1 = false;
                color10 = false;
                LinearLayout.LayoutParams layoutParams9 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 0.8f);
                layoutParams9.setMargins(2, 2, 2, 2);
                tv_color9.setLayoutParams(layoutParams9);
                if (color9 == false) {
                    color9 = true;
                    tv_color9.setText(tv9_code + "\n" + tv9_name + "\n" + ("(+)"));
                } else {
                    color9 = false;
                    tv_color9.setText(tv9_code + "\n" + tv9_name + "\n" + ("(+)"));
                    onCallFragment1(tv9_rgb, tv9_html, tv9_code, tv9_name);
                }
                break;
            // Tile 10 clears flags 1 to 9; otherwise it has the same two-tap behaviour, using the
            // tv10_* values.
            case R.id.tv_color10:
                tv_empty();
                color1 = false;
                color2 = false;
                color3 = false;
                color4 = false;
                color5 = false;
                color6 = false;
                color7 = false;
                color8 = false;
                color9 = false;
                LinearLayout.LayoutParams layoutParams10 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 0.8f);
                layoutParams10.setMargins(2, 2, 2, 2);
                tv_color10.setLayoutParams(layoutParams10);
                if (color10 == false) {
                    color10 = true;
                    tv_color10.setText(tv10_code + "\n" + tv10_name + "\n" + ("(+)"));


                } else {
                    color10 = false;
                    tv_color10.setText(tv10_code + "\n" + tv10_name + "\n" + ("(+)"));
                    onCallFragment1(tv10_rgb, tv10_html, tv10_code, tv10_name);
                }
                break;
            default:
                break;

        }

    }

    /**
     * Builds a ColorData from one tile: html becomes the colour code, code becomes the related
     * number, rgb becomes the colour number, and the image is empty. It inserts the item at the
     * front of SecondViewFragment's static list, then attaches a new adapter over that list to the
     * static rv_Colors. SecondViewFragment.listItems and rv_Colors must already be set, or this
     * throws a NullPointerException.
     */
    private void onCallFragment1(int rgb, String html, String code, String name) {
        ColorData colorData = new ColorData();
        colorData.setColorCode(html);
        colorData.setColorCodeName(name);
        colorData.setColorNumber(rgb);
        colorData.setColorRelatedNo(code);
        colorData.setImage("");
        // Index 0 puts the newest colour first; nothing stops the same colour from being added
        // more than once.
        SecondViewFragment.listItems.add(0, colorData);
        // A new adapter is built over the same list object on every add, replacing the one that
        // was attached before.
        SecondViewFragment.adapterColorList = new SecondViewFragment.AdapterColorList(SecondViewFragment.listItems);
        SecondViewFragment.rv_Colors.setAdapter(SecondViewFragment.adapterColorList);
        SecondViewFragment.adapterColorList.notifyDataSetChanged();

    }

    /**
     * Forwards a colour to ViewPagerFragment.onColorView, passing the code before the html. The
     * condition reduces to the "CLICK_FRAGEMENT" preference being exactly "2", because that value
     * already rules out "1".
     */
    private void onCallFragment(int tvcolor, String tvhtml, String tvcode, String tvname) {

        if (!SharedPreference.getDefaults(getActivity(), "CLICK_FRAGEMENT").equals("1")
                && SharedPreference.getDefaults(getActivity(), "CLICK_FRAGEMENT").equals("2")) {
            ViewPagerFragment.onColorView(tvcolor, tvcode, tvhtml, tvname);
        }

    }

    /**
     * Renders cl_screen_short to a bitmap, logs it, stores it as a JPEG in the directory from
     * ScreenshotUtils, and passes the stored file to shareScreenshot. A null bitmap shows the
     * failure toast and saves nothing.
     */
    public void takeScreenshot(ScreenshotType screenshotType) {
        Bitmap b = null;
        switch (screenshotType) {
            case FULL: {
                b = ScreenshotUtils.getScreenShot(cl_screen_short);
                break;
            }
            // CUSTOM captures the same container as FULL; the two types differ only in the file
            // name built below.
            case CUSTOM: {
                b = ScreenshotUtils.getScreenShot(cl_screen_short);
                break;
            }
        }
        if (b != null) {
            showScreenShotImage(b);
            File saveFile = ScreenshotUtils.getMainDirectoryName(getActivity());
            // The name embeds the type's string form, so each type writes to the same name on
            // every capture.
            File file = ScreenshotUtils.store(b, "screenshot" + screenshotType + ".jpg", saveFile);
            shareScreenshot(file);

        } else {
            Toast.makeText(getActivity(), R.string.screenshot_take_failed, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Logs the bitmap at error level and nothing more; it does not display the image.
     */
    private static void showScreenShotImage(Bitmap b) {
        Log.e(TAG, "bitmap " + b.toString());
    }

    /**
     * Sends the stored image through a chooser, with the colour name and the colorCodeDetails text
     * as the message. From API 23 the file is shared as a content URI from FileProvider, whose
     * authority string must match a provider declared in the manifest, or getUriForFile throws
     * IllegalArgumentException. Older versions share a plain file URI.
     */
    private void shareScreenshot(File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Uri uri = FileProvider.getUriForFile(getActivity(), "com.talriren.kaleidoscope.ikolor.fileprovider", file);
            Intent share = new Intent();
            share.setAction(Intent.ACTION_SEND);
            share.setType("image/*");
            share.putExtra(Intent.EXTRA_SUBJECT, "");
            // The share text uses colorCodeDetails, not nearestCode, so it carries the argument
            // string shown under the tiles rather than the header's colour code.
            share.putExtra(Intent.EXTRA_TEXT, "Color Name: " + nearestCodeName + "\n Color Code: " + colorCodeDetails);
            share.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(Intent.createChooser(share, getString(R.string.share_title)));
        } else {
            // Below API 23 a file URI is passed directly, so FileProvider is not involved on those
            // versions.
            Uri uri = Uri.fromFile(file);
            Intent share = new Intent();
            share.setAction(Intent.ACTION_SEND);
            share.setType("image/*");
            share.putExtra(Intent.EXTRA_SUBJECT, "");
            share.putExtra(Intent.EXTRA_TEXT, "Color Name: " + nearestCodeName + "\n Color Code: " + colorCodeDetails);
            share.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(Intent.createChooser(share, getString(R.string.share_title)));
        }
    }

    /**
     * Packs 0–255 channels into an opaque ARGB int, e.g. (51, 102, 204) gives 0xFF3366CC, which as
     * a signed int is -13408564. Each channel is masked to 8 bits, so an out-of-range value wraps
     * instead of spilling into a neighbouring channel, e.g. Red 256 becomes 0.
     */
    public int getIntFromColor(int Red, int Green, int Blue) {
        Red = (Red << 16) & 0x00FF0000; //Shift red 16-bits and mask out other stuff
        Green = (Green << 8) & 0x0000FF00; //Shift Green 8-bits and mask out other stuff
        Blue = Blue & 0x000000FF; //Mask out anything not blue.
        return 0xFF000000 | Red | Green | Blue; //0xFF000000 for 100% Alpha. Bitwise OR everything together.
    }

}
