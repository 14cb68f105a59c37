/*
 * Hosts a colour-details screen made of a tabbed pager of three colour fragments, a swipeable
 * pager of room scene images tinted with the selected colour, and a detail panel whose child
 * fragment is chosen by the Details, Coordinating and Color Strip labels. The colour arrives as
 * fragment arguments in onCreateView, or later through the static onColorView, and is kept in
 * static fields so the static helpers can rebuild tabs and panels without an instance reference.
 * onIdCall must run first, because it fills the static view, pager, label and activity fields that
 * every other method reads. SharedPreference keys carry state to other screens: "view_fragment"
 * picks which panel opens, and "view_pager" tracks day or night scenes.
 */
package com.talriren.kaleidoscope.ikolor.colordetails_fragment;

import android.app.Activity;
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
import com.talriren.kaleidoscope.ikolor.fragmentViewPager.FirstFragment;
import com.talriren.kaleidoscope.ikolor.fragmentViewPager.FourthFragment;
import com.talriren.kaleidoscope.ikolor.fragmentViewPager.SecondFragment;
import com.talriren.kaleidoscope.ikolor.fragmentViewPager.ThirdFragment;
import com.talriren.kaleidoscope.ikolor.home_fragment.ViewDataFragment;
import com.talriren.kaleidoscope.ikolor.sharedPref.SharedPreference;

import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

/**
 * The fragment's own onClick handles the three panel labels; the scene toggle and the close button
 * use their own anonymous listeners.
 */
public class ViewPagerFragment extends Fragment implements View.OnClickListener {

    public static final String TAG = "ViewPagerFragment";
    /**
     * Set to the newest instance in onIdCall; the static onClickView reads its child
     * FragmentManager, so panel swaps always target the last created view.
     */
    public static ViewPagerFragment instance;
    /**
     * Written false in onResume and true in onPause, so it is true only while this fragment is not
     * resumed.
     */
    public static boolean backPress = true;
    static Activity activity;
    static View view;
    static ViewPagerAdapter adapter;
    static ViewPager viewPager;
    static ViewPager vp_imageView;
    /**
     * ARGB int from the "colorDetails" argument; it tints the tab indicator and drives the
     * black-or-white label text test.
     */
    static int colorCode;
    static String colorCodeDetails;
    /**
     * Colour string given to Color.parseColor for the backgrounds; the "0" default can't be
     * parsed, so each use falls back inside a catch.
     */
    static String nearestCode;
    static String nearestCodeName;
    /**
     * Selected tab index in the tab pager, written by its page listener; being static, it survives
     * a new instance so tabs reopen on the same page.
     */
    static int check;
    /**
     * Selected scene index in the image pager, written by its page listener and re-selected after
     * every adapter swap and rebuild.
     */
    static int iv_position;
    static ViewPagerFragment viewPagerFragment;
    static TabLayout tabLayout;
    static TextView tv_details;
    static TextView tv_co_ordinating;
    static TextView tv_color_strip;
    static FrameLayout fl_view_details;
    static FragmentActivity fragmentActivity;
    TextView tv_light, tv_close_page;
    CustomPagerAdapter customPagerAdapter;
    CircleIndicator indicator;
    /**
     * Day scene images, chosen while the "view_pager" preference is "1"; the order matches
     * mResources1 so index iv_position shows the same room in both sets.
     */
    Integer[] mResources = new Integer[]{
            R.drawable.stockscene_exterior_exterior1_transparent,
            R.drawable.stockscene_living_room_livingroom1_transparent,
            R.drawable.stockscene_kitchen_kitchen1_transparent,
            R.drawable.stockscene_bathroom_bathroom1_transparent,
            R.drawable.stockscene_bedroom_bedroom1_transparent
    };

