/*
 * Shows one color passed in through fragment arguments, along with its nearest named color and two
 * palette swatches picked from database rows, and lets the user save, share or push a swatch into
 * another screen. onCreateView reads the arguments, picks black or white text for contrast, paints
 * the background from the nearest code, loads the palette list and then runs doValuePrint.
 * doValuePrint scans the palette by RGB distance and, using the "CheckAllData" shared preference
 * as a toggle, fills tv_color1 and tv_color3 in turn each time a closer row turns up. Clicks on
 * those swatches copy the stored match into PaletteColorFragment's static arrays and rebuild its
 * adapter. The share click captures cl_screen_short as a bitmap, stores it and sends it through a
 * chooser.
 */
package com.talriren.kaleidoscope.ikolor.fragmentViewPager;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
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

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.talriren.kaleidoscope.ikolor.R;
import com.talriren.kaleidoscope.ikolor.colordetails_fragment.ViewPagerFragment1;
import com.talriren.kaleidoscope.ikolor.databaseHelpher.DatabaseHelper;
import com.talriren.kaleidoscope.ikolor.databaseHelpher.ToSaveDb;
import com.talriren.kaleidoscope.ikolor.font.FontStyle;
import com.talriren.kaleidoscope.ikolor.font.ImageIcon;
import com.talriren.kaleidoscope.ikolor.imageColor.ColorPalette_DB;
import com.talriren.kaleidoscope.ikolor.palette_color.PaletteColorFragment;
import com.talriren.kaleidoscope.ikolor.sharedPref.SharedPreference;
import com.talriren.kaleidoscope.ikolor.shreenShort.ScreenshotType;
import com.talriren.kaleidoscope.ikolor.shreenShort.ScreenshotUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * One listener serves tv_share, tv_color1 and tv_color3, and serves tv_folder only while "save_db"
 * is not "1"; onClick tells them apart by view id.
 */
public class FourthFragment1 extends Fragment implements View.OnClickListener {
    public static final String TAG = "FourthFragment1";
    View view;
    TextView tv_color_id, tv_color_name, tv_color_n_code, tv_color1, tv_color2, tv_color3;
    TextView tv_folder, tv_share;
    /**
     * Packed color int from the "colorDetails" argument; only its low 24 bits, the red, green and
     * blue bytes, are ever read.
     */
    int rgbValue;
    String colorCodeDetails, nearestCode, nearestCodeName;
    LinearLayout ll_background;
    DatabaseHelper databaseHelper;
    List<ColorPalette_DB> dbPalette_Color = new ArrayList<>();
    /**
     * These stay 0 until doValuePrint picks a swatch, so a click on an unfilled swatch pushes "0"
     * as its RGB string.
     */
    int rgbValue1 = 0, rgbValue3 = 0;
    /**
     * Details of the swatch shown in tv_color1; they stay null until doValuePrint fills them, and
     * the tv_color1 click copies them into PaletteColorFragment.
     */
    String colorNameFirst, colorCodeFirst, colorRelatedNoFirst;
    /**
     * Same details for the swatch in tv_color3, filled in doValuePrint's else branch.
     */
    String colorNameThird, colorCodeThird, ColorRelatedNoThird;
    /**
     * The container that takeScreenshot turns into the shared bitmap.
     */
    ConstraintLayout cl_screen_short;

