/*
 * Supplies one full-size ImageView per drawable id in the constructor's array. instantiateItem
 * creates and attaches each page view and returns the view itself as the page key. That is why
 * isViewFromObject compares by identity, and why destroyItem can cast the key back to a View and
 * remove it.
 */
package com.talriren.kaleidoscope.ikolor.colordetails_fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

/**
 * One page per room-scene drawable. The ImageView has no background of its own, so the
 * colour set on the ViewPager shows through the scene's transparent walls.
 */
public class CustomPagerAdapter extends PagerAdapter {
    Context mContext;
    Integer[] mResources;

    public CustomPagerAdapter(Context context, Integer[] resources) {
        mContext = context;
        mResources = resources;
    }

    @Override
    public int getCount() {
        // Page count is the array length; an empty array gives a pager with no pages.
        return mResources.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(mContext);
        // CENTER_CROP fills the page and trims the overflowing edges instead of leaving bars.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(mResources[position]);
        container.addView(imageView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
