/*
 * Load-more footer built from three child views: a centred spinner, a result icon above it and a
 * status line below. The refresh layout drives it: onStartAnimator shows the spinner with the
 * loading text, onFinish stops it and shows a success or failure icon and text for finishDuration
 * milliseconds, and setNoMoreData switches to a fixed all-loaded message. The shared mNoMoreData
 * flag makes onStartAnimator and onFinish return without touching the views until it is cleared.
 */
package com.ralnevex.widget.smartRefresh;

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevex.widget.R;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.internal.InternalClassics;
import com.scwang.smartrefresh.layout.internal.ProgressDrawable;

public class ClassicsFooter extends InternalClassics<ClassicsFooter> implements RefreshFooter {
    /**
     * Public and mutable; getSpinnerStyle returns it, and setPrimaryColors only acts when it is
     * FixedBehind.
     */
    public SpinnerStyle spinnerStyle = SpinnerStyle.Translate;

    /**
     * The shorter constructors chain to the three-argument one, so initViews runs once however the
     * footer is created.
     */
    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Milliseconds onFinish returns so the result stays visible before the footer closes.
     */
    public int finishDuration = 500;
    /**
     * Set in initViews; while non-null the spinner runs through its start and stop, otherwise
     * progressView's rotation animation is used.
     */
    public ProgressDrawable progressDrawable;
    public ImageView progressView;
    public TextView textView;
    public ImageView arrowView;


    /**
     * Loaded once from resources in initViews; finishText also serves as the initial and reset
     * text.
     */
    public String loadingText;
    public String failedText;
    public String noMoreText;
    public String finishText;