    public FourthFragment1() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_fragement4, container, false);
        tv_color_id = view.findViewById(R.id.tv_color_id);
        tv_color_name = view.findViewById(R.id.tv_color_name);
        tv_folder = view.findViewById(R.id.tv_folder);
        tv_share = view.findViewById(R.id.tv_share);
        ll_background = view.findViewById(R.id.ll_background);
        tv_color_n_code = view.findViewById(R.id.tv_color_n_code);
        tv_color1 = view.findViewById(R.id.tv_color1);
        tv_color2 = view.findViewById(R.id.tv_color2);
        tv_color3 = view.findViewById(R.id.tv_color3);
        cl_screen_short = view.findViewById(R.id.cl_screen_short);
        tv_share.setOnClickListener(this);
        tv_color1.setOnClickListener(this);
        tv_color3.setOnClickListener(this);
        ImageIcon.imageLogo.apply(getActivity(),tv_share);
        // Once the folder click has stored "save_db" as "1", later views show the saved label and
        // icon and get no folder listener.
        if (SharedPreference.getDefaults(getActivity(), "save_db").equals("1")) {
            tv_folder.setText(getResources().getString(R.string.db_save));
            ImageIcon.imageLogo3.apply(getActivity(), tv_folder);

        }
        else {
            tv_folder.setOnClickListener(this);
            ImageIcon.imageLogo.apply(getActivity(),tv_folder);
        }
        tv_color_id.setText("" + getArguments().getString("colorCodeDetails"));
        // If reading the arguments throws, all four fields fall back to 0 or "0" together.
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

        // Channel bytes come out by masking and shifting, e.g. 0xFF3366CC gives red 0x33 = 51,
        // green 0x66 = 102, blue 0xCC = 204.
        int red = (rgbValue & 0xFF0000) >> 16;
        int green = (rgbValue & 0xFF00) >> 8;
        int blue = (rgbValue & 0xFF);
        // Dark text is used only when all three channels are at least 128; (51,102,204) or
        // (200,200,100) get white text.
        if (red >= 128 && green >= 128 && blue >= 128) {
            tv_color_name.setTextColor(getResources().getColor(R.color.black));
            tv_color_n_code.setTextColor(getResources().getColor(R.color.black));
            tv_color2.setTextColor(getResources().getColor(R.color.black));
            tv_folder.setTextColor(getResources().getColor(R.color.black));
            tv_share.setTextColor(getResources().getColor(R.color.black));
            tv_color_id.setTextColor(getResources().getColor(R.color.black));
        }
        else {
            tv_color_name.setTextColor(getResources().getColor(R.color.white));
            tv_color_n_code.setTextColor(getResources().getColor(R.color.white));
            tv_color2.setTextColor(getResources().getColor(R.color.white));
            tv_folder.setTextColor(getResources().getColor(R.color.white));
            tv_share.setTextColor(getResources().getColor(R.color.white));
            tv_color_id.setTextColor(getResources().getColor(R.color.white));
        }

        // Color.parseColor throws on strings it cannot read, such as the "0" fallback, and the
        // catch paints black instead.
        try {
            ll_background.setBackgroundColor(Color.parseColor(nearestCode));
        } catch (Exception e) {
            ll_background.setBackgroundColor(Color.parseColor("#000000"));
        }
        tv_color_name.setText("Color Name: " + nearestCodeName);
        tv_color_n_code.setText("Color Code: " + nearestCode);
        tv_color2.setText("" + getArguments().getString("colorCodeDetails"));
        try {
            tv_color2.setBackgroundColor(Color.parseColor(nearestCode));
        } catch (Exception e) {
            tv_color2.setBackgroundColor(Color.parseColor("#000000"));
        }
        FontStyle.textStyle.apply(getActivity(), tv_color_name);
        FontStyle.textStyle.apply(getActivity(), tv_color_n_code);
        FontStyle.textStyle.apply(getActivity(), tv_color1);
        FontStyle.textStyle.apply(getActivity(), tv_color2);
        FontStyle.textStyle.apply(getActivity(), tv_color3);
        // The palette is loaded before doValuePrint, which reads dbPalette_Color and does nothing
        // visible when it is empty.
        databaseHelper = new DatabaseHelper(getActivity());
        dbPalette_Color = databaseHelper.getPaletteColor();
        doValuePrint();
        return view;
    }

    //comparing RGB code with all RGB code of color to get nearest and other palette
    private void doValuePrint() {
        // Finds palette rows ever closer to rgbValue by summing absolute channel differences, and
        // hands each new closest row to one of the two swatch views.
        if (dbPalette_Color != null && dbPalette_Color.size() != 0) {
            // Starting at Integer.MAX_VALUE makes the first row always a match; real distances run
            // from 0 to 3 × 255 = 765.
            int bestMatch = Integer.MAX_VALUE;
            for (int i = 0; i < dbPalette_Color.size(); i++) {
                int rgb = rgbValue;
                // Read inside the loop because each match flips this preference, and that choice
                // decides which swatch the next match goes to.
                String checkAllData = SharedPreference.getDefaults(getActivity(), "CheckAllData");
                String r = dbPalette_Color.get(i).getPalette_r();
                String g = dbPalette_Color.get(i).getPalette_g();
                String b = dbPalette_Color.get(i).getPalette_b();
                // Manhattan distance, e.g. input (51,102,204) against row (50,100,200) gives 1 + 2
                // + 4 = 7; a non-numeric channel string makes Integer.parseInt throw
                // NumberFormatException out of onCreateView.
                int diff = Math.abs(((rgb & 0x00FF0000) >> 16) - Integer.parseInt(r));
                diff += Math.abs(((rgb & 0x0000FF00) >> 8) - Integer.parseInt(g));
                diff += Math.abs(((rgb & 0x000000FF)) - Integer.parseInt(b));
                // Strict less-than, so a later row at the same distance leaves the earlier match
                // in place.
                if (diff < bestMatch) {
                    // An empty flag sends the match to tv_color1 and sets the flag, and the else
                    // branch sends it to tv_color3 and clears it, so matches alternate; with
                    // closer rows at 0, 4 and 9 they go to swatch 1, 3, 1. The flag persists in
                    // shared preferences, so the swatch that gets the first match depends on the
                    // state left by earlier runs.
                    if (checkAllData.equals("") || checkAllData.isEmpty()) {
                        Log.e(TAG, "1 " + diff);
                        bestMatch = diff;
                        SharedPreference.setDefaults(getActivity(), "CheckAllData", "viewData");
                        try {
                            // The stored html value is prefixed with '#' for parseColor; if
                            // parsing fails the swatch keeps its previous background.
                            tv_color1.setBackgroundColor(Color.parseColor("#" + dbPalette_Color.get(i).getPalette_html()));
                        } catch (Exception e) {
                            e.getMessage();
                        }
                        // Packing and unpacking through getIntFromColor keeps only the low byte of
                        // each channel, e.g. r = 300 becomes 300 & 0xFF = 44; the same contrast
                        // rule as onCreateView then picks the text color.
                        int red1 = (getIntFromColor(Integer.parseInt(dbPalette_Color.get(i).getPalette_r()), Integer.parseInt(dbPalette_Color.get(i).getPalette_g()), Integer.parseInt(dbPalette_Color.get(i).getPalette_b())) & 0xFF0000) >> 16;
                        int green1 = (getIntFromColor(Integer.parseInt(dbPalette_Color.get(i).getPalette_r()), Integer.parseInt(dbPalette_Color.get(i).getPalette_g()), Integer.parseInt(dbPalette_Color.get(i).getPalette_b())) & 0xFF00) >> 8;
                        int blue1 = (getIntFromColor(Integer.parseInt(dbPalette_Color.get(i).getPalette_r()), Integer.parseInt(dbPalette_Color.get(i).getPalette_g()), Integer.parseInt(dbPalette_Color.get(i).getPalette_b())) & 0xFF);
                        if (red1 >= 128 && green1 >= 128 && blue1 >= 128) {
                            tv_color1.setTextColor(getResources().getColor(R.color.black));
                        } else {
                            tv_color1.setTextColor(getResources().getColor(R.color.white));
                        }
                        // The palette code is shown above a "(+)" marker on the swatch.
                        tv_color1.setText(dbPalette_Color.get(i).getPalette_code() + "\n(+)");
                        try {
                            // These values are what the tv_color1 click later pushes; a parse
                            // failure here resets them to 0 and empty strings.
                            rgbValue1 = getIntFromColor(Integer.parseInt(dbPalette_Color.get(i).getPalette_r()), Integer.parseInt(dbPalette_Color.get(i).getPalette_g()), Integer.parseInt(dbPalette_Color.get(i).getPalette_b()));
                            colorCodeFirst = "#" + dbPalette_Color.get(i).getPalette_html();
                            colorRelatedNoFirst = dbPalette_Color.get(i).getPalette_code();
                            colorNameFirst = dbPalette_Color.get(i).getPalette_name();
                        } catch (Exception e) {
                            rgbValue1 = 0;
                            colorCodeFirst = "";
                            colorRelatedNoFirst = "";
                            colorNameFirst = "";
                        }
                    } else {
                        Log.e(TAG, "2 " + diff);
                        bestMatch = diff;
                        // Clearing the flag sends the next closer row back to tv_color1.
                        SharedPreference.removeDefaults("CheckAllData", getActivity());
                        try {
                            tv_color3.setBackgroundColor(Color.parseColor("#" + dbPalette_Color.get(i).getPalette_html()));
                        } catch (Exception e) {
                            e.getMessage();
                        }
                        int red1 = (getIntFromColor(Integer.parseInt(dbPalette_Color.get(i).getPalette_r()), Integer.parseInt(dbPalette_Color.get(i).getPalette_g()), Integer.parseInt(dbPalette_Color.get(i).getPalette_b())) & 0xFF0000) >> 16;
                        int green1 = (getIntFromColor(Integer.parseInt(dbPalette_Color.get(i).getPalette_r()), Integer.parseInt(dbPalette_Color.get(i).getPalette_g()), Integer.parseInt(dbPalette_Color.get(i).getPalette_b())) & 0xFF00) >> 8;
                        int blue1 = (getIntFromColor(Integer.parseInt(dbPalette_Color.get(i).getPalette_r()), Integer.parseInt(dbPalette_Color.get(i).getPalette_g()), Integer.parseInt(dbPalette_Color.get(i).getPalette_b())) & 0xFF);
                        if (red1 >= 128 && green1 >= 128 && blue1 >= 128) {
                            tv_color3.setTextColor(getResources().getColor(R.color.black));
                        } else {
                            tv_color3.setTextColor(getResources().getColor(R.color.white));
                        }
                        tv_color3.setText(dbPalette_Color.get(i).getPalette_code() + "\n(+)");
                        try {
                            // Stored for the tv_color3 click, with the same reset to 0 and empty
                            // strings on failure.
                            rgbValue3 = getIntFromColor(Integer.parseInt(dbPalette_Color.get(i).getPalette_r()), Integer.parseInt(dbPalette_Color.get(i).getPalette_g()), Integer.parseInt(dbPalette_Color.get(i).getPalette_b()));
                            colorCodeThird = "#" + dbPalette_Color.get(i).getPalette_html();
                            ColorRelatedNoThird = dbPalette_Color.get(i).getPalette_code();
                            colorNameThird = dbPalette_Color.get(i).getPalette_name();
                        } catch (Exception e) {
                            rgbValue3 = 0;
                            colorCodeThird = "";
                            ColorRelatedNoThird = "";
                            colorNameThird = "";
                        }
                    }
                }
            }
        } else if (dbPalette_Color != null) {
            // A null list skips both branches and logs nothing.
            Log.e(TAG, "no list of colors");
        }
    }

    /**
     * Forwards a picked swatch only when "CLICK_FRAGEMENT" is "2", passing the number before the
     * code to ViewPagerFragment1.onColorView. A "1" or any other value does nothing.
     */
    private void onCallFragment(int rgbValue1, String colorCode, String colorNumber, String colorName) {
        if (SharedPreference.getDefaults(getActivity(), "CLICK_FRAGEMENT").equals("1")) {
        } else if (SharedPreference.getDefaults(getActivity(), "CLICK_FRAGEMENT").equals("2")) {
            ViewPagerFragment1.onColorView(rgbValue1, colorNumber, colorCode, colorName);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_folder:
                // The preference is written before saving, so the next onCreateView shows the
                // saved state.
                SharedPreference.setDefaults(getActivity(), "save_db", "1");
                ToSaveDb.toSaved(getActivity());
                tv_folder.setText(getResources().getString(R.string.db_save));
                ImageIcon.imageLogo3.apply(getActivity(), tv_folder);

                break;
            case R.id.tv_color1:
                // Only slot 0 of PaletteColorFragment's static arrays is overwritten. The other
                // slots keep their values, and that fragment's static rv_view_select_color1 must
                // already exist.
                PaletteColorFragment.arrayColorCode[0] = colorCodeFirst;
                PaletteColorFragment.arrayColorName[0] = colorNameFirst;
                PaletteColorFragment.arrayColorNumber[0] = colorRelatedNoFirst;
                PaletteColorFragment.arrayRgb[0] = String.valueOf(rgbValue1);
                LayoutAnimationController controller_7 = AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.layout_animation_from_bottom);
                PaletteColorFragment.rv_view_select_color1.setLayoutAnimation(controller_7);
                // A fresh adapter is built over the same arrays and set again, which lets the
                // layout animation set just above play on the list.
                PaletteColorFragment.adapterColorList = new PaletteColorFragment.AdapterColorList(PaletteColorFragment.arrayColorCode, PaletteColorFragment.arrayColorName, PaletteColorFragment.arrayColorNumber, PaletteColorFragment.arrayRgb);
                PaletteColorFragment.rv_view_select_color1.setAdapter(PaletteColorFragment.adapterColorList);
                // Passes the fields the tv_color1 branch of doValuePrint stored.
                onCallFragment(rgbValue1, colorCodeFirst, colorRelatedNoFirst, colorNameFirst);
                break;
            case R.id.tv_color3:
                // Mirrors the tv_color1 case with the values from doValuePrint's else branch.
                PaletteColorFragment.arrayColorCode[0] = colorCodeThird;
                PaletteColorFragment.arrayColorName[0] = colorNameThird;
                PaletteColorFragment.arrayColorNumber[0] = ColorRelatedNoThird;
                PaletteColorFragment.arrayRgb[0] = String.valueOf(rgbValue3);
                LayoutAnimationController controller_9 = AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.layout_animation_from_bottom);
                PaletteColorFragment.rv_view_select_color1.setLayoutAnimation(controller_9);
                PaletteColorFragment.adapterColorList = new PaletteColorFragment.AdapterColorList(PaletteColorFragment.arrayColorCode, PaletteColorFragment.arrayColorName, PaletteColorFragment.arrayColorNumber, PaletteColorFragment.arrayRgb);
                PaletteColorFragment.rv_view_select_color1.setAdapter(PaletteColorFragment.adapterColorList);
                onCallFragment(rgbValue3, colorCodeThird, ColorRelatedNoThird, colorNameThird);
                break;
            case R.id.tv_share:
                // FULL and CUSTOM both capture cl_screen_short in takeScreenshot, so the type only
                // changes the saved file name.
                takeScreenshot(ScreenshotType.FULL);
                break;
        }
    }

    // screen short of the screen for share intent
    public void takeScreenshot(ScreenshotType screenshotType) {
        // Stays null for any type other than FULL or CUSTOM, which leads to the failure toast.
        Bitmap b = null;
        switch (screenshotType) {
            case FULL: {
                b = ScreenshotUtils.getScreenShot(cl_screen_short);
            }
            break;
            case CUSTOM: {
                b = ScreenshotUtils.getScreenShot(cl_screen_short);
            }
            break;
        }
        // With a bitmap it is logged, written to the directory ScreenshotUtils returns and shared;
        // a null bitmap only raises a toast.
        if (b != null) {
            showScreenShotImage(b);
            File saveFile = ScreenshotUtils.getMainDirectoryName(getActivity());//get the path to save screenshot
            // The file name joins "screenshot" with the type's string form, so each type always
            // reuses one name.
            File file = ScreenshotUtils.store(b, "screenshot" + screenshotType + ".jpg", saveFile);//save the screenshot to selected path
            shareScreenshot(file);//finally share screenshot
        } else
            //If bitmap is null show toast message
            Toast.makeText(getActivity(), R.string.screenshot_take_failed, Toast.LENGTH_SHORT).show();
    }

    /**
     * Only logs the bitmap's string form; nothing is displayed.
     */
    private static void showScreenShotImage(Bitmap b) {
        Log.e(TAG, "bitmap " + b.toString());

    }

    private void shareScreenshot(File file) {
        // Shares the stored file as a file Uri with a generic image type.
        Uri uri = Uri.fromFile(file);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_SUBJECT, "");
        // The text pairs the nearest color's name with the original colorCodeDetails string, not
        // with nearestCode.
        intent.putExtra(Intent.EXTRA_TEXT, "Color Name: " + nearestCodeName + "\n Color Code: " + colorCodeDetails);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(Intent.createChooser(intent, getString(R.string.share_title)));
    }

    //TO GET RGB CODE
    public int getIntFromColor(int Red, int Green, int Blue) {
        // Packs three channels into an opaque ARGB int, e.g. (51,102,204) gives 0xFF3366CC. The
        // masks drop bits above 8 in each channel, and the 0xFF alpha byte makes the result
        // negative as a Java int.
        Red = (Red << 16) & 0x00FF0000; //Shift red 16-bits and mask out other stuff
        Green = (Green << 8) & 0x0000FF00; //Shift Green 8-bits and mask out other stuff
        Blue = Blue & 0x000000FF; //Mask out anything not blue.

        // The alpha and channel fields occupy separate bytes, so OR joins them without overlap.
        return 0xFF000000 | Red | Green | Blue; //0xFF000000 for 100% Alpha. Bitwise OR everything together.
    }


}
