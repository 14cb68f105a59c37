/*
 * Shows one selected colour, passed in through fragment arguments, together with its nearest named
 * colour, and offers two related palette colours plus save, share and order actions. onCreateView
 * reads the arguments, splits the packed colour into channels, picks black or white label text,
 * loads the palette from DatabaseHelper and then runs doValuePrint1 and doValuePrint3, which fill
 * the fields that onClick reads later. Clicking a related colour prepends it to the static list
 * held by SecondViewFragment and may forward it to ViewPagerFragment. The folder action writes
 * that list into SharedPreference and calls ToSaveDb. Sharing captures cl_screen_short as a
 * bitmap, stores it through ScreenshotUtils and opens a share chooser.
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
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;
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
import com.talriren.kaleidoscope.ikolor.palette_color.PlaceOrderDialog;
import com.talriren.kaleidoscope.ikolor.sharedPref.SharedPreference;
import com.talriren.kaleidoscope.ikolor.shreenShort.ScreenshotType;
import com.talriren.kaleidoscope.ikolor.shreenShort.ScreenshotUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the colours picked by doValuePrint1 and doValuePrint3 in fields so that onClick can build
 * a ColorData from them later. These fields keep their defaults when no palette entry was chosen.
 */
public class SecondFragment extends Fragment implements View.OnClickListener {
    View view;
    TextView tv_place_order, tv_color1, tv_color2, tv_color3, tv_folder, tv_share, tv_color_id, tv_order_color, tv_color_name, tv_color_n_code;
    public static final String TAG = "SecondFragment";
    DatabaseHelper databaseHelper;
    /**
     * Palette rows loaded in onCreateView; both search methods scan them in list order.
     */
    List<ColorPalette_DB> dbPalette_Color = new ArrayList<>();
    /**
     * Channels in the range 0–255, unpacked from rgbValue; used for the label contrast test and as
     * the search input.
     */
    int redValue, greenValue, blueValue;
    /**
     * Packed ARGB values of the chosen related colours; they stay 0 when a search shows nothing,
     * for example with an empty palette.
     */
    int rgbValue1 = 0, rgbValue3 = 0;
    /**
     * Packed colour from the colorDetails argument; 0 if reading the arguments failed.
     */
    int rgbValue;
    String colorCodeDetails, nearestCode, nearestCodeName, colorCodeFirst, colorCodeThird, colorNameFirst, colorNameThird, ColorRelatedNoThird, colorRelatedNoFirst;
    LinearLayout ll_background;
    /**
     * Root container that takeScreenshot captures for sharing.
     */
    ConstraintLayout cl_screen_short;
    public SecondFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false; the fragment manager attaches the view returned at the
        // end.
        view = inflater.inflate(R.layout.activity_fragement2, container, false);
        tv_color_id = view.findViewById(R.id.tv_color_id);
        tv_color_name = view.findViewById(R.id.tv_color_name);
        tv_folder = view.findViewById(R.id.tv_folder);
        tv_share = view.findViewById(R.id.tv_share);
        ll_background = view.findViewById(R.id.ll_background);
        cl_screen_short = view.findViewById(R.id.cl_screen_short);

        // Stores "2" under view_fragment each time this view is created.
        SharedPreference.setDefaults(getActivity(), "view_fragment", "2");

        // Shown as received; a missing key yields the text "null" through string concatenation.
        tv_color_id.setText("" + getArguments().getString("colorCodeDetails"));
        tv_color1 = view.findViewById(R.id.tv_color1);
        tv_color2 = view.findViewById(R.id.tv_color2);
        tv_color3 = view.findViewById(R.id.tv_color3);
        tv_color_n_code = view.findViewById(R.id.tv_color_n_code);
        tv_order_color = view.findViewById(R.id.tv_order_color);
        tv_share.setOnClickListener(this);
        tv_color1.setOnClickListener(this);
        tv_color3.setOnClickListener(this);
        tv_order_color.setOnClickListener(this);
        ImageIcon.imageLogo.apply(getActivity(), tv_share);
        ImageIcon.imageLogo4.apply(getActivity(), tv_order_color);

