/*
 * Draws a row of rounded, dash-shaped dots that acts as the page indicator for a pager2banner
 * banner. The banner places the view through getParams and getView, then initIndicatorCount builds
 * one TextView dot per page, and onPageSelected recolors the dots through updateSelection. Size
 * and color fields are read only when dots are built or recolored. Color changes therefore reach
 * existing dots at the next recolor, while size changes need a new initIndicatorCount call.
 */
package com.ralnevex.insurance.v2.function.practicecard.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.to.aboomy.pager2banner.Indicator;

public class DashView extends LinearLayout implements Indicator {
    /**
     * Corner radius in pixels; the constructors also use it as the unit for the default width,
     * height and spacing.
     */
    public int pointRadius;
    public int pointSelectColor;
    public int pointColor;
    public int pointWidth;
    public int pointHeight;
    public int pointSpacing;
    /**
     * Gap in pixels below the indicator, copied into the layout params each time getParams runs,
     * so set it before the params are requested.
     */
    public int bottomMargin = 0;

    public DashView(Context context) {
        super(context);
        // Defaults scale from a 2dp radius: at density 3.0 the radius is 6px, so dots are 36px
        // wide and 12px tall with 6px margins on each side, leaving 12px between neighbours. Each
        // constructor repeats the same block.
        pointRadius = dipToPx(2f);
        pointSelectColor = Color.RED;
        pointColor = Color.GRAY;
        pointWidth = 6 * pointRadius;
        pointHeight = 2 * pointRadius;
        pointSpacing = pointRadius;
    }

    public DashView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pointRadius = dipToPx(2f);
        pointSelectColor = Color.RED;
        pointColor = Color.GRAY;
        pointWidth = 6 * pointRadius;
        pointHeight = 2 * pointRadius;
        pointSpacing = pointRadius;
    }

    public DashView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        pointRadius = dipToPx(2f);
        pointSelectColor = Color.RED;
        pointColor = Color.GRAY;
        pointWidth = 6 * pointRadius;
        pointHeight = 2 * pointRadius;
        pointSpacing = pointRadius;
    }

    public void setPointRadius(int pointRadius) {
        this.pointRadius = pointRadius;
    }

    public void setPointSelectColor(int pointSelectColor) {
        this.pointSelectColor = pointSelectColor;
    }

    public void setPointColor(int pointColor) {
        this.pointColor = pointColor;
    }

    public void setPointWidth(int pointWidth) {
        this.pointWidth = pointWidth;
    }

    public void setPointHeight(int pointHeight) {
        this.pointHeight = pointHeight;
    }

    public void setPointSpacing(int pointSpacing) {
        this.pointSpacing = pointSpacing;
    }

    public int getPointSpacing() {
        return pointSpacing;
    }

    public void setBottomMargin(int bottomMargin) {
        this.bottomMargin = bottomMargin;
    }

    @Override
    public RelativeLayout.LayoutParams getParams() {
        // Wrap-content placement at the bottom center of the banner's RelativeLayout.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.bottomMargin = bottomMargin;
        return params;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void initIndicatorCount(int count, int mCurPosition) {
        // With zero or one page the indicator is hidden, though the dots are still rebuilt.
        this.setVisibility(count>1?VISIBLE:GONE);
        // Clears the old dots so that repeated calls replace the row instead of adding to it.
        removeAllViews();


        // All dots share one params object, with pointSpacing as both the left and the right
        // margin.
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.rightMargin = params.leftMargin = pointSpacing;

        for (int i = 0; i < count; i++) {
            TextView mInfoText = new TextView(getContext());


            // Each dot gets its own drawable, so one dot can be recolored without touching the
            // others. All eight radii (x and y for each of the four corners) equal pointRadius.
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setCornerRadii(new float[]{pointRadius, pointRadius,
                    pointRadius, pointRadius, pointRadius, pointRadius,
                    pointRadius, pointRadius});
            mInfoText.setWidth(pointWidth);
            // Only the first dot starts selected. The selected flag tracks the color, which lets
            // selectPoint and deselectPoint skip dots that are already in the wanted state.
            if (i == 0) {
                gradientDrawable.setColor(pointSelectColor);
                mInfoText.setSelected(true);
            } else {
                gradientDrawable.setColor(pointColor);
                mInfoText.setSelected(false);
            }
            mInfoText.setHeight(pointHeight);
            mInfoText.setBackground(gradientDrawable);
            addView(mInfoText, params);
        }
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        updateSelection(position);
    }

    /**
     * Expects a dot built by initIndicatorCount, whose background is a GradientDrawable. A null
     * dot or a dot that is already deselected is left unchanged.
     */
    public final void deselectPoint(TextView dot) {
        if (dot != null && dot.isSelected()) {
            GradientDrawable gradientDrawable = (GradientDrawable) dot.getBackground();
            gradientDrawable.setColor(pointColor);
            dot.setSelected(false);
        }
    }

    public final void selectPoint(TextView dot) {
        if (dot != null && !dot.isSelected()) {
            GradientDrawable gradientDrawable = (GradientDrawable) dot.getBackground();
            gradientDrawable.setColor(pointSelectColor);
            dot.setSelected(true);
        }
    }

    /**
     * Selects every dot up to and including position and deselects the rest. With four dots and
     * position 2, dots 0, 1 and 2 take pointSelectColor and dot 3 takes pointColor. A position
     * outside the built dots, including any call made before dots exist, does nothing.
     */
    public void updateSelection(int position) {
        int childCount = getChildCount();
        if (position < 0 || position >= childCount) {
            return;
        }

        for (int i = 0; i < childCount; i++) {
            TextView dot = ((TextView) getChildAt(i));
            if (i <= position) {
                selectPoint(dot);
            } else {
                deselectPoint(dot);
            }
        }
    }

    /**
     * Multiplies by the display density and truncates, so 2dp gives 3px at density 1.5 and 5px at
     * density 2.75.
     */
    public final int dipToPx(float dpValue) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
