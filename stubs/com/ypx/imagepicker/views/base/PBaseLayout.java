// Stand-in for com.ypx.imagepicker.views.base.PBaseLayout of the ypx ImagePicker library (not served by Maven
// Central): the base of the picker's custom views. It inflates getLayoutId() (0: the view builds itself) and hands
// the root to initView.
package com.ypx.imagepicker.views.base;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

public abstract class PBaseLayout extends FrameLayout {
    public PBaseLayout(Context context) {
        this(context, null);
    }

    public PBaseLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PBaseLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int layoutId = getLayoutId();
        View root = layoutId != 0 ? LayoutInflater.from(context).inflate(layoutId, this, true) : this;
        initView(root);
    }

    protected abstract int getLayoutId();

    /** Finds the views of the inflated root. */
    protected abstract void initView(View root);

    /** Dips to pixels. */
    public int dp(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /** Goes back from the picker screen that shows this view. */
    public void onBackPressed() {
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).onBackPressed();
        }
    }
}
