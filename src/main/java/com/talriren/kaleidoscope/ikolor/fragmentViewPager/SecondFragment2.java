/*
 * Shows the details of one color passed in through the fragment arguments, and suggests two
 * related palette colors loaded from the database. onCreateView reads the arguments and splits the
 * packed color int into red, green and blue. It picks black or white label text from those
 * channels, then loads the palette list and runs doValuePrint1 and doValuePrint3, which each store
 * a nearest palette match in fields. onClick later reads those fields to push a suggestion into
 * PaletteColorFragment's static list, share a screenshot of the layout, or save once via ToSaveDb.
 * Preference keys "save_db", "CheckAllData" and "CLICK_FRAGEMENT" gate parts of this flow.
 */
package com.talriren.kaleidoscope.ikolor.fragmentViewPager;

import android.annotation.SuppressLint;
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

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.talriren.kaleidoscope.ikolor.R;
import com.talriren.kaleidoscope.ikolor.colordetails_fragment.ViewPagerFragment1;
import com.talriren.kaleidoscope.ikolor.databaseHelpher.DatabaseHelper;
import com.talriren.kaleidoscope.ikolor.databaseHelpher.ToSaveDb;
import com.talriren.kaleidoscope.ikolor.font.FontStyle;
import com.talriren.kaleidoscope.ikolor.font.ImageIcon;
import com.talriren.kaleidoscope.ikolor.imageColor.ColorPalette_DB;
import com.talriren.kaleidoscope.ikolor.palette_color.PaletteColorFragment;
import com.talriren.kaleidoscope.ikolor.palette_color.PlaceOrderDialog;
import com.talriren.kaleidoscope.ikolor.sharedPref.SharedPreference;
import com.talriren.kaleidoscope.ikolor.shreenShort.ScreenshotType;
import com.talriren.kaleidoscope.ikolor.shreenShort.ScreenshotUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Listens for clicks on its own labels, so every click handled in onClick is routed through the
 * one switch on view id.
 */
public class SecondFragment2 extends Fragment implements View.OnClickListener {

    /**
     * Log tag used by the palette matching loops and the bitmap log.
     */
    public static final String TAG = "SecondFragment2";
    View view;
    TextView tv_color_id, tv_color_name, tv_share, tv_folder, tv_color1, tv_color2,
            tv_color3, tv_color_n_code, tv_order_color;
    /**
     * Channels of the incoming color, each 0 to 255. rgbValue1 and rgbValue3 hold the packed ARGB
     * of the two suggestions and stay 0 until a match is painted.
     */
    int rgbValue, red, green, blue, rgbValue1 = 0, rgbValue3 = 0;
    /**
     * Argument values plus the fields of the first and third suggestions; onClick and
     * shareScreenshot read them after onCreateView has filled them.
     */
    String colorCodeDetails, nearestCode, nearestCodeName, colorNameFirst,
            colorRelatedNoFirst, colorCodeFirst, ColorRelatedNoThird, colorNameThird, colorCodeThird;
    /**
     * The layout that takeScreenshot captures; cl_screen_short is the only view ever captured.
     */
    ConstraintLayout cl_screen_short;
    LinearLayout ll_background;

    DatabaseHelper databaseHelper;
    /**
     * Starts empty and is replaced by the database result in onCreateView before either matching
     * method runs.
     */
    List<ColorPalette_DB> dbPalette_Color = new ArrayList<>();

    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, as the fragment manager attaches the returned view itself.
        view = inflater.inflate(R.layout.activity_fragement2, container, false);

        tv_color_id = view.findViewById(R.id.tv_color_id);
        tv_color_name = view.findViewById(R.id.tv_color_name);
        tv_folder = view.findViewById(R.id.tv_folder);
        tv_share = view.findViewById(R.id.tv_share);
        ll_background = view.findViewById(R.id.ll_background);

        cl_screen_short = view.findViewById(R.id.cl_screen_short);

        // set default ID
        SharedPreference.setDefaults(getActivity(), "view_fragment_palette", "2");

        // The color code argument is shown as the heading; this line runs before the guarded
        // argument reads below.
        tv_color_id.setText("" + getArguments().getString("colorCodeDetails"));

