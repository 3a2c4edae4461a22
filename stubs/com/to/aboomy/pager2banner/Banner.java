// Stand-in for the pager2banner library (package com.to.aboomy.pager2banner), which no registry
// serves: a ViewPager2 banner that turns its pages by itself and drives an optional indicator.
package com.to.aboomy.pager2banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.CompositePageTransformer;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

/**
 * A banner: a ViewPager2 whose pages turn every autoTurningTime ms while auto play is on (and
 * wrap round at the end), held while touched. An indicator set on it follows the pages.
 */
public class Banner extends RelativeLayout {

    private final ViewPager2 viewPager2;
    private final CompositePageTransformer transformer = new CompositePageTransformer();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Indicator indicator;
    private boolean autoPlay;
    private long autoTurningTime = 3000;

    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            int count = getItemCount();
            if (autoPlay && count > 1) {
                // After the last page this scrolls back to page 0 across every page, where the
                // library loops forward through extra copies of the end pages.
                viewPager2.setCurrentItem((viewPager2.getCurrentItem() + 1) % count, true);
                handler.postDelayed(this, autoTurningTime);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager2 = new ViewPager2(context);
        viewPager2.setPageTransformer(transformer);
        addView(viewPager2, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Scroll-state changes are not passed on, so an indicator's onPageScrollStateChanged is
        // never called, though the library forwards them.
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (indicator != null) {
                    indicator.onPageScrolled(toRealPosition(position), positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (indicator != null) {
                    indicator.onPageSelected(toRealPosition(position));
                }
            }
        });
    }

    public ViewPager2 getViewPager2() {
        return viewPager2;
    }

    private int getItemCount() {
        RecyclerView.Adapter<?> adapter = viewPager2.getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    /** The page index of a pager position. */
    private int toRealPosition(int position) {
        int count = getItemCount();
        // The adapter here holds only the real pages, so for any position the pager gives this
        // returns the same index, unlike the library's padded positions.
        return count == 0 ? 0 : ((position % count) + count) % count;
    }

    public Banner setAdapter(RecyclerView.Adapter<?> adapter) {
        return setAdapter(adapter, 0);
    }

    public Banner setAdapter(RecyclerView.Adapter<?> adapter, int startPosition) {
        viewPager2.setAdapter(adapter);
        if (adapter != null && startPosition > 0 && startPosition < adapter.getItemCount()) {
            viewPager2.setCurrentItem(startPosition, false);
        }
        if (indicator != null) {
            indicator.initIndicatorCount(getItemCount(), toRealPosition(viewPager2.getCurrentItem()));
        }
        startTurning();
        return this;
    }

    public Banner setIndicator(Indicator indicator) {
        if (this.indicator != null) {
            removeView(this.indicator.getView());
        }
        this.indicator = indicator;
        if (indicator != null) {
            addView(indicator.getView(), indicator.getParams());
            indicator.initIndicatorCount(getItemCount(), toRealPosition(viewPager2.getCurrentItem()));
        }
        return this;
    }

    /** Shows neighbouring pages: multiWidth of them on each side and pageMargin px between pages. */
    public Banner setPageMargin(int multiWidth, int pageMargin) {
        if (pageMargin > 0) {
            transformer.addTransformer(new MarginPageTransformer(pageMargin));
        }
        View child = viewPager2.getChildAt(0);
        if (child instanceof RecyclerView && multiWidth > 0) {
            child.setPadding(multiWidth + pageMargin, 0, multiWidth + pageMargin, 0);
            ((RecyclerView) child).setClipToPadding(false);
        }
        return this;
    }

    public Banner addPageTransformer(ViewPager2.PageTransformer pageTransformer) {
        transformer.addTransformer(pageTransformer);
        return this;
    }

    public Banner setAutoTurningTime(long time) {
        autoTurningTime = time;
        return this;
    }

    public Banner setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        startTurning();
        return this;
    }

    public Banner setOffscreenPageLimit(int limit) {
        viewPager2.setOffscreenPageLimit(limit);
        return this;
    }

    public int getCurrentPager() {
        return toRealPosition(viewPager2.getCurrentItem());
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        viewPager2.setCurrentItem(item, smoothScroll);
    }

    private void startTurning() {
        handler.removeCallbacks(turn);
        if (autoPlay && isAttachedToWindow()) {
            handler.postDelayed(turn, autoTurningTime);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            handler.removeCallbacks(turn);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            startTurning();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startTurning();
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(turn);
        super.onDetachedFromWindow();
    }
}
