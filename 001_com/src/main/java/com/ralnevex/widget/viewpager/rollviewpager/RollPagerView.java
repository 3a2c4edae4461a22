/*
 * Wraps a plain ViewPager and a row-of-dots hint in a FrameLayout, and turns pages every three
 * seconds with a self-reposting Runnable on the main-thread Handler. startRoll is the one place
 * the timer starts: it clears any pending post and reposts only while attached. setAdapter,
 * notifyDataChanged, attaching and lifting a finger all go through it. A page-change listener
 * keeps the dots on the selected page, and updateHint refreshes them from the adapter's count.
 */
package com.ralnevex.widget.viewpager.rollviewpager;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ralnevex.widget.viewpager.rollviewpager.hintview.ColorPointHintView;
import com.ralnevex.widget.viewpager.rollviewpager.hintview.ShapeHintView;

/**
 * A banner: pages that turn by themselves every few seconds, with a row of dots below showing the
 * current page. Touching the banner holds it until the finger is lifted.
 */
public class RollPagerView extends FrameLayout {

    private static final long ROLL_DELAY_MS = 3000;

    private final ViewPager viewPager;
    private ShapeHintView hintView;
    private PagerAdapter adapter;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Reposts itself only while there are at least two pages, so with zero or one page the loop
     * ends after one check.
     */
    private final Runnable roll = new Runnable() {
        @Override
        public void run() {
            int count = adapter == null ? 0 : adapter.getCount();
            if (count > 1) {
                // Wraps at the end: with three pages, the page after 2 is (2 + 1) % 3 = 0,
                // scrolled smoothly.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count, true);
                handler.postDelayed(this, ROLL_DELAY_MS);
            }
        }
    };

    public RollPagerView(Context context) {
        this(context, null);
    }

    public RollPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Installs a default dots view so the banner has one before any setHintView call.
        setHintView(new ColorPointHintView(context, Color.WHITE, Color.parseColor("#80FFFFFF"), 0));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (hintView != null) {
                    hintView.setCurrent(position);
                }
            }
        });
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    /** Replaces the row of dots. */
    public void setHintView(ShapeHintView hint) {
        if (hintView != null) {
            // The old hint is removed before the new one is added, so only one row of dots is ever
            // a child.
            removeView(hintView);
        }
        hintView = hint;
        if (hint != null) {
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            lp.bottomMargin = (int) (8 * getResources().getDisplayMetrics().density);
            addView(hint, lp);
            updateHint();
        }
    }

    public PagerAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(PagerAdapter adapter) {
        this.adapter = adapter;
        viewPager.setAdapter(adapter);
        updateHint();
        startRoll();
    }

    /** Called when the adapter's pages change. */
    public void notifyDataChanged() {
        updateHint();
        startRoll();
    }

    private void updateHint() {
        if (hintView == null) {
            return;
        }
        int count = adapter == null ? 0 : adapter.getCount();
        hintView.update(count, 1, 0);
        hintView.setCurrent(viewPager.getCurrentItem());
        // The dots are hidden with 0 or 1 page, when there is nothing to step through.
        hintView.setVisibility(count > 1 ? VISIBLE : GONE);
    }

    private void startRoll() {
        // Removing the pending post first keeps repeated calls from queueing several rolls, which
        // would turn pages faster than the delay.
        handler.removeCallbacks(roll);
        if (isAttachedToWindow()) {
            handler.postDelayed(roll, ROLL_DELAY_MS);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // ACTION_DOWN stops the timer, and the restart on ACTION_UP or ACTION_CANCEL waits a
            // full delay from the release. This runs before super, so it happens even when a child
            // consumes the touch.
            handler.removeCallbacks(roll);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            startRoll();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startRoll();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops the pending roll so the handler stops turning the pages of a detached view.
        handler.removeCallbacks(roll);
        super.onDetachedFromWindow();
    }
}
