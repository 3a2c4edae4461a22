/*
 * Caps the height of a ScrollView. A maxHeight read from the XML attribute, or set later with
 * setMaxHeight, replaces the height measure spec with AT_MOST that value before ScrollView
 * measures. Content taller than the cap then scrolls inside it.
 */
package com.ralnevex.widget.scrollview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.ralnevex.widget.R;

/**
 * 描述：限制最大高度的 ScrollView
 */
public class MaxHeightScrollView extends ScrollView {
    /**
     * Default for the attribute lookup; onMeasure treats any value of zero or less as no cap.
     */
    public final int unsetHeight = -1;

    public int maxHeight;

    /**
     * This constructor reads no attributes, so maxHeight stays 0 and nothing is capped until
     * setMaxHeight is called.
     */
    public MaxHeightScrollView(Context context) {
        super(context);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // In the layout editor attributes are skipped, so the preview is measured without a cap.
        if (!isInEditMode()) {
            readAttributes(context, attrs);
        }
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (!isInEditMode()) {
            readAttributes(context, attrs);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's height spec is replaced rather than combined. For example, with maxHeight
        // 400 the view is measured with AT_MOST 400 whatever the parent offered.
        super.onMeasure(widthMeasureSpec, maxHeight > 0 ? MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST) : heightMeasureSpec);
    }

    public void setMaxHeight(final int maxHeight) {
        this.maxHeight = maxHeight;
        // The cap is only read in onMeasure, so a new layout pass is needed for it to take effect.
        requestLayout();
    }

    public final void readAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.br_lib_widget_MaxHeightScrollView);
            maxHeight = attributes.getDimensionPixelSize(R.styleable.br_lib_widget_MaxHeightScrollView_maxHeight, unsetHeight);
            attributes.recycle();
        }
    }
}
