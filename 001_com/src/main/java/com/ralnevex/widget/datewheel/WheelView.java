/*
 * Shows a vertical strip of item views from an adapter, with the current item centred between two
 * divider lines and optional gradient shadows over the ends. Touch goes through a GestureDetector.
 * Drags call doScroll directly, while flings and animated setCurrentItem calls drive a Scroller
 * whose frames scrollStep turns into doScroll deltas. When motion ends, justify runs a short
 * second scroll that settles the wheel on a whole item. doScroll keeps the shared state,
 * currentItem plus scrollingOffset in pixels, and moves currentItem each time the offset passes a
 * whole item height, telling changing listeners. onDraw places the items from those two values.
 */
package com.ralnevex.widget.datewheel;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.ralnevex.insurance.customer.OnWheelScrollListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of items: the current item sits in the middle, the user turns the wheel by
 * dragging or flinging and it comes to rest on an item. With cyclic on, the items go round.
 */
public class WheelView extends View {

    /**
     * onMeasure multiplies the item height by this count, so five items of 120 px ask for 600 px
     * plus padding.
     */
    private static final int DEFAULT_VISIBLE_ITEMS = 5;

    private WheelViewAdapter viewAdapter;
    private int currentItem = 0;
    private int visibleItems = DEFAULT_VISIBLE_ITEMS;
    private boolean cyclic = false;
    private boolean drawShadows = true;
    /**
     * Gradient stops for the shadows, running from each outer edge towards the middle slot;
     * setShadowColor replaces all three.
     */
    private int[] shadowColors = new int[]{0xFF111111, 0x00AAAAAA, 0x00AAAAAA};

    /**
     * Zero means not yet measured. measureItemHeight fills it from the first item, and
     * dataObserver resets it. While it is zero, doScroll and justify do nothing and setCurrentItem
     * jumps instead of animating.
     */
    private int itemHeight = 0;
    /**
     * Pixels the current item sits away from the middle slot, positive when drawn lower. After
     * doScroll it is less than one item height, or exactly one item height when overpulled at a
     * non-cyclic end.
     */
    private int scrollingOffset = 0;
    /**
     * True between startScrolling and finishScrolling, so listeners get one start and one finish
     * however many drag or fling steps come in between.
     */
    private boolean isScrollingPerformed;
    /**
     * The Scroller position already applied. Every scroll the Scroller starts begins at y 0, so
     * this is reset to 0 before each start and each frame applies only the difference.
     */
    private int lastScrollY;
    /**
     * The settle animation of the latest justify call, kept so onDown, stopScrolling, release,
     * animated setCurrentItem and the next justify can cancel it.
     */
    private Runnable justifyStep;

