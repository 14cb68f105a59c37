/*
 * Shows the detail screen for one colour. It has three parts: a tabbed pager of colour panels, a
 * pager of room scenes over a background tinted with the colour, and a frame that holds one panel
 * picked by three buttons. Colour data comes in as fragment arguments, or later through the static
 * onColorView, and is kept in static fields so that static methods can reach the views of the
 * instance built most recently. onCreateView inflates the layout and calls onIdCall, which wires
 * the views, builds the tab pager through setupViewPager and puts the panel chosen by the
 * view_fragment_palette preference into fl_view_details through onClickView. The static methods
 * depend on onCreateView having run first, because they use the stored view, activity and fragment
 * references.
 */
package com.talriren.kaleidoscope.ikolor.colordetails_fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.talriren.kaleidoscope.ikolor.R;
import com.talriren.kaleidoscope.ikolor.font.ImageIcon;
import com.talriren.kaleidoscope.ikolor.fragmentViewPager.FirstFragment1;
import com.talriren.kaleidoscope.ikolor.fragmentViewPager.FourthFragment1;
import com.talriren.kaleidoscope.ikolor.fragmentViewPager.SecondFragment2;
import com.talriren.kaleidoscope.ikolor.fragmentViewPager.ThirdFragment3;
import com.talriren.kaleidoscope.ikolor.sharedPref.SharedPreference;

import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

/**
 * The three panel buttons use this class's onClick, while the scene pager, the light toggle and
 * the close view use anonymous listeners.
 */
public class ViewPagerFragment1 extends Fragment implements View.OnClickListener {
    public static final String TAG = "ViewPagerFragment1";
    /**
     * Packed ARGB int of the colour. It sets the tab indicator colour and drives the test that
     * picks black or white text.
     */
    static int colorCode;
    static String colorCodeDetails;
    /**
     * Colour string passed to Color.parseColor. When it cannot be parsed, the callers fall back to
     * fixed colours instead of failing.
     */
    static String nearestCode;
    static String nearestCodeName;

    /**
     * These view references are static so that the static onColorView, setupViewPager and
     * onClickView can work on the live screen. Each call to onIdCall overwrites them.
     */
    static TabLayout tabLayout;
    static ViewPagerAdapter adapter;
    static ViewPager viewPager, vp_imageView;
    static ViewPagerFragment1 viewPagerFragment1;
    static View view;
    static FragmentActivity fragmentActivity;
    static TextView tv_details, tv_co_ordinating, tv_color_strip;
    static FrameLayout fl_view_details;
    /**
     * Index of the scene page last selected in vp_imageView. It lets the same room come back after
     * the image adapter is swapped or the view is rebuilt.
     */
    static int iv_position;
    /**
     * Index of the tab last selected in viewPager. setupViewPager uses it to restore the tab after
     * it rebuilds the adapter.
     */
    static int check = 0;
    CustomPagerAdapter customPagerAdapter;
    CircleIndicator indicator;
    /**
     * Scene images for the "1" state of view_pager. Their order must match mResources1 so that one
     * page index shows the same room in both sets.
     */
    Integer[] mResources = {
            R.drawable.stockscene_exterior_exterior1_transparent,
            R.drawable.stockscene_living_room_livingroom1_transparent,
            R.drawable.stockscene_kitchen_kitchen1_transparent,
            R.drawable.stockscene_bathroom_bathroom1_transparent,
            R.drawable.stockscene_bedroom_bedroom1_transparent
    };
    /**
     * The _night versions of mResources, five of each. The two arrays must stay the same length so
     * that iv_position stays in range when the sets are swapped.
     */
    Integer[] mResources1 = {
            R.drawable.stockscene_exterior_exterior1_transparent_night,
            R.drawable.stockscene_living_room_livingroom1_transparent_night,
            R.drawable.stockscene_kitchen_kitchen1_transparent_night,
            R.drawable.stockscene_bathroom_bathroom1_transparent_night,
            R.drawable.stockscene_bedroom_bedroom1_transparent_night
    };

