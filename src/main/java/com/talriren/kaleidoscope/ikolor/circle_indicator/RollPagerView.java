/*
 * Wraps a ViewPager that it creates and stretches over the frame, and steps it forward on a
 * main-thread Handler every ROLL_DELAY ms. The roll runnable reposts itself each time it runs, so
 * one post keeps it going until onDetachedFromWindow removes it. restartRoll removes any pending
 * post before adding one, so two loops never stack. A page-change listener and updateHint keep the
 * hint view's current index matching the pager; for a ColorPointHintView, updateHint also passes
 * the adapter's page count.
 */
package com.talriren.kaleidoscope.ikolor.circle_indicator;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that moves to the next page every few seconds (after the last, back to the
 * first), with its hint view laid over the bottom and kept on the current page.
 */
public class RollPagerView extends FrameLayout {
    /**
     * Milliseconds between automatic page moves.
     */
    private static final long ROLL_DELAY = 3000;
    private final ViewPager viewPager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private HintView hintView;

    private final Runnable roll = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = viewPager.getAdapter();
            if (adapter != null && adapter.getCount() > 1) {
                // Wraps from the last page to 0: with 4 pages, item 3 gives (3+1)%4 = 0.
                int next = (viewPager.getCurrentItem() + 1) % adapter.getCount();
                // Smooth scroll only for a forward step; the jump back to page 0 is instant
                // instead of scrolling across every page.
                viewPager.setCurrentItem(next, next != 0);
            }
            // Reposted even with 0 or 1 pages, so the loop keeps checking and moves once the
            // adapter reports more than one page.
            handler.postDelayed(this, ROLL_DELAY);
        }
    };

    public RollPagerView(Context context) {
        this(context, null);
    }

    public RollPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (hintView != null) {
                    hintView.setCurrent(position);
                }
            }
        });
    }

    public void setAdapter(PagerAdapter adapter) {
        viewPager.setAdapter(adapter);
        updateHint();
        // When not yet attached, onAttachedToWindow starts the roll once the view joins a window.
        if (isAttachedToWindow()) {
            restartRoll();
        }
    }

    public void setHintView(HintView hintView) {
        // The old hint leaves the frame before the new one is added, so swapping hints leaves a
        // single overlay.
        if (this.hintView instanceof View) {
            removeView((View) this.hintView);
        }
        this.hintView = hintView;
        if (hintView instanceof View) {
            addView((View) hintView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        }
        updateHint();
    }

    private void updateHint() {
        if (hintView == null) {
            return;
        }
        // Only a ColorPointHintView gets a page count; other HintView types receive just the
        // current index.
        if (hintView instanceof ColorPointHintView) {
            PagerAdapter adapter = viewPager.getAdapter();
            ((ColorPointHintView) hintView).setCount(adapter == null ? 0 : adapter.getCount());
        }
        hintView.setCurrent(viewPager.getCurrentItem());
    }

    private void restartRoll() {
        handler.removeCallbacks(roll);
        handler.postDelayed(roll, ROLL_DELAY);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (viewPager.getAdapter() != null) {
            restartRoll();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the self-reposting loop; without this, the Handler would keep running roll after
        // the view leaves its window.
        handler.removeCallbacks(roll);
        super.onDetachedFromWindow();
    }
}