        tv_color1 = view.findViewById(R.id.tv_color1);
        tv_color2 = view.findViewById(R.id.tv_color2);
        tv_color3 = view.findViewById(R.id.tv_color3);
        tv_color_n_code = view.findViewById(R.id.tv_color_n_code);
        tv_order_color = view.findViewById(R.id.tv_order_color);

        // tv_color2 gets no listener, so only the two suggestion labels, share, order and
        // (conditionally) folder react to taps.
        tv_share.setOnClickListener(this);
        tv_color1.setOnClickListener(this);
        tv_color3.setOnClickListener(this);
        tv_order_color.setOnClickListener(this);

        ImageIcon.imageLogo.apply(getActivity(), tv_share);
        ImageIcon.imageLogo4.apply(getActivity(), tv_order_color);

        // A stored "1" means the color was already saved, so the folder label shows the saved text
        // and gets no click listener; any other value leaves it clickable.
        if (SharedPreference.getDefaults(getActivity(), "save_db").equals("1")) {
            tv_folder.setText(getResources().getString(R.string.db_save));
            ImageIcon.imageLogo3.apply(getActivity(), tv_folder);
        } else {
            tv_folder.setOnClickListener(this);
            ImageIcon.imageLogo.apply(getActivity(), tv_folder);
        }

        // Bundle.getInt returns 0 for a missing key and getString returns null, so this catch only
        // covers exceptions thrown while reading; then every value falls back to 0 or "0".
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


        // Unpacks the ARGB int, e.g. 0xFF3366CC gives red 0x33 = 51, green 0x66 = 102, blue 0xCC =
        // 204; alpha is dropped.
        red = (rgbValue & 0x00FF0000) >> 16;
        green = (rgbValue & 0x0000FF00) >> 8;
        blue = rgbValue & 0x000000FF;

        // Black text only when all three channels are at least 128; (200, 200, 100) gets white
        // text because blue is below 128.
        if (red >= 128 && green >= 128 && blue >= 128) {
            tv_color_name.setTextColor(getResources().getColor(R.color.black));
            tv_color_n_code.setTextColor(getResources().getColor(R.color.black));
            tv_folder.setTextColor(getResources().getColor(R.color.black));
            tv_share.setTextColor(getResources().getColor(R.color.black));
            tv_color_id.setTextColor(getResources().getColor(R.color.black));

            tv_color2.setTextColor(getResources().getColor(R.color.black));
            tv_order_color.setTextColor(getResources().getColor(R.color.black));
        } else {
            tv_color_name.setTextColor(getResources().getColor(R.color.white));
            tv_color_n_code.setTextColor(getResources().getColor(R.color.white));
            tv_folder.setTextColor(getResources().getColor(R.color.white));
            tv_share.setTextColor(getResources().getColor(R.color.white));
            tv_color_id.setTextColor(getResources().getColor(R.color.white));

            tv_color2.setTextColor(getResources().getColor(R.color.white));
            tv_order_color.setTextColor(getResources().getColor(R.color.white));
        }

        try {
            // The background uses the nearest named color, not the raw argument; if parsing
            // throws, as for "0" or a null code, black is used instead.
            ll_background.setBackgroundColor(Color.parseColor(nearestCode));
        } catch (Exception e) {
            ll_background.setBackgroundColor(Color.parseColor("#000000"));
        }

        // Labels take the argument strings as they are, so the fallback shows "0" for both.
        tv_color_name.setText("Color Name: " + nearestCodeName);
        tv_color_n_code.setText("Color Code: " + nearestCode);


        // tv_color2 pairs the incoming code text with the nearest color as its background, using
        // the same black fallback.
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


        // A new helper is built on each view creation; the palette list read through it feeds both
        // matching methods.
        databaseHelper = new DatabaseHelper(getActivity());