    TextView tv_light, tv_close_page;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root goes into the static view field before onIdCall runs, because onIdCall
        // and onColorView look up their children from it.
        view = inflater.inflate(R.layout.activity_view_pager, container, false);
        onIdCall();
        return view;
    }

    private void onIdCall() {
        // Both references must be set before setupViewPager and onClickView run, because those
        // call getChildFragmentManager on viewPagerFragment1.
        fragmentActivity = getActivity();
        viewPagerFragment1 = this;
        // Resets the stored save_db entry to an empty string each time the view is built.
        SharedPreference.setDefaults(getActivity(), "save_db", "");
        viewPager = view.findViewById(R.id.viewpager);
        vp_imageView = view.findViewById(R.id.vp_imageView);
        tv_light = view.findViewById(R.id.tv_light);
        indicator = view.findViewById(R.id.indicator);
        tv_close_page = view.findViewById(R.id.tv_close_page);
        tv_details = view.findViewById(R.id.tv_details);
        tv_co_ordinating = view.findViewById(R.id.tv_co_ordinating);
        tv_color_strip = view.findViewById(R.id.tv_color_strip);
        fl_view_details = view.findViewById(R.id.fl_view_details);
        tv_details.setOnClickListener(this);
        tv_co_ordinating.setOnClickListener(this);
        tv_color_strip.setOnClickListener(this);
        // Only page selection matters here. Recording it in iv_position lets later adapter swaps
        // restore the visible scene.
        vp_imageView.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                iv_position = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        SharedPreference.setDefaults(getActivity(), "CLICK_FRAGEMENT", "2");
        // Reset to "1" so the stored state matches the mResources adapter installed further down.
        // The tv_light toggle reads this value to decide which set to switch to.
        SharedPreference.setDefaults(getActivity(), "view_pager", "1");
        // If getArguments() returns null, the first call throws and all four values fall back to 0
        // and "0". A missing key instead gives 0 from getInt and null from getString.
        try {
            colorCode = getArguments().getInt("colorDetails", 0);
            colorCodeDetails = getArguments().getString("colorCodeDetails");
            nearestCode = getArguments().getString("nearestCode");
            nearestCodeName = getArguments().getString("nearestCodeName");
        } catch (Exception e) {
            colorCode = 0;
            colorCodeDetails = "0";
            nearestCode = "0";
            nearestCodeName = "0";
        }
        // Stores the selected tab in check so that a rebuild in setupViewPager, for example from
        // onColorView, can return to it.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                check = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
        });
        // Must follow the argument read, because setupViewPager copies the static colour fields
        // into every page's Bundle.
        setupViewPager(viewPager);
        tabLayout = view.findViewById(R.id.tabs);
        // The tab labels come from ViewPagerAdapter.getPageTitle, so they follow the order of the
        // addFragment calls.
        tabLayout.setupWithViewPager(viewPager);

        // With the fallback value "0", Color.parseColor throws and the two background calls are
        // skipped. The tab indicator is set first, so it still takes colorCode.
        try {
            tabLayout.setSelectedTabIndicatorColor(colorCode);
            vp_imageView.setBackgroundColor(Color.parseColor(nearestCode));
            fl_view_details.setBackgroundColor(Color.parseColor(nearestCode));
        } catch (Exception e) {
            Log.e(TAG, "Execption " + e.getMessage());
        }
        // The scene pager always starts with the mResources images, matching the "1" just written
        // to view_pager. The indicator is bound after the adapter so it reflects that adapter.
        customPagerAdapter = new CustomPagerAdapter(getActivity(), mResources);
        vp_imageView.setAdapter(customPagerAdapter);
        indicator.setViewPager(vp_imageView);
        vp_imageView.setCurrentItem(iv_position, true);
        //custom font
        ImageIcon.imageLogo4.apply(getActivity(), tv_light);
        ImageIcon.imageLogo4.apply(getActivity(), tv_close_page);
        // Only the back_page_identy write depends on this flag, because tv_close_page is set to
        // GONE on both branches.
        if (SharedPreference.getDefaults(getActivity(), "back_view_fragment").equals("1")) {
            tv_close_page.setVisibility(View.GONE);
            SharedPreference.setDefaults(getActivity(), "back_page_identy", "2");
        } else {
            tv_close_page.setVisibility(View.GONE);
        }
        tv_light.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // view_pager "1" means mResources is showing, so this branch switches to
                // mResources1 and stores "2". The else branch does the reverse, so each tap flips
                // between the two image sets.
                if (SharedPreference.getDefaults(getActivity(), "view_pager").equals("1")) {
                    SharedPreference.setDefaults(getActivity(), "view_pager", "2");
                    tv_light.setText(getResources().getString(R.string.light_up));
                    ImageIcon.imageLogo4.apply(getActivity(), tv_light);
                    // A new adapter is built rather than changing the old one's data. A freshly
                    // set ViewPager adapter starts at its first page, so the indicator is rebound
                    // and iv_position is restored afterwards.
                    customPagerAdapter = new CustomPagerAdapter(getActivity(), mResources1);
                    vp_imageView.setAdapter(customPagerAdapter);
                    indicator.setViewPager(vp_imageView);
                    vp_imageView.setCurrentItem(iv_position, true);
                    customPagerAdapter.notifyDataSetChanged();
                } else {
                    SharedPreference.setDefaults(getActivity(), "view_pager", "1");
                    tv_light.setText(getResources().getString(R.string.light_down1));
                    ImageIcon.imageLogo4.apply(getActivity(), tv_light);
                    customPagerAdapter = new CustomPagerAdapter(getActivity(), mResources);
                    vp_imageView.setAdapter(customPagerAdapter);
                    indicator.setViewPager(vp_imageView);
                    vp_imageView.setCurrentItem(iv_position, true);
                    customPagerAdapter.notifyDataSetChanged();
                }
            }
        });
        //click the close view
        tv_close_page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });//of click

        // Takes the 8-bit RGB channels and ignores alpha. For example, 0xFFC0C0C0 gives r=g=b=192,
        // and 0xFF3366CC gives r=51, g=102, b=204.
        int color;
        int r;
        int g;
        int b;
        color = colorCode;
        r = (color & 0xff0000) >> 16;
        g = (color & 0x00ff00) >> 8;
        b = color & 0x0000ff;
        // view_fragment_palette picks the panel: "3" loads ThirdFragment3, "2" loads
        // SecondFragment2, and any other value loads FirstFragment1. Only the matching button is
        // coloured here.
        if (SharedPreference.getDefaults(fragmentActivity, "view_fragment_palette").equals("3")) {
            ThirdFragment3 thirdFragment = new ThirdFragment3();
            Bundle bundles = new Bundle();
            bundles.putInt("colorDetails", colorCode);
            bundles.putString("colorCodeDetails", colorCodeDetails);
            bundles.putString("nearestCode", nearestCode);
            bundles.putString("nearestCodeName", nearestCodeName);
            thirdFragment.setArguments(bundles);
            onClickView(thirdFragment);
            // Text is black only when all three channels are 128 or more; otherwise it is white.
            // The grey 192/192/192 example gets black text, while 51/102/204 gets white because
            // red is below 128.
            if (r >= 128 && g >= 128 && b >= 128) {
                tv_color_strip.setTextColor(fragmentActivity.getResources().getColor(R.color.black));
                try {
                    // An unparseable nearestCode, such as the fallback "0", makes parseColor
                    // throw, so the catch paints the button with the fixed colour instead.
                    tv_color_strip.setBackgroundColor(Color.parseColor(nearestCode));
                } catch (Exception e) {
                    tv_color_strip.setBackgroundColor(Color.parseColor("#000000"));
                }
            } else {
                tv_color_strip.setTextColor(fragmentActivity.getResources().getColor(R.color.white));
                try {
                    tv_color_strip.setBackgroundColor(Color.parseColor(nearestCode));
                } catch (Exception e) {
                    tv_color_strip.setBackgroundColor(Color.parseColor("#000000"));
                }
            }
        } else if (SharedPreference.getDefaults(fragmentActivity, "view_fragment_palette").equals("2")) {
            SecondFragment2 secondFragment = new SecondFragment2();
            Bundle argus = new Bundle();
            argus.putInt("colorDetails", colorCode);
            argus.putString("colorCodeDetails", colorCodeDetails);
            argus.putString("nearestCode", nearestCode);
            argus.putString("nearestCodeName", nearestCodeName);
            secondFragment.setArguments(argus);
            onClickView(secondFragment);
            if (r >= 128 && g >= 128 && b >= 128) {
                tv_co_ordinating.setTextColor(fragmentActivity.getResources().getColor(R.color.black));
                try {
                    tv_co_ordinating.setBackgroundColor(Color.parseColor(nearestCode));
                } catch (Exception e) {
                    tv_co_ordinating.setBackgroundColor(Color.parseColor("#000000"));
                }
            } else {
                tv_co_ordinating.setTextColor(fragmentActivity.getResources().getColor(R.color.white));
                try {
                    tv_co_ordinating.setBackgroundColor(Color.parseColor(nearestCode));
                } catch (Exception e) {
                    tv_co_ordinating.setBackgroundColor(Color.parseColor("#000000"));
                }
            }
        } else {
            FirstFragment1 firstFragment = new FirstFragment1();
            Bundle bundles = new Bundle();
            bundles.putInt("colorDetails", colorCode);
            bundles.putString("colorCodeDetails", colorCodeDetails);
            bundles.putString("nearestCode", nearestCode);
            bundles.putString("nearestCodeName", nearestCodeName);
            firstFragment.setArguments(bundles);
            onClickView(firstFragment);
            if (r >= 128 && g >= 128 && b >= 128) {
                tv_details.setTextColor(fragmentActivity.getResources().getColor(R.color.black));
                try {
                    tv_details.setBackgroundColor(Color.parseColor(nearestCode));
                } catch (Exception e) {
                    tv_details.setBackgroundColor(Color.parseColor("#000000"));
                }
            } else {
                tv_details.setTextColor(fragmentActivity.getResources().getColor(R.color.white));
                try {
                    tv_details.setBackgroundColor(Color.parseColor(nearestCode));
                } catch (Exception e) {
                    tv_details.setBackgroundColor(Color.parseColor("#000000"));
                }
            }
        }
    }

    /**
     * Static so that onColorView can rebuild the tabs. It reads the static colour fields,
     * viewPagerFragment1 and vp_imageView, so onIdCall must have set them first. Each page gets
     * its own Bundle with the same four keys that the panels read.
     */
    private static void setupViewPager(ViewPager viewPager) {
        //first Fragment
        FirstFragment1 firstFragment = new FirstFragment1();
        Bundle bundles = new Bundle();
        bundles.putInt("colorDetails", colorCode);
        bundles.putString("colorCodeDetails", colorCodeDetails);
        bundles.putString("nearestCode", nearestCode);
        bundles.putString("nearestCodeName", nearestCodeName);
        firstFragment.setArguments(bundles);
        //second Fragment
        SecondFragment2 secondFragment = new SecondFragment2();
        Bundle argus = new Bundle();
        argus.putInt("colorDetails", colorCode);
        argus.putString("colorCodeDetails", colorCodeDetails);
        argus.putString("nearestCode", nearestCode);
        argus.putString("nearestCodeName", nearestCodeName);
        secondFragment.setArguments(argus);
        //third Fragment
        ThirdFragment3 thirdFragment = new ThirdFragment3();
        Bundle argus1 = new Bundle();
        argus1.putInt("colorDetails", colorCode);
        argus1.putString("colorCodeDetails", colorCodeDetails);
        argus1.putString("nearestCode", nearestCode);
        argus1.putString("nearestCodeName", nearestCodeName);
        thirdFragment.setArguments(argus1);
        //fourth fragment
        FourthFragment1 fourthFragment = new FourthFragment1();
        Bundle fourthBundle = new Bundle();
        fourthBundle.putInt("colorDetails", colorCode);
        fourthBundle.putString("colorCodeDetails", colorCodeDetails);
        fourthBundle.putString("nearestCode", nearestCode);
        fourthBundle.putString("nearestCodeName", nearestCodeName);
        fourthFragment.setArguments(fourthBundle);

        // The child fragment manager nests the pages inside this fragment. The static adapter is
        // assigned before any addFragment call, because addFragment notifies through that static
        // field.
        adapter = new ViewPagerAdapter(viewPagerFragment1.getChildFragmentManager());
        // The call order fixes the tab order: positions 0, 1 and 2, which are the indexes stored
        // in check.
        adapter.addFragment(firstFragment, "Details");
        adapter.addFragment(secondFragment, "Coordinating");
        adapter.addFragment(thirdFragment, "Color Strip");
        viewPager.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Restores the tab and scene page saved by the page listeners, so a rebuild does not jump
        // back to the first page.
        viewPager.setCurrentItem(check, true);
        vp_imageView.setCurrentItem(iv_position, true);
        Log.e(TAG, "check check " + check);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Static entry point that applies a new colour to the screen already on display. It overwrites
     * the four static fields, recolours the tab indicator and backgrounds, rebuilds the tab pages
     * with the new values, and reloads the palette panel. It needs onCreateView to have run,
     * because it uses the stored views and fragmentActivity.
     */
    public static void onColorView(int colorDetails, String codeDetails, String nearestCode, String nearestCodeName) {
        try {
            colorCode = colorDetails;
            colorCodeDetails = codeDetails;
            ViewPagerFragment1.nearestCode = nearestCode;
            ViewPagerFragment1.nearestCodeName = nearestCodeName;
        } catch (Exception e) {
            colorCode = 0;
            colorCodeDetails = "0";
            ViewPagerFragment1.nearestCode = "0";
            ViewPagerFragment1.nearestCodeName = "0";
        }
        try {
            // If nearestCode cannot be parsed, only the vp_imageView background is skipped; the
            // indicator colour has already been applied.
            tabLayout.setSelectedTabIndicatorColor(colorCode);
            vp_imageView.setBackgroundColor(Color.parseColor(ViewPagerFragment1.nearestCode));
        } catch (Exception e) {
            Log.e(TAG, "Execption " + e.getMessage());
        }
        // Kept in its own try so that fl_view_details still gets a colour, the fixed fallback,
        // when nearestCode is unparseable.
        try {
            fl_view_details.setBackgroundColor(Color.parseColor(ViewPagerFragment1.nearestCode));
        } catch (Exception e) {
            fl_view_details.setBackgroundColor(Color.parseColor("#EF5362"));
        }
        // The adapter is rebuilt instead of updated, so that every tab page receives Bundles
        // holding the new colour. The tabs are then bound again to the new adapter.
        setupViewPager(viewPager);
        tabLayout = view.findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        int color = colorCode;
        int r = (color & 0xff0000) >> 16;
        int g = (color & 0x00ff00) >> 8;
        int b = color & 0x0000ff;
        // Uses the same panel selection and text contrast rule as the end of onIdCall, but with
        // the colour values just stored.
        if (SharedPreference.getDefaults(fragmentActivity, "view_fragment_palette").equals("3")) {
            ThirdFragment3 thirdFragment = new ThirdFragment3();
            Bundle bundles = new Bundle();
            bundles.putInt("colorDetails", colorCode);
            bundles.putString("colorCodeDetails", colorCodeDetails);
            bundles.putString("nearestCode", ViewPagerFragment1.nearestCode);
            bundles.putString("nearestCodeName", ViewPagerFragment1.nearestCodeName);
            thirdFragment.setArguments(bundles);
            onClickView(thirdFragment);
            if (r >= 128 && g >= 128 && b >= 128) {
                tv_color_strip.setTextColor(fragmentActivity.getResources().getColor(R.color.black));
                try {
                    tv_color_strip.setBackgroundColor(Color.parseColor(ViewPagerFragment1.nearestCode));
                } catch (Exception e) {
                    tv_color_strip.setBackgroundColor(Color.parseColor("#000000"));
                }
            } else {
                tv_color_strip.setTextColor(fragmentActivity.getResources().getColor(R.color.white));
                try {
                    tv_color_strip.setBackgroundColor(Color.parseColor(ViewPagerFragment1.nearestCode));
                } catch (Exception e) {
                    tv_color_strip.setBackgroundColor(Color.parseColor("#000000"));
                }
            }
        } else if (SharedPreference.getDefaults(fragmentActivity, "view_fragment_palette").equals("2")) {
            SecondFragment2 secondFragment = new SecondFragment2();
            Bundle bundles = new Bundle();
            bundles.putInt("colorDetails", colorCode);
            bundles.putString("colorCodeDetails", colorCodeDetails);
            bundles.putString("nearestCode", ViewPagerFragment1.nearestCode);
            bundles.putString("nearestCodeName", ViewPagerFragment1.nearestCodeName);
            secondFragment.setArguments(bundles);
            onClickView(secondFragment);
            //when co-ordinating tab selected
            if (r >= 128 && g >= 128 && b >= 128) {
                tv_co_ordinating.setTextColor(fragmentActivity.getResources().getColor(R.color.black));
                try {
                    tv_co_ordinating.setBackgroundColor(Color.parseColor(ViewPagerFragment1.nearestCode));
                } catch (Exception e) {
                    tv_co_ordinating.setBackgroundColor(Color.parseColor("#000000"));
                }
            } else {
                tv_co_ordinating.setTextColor(fragmentActivity.getResources().getColor(R.color.white));
                try {
                    tv_co_ordinating.setBackgroundColor(Color.parseColor(ViewPagerFragment1.nearestCode));
                } catch (Exception e) {
                    tv_co_ordinating.setBackgroundColor(Color.parseColor("#000000"));
                }
            }
        } else {
            FirstFragment1 firstFragment = new FirstFragment1();
            Bundle bundles = new Bundle();
            bundles.putInt("colorDetails", colorCode);
            bundles.putString("colorCodeDetails", colorCodeDetails);
            bundles.putString("nearestCode", ViewPagerFragment1.nearestCode);
            bundles.putString("nearestCodeName", ViewPagerFragment1.nearestCodeName);
            firstFragment.setArguments(bundles);
            onClickView(firstFragment);
            //when detail tab is selected
            if (r >= 128 && g >= 128 && b >= 128) {
                tv_details.setTextColor(fragmentActivity.getResources().getColor(R.color.black));
                try {
                    tv_details.setBackgroundColor(Color.parseColor(ViewPagerFragment1.nearestCode));
                } catch (Exception e) {
                    tv_details.setBackgroundColor(Color.parseColor("#000000"));
                }
            } else {
                tv_details.setTextColor(fragmentActivity.getResources().getColor(R.color.white));
                try {
                    tv_details.setBackgroundColor(Color.parseColor(ViewPagerFragment1.nearestCode));
                } catch (Exception e) {
                    tv_details.setBackgroundColor(Color.parseColor("#000000"));
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Each button loads its own panel into fl_view_details, colours itself with nearestCode
        // and contrast text, and resets the other two to grey text on colorPrimary. As a result,
        // only the last one tapped shows the colour.
        switch (view.getId()) {
            case R.id.tv_color_strip:
                ThirdFragment3 fragment3 = new ThirdFragment3();
                Bundle bundles3 = new Bundle();
                bundles3.putInt("colorDetails", colorCode);
                bundles3.putString("colorCodeDetails", colorCodeDetails);
                bundles3.putString("nearestCode", nearestCode);
                bundles3.putString("nearestCodeName", nearestCodeName);
                try {
                    // The frame's fallback colour differs from the black fallback that the buttons
                    // use when nearestCode cannot be parsed.
                    fl_view_details.setBackgroundColor(Color.parseColor(nearestCode));
                } catch (Exception e) {
                    fl_view_details.setBackgroundColor(Color.parseColor("#EF5362"));
                }
                fragment3.setArguments(bundles3);
                onClickView(fragment3);
                int color1;
                int r1;
                int g1;
                int b1;
                color1 = colorCode;
                // Same channel split and threshold as in onIdCall; for example, colorCode
                // 0xFF808080 gives 128/128/128, which yields black text.
                r1 = (color1 & 0xff0000) >> 16;
                g1 = (color1 & 0x00ff00) >> 8;
                b1 = color1 & 0x0000ff;
                if (r1 >= 128 && g1 >= 128 && b1 >= 128) {
                    tv_color_strip.setTextColor(fragmentActivity.getResources().getColor(R.color.black));
                    try {
                        tv_color_strip.setBackgroundColor(Color.parseColor(nearestCode));
                    } catch (Exception e) {
                        tv_color_strip.setBackgroundColor(Color.parseColor("#000000"));
                    }
                } else {
                    tv_color_strip.setTextColor(fragmentActivity.getResources().getColor(R.color.white));
                    try {
                        tv_color_strip.setBackgroundColor(Color.parseColor(nearestCode));
                    } catch (Exception e) {
                        tv_color_strip.setBackgroundColor(Color.parseColor("#000000"));
                    }
                }
                // Greys out the other two buttons so that the highlight moves to the one just
                // tapped.
                tv_details.setTextColor(fragmentActivity.getResources().getColor(R.color.gray));
                tv_co_ordinating.setTextColor(fragmentActivity.getResources().getColor(R.color.gray));
                tv_details.setBackgroundColor(fragmentActivity.getResources().getColor(R.color.colorPrimary));
                tv_co_ordinating.setBackgroundColor(fragmentActivity.getResources().getColor(R.color.colorPrimary));
                break;
            case R.id.tv_co_ordinating:
                SecondFragment2 fragment2 = new SecondFragment2();
                Bundle bundles2 = new Bundle();
                bundles2.putInt("colorDetails", colorCode);
                bundles2.putString("colorCodeDetails", colorCodeDetails);
                bundles2.putString("nearestCode", nearestCode);
                bundles2.putString("nearestCodeName", nearestCodeName);
                try {
                    fl_view_details.setBackgroundColor(Color.parseColor(nearestCode));
                } catch (Exception e) {
                    fl_view_details.setBackgroundColor(Color.parseColor("#EF5362"));
                }
                fragment2.setArguments(bundles2);
                onClickView(fragment2);
                int color;
                int r;
                int g;
                int b;
                color = colorCode;
                r = (color & 0xff0000) >> 16;
                g = (color & 0x00ff00) >> 8;
                b = color & 0x0000ff;
                //when co-ordinating tab selected
                if (r >= 128 && g >= 128 && b >= 128) {
                    tv_co_ordinating.setTextColor(fragmentActivity.getResources().getColor(R.color.black));
                    try {
                        tv_co_ordinating.setBackgroundColor(Color.parseColor(nearestCode));
                    } catch (Exception e) {
                        tv_co_ordinating.setBackgroundColor(Color.parseColor("#000000"));
                    }
                } else {
                    tv_co_ordinating.setTextColor(fragmentActivity.getResources().getColor(R.color.white));
                    try {
                        tv_co_ordinating.setBackgroundColor(Color.parseColor(nearestCode));
                    } catch (Exception e) {
                        tv_co_ordinating.setBackgroundColor(Color.parseColor("#000000"));
                    }
                }

                // Greys out the Details and Color Strip buttons so that the highlight moves to
                // Coordinating.
                tv_details.setTextColor(fragmentActivity.getResources().getColor(R.color.gray));
                tv_color_strip.setTextColor(fragmentActivity.getResources().getColor(R.color.gray));
                tv_details.setBackgroundColor(fragmentActivity.getResources().getColor(R.color.colorPrimary));
                tv_color_strip.setBackgroundColor(fragmentActivity.getResources().getColor(R.color.colorPrimary));
                break;
            case R.id.tv_details:
                FirstFragment1 firstFragment = new FirstFragment1();
                Bundle bundles = new Bundle();
                bundles.putInt("colorDetails", colorCode);
                bundles.putString("colorCodeDetails", colorCodeDetails);
                bundles.putString("nearestCode", nearestCode);
                bundles.putString("nearestCodeName", nearestCodeName);
                try {
                    fl_view_details.setBackgroundColor(Color.parseColor(nearestCode));
                } catch (Exception e) {
                    fl_view_details.setBackgroundColor(Color.parseColor("#EF5362"));
                }
                firstFragment.setArguments(bundles);
                onClickView(firstFragment);
                //when detail tab is selected
                int color2;
                int r2;
                int g2;
                int b2;
                color2 = colorCode;
                r2 = (color2 & 0xff0000) >> 16;
                g2 = (color2 & 0x00ff00) >> 8;
                b2 = color2 & 0x0000ff;
                if (r2 >= 128 && g2 >= 128 && b2 >= 128) {
                    tv_details.setTextColor(fragmentActivity.getResources().getColor(R.color.black));
                    try {
                        tv_details.setBackgroundColor(Color.parseColor(nearestCode));
                    } catch (Exception e) {
                        tv_details.setBackgroundColor(Color.parseColor("#000000"));
                    }
                } else {
                    tv_details.setTextColor(fragmentActivity.getResources().getColor(R.color.white));
                    try {
                        tv_details.setBackgroundColor(Color.parseColor(nearestCode));
                    } catch (Exception e) {
                        tv_details.setBackgroundColor(Color.parseColor("#000000"));
                    }
                }
                // Greys out the Coordinating and Color Strip buttons so that the highlight moves
                // to Details.
                tv_co_ordinating.setTextColor(fragmentActivity.getResources().getColor(R.color.gray));
                tv_color_strip.setTextColor(fragmentActivity.getResources().getColor(R.color.gray));
                tv_co_ordinating.setBackgroundColor(fragmentActivity.getResources().getColor(R.color.colorPrimary));
                tv_color_strip.setBackgroundColor(fragmentActivity.getResources().getColor(R.color.colorPrimary));
                break;
        }//of switch
    }//of onclick

    /**
     * Swaps the panel shown in fl_view_details through this fragment's child fragment manager. It
     * is static so that onColorView can call it, and it needs viewPagerFragment1 to be set.
     */
    private static void onClickView(Fragment fragment) {
        FragmentTransaction transaction = viewPagerFragment1.getChildFragmentManager().beginTransaction();
        // The arguments are enter, exit, popEnter and popExit. Only the enter and popExit slots
        // get animations.
        transaction.setCustomAnimations(R.anim.sheet_show, 0, 0, R.anim.sheet_hide);
        transaction.replace(R.id.fl_view_details, fragment);
        // No back stack entry is added, so each call simply replaces the previous panel. commit()
        // schedules the change instead of running it at once.
        transaction.commit();
    }

    /**
     * Serves the tab pages from two parallel lists, where index i pairs a page with its tab title.
     * Pages are created by the caller and handed in through addFragment.
     */
    public static class ViewPagerAdapter extends FragmentStatePagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        private ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // Logs the fragment served at each position, then returns it from the list.
            Log.e("position", "" + mFragmentList.get(position));
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        /**
         * Adds to both lists together so that titles stay aligned with pages. It notifies through
         * the static adapter field, which setupViewPager assigns to this instance before calling
         * here.
         */
        void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
            adapter.notifyDataSetChanged();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // TabLayout.setupWithViewPager reads these titles as the tab labels.
            return mFragmentTitleList.get(position);
        }
    }
}