    /**
     * Night versions of the same five scenes, in the same order, shown while "view_pager" is "2".
     */
    Integer[] mResources1 = new Integer[]{
            R.drawable.stockscene_exterior_exterior1_transparent_night,
            R.drawable.stockscene_living_room_livingroom1_transparent_night,
            R.drawable.stockscene_kitchen_kitchen1_transparent_night,
            R.drawable.stockscene_bathroom_bathroom1_transparent_night,
            R.drawable.stockscene_bedroom_bedroom1_transparent_night
    };


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The inflated root is kept in the static view field so the static onColorView can find
        // the tab layout again later.
        view = layoutInflater.inflate(R.layout.activity_view_pager, viewGroup, false);
        // All binding happens here, inside onCreateView, so every static field is set before the
        // view is returned.
        onIdCall();
        return view;
    }

    private void onIdCall() {
        // The activity and the instance go into static fields because the static helpers below
        // have no other route to them.
        activity = getActivity();
        instance = this;
        fragmentActivity = getActivity();
        viewPagerFragment = this;
        // Several preferences are reset on each new view: "view_pager" to "1" matches the day
        // images loaded further down.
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

        // Records the scene page as the user swipes, so swapping between day and night images
        // keeps the same room on screen.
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
        SharedPreference.setDefaults(getActivity(), "view_pager", "1");
        // Missing arguments make getArguments() return null and throw; the catch then sets
        // colorCode to 0 and each string to "0".
        try {
            colorCode = getArguments().getInt("colorDetails", 0);
            colorCodeDetails = getArguments().getString("colorCodeDetails");
            nearestCode = getArguments().getString("nearestCode");
            nearestCodeName = getArguments().getString("nearestCodeName");
        } catch (Exception ex) {
            colorCode = 0;
            colorCodeDetails = "0";
            nearestCode = "0";
            nearestCodeName = "0";
        }
        // Keeps check in step with the selected tab so setupViewPager and onResume can restore it.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                check = position;

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Must follow the argument read above, because setupViewPager copies the static colour
        // fields into each tab fragment's arguments.
        setupViewPager(viewPager);
        tabLayout = view.findViewById(R.id.tabs);
        // Tab labels come from ViewPagerAdapter.getPageTitle, so this binding has to come after
        // the adapter is set.
        tabLayout.setupWithViewPager(viewPager);
        // If nearestCode can't be parsed the catch only logs, leaving both backgrounds untinted,
        // while the tab indicator colour set before the parse stays applied.
        try {
            tabLayout.setSelectedTabIndicatorColor(colorCode);
            vp_imageView.setBackgroundColor(Color.parseColor(nearestCode));
            fl_view_details.setBackgroundColor(Color.parseColor(nearestCode));
        } catch (Exception ex) {
            Log.e(TAG, "Execption " + ex.getMessage());
        }
        // The scene pager always starts with the day images here, in step with the "view_pager"
        // reset above.
        customPagerAdapter = new CustomPagerAdapter(getActivity(), mResources);
        vp_imageView.setAdapter(customPagerAdapter);
        indicator.setViewPager(vp_imageView);
        // Setting an adapter moves the pager to its first page, so the saved scene index is
        // selected again after it.
        vp_imageView.setCurrentItem(iv_position, true);

        ImageIcon.imageLogo4.apply(getActivity(), tv_light);
        ImageIcon.imageLogo4.apply(getActivity(), tv_close_page);

        // When "back_view_fragment" is "1", it also writes "back_page_identy" as "2"; the button
        // is made visible in both branches.
        if (SharedPreference.getDefaults(getActivity(), "back_view_fragment").equals("1")) {
            tv_close_page.setVisibility(View.VISIBLE);
            SharedPreference.setDefaults(getActivity(), "back_page_identy", "2");
        } else {
            tv_close_page.setVisibility(View.VISIBLE);
        }

        // Toggles between night and day scenes by flipping "view_pager" between "1" and "2" and
        // building a new adapter over the other image array.
        tv_light.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SharedPreference.getDefaults(getActivity(), "view_pager").equals("1")) {
                    SharedPreference.setDefaults(getActivity(), "view_pager", "2");
                    tv_light.setText(getResources().getString(R.string.light_up));
                    ImageIcon.imageLogo4.apply(getActivity(), tv_light);
                    // A new adapter is made because CustomPagerAdapter takes its images in the
                    // constructor; the indicator is rebound so its dots follow the new adapter.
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
        // Leaves this screen by replacing the activity's frameLayout with a new ViewDataFragment,
        // only when ViewDataFragment.backPress is true.
        tv_close_page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ViewDataFragment.backPress) {

                    SharedPreference.setDefaults(getActivity(), "select_color_first_time", "1");
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    Fragment fragment = new ViewDataFragment();
                    FragmentTransaction ft = fragmentManager.beginTransaction();
                    // Uses the reverse of onClickView's animation pair, hiding the sheet on enter
                    // and showing it on pop-exit.
                    ft.setCustomAnimations(R.anim.sheet_hide, 0, 0, R.anim.sheet_show);
                    ft.replace(R.id.frameLayout, fragment);
                    ft.commit();

                    ViewPagerFragment.backPress = true;
                    // Setting "back_page_identy" to "1" here undoes the "2" written when the
                    // screen opened from "back_view_fragment".
                    SharedPreference.setDefaults(getActivity(), "back_page_identy", "1");
                }

            }
        });
        // Light colours (all channels >= 128) get black text, others white
        int r = (colorCode & 0xFF0000) >> 16;
        int g = (colorCode & 0xFF00) >> 8;
        int b = (colorCode & 0xFF);
        // The "view_fragment" preference picks the opening panel: "3" shows ThirdFragment and
        // highlights Color Strip, "2" shows SecondFragment and highlights Coordinating, and any
        // other value shows FirstFragment with Details.
        if (SharedPreference.getDefaults(getActivity(), "view_fragment").equals("3")) {
            Fragment myFragment3 = new ThirdFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("colorDetails", colorCode);
            bundle.putString("colorCodeDetails", colorCodeDetails);
            bundle.putString("nearestCode", nearestCode);
            bundle.putString("nearestCodeName", nearestCodeName);
            myFragment3.setArguments(bundle);
            onClickView(myFragment3);
            // Example: colorCode 0xFFF0E68C gives r 240, g 230, b 140, all at least 128, so black
            // text; 0xFF336699 gives r 51, so white. The masks leave out the alpha byte, so
            // negative ARGB ints still work.
            if (r >= 128 && g >= 128 && b >= 128) {
                tv_color_strip.setTextColor(getResources().getColor(R.color.black));
                try {
                    // Both branches set the same nearestCode background and differ only in text
                    // colour; an unparseable code falls back to a black background.
                    tv_color_strip.setBackgroundColor(Color.parseColor(nearestCode));
                } catch (Exception ex) {
                    tv_color_strip.setBackgroundColor(Color.parseColor("#000000"));
                }
            } else {
                tv_color_strip.setTextColor(getResources().getColor(R.color.white));
                try {
                    tv_color_strip.setBackgroundColor(Color.parseColor(nearestCode));
                } catch (Exception ex) {
                    tv_color_strip.setBackgroundColor(Color.parseColor("#000000"));
                }
            }
        } else if (SharedPreference.getDefaults(getActivity(), "view_fragment").equals("2")) {
            Fragment myFragment2 = new SecondFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("colorDetails", colorCode);
            bundle.putString("colorCodeDetails", colorCodeDetails);
            bundle.putString("nearestCode", nearestCode);
            bundle.putString("nearestCodeName", nearestCodeName);
            myFragment2.setArguments(bundle);
            onClickView(myFragment2);
            if (r >= 128 && g >= 128 && b >= 128) {
                tv_co_ordinating.setTextColor(getResources().getColor(R.color.black));
                try {
                    tv_co_ordinating.setBackgroundColor(Color.parseColor(nearestCode));
                } catch (Exception ex) {
                    tv_co_ordinating.setBackgroundColor(Color.parseColor("#000000"));
                }
            } else {
                tv_co_ordinating.setTextColor(getResources().getColor(R.color.white));
                try {
                    tv_co_ordinating.setBackgroundColor(Color.parseColor(nearestCode));
                } catch (Exception ex) {
                    tv_co_ordinating.setBackgroundColor(Color.parseColor("#000000"));
                }
            }
        } else {
            Fragment myFragment1 = new FirstFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("colorDetails", colorCode);
            bundle.putString("colorCodeDetails", colorCodeDetails);
            bundle.putString("nearestCode", nearestCode);
            bundle.putString("nearestCodeName", nearestCodeName);
            myFragment1.setArguments(bundle);
            onClickView(myFragment1);
            if (r >= 128 && g >= 128 && b >= 128) {
                tv_details.setTextColor(getResources().getColor(R.color.black));
                try {
                    tv_details.setBackgroundColor(Color.parseColor(nearestCode));
                } catch (Exception ex) {
                    tv_details.setBackgroundColor(Color.parseColor("#000000"));
                }
            } else {
                tv_details.setTextColor(getResources().getColor(R.color.white));
                try {
                    tv_details.setBackgroundColor(Color.parseColor(nearestCode));
                } catch (Exception ex) {
                    tv_details.setBackgroundColor(Color.parseColor("#000000"));
                }
            }
        }
        // Logs which panel preference was in effect when the view was built.
        Log.e(TAG, "TAG_VIEW_FRAGMENT " + SharedPreference.getDefaults(activity, "view_fragment"));
    }

    /**
     * Static so onColorView can rebuild the tabs with the current colour; it reads
     * viewPagerFragment, vp_imageView, check and the colour fields, so onIdCall must have set them
     * first.
     */
    private static void setupViewPager(ViewPager viewPager) {
        // Copies the tab index before the rebuild, since setting a new adapter moves the pager
        // back to its first page.
        int check_curt = 0;
        try {
            check_curt = check;
        } catch (Exception ex) {
        }
        Fragment myFragment1 = new FirstFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("colorDetails", colorCode);
        bundle.putString("colorCodeDetails", colorCodeDetails);
        bundle.putString("nearestCode", nearestCode);
        bundle.putString("nearestCodeName", nearestCodeName);
        myFragment1.setArguments(bundle);

        Fragment myFragment2 = new SecondFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putInt("colorDetails", colorCode);
        bundle1.putString("colorCodeDetails", colorCodeDetails);
        bundle1.putString("nearestCode", nearestCode);
        bundle1.putString("nearestCodeName", nearestCodeName);
        myFragment2.setArguments(bundle1);

        Fragment myFragment3 = new ThirdFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putInt("colorDetails", colorCode);
        bundle2.putString("colorCodeDetails", colorCodeDetails);
        bundle2.putString("nearestCode", nearestCode);
        bundle2.putString("nearestCodeName", nearestCodeName);
        myFragment3.setArguments(bundle2);

        Fragment myFragment4 = new FourthFragment();
        Bundle bundle3 = new Bundle();
        bundle3.putInt("colorDetails", colorCode);
        bundle3.putString("colorCodeDetails", colorCodeDetails);
        bundle3.putString("nearestCode", nearestCode);
        bundle3.putString("nearestCodeName", nearestCodeName);
        myFragment4.setArguments(bundle3);


        // The adapter field is assigned before any addFragment call, because addFragment calls
        // notifyDataSetChanged through that static field.
        adapter = new ViewPagerAdapter(viewPagerFragment.getChildFragmentManager());
        // These three titles become the tab labels in insertion order, so tab 0 is FirstFragment,
        // tab 1 SecondFragment and tab 2 ThirdFragment.
        adapter.addFragment(myFragment1, "Details");
        adapter.addFragment(myFragment2, "Coordinating");
        adapter.addFragment(myFragment3, "Color Strip");
        viewPager.setAdapter(adapter);
        // Restores the tab and scene pages after the adapter swap, so a colour change from
        // onColorView keeps the user's place.
        ViewPagerFragment.viewPager.setCurrentItem(check_curt);
        vp_imageView.setCurrentItem(iv_position, true);
    }

    /**
     * Each label click builds a new panel fragment with the current colour arguments, shows it in
     * fl_view_details, colours that label and resets the other two.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_details:
                Fragment myFragment1 = new FirstFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("colorDetails", colorCode);
                bundle.putString("colorCodeDetails", colorCodeDetails);
                bundle.putString("nearestCode", nearestCode);
                bundle.putString("nearestCodeName", nearestCodeName);
                // An unparseable nearestCode gives the panel a fixed fallback colour, not the
                // black used for the labels.
                try {
                    fl_view_details.setBackgroundColor(Color.parseColor(nearestCode));
                } catch (Exception ex) {
                    fl_view_details.setBackgroundColor(Color.parseColor("#EF5362"));
                }
                myFragment1.setArguments(bundle);
                onClickView(myFragment1);
                // The same brightness test as in onIdCall picks black or white text for the chosen
                // label.
                int r = (colorCode & 0xFF0000) >> 16;
                int g = (colorCode & 0xFF00) >> 8;
                int b = (colorCode & 0xFF);
                if (r >= 128 && g >= 128 && b >= 128) {
                    tv_details.setTextColor(activity.getResources().getColor(R.color.black));
                    try {
                        tv_details.setBackgroundColor(Color.parseColor(nearestCode));
                    } catch (Exception ex) {
                        tv_details.setBackgroundColor(Color.parseColor("#000000"));
                    }
                } else {
                    tv_details.setTextColor(activity.getResources().getColor(R.color.white));
                    try {
                        tv_details.setBackgroundColor(Color.parseColor(nearestCode));
                    } catch (Exception ex) {
                        tv_details.setBackgroundColor(Color.parseColor("#000000"));
                    }
                }
                // The two labels not chosen get gray text on colorPrimary, so only one label looks
                // selected at a time.
                tv_co_ordinating.setTextColor(activity.getResources().getColor(R.color.gray));
                tv_color_strip.setTextColor(activity.getResources().getColor(R.color.gray));

                tv_co_ordinating.setBackgroundColor(activity.getResources().getColor(R.color.colorPrimary));
                tv_color_strip.setBackgroundColor(activity.getResources().getColor(R.color.colorPrimary));

                break;
            // Coordinating: the same steps as Details, with SecondFragment as the panel and
            // tv_co_ordinating as the highlighted label.
            case R.id.tv_co_ordinating:
                Fragment myFragment2 = new SecondFragment();
                Bundle bundle1 = new Bundle();
                bundle1.putInt("colorDetails", colorCode);
                bundle1.putString("colorCodeDetails", colorCodeDetails);
                bundle1.putString("nearestCode", nearestCode);
                bundle1.putString("nearestCodeName", nearestCodeName);
                try {
                    fl_view_details.setBackgroundColor(Color.parseColor(nearestCode));
                } catch (Exception ex) {
                    fl_view_details.setBackgroundColor(Color.parseColor("#EF5362"));
                }
                myFragment2.setArguments(bundle1);
                onClickView(myFragment2);
                int r1 = (colorCode & 0xFF0000) >> 16;
                int g1 = (colorCode & 0xFF00) >> 8;
                int b1 = (colorCode & 0xFF);
                if (r1 >= 128 && g1 >= 128 && b1 >= 128) {
                    tv_co_ordinating.setTextColor(activity.getResources().getColor(R.color.black));
                    try {
                        tv_co_ordinating.setBackgroundColor(Color.parseColor(nearestCode));
                    } catch (Exception ex) {
                        tv_co_ordinating.setBackgroundColor(Color.parseColor("#000000"));
                    }
                } else {
                    tv_co_ordinating.setTextColor(activity.getResources().getColor(R.color.white));
                    try {
                        tv_co_ordinating.setBackgroundColor(Color.parseColor(nearestCode));
                    } catch (Exception ex) {
                        tv_co_ordinating.setBackgroundColor(Color.parseColor("#000000"));
                    }
                }
                tv_details.setTextColor(activity.getResources().getColor(R.color.gray));
                tv_color_strip.setTextColor(activity.getResources().getColor(R.color.gray));
                tv_details.setBackgroundColor(activity.getResources().getColor(R.color.colorPrimary));
                tv_color_strip.setBackgroundColor(activity.getResources().getColor(R.color.colorPrimary));
                break;

            // Color Strip: ThirdFragment is shown before the panel background is set; the order
            // has no effect because both steps run in the same click.
            case R.id.tv_color_strip:
                Fragment myFragment3 = new ThirdFragment();
                Bundle bundle2 = new Bundle();
                bundle2.putInt("colorDetails", colorCode);
                bundle2.putString("colorCodeDetails", colorCodeDetails);
                bundle2.putString("nearestCode", nearestCode);
                bundle2.putString("nearestCodeName", nearestCodeName);
                myFragment3.setArguments(bundle2);
                onClickView(myFragment3);
                try {
                    fl_view_details.setBackgroundColor(Color.parseColor(nearestCode));
                } catch (Exception ex) {
                    fl_view_details.setBackgroundColor(Color.parseColor("#EF5362"));
                }
                int r2 = (colorCode & 0xFF0000) >> 16;
                int g2 = (colorCode & 0xFF00) >> 8;
                int b2 = (colorCode & 0xFF);
                if (r2 >= 128 && g2 >= 128 && b2 >= 128) {
                    tv_color_strip.setTextColor(activity.getResources().getColor(R.color.black));
                    try {
                        tv_color_strip.setBackgroundColor(Color.parseColor(nearestCode));
                    } catch (Exception ex) {
                        tv_color_strip.setBackgroundColor(Color.parseColor("#000000"));
                    }

                } else {
                    tv_color_strip.setTextColor(activity.getResources().getColor(R.color.white));
                    try {
                        tv_color_strip.setBackgroundColor(Color.parseColor(nearestCode));
                    } catch (Exception ex) {
                        tv_color_strip.setBackgroundColor(Color.parseColor("#000000"));
                    }
                }
                tv_details.setTextColor(activity.getResources().getColor(R.color.gray));
                tv_co_ordinating.setTextColor(activity.getResources().getColor(R.color.gray));
                tv_details.setBackgroundColor(activity.getResources().getColor(R.color.colorPrimary));
                tv_co_ordinating.setBackgroundColor(activity.getResources().getColor(R.color.colorPrimary));
                break;
        }
    }

    /**
     * Replaces whatever sits in fl_view_details through the last instance's child FragmentManager,
     * so the panel is owned by this fragment and not by the activity.
     */
    private static void onClickView(Fragment fragment) {
        FragmentManager fm = instance.getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // The show animation plays when a panel enters, and the hide animation plays when it is
        // popped.
        ft.setCustomAnimations(R.anim.sheet_show, 0, 0, R.anim.sheet_hide);
        ft.replace(R.id.fl_view_details, fragment);
        ft.commit();
    }

    /**
     * Called from outside with a new colour while this screen is shown; it needs onCreateView to
     * have run, since it uses the static view, tab layout, pagers, labels and activity without
     * null checks.
     */
    public static void onColorView(int colorDetails, String colorCodeDetails, String nearestCode, String nearestCodeName) {
        try {
            colorCode = colorDetails;
            ViewPagerFragment.colorCodeDetails = colorCodeDetails;
            ViewPagerFragment.nearestCode = nearestCode;
            ViewPagerFragment.nearestCodeName = nearestCodeName;
        } catch (Exception ex) {
            colorCode = 0;
            ViewPagerFragment.colorCodeDetails = "0";
            ViewPagerFragment.nearestCode = "0";
            ViewPagerFragment.nearestCodeName = "0";
        }
        // Only the tab indicator and the scene pager background are recoloured here; the panel
        // background is handled further down with its own fallback.
        try {
            tabLayout.setSelectedTabIndicatorColor(colorCode);
            vp_imageView.setBackgroundColor(Color.parseColor(ViewPagerFragment.nearestCode));
        } catch (Exception ex) {
            Log.e(TAG, "Execption " + ex.getMessage());
        }
        viewPager.setCurrentItem(check);
        // Rebuilds all tab fragments so each one gets arguments that carry the new colour, then
        // rebinds the tab layout to the new adapter.
        setupViewPager(viewPager);
        tabLayout = view.findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        int r1 = (colorCode & 0xFF0000) >> 16;
        int g1 = (colorCode & 0xFF00) >> 8;
        int b1 = (colorCode & 0xFF);

        // An unparseable code gives the panel the same fixed fallback colour as in onClick.
        try {
            fl_view_details.setBackgroundColor(Color.parseColor(ViewPagerFragment.nearestCode));
        } catch (Exception ex) {
            fl_view_details.setBackgroundColor(Color.parseColor("#EF5362"));
        }
        // Shows the panel chosen by "view_fragment" in the same way as onIdCall, colouring only
        // that panel's label; the other labels keep whatever colours they had.
        if (SharedPreference.getDefaults(activity, "view_fragment").equals("3")) {
            Fragment myFragment3 = new ThirdFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("colorDetails", colorCode);
            bundle.putString("colorCodeDetails", ViewPagerFragment.colorCodeDetails);
            bundle.putString("nearestCode", ViewPagerFragment.nearestCode);
            bundle.putString("nearestCodeName", ViewPagerFragment.nearestCodeName);
            myFragment3.setArguments(bundle);
            onClickView(myFragment3);
            if (r1 >= 128 && g1 >= 128 && b1 >= 128) {
                tv_color_strip.setTextColor(activity.getResources().getColor(R.color.black));
                try {
                    tv_color_strip.setBackgroundColor(Color.parseColor(ViewPagerFragment.nearestCode));
                } catch (Exception ex) {
                    tv_color_strip.setBackgroundColor(Color.parseColor("#000000"));
                }
            } else {
                tv_color_strip.setTextColor(activity.getResources().getColor(R.color.white));
                try {
                    tv_color_strip.setBackgroundColor(Color.parseColor(ViewPagerFragment.nearestCode));
                } catch (Exception ex) {
                    tv_color_strip.setBackgroundColor(Color.parseColor("#000000"));
                }
            }
        } else if (SharedPreference.getDefaults(activity, "view_fragment").equals("2")) {
            Fragment myFragment2 = new SecondFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("colorDetails", colorCode);
            bundle.putString("colorCodeDetails", ViewPagerFragment.colorCodeDetails);
            bundle.putString("nearestCode", ViewPagerFragment.nearestCode);
            bundle.putString("nearestCodeName", ViewPagerFragment.nearestCodeName);
            myFragment2.setArguments(bundle);
            onClickView(myFragment2);
            if (r1 >= 128 && g1 >= 128 && b1 >= 128) {
                tv_co_ordinating.setTextColor(activity.getResources().getColor(R.color.black));
                try {
                    tv_co_ordinating.setBackgroundColor(Color.parseColor(ViewPagerFragment.nearestCode));
                } catch (Exception ex) {
                    tv_co_ordinating.setBackgroundColor(Color.parseColor("#000000"));
                }
            } else {
                tv_co_ordinating.setTextColor(activity.getResources().getColor(R.color.white));
                try {
                    tv_co_ordinating.setBackgroundColor(Color.parseColor(ViewPagerFragment.nearestCode));
                } catch (Exception ex) {
                    tv_co_ordinating.setBackgroundColor(Color.parseColor("#000000"));
                }
            }
        } else {

            Fragment myFragment1 = new FirstFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("colorDetails", colorCode);
            bundle.putString("colorCodeDetails", ViewPagerFragment.colorCodeDetails);
            bundle.putString("nearestCode", ViewPagerFragment.nearestCode);
            bundle.putString("nearestCodeName", ViewPagerFragment.nearestCodeName);
            myFragment1.setArguments(bundle);
            onClickView(myFragment1);
            if (r1 >= 128 && g1 >= 128 && b1 >= 128) {
                tv_details.setTextColor(activity.getResources().getColor(R.color.black));
                try {
                    tv_details.setBackgroundColor(Color.parseColor(ViewPagerFragment.nearestCode));
                } catch (Exception ex) {
                    tv_details.setBackgroundColor(Color.parseColor("#000000"));
                }
            } else {
                tv_details.setTextColor(activity.getResources().getColor(R.color.white));
                try {
                    tv_details.setBackgroundColor(Color.parseColor(ViewPagerFragment.nearestCode));
                } catch (Exception ex) {
                    tv_details.setBackgroundColor(Color.parseColor("#000000"));
                }
            }
        }
    }

    /**
     * Marks the screen as no longer in front; the flag is only read from the static field.
     */
    @Override
    public void onPause() {
        super.onPause();
        backPress = true;
    }

    /**
     * Clears backPress and re-selects the saved tab, so returning to the screen reopens the last
     * tab page.
     */
    @Override
    public void onResume() {
        super.onResume();
        backPress = false;
        viewPager.setCurrentItem(check);
    }

    /**
     * Serves prebuilt fragments from a list; the titles list is kept parallel to it, so index i
     * holds both the fragment and its tab label.
     */
    public static class ViewPagerAdapter extends FragmentStatePagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        private ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        /**
         * Returns the stored instance rather than creating a new one, so a fragment keeps the
         * arguments given to it in setupViewPager.
         */
        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        /**
         * Adds to both lists together, which keeps them the same length; it then notifies through
         * the static adapter field and re-selects check after each add.
         */
        void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
            adapter.notifyDataSetChanged();
            viewPager.setCurrentItem(check);
        }


        /**
         * Read by TabLayout.setupWithViewPager for each tab's text; a position past the added
         * titles throws IndexOutOfBoundsException.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }
}