    private final Scroller scroller;
    private final GestureDetector gestureDetector;
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Item views cached by adapter index. Each is fetched once and reused until the data changes
     * or the item height is first fixed.
     */
    private final SparseArray<View> itemViews = new SparseArray<>();

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();

    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // New data can change both the item height and the views, so both caches are dropped
            // and remeasured. currentItem is pulled into range without telling listeners: item 7
            // with 3 items left becomes 2, and with no items it becomes 0.
            itemViews.clear();
            itemHeight = 0;
            int count = getItemsCount();
            if (currentItem >= count) {
                currentItem = Math.max(0, count - 1);
            }
            requestLayout();
            invalidate();
        }

        @Override
        public void onInvalidated() {
            onChanged();
        }
    };

    private final Runnable scrollStep = new Runnable() {
        @Override
        public void run() {
            // Each frame applies only the movement since the last one. The fling is started with
            // -velocityY, so a downward fling (positive velocityY) gives falling y, a positive
            // delta, and a move towards earlier items, as dragging down does.
            if (scroller.computeScrollOffset()) {
                int y = scroller.getCurrY();
                int delta = lastScrollY - y;
                lastScrollY = y;
                if (delta != 0) {
                    doScroll(delta);
                }
                // Ends the scroll once it is within one pixel of where it would stop, so the last
                // sub-pixel frames don't keep it running.
                if (Math.abs(y - scroller.getFinalY()) < 1) {
                    scroller.forceFinished(true);
                }
            }
            // When the scroll is over, justify takes over and lines the wheel up on an item.
            if (!scroller.isFinished()) {
                postOnAnimation(this);
            } else {
                justify();
            }
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A touch catches a turning wheel: any fling, animated move or settle stops where
                // it is. Returning true lets the detector go on to report scrolls and flings.
                scroller.forceFinished(true);
                removeCallbacks(scrollStep);
                removeCallbacks(justifyStep);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                startScrolling();
                // distanceY is the previous finger position minus the current one, so a downward
                // drag gives a negative value and the sign is turned to match doScroll.
                doScroll((int) -distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                startScrolling();
                lastScrollY = 0;
                // Fling bounds as wide as the int range, so only the velocity limits how far the
                // wheel runs; doScroll then wraps or clamps the items.
                int max = 0x7FFFFFFF;
                scroller.fling(0, 0, 0, (int) -velocityY, 0, 0, -max, max);
                postOnAnimation(scrollStep);
                return true;
            }
        });
        dividerPaint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
        dividerPaint.setColor(Color.parseColor("#DDDDDD"));
    }

    public WheelViewAdapter getViewAdapter() {
        return viewAdapter;
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        if (viewAdapter != null) {
            viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        viewAdapter = adapter;
        if (viewAdapter != null) {
            viewAdapter.registerDataSetObserver(dataObserver);
        }
        // The observer is moved from the old adapter to the new one, then run once by hand so the
        // caches reset and currentItem fits the new count.
        dataObserver.onChanged();
    }

    public int getVisibleItems() {
        return visibleItems;
    }

    public void setVisibleItems(int count) {
        visibleItems = Math.max(1, count);
        requestLayout();
    }

    public boolean isCyclic() {
        return cyclic;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setDrawShadows(boolean drawShadows) {
        this.drawShadows = drawShadows;
        invalidate();
    }

    /** The colours of the shadows over the ends: at the edge, half way and next to the middle. */
    public void setShadowColor(int start, int middle, int end) {
        shadowColors = new int[]{start, middle, end};
        invalidate();
    }

    public void setWheelBackground(int resource) {
        setBackgroundResource(resource);
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void removeChangingListener(OnWheelChangedListener listener) {
        changingListeners.remove(listener);
    }

    /** Drops every changing listener (a detached dialog no longer hears its wheels). */
    public void removeChangingListeners() {
        changingListeners.clear();
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public void removeScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.remove(listener);
    }

    /** Stops a turning wheel on its current item. */
    public void stopScrolling() {
        scroller.forceFinished(true);
        removeCallbacks(scrollStep);
        removeCallbacks(justifyStep);
        // Dropping the offset snaps the wheel onto currentItem at once; finishScrolling tells
        // scrolling listeners if a scroll was running, then redraws.
        scrollingOffset = 0;
        finishScrolling();
    }

    /** Stops the wheel and lets go of its adapter and listeners. */
    public void release() {
        scroller.forceFinished(true);
        removeCallbacks(scrollStep);
        removeCallbacks(justifyStep);
        // The adapter stays set but no longer reports changes to this wheel.
        if (viewAdapter != null) {
            viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        changingListeners.clear();
        scrollingListeners.clear();
        itemViews.clear();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /** Moves to index; animated, the wheel turns there the short way. */
    public void setCurrentItem(int index, boolean animated) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        // Out-of-range indexes are ignored unless the wheel is cyclic, where they wrap: with 10
        // items, -1 becomes 9 and 12 becomes 2.
        if (index < 0 || index >= count) {
            if (!cyclic) {
                return;
            }
            index = ((index % count) + count) % count;
        }
        if (index == currentItem) {
            return;
        }
        // Animation needs a known item height; before the first measure the move is made at once.
        if (animated && itemHeight > 0) {
            int itemsToScroll = index - currentItem;
            if (cyclic) {
                // On a cyclic wheel the way round the other side is taken when shorter. With 10
                // items, going from 1 to 9 is 8 steps forward or 2 back, so the wheel turns 2
                // back.
                int other = itemsToScroll > 0 ? itemsToScroll - count : itemsToScroll + count;
                if (Math.abs(other) < Math.abs(itemsToScroll)) {
                    itemsToScroll = other;
                }
            }
            scroller.forceFinished(true);
            removeCallbacks(scrollStep);
            removeCallbacks(justifyStep);
            lastScrollY = 0;
            // The Scroller moves y by the item count times the item height, and scrollStep feeds
            // doScroll the negated steps. With 100 px items and offset 0, going from item 5 to
            // item 2 scrolls -300 px, which doScroll receives as +300 and turns into three items
            // earlier.
            scroller.startScroll(0, 0, 0, itemsToScroll * itemHeight - scrollingOffset, 400);
            startScrolling();
            postOnAnimation(scrollStep);
        } else {
            // Without animation the offset is dropped and listeners hear the jump once, with old
            // and new index together.
            scrollingOffset = 0;
            int old = currentItem;
            currentItem = index;
            notifyChanged(old, currentItem);
            invalidate();
        }
    }

    private int getItemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    private void notifyChanged(int oldValue, int newValue) {
        // Listeners are called from a copy, so one may add or remove listeners while being told;
        // startScrolling and finishScrolling copy theirs the same way.
        for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
            listener.onChanged(this, oldValue, newValue);
        }
    }

    private void startScrolling() {
        if (!isScrollingPerformed) {
            isScrollingPerformed = true;
            for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
                listener.onScrollingStarted(this);
            }
        }
    }

    private void finishScrolling() {
        if (isScrollingPerformed) {
            isScrollingPerformed = false;
            for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
                listener.onScrollingFinished(this);
            }
        }
        invalidate();
    }

    /** Moves the wheel by delta pixels (positive: down, towards earlier items). */
    private void doScroll(int delta) {
        int count = getItemsCount();
        // Nothing moves while there are no items or the height is unknown.
        if (count == 0 || itemHeight == 0) {
            return;
        }
        scrollingOffset += delta;
        // Integer division truncates towards zero, so only whole items change currentItem. With
        // 100 px items, item 5 and offset 0, a delta of 250 moves to item 3 and leaves an offset
        // of 50.
        int itemsMoved = scrollingOffset / itemHeight;
        int pos = currentItem - itemsMoved;
        if (cyclic) {
            pos = ((pos % count) + count) % count;
        } else if (pos < 0) {
            // Without cyclic the index stops at the ends, and itemsMoved is cut to the items
            // really passed, so the rest stays as an overpull. From item 1, a delta of 250 reaches
            // item 0 with 150 left, which the cap below makes 100.
            itemsMoved = currentItem;
            pos = 0;
        } else if (pos >= count) {
            itemsMoved = currentItem - count + 1;
            pos = count - 1;
        }
        int offset = scrollingOffset;
        if (pos != currentItem) {
            int old = currentItem;
            currentItem = pos;
            notifyChanged(old, currentItem);
        }
        scrollingOffset = offset - itemsMoved * itemHeight;
        if (!cyclic) {
            // At the ends the wheel gives way by at most one item.
            if (currentItem == 0 && scrollingOffset > itemHeight) {
                scrollingOffset = itemHeight;
            } else if (currentItem == count - 1 && scrollingOffset < -itemHeight) {
                scrollingOffset = -itemHeight;
            }
        }
        invalidate();
    }

    /** Brings the wheel to rest on the nearest item. */
    private void justify() {
        if (itemHeight == 0 || Math.abs(scrollingOffset) < 1) {
            scrollingOffset = 0;
            finishScrolling();
            return;
        }
        int offset = scrollingOffset;
        // Past half an item the wheel settles on the neighbour instead. At 100 px items, an offset
        // of 70 gives a scroll of -30, which doScroll gets as +30, reaching 100: one item earlier
        // at offset 0. An offset of 30 is simply scrolled back to 0.
        if (Math.abs(offset) > itemHeight / 2) {
            offset += offset < 0 ? itemHeight : -itemHeight;
        }
        if (!cyclic) {
            int count = getItemsCount();
            // An overpull at a non-cyclic end always springs back onto that end item rather than
            // past it.
            if ((currentItem == 0 && scrollingOffset > 0) || (currentItem == count - 1 && scrollingOffset < 0)) {
                offset = scrollingOffset;
            }
        }
        lastScrollY = 0;
        scroller.startScroll(0, 0, 0, offset, 200);
        removeCallbacks(justifyStep);
        justifyStep = new Runnable() {
            @Override
            public void run() {
                if (scroller.computeScrollOffset()) {
                    int y = scroller.getCurrY();
                    int delta = lastScrollY - y;
                    lastScrollY = y;
                    doScroll(delta);
                    postOnAnimation(this);
                } else {
                    // When the settle ends, the offset is zeroed so the wheel sits exactly on an
                    // item.
                    scrollingOffset = 0;
                    finishScrolling();
                }
            }
        };
        postOnAnimation(justifyStep);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches on a disabled or empty wheel are consumed without moving it.
        if (!isEnabled() || getItemsCount() == 0) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN && getParent() != null) {
            // The parent is asked not to take over the gesture, so a scrolling container cannot
            // steal the vertical drag.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        boolean handled = gestureDetector.onTouchEvent(event);
        int action = event.getAction();
        // The detector runs first, so a fling started by this release has already set the Scroller
        // running and scrollStep will settle it; only a release without a fling settles here.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && scroller.isFinished()) {
            justify();
        }
        return handled || super.onTouchEvent(event);
    }

    private View itemView(int index, int width) {
        View view = itemViews.get(index);
        if (view == null) {
            // Views are asked for with no convertView and no parent. A null view is not cached and
            // is skipped in drawing.
            view = viewAdapter.getItem(index, null, null);
            if (view == null) {
                return null;
            }
            itemViews.put(index, view);
        }
        int widthSpec = MeasureSpec.makeMeasureSpec(Math.max(width, 0), MeasureSpec.EXACTLY);
        // Each item is measured at the full inner width and, once known, at exactly the item
        // height. Before that its height is unspecified, so its own height can be read.
        int heightSpec = itemHeight > 0
                ? MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        view.measure(widthSpec, heightSpec);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        return view;
    }

    private int measureItemHeight(int width) {
        if (itemHeight == 0 && getItemsCount() > 0) {
            View view = itemView(0, width);
            int measured = view == null ? 0 : view.getMeasuredHeight();
            // Items are at least 40 dp high, whatever the first item measures.
            int min = (int) (40 * getResources().getDisplayMetrics().density);
            itemHeight = Math.max(measured, min);
            // Views created while the height was unknown are dropped, so later draws fetch them
            // again.
            itemViews.clear();
        }
        return itemHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = measureItemHeight(width - getPaddingLeft() - getPaddingRight()) * visibleItems
                + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getItemsCount();
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        if (count == 0 || measureItemHeight(width) == 0) {
            return;
        }
        // The middle slot is centred vertically; each item is drawn at its slot shifted by
        // scrollingOffset.
        int centerTop = (getHeight() - itemHeight) / 2;
        // One item more than fits is drawn on each side, so items sliding in at the edges show
        // during a scroll: 5 visible items give positions -3 to 3 around the current one.
        int half = visibleItems / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (cyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            View view = itemView(index, width);
            if (view == null) {
                continue;
            }
            canvas.save();
            canvas.translate(getPaddingLeft(), centerTop + i * itemHeight + scrollingOffset);
            view.draw(canvas);
            canvas.restore();
        }
        canvas.drawLine(0, centerTop, getWidth(), centerTop, dividerPaint);
        canvas.drawLine(0, centerTop + itemHeight, getWidth(), centerTop + itemHeight, dividerPaint);
        // The shadows cover everything above and below the middle slot, with the first colour at
        // the outer edge.
        if (drawShadows) {
            GradientDrawable top = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, shadowColors);
            top.setBounds(0, 0, getWidth(), centerTop);
            top.draw(canvas);
            GradientDrawable bottom = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, shadowColors);
            bottom.setBounds(0, centerTop + itemHeight, getWidth(), getHeight());
            bottom.draw(canvas);
        }
    }
}
