/*
 * Lets the user pick a color from a picker laid over a shared bitmap, matches the pick to the
 * nearest entry of a palette loaded from the database, and shows the chosen color's name and code
 * on a card whose background takes that color. Picks flow from the picker listener through a
 * preference-driven gate in setLayoutColor into OnColorCall, which writes the match into public
 * static fields and into views owned by SecondViewFragment and CustomFlag. Views and current color
 * details are held in static fields so the static onColorChangeDetails can repaint the screen
 * without an instance, which only works after onCreateView has assigned them. onResume restores
 * the last color from fragment arguments or preferences, and tapping the card or the back icon
 * opens ViewPagerFragment with the four current color details.
 */
package com.talriren.kaleidoscope.ikolor.home_fragment;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.talriren.kaleidoscope.ikolor.MainActivity;
import com.talriren.kaleidoscope.ikolor.R;
import com.talriren.kaleidoscope.ikolor.colordetails_fragment.ViewPagerFragment;
import com.talriren.kaleidoscope.ikolor.databaseHelpher.DatabaseHelper;
import com.talriren.kaleidoscope.ikolor.font.FontStyle;
import com.talriren.kaleidoscope.ikolor.imageColor.ColorPalette_DB;
import com.talriren.kaleidoscope.ikolor.pickerOption.CustomFlag;
import com.talriren.kaleidoscope.ikolor.sharedPref.SharedPreference;
import com.skydoves.colorpickerview.ColorPickerView;
import com.skydoves.colorpickerview.listeners.ColorListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the picker screen and holds the current selection in static fields that other screens read
 * and write.
 */
public class ViewDataFragment extends Fragment{
    View view;
    public static final String TAG = "ViewDataFragment";
    /**
     * Hex string "#" plus the palette's html value of the last nearest match found by OnColorCall;
     * the three fields below and colorNumber11 are set together with it.
     */
    public  static String colorCode11;
    public static String colorRelatedNo11;
    public static String colorCodeName11;
    public static int colorNumber11 = 0;
    /**
     * Red, green and blue channels (0 to 255) of the last nearest palette match, parsed from the
     * palette row's strings.
     */
    public static int color_red_value = 0;
    public static int color_green_value = 0;
    public static int color_blue_value = 0;

    /**
     * Set true in onPause and false at the end of onResume and before navigating away, so it is
     * false while this screen is showing.
     */
    public static boolean backPress = true;

    /**
     * Current color details shown on the card; "0" in the string fields, and 0 here, mark that no
     * color has been restored or chosen yet, which the click handlers test for.
     */
    static int codeDetails;
    static String colorCodeDetails;
    static String colorNearestCode;
    static String colorNearestName;

    ImageView iv_back,imageWallpaper;
    static TextView tv_color_code,tv_color_name;
    static LinearLayout ll_imageView,ll_back_color;
    static CardView cardView;
    static ColorPickerView mul_iv_color;
    static Activity mContext;
    /**
     * Last color delivered by the picker, kept so setLayoutColor can skip a zero value.
     */
    int lastColor;

    /**
     * Palette rows with string RGB channels, html hex, name and code; reloaded in onResume so rows
     * added while paused are searched.
     */
    List<ColorPalette_DB> dbPalette_Color = new ArrayList<>();
    static LinearLayout ll_full_page;

    DatabaseHelper databaseHelper;




    /**
     * Empty public constructor, which the fragment manager needs to recreate the fragment from
     * saved state.
     */
    public ViewDataFragment() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated and every static view reference is assigned here, so onResume and
        // onColorChangeDetails must not run before this.
        view = inflater.inflate(R.layout.fragement_viewdata, container, false);
        mContext =getActivity();

        mul_iv_color = view.findViewById(R.id.mul_iv_color);
        cardView = view.findViewById(R.id.cardView);
        iv_back = view.findViewById(R.id.iv_back);
        imageWallpaper = view.findViewById(R.id.imageWallpaper);
        ll_imageView = view.findViewById(R.id.ll_imageView);
        ll_back_color = view.findViewById(R.id.ll_back_color);
        ll_full_page = view.findViewById(R.id.ll_full_page);
        tv_color_code = view.findViewById(R.id.tv_color_code);
        tv_color_name = view.findViewById(R.id.tv_color_name);


        FontStyle.textStyle.apply(getActivity(), tv_color_code);
        FontStyle.textStyle.apply(getActivity(), tv_color_name);


