/*
 * Shows one color's details and lets the user order it, share a screenshot of it, or save the
 * current color list. onCreateView reads the color from the fragment arguments, picks black or
 * white text from its RGB channels, fills the background from the nearest code and styles the
 * labels. onClick then routes taps on the three action views. Sharing captures the layout through
 * ScreenshotUtils, stores it as a file and hands it to a chooser. Saving copies
 * SecondViewFragment's static list into comma-joined preferences, sets the save_db flag and calls
 * ToSaveDb.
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

import com.talriren.kaleidoscope.ikolor.R;
import com.talriren.kaleidoscope.ikolor.databaseHelpher.DatabaseHelper;
import com.talriren.kaleidoscope.ikolor.databaseHelpher.ImageColorView;
import com.talriren.kaleidoscope.ikolor.databaseHelpher.ToSaveDb;
import com.talriren.kaleidoscope.ikolor.font.FontStyle;
import com.talriren.kaleidoscope.ikolor.font.ImageIcon;
import com.talriren.kaleidoscope.ikolor.home_fragment.SecondViewFragment;
import com.talriren.kaleidoscope.ikolor.palette_color.PlaceOrderDialog;
import com.talriren.kaleidoscope.ikolor.sharedPref.SharedPreference;
import com.talriren.kaleidoscope.ikolor.shreenShort.ScreenshotType;
import com.talriren.kaleidoscope.ikolor.shreenShort.ScreenshotUtils;

import java.io.File;

public class FirstFragment extends Fragment implements View.OnClickListener {
    public static final String TAG = "FirstFragment";
    TextView tv_details, tv_color_id, tv_color_name, tv_color_n_code;
    TextView tv_share, tv_order_color, tv_folder, tv_r_id, tv_g_id, tv_b_id, tv_interior_exterior;
    LinearLayout ll_background;
    ConstraintLayout cl_screen_short;
    int rgbValue;
    String nearestCode, nearestCodeName, colorCodeDetails;
    /**
     * These are static, so every FirstFragment shares one instance of each, replaced whenever any
     * of them creates its view.
     */
    static ImageColorView imageColorView;
    static DatabaseHelper databaseHelper;
    View view;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_fragement, container, false);
        tv_color_id = view.findViewById(R.id.tv_color_id);
        tv_color_name = view.findViewById(R.id.tv_color_name);
        tv_folder = view.findViewById(R.id.tv_folder);
        tv_share = view.findViewById(R.id.tv_share);
        tv_order_color = view.findViewById(R.id.tv_order_color);

        tv_r_id = view.findViewById(R.id.tv_r_id);
        tv_g_id = view.findViewById(R.id.tv_g_id);
        tv_b_id = view.findViewById(R.id.tv_b_id);
        tv_color_n_code = view.findViewById(R.id.tv_color_n_code);


        ll_background = view.findViewById(R.id.ll_background);
        cl_screen_short = view.findViewById(R.id.cl_screen_short);

        tv_details = view.findViewById(R.id.tv_details);
        tv_interior_exterior = view.findViewById(R.id.tv_interior_exterior);

        // Records in preferences, under the key view_fragment, that this fragment has built its
        // view.
        SharedPreference.setDefaults(getActivity(), "view_fragment", "1");
        tv_share.setOnClickListener(this);
        tv_order_color.setOnClickListener(this);
        databaseHelper = new DatabaseHelper(getActivity());
        imageColorView = new ImageColorView();
        // The folder and share glyphs come from imageLogo and the order glyph from imageLogo4. The
        // folder is restyled just below according to the saved flag.
        ImageIcon.imageLogo.apply(getActivity(), tv_folder);
        ImageIcon.imageLogo.apply(getActivity(), tv_share);
        ImageIcon.imageLogo4.apply(getActivity(), tv_order_color);

        // Once save_db is "1", the folder shows the saved text and the imageLogo3 icon and gets no
        // click listener, so a newly built view cannot save again. Otherwise it stays tappable
        // with the imageLogo icon.
        if (SharedPreference.getDefaults(getActivity(), "save_db").equals("1")) {
            tv_folder.setText(getResources().getString(R.string.db_save));
            ImageIcon.imageLogo3.apply(getActivity(), tv_folder);
        } else {
            tv_folder.setOnClickListener(this);
            ImageIcon.imageLogo.apply(getActivity(), tv_folder);
        }

        // With no arguments, getArguments() returns null and the first read throws, so the catch
        // sets all four to zero values. A bundle that lacks a key does not throw: getInt gives 0
        // and getString gives null, so the labels below would read "null".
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

        // Masking before the shift keeps the alpha byte out, so each channel is 0 to 255. For
        // example, 0xFFC08040 gives r 192, g 128 and b 64.
        int r = (rgbValue & 0x00ff0000) >> 16;
        int g = (rgbValue & 0x0000ff00) >> 8;
        int b = rgbValue & 0x000000ff;
        // if text color for light text
        if (r >= 128 && g >= 128 && b >= 128) {

            // Text is black only when all three channels are at least 128. The example above has b
            // at 64, so it takes the white branch. tv_folder's color is set in this branch only.
            tv_color_name.setTextColor(getResources().getColor(R.color.black));
            tv_color_n_code.setTextColor(getResources().getColor(R.color.black));
            tv_details.setTextColor(getResources().getColor(R.color.black));
            tv_interior_exterior.setTextColor(getResources().getColor(R.color.black));
            tv_folder.setTextColor(getResources().getColor(R.color.black));
            tv_order_color.setTextColor(getResources().getColor(R.color.black));
            tv_share.setTextColor(getResources().getColor(R.color.black));
            tv_color_id.setTextColor(getResources().getColor(R.color.black));

        } else {
            // If text color for dark text
            tv_color_name.setTextColor(getResources().getColor(R.color.white));
            tv_color_n_code.setTextColor(getResources().getColor(R.color.white));
            tv_details.setTextColor(getResources().getColor(R.color.white));
            tv_interior_exterior.setTextColor(getResources().getColor(R.color.white));
            tv_order_color.setTextColor(getResources().getColor(R.color.white));
            tv_share.setTextColor(getResources().getColor(R.color.white));
            tv_color_id.setTextColor(getResources().getColor(R.color.white));

        }

        // The labels show the argument strings as given, so after the catch above they read "0".
        tv_color_name.setText("Color Name: " + nearestCodeName);
        tv_color_n_code.setText("Color Code: " + nearestCode);

        try {
            // Color.parseColor accepts forms such as "#RRGGBB" and throws IllegalArgumentException
            // otherwise. The fallback "0" therefore lands in the catch and paints black, and a
            // null code also throws there. The text color was chosen from rgbValue, not from this
            // code.
            ll_background.setBackgroundColor(Color.parseColor(nearestCode));
        } catch (Exception e) {
            ll_background.setBackgroundColor(Color.parseColor("#000000"));
        }

        // set color code from the arguments
        tv_color_id.setText("" + colorCodeDetails);

        FontStyle.textStyle.apply(getActivity(), tv_color_name);
        FontStyle.textStyle.apply(getActivity(), tv_color_n_code);
        FontStyle.textStyle.apply(getActivity(), tv_interior_exterior);
        FontStyle.textStyle.apply(getActivity(), tv_details);
        FontStyle.textStyle.apply(getActivity(), tv_color_id);

        return view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_order_color:
                // Constructing the dialog with the activity is the whole action here; the instance
                // is not kept.
                PlaceOrderDialog placeOrderDialog = new PlaceOrderDialog(getActivity());
                break;
            case R.id.tv_share:
                // FULL and CUSTOM capture the same layout, so the type only changes the file name.
                takeScreenshot(ScreenshotType.FULL);
                break;
            case R.id.tv_folder:
                // Nothing is saved while the list is null or empty.
                if (SecondViewFragment.listItems != null) {
                    if (SecondViewFragment.listItems.size() == 0) {
                        Log.e(TAG, "No list color");
                        break;
                    } else {
                        // Each builder gets every item's value followed by a comma, so two items
                        // with codes A and B give "A,B," with a trailing comma. The four strings
                        // stay index-aligned item by item.
                        StringBuilder colorCode = new StringBuilder();
                        StringBuilder colorCodeName = new StringBuilder();
                        StringBuilder colorCodeNumber = new StringBuilder();
                        StringBuilder colorRelatedNo = new StringBuilder();

                        for (int i = 0; i < SecondViewFragment.listItems.size(); i++) {
                            colorCode.append(SecondViewFragment.listItems.get(i).getColorCode() + ",");
                            colorCodeName.append(SecondViewFragment.listItems.get(i).getColorCodeName() + ",");
                            colorCodeNumber.append(SecondViewFragment.listItems.get(i).getColorNumber() + ",");
                            colorRelatedNo.append(SecondViewFragment.listItems.get(i).getColorRelatedNo() + ",");

                            // These writes sit inside the loop, so the preferences are rewritten
                            // on every pass. After the last pass they hold the full lists.
                            SharedPreference.setDefaults(getActivity(), "getColorCode", colorCode.toString());
                            SharedPreference.setDefaults(getActivity(), "getColorCodeName", colorCodeName.toString());
                            SharedPreference.setDefaults(getActivity(), "getColorNumber", colorCodeNumber.toString());
                            SharedPreference.setDefaults(getActivity(), "getColorRelatedNo", colorRelatedNo.toString());
                        }
                    }
                    // This is reached only for a non-empty list, and it runs after all four
                    // preferences are written.
                    SharedPreference.setDefaults(getActivity(), "save_db", "1");
                    ToSaveDb.toSaved(getActivity());
                    tv_folder.setText(getResources().getString(R.string.db_save));
                    ImageIcon.imageLogo3.apply(getActivity(), tv_folder);
                }
                break;
        }
    }

    /**
     * Method which will take screenshot on basis of type param which is provided.
     *
     * @param type This specifies type of screenshot, either it would be FULL or CUSTOM.
     */
    public void takeScreenshot(ScreenshotType type) {
        // b stays null for an unmatched type or when ScreenshotUtils returns null, and in that
        // case only a toast is shown.
        Bitmap b = null;
        switch (type) {
            case FULL: {
                // get full screenshot
                b = ScreenshotUtils.getScreenShot(cl_screen_short);
            }
            break;
            case CUSTOM: {
                // get custom size screenshot
                b = ScreenshotUtils.getScreenShot(cl_screen_short);
            }
            break;
        }

        if (b != null) {
            showScreenShotImage(b);
            //save bitmap to file
            File saveFile = ScreenshotUtils.getMainDirectoryName(getActivity());//get the path to save screenshot
            // The name comes from the enum constant's name, giving screenshotFULL.jpg for FULL.
            // Every FULL share therefore uses the same file name in the directory ScreenshotUtils
            // returns.
            File file = ScreenshotUtils.store(b, "screenshot" + type + ".jpg", saveFile);//save the screenshot to selected path
            shareScreenshot(file);//finally share screenshot
        } else //If bitmap is null show toast message
            Toast.makeText(getActivity(), R.string.screenshot_take_failed, Toast.LENGTH_SHORT).show();
    }

    /**
     * Logs the taken screenshot
     *
     * @param bitmap Screenshot bitmap
     */

    private static void showScreenShotImage(Bitmap bitmap) {
        // This only logs the bitmap's description; nothing is displayed.
        Log.e(TAG, "bitmap " + bitmap.toString());
    }

    /**
     * In this method we will get the uri from the file path, where we have stored screenshot, so that
     * we can share it.
     *
     * @param file Screenshot file which is saved in device
     */

    private void shareScreenshot(File file) {
        // Below API 23 a plain file URI is shared. From 23 on, the file goes through FileProvider
        // as a content URI whose authority must match a provider declared in the app manifest.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            Uri uri = Uri.fromFile(file);//Convert file path into Uri for sharing
            Intent intent = new Intent();

            intent.setAction(Intent.ACTION_SEND);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_SUBJECT, "");
            // The text pairs the color name with colorCodeDetails, the value shown in tv_color_id,
            // rather than with the nearest code.
            intent.putExtra(Intent.EXTRA_TEXT, "Color Name: " + nearestCodeName +
                    "\n Color Code: " + colorCodeDetails);
            intent.putExtra(Intent.EXTRA_STREAM, uri);//pass uri here
            startActivity(Intent.createChooser(intent, getString(R.string.share_title)));
        } else {
            //After Api level 23
            Uri photoURI = FileProvider.getUriForFile(getActivity(), "com.talriren.kaleidoscope.ikolor.fileprovider", file);
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_SUBJECT, "");
            intent.putExtra(Intent.EXTRA_TEXT, "Color Name: " + nearestCodeName +
                    "\n Color Code: " + colorCodeDetails);
            // FileProvider.getUriForFile throws IllegalArgumentException when the file lies
            // outside the paths configured for that provider, so the store directory must be one
            // of them.
            intent.putExtra(Intent.EXTRA_STREAM, photoURI);
            startActivity(Intent.createChooser(intent, getString(R.string.share_title)));
        }
    }

}