        /**
         * retrieve all color List from palette color   table
         */
        dbPalette_Color = databaseHelper.getPaletteColor();
        // Both calls need red, green, blue and dbPalette_Color already set, so they must stay
        // after the channel split and the database read.
        doValuePrint1();
        doValuePrint3();
        return view;
    }

    // Finds the palette color nearest to the color with its channels rotated (b, r, g)
    @SuppressLint("SetTextI18n")
    private void doValuePrint1() {
        // A null list skips matching entirely; an empty list only logs, leaving tv_color1
        // untouched and rgbValue1 at 0.
        if (dbPalette_Color != null) {
            // Starting at the largest int makes the first entry always count as a closer match.
            int minMatchValue = Integer.MAX_VALUE;
            if (dbPalette_Color.size() == 0) {
                Log.e(TAG, "no list of colors");
            } else {

                for (int i = 0; i < dbPalette_Color.size(); i++) {

                    // The preference is re-read on every entry; any non-empty value suppresses
                    // painting and storing for this pass.
                    String CheckAllData = SharedPreference.getDefaults(getActivity(), "CheckAllData");

                    // Distance is the sum of absolute differences against the rotated color: blue
                    // vs palette r, red vs palette g, green vs palette b. With (51, 102, 204) and
                    // entry (200, 60, 100) it is 4 + 9 + 2 = 15. Palette channels are parsed as
                    // decimal strings.
                    int paletteChannel = Integer.parseInt(dbPalette_Color.get(i).getPalette_r());
                    int matchValue = Math.abs(blue - paletteChannel);

                    paletteChannel = Integer.parseInt(dbPalette_Color.get(i).getPalette_g());
                    matchValue = matchValue + Math.abs(red - paletteChannel);

                    paletteChannel = Integer.parseInt(dbPalette_Color.get(i).getPalette_b());
                    matchValue = matchValue + Math.abs(green - paletteChannel);

                    // Strict less-than keeps the earlier entry when two distances tie.
                    if (matchValue < minMatchValue) {

                        // When CheckAllData is non-empty nothing is painted or stored, but
                        // minMatchValue still advances.
                        if (CheckAllData.equals("") || CheckAllData.isEmpty()) {

                            Log.e(TAG, "1 " + matchValue);
                            try {
                                // The stored html value is prefixed with "#" before parsing; if
                                // parsing throws, the label turns black.
                                tv_color1.setBackgroundColor(Color.parseColor("#" + dbPalette_Color.get(i).getPalette_html()));
                            } catch (Exception e) {
                                tv_color1.setBackgroundColor(Color.parseColor("#000000"));
                            }

                            // Packing then unpacking through getIntFromColor masks each channel to
                            // 8 bits, so a value from 0 to 255 comes back unchanged and a larger
                            // one keeps only its low byte, e.g. 300 gives 44.
                            final int red1 = (getIntFromColor(Integer.parseInt(dbPalette_Color.get(i).getPalette_r()),
                                    Integer.parseInt(dbPalette_Color.get(i).getPalette_g()),
                                    Integer.parseInt(dbPalette_Color.get(i).getPalette_b())) & 0x00FF0000) >> 16;
                            final int green1 = (getIntFromColor(Integer.parseInt(dbPalette_Color.get(i).getPalette_r()),
                                    Integer.parseInt(dbPalette_Color.get(i).getPalette_g()),
                                    Integer.parseInt(dbPalette_Color.get(i).getPalette_b())) & 0x0000FF00) >> 8;
                            final int blue1 = getIntFromColor(Integer.parseInt(dbPalette_Color.get(i).getPalette_r()),
                                    Integer.parseInt(dbPalette_Color.get(i).getPalette_g()),
                                    Integer.parseInt(dbPalette_Color.get(i).getPalette_b())) & 0x000000FF;

                            // Black text when every channel is at least 128, as for the labels.
                            if (red1 >= 128 && green1 >= 128 && blue1 >= 128) {
                                tv_color1.setTextColor(getResources().getColor(R.color.black));
                            } else {
                                tv_color1.setTextColor(getResources().getColor(R.color.white));
                            }

                            // Each better match overwrites the label, so after the loop it shows
                            // the code of the closest entry.
                            tv_color1.setText(dbPalette_Color.get(i).getPalette_code() + "  (+)");

                            try {
                                // These fields are what tv_color1's click handler publishes; on an
                                // exception all four reset to 0 or empty strings.
                                rgbValue1 = getIntFromColor(Integer.parseInt(dbPalette_Color.get(i).getPalette_r()),
                                        Integer.parseInt(dbPalette_Color.get(i).getPalette_g()),
                                        Integer.parseInt(dbPalette_Color.get(i).getPalette_b()));

                                colorCodeFirst = "#" + dbPalette_Color.get(i).getPalette_html();
                                colorRelatedNoFirst = dbPalette_Color.get(i).getPalette_code();
                                colorNameFirst = dbPalette_Color.get(i).getPalette_name();

                            } catch (Exception e) {
                                rgbValue1 = 0;
                                colorCodeFirst = "";
                                colorRelatedNoFirst = "";
                                colorNameFirst = "";
                            }

                        }
                        // Updated whether or not the label was painted, so later entries must beat
                        // this distance either way.
                        minMatchValue = matchValue;
                    }

                }

            }
        }
    }

    // Finds the palette color nearest to the color with its channels rotated (g, b, r)
    @SuppressWarnings("ConstantConditions")
    @SuppressLint("SetTextI18n")
    private void doValuePrint3() {

        // Same search as doValuePrint1, but writes to tv_color3 and the third-suggestion fields.
        if (dbPalette_Color != null) {
            int minMatchValue = Integer.MAX_VALUE;

            if (dbPalette_Color.size() == 0) {
                Log.e(TAG, "no list of colors");
            } else {
                for (int i = 0; i < dbPalette_Color.size(); i++) {
                    String CheckAllData = SharedPreference.getDefaults(getActivity(), "CheckAllData");

                    // Rotation here is green vs palette r, blue vs palette g, red vs palette b;
                    // with (51, 102, 204) and entry (200, 60, 100) the distance is 98 + 144 + 49 =
                    // 291.
                    int paletteChannel = Integer.parseInt(dbPalette_Color.get(i).getPalette_r());
                    int matchValue = Math.abs(green - paletteChannel);

                    paletteChannel = Integer.parseInt(dbPalette_Color.get(i).getPalette_g());
                    matchValue = matchValue + Math.abs(blue - paletteChannel);

                    paletteChannel = Integer.parseInt(dbPalette_Color.get(i).getPalette_b());
                    matchValue = matchValue + Math.abs(red - paletteChannel);

                    // Ties again keep the earlier entry; the CheckAllData rule matches
                    // doValuePrint1.
                    if (matchValue < minMatchValue) {

                        if (CheckAllData.equals("") || CheckAllData.isEmpty()) {

                            try {
                                tv_color3.setBackgroundColor(Color.parseColor("#" + dbPalette_Color.get(i).getPalette_html()));
                            } catch (Exception e) {
                                tv_color3.setBackgroundColor(Color.parseColor("#000000"));
                            }

                            final int red1 = (getIntFromColor(Integer.parseInt(dbPalette_Color.get(i).getPalette_r()),
                                    Integer.parseInt(dbPalette_Color.get(i).getPalette_g()),
                                    Integer.parseInt(dbPalette_Color.get(i).getPalette_b())) & 0x00FF0000) >> 16;
                            final int green1 = (getIntFromColor(Integer.parseInt(dbPalette_Color.get(i).getPalette_r()),
                                    Integer.parseInt(dbPalette_Color.get(i).getPalette_g()),
                                    Integer.parseInt(dbPalette_Color.get(i).getPalette_b())) & 0x0000FF00) >> 8;
                            final int blue1 = getIntFromColor(Integer.parseInt(dbPalette_Color.get(i).getPalette_r()),
                                    Integer.parseInt(dbPalette_Color.get(i).getPalette_g()),
                                    Integer.parseInt(dbPalette_Color.get(i).getPalette_b())) & 0x000000FF;
                            if (red1 >= 128 && green1 >= 128 && blue1 >= 128) {
                                tv_color3.setTextColor(getResources().getColor(R.color.black));
                            } else {
                                tv_color3.setTextColor(getResources().getColor(R.color.white));
                            }
                            // The leading space differs from tv_color1's text; both end with "
                            // (+)".
                            tv_color3.setText(" " + dbPalette_Color.get(i).getPalette_code() + "  (+)");

                            try {
                                // Stored for tv_color3's click handler, with the same reset to 0
                                // and empty strings on an exception.
                                rgbValue3 = getIntFromColor(Integer.parseInt(dbPalette_Color.get(i).getPalette_r()),
                                        Integer.parseInt(dbPalette_Color.get(i).getPalette_g()),
                                        Integer.parseInt(dbPalette_Color.get(i).getPalette_b()));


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
                        // Advanced even when painting is suppressed, as in doValuePrint1.
                        minMatchValue = matchValue;
                    }

                }
            }
        }

    }

    /**
     * @param colorDetails_value   get integer value of color
     * @param ColorCodeHashNo      get hash color code
     * @param colorRelatedNumber   get related number of color
     * @param colorName            get name of color
     */
    private void onCallFragment(int colorDetails_value, String ColorCodeHashNo, String colorRelatedNumber, String colorName) {

        // Together the two tests pass only when the stored value is exactly "2", since "2" is
        // never "1".
        if (!SharedPreference.getDefaults(getActivity(), "CLICK_FRAGEMENT").equals("1")
                && SharedPreference.getDefaults(getActivity(), "CLICK_FRAGEMENT").equals("2")) {
            // Arguments go to the static method in a different order from this method's
            // parameters: number before hash code.
            ViewPagerFragment1.onColorView(colorDetails_value, colorRelatedNumber, ColorCodeHashNo, colorName);
        }

    }

    @Override
    public void onClick(View v) {

        // Dispatches on the id of the tapped label; ids with no case do nothing.
        switch (v.getId()) {
            case R.id.tv_share:

                takeScreenshot(ScreenshotType.FULL);

                break;

            case R.id.tv_color1:

                // Only slot 0 of PaletteColorFragment's static arrays is overwritten, so the other
                // entries of its list stay as they were. Before a match is stored, the strings are
                // null and the rgb slot becomes "0".
                PaletteColorFragment.arrayColorCode[0] = colorCodeFirst;
                PaletteColorFragment.arrayColorName[0] = colorNameFirst;
                PaletteColorFragment.arrayColorNumber[0] = colorRelatedNoFirst;
                PaletteColorFragment.arrayRgb[0] = String.valueOf(rgbValue1);

                // The animation is attached before the new adapter, so the rebuilt list plays it
                // when it lays out.
                LayoutAnimationController controller2 = AnimationUtils.loadLayoutAnimation(getActivity(),
                        R.anim.layout_animation_from_bottom);
                PaletteColorFragment.rv_view_select_color1.setLayoutAnimation(controller2);

                // A fresh adapter is built over the same static arrays and set on the static
                // RecyclerView, which must already exist in PaletteColorFragment.
                PaletteColorFragment.adapterColorList = new PaletteColorFragment.AdapterColorList(PaletteColorFragment.arrayColorCode, PaletteColorFragment.arrayColorName, PaletteColorFragment.arrayColorNumber, PaletteColorFragment.arrayRgb);
                PaletteColorFragment.rv_view_select_color1.setAdapter(PaletteColorFragment.adapterColorList);

                // Also forwards the suggestion to ViewPagerFragment1 when the click preference
                // allows it.
                onCallFragment(rgbValue1, colorCodeFirst, colorRelatedNoFirst, colorNameFirst);

                break;

            case R.id.tv_color3:

                // Mirrors the tv_color1 case with the third suggestion's fields.
                PaletteColorFragment.arrayColorCode[0] = colorCodeThird;
                PaletteColorFragment.arrayColorName[0] = colorNameThird;
                PaletteColorFragment.arrayColorNumber[0] = ColorRelatedNoThird;
                PaletteColorFragment.arrayRgb[0] = String.valueOf(rgbValue3);

                //set the animation type's id
                LayoutAnimationController controller3 = AnimationUtils.loadLayoutAnimation(getActivity(),
                        R.anim.layout_animation_from_bottom);
                PaletteColorFragment.rv_view_select_color1.setLayoutAnimation(controller3);

                PaletteColorFragment.adapterColorList = new PaletteColorFragment.AdapterColorList(PaletteColorFragment.arrayColorCode, PaletteColorFragment.arrayColorName, PaletteColorFragment.arrayColorNumber, PaletteColorFragment.arrayRgb);
                PaletteColorFragment.rv_view_select_color1.setAdapter(PaletteColorFragment.adapterColorList);

                onCallFragment(rgbValue3, colorCodeThird, ColorRelatedNoThird, colorNameThird);

                break;

            case R.id.tv_order_color:

                // The dialog is created with the host activity and no reference to it is kept
                // here.
                new PlaceOrderDialog(getActivity());

                break;

            // Reachable only when save_db was not "1" at view creation, since the listener is set
            // only then.
            case R.id.tv_folder:

                // The flag is written before saving, so a recreated view shows the saved state and
                // attaches no listener.
                SharedPreference.setDefaults(getActivity(), "save_db", "1");

                ToSaveDb.toSaved(getActivity());

                tv_folder.setText(getResources().getString(R.string.db_save));
                ImageIcon.imageLogo3.apply(getActivity(), tv_folder);

                break;

        }

    }


    /**
     * @param screenshotType FULL
     */
    public void takeScreenshot(ScreenshotType screenshotType) {
        // Starts null so an enum value with no case leads to the failure toast.
        Bitmap b = null;
        // FULL and CUSTOM both capture cl_screen_short, so the type only changes the file name.
        switch (screenshotType) {
            case FULL:

                //If Screenshot type is FULL take screenshot of the screenshot layout
                b = ScreenshotUtils.getScreenShot(cl_screen_short);
                break;
            case CUSTOM:

                //If Screenshot type is CUSTOM take screenshot of the screenshot layout
                b = ScreenshotUtils.getScreenShot(cl_screen_short);
                break;
        }
        // A bitmap is logged, stored under the app's screenshot directory and then shared; any
        // later failure comes from ScreenshotUtils.
        if (b != null) {
            showScreenShotImage(b); //log the bitmap
            File saveFile = ScreenshotUtils.getMainDirectoryName(getActivity());//get the path to save screenshot
            // The enum name is part of the name, e.g. FULL gives "screenshotFULL.jpg", so each
            // capture of a type replaces the previous file of that name.
            File file = ScreenshotUtils.store(b, "screenshot" + screenshotType + ".jpg", saveFile);//save the screenshot to selected path
            shareScreenshot(file); //finally share screenshot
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
        Uri uri;
        // From API 23 the file is exposed through FileProvider; older versions send a plain file
        // Uri.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The authority string must match a FileProvider declared for the app, or
            // getUriForFile throws.
            uri = FileProvider.getUriForFile(getActivity(), "com.talriren.kaleidoscope.ikolor.fileprovider", file);//getting file uri using file provider
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_SUBJECT, "");
            // The share text uses the nearest color's name with the incoming color code, not the
            // suggestions.
            String shareBodyText = "Color Name: " + nearestCodeName + "\n Color Code: " + colorCodeDetails;
            intent.putExtra(Intent.EXTRA_TEXT, shareBodyText);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(Intent.createChooser(intent, getString(R.string.share_title)));

        } else {
            // Same intent as the branch above, only the Uri source differs.
            uri = Uri.fromFile(file);
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_SUBJECT, "");
            String shareBodyText = "Color Name: " + nearestCodeName + "\n Color Code: " + colorCodeDetails;
            intent.putExtra(Intent.EXTRA_TEXT, shareBodyText);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(Intent.createChooser(intent, getString(R.string.share_title)));

        }
    }


    /**
     * Packs three channels into an opaque ARGB int, e.g. (51, 102, 204) gives 0xFF3366CC.
     */
    public int getIntFromColor(int Red, int Green, int Blue) {
        // Masking after the shift keeps only the low 8 bits of each input, so out-of-range or
        // negative values cannot spill into other channels.
        Red = (Red << 16) & 0x00FF0000; //Shift red 16-bits and mask out other stuff
        Green = (Green << 8) & 0x0000FF00; //Shift Green 8-bits and mask out other stuff
        Blue = Blue & 0x000000FF; //Mask out anything not blue.

        // Alpha is always forced to 0xFF, so the result is negative as a signed int.
        return 0xFF000000 | Red | Green | Blue; //0xFF000000 for 100% Alpha. Bitwise OR everything together.
    }


}
