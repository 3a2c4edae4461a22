/*
 * A ScrollView subclass whose constructors, onFinishInflate and onScrollChanged only delegate to
 * ScrollView, so it measures, scrolls and handles touches the same as the platform view.
 */
package com.ralnevex.widget.scrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class BrScrollView extends ScrollView {

    public interface ScrollListener {

    }

    public BrScrollView(Context context) {
        super(context);
    }

    public BrScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BrScrollView(Context context, AttributeSet attrs, int defaultStyle) {
        super(context, attrs, defaultStyle);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
    }

    /**
     * The arguments are the new and previous horizontal and vertical scroll positions, passed to
     * ScrollView unchanged.
     */
    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }

    public void setListener(ScrollListener listener) {
    }
}
