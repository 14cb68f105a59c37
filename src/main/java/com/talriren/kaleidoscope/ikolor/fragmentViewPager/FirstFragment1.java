/*
 * Shows the details of one colour passed in through the fragment arguments. It splits a packed RGB
 * int into its channels and picks black or white text from them. It fills the name and code
 * labels, and paints the background from the nearest-code string. Clicks all go through onClick:
 * share captures the screenshot container, stores it as a JPEG and sends it through a chooser;
 * folder sets the "save_db" preference and calls ToSaveDb; order builds a PlaceOrderDialog. The
 * "save_db" value read while creating the view decides whether the folder label starts in its
 * saved state with no click listener.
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
import com.talriren.kaleidoscope.ikolor.palette_color.PlaceOrderDialog;
import com.talriren.kaleidoscope.ikolor.sharedPref.SharedPreference;
import com.talriren.kaleidoscope.ikolor.shreenShort.ScreenshotType;
import com.talriren.kaleidoscope.ikolor.shreenShort.ScreenshotUtils;

import java.io.File;

public class FirstFragment1 extends Fragment implements View.OnClickListener{


    public static final String TAG = "FirstFragment1";

    View view;
    TextView tv_color_id, tv_color_name, tv_folder, tv_share, tv_order_color;
    TextView tv_r_id, tv_g_id, tv_b_id, tv_color_n_code, tv_details, tv_interior_exterior;
    int rgbValue;
    LinearLayout ll_background;
    ConstraintLayout cl_screen_short;
    /**
     * Both fields are static, so every instance shares them, and each onCreateView replaces them
     * with new objects.
     */
    static ImageColorView imageColorView;
    static DatabaseHelper databaseHelper;
    String colorCodeDetails, nearestCode, nearestCodeName;


    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.activity_fragement, container, false);


        tv_color_id = view.findViewById(R.id.tv_color_id);
        tv_color_name = view.findViewById(R.id.tv_color_name);
        tv_folder = view.findViewById(R.id.tv_folder);
        tv_share = view.findViewById(R.id.tv_share);
        tv_r_id = view.findViewById(R.id.tv_r_id);
        tv_g_id = view.findViewById(R.id.tv_g_id);
        tv_b_id = view.findViewById(R.id.tv_b_id);
        tv_color_n_code = view.findViewById(R.id.tv_color_n_code);

        ll_background = view.findViewById(R.id.ll_background);
        cl_screen_short = view.findViewById(R.id.cl_screen_short);

        tv_details = view.findViewById(R.id.tv_details);
        tv_interior_exterior = view.findViewById(R.id.tv_interior_exterior);
        tv_order_color = view.findViewById(R.id.tv_order_color);

        // Written as "1" every time this view is created, before any arguments are read.
        SharedPreference.setDefaults
                (getActivity(), "view_fragment_palette", "1");

        tv_share.setOnClickListener(this);
        tv_order_color.setOnClickListener(this);
        databaseHelper = new DatabaseHelper(getActivity());
        imageColorView = new ImageColorView();

        ImageIcon.imageLogo.apply(getActivity(), tv_folder);
        ImageIcon.imageLogo.apply(getActivity(), tv_share);
        ImageIcon.imageLogo4.apply(getActivity(), tv_order_color);

        // When the flag is already "1", the folder label shows the saved text and icon but gets no
        // click listener, so saving cannot be started again from this view.
        if (SharedPreference.getDefaults(getActivity(), "save_db").equals("1")) {
            tv_folder.setText(getResources().getString(R.string.db_save));
            ImageIcon.imageLogo3.apply(getActivity(), tv_folder);

        } else {
            tv_folder.setOnClickListener(this);
            ImageIcon.imageLogo.apply(getActivity(), tv_folder);
        }


        // If reading arguments throws, for example when the fragment was given no arguments
        // bundle, all four values fall back together to 0 or "0". Missing keys alone do not throw:
        // getInt gives 0 and getString gives null.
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

        // The masks drop the alpha byte and keep one channel each. For 0xFF3366CC: red = 0x33 =
        // 51, green = 0x66 = 102, blue = 0xCC = 204.
        int red = (rgbValue & 0x00FF0000) >> 16;
        int green = (rgbValue & 0x0000FF00) >> 8;
        int blue = rgbValue & 0x000000FF;
        // Light colors get black text, all others white text
        if ((red >= 128 && green >= 128 && blue >= 128)) {
            tv_color_name.setTextColor(getResources().getColor(R.color.black));
            tv_color_n_code.setTextColor(getResources().getColor(R.color.black));
            tv_details.setTextColor(getResources().getColor(R.color.black));
            tv_interior_exterior.setTextColor(getResources().getColor(R.color.black));
            tv_folder.setTextColor(getResources().getColor(R.color.black));
            tv_share.setTextColor(getResources().getColor(R.color.black));
            tv_order_color.setTextColor(getResources().getColor(R.color.black));
            tv_color_id.setTextColor(getResources().getColor(R.color.black));
        } else {
            // Every channel must reach 128 for black text. For example, (200, 200, 100) lands here
            // because blue is below the threshold, and so does (51, 102, 204) from the example
            // above.
            tv_color_name.setTextColor(getResources().getColor(R.color.white));
            tv_color_n_code.setTextColor(getResources().getColor(R.color.white));
            tv_details.setTextColor(getResources().getColor(R.color.white));
            tv_interior_exterior.setTextColor(getResources().getColor(R.color.white));
            tv_folder.setTextColor(getResources().getColor(R.color.white));
            tv_share.setTextColor(getResources().getColor(R.color.white));
            tv_color_id.setTextColor(getResources().getColor(R.color.white));
            tv_order_color.setTextColor(getResources().getColor(R.color.white));
        }

        // The G and B labels start with a space so the three separate views read as one spaced
        // line.
        tv_r_id.setText("R: " + red);
        tv_g_id.setText(" G: " + green);
        tv_b_id.setText(" B: " + blue);

        tv_color_name.setText("Color Name: "+nearestCodeName);

        tv_color_n_code.setText("Color Code: "+nearestCode);
        try
        {
            // The background comes from nearestCode, while the text colour was chosen from
            // rgbValue. Color.parseColor throws IllegalArgumentException for text it cannot parse,
            // such as the "0" default, and the catch then falls back to black.
            ll_background.setBackgroundColor(Color.parseColor(nearestCode));
        }
        catch (Exception e)
        {
            ll_background.setBackgroundColor(Color.parseColor("#000000"));
        }


        // The empty-string concatenation turns a null value into the text "null" instead of
        // failing.
        tv_color_id.setText("" + colorCodeDetails);


        FontStyle.textStyle.apply(getActivity(), tv_color_name);
        FontStyle.textStyle.apply(getActivity(), tv_color_n_code);
        FontStyle.textStyle.apply(getActivity(), tv_interior_exterior);
        FontStyle.textStyle.apply(getActivity(), tv_details);
        FontStyle.textStyle.apply(getActivity(), tv_color_id);

        return view;
    }

    @Override
    public void onClick (View v) {
        // Only the views registered in onCreateView reach here. The folder label is among them
        // only when "save_db" was not "1" at creation time.
        switch (v.getId()) {
            case R.id.tv_share:
                takeScreenshot(ScreenshotType.FULL);
                break;
            case R.id.tv_order_color:

                // Only the constructor is called; the instance is not kept or used afterwards.
                PlaceOrderDialog placeOrderDialog = new PlaceOrderDialog(getActivity());
                break;
            case R.id.tv_folder:
                // The flag is stored before saving, and the label is then switched to the same
                // saved look that onCreateView shows when the view is created again. The listener
                // stays attached, so another click in this view runs the save again.
                SharedPreference.setDefaults
                        (getActivity(), "save_db", "1");

                ToSaveDb.toSaved(getActivity());
                tv_folder.setText(getResources().getString(R.string.db_save));
                ImageIcon.imageLogo3.apply(getActivity(), tv_folder);
                break;
        }
    }

    /**
     * FULL and CUSTOM both capture the same cl_screen_short container, so the type only changes
     * the file name. A null bitmap shows a failure toast, and nothing is stored or shared.
     */
    public void takeScreenshot(final ScreenshotType screenshotType) {
        Bitmap bitmap = null;
        switch (screenshotType) {
            case FULL: {
                bitmap = ScreenshotUtils.getScreenShot(cl_screen_short);
            }
            break;
            case CUSTOM: {
                bitmap = ScreenshotUtils.getScreenShot(cl_screen_short);
                break;
            }
        }

        if (bitmap != null) {
            showScreenShotImage(bitmap);
            File saveFile = ScreenshotUtils.getMainDirectoryName(getActivity());
            // The name embeds the enum constant, for example "screenshotFULL.jpg", so every share
            // of the same type uses the same file name in that directory.
            File file = ScreenshotUtils.store(bitmap, "screenshot" + screenshotType + ".jpg", saveFile);
            shareScreenshot(file);
        } else {
            Toast.makeText(getActivity(), R.string.screenshot_take_failed, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Only logs the bitmap. Because the method is static, it cannot touch the fragment's views.
     */
    private static void showScreenShotImage(Bitmap scrollviewBitmap) {
        Log.e(TAG, "bitmap " + scrollviewBitmap.toString());

    }

    /**
     * Both branches build the same ACTION_SEND intent and differ only in how the file URI is made.
     */
    private void shareScreenshot(File file) {
        Uri uri ;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            uri = FileProvider.getUriForFile(getActivity(), "com.talriren.kaleidoscope.ikolor.fileprovider", file);
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_SUBJECT, "");
            // The shared text pairs the nearest match's name with colorCodeDetails, the value
            // shown in tv_color_id, not with nearestCode.
            intent.putExtra(Intent.EXTRA_TEXT, "Color Name: "+nearestCodeName+"\n Color Code: "+colorCodeDetails);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(Intent.createChooser(intent, getString(R.string.share_title)));
        }
        else
        {
            uri = Uri.fromFile(file);
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_SUBJECT, "");
            intent.putExtra(Intent.EXTRA_TEXT, "Color Name: "+nearestCodeName+"\n Color Code: "+colorCodeDetails);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(Intent.createChooser(intent, getString(R.string.share_title)));
        }
    }

}
