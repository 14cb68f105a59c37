/*
 * Shows one color handed in through the fragment arguments: the label texts, the background and
 * the middle swatch take the nearest named color, and black or white text is picked for contrast.
 * The palette rows loaded from DatabaseHelper are ranked by RGB distance to that color, and the
 * closest matches fill two side swatches. Tapping a side swatch puts that match at the front of
 * SecondViewFragment's static list and rebuilds that screen's adapter. The folder button writes
 * the list into preferences as comma-joined strings and then calls ToSaveDb, and the share button
 * captures the screenshot container and offers it through a share chooser.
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

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.talriren.kaleidoscope.ikolor.R;
import com.talriren.kaleidoscope.ikolor.colordetails_fragment.ViewPagerFragment;
import com.talriren.kaleidoscope.ikolor.databaseHelpher.DatabaseHelper;
import com.talriren.kaleidoscope.ikolor.databaseHelpher.ToSaveDb;
import com.talriren.kaleidoscope.ikolor.font.FontStyle;
import com.talriren.kaleidoscope.ikolor.font.ImageIcon;
import com.talriren.kaleidoscope.ikolor.home_fragment.SecondViewFragment;
import com.talriren.kaleidoscope.ikolor.imageColor.ColorData;
import com.talriren.kaleidoscope.ikolor.imageColor.ColorPalette_DB;
import com.talriren.kaleidoscope.ikolor.sharedPref.SharedPreference;
import com.talriren.kaleidoscope.ikolor.shreenShort.ScreenshotType;
import com.talriren.kaleidoscope.ikolor.shreenShort.ScreenshotUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FourthFragment extends Fragment implements View.OnClickListener {
    public static final String TAG = "FourthFragment";
    /**
     * tv_color1 and tv_color3 are the tappable nearest-match swatches. tv_color2 is the middle
     * swatch showing the nearest named color.
     */
    TextView tv_color_id, tv_color_n_code, tv_color_name, tv_share, tv_color1, tv_color2, tv_color3, tv_folder;
    LinearLayout ll_background;
    View view;
    /**
     * rgbValue is the packed ARGB color from the arguments. rgbValue1 and rgbValue3 stay 0 until
     * doValuePrint assigns a match to that swatch.
     */
    int rgbValue, rgbValue1 = 0, rgbValue3 = 0;
    /**
     * The First and Third fields hold the code, html value, name and number of the palette match
     * last placed in tv_color1 or tv_color3, and onClick reads them.
     */
    String colorCodeDetails, nearestCode, colorCodeFirst, nearestCodeName,
            colorCodeThird, colorRelatedNoFirst, ColorRelatedNoThird, colorNameFirst, colorNameThird;
    DatabaseHelper databaseHelper;
    /**
     * Replaced in onCreateView by the rows from DatabaseHelper.getPaletteColor(), so the initial
     * empty list is only a placeholder until then.
     */
    List<ColorPalette_DB> dbPalette_Color = new ArrayList<>();
    /**
     * The container captured by takeScreenshot for both screenshot types.
     */
    ConstraintLayout cl_screen_short;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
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

        ImageIcon.imageLogo.apply(getActivity(), tv_share);
        // When the save flag is already "1", the folder label shows the saved text and gets no
        // click listener, so the save branch in onClick can't run from this view.
        if (SharedPreference.getDefaults(getActivity(), "save_db").equals("1")) {
            tv_folder.setText(getResources().getString(R.string.db_save));
            ImageIcon.imageLogo3.apply(getActivity(), tv_folder);
        } else {
            tv_folder.setOnClickListener(this);
            ImageIcon.imageLogo.apply(getActivity(), tv_folder);
        }
        tv_color_id.setText("" + getArguments().getString("colorCodeDetails"));
        // If any argument read throws, rgbValue falls back to 0 and the strings to "0".
        // Color.parseColor then rejects "0" and the later catches paint black.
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

        // Unpacks the channels, e.g. 0xFF336699 gives r=51, g=102, b=153. Because b is the only
        // channel at or above 128, the labels get white text.
        int r = (rgbValue & 0x00ff0000) >> 16;
        int g = (rgbValue & 0x0000ff00) >> 8;
        int b = (rgbValue & 0x000000ff);
        // Black text only when all three channels are at least 128. For example (200, 200, 100)
        // still gets white text because blue is below 128.
        if (r >= 128 && g >= 128 && b >= 128) {
            tv_color_name.setTextColor(getResources().getColor(R.color.black));
            tv_color_n_code.setTextColor(getResources().getColor(R.color.black));
            tv_color2.setTextColor(getResources().getColor(R.color.black));
            tv_folder.setTextColor(getResources().getColor(R.color.black));
            tv_share.setTextColor(getResources().getColor(R.color.black));
            tv_color_id.setTextColor(getResources().getColor(R.color.black));
        } else {
            tv_color_name.setTextColor(getResources().getColor(R.color.white));
            tv_color_n_code.setTextColor(getResources().getColor(R.color.white));
            tv_color2.setTextColor(getResources().getColor(R.color.white));
            tv_folder.setTextColor(getResources().getColor(R.color.white));
            tv_share.setTextColor(getResources().getColor(R.color.white));
            tv_color_id.setTextColor(getResources().getColor(R.color.white));
        }
        // nearestCode must be a string Color.parseColor accepts, such as "#RRGGBB". Anything else
        // paints black.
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
        //textview font
        FontStyle.textStyle.apply(getActivity(), tv_color_name);
        FontStyle.textStyle.apply(getActivity(), tv_color_n_code);
        FontStyle.textStyle.apply(getActivity(), tv_color1);
        FontStyle.textStyle.apply(getActivity(), tv_color2);
        FontStyle.textStyle.apply(getActivity(), tv_color3);

        // This must come after the arguments are read, because doValuePrint compares each palette
        // row against rgbValue.
        databaseHelper = new DatabaseHelper(getActivity());
        dbPalette_Color = databaseHelper.getPaletteColor();
        //fill tv_color1 and tv_color3 with the nearest palette colors
        doValuePrint();
        return view;
    }

    // Each closer palette match goes alternately to tv_color1 and tv_color3, toggled by the "CheckAllData" preference.
    private void doValuePrint() {
        // A null list skips the search. An empty list only logs, which leaves both side swatches
        // as the layout set them.
        if (dbPalette_Color != null) {
            if (dbPalette_Color.size() == 0) {
                Log.e(TAG, "no list of colors");
            } else {
                // Starting at Integer.MAX_VALUE makes the first row always count as a closer
                // match. Because the test is strict, a tie keeps the earlier row.
                int currentMin = Integer.MAX_VALUE;
                for (int i = 0; i < dbPalette_Color.size(); i++) {
                    int distance = 0;
                    int pixel = rgbValue;
                    // The preference is read again on every row, so it picks up the toggle written
                    // by the previous closer match. It persists across fragments, so the first
                    // slot used depends on what the previous search left behind.
                    String check = SharedPreference.getDefaults(getActivity(), "CheckAllData");
                    String swatchColorR = dbPalette_Color.get(i).getPalette_r();
                    String swatchColorG = dbPalette_Color.get(i).getPalette_g();
                    String swatchColorB = dbPalette_Color.get(i).getPalette_b();
                    // Sum of absolute channel differences. For pixel (51, 102, 153) and a row (50,
                    // 100, 150) the distance is 1 + 2 + 3 = 6.
                    distance += Math.abs(((pixel & 0x00ff0000) >> 16) - Integer.parseInt(swatchColorR));
                    distance += Math.abs(((pixel & 0x0000ff00) >> 8) - Integer.parseInt(swatchColorG));
                    distance += Math.abs((pixel & 0x000000ff) - Integer.parseInt(swatchColorB));
                    if (distance < currentMin) {
                        currentMin = distance;
                        // With an empty preference the match goes to tv_color1 and "viewData" is
                        // stored. With any other value it goes to tv_color3 and the key is
                        // removed. The best match therefore lands in one slot, and the slot it
                        // didn't take keeps an earlier, farther match.
                        if (check.equals("") || check.isEmpty()) {
                            Log.e(TAG, "1 " + distance);
                            SharedPreference.setDefaults(getActivity(), "CheckAllData", "viewData");
                            try {
                                // The palette html value is stored without '#'. If parsing fails,
                                // the swatch keeps its previous background, but the text and
                                // fields below are still updated.
                                tv_color1.setBackgroundColor(Color.parseColor("#" + dbPalette_Color.get(i).getPalette_html()));
                            } catch (Exception e) {
                                e.getMessage();
                            }
                            int colorPallete1 = getIntFromColor(Integer.parseInt(dbPalette_Color.get(i).getPalette_r()),
                                    Integer.parseInt(dbPalette_Color.get(i).getPalette_g()),
                                    Integer.parseInt(dbPalette_Color.get(i).getPalette_b()));

                            // Re-reads the channels from the packed value, which gives the row's
                            // r, g and b cut to their low 8 bits.
                            int r = (colorPallete1 & 0x00ff0000) >> 16;
                            int g = (colorPallete1 & 0x0000ff00) >> 8;
                            int b = (colorPallete1 & 0x000000ff);
                            // Black text when every channel is at least 128, as for the labels.
                            if (r >= 128 && g >= 128 && b >= 128) {
                                tv_color1.setTextColor(getResources().getColor(R.color.black));
                            } else {
                                tv_color1.setTextColor(getResources().getColor(R.color.white));
                            }
                            tv_color1.setText(dbPalette_Color.get(i).getPalette_code() + "\n(+)");
                            try {
                                // The code, name and number kept here are what a tap on tv_color1
                                // adds to the list. If parsing fails, they are reset to 0 and
                                // empty strings.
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
                        } else {
                            Log.e(TAG, "2 " + distance);
                            // Removing the key makes the next closer row go back to tv_color1.
                            SharedPreference.removeDefaults("CheckAllData", getActivity());
                            try {
                                tv_color3.setBackgroundColor(Color.parseColor("#" + dbPalette_Color.get(i).getPalette_html()));
                            } catch (Exception e) {
                                e.getMessage();
                            }
                            int colorPallete = getIntFromColor(Integer.parseInt(dbPalette_Color.get(i).getPalette_r()),
                                    Integer.parseInt(dbPalette_Color.get(i).getPalette_g()),
                                    Integer.parseInt(dbPalette_Color.get(i).getPalette_b()));

                            // Same brightness rule as tv_color1, applied to the match shown in
                            // tv_color3.
                            int r = (colorPallete & 0x00ff0000) >> 16;
                            int g = (colorPallete & 0x0000ff00) >> 8;
                            int b = (colorPallete & 0x000000ff);
                            if (r >= 128 && g >= 128 && b >= 128) {
                                tv_color3.setTextColor(getResources().getColor(R.color.black));
                            } else {
                                tv_color3.setTextColor(getResources().getColor(R.color.white));
                            }
                            tv_color3.setText(dbPalette_Color.get(i).getPalette_code() + "\n(+)");
                            try {
                                // Mirrors the tv_color1 branch and feeds the tv_color3 click.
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
                    }

                }
            }
        }
    }

    /**
     * Forwards the tapped match only when the "CLICK_FRAGEMENT" preference is "2". Note that
     * ViewPagerFragment.onColorView takes the related number before the color code, so the order
     * is swapped from this method's parameters.
     */
    private void onCallFragment(int rgbValue, String colorCode, String ColorNo, String name) {
        String counter = SharedPreference.getDefaults(getActivity(), "CLICK_FRAGEMENT");
        if (counter.equals("2")) {
            ViewPagerFragment.onColorView(rgbValue, ColorNo, colorCode, name);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_color1:
                try {

                    // Builds an entry from the stored tv_color1 match with an empty image. It is
                    // inserted at index 0 of the shared static list, so the newest tap shows
                    // first.
                    ColorData bean = new ColorData();
                    bean.setColorCode(colorCodeFirst);
                    bean.setColorCodeName(colorNameFirst);
                    bean.setColorNumber(rgbValue1);
                    bean.setColorRelatedNo(colorRelatedNoFirst);
                    bean.setImage("");
                    SecondViewFragment.listItems.add(0, bean);
                    // A fresh adapter over the same list is attached together with the bottom-up
                    // layout animation, so the whole list is laid out again and animated. If any
                    // step throws, the exception is caught and the rest of the handler is skipped.
                    SecondViewFragment.adapterColorList = new SecondViewFragment.AdapterColorList(SecondViewFragment.listItems);

                    LayoutAnimationController animation = AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.layout_animation_from_bottom);
                    SecondViewFragment.rv_Colors.setLayoutAnimation(animation);

                    SecondViewFragment.rv_Colors.setAdapter(SecondViewFragment.adapterColorList);
                    SecondViewFragment.adapterColorList.notifyDataSetChanged();
                    // Runs only after the list update succeeded, because an earlier exception
                    // jumps to the catch.
                    onCallFragment(rgbValue1, colorCodeFirst, colorRelatedNoFirst, colorNameFirst);
                } catch (Exception e) {
                    e.getMessage();
                }
                break;
            case R.id.tv_color3:
                try {

                    // Same sequence as tv_color1, using the fields stored for the tv_color3 match.
                    ColorData bean = new ColorData();
                    bean.setColorCode(colorCodeThird);
                    bean.setColorCodeName(colorNameThird);
                    bean.setColorNumber(rgbValue3);
                    bean.setColorRelatedNo(ColorRelatedNoThird);
                    bean.setImage("");
                    SecondViewFragment.listItems.add(0, bean);
                    SecondViewFragment.adapterColorList = new SecondViewFragment.AdapterColorList(SecondViewFragment.listItems);

                    LayoutAnimationController animation = AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.layout_animation_from_bottom);
                    SecondViewFragment.rv_Colors.setLayoutAnimation(animation);
                    SecondViewFragment.rv_Colors.setAdapter(SecondViewFragment.adapterColorList);
                    SecondViewFragment.adapterColorList.notifyDataSetChanged();
                    onCallFragment(rgbValue3, colorCodeThird, ColorRelatedNoThird, colorNameThird);
                } catch (Exception e) {
                    e.getMessage();
                }
                break;
            case R.id.tv_share:
                // Only the FULL type is requested from this screen.
                takeScreenshot(ScreenshotType.FULL);
                break;

            case R.id.tv_folder:

                // A null or empty list skips the whole save, including the "save_db" flag.
                if (SecondViewFragment.listItems != null) {
                    // With an empty list, the break leaves the switch before the flag is set or
                    // ToSaveDb runs.
                    if (SecondViewFragment.listItems.size() == 0) {
                        Log.e(TAG, "No list color");
                        break;
                    } else {
                        // colorCode, colorCodeName, colorNumber and colorRelatedNo collect the code,
                        // name, number and related number of each item.
                        StringBuilder colorCode = new StringBuilder();
                        StringBuilder colorCodeName = new StringBuilder();
                        StringBuilder colorNumber = new StringBuilder();
                        StringBuilder colorRelatedNo = new StringBuilder();
                        // Each field ends with a trailing comma. For example, codes "#AABBCC" and
                        // "#112233" give "#AABBCC,#112233,". The preferences are rewritten on
                        // every pass, so after the loop they hold the full strings.
                        for (int i = 0; i < SecondViewFragment.listItems.size(); i++) {
                            colorCode.append(SecondViewFragment.listItems.get(i).getColorCode() + ",");
                            colorCodeName.append(SecondViewFragment.listItems.get(i).getColorCodeName() + ",");
                            colorNumber.append(SecondViewFragment.listItems.get(i).getColorNumber() + ",");
                            colorRelatedNo.append(SecondViewFragment.listItems.get(i).getColorRelatedNo() + ",");
                            SharedPreference.setDefaults(getActivity(), "getColorCode", colorCode.toString());
                            SharedPreference.setDefaults(getActivity(), "getColorCodeName", colorCodeName.toString());
                            SharedPreference.setDefaults(getActivity(), "getColorNumber", colorNumber.toString());
                            SharedPreference.setDefaults(getActivity(), "getColorRelatedNo", colorRelatedNo.toString());
                        }
                    }
                    // The flag is set before ToSaveDb.toSaved runs, and when the view is next
                    // created it stops the folder button from being wired.
                    SharedPreference.setDefaults(getActivity(), "save_db", "1");

                    ToSaveDb.toSaved(getActivity());
                    tv_folder.setText(getResources().getString(R.string.db_save));
                    ImageIcon.imageLogo3.apply(getActivity(), tv_folder);
                }
                break;
        }
    }

    //screenshot start
    public void takeScreenshot(ScreenshotType screenshotType) {
        Bitmap b = null;
        // Both enum cases capture the same container, so the type only changes the file name.
        switch (screenshotType) {
            case FULL:
                //If Screenshot type is FULL take screenshot of the screenshot container.
                b = ScreenshotUtils.getScreenShot(cl_screen_short);
                break;
            case CUSTOM:
                //If Screenshot type is CUSTOM also take screenshot of the screenshot container.
                b = ScreenshotUtils.getScreenShot(cl_screen_short);
                break;
        }

        if (b != null) {
            showScreenShotImage(b);//log the bitmap
            File saveFile = ScreenshotUtils.getMainDirectoryName(getActivity());//get the path to save screenshot
            // The type's string form is part of the file name, so a given type always produces the
            // same name.
            File file = ScreenshotUtils.store(b, "screenshot" + screenshotType + ".jpg", saveFile);//save the screenshot to selected path
            shareScreenshot(file);
        } else
            //If bitmap is null show toast message
            Toast.makeText(getActivity(), R.string.screenshot_take_failed, Toast.LENGTH_SHORT).show();
    }

    /**
     * Only logs the bitmap's toString. Nothing is displayed.
     */
    private static void showScreenShotImage(Bitmap bitmap) {
        Log.e(TAG, "bitmap " + bitmap.toString());
    }

    //share screenshot
    private void shareScreenshot(File file) {
        Uri uri = Uri.fromFile(file);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_SUBJECT, "");
        intent.putExtra(Intent.EXTRA_TEXT, "Color Name: " + nearestCodeName + "\n Color Code: " + colorCodeDetails);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(Intent.createChooser(intent, getString(R.string.share_title)));
    }

    /**
     * Packs three channels into opaque ARGB. For example (255, 128, 0) gives 0xFFFF8000. Only the
     * low 8 bits of each channel survive, so red 300 (0x12C) becomes 0x2C.
     */
    public int getIntFromColor(int red, int green, int blue) {
        red = (red << 16) & 0x00FF0000; //Shift red 16-bits and mask out other stuff
        green = (green << 8) & 0x0000FF00; //Shift Green 8-bits and mask out other stuff
        blue = blue & 0x000000FF; //Mask out anything not blue.
        return 0xFF000000 | red | green | blue; //0xFF000000 for 100% Alpha. Bitwise OR everything together.
    }
}