        // When save_db is "1", the folder label shows the saved state and gets no click listener,
        // so the save action can't run again from a newly created view.
        if (SharedPreference.getDefaults(getActivity(), "save_db").equals("1")) {
            tv_folder.setText(getResources().getString(R.string.db_save));
            ImageIcon.imageLogo3.apply(getActivity(), tv_folder);
        } else {
            tv_folder.setOnClickListener(this);
            ImageIcon.imageLogo.apply(getActivity(), tv_folder);
        }
        // Reading inside try means a failure leaves fallback values of "0" and 0. An rgbValue of 0
        // unpacks to all-zero channels and so to white text.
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
        // Unpacks the ARGB int, dropping alpha: for 0xFF336699 the masks and shifts give red 0x33
        // = 51, green 0x66 = 102 and blue 0x99 = 153.
        redValue = (rgbValue & 0x00ff0000) >> 16;
        greenValue = (rgbValue & 0x0000ff00) >> 8;
        blueValue = (rgbValue & 0x000000ff);
        // Dark text only when all three channels are at least 128; (200, 200, 127) still gets
        // white text because blue is below 128.
        if (redValue >= 128 && greenValue >= 128 && blueValue >= 128) {
            tv_color_name.setTextColor(getResources().getColor(R.color.black));
            tv_color_n_code.setTextColor(getResources().getColor(R.color.black));
            tv_folder.setTextColor(getResources().getColor(R.color.black));
            tv_order_color.setTextColor(getResources().getColor(R.color.black));
            tv_share.setTextColor(getResources().getColor(R.color.black));
            tv_color_id.setTextColor(getResources().getColor(R.color.black));
            tv_color2.setTextColor(getResources().getColor(R.color.black));
        } else {
            tv_color_name.setTextColor(getResources().getColor(R.color.white));
            tv_color_n_code.setTextColor(getResources().getColor(R.color.white));
            tv_folder.setTextColor(getResources().getColor(R.color.white));
            tv_order_color.setTextColor(getResources().getColor(R.color.white));
            tv_share.setTextColor(getResources().getColor(R.color.white));
            tv_color_id.setTextColor(getResources().getColor(R.color.white));
            tv_color2.setTextColor(getResources().getColor(R.color.white));
        }
        // nearestCode must be a string Color.parseColor accepts, such as "#RRGGBB". With the
        // fallback "0", parsing throws and the catch paints black.
        try {
            ll_background.setBackgroundColor(Color.parseColor(nearestCode));
        } catch (Exception e) {
            ll_background.setBackgroundColor(Color.parseColor("#000000"));
        }
        tv_color_name.setText("Color Name: " + nearestCodeName);
        tv_color_n_code.setText("Color Code: " + nearestCode);
        // The middle tile shows the selected code on the nearest colour's background, set just
        // below.
        tv_color2.setText(""+getArguments().getString("colorCodeDetails"));

        try {
            tv_color2.setBackgroundColor(Color.parseColor(nearestCode));
        }catch (Exception e){
            tv_color2.setBackgroundColor(Color.parseColor("#000000"));
        }

        FontStyle.textStyle.apply(getActivity(), tv_color_name);
        FontStyle.textStyle.apply(getActivity(), tv_color_n_code);
        FontStyle.textStyle.apply(getActivity(), tv_color1);
        FontStyle.textStyle.apply(getActivity(), tv_color2);
        FontStyle.textStyle.apply(getActivity(), tv_color3);

