/*
 * Shows one picked color and ten palette swatches derived from it. onCreateView reads the packed
 * color and its labels from the fragment arguments and splits the color into red, green and blue.
 * It picks black or white text by brightness, then onViewDarkColorSet turns the color into ten
 * shifted targets. doValuePrint1 to doValuePrint10 each match one target to the nearest row of the
 * palette table and keep that row in the tvN fields. onViewSize then labels one swatch at random,
 * and the colorN flags in onClick make a second tap in a row on a swatch push it into
 * PaletteColorFragment's static list, while the share and folder buttons capture the screen or
 * record a save.
 */
package com.talriren.kaleidoscope.ikolor.fragmentViewPager;

import android.content.Context;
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
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talriren.kaleidoscope.ikolor.R;
import com.talriren.kaleidoscope.ikolor.colordetails_fragment.ViewPagerFragment1;
import com.talriren.kaleidoscope.ikolor.databaseHelpher.DatabaseHelper;
import com.talriren.kaleidoscope.ikolor.databaseHelpher.ToSaveDb;
import com.talriren.kaleidoscope.ikolor.font.FontStyle;
import com.talriren.kaleidoscope.ikolor.font.ImageIcon;
import com.talriren.kaleidoscope.ikolor.imageColor.ColorData;
import com.talriren.kaleidoscope.ikolor.imageColor.ColorPalette_DB;
import com.talriren.kaleidoscope.ikolor.palette_color.PaletteColorFragment;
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
 * Implements View.OnClickListener itself, so one onClick switch serves the ten swatches and the
 * order, share and folder buttons; onCreateView registers it on each of them, the folder button
 * only when it has not been saved yet.
 */
public class ThirdFragment3 extends Fragment implements View.OnClickListener {
    /**
     * Log tag for every Log.e call in this class, including the static showScreenShotImage and the
     * inner adapter.
     */
    public static final String TAG = "ThirdFragment3";
    /**
     * Filled from the fragment arguments in onCreateView, or all set to "0" when reading them
     * throws; nearestCode is parsed as the page background, and nearestCodeName and
     * colorCodeDetails also go into the share text.
     */
    String colorCodeDetails, nearestCode, nearestCodeName;
    View view;
    /**
     * Packed color from the "colorDetails" argument; only its low 24 bits are read, as the red,
     * green and blue bytes below.
     */
    int rgbValue;
    /**
     * Laid out horizontally with reverseLayout and stackFromEnd, so the first item sits at the end
     * edge of the row and the row fills from that end.
     */
    RecyclerView recyclerViewItems;
    LinearLayout ll_background;
    /**
     * Ten swatch views, each backed by one shifted target; doValuePrintN sets their backgrounds,
     * while onViewSize and onClick set their labels and weights.
     */
    TextView tv_color1, tv_color2, tv_color3, tv_color4, tv_color5, tv_color6, tv_color7, tv_color8,
            tv_color9, tv_color10, tv_order_color;
    /**
     * tv_folder gets a click listener only when the "save_db" preference is not "1" at view
     * creation.
     */
    TextView tv_color_name, tv_color_n_code, tv_share, tv_folder, tv_color_id, tv_no_record;
    /**
     * Red, green and blue bytes of rgbValue, each 0 to 255; they drive the text color choice here
     * and the bucket chosen in onViewDarkColorSet.
     */
    int palette_r_color, palette_g_color, palette_b_color;
    /**
     * Palette rows loaded from DatabaseHelper.getPaletteColor() in onCreateView; each row's r, g
     * and b must be decimal integer strings, because the matchers parse them with Integer.parseInt
     * outside their try blocks.
     */
    List<ColorPalette_DB> dbPalette_Color = new ArrayList<>();
    DatabaseHelper databaseHelper;
    ArrayList<String> list;

    /**
     * Per swatch name, code and "#"-prefixed html of the nearest palette row; they start empty, so
     * a swatch whose matcher found no rows or hit a failure shows only a newline as its label.
     */
    String tv1_name = "", tv1_code = "", tv1_html = "";
    String tv2_name = "", tv2_code = "", tv2_html = "";
    String tv3_name = "", tv3_code = "", tv3_html = "";
    String tv4_name = "", tv4_code = "", tv4_html = "";
    String tv5_name = "", tv5_code = "", tv5_html = "";
    String tv6_name = "", tv6_html = "", tv6_code = "";
    String tv8_name = "", tv8_code = "", tv8_html = "";
    String tv9_name = "", tv9_code = "", tv9_html = "";
    String tv10_name = "", tv10_code = "", tv10_html = "";
    String tv7_name = "", tv7_code = "", tv7_html = "";
    ViewAllColorList viewAllColorList;
    /**
     * Root view captured by takeScreenshot for both screenshot types.
     */
    ConstraintLayout cl_screen_short;
    /**
     * Packed ARGB of each swatch's palette row from getIntFromColor, so a matched value is
     * negative as an int; 0 marks no match or a failure in the matcher.
     */
    int tv1_rgb = 0, tv2_rgb = 0, tv3_rgb = 0, tv4_rgb = 0, tv5_rgb = 0, tv6_rgb = 0, tv7_rgb = 0, tv8_rgb = 0, tv9_rgb = 0, tv10_rgb = 0;
    /**
     * Armed flags for the two-tap flow: a tap on swatch N clears every other flag and toggles
     * colorN, so at most one flag is true after any swatch tap, and the tap that turns a flag off
     * sends that swatch to PaletteColorFragment.
     */
    boolean color1 = false, color2 = false, color3 = false, color4 = false, color5 = false, color6 = false;
    boolean color7 = false, color8 = false, color9 = false, color10 = false;


    /**
     * Does no setup of its own; every view and all data are prepared in onCreateView.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Builds the view and runs the whole setup in a fixed order: the channels must be split from
     * rgbValue before onViewDarkColorSet, the palette rows must be loaded before the ten matchers,
     * and onViewSize must come after the matchers because it reads the tvN_code and tvN_name
     * fields they fill.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager attaches the returned view
        // itself.
        view = inflater.inflate(R.layout.activity_fragement3, container, false);
        tv_color_id = view.findViewById(R.id.tv_color_id);
        tv_color_name = view.findViewById(R.id.tv_color_name);
        tv_folder = view.findViewById(R.id.tv_folder);
        tv_share = view.findViewById(R.id.tv_share);
        tv_no_record = view.findViewById(R.id.tv_no_record);
        tv_order_color = view.findViewById(R.id.tv_order_color);
        cl_screen_short = view.findViewById(R.id.cl_screen_short);
        recyclerViewItems = view.findViewById(R.id.recyclerViewItems);
        SharedPreference.setDefaults(getActivity(), "view_fragment_palette", "3");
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

        // Every swatch and the order button route to this fragment's onClick; the share button is
        // registered further down and the folder button only conditionally.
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

        // Scrolling is switched off through the custom manager; reverseLayout plus stackFromEnd
        // start the items from the end edge.
        CustomLinearLayoutManager linearLayoutManager = new CustomLinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        linearLayoutManager.setScrollEnabled(false);
        linearLayoutManager.setReverseLayout(true);
        linearLayoutManager.setStackFromEnd(true);
        recyclerViewItems.setLayoutManager(linearLayoutManager);

        tv_color_n_code = view.findViewById(R.id.tv_color_n_code);
        ll_background = view.findViewById(R.id.ll_background);
        ImageIcon.imageLogo.apply(getActivity(), tv_share);
        ImageIcon.imageLogo4.apply(getActivity(), tv_order_color);
        tv_share.setOnClickListener(this);

        // When "save_db" is already "1" the folder button shows the saved label and icon and gets
        // no listener, so this view cannot call ToSaveDb again.
        if (SharedPreference.getDefaults(getActivity(), "save_db").equals("1")) {
            tv_folder.setText(getResources().getString(R.string.db_save));
            ImageIcon.imageLogo3.apply(getActivity(), tv_folder);
        } else {
            tv_folder.setOnClickListener(this);
            ImageIcon.imageLogo.apply(getActivity(), tv_folder);
        }

        // Any exception while reading the arguments, such as getArguments() returning null,
        // replaces all four values with defaults; a zero rgbValue then splits to (0, 0, 0) and
        // lands in the dark bucket of onViewDarkColorSet.
        try {
            rgbValue = getArguments().getInt("colorDetails");
            colorCodeDetails = getArguments().getString("colorCodeDetails");
            nearestCode = getArguments().getString("nearestCode");
            nearestCodeName = getArguments().getString("nearestCodeName");
        } catch (Exception e) {
            rgbValue = 0;
            colorCodeDetails = "0";
            nearestCode = "0";
            nearestCodeName = "0";
        }


        // Masks before shifting so the alpha byte never leaks in: for 0xFF336699 red is 0x33 = 51,
        // green 0x66 = 102 and blue 0x99 = 153.
        palette_r_color = (rgbValue & 0x00FF0000) >> 16;
        palette_g_color = (rgbValue & 0x0000FF00) >> 8;
        palette_b_color = rgbValue & 0x000000FF;

        // Black text only when all three channels are at least 128; (51, 102, 153) fails on red
        // and green and gets white text, as does any color with one channel below 128.
        if (palette_r_color >= 128 && palette_g_color >= 128 && palette_b_color >= 128) {
            tv_color_name.setTextColor(getResources().getColor(R.color.black));
            tv_color_n_code.setTextColor(getResources().getColor(R.color.black));
            tv_folder.setTextColor(getResources().getColor(R.color.black));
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
            tv_order_color.setTextColor(getResources().getColor(R.color.black));
        } else {
            tv_color_name.setTextColor(getResources().getColor(R.color.white));
            tv_color_n_code.setTextColor(getResources().getColor(R.color.white));
            tv_folder.setTextColor(getResources().getColor(R.color.white));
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
            tv_order_color.setTextColor(getResources().getColor(R.color.white));
        }

        // Must run after the channel split above and before the matchers, which read the rrvalueN,
        // ggvalueN and bbvalueN fields it sets.
        onViewDarkColorSet();

        // The labels carry the nearest color's name and code; the raw colorCodeDetails goes into
        // tv_color_id instead.
        tv_color_name.setText("Color Name: " + nearestCodeName);
        tv_color_n_code.setText("Color Code: " + nearestCode);

        // nearestCode must be a Color.parseColor string such as "#RRGGBB"; the "0" default or any
        // other unparsable value throws here and gives a black background instead.
        try {
            ll_background.setBackgroundColor(Color.parseColor(nearestCode));
        } catch (Exception e) {
            ll_background.setBackgroundColor(Color.parseColor("#000000"));
        }

        // Appending "" turns a null colorCodeDetails into the text "null" rather than passing null
        // to setText.
        tv_color_id.setText(colorCodeDetails + "");

        FontStyle.textStyle.apply(getActivity(), tv_color_name);
        FontStyle.textStyle.apply(getActivity(), tv_color_n_code);

        // Loads the palette once; all ten matchers scan this same list, so each swatch costs one
        // full pass over every row.
        databaseHelper = new DatabaseHelper(getActivity());
        dbPalette_Color = databaseHelper.getPaletteColor();
        // The ten matchers do not depend on each other; their only ordering need is that all
        // finish before onViewSize reads their fields.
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
        // Chooses the swatch labelled at start; since the colorN flags all begin false, the first
        // tap on that swatch still only arms it.
        onViewSize();

        return view;
    }


    /**
     * Targets for the ten swatches as fractions of 255, one triple per swatch; onViewDarkColorSet
     * sets them and the matching doValuePrintN clamps them in place to 1.0, so they hold the
     * clamped value afterwards.
     */
    float rrvalue1, ggvalue1, bbvalue1, rrvalue2, ggvalue2, bbvalue2, rrvalue3,
            ggvalue3, bbvalue3, rrvalue4, ggvalue4, bbvalue4, rrvalue5,
            ggvalue5, bbvalue5, rrvalue6, ggvalue6, bbvalue6, rrvalue7,
            ggvalue7, bbvalue7, rrvalue8, ggvalue8, bbvalue8, rrvalue9,
            ggvalue9, bbvalue9, rrvalue10, ggvalue10, bbvalue10;