        // Loads the palette once at creation; onResume loads it again, so the search always uses
        // the latest rows when visible.
        databaseHelper =  new DatabaseHelper(getActivity());
        dbPalette_Color = databaseHelper.getPaletteColor();




        return view;
    }




    /**
     * Gates picker callbacks with the "select_color_first_time" preference used as a small state
     * machine: "1" becomes "3" and the pick is ignored, then a nonzero pick at "3" becomes "2" and
     * is also ignored, and only later nonzero picks reach OnColorCall. A zero color is skipped in
     * any state except "1", and a missing preference skips every pick.
     */
    private void setLayoutColor(final int color, String color_code) {
           Log.e(TAG,"color color "+color);
          lastColor = color;
        if(SharedPreference.getDefaults(getActivity(), "select_color_first_time")!=null) {
            if (SharedPreference.getDefaults(getActivity(), "select_color_first_time").equals("1")) {
                SharedPreference.setDefaults(getActivity(), "select_color_first_time", "3");
                Log.e(TAG, "first time");
            }
            else {
                if (lastColor == 0) {
                    Log.e(TAG, "Zero Value");
                }
                else if (SharedPreference.getDefaults(getActivity(), "select_color_first_time").equals("3")) {
                    SharedPreference.setDefaults(getActivity(), "select_color_first_time", "2");
                    Log.e(TAG, "first time");
                } else {
                    // Exceptions from the search, such as a non-numeric channel string failing
                    // parseInt, are caught here so a bad palette row does not end the picker
                    // callback.
                    try {
                        OnColorCall(lastColor);
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
            }
        }
        else{
            Log.e(TAG, "null value print");
        }
    }

    // Picks the palette entry closest to the given color and shows it as the current selection.
    public void OnColorCall(int color) {
        if (dbPalette_Color != null) {

            // Starts above any possible score (the largest is 3 × 255 = 765), so the first row
            // always becomes the best so far; an empty list leaves everything unchanged.
            int bestMatch = Integer.MAX_VALUE;
            for (int i = 0; i < dbPalette_Color.size(); i++) {

                String red= dbPalette_Color.get(i).getPalette_r();
                String green = dbPalette_Color.get(i).getPalette_g();
                String blue = dbPalette_Color.get(i).getPalette_b();

                // Masking and shifting extract the picked color's red, green and blue bytes; the
                // alpha byte is masked away so it never affects the score.
                int match = Math.abs(((color & 0x00FF0000) >> 16) - Integer.parseInt(red))+
                        Math.abs(((color & 0x0000FF00) >> 8) - Integer.parseInt(green))+
                        Math.abs(((color & 0x000000FF)) - Integer.parseInt(blue));

                // Strict less-than keeps the earlier row on a tie. The views and fields are
                // rewritten on every improvement, so after the loop they hold the overall best
                // row.
                if (match < bestMatch) {
                    bestMatch = match;
                    SecondViewFragment.ll_select_color_option.setVisibility(View.VISIBLE);
                    SecondViewFragment.tv_user_select_color.setText("+");
                    try {
                        int color1 = Color.parseColor("#" + dbPalette_Color.get(i).getPalette_html());
                        // The flag's background must be a GradientDrawable for this cast; if it is
                        // not, or the hex does not parse, only the flag recolor is skipped.
                        GradientDrawable mydrawable = (GradientDrawable) CustomFlag.ll_flag_color.getBackground();
                        mydrawable.setColor(color1);
                    } catch (Exception e) {
                        e.getMessage();
                    }
                    SecondViewFragment.tv_user_select_color.setBackgroundColor(Color.parseColor("#" + dbPalette_Color.get(i).getPalette_html()));
                    colorCode11 = "#" + dbPalette_Color.get(i).getPalette_html();
                    colorCodeName11 = dbPalette_Color.get(i).getPalette_name();
                    colorRelatedNo11 = dbPalette_Color.get(i).getPalette_code();
                    // Rebuilds an opaque packed color from the matched row's channels, so
                    // colorNumber11 is the palette color, not the picked one.
                    colorNumber11 = getIntFromColor(Integer.parseInt(dbPalette_Color.get(i).getPalette_r()),Integer.parseInt(dbPalette_Color.get(i).getPalette_g()),Integer.parseInt(dbPalette_Color.get(i).getPalette_b()));
                    color_red_value = Integer.parseInt(dbPalette_Color.get(i).getPalette_r());
                    color_green_value = Integer.parseInt(dbPalette_Color.get(i).getPalette_g());
                    color_blue_value = Integer.parseInt(dbPalette_Color.get(i).getPalette_b());
                }
            }
        }
    }



   /**
    * Static entry point that repaints the card, page, image area and picker backgrounds with
    * colorCode and sets the name and code texts, then stores all four details for the click
    * handlers. If colorCode does not parse as a color, the backgrounds fall back to colorPrimary
    * and both texts are cleared.
    */
   public static void onColorChangeDetails(int color,String colorCode,String color_code,String nearest_name){
        try {
            cardView.setBackgroundColor(Color.parseColor(colorCode));
            ll_full_page.setBackgroundColor(Color.parseColor(colorCode));
            ll_imageView.setBackgroundColor(Color.parseColor(colorCode));
            mul_iv_color.setBackgroundColor(Color.parseColor(colorCode));

            tv_color_name.setText(nearest_name);
            tv_color_code.setText(color_code);

        }
        catch (Exception e){
            cardView.setBackgroundColor(mContext.getResources().getColor(R.color.colorPrimary));
            ll_full_page.setBackgroundColor(mContext.getResources().getColor(R.color.colorPrimary));
            ll_imageView.setBackgroundColor(mContext.getResources().getColor(R.color.colorPrimary));
            mul_iv_color.setBackgroundColor(mContext.getResources().getColor(R.color.colorPrimary));
            tv_color_name.setText("");
            tv_color_code.setText("");
        }
       // Reveals the details strip with the sequential1 animation each time new details arrive.
       ll_back_color.setVisibility(View.VISIBLE);
       Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.sequential1);
       ll_back_color.startAnimation(animation);

       try {
           codeDetails = color;
           colorCodeDetails = color_code;
           colorNearestCode = colorCode;
           colorNearestName = nearest_name;
       }
       catch (Exception e){
           codeDetails =0;
           colorCodeDetails ="0";
           colorNearestCode="0";
           colorNearestName="0";
       }
       // Picks readable text: black only when all three channels are at least 128, else white. For
       // 0x808080 each channel is 128, giving black; for 0xFF8000 blue is 0, giving white.
       int r,g,b;
       int pixel= codeDetails;
       r=(pixel&0xff0000)>>16;
       g=(pixel&0x00ff00)>>8;
       b=(pixel&0x0000ff);
       Log.e(TAG,"r g b "+r+" "+g+" "+b);

       if(r >= 128 && g >= 128 && b >= 128){
           tv_color_name.setTextColor(mContext.getResources().getColor(R.color.black));
           tv_color_code.setTextColor(mContext.getResources().getColor(R.color.black));


       }
       else {
           tv_color_name.setTextColor(mContext.getResources().getColor(R.color.white));
           tv_color_code.setTextColor(mContext.getResources().getColor(R.color.white));
       }



    }

    @Override
    public void onPause() {
        super.onPause();
        backPress =true;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads the palette before the picker listener is attached, so the first pick after
        // resuming searches current rows.
        databaseHelper =  new DatabaseHelper(getActivity());
        dbPalette_Color = databaseHelper.getPaletteColor();

        mul_iv_color.setVisibility(View.VISIBLE);
        mul_iv_color.setActivated(true);
        // The flag view is a fresh CustomFlag each time; OnColorCall recolors it through
        // CustomFlag's static ll_flag_color.
        mul_iv_color.setFlagView(new CustomFlag(getActivity(), R.layout.layout_flag));
        mul_iv_color.setColorListener(new ColorListener() {
            @Override
            public void onColorSelected(int color, boolean fromUser) {

                setLayoutColor(color, "0");
            }
        });

        // The details strip stays hidden unless a stored or passed color is found below.
        ll_back_color.setVisibility(View.GONE);
        SharedPreference.setDefaults(getActivity(),"CLICK_FRAGEMENT","1");
        // Extras on the hosting activity's intent select the arguments path; without them the last
        // color is restored from preferences instead.
        Bundle b = getActivity().getIntent().getExtras();
        Log.e(TAG, "bundle bundle "+b);
        if (b != null){

        // Reads the details under the same keys the click handlers put into their bundle. If there
        // are no arguments the resulting exception resets everything to the "0" markers.
        try {
            codeDetails = this.getArguments().getInt("colorDetails");
            colorCodeDetails=this.getArguments().getString("colorCodeDetails");
            colorNearestCode=this.getArguments().getString("nearestCode");
            colorNearestName =this.getArguments().getString("nearestCodeName");
            tv_color_name.setText(colorNearestName);
            tv_color_code.setText(colorCodeDetails);
        }
        catch (Exception e){
            codeDetails =0;
            colorCodeDetails ="0";
            colorNearestCode="0";
            colorNearestName="0";
        }

        // Same contrast rule as in onColorChangeDetails: black text only when every channel is 128
        // or more.
        int pixel= codeDetails;
        int r=(pixel&0xff0000)>>16;
        int g=(pixel&0x00ff00)>>8;
        int b1=(pixel&0x0000ff);
        Log.e(TAG,"r g b "+r+" "+g+" "+b1);

            if(r >= 128 && g >= 128 && b1 >= 128){
                tv_color_name.setTextColor(this.getResources().getColor(R.color.black));
                tv_color_code.setTextColor(this.getResources().getColor(R.color.black));

            }
            else {
                tv_color_name.setTextColor(this.getResources().getColor(R.color.white));
                tv_color_code.setTextColor(this.getResources().getColor(R.color.white));

            }

            // Nothing is shown only when no nearest code was passed and no "back_color" preference
            // exists; otherwise the strip appears.
            if (colorNearestCode.equals("0") && SharedPreference.getDefaults(getActivity(), "back_color").equals("")){
                Log.e(TAG,"no Change");
            }
            else{

                ll_back_color.setVisibility(View.VISIBLE);
                Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.sequential1);
                ll_back_color.startAnimation(animation);
                try {
                    // A stored "back_color" takes priority over the passed nearest code for the
                    // backgrounds, and in that case the texts keep what was set from the arguments
                    // above.
                    if (SharedPreference.getDefaults(getActivity(), "back_color").equals("")) {
                        cardView.setBackgroundColor(Color.parseColor(colorNearestCode));
                        ll_full_page.setBackgroundColor(Color.parseColor(colorNearestCode));
                        ll_imageView.setBackgroundColor(Color.parseColor(colorNearestCode));
                        mul_iv_color.setBackgroundColor(Color.parseColor(colorNearestCode));

                        tv_color_name.setText(colorNearestName);
                        tv_color_code.setText(colorCodeDetails);
                    }
                    else{
                        mul_iv_color.setBackgroundColor(Color.parseColor(SharedPreference.getDefaults(getActivity(), "back_color")));
                        cardView.setBackgroundColor(Color.parseColor(SharedPreference.getDefaults(getActivity(), "back_color")));
                        ll_full_page.setBackgroundColor(Color.parseColor(SharedPreference.getDefaults(getActivity(), "back_color")));
                        ll_imageView.setBackgroundColor(Color.parseColor(SharedPreference.getDefaults(getActivity(), "back_color")));
                    }

                }
                catch (Exception e){
                    e.getMessage();
                }
            }

        }
        else {
            // Shows the stored color when any one of the three preferences is non-empty.
            if (SharedPreference.getDefaults(getActivity(), "back_color").equals("") && SharedPreference.getDefaults(getActivity(), "back_color_code").equals("") && SharedPreference.getDefaults(getActivity(), "back_color_name").equals("")) {
            Log.e(TAG,"no data Found");
            }
            else {
                ll_back_color.setVisibility(View.VISIBLE);
                Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.sequential1);
                ll_back_color.startAnimation(animation);
                mul_iv_color.setBackgroundColor(Color.parseColor(SharedPreference.getDefaults(getActivity(), "back_color")));
                cardView.setBackgroundColor(Color.parseColor(SharedPreference.getDefaults(getActivity(), "back_color")));
                ll_full_page.setBackgroundColor(Color.parseColor(SharedPreference.getDefaults(getActivity(), "back_color")));
                ll_imageView.setBackgroundColor(Color.parseColor(SharedPreference.getDefaults(getActivity(), "back_color")));

                try {
                    // The packed color is stored as a decimal string; if it does not parse, all
                    // four details fall back to the "0" markers so clicks show the wait message.
                    codeDetails = Integer.parseInt(SharedPreference.getDefaults(getActivity(), "back_color_rgb"));
                    colorCodeDetails = SharedPreference.getDefaults(getActivity(), "back_color_code");
                    colorNearestCode = SharedPreference.getDefaults(getActivity(), "back_color");
                    colorNearestName = SharedPreference.getDefaults(getActivity(), "back_color_name");
                    tv_color_name.setText(colorNearestName);
                    tv_color_code.setText(colorCodeDetails);
                } catch (Exception e) {
                    codeDetails = 0;
                    colorCodeDetails = "0";
                    colorNearestCode = "0";
                    colorNearestName = "0";
                }
            }
        }

        // Uses the bitmap held by MainActivity as the picker's palette image; any failure leaves
        // the picker's current palette in place.
        try {
            BitmapDrawable background = new BitmapDrawable(getResources(), MainActivity.bitmap);
            mul_iv_color.setPaletteDrawable(background);

        }
        catch (Exception e){
            e.getMessage();
        }


        // Opens the details pager for the current color, only when details exist and the texts
        // pass the checks below.
        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SharedPreference.setDefaults(getActivity(), "view_fragment", "1");
                Log.e(TAG, "colorNearestCode " + colorNearestCode);
                // No value yet, or the "0" sentinel, means the selection has not been filled yet.
                if (colorNearestCode == null || colorNearestCode.equals("0")) {
                    Toast.makeText(getActivity(), "Please Wait few Seconds", Toast.LENGTH_SHORT).show();
                } else if (!tv_color_name.getText().toString().isEmpty() && (!tv_color_name.getText().toString().equals("0") || !tv_color_code.getText().toString().isEmpty()) && !tv_color_code.getText().toString().equals("0")) {

                    // Reads ViewPagerFragment's own backPress flag, not this class's, so
                    // navigation waits for that screen to allow it.
                    if (ViewPagerFragment.backPress) {
                        backPress = false;
                        SharedPreference.setDefaults(getActivity(), "back_view_fragment", "1");

                        Fragment fragment = new ViewPagerFragment();
                        Bundle bundle = new Bundle();
                        bundle.putInt("colorDetails", codeDetails);
                        bundle.putString("colorCodeDetails", colorCodeDetails);
                        bundle.putString("nearestCode", colorNearestCode);
                        bundle.putString("nearestCodeName", colorNearestName);

                        fragment.setArguments(bundle);
                        // Replaces the frame without adding to the back stack, so this transaction
                        // is not reversed by the back button.
                        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.frameLayout, fragment);
                        fragmentTransaction.commit();
                    }

                } else {
                    Toast.makeText(getActivity(), "Please Select Another Color", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Same checks and bundle as the card click, but it also clears the back stack.
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                SharedPreference.setDefaults(getActivity(), "view_fragment", "1");
                Log.e(TAG, "colorNearestCode " + colorNearestCode);
                if (colorNearestCode == null || colorNearestCode.equals("0")) {
                    Toast.makeText(getActivity(), "Please Wait few Seconds", Toast.LENGTH_SHORT).show();
                } else if (!tv_color_name.getText().toString().isEmpty() && (!tv_color_name.getText().toString().equals("0") || !tv_color_code.getText().toString().isEmpty()) && !tv_color_code.getText().toString().equals("0")) {

                    if (ViewPagerFragment.backPress) {
                        backPress = false;
                        SharedPreference.setDefaults(getActivity(), "back_view_fragment", "1");

                        Fragment fragment = new ViewPagerFragment();
                        Bundle bundle = new Bundle();
                        bundle.putInt("colorDetails", codeDetails);
                        bundle.putString("colorCodeDetails", colorCodeDetails);
                        bundle.putString("nearestCode", colorNearestCode);
                        bundle.putString("nearestCodeName", colorNearestName);

                        fragment.setArguments(bundle);
                        FragmentManager fm = getActivity().getSupportFragmentManager();
                        // Pops every entry with POP_BACK_STACK_INCLUSIVE before replacing, so
                        // afterwards the stack holds only this one transaction and back returns
                        // here.
                        fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                        FragmentTransaction fragmentTransaction = fm.beginTransaction();
                        fragmentTransaction.replace(R.id.frameLayout, fragment);
                        fragmentTransaction.addToBackStack(null);
                        fragmentTransaction.commit();
                    }
                } else {
                    Toast.makeText(getActivity(), "Please Select Another Color", Toast.LENGTH_SHORT).show();
                }
            }
        });

      // Runs after all views and listeners are set, marking the screen as showing until onPause.
      backPress = false;
    }


    /**
     * Packs channels into an opaque ARGB int. For 51, 102, 153 the result is 0xFF336699. Each mask
     * keeps only the low eight bits, so an out-of-range 300 (0x12C) contributes 0x2C.
     */
    public int getIntFromColor(int Red, int Green, int Blue){
        Red = (Red << 16) & 0x00FF0000; //Shift red 16-bits and mask out other stuff
        Green = (Green << 8) & 0x0000FF00; //Shift Green 8-bits and mask out other stuff
        Blue = Blue & 0x000000FF; //Mask out anything not blue.

        return 0xFF000000 | Red | Green | Blue; //0xFF000000 for 100% Alpha. Bitwise OR everything together.
    }



 }