        // The palette must be loaded before the two searches below, which read dbPalette_Color and
        // would otherwise see the empty initial list.
        databaseHelper = new DatabaseHelper(getActivity());
        dbPalette_Color = databaseHelper.getPaletteColor();
        // Each search sets one tile and its own fields; they are independent and differ only in
        // how the channels are paired.
        doValuePrint1();
        doValuePrint3();
        return view;
    }

    // Finds the closest palette color to the rotated channels (b, r, g) of the selected color
    private void doValuePrint1() {
        // Starts at the largest int so that the first row always becomes the initial best.
        int minDistance = Integer.MAX_VALUE;
        if (dbPalette_Color != null) {
            // An empty palette only logs, leaving tv_color1 with its layout appearance and the
            // First fields null.
            if (dbPalette_Color.size() == 0) {
                Log.e(TAG, "no list of colors");
            } else {
                for (int i = 0; i < dbPalette_Color.size(); i++) {
                    // The flag is re-read for each row. Only when it is empty does a new minimum
                    // change the tile, yet minDistance keeps updating either way, so with a
                    // non-empty flag nothing is shown and the First fields stay unset.
                    String allData = SharedPreference.getDefaults(getActivity(), "CheckAllData");
                    String PaletteR = dbPalette_Color.get(i).getPalette_r(),
                            PaletteG = dbPalette_Color.get(i).getPalette_g(),
                            PaletteB = dbPalette_Color.get(i).getPalette_b();
                    // Manhattan distance with rotated pairing: selected blue against palette R,
                    // red against G, green against B. For selected (51, 102, 153) and palette
                    // (150, 50, 100) it is |153−150| + |51−50| + |102−100| = 6. The strict < below
                    // keeps the earliest row on ties.
                    int distance = Math.abs(blueValue - Integer.parseInt(PaletteR)) + Math.abs(redValue - Integer.parseInt(PaletteG)) + Math.abs(greenValue - Integer.parseInt(PaletteB));
                    if (distance < minDistance) {
                        minDistance = distance;
                        if (allData.equals("") || allData.isEmpty()) {
                            Log.e(TAG, "1 " + minDistance);
                            try {
                                // The stored HTML value lacks the leading '#', which is added
                                // here; an unparsable value falls back to black.
                                tv_color1.setBackgroundColor(Color.parseColor("#" + dbPalette_Color.get(i).getPalette_html()));
                            } catch (Exception e) {
                                tv_color1.setBackgroundColor(Color.parseColor("#000000"));
                            }
                            // Packs the palette channels and unpacks them again. Because
                            // getIntFromColor keeps only the low 8 bits, this gives back the
                            // stored values whenever they lie within 0–255.
                            int red1 = (getIntFromColor(Integer.parseInt(dbPalette_Color.get(i).getPalette_r()), Integer.parseInt(dbPalette_Color.get(i).getPalette_g()), Integer.parseInt(dbPalette_Color.get(i).getPalette_b())) & 0x00ff0000) >> 16;
                            int green1 = (getIntFromColor(Integer.parseInt(dbPalette_Color.get(i).getPalette_r()), Integer.parseInt(dbPalette_Color.get(i).getPalette_g()), Integer.parseInt(dbPalette_Color.get(i).getPalette_b())) & 0x0000ff00) >> 8;
                            int blue1 = (getIntFromColor(Integer.parseInt(dbPalette_Color.get(i).getPalette_r()), Integer.parseInt(dbPalette_Color.get(i).getPalette_g()), Integer.parseInt(dbPalette_Color.get(i).getPalette_b())) & 0x000000ff);
                            // Black text when every channel is at least 128, as for the labels.
                            if (red1 >= 128 && green1 >= 128 && blue1 >= 128) {
                                tv_color1.setTextColor(getResources().getColor(R.color.black));
                            } else {
                                tv_color1.setTextColor(getResources().getColor(R.color.white));
                            }
                            // The label shows the palette code followed by the add marker that the
                            // click handler acts on.
                            tv_color1.setText(dbPalette_Color.get(i).getPalette_code() + "  (+)");
                            try {
                                // Saves the values that a later tv_color1 click turns into a
                                // ColorData.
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
                        }
                    }
                }
            }
        }
    }

    // Finds the closest palette color to the rotated channels (g, b, r) of the selected color
    private void doValuePrint3() {
        int minDistance = Integer.MAX_VALUE;
        if (dbPalette_Color != null) {
            if (dbPalette_Color.size() == 0) {
                Log.e(TAG, "no list of colors");
            } else {
                for (int i = 0; i < dbPalette_Color.size(); i++) {
                    // As in doValuePrint1, the tile is only updated while CheckAllData is empty.
                    String allData = SharedPreference.getDefaults(getActivity(), "CheckAllData");
                    String PaletteR = dbPalette_Color.get(i).getPalette_r(),
                            PaletteG = dbPalette_Color.get(i).getPalette_g(),
                            PaletteB = dbPalette_Color.get(i).getPalette_b();
                    // Pairs selected green with palette R, blue with G and red with B. For
                    // selected (51, 102, 153) and palette (100, 150, 50) the distance is |102−100|
                    // + |153−150| + |51−50| = 6.
                    int distance = Math.abs(greenValue - Integer.parseInt(PaletteR)) + Math.abs(blueValue - Integer.parseInt(PaletteG)) + Math.abs(redValue - Integer.parseInt(PaletteB));
                    if (distance < minDistance) {
                        minDistance = distance;
                        if (allData.equals("") || allData.isEmpty()) {
                            try {
                                tv_color3.setBackgroundColor(Color.parseColor("#" + dbPalette_Color.get(i).getPalette_html()));
                            } catch (Exception e) {
                                tv_color3.setBackgroundColor(Color.parseColor("#000000"));
                            }
                            int red1 = (getIntFromColor(Integer.parseInt(dbPalette_Color.get(i).getPalette_r()), Integer.parseInt(dbPalette_Color.get(i).getPalette_g()), Integer.parseInt(dbPalette_Color.get(i).getPalette_b())) & 0x00ff0000) >> 16;
                            int green1 = (getIntFromColor(Integer.parseInt(dbPalette_Color.get(i).getPalette_r()), Integer.parseInt(dbPalette_Color.get(i).getPalette_g()), Integer.parseInt(dbPalette_Color.get(i).getPalette_b())) & 0x0000ff00) >> 8;
                            int blue1 = (getIntFromColor(Integer.parseInt(dbPalette_Color.get(i).getPalette_r()), Integer.parseInt(dbPalette_Color.get(i).getPalette_g()), Integer.parseInt(dbPalette_Color.get(i).getPalette_b())) & 0x000000ff);
                            if (red1 >= 128 && green1 >= 128 && blue1 >= 128) {
                                tv_color3.setTextColor(getResources().getColor(R.color.black));
                            } else {
                                tv_color3.setTextColor(getResources().getColor(R.color.white));
                            }
                            // Same label form as tv_color1, but with a leading space.
                            tv_color3.setText(" " + dbPalette_Color.get(i).getPalette_code() + "  (+)");
                            try {
                                // Saves the values that a later tv_color3 click turns into a
                                // ColorData.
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

            }
        }
    }

    /**
     * Forwards the colour to ViewPagerFragment only when CLICK_FRAGEMENT holds "2"; "1" or any
     * other value makes the call do nothing. The arguments go out in the order number, related
     * number, code, name, which differs from this method's parameter order.
     */
    private void onCallFragment(int colorNumber, String colorCode, String getColorRelatedNo, String getColorCodeName) {
        if (!SharedPreference.getDefaults(getActivity(), "CLICK_FRAGEMENT").equals("1")) {
            if (SharedPreference.getDefaults(getActivity(), "CLICK_FRAGEMENT").equals("2")) {
                ViewPagerFragment.onColorView(colorNumber, getColorRelatedNo, colorCode, getColorCodeName);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_color1:
                // Prepends the first related colour to the list shared through
                // SecondViewFragment's static fields, so the newest pick is listed first.
                try {
                    ColorData colorData = new ColorData();
                    colorData.setColorCode(colorCodeFirst);
                    colorData.setColorCodeName(colorNameFirst);
                    colorData.setColorNumber(rgbValue1);
                    colorData.setColorRelatedNo(colorRelatedNoFirst);
                    colorData.setImage("");
                    // Inserts at index 0 with no duplicate check, so repeated clicks add repeated
                    // entries.
                    SecondViewFragment.listItems.add(0, colorData);
                    // A new adapter over the same list is installed with a layout animation so
                    // that the rows animate in from the bottom; notifyDataSetChanged then
                    // refreshes it.
                    SecondViewFragment.adapterColorList = new SecondViewFragment.AdapterColorList( SecondViewFragment.listItems);
                    final LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.layout_animation_from_bottom);
                    SecondViewFragment.rv_Colors.setLayoutAnimation(controller);
                    SecondViewFragment.rv_Colors.setAdapter(SecondViewFragment.adapterColorList);
                    SecondViewFragment.adapterColorList.notifyDataSetChanged();
                    onCallFragment(rgbValue1, colorCodeFirst, colorRelatedNoFirst, colorNameFirst);
                } catch (Exception e) {
                  // Any exception stops the rest of this case and is otherwise ignored.
                  e.getMessage();
                }
                break;
            case R.id.tv_color3:
                // Mirrors the tv_color1 case, using the values found by doValuePrint3.
                try {
                    ColorData colorData = new ColorData();
                    colorData.setColorCode(colorCodeThird);
                    colorData.setColorCodeName(colorNameThird);
                    colorData.setColorNumber(rgbValue3);
                    colorData.setColorRelatedNo(ColorRelatedNoThird);
                    colorData.setImage("");
                    SecondViewFragment.listItems.add(0, colorData);
                    SecondViewFragment.adapterColorList = new SecondViewFragment.AdapterColorList( SecondViewFragment.listItems);
                    final LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.layout_animation_from_bottom);
                    SecondViewFragment.rv_Colors.setLayoutAnimation(controller);
                    SecondViewFragment.rv_Colors.setAdapter(SecondViewFragment.adapterColorList);
                    SecondViewFragment.adapterColorList.notifyDataSetChanged();
                    onCallFragment(rgbValue3, colorCodeThird, ColorRelatedNoThird, colorNameThird);
                } catch (Exception e) {
                  e.getMessage();
                }
                break;
            case R.id.tv_folder:
                // A null list skips everything; an empty one logs and leaves the switch before
                // save_db is set.
                if (SecondViewFragment.listItems != null) {
                    if (SecondViewFragment.listItems.size() == 0) {
                        Log.e(TAG, "No list color");
                        break;
                    } else {
                        StringBuilder colorCode = new StringBuilder();
                        StringBuilder colorCodeName = new StringBuilder();
                        StringBuilder colorNumber = new StringBuilder();
                        StringBuilder colorRelatedNo = new StringBuilder();
                        // Each field becomes a comma-joined string with a trailing comma, so codes
                        // "#AA0000" and "#00BB00" give "#AA0000,#00BB00,". All four keys are
                        // rewritten on every pass, so after the loop they hold the whole list in
                        // list order.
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
                    // Runs only for a list with colours. The flag is set before ToSaveDb runs. The
                    // click listener stays attached until the view is recreated, when the check in
                    // onCreateView skips it.
                    SharedPreference.setDefaults(getActivity(), "save_db", "1");
                    // Called only after the four keys above have been written.
                    ToSaveDb.toSaved(getActivity());
                    tv_folder.setText(getResources().getString(R.string.db_save));
                    ImageIcon.imageLogo3.apply(getActivity(), tv_folder);
                }
                break;
            case R.id.tv_share:
                // Captures the container, stores the image and opens the share chooser.
                takeScreenshot(ScreenshotType.FULL);
                break;
            case R.id.tv_order_color:
                // Only constructs the dialog with the activity; the instance is not kept.
                PlaceOrderDialog placeOrderDialog = new PlaceOrderDialog(getActivity());
                break;
        }

    }


    /**
     * Both types capture cl_screen_short, so they differ only in the file name, which is built
     * from the type below.
     */
    public void takeScreenshot(ScreenshotType screenshotType) {
        Bitmap bitmap = null;
        switch (screenshotType) {
            case FULL: {
                //If Screenshot type is FULL take full page screenshot i.e our root container.
                bitmap = ScreenshotUtils.getScreenShot(cl_screen_short);
            }
            break;
            case CUSTOM: {
                bitmap = ScreenshotUtils.getScreenShot(cl_screen_short);
            }
            break;
        }
        // A null bitmap means the capture failed; in that case nothing is stored or shared.
        if (bitmap != null) {

            showScreenShotImage(bitmap);

            File saveFile = ScreenshotUtils.getMainDirectoryName(getActivity());//get the path to save screenshot
            // The file name is built from the type's string form, so a later capture of the same
            // type reuses the same name in that directory.
            File file = ScreenshotUtils.store(bitmap, "screenshot" + screenshotType + ".jpg", saveFile);//save the screenshot to selected path

            shareScreenshot(file);//finally share screenshot
        } else
            //If bitmap is null show toast message, screenshot is not taken
            Toast.makeText(getActivity(), R.string.screenshot_take_failed, Toast.LENGTH_SHORT).show();
    }

    //Log the captured bitmap
    private static void showScreenShotImage(Bitmap bitmap) {
        Log.e(TAG, "bitmap " + bitmap.toString());
    }

    //Share screenshot
    private void shareScreenshot(File file) {
        Uri uri;
        Intent intent;
        // From API 23 the file is exposed through FileProvider, whose authority string must match
        // the provider declared for the app or getUriForFile throws. Older versions pass a plain
        // file Uri.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            uri = FileProvider.getUriForFile(getActivity(), "com.talriren.kaleidoscope.ikolor.fileprovider", file);
            intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_SUBJECT, "");
            // The text pairs the nearest colour's name with the selected code from the arguments,
            // not with nearestCode.
            intent.putExtra(Intent.EXTRA_TEXT, "Color Name: " + nearestCodeName + "\n Color Code: " + colorCodeDetails);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            // The chooser lets the user pick the receiving app; both branches build the same
            // intent apart from the Uri.
            startActivity(Intent.createChooser(intent, getString(R.string.share_title)));
        } else {
            uri = Uri.fromFile(file);
            intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("image/*");
            intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "");
            intent.putExtra(android.content.Intent.EXTRA_TEXT, "Color Name: " + nearestCodeName + "\n Color Code: " + colorCodeDetails);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(Intent.createChooser(intent, getString(R.string.share_title)));
        }

    }

    /**
     * Packs the channels into an opaque ARGB int. Each channel is shifted and masked to 8 bits, so
     * an out-of-range value wraps: red 300 keeps 300 & 0xFF = 44. 0xFF000000 sets full alpha, so
     * (51, 102, 153) gives 0xFF336699.
     */
    public int getIntFromColor(int red, int green, int blue) {
        red = red << 16 & 0x00FF0000;
        green = green << 8 & 0x0000FF00;
        blue = blue & 0x000000FF;
        return 0xFF000000 | red | green | blue;
    }
}