    /**
     * Picks one of four buckets from the channels and adds the same offset to all three normalized
     * channels of each swatch, with offsets that never rise from swatch 1 to swatch 10. Buckets
     * are tested in order: all channels above 200, then all above 125, then all below 75, else the
     * rest, so a mixed color such as (30, 150, 30) fails the first three tests. Once multiplied by
     * 255 in the matchers, each target is the channel plus the offset times 255, so a 0.03 step
     * moves every channel by 7.65.
     */
    private void onViewDarkColorSet() {
        // Brightest bucket: swatch 1 gets +0.06 and the offsets fall to -0.21 at swatch 10. For
        // (250, 250, 250), swatch 1 becomes 0.98 + 0.06 = 1.04, later clamped to 1.0 and so 255,
        // while swatch 10 becomes 0.7704, about 196.45.
        if (palette_r_color > 200 && palette_g_color > 200 && palette_b_color > 200) {
            rrvalue1 = ((float) palette_r_color / 255) + 0.06f;
            ggvalue1 = ((float) palette_g_color / 255) + 0.06f;
            bbvalue1 = ((float) palette_b_color / 255) + 0.06f;

            rrvalue2 = ((float) palette_r_color / 255) + 0.03f;
            ggvalue2 = ((float) palette_g_color / 255) + 0.03f;
            bbvalue2 = ((float) palette_b_color / 255) + 0.03f;

            rrvalue3 = ((float) palette_r_color / 255) + -0.03f;
            ggvalue3 = ((float) palette_g_color / 255) + -0.03f;
            bbvalue3 = ((float) palette_b_color / 255) + -0.03f;

            rrvalue4 = ((float) palette_r_color / 255) + -0.03f;
            ggvalue4 = ((float) palette_g_color / 255) + -0.03f;
            bbvalue4 = ((float) palette_b_color / 255) + -0.03f;

            rrvalue5 = ((float) palette_r_color / 255) + -0.06f;
            ggvalue5 = ((float) palette_g_color / 255) + -0.06f;
            bbvalue5 = ((float) palette_b_color / 255) + -0.06f;

            rrvalue6 = ((float) palette_r_color / 255) + -0.09f;
            ggvalue6 = ((float) palette_g_color / 255) + -0.09f;
            bbvalue6 = ((float) palette_b_color / 255) + -0.09f;

            rrvalue7 = ((float) palette_r_color / 255) + -0.12f;
            ggvalue7 = ((float) palette_g_color / 255) + -0.12f;
            bbvalue7 = ((float) palette_b_color / 255) + -0.12f;

            rrvalue8 = ((float) palette_r_color / 255) + -0.15f;
            ggvalue8 = ((float) palette_g_color / 255) + -0.15f;
            bbvalue8 = ((float) palette_b_color / 255) + -0.15f;

            rrvalue9 = ((float) palette_r_color / 255) + -0.18f;
            ggvalue9 = ((float) palette_g_color / 255) + -0.18f;
            bbvalue9 = ((float) palette_b_color / 255) + -0.18f;

            rrvalue10 = ((float) palette_r_color / 255) + -0.21f;
            ggvalue10 = ((float) palette_g_color / 255) + -0.21f;
            bbvalue10 = ((float) palette_b_color / 255) + -0.21f;
        } else if (palette_r_color > 125 && palette_g_color > 125 && palette_b_color > 125) {
            rrvalue1 = ((float) palette_r_color / 255) + 0.15f;
            ggvalue1 = ((float) palette_g_color / 255) + 0.15f;
            bbvalue1 = ((float) palette_b_color / 255) + 0.15f;

            rrvalue2 = ((float) palette_r_color / 255) + 0.12f;
            ggvalue2 = ((float) palette_g_color / 255) + 0.12f;
            bbvalue2 = ((float) palette_b_color / 255) + 0.12f;

            rrvalue3 = ((float) palette_r_color / 255) + 0.09f;
            ggvalue3 = ((float) palette_g_color / 255) + 0.09f;
            bbvalue3 = ((float) palette_b_color / 255) + 0.09f;

            rrvalue4 = ((float) palette_r_color / 255) + 0.06f;
            ggvalue4 = ((float) palette_g_color / 255) + 0.06f;
            bbvalue4 = ((float) palette_b_color / 255) + 0.06f;

            rrvalue5 = ((float) palette_r_color / 255) + 0.03f;
            ggvalue5 = ((float) palette_g_color / 255) + 0.03f;
            bbvalue5 = ((float) palette_b_color / 255) + 0.03f;

            rrvalue6 = ((float) palette_r_color / 255) + -0.03f;
            ggvalue6 = ((float) palette_g_color / 255) + -0.03f;
            bbvalue6 = ((float) palette_b_color / 255) + -0.03f;

            rrvalue7 = ((float) palette_r_color / 255) + -0.06f;
            ggvalue7 = ((float) palette_g_color / 255) + -0.06f;
            bbvalue7 = ((float) palette_b_color / 255) + -0.06f;

            rrvalue8 = ((float) palette_r_color / 255) + -0.09f;
            ggvalue8 = ((float) palette_g_color / 255) + -0.09f;
            bbvalue8 = ((float) palette_b_color / 255) + -0.09f;

            rrvalue9 = ((float) palette_r_color / 255) + -0.12f;
            ggvalue9 = ((float) palette_g_color / 255) + -0.12f;
            bbvalue9 = ((float) palette_b_color / 255) + -0.12f;

            rrvalue10 = ((float) palette_r_color / 255) + -0.15f;
            ggvalue10 = ((float) palette_g_color / 255) + -0.15f;
            bbvalue10 = ((float) palette_b_color / 255) + -0.15f;
        } else if (palette_r_color < 75 && palette_g_color < 75 && palette_b_color < 75) {
            rrvalue1 = ((float) palette_r_color / 255) + 0.30f;
            ggvalue1 = ((float) palette_g_color / 255) + 0.30f;
            bbvalue1 = ((float) palette_b_color / 255) + 0.30f;

            rrvalue2 = ((float) palette_r_color / 255) + 0.27f;
            ggvalue2 = ((float) palette_g_color / 255) + 0.27f;
            bbvalue2 = ((float) palette_b_color / 255) + 0.27f;

            rrvalue3 = ((float) palette_r_color / 255) + 0.24f;
            ggvalue3 = ((float) palette_g_color / 255) + 0.24f;
            bbvalue3 = ((float) palette_b_color / 255) + 0.24f;

            rrvalue4 = ((float) palette_r_color / 255) + 0.21f;
            ggvalue4 = ((float) palette_g_color / 255) + 0.21f;
            bbvalue4 = ((float) palette_b_color / 255) + 0.21f;

            rrvalue5 = ((float) palette_r_color / 255) + 0.18f;
            ggvalue5 = ((float) palette_g_color / 255) + 0.18f;
            bbvalue5 = ((float) palette_b_color / 255) + 0.18f;

            rrvalue6 = ((float) palette_r_color / 255) + 0.15f;
            ggvalue6 = ((float) palette_g_color / 255) + 0.15f;
            bbvalue6 = ((float) palette_b_color / 255) + 0.15f;

            rrvalue7 = ((float) palette_r_color / 255) + 0.12f;
            ggvalue7 = ((float) palette_g_color / 255) + 0.12f;
            bbvalue7 = ((float) palette_b_color / 255) + 0.12f;

            rrvalue8 = ((float) palette_r_color / 255) + 0.09f;
            ggvalue8 = ((float) palette_g_color / 255) + 0.09f;
            bbvalue8 = ((float) palette_b_color / 255) + 0.09f;

            rrvalue9 = ((float) palette_r_color / 255) + 0.06f;
            ggvalue9 = ((float) palette_g_color / 255) + 0.06f;
            bbvalue9 = ((float) palette_b_color / 255) + 0.06f;

            rrvalue10 = ((float) palette_r_color / 255) + 0.03f;
            ggvalue10 = ((float) palette_g_color / 255) + 0.03f;
            bbvalue10 = ((float) palette_b_color / 255) + 0.03f;
        } else {
            rrvalue1 = ((float) palette_r_color / 255) + 0.21f;
            ggvalue1 = ((float) palette_g_color / 255) + 0.21f;
            bbvalue1 = ((float) palette_b_color / 255) + 0.21f;

            rrvalue2 = ((float) palette_r_color / 255) + 0.18f;
            ggvalue2 = ((float) palette_g_color / 255) + 0.18f;
            bbvalue2 = ((float) palette_b_color / 255) + 0.18f;

            rrvalue3 = ((float) palette_r_color / 255) + 0.15f;
            ggvalue3 = ((float) palette_g_color / 255) + 0.15f;
            bbvalue3 = ((float) palette_b_color / 255) + 0.15f;

            rrvalue4 = ((float) palette_r_color / 255) + 0.12f;
            ggvalue4 = ((float) palette_g_color / 255) + 0.12f;
            bbvalue4 = ((float) palette_b_color / 255) + 0.12f;

            rrvalue5 = ((float) palette_r_color / 255) + 0.09f;
            ggvalue5 = ((float) palette_g_color / 255) + 0.09f;
            bbvalue5 = ((float) palette_b_color / 255) + 0.09f;

            rrvalue6 = ((float) palette_r_color / 255) + 0.06f;
            ggvalue6 = ((float) palette_g_color / 255) + 0.06f;
            bbvalue6 = ((float) palette_b_color / 255) + 0.06f;

            rrvalue7 = ((float) palette_r_color / 255) + 0.03f;
            ggvalue7 = ((float) palette_g_color / 255) + 0.03f;
            bbvalue7 = ((float) palette_b_color / 255) + 0.03f;

            rrvalue8 = ((float) palette_r_color / 255) + -0.03f;
            ggvalue8 = ((float) palette_g_color / 255) + -0.03f;
            bbvalue8 = ((float) palette_b_color / 255) + -0.03f;

            rrvalue9 = ((float) palette_r_color / 255) + -0.06f;
            ggvalue9 = ((float) palette_g_color / 255) + -0.06f;
            bbvalue9 = ((float) palette_b_color / 255) + -0.06f;

            rrvalue10 = ((float) palette_r_color / 255) + -0.09f;
            ggvalue10 = ((float) palette_g_color / 255) + -0.09f;
            bbvalue10 = ((float) palette_b_color / 255) + -0.09f;

        }
    }