    public ClassicsFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs, defStyleAttr);
    }

    public final void initViews(Context context, AttributeSet attrs, int defStyleAttr) {
        Resources resources = context.getResources();
        noMoreText = context.getString(R.string.br_lib_widget_refresh_footer_allloaded);
        finishText = context.getString(R.string.br_lib_widget_refresh_footer_finish);
        failedText = context.getString(R.string.br_lib_widget_refresh_footer_failed);
        loadingText = context.getString(R.string.br_lib_widget_refresh_footer_loading);
        // Stored both in the inherited mArrowView and the own field; here it shows the success,
        // failure or all-loaded icon.
        mArrowView = arrowView = new ImageView(context);

        RelativeLayout.LayoutParams arrowParams = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        arrowParams.addRule(CENTER_HORIZONTAL);
        arrowParams.topMargin = resources.getDimensionPixelOffset(com.ralnevex.lib_dimens.R.dimen.x21);
        addView(arrowView, arrowParams);

        this.textView = new TextView(context);
        this.textView.setId(android.R.id.widget_frame);
        this.textView.setTextColor(0xff999999);
        this.textView.setText(finishText);
        RelativeLayout.LayoutParams lpHeaderText = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        lpHeaderText.addRule(CENTER_HORIZONTAL);
        // Larger top margin than the icon's so the text sits below it.
        lpHeaderText.topMargin = resources.getDimensionPixelOffset(com.ralnevex.lib_dimens.R.dimen.x98);
        addView(this.textView, lpHeaderText);

        int widthAndHeight = resources.getDimensionPixelOffset(com.ralnevex.lib_dimens.R.dimen.x46);

        LayoutParams progressParams = new LayoutParams(widthAndHeight, widthAndHeight);
        progressParams.addRule(CENTER_IN_PARENT);
        mProgressView = progressView = new ImageView(context);
        // Linear timing so the fallback rotation in onStartAnimator turns at a steady 360 degrees
        // per second (36000 over 100000 ms).
        progressView.animate().setInterpolator(new LinearInterpolator());
        addView(progressView, progressParams);

        // Outside the layout editor only the text shows at first; the editor keeps spinner and
        // icon visible for preview.
        if (!isInEditMode()) {
            progressView.setVisibility(GONE);
            arrowView.setVisibility(GONE);
        }

        progressDrawable = new ProgressDrawable();
        progressDrawable.setColor(0xff999999);
        progressView.setImageDrawable(progressDrawable);
        textView.getPaint().setTextSize(resources.getDimensionPixelSize(com.ralnevex.lib_dimens.R.dimen.x28));
    }

    @Override
    public View getView() {
        return this;//真实的视图就是自己，不能返回null
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        return spinnerStyle;//指定为平移，不能null
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // Runs only when the flag changes. When set, it shows the no-more text with the failed icon
        // and stops the spinner; when cleared, it restores the initial text with the icon hidden.
        // The return value is always true.
        if (mNoMoreData != noMoreData) {
            mNoMoreData = noMoreData;
            if (!noMoreData) {
                textView.setText(finishText);
                arrowView.setVisibility(GONE);
                return true;
            }
            textView.setText(noMoreText);
            arrowView.setImageResource(R.mipmap.br_lib_widget_ic_refresh_failed);
            if (progressDrawable != null) {
                progressDrawable.stop();
            } else {
                progressView.animate().rotation(0).setDuration(300);
            }
            progressView.setVisibility(GONE);
            arrowView.setVisibility(VISIBLE);
            textView.setVisibility(VISIBLE);
        }
        return true;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        // The all-loaded state owns the views; returning 0 lets the layout close without a delay.
        if (mNoMoreData) return 0;
        if (progressDrawable != null) {
            progressDrawable.stop();
        } else {
            progressView.animate().rotation(0).setDuration(300);
        }
        progressView.setVisibility(GONE);
        if (success) {
            textView.setText(finishText);
            arrowView.setImageResource(R.mipmap.br_lib_widget_ic_refresh_success);
        } else {
            textView.setText(failedText);
            arrowView.setImageResource(R.mipmap.br_lib_widget_ic_refresh_failed);
        }
        arrowView.setVisibility(VISIBLE);
        textView.setVisibility(VISIBLE);
        return finishDuration;//延迟500毫秒之后再弹回
    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int headerHeight, int extendHeight) {
        // Keeps the all-loaded message on screen instead of the spinner.
        if (mNoMoreData) return;
        progressView.setVisibility(VISIBLE);
        arrowView.setVisibility(GONE);
        textView.setVisibility(VISIBLE);
        textView.setText(loadingText);
        if (progressDrawable != null) {
            progressDrawable.start();
        } else {
            progressView.animate().rotation(36000).setDuration(100000);
        }
    }

    /**
     * Colours this view and, once mRefreshKernel has been set, asks the kernel to draw the same
     * background; while it is null only this view changes.
     */
    @Override
    public ClassicsFooter setPrimaryColor(int colorIntPrimary) {
        mPrimaryColor = colorIntPrimary;
        setBackgroundColor(colorIntPrimary);
        if (mRefreshKernel != null) {
            mRefreshKernel.requestDrawBackgroundFor(this, mPrimaryColor);
        }
        return this;
    }

    @Override
    public ClassicsFooter setAccentColor(int colorIntAccent) {
        textView.setTextColor(colorIntAccent);
        if (progressDrawable != null) {
            progressDrawable.setColor(colorIntAccent);
        }
        return this;
    }

    public int mPrimaryColor = 0;
    /**
     * Starts false so the first setNoMoreData(true) passes the change check.
     */
    public boolean mNoMoreData = false;
    public RefreshKernel mRefreshKernel;


    /**
     * Acts only in FixedBehind style, so with the default Translate it changes nothing. A bitmap
     * background is kept; with a single colour the accent is picked for contrast, 0xff666666 on
     * pure white and white on anything else.
     */
    @Deprecated
    @Override
    public void setPrimaryColors(int... colors) {
        if (spinnerStyle == SpinnerStyle.FixedBehind && colors.length > 0) {

            if (!(getBackground() instanceof BitmapDrawable)) {
                setPrimaryColor(colors[0]);
            }

            if (colors.length > 1) {
                setAccentColor(colors[1]);
            } else {
                setAccentColor(colors[0] == 0xffffffff ? 0xff666666 : 0xffffffff);
            }
        }
    }

    /**
     * Hides the icon only until the next onFinish or setNoMoreData(true) shows it again.
     */
    public void hideArrow() {
        arrowView.setVisibility(View.GONE);
    }
}
