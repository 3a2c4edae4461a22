/*
 * Shows one dot view per page of the pager's adapter, with the current page's dot three times as
 * wide and in a different colour. setViewPager builds the dots and hooks pageListener into the
 * pager; that listener restyles the dots on each page selection and forwards every event to the
 * listener given to setOnPageChangeListener, which can be set before or after the pager.
 */
package com.ralnevex.widget.pageindicator;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Page dots for a ViewPager: the dot of the current page is wider and darker. Page changes are
 * also passed on to the listener set here.
 */
public class VariationalIndicator extends LinearLayout {

    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener listener;
    /**
     * 6 dp in pixels: at density 2 it is 12 px, giving 6 px margins on each side and a 36 px wide
     * selected dot.
     */
    private final int dotSize;

    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (listener != null) listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }

        @Override
        public void onPageSelected(int position) {
            select(position);
            if (listener != null) listener.onPageSelected(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (listener != null) listener.onPageScrollStateChanged(state);
        }
    };

    public VariationalIndicator(Context context) {
        this(context, null);
    }

    public VariationalIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        dotSize = (int) (6 * getResources().getDisplayMetrics().density);
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    public void setViewPager(ViewPager pager) {
        // Unhooks the previous pager so its page changes no longer restyle these dots.
        if (viewPager != null) viewPager.removeOnPageChangeListener(pageListener);
        viewPager = pager;
        removeAllViews();
        if (pager == null) return;
        pager.addOnPageChangeListener(pageListener);
        PagerAdapter adapter = pager.getAdapter();
        // The dot count is read once here; a pager with no adapter gets no dots.
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LayoutParams lp = new LayoutParams(dotSize, dotSize);
            lp.setMargins(dotSize / 2, 0, dotSize / 2, 0);
            addView(dot, lp);
        }
        select(pager.getCurrentItem());
    }

    /**
     * Every dot gets a new rounded background and width on each call, with a corner radius of half
     * the dot height so the ends are round; a position outside the dots leaves them all
     * unselected.
     */
    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            View dot = getChildAt(i);
            GradientDrawable shape = new GradientDrawable();
            shape.setCornerRadius(dotSize / 2f);
            shape.setColor(i == position ? Color.parseColor("#335DFF") : Color.parseColor("#D8D8D8"));
            dot.setBackground(shape);
            LayoutParams lp = (LayoutParams) dot.getLayoutParams();
            lp.width = i == position ? dotSize * 3 : dotSize;
            dot.setLayoutParams(lp);
        }
    }
}