    /**
     * Finds the palette row nearest to swatch 1's target by the sum of absolute channel
     * differences and applies it to tv_color1 and the tv1 fields. A null list does nothing and an
     * empty list only logs, leaving the fields at their empty defaults. Ties keep the earliest
     * row, since only a strictly smaller distance replaces the best.
     */
    private void doValuePrint1() {

        if (dbPalette_Color != null) {
            if (dbPalette_Color.size() == 0) {
                Log.e(TAG, "no list color");
            } else {
                // Starts at 0 but is read only after being set to the current index inside the
                // improvement branch.
                int minimum_index = 0;
                // Starting at Integer.MAX_VALUE makes the first row always count as an
                // improvement, so a non-empty list applies at least one row.
                int min = Integer.MAX_VALUE;
                for (int i = 0; i < dbPalette_Color.size(); i++) {
                    String r_ = dbPalette_Color.get(i).getPalette_r();
                    String g_ = dbPalette_Color.get(i).getPalette_g();
                    String b_ = dbPalette_Color.get(i).getPalette_b();

                    // Clamps the target to 1.0 in place; only the first pass can change anything,
                    // because the field keeps the clamped value for the later rows.
                    if (rrvalue1 > 1.0) {
                        rrvalue1 = 1.0f;
                    }
                    if (ggvalue1 > 1.0) {
                        ggvalue1 = 1.0f;
                    }
                    if (bbvalue1 > 1.0) {
                        bbvalue1 = 1.0f;
                    }

                    // Back to the 0 to 255 scale as floats, for example 0.9657 × 255 = 246.25, so
                    // the distance keeps fractions until the int cast.
                    float new_r_ = rrvalue1 * 255;
                    float new_g_ = ggvalue1 * 255;
                    float new_b_ = bbvalue1 * 255;
                    // Manhattan distance in RGB, truncated toward zero by the cast: target (255,
                    // 246.25, 230.25) against a row (250, 240, 230) gives 5 + 6.25 + 0.25 = 11.5,
                    // stored as 11. A row whose r, g or b is not a decimal string throws
                    // NumberFormatException here, outside the try.
                    int d = (int) (Math.abs(new_r_ - Integer.parseInt(r_)) +
                            Math.abs(new_g_ - Integer.parseInt(g_)) +
                            Math.abs(new_b_ - Integer.parseInt(b_)));

                    // Each improvement writes straight to the view and the fields, so after the
                    // loop they hold the closest row and every earlier candidate has been
                    // overwritten.
                    if (d < min) {
                        minimum_index = i;
                        min = d;
                        try {
                            // getPalette_html must be six or eight hex digits with no "#", since
                            // "#" is prepended for Color.parseColor; a failure here skips the
                            // remaining assignments and goes to the catch.
                            tv_color1.setBackgroundColor(Color.parseColor("#" + dbPalette_Color.get(minimum_index).getPalette_html()));
                            tv1_name = dbPalette_Color.get(minimum_index).getPalette_name();
                            tv1_code = dbPalette_Color.get(minimum_index).getPalette_code();
                            tv1_html = "#" + dbPalette_Color.get(minimum_index).getPalette_html();
                            // Rebuilds the packed ARGB from the row's decimal channels, not from
                            // its html, so tv1_rgb follows r, g and b; (255, 0, 0) packs to
                            // 0xFFFF0000, which is -65536 as an int.
                            tv1_rgb = getIntFromColor(Integer.parseInt(dbPalette_Color.get(minimum_index).getPalette_r()),
                                    Integer.parseInt(dbPalette_Color.get(minimum_index).getPalette_g()),
                                    Integer.parseInt(dbPalette_Color.get(minimum_index).getPalette_b()));

                        } catch (Exception e) {
                            // On any failure the tv1 fields are blanked and tv1_rgb reset to 0,
                            // while tv_color1 keeps the background an earlier row set; a later,
                            // closer row can still replace this state.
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
     * Same nearest-row search as doValuePrint1, aimed at swatch 2's target and written to
     * tv_color2 and the tv2 fields. Its offsets are +0.03, +0.12, +0.27 or +0.18 by bucket, so for
     * (51, 102, 153) the target is (96.9, 147.9, 198.9).
     */
    private void doValuePrint2() {

        if (dbPalette_Color != null) {
            if (dbPalette_Color.size() == 0) {
                Log.e(TAG, "no list color");
            } else {
                int minimum_index = 0;
                int min = Integer.MAX_VALUE;
                for (int i = 0; i < dbPalette_Color.size(); i++) {
                    String r_ = dbPalette_Color.get(i).getPalette_r();
                    String g_ = dbPalette_Color.get(i).getPalette_g();
                    String b_ = dbPalette_Color.get(i).getPalette_b();

                    // Fires easily in the light buckets: in the brightest one, 250 / 255 + 0.03
                    // gives about 1.0104 per channel, cut to 1.0.
                    if (rrvalue2 > 1.0) {
                        rrvalue2 = 1.0f;
                    }
                    if (ggvalue2 > 1.0) {
                        ggvalue2 = 1.0f;
                    }
                    if (bbvalue2 > 1.0) {
                        bbvalue2 = 1.0f;
                    }

                    float new_r_ = rrvalue2 * 255;
                    float new_g_ = ggvalue2 * 255;
                    float new_b_ = bbvalue2 * 255;
                    int d = (int) (Math.abs(new_r_ - Integer.parseInt(r_)) +
                            Math.abs(new_g_ - Integer.parseInt(g_)) +
                            Math.abs(new_b_ - Integer.parseInt(b_)));

                    // Strict comparison: a later row at the same truncated distance, say 11 again,
                    // does not replace the earlier one.
                    if (d < min) {
                        minimum_index = i;
                        min = d;
                        try {
                            // Only tv_color2's background changes here; its label text comes later
                            // from onViewSize or onClick, built from the tv2 fields.
                            tv_color2.setBackgroundColor(Color.parseColor("#" + dbPalette_Color.get(minimum_index).getPalette_html()));
                            tv2_name = dbPalette_Color.get(minimum_index).getPalette_name();
                            tv2_code = dbPalette_Color.get(minimum_index).getPalette_code();
                            tv2_html = "#" + dbPalette_Color.get(minimum_index).getPalette_html();
                            tv2_rgb = getIntFromColor(Integer.parseInt(dbPalette_Color.get(minimum_index).getPalette_r()),
                                    Integer.parseInt(dbPalette_Color.get(minimum_index).getPalette_g()),
                                    Integer.parseInt(dbPalette_Color.get(minimum_index).getPalette_b()));

                        } catch (Exception e) {
                            // Blanks the tv2 fields and zeroes tv2_rgb when parsing this row's
                            // html or channels throws.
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
     * Nearest palette row for swatch 3, written to tv_color3 and the tv3 fields. Offsets by bucket
     * are -0.03, +0.09, +0.24 and +0.15, so black (0, 0, 0) in the dark bucket targets 61.2 on
     * every channel.
     */
    private void doValuePrint3() {

        if (dbPalette_Color != null) {
            if (dbPalette_Color.size() == 0) {
                Log.e(TAG, "no list color");
            } else {
                int minimum_index = 0;
                int min = Integer.MAX_VALUE;
                for (int i = 0; i < dbPalette_Color.size(); i++) {
                    String r_ = dbPalette_Color.get(i).getPalette_r();
                    String g_ = dbPalette_Color.get(i).getPalette_g();
                    String b_ = dbPalette_Color.get(i).getPalette_b();

                    if (rrvalue3 > 1.0) {
                        rrvalue3 = 1.0f;
                    }
                    if (ggvalue3 > 1.0) {
                        ggvalue3 = 1.0f;
                    }
                    if (bbvalue3 > 1.0) {
                        bbvalue3 = 1.0f;
                    }

                    float new_r_ = rrvalue3 * 255;
                    float new_g_ = ggvalue3 * 255;
                    float new_b_ = bbvalue3 * 255;
                    // A row exactly at the target scores 0, which no later row can beat, yet the
                    // loop still scans the rest of the list.
                    int d = (int) (Math.abs(new_r_ - Integer.parseInt(r_)) +
                            Math.abs(new_g_ - Integer.parseInt(g_)) +
                            Math.abs(new_b_ - Integer.parseInt(b_)));

                    if (d < min) {
                        minimum_index = i;
                        min = d;
                        try {
                            tv_color3.setBackgroundColor(Color.parseColor("#" + dbPalette_Color.get(minimum_index).getPalette_html()));
                            tv3_name = dbPalette_Color.get(minimum_index).getPalette_name();
                            tv3_code = dbPalette_Color.get(minimum_index).getPalette_code();
                            tv3_html = "#" + dbPalette_Color.get(minimum_index).getPalette_html();
                            // Kept as the packed int and later handed to onCallFragment1, which
                            // stores it as a decimal string.
                            tv3_rgb = getIntFromColor(Integer.parseInt(dbPalette_Color.get(minimum_index).getPalette_r()),
                                    Integer.parseInt(dbPalette_Color.get(minimum_index).getPalette_g()),
                                    Integer.parseInt(dbPalette_Color.get(minimum_index).getPalette_b()));

                        } catch (Exception e) {
                            // A failed parse leaves tv3 empty and tv3_rgb at 0 until a closer row
                            // succeeds.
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
     * Swatch 4's match: offsets -0.03, +0.06, +0.21 and +0.12 by bucket. For (224, 208, 192) in
     * the second bucket the target is (239.3, 223.3, 207.3), which needs no clamping.
     */
    private void doValuePrint4() {

        if (dbPalette_Color != null) {
            if (dbPalette_Color.size() == 0) {
                Log.e(TAG, "no list color");
            } else {
                int minimum_index = 0;
                int min = Integer.MAX_VALUE;
                for (int i = 0; i < dbPalette_Color.size(); i++) {
                    String r_ = dbPalette_Color.get(i).getPalette_r();
                    String g_ = dbPalette_Color.get(i).getPalette_g();
                    String b_ = dbPalette_Color.get(i).getPalette_b();

                    if (rrvalue4 > 1.0) {
                        rrvalue4 = 1.0f;
                    }
                    if (ggvalue4 > 1.0) {
                        ggvalue4 = 1.0f;
                    }
                    if (bbvalue4 > 1.0) {
                        bbvalue4 = 1.0f;
                    }

                    float new_r_ = rrvalue4 * 255;
                    float new_g_ = ggvalue4 * 255;
                    float new_b_ = bbvalue4 * 255;
                    // The three float terms are summed before the single int cast, so fractions
                    // from all channels add up first: 0.4 + 0.4 + 0.4 gives 1, not 0.
                    int d = (int) (Math.abs(new_r_ - Integer.parseInt(r_)) +
                            Math.abs(new_g_ - Integer.parseInt(g_)) +
                            Math.abs(new_b_ - Integer.parseInt(b_)));

                    // When this branch runs, minimum_index equals i, so every lookup below reads
                    // the current row.
                    if (d < min) {
                        minimum_index = i;
                        min = d;
                        try {
                            tv_color4.setBackgroundColor(Color.parseColor("#" + dbPalette_Color.get(minimum_index).getPalette_html()));
                            tv4_name = dbPalette_Color.get(minimum_index).getPalette_name();
                            tv4_code = dbPalette_Color.get(minimum_index).getPalette_code();
                            tv4_html = "#" + dbPalette_Color.get(minimum_index).getPalette_html();
                            // These Integer.parseInt calls sit inside the try, so a bad value here
                            // only blanks the tv4 fields.
                            tv4_rgb = getIntFromColor(Integer.parseInt(dbPalette_Color.get(minimum_index).getPalette_r()),
                                    Integer.parseInt(dbPalette_Color.get(minimum_index).getPalette_g()),
                                    Integer.parseInt(dbPalette_Color.get(minimum_index).getPalette_b()));

                        } catch (Exception e) {
                            // Clears the tv4 state when any step of applying this row throws.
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
     * Swatch 5: offsets -0.06, +0.03, +0.18 and +0.09. For (51, 102, 153) the target is (73.95,
     * 124.95, 175.95), and a row (70, 120, 180) scores 3.95 + 4.95 + 4.05 = 12.95, kept as 12.
     */
    private void doValuePrint5() {

        if (dbPalette_Color != null) {
            if (dbPalette_Color.size() == 0) {
                Log.e(TAG, "no list color");
            } else {
                int minimum_index = 0;
                int min = Integer.MAX_VALUE;
                for (int i = 0; i < dbPalette_Color.size(); i++) {
                    String r_ = dbPalette_Color.get(i).getPalette_r();
                    String g_ = dbPalette_Color.get(i).getPalette_g();
                    String b_ = dbPalette_Color.get(i).getPalette_b();

                    if (rrvalue5 > 1.0) {
                        rrvalue5 = 1.0f;
                    }
                    if (ggvalue5 > 1.0) {
                        ggvalue5 = 1.0f;
                    }
                    if (bbvalue5 > 1.0) {
                        bbvalue5 = 1.0f;
                    }

                    float new_r_ = rrvalue5 * 255;
                    float new_g_ = ggvalue5 * 255;
                    float new_b_ = bbvalue5 * 255;
                    int d = (int) (Math.abs(new_r_ - Integer.parseInt(r_)) +
                            Math.abs(new_g_ - Integer.parseInt(g_)) +
                            Math.abs(new_b_ - Integer.parseInt(b_)));

                    // Each improving row re-parses its html and calls setBackgroundColor again, so
                    // one scan may recolor tv_color5 several times before settling.
                    if (d < min) {
                        minimum_index = i;
                        min = d;
                        try {
                            tv_color5.setBackgroundColor(Color.parseColor("#" + dbPalette_Color.get(minimum_index).getPalette_html()));
                            tv5_name = dbPalette_Color.get(minimum_index).getPalette_name();
                            tv5_code = dbPalette_Color.get(minimum_index).getPalette_code();
                            tv5_html = "#" + dbPalette_Color.get(minimum_index).getPalette_html();
                            // Same packing as for the other swatches; the result waits in tv5_rgb
                            // for a second tap on swatch 5.
                            tv5_rgb = getIntFromColor(Integer.parseInt(dbPalette_Color.get(minimum_index).getPalette_r()),
                                    Integer.parseInt(dbPalette_Color.get(minimum_index).getPalette_g()),
                                    Integer.parseInt(dbPalette_Color.get(minimum_index).getPalette_b()));

                        } catch (Exception e) {
                            // A failure blanks the tv5 fields and zeroes tv5_rgb.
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
     * Swatch 6 is the first whose light-bucket offset is negative: -0.09, -0.03, +0.15 and +0.06.
     * For (224, 208, 192) it targets (216.35, 200.35, 184.35).
     */
    private void doValuePrint6() {

        if (dbPalette_Color != null) {
            if (dbPalette_Color.size() == 0) {
                Log.e(TAG, "no list color");
            } else {
                int minimum_index = 0;
                int min = Integer.MAX_VALUE;
                for (int i = 0; i < dbPalette_Color.size(); i++) {
                    String r_ = dbPalette_Color.get(i).getPalette_r();
                    String g_ = dbPalette_Color.get(i).getPalette_g();
                    String b_ = dbPalette_Color.get(i).getPalette_b();

                    // Can still fire in the last bucket, where one channel may be 255 beside low
                    // ones: red (255, 0, 0) + 0.06 gives 1.06 for red.
                    if (rrvalue6 > 1.0) {
                        rrvalue6 = 1.0f;
                    }
                    if (ggvalue6 > 1.0) {
                        ggvalue6 = 1.0f;
                    }
                    if (bbvalue6 > 1.0) {
                        bbvalue6 = 1.0f;
                    }

                    float new_r_ = rrvalue6 * 255;
                    float new_g_ = ggvalue6 * 255;
                    float new_b_ = bbvalue6 * 255;
                    int d = (int) (Math.abs(new_r_ - Integer.parseInt(r_)) +
                            Math.abs(new_g_ - Integer.parseInt(g_)) +
                            Math.abs(new_b_ - Integer.parseInt(b_)));

                    if (d < min) {
                        minimum_index = i;
                        min = d;
                        try {
                            // tv_color6's background follows the best row found so far.
                            tv_color6.setBackgroundColor(Color.parseColor("#" + dbPalette_Color.get(minimum_index).getPalette_html()));
                            tv6_name = dbPalette_Color.get(minimum_index).getPalette_name();
                            tv6_code = dbPalette_Color.get(minimum_index).getPalette_code();
                            tv6_html = "#" + dbPalette_Color.get(minimum_index).getPalette_html();
                            tv6_rgb = getIntFromColor(Integer.parseInt(dbPalette_Color.get(minimum_index).getPalette_r()),
                                    Integer.parseInt(dbPalette_Color.get(minimum_index).getPalette_g()),
                                    Integer.parseInt(dbPalette_Color.get(minimum_index).getPalette_b()));

                        } catch (Exception e) {
                            // A failure blanks the tv6 fields and zeroes tv6_rgb.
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
     * Swatch 7: offsets -0.12, -0.06, +0.12 and +0.03. For (20, 20, 20) in the dark bucket the
     * target is 50.6 on each channel.
     */
    private void doValuePrint7() {

        if (dbPalette_Color != null) {
            if (dbPalette_Color.size() == 0) {
                Log.e(TAG, "no list color");
            } else {
                int minimum_index = 0;
                int min = Integer.MAX_VALUE;
                for (int i = 0; i < dbPalette_Color.size(); i++) {
                    String r_ = dbPalette_Color.get(i).getPalette_r();
                    String g_ = dbPalette_Color.get(i).getPalette_g();
                    String b_ = dbPalette_Color.get(i).getPalette_b();

                    if (rrvalue7 > 1.0) {
                        rrvalue7 = 1.0f;
                    }
                    if (ggvalue7 > 1.0) {
                        ggvalue7 = 1.0f;
                    }
                    if (bbvalue7 > 1.0) {
                        bbvalue7 = 1.0f;
                    }

                    float new_r_ = rrvalue7 * 255;
                    float new_g_ = ggvalue7 * 255;
                    float new_b_ = bbvalue7 * 255;
                    // A row (50, 50, 50) against 50.6 per channel scores 1.8, truncated to 1, the
                    // same as a row that misses by exactly 1 on one channel.
                    int d = (int) (Math.abs(new_r_ - Integer.parseInt(r_)) +
                            Math.abs(new_g_ - Integer.parseInt(g_)) +
                            Math.abs(new_b_ - Integer.parseInt(b_)));

                    // Improvement branch: stores the row index and distance, then applies the row
                    // at once.
                    if (d < min) {
                        minimum_index = i;
                        min = d;
                        try {
                            tv_color7.setBackgroundColor(Color.parseColor("#" + dbPalette_Color.get(minimum_index).getPalette_html()));
                            tv7_name = dbPalette_Color.get(minimum_index).getPalette_name();
                            tv7_code = dbPalette_Color.get(minimum_index).getPalette_code();
                            tv7_html = "#" + dbPalette_Color.get(minimum_index).getPalette_html();
                            // Packed from the row's decimal channels for later use by
                            // onCallFragment1.
                            tv7_rgb = getIntFromColor(Integer.parseInt(dbPalette_Color.get(minimum_index).getPalette_r()),
                                    Integer.parseInt(dbPalette_Color.get(minimum_index).getPalette_g()),
                                    Integer.parseInt(dbPalette_Color.get(minimum_index).getPalette_b()));

                        } catch (Exception e) {
                            // A failure blanks the tv7 fields and zeroes tv7_rgb.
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
     * Swatch 8: offsets -0.15, -0.09, +0.09 and -0.03. In the last bucket (51, 102, 153) gives
     * (43.35, 94.35, 145.35).
     */
    private void doValuePrint8() {

        if (dbPalette_Color != null) {
            if (dbPalette_Color.size() == 0) {
                Log.e(TAG, "no list color");
            } else {
                int minimum_index = 0;
                int min = Integer.MAX_VALUE;
                for (int i = 0; i < dbPalette_Color.size(); i++) {
                    String r_ = dbPalette_Color.get(i).getPalette_r();
                    String g_ = dbPalette_Color.get(i).getPalette_g();
                    String b_ = dbPalette_Color.get(i).getPalette_b();

                    // For swatch 8 no bucket can push a target past 1.0: the dark bucket's +0.09
                    // lifts a channel of at most 74 to 96.95, and the other three subtract.
                    if (rrvalue8 > 1.0) {
                        rrvalue8 = 1.0f;
                    }
                    if (ggvalue8 > 1.0) {
                        ggvalue8 = 1.0f;
                    }
                    if (bbvalue8 > 1.0) {
                        bbvalue8 = 1.0f;
                    }

                    float new_r_ = rrvalue8 * 255;
                    float new_g_ = ggvalue8 * 255;
                    float new_b_ = bbvalue8 * 255;
                    int d = (int) (Math.abs(new_r_ - Integer.parseInt(r_)) +
                            Math.abs(new_g_ - Integer.parseInt(g_)) +
                            Math.abs(new_b_ - Integer.parseInt(b_)));

                    // Only a strictly smaller truncated distance moves the choice to this row.
                    if (d < min) {
                        minimum_index = i;
                        min = d;
                        try {
                            tv_color8.setBackgroundColor(Color.parseColor("#" + dbPalette_Color.get(minimum_index).getPalette_html()));
                            tv8_name = dbPalette_Color.get(minimum_index).getPalette_name();
                            tv8_code = dbPalette_Color.get(minimum_index).getPalette_code();
                            tv8_html = "#" + dbPalette_Color.get(minimum_index).getPalette_html();
                            // Stored packed, with alpha 0xFF, for onCallFragment1.
                            tv8_rgb = getIntFromColor(Integer.parseInt(dbPalette_Color.get(minimum_index).getPalette_r()),
                                    Integer.parseInt(dbPalette_Color.get(minimum_index).getPalette_g()),
                                    Integer.parseInt(dbPalette_Color.get(minimum_index).getPalette_b()));

                        } catch (Exception e) {
                            // A failure blanks the tv8 fields and zeroes tv8_rgb.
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
     * Swatch 9: offsets -0.18, -0.12, +0.06 and -0.06. For (250, 250, 250) in the brightest bucket
     * the target is 204.1 per channel.
     */
    private void doValuePrint9() {

        if (dbPalette_Color != null) {
            if (dbPalette_Color.size() == 0) {
                Log.e(TAG, "no list color");
            } else {
                int minimum_index = 0;
                int min = Integer.MAX_VALUE;
                for (int i = 0; i < dbPalette_Color.size(); i++) {
                    String r_ = dbPalette_Color.get(i).getPalette_r();
                    String g_ = dbPalette_Color.get(i).getPalette_g();
                    String b_ = dbPalette_Color.get(i).getPalette_b();

                    // As with swatch 8, no bucket gives swatch 9 a target above 1.0, so these
                    // checks never change the values.
                    if (rrvalue9 > 1.0) {
                        rrvalue9 = 1.0f;
                    }
                    if (ggvalue9 > 1.0) {
                        ggvalue9 = 1.0f;
                    }
                    if (bbvalue9 > 1.0) {
                        bbvalue9 = 1.0f;
                    }

                    float new_r_ = rrvalue9 * 255;
                    float new_g_ = ggvalue9 * 255;
                    float new_b_ = bbvalue9 * 255;
                    // In the last bucket a channel of 0 targets 0 - 15.3 = -15.3, and the distance
                    // measures from that point, so a row with 0 there scores 15.3 on that channel.
                    int d = (int) (Math.abs(new_r_ - Integer.parseInt(r_)) +
                            Math.abs(new_g_ - Integer.parseInt(g_)) +
                            Math.abs(new_b_ - Integer.parseInt(b_)));

                    // The best row so far is applied here.
                    if (d < min) {
                        minimum_index = i;
                        min = d;
                        try {
                            tv_color9.setBackgroundColor(Color.parseColor("#" + dbPalette_Color.get(minimum_index).getPalette_html()));
                            tv9_name = dbPalette_Color.get(minimum_index).getPalette_name();
                            tv9_code = dbPalette_Color.get(minimum_index).getPalette_code();
                            tv9_html = "#" + dbPalette_Color.get(minimum_index).getPalette_html();
                            // Packed from the row's channels for the second-tap path.
                            tv9_rgb = getIntFromColor(Integer.parseInt(dbPalette_Color.get(minimum_index).getPalette_r()),
                                    Integer.parseInt(dbPalette_Color.get(minimum_index).getPalette_g()),
                                    Integer.parseInt(dbPalette_Color.get(minimum_index).getPalette_b()));

                        } catch (Exception e) {
                            // A failure blanks the tv9 fields and zeroes tv9_rgb.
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
     * Swatch 10, the deepest step outside the dark bucket: offsets -0.21, -0.15, +0.03 and -0.09.
     * For (224, 208, 192) the light bucket targets (185.75, 169.75, 153.75).
     */
    private void doValuePrint10() {

        if (dbPalette_Color != null) {
            if (dbPalette_Color.size() == 0) {
                Log.e(TAG, "no list color");
            } else {
                int minimum_index = 0;
                int min = Integer.MAX_VALUE;
                for (int i = 0; i < dbPalette_Color.size(); i++) {
                    String r_ = dbPalette_Color.get(i).getPalette_r();
                    String g_ = dbPalette_Color.get(i).getPalette_g();
                    String b_ = dbPalette_Color.get(i).getPalette_b();

                    // Never fires for this swatch: +0.03 on a channel under 75 stays near 0.32,
                    // and the other buckets subtract.
                    if (rrvalue10 > 1.0) {
                        rrvalue10 = 1.0f;
                    }
                    if (ggvalue10 > 1.0) {
                        ggvalue10 = 1.0f;
                    }
                    if (bbvalue10 > 1.0) {
                        bbvalue10 = 1.0f;
                    }

                    float new_r_ = rrvalue10 * 255;
                    float new_g_ = ggvalue10 * 255;
                    float new_b_ = bbvalue10 * 255;
                    // Same rounding as the other swatches: the fractional total is truncated
                    // toward zero.
                    int d = (int) (Math.abs(new_r_ - Integer.parseInt(r_)) +
                            Math.abs(new_g_ - Integer.parseInt(g_)) +
                            Math.abs(new_b_ - Integer.parseInt(b_)));

                    // Strict improvement test, so of equal distances the earliest row wins.
                    if (d < min) {
                        minimum_index = i;
                        min = d;
                        try {
                            // The html needs the same hex form as elsewhere, because "#" is added
                            // here.
                            tv_color10.setBackgroundColor(Color.parseColor("#" + dbPalette_Color.get(minimum_index).getPalette_html()));
                            tv10_name = dbPalette_Color.get(minimum_index).getPalette_name();
                            tv10_code = dbPalette_Color.get(minimum_index).getPalette_code();
                            tv10_html = "#" + dbPalette_Color.get(minimum_index).getPalette_html();
                            // Packed for onCallFragment1 when swatch 10 is tapped twice.
                            tv10_rgb = getIntFromColor(Integer.parseInt(dbPalette_Color.get(minimum_index).getPalette_r()),
                                    Integer.parseInt(dbPalette_Color.get(minimum_index).getPalette_g()),
                                    Integer.parseInt(dbPalette_Color.get(minimum_index).getPalette_b()));

                        } catch (Exception e) {
                            // A failure blanks the tv10 fields and zeroes tv10_rgb.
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
     * Clears all swatches, then labels one of them and gives it its own weight. One draw of
     * RandomText.random() picks it: "1" to "9" swatches 1 to 9, and the final else swatch 10.
     */
    private void onViewSize() {
        // Drawn once into pick, so every comparison below tests the same value.
        String pick = RandomText.random();
        if (pick.equals("1")) {
            // tv_empty() must come first: it resets every swatch to weight 1.0 and clears its
            // text, so the 0.8 weight and the label set below end up on exactly one swatch.
            tv_empty();
            // A new LayoutParams rather than the one tv_empty shares; it keeps MATCH_PARENT and
            // the 2-pixel margins, so only the weight of 0.8 against 1.0 differs.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 0.8f);
            params.setMargins(2, 2, 2, 2);
            tv_color1.setLayoutParams(params);
            // Label without the "(+)" marker; the marker appears only after a tap in onClick.
            tv_color1.setText(tv1_code + "\n" + tv1_name);
        } else if (pick.equals("2")) {
            tv_empty();
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 0.8f);
            params.setMargins(2, 2, 2, 2);
            tv_color2.setLayoutParams(params);
            // Built from the tv2 fields filled by doValuePrint2, so an unmatched swatch shows just
            // the newline.
            tv_color2.setText(tv2_code + "\n" + tv2_name);
        } else if (pick.equals("3")) {
            tv_empty();
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 0.8f);
            params.setMargins(2, 2, 2, 2);
            tv_color3.setLayoutParams(params);
            tv_color3.setText(tv3_code + "\n" + tv3_name);
        } else if (pick.equals("4")) {
            tv_empty();
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 0.8f);
            params.setMargins(2, 2, 2, 2);
            tv_color4.setLayoutParams(params);
            tv_color4.setText(tv4_code + "\n" + tv4_name);
        } else if (pick.equals("5")) {
            tv_empty();
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 0.8f);
            params.setMargins(2, 2, 2, 2);
            tv_color5.setLayoutParams(params);
            tv_color5.setText(tv5_code + "\n" + tv5_name);
        } else if (pick.equals("6")) {
            tv_empty();
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 0.8f);
            params.setMargins(2, 2, 2, 2);
            tv_color6.setLayoutParams(params);
            tv_color6.setText(tv6_code + "\n" + tv6_name);
        } else if (pick.equals("7")) {
            tv_empty();
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 0.8f);
            params.setMargins(2, 2, 2, 2);
            tv_color7.setLayoutParams(params);
            tv_color7.setText(tv7_code + "\n" + tv7_name);
        } else if (pick.equals("8")) {
            tv_empty();
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 0.8f);
            params.setMargins(2, 2, 2, 2);
            tv_color8.setLayoutParams(params);
            tv_color8.setText(tv8_code + "\n" + tv8_name);
        } else if (pick.equals("9")) {
            tv_empty();
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 0.8f);
            params.setMargins(2, 2, 2, 2);
            tv_color9.setLayoutParams(params);
            tv_color9.setText(tv9_code + "\n" + tv9_name);
        } else {
            // Reached for every pick other than "1" to "9", including any longer or empty string.
            tv_empty();
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 0.8f);
            params.setMargins(2, 2, 2, 2);
            tv_color10.setLayoutParams(params);
            tv_color10.setText(tv10_code + "\n" + tv10_name);
        }
    }

    /**
     * Each swatch case resets all swatches, gives the tapped one weight 0.8, clears every other
     * armed flag and toggles its own: the first tap arms it and shows "(+)", a second tap disarms
     * it and calls onCallFragment1 with that swatch's rgb, html, code and name. A tap on a
     * different swatch in between disarms the first, so the two taps must land on the same swatch.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_color1:
                tv_empty();
                LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 0.8f);
                params1.setMargins(2, 2, 2, 2);
                tv_color1.setLayoutParams(params1);
                color2 = false;
                color3 = false;
                color4 = false;
                color5 = false;
                color6 = false;
                color7 = false;
                color8 = false;
                color9 = false;
                color10 = false;

                // Both branches show the same "(+)" label; only the disarming tap reaches
                // onCallFragment1.
                if (!color1) {
                    color1 = true;
                    tv_color1.setText(tv1_code + "\n" + tv1_name + "\n(+)");
                } else {
                    color1 = false;
                    tv_color1.setText(tv1_code + "\n" + tv1_name + "\n(+)");
                    // Passes tv1_html as onCallFragment1's code and tv1_code as its codeNo, so
                    // arrayColorCode receives the "#"-prefixed html.
                    onCallFragment1(tv1_rgb, tv1_html, tv1_code, tv1_name);
                }
                break;
            // This case sits before swatch 2, which has no effect, since every case ends in break.
            case R.id.tv_color10:

                tv_empty();
                color2 = false;
                color3 = false;
                color4 = false;
                color5 = false;
                color6 = false;
                color7 = false;
                color8 = false;
                color9 = false;
                color1 = false;
                LinearLayout.LayoutParams params10 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 0.8f);
                params10.setMargins(2, 2, 2, 2);
                tv_color10.setLayoutParams(params10);
                // This plain label is replaced at once by one of the "(+)" labels below.
                tv_color10.setText(tv10_code + "\n" + tv10_name);

                if (!color10) {
                    color10 = true;
                    tv_color10.setText(tv10_code + "\n" + tv10_name + "\n(+)");
                } else {
                    color10 = false;
                    tv_color10.setText(tv10_code + "\n" + tv10_name + "\n(+)");
                    onCallFragment1(tv10_rgb, tv10_html, tv10_code, tv10_name);
                }
                break;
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
                LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 0.8f);
                params2.setMargins(2, 2, 2, 2);
                tv_color2.setLayoutParams(params2);
                // color2 was not reset above, so it still holds the state left by the previous
                // tap.
                if (!color2) {
                    color2 = true;
                    tv_color2.setText(tv2_code + "\n" + tv2_name + "\n(+)");
                } else {
                    color2 = false;
                    tv_color2.setText(tv2_code + "\n" + tv2_name + "\n(+)");
                    onCallFragment1(tv2_rgb, tv2_html, tv2_code, tv2_name);
                }
                break;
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
                LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 0.8f);
                params3.setMargins(2, 2, 2, 2);
                tv_color3.setLayoutParams(params3);
                // Same toggle as the other swatches: armed on the first tap, sent and disarmed on
                // the next.
                if (!color3) {
                    color3 = true;
                    tv_color3.setText(tv3_code + "\n" + tv3_name + "\n(+)");
                } else {
                    color3 = false;
                    tv_color3.setText(tv3_code + "\n" + tv3_name + "\n(+)");
                    onCallFragment1(tv3_rgb, tv3_html, tv3_code, tv3_name);
                }
                break;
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
                LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 0.8f);
                params4.setMargins(2, 2, 2, 2);
                tv_color4.setLayoutParams(params4);
                // Overwritten right away by the "(+)" label in either branch.
                tv_color4.setText(tv4_code + "\n" + tv4_name);
                if (!color4) {
                    color4 = true;
                    tv_color4.setText(tv4_code + "\n" + tv4_name + "\n(+)");
                } else {
                    color4 = false;
                    tv_color4.setText(tv4_code + "\n" + tv4_name + "\n(+)");
                    onCallFragment1(tv4_rgb, tv4_html, tv4_code, tv4_name);
                }
                break;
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
                LinearLayout.LayoutParams params5 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 0.8f);
                params5.setMargins(2, 2, 2, 2);
                tv_color5.setLayoutParams(params5);
                // The first tap on swatch 5 only marks it; the second sends it.
                if (!color5) {
                    color5 = true;
                    tv_color5.setText(tv5_code + "\n" + tv5_name + "\n(+)");
                } else {
                    color5 = false;
                    tv_color5.setText(tv5_code + "\n" + tv5_name + "\n(+)");
                    onCallFragment1(tv5_rgb, tv5_html, tv5_code, tv5_name);
                }
                break;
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
                LinearLayout.LayoutParams params6 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 0.8f);
                params6.setMargins(2, 2, 2, 2);
                tv_color6.setLayoutParams(params6);
                // Toggle on color6, which the lines above leave untouched.
                if (!color6) {
                    color6 = true;
                    tv_color6.setText(tv6_code + "\n" + tv6_name + "\n(+)");
                } else {
                    color6 = false;
                    tv_color6.setText(tv6_code + "\n" + tv6_name + "\n(+)");
                    onCallFragment1(tv6_rgb, tv6_html, tv6_code, tv6_name);
                }
                break;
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
                LinearLayout.LayoutParams params7 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 0.8f);
                params7.setMargins(2, 2, 2, 2);
                tv_color7.setLayoutParams(params7);
                // Arms swatch 7, or sends it when already armed.
                if (!color7) {
                    color7 = true;
                    tv_color7.setText(tv7_code + "\n" + tv7_name + "\n(+)");
                } else {
                    color7 = false;
                    tv_color7.setText(tv7_code + "\n" + tv7_name + "\n(+)");
                    onCallFragment1(tv7_rgb, tv7_html, tv7_code, tv7_name);
                }
                break;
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
                LinearLayout.LayoutParams params8 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 0.8f);
                params8.setMargins(2, 2, 2, 2);
                tv_color8.setLayoutParams(params8);
                // Arms swatch 8, or sends it when already armed.
                if (!color8) {
                    color8 = true;
                    tv_color8.setText(tv8_code + "\n" + tv8_name + "\n(+)");
                } else {
                    color8 = false;
                    tv_color8.setText(tv8_code + "\n" + tv8_name + "\n(+)");
                    onCallFragment1(tv8_rgb, tv8_html, tv8_code, tv8_name);
                }
                break;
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
                LinearLayout.LayoutParams params9 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 0.8f);
                params9.setMargins(2, 2, 2, 2);
                tv_color9.setLayoutParams(params9);
                // Arms swatch 9, or sends it when already armed.
                if (!color9) {
                    color9 = true;
                    tv_color9.setText(tv9_code + "\n" + tv9_name + "\n(+)");
                } else {
                    color9 = false;
                    tv_color9.setText(tv9_code + "\n" + tv9_name + "\n(+)");
                    onCallFragment1(tv9_rgb, tv9_html, tv9_code, tv9_name);
                }
                break;

            // Builds a PlaceOrderDialog with the host activity; the instance is not kept and the
            // swatch flags stay as they were.
            case R.id.tv_order_color:
                new PlaceOrderDialog(getActivity());
                break;

            // Captures cl_screen_short and shares it through takeScreenshot.
            case R.id.tv_share:
                takeScreenshot(ScreenshotType.FULL);
                break;
            // Runs only when "save_db" was not "1" at view creation. It sets the flag first, then
            // calls ToSaveDb.toSaved, then switches to the saved label and icon that onCreateView
            // shows on later visits.
            case R.id.tv_folder:
                SharedPreference.setDefaults(getActivity(), "save_db", "1");
                ToSaveDb.toSaved(getActivity());
                tv_folder.setText(getResources().getString(R.string.db_save));
                ImageIcon.imageLogo3.apply(getActivity(), tv_folder);
                break;
        }
    }

    /**
     * Clears every label and gives all ten swatches weight 1.0 with 2-pixel margins; the caller
     * then replaces the chosen swatch's params with a fresh one at weight 0.8.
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

        // One instance is shared by all ten views, which is why callers build a new LayoutParams
        // for the chosen swatch instead of editing this one.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
        params.setMargins(2, 2, 2, 2);
        tv_color1.setLayoutParams(params);
        tv_color2.setLayoutParams(params);
        tv_color3.setLayoutParams(params);
        tv_color4.setLayoutParams(params);
        tv_color5.setLayoutParams(params);
        tv_color6.setLayoutParams(params);
        tv_color7.setLayoutParams(params);
        tv_color8.setLayoutParams(params);
        tv_color9.setLayoutParams(params);
        tv_color10.setLayoutParams(params);
    }

    /**
     * Puts one color into slot 0 of PaletteColorFragment's static arrays and rebuilds that
     * fragment's list, so each call replaces the previous color in that slot. Needs
     * PaletteColorFragment.rv_view_select_color1 to already hold a view; the rgb is stored as a
     * decimal string, so red 0xFFFF0000 becomes "-65536".
     */
    private void onCallFragment1(int rgb_no, String code, String codeNo, String name_color) {
        PaletteColorFragment.arrayColorCode[0] = (code);
        PaletteColorFragment.arrayColorName[0] = (name_color);
        PaletteColorFragment.arrayColorNumber[0] = (codeNo);
        PaletteColorFragment.arrayRgb[0] = ("" + rgb_no);
        //Load RecyclerView anim from layout file
        LayoutAnimationController controller1 = AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.layout_animation_from_bottom);
        // The bottom-entry layout animation is attached to the target list before its adapter is
        // replaced.
        PaletteColorFragment.rv_view_select_color1.setLayoutAnimation(controller1);
        // A new adapter over the same static arrays on each call, rather than a change notice to
        // the old adapter.
        PaletteColorFragment.adapterColorList = new PaletteColorFragment.AdapterColorList
                (PaletteColorFragment.arrayColorCode, PaletteColorFragment.arrayColorName,
                        PaletteColorFragment.arrayColorNumber, PaletteColorFragment.arrayRgb);
        PaletteColorFragment.rv_view_select_color1.setAdapter(PaletteColorFragment.adapterColorList);
    }

    /**
     * Forwards a color to ViewPagerFragment1.onColorView only when the "CLICK_FRAGEMENT"
     * preference is "2"; the first test adds nothing, because a value equal to "2" never equals
     * "1". The call passes codeNo before code, the reverse of this method's parameter order.
     */
    private void onCallFragment(int rgb_no, String code, String codeNo, String name_color) {
        if (!SharedPreference.getDefaults(getActivity(), "CLICK_FRAGEMENT").equals("1")
                && SharedPreference.getDefaults(getActivity(), "CLICK_FRAGEMENT").equals("2")) {
            ViewPagerFragment1.onColorView(rgb_no, codeNo, code, name_color);
        }
    }


    /**
     * Both types capture cl_screen_short. A non-null bitmap is logged, stored under
     * ScreenshotUtils.getMainDirectoryName in a file named after the type, for example
     * screenshotFULL.jpg when the enum keeps its default toString, and then shared; a null bitmap
     * shows the failure toast instead.
     */
    public void takeScreenshot(ScreenshotType screenshotType) {
        // Stays null for any enum value the switch does not name, which leads to the toast.
        Bitmap bitmap = null;
        switch (screenshotType) {
            case FULL: {
                bitmap = ScreenshotUtils.getScreenShot(cl_screen_short);
            }
            break;
            // CUSTOM captures the same view as FULL, so the two differ only in the saved file
            // name.
            case CUSTOM: {
                bitmap = ScreenshotUtils.getScreenShot(cl_screen_short);
            }
            break;
        }
        // Save the screenshot
        if (bitmap != null) {
            showScreenShotImage(bitmap);
            File saveFile = ScreenshotUtils.getMainDirectoryName(getActivity());
            // The name depends only on the type, so every capture of the same type uses the same
            // file name.
            File file = ScreenshotUtils.store(bitmap, "screenshot" + screenshotType + ".jpg", saveFile);
            shareScreenshot(file);
        } else {
            Toast.makeText(getActivity(), R.string.screenshot_take_failed, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Only writes the bitmap's toString to the error log; nothing is displayed.
     */
    private static void showScreenShotImage(Bitmap b) {
        Log.e(TAG, "bitmap " + b.toString());
    }

    private void shareScreenshot(File file) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            Uri uri = Uri.fromFile(file);
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setType("image/*");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "");
            // The code in the text is colorCodeDetails, the same value shown in tv_color_id, not
            // nearestCode.
            shareIntent.putExtra(Intent.EXTRA_TEXT, "Color Name: " + nearestCodeName + "\n Color Code: " + colorCodeDetails);
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(Intent.createChooser(shareIntent, getString(R.string.share_title)));
        } else {
            // getUriForFile throws IllegalArgumentException when the file lies outside the
            // provider's configured paths.
            Uri uri = FileProvider.getUriForFile(getActivity(), "com.talriren.kaleidoscope.ikolor.fileprovider", file);
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setType("image/*");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "");
            shareIntent.putExtra(Intent.EXTRA_TEXT, "Color Name: " + nearestCodeName + "\n Color Code: " + colorCodeDetails);
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(Intent.createChooser(shareIntent, getString(R.string.share_title)));
        }
    }

    /**
     * RecyclerView adapter over comma-separated strings: field 0 is a "#RRGGBB" hex code, 1 a
     * name, 2 the number shown in the cell and 3 an integer color number. Binding needs fields 0
     * and 2 and a hex of at least seven characters; a tap also needs field 3 to be a decimal
     * integer.
     */
    private class ViewAllColorList extends RecyclerView.Adapter<ViewAllColorList.ViewHolderColors> {
        private ArrayList<String> listColorData;

        /**
         * Keeps the given list itself; the item count and every bind read it directly.
         */
        public ViewAllColorList(ArrayList<String> listColorData) {
            this.listColorData = listColorData;
        }

        @NonNull
        @Override
        public ViewHolderColors onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            Context context = viewGroup.getContext();
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            // Inflated without attaching, because RecyclerView adds the item view itself.
            View view = layoutInflater.inflate(R.layout.fragmentthird_adapter, viewGroup, false);
            return new ViewHolderColors(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolderColors holder, final int position) {
            // Split on every bind; the click listener splits the same entry again when tapped.
            String[] colorCode = listColorData.get(position).split(",");
            // A bad hex only leaves the cell background unchanged here; the substring parses below
            // sit outside this try and still need a valid hex.
            try {
                holder.relativeLayout.setBackgroundColor(Color.parseColor(colorCode[0]));
            } catch (Exception e) {
                e.getMessage();
            }
            holder.colorNumber.setText("" + colorCode[2]);


            String hex = colorCode[0];
            // Reads two hex digits per channel after the "#": "#1A2B3C" gives r 26, g 43 and b 60.
            int r = (Integer.valueOf(hex.substring(1, 3), 16));
            int g = (Integer.valueOf(hex.substring(3, 5), 16));
            int b = (Integer.parseInt(hex.substring(5, 7), 16));
            Log.e(TAG, "r g b " + r + " " + g + " " + b);

            // Same black or white rule as the main screen: (26, 43, 60) gets white text.
            if (r >= 128 && g >= 128 && b >= 128) {
                holder.tv_code.setTextColor(getResources().getColor(R.color.black));
                holder.colorNumber.setTextColor(getResources().getColor(R.color.black));
                holder.tv_add_color.setTextColor(getResources().getColor(R.color.black));
            } else {
                holder.tv_code.setTextColor(getResources().getColor(R.color.white));
                holder.colorNumber.setTextColor(getResources().getColor(R.color.white));
                holder.tv_add_color.setTextColor(getResources().getColor(R.color.white));
            }

            // The listener captures position at bind time, so it reads whichever entry held that
            // position when the row was bound.
            holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String[] colorCode = listColorData.get(position).split(",");
                    String hex = colorCode[0];
                    int r = (Integer.valueOf(hex.substring(1, 3), 16));
                    int g = (Integer.valueOf(hex.substring(3, 5), 16));
                    int b = (Integer.parseInt(hex.substring(5, 7), 16));

                    // p and hx are used only in the log line below.
                    int p = 16777215 - getIntFromColor(r, g, b);
                    String hx = String.format("%06X", p);
                    Log.e(TAG, "hex hex hex " + hx);

                    ColorData clsColor = new ColorData();
                    clsColor.setColorCode(colorCode[0]);
                    clsColor.setColorCodeName(colorCode[1]);
                    clsColor.setColorNumber(Integer.parseInt(colorCode[3]));
                    clsColor.setColorRelatedNo(colorCode[2]);

                    // Same slot-0 writes and list rebuild as onCallFragment1, but taken straight
                    // from the entry's fields, with field 3 kept as the rgb string.
                    PaletteColorFragment.arrayColorCode[0] = (colorCode[0]);
                    PaletteColorFragment.arrayColorName[0] = (colorCode[1]);
                    PaletteColorFragment.arrayColorNumber[0] = (colorCode[2]);
                    PaletteColorFragment.arrayRgb[0] = colorCode[3];

                    //Load RecyclerView anim from layout file
                    LayoutAnimationController controller1 = AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.layout_animation_from_bottom);
                    PaletteColorFragment.rv_view_select_color1.setLayoutAnimation(controller1);
                    PaletteColorFragment.adapterColorList = new PaletteColorFragment.AdapterColorList
                            (PaletteColorFragment.arrayColorCode, PaletteColorFragment.arrayColorName,
                                    PaletteColorFragment.arrayColorNumber, PaletteColorFragment.arrayRgb);
                    PaletteColorFragment.rv_view_select_color1.setAdapter(PaletteColorFragment.adapterColorList);

                    // Then passes the packed color, rebuilt by getIntFromColor, to onCallFragment,
                    // which forwards it only when its preference check passes.
                    onCallFragment(getIntFromColor(r, g, b), PaletteColorFragment.arrayColorCode[0], PaletteColorFragment.arrayColorCode[2], PaletteColorFragment.arrayColorCode[1]);
                }
            });
            // Fonts are applied again on every bind, since a recycled holder may come from any
            // position.
            FontStyle.textStyle.apply(getActivity(), holder.tv_code);
            FontStyle.textStyle.apply(getActivity(), holder.colorNumber);
        }

        @Override
        public int getItemCount() {
            return listColorData.size();
        }

        /**
         * Caches the four views of the item layout once per holder, so binds avoid repeated
         * findViewById calls.
         */
        class ViewHolderColors extends RecyclerView.ViewHolder {
            private LinearLayout relativeLayout;
            TextView tv_code, colorNumber, tv_add_color;

            public ViewHolderColors(@NonNull View itemView) {
                super(itemView);
                relativeLayout = itemView.findViewById(R.id.relativeLayout);
                tv_code = itemView.findViewById(R.id.tv_code);
                colorNumber = itemView.findViewById(R.id.colorNumber);
                tv_add_color = itemView.findViewById(R.id.tv_add_color);
            }
        }
    }

    /**
     * Packs the channels into an opaque ARGB int, masking each to 8 bits first so out-of-range
     * input cannot spill into a neighbor: (255, 128, 0) gives 0xFFFF8000, which is -32768 as an
     * int, and a red of 256 masks to 0.
     */
    public int getIntFromColor(int Red, int Green, int Blue) {
        Red = (Red << 16) & 0x00FF0000; //Shift red 16-bits and mask out other stuff
        Green = (Green << 8) & 0x0000FF00; //Shift Green 8-bits and mask out other stuff
        Blue = Blue & 0x000000FF; //Mask out anything not blue.
        return 0xFF000000 | Red | Green | Blue; //0xFF000000 for 100% Alpha. Bitwise OR everything together.
    }
}
