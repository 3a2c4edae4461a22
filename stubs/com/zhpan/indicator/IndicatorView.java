// Stand-in for com.zhpan.indicator.IndicatorView of viewpagerindicator (not served by Maven Central): a row of
// page dots, the current one drawn wider in the checked colour.
package com.zhpan.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class IndicatorView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int pageSize;
    private int currentPosition;
    private float offset;
    private int slideMode;
    private int indicatorStyle;
    private int normalColor = 0x8C18171C;
    private int checkedColor = 0xFF6C6D72;
    private float normalWidth = 16f;
    private float checkedWidth = 16f;
    private float sliderHeight = 16f;
    private float sliderGap = 16f;

    public IndicatorView(Context context) {
        super(context);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The slide mode and the style are only stored, and onDraw ignores both. Every mode and style
     * therefore draws the same still round rects, unlike the library, which draws and animates the
     * slider per mode and style.
     */
    public IndicatorView setSlideMode(int mode) {
        slideMode = mode;
        return this;
    }

    public IndicatorView setIndicatorStyle(int style) {
        indicatorStyle = style;
        return this;
    }

    public IndicatorView setSliderColor(int normalColor, int checkedColor) {
        this.normalColor = normalColor;
        this.checkedColor = checkedColor;
        return this;
    }

    public IndicatorView setSliderWidth(float normalWidth, float checkedWidth) {
        this.normalWidth = normalWidth;
        this.checkedWidth = checkedWidth;
        return this;
    }

    /** Sets the dots' height. */
    public IndicatorView setSliderHeight(float height) {
        sliderHeight = height;
        return this;
    }

    /** Sets the gap between dots. */
    public IndicatorView setSliderGap(float gap) {
        sliderGap = gap;
        return this;
    }

    /** Sets the number of pages. */
    public IndicatorView setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    /** Redraws after the settings changed. */
    public void notifyDataChanged() {
        requestLayout();
        invalidate();
    }

    /**
     * The offset is kept but never drawn. The checked dot jumps from page to page instead of
     * sliding with the scroll, as it does in the library.
     */
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        currentPosition = position;
        offset = positionOffset;
        invalidate();
    }

    public void onPageSelected(int position) {
        currentPosition = position;
        offset = 0f;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = Math.max(pageSize, 0);
        float width = count == 0 ? 0 : checkedWidth + (count - 1) * (normalWidth + sliderGap);
        setMeasuredDimension(resolveSize((int) Math.ceil(width), widthMeasureSpec),
                resolveSize((int) Math.ceil(sliderHeight), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pageSize <= 1) {
            return;
        }
        int current = pageSize == 0 ? 0 : Math.floorMod(currentPosition, pageSize);
        float left = 0f;
        float radius = sliderHeight / 2f;
        for (int i = 0; i < pageSize; i++) {
            boolean checked = i == current;
            float width = checked ? checkedWidth : normalWidth;
            paint.setColor(checked ? checkedColor : normalColor);
            rect.set(left, 0f, left + width, sliderHeight);
            canvas.drawRoundRect(rect, radius, radius, paint);
            left += width + sliderGap;
        }
    }
}
