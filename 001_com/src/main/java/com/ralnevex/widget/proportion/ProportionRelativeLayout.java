/*
 * Keeps a RelativeLayout at a fixed width-to-height ratio taken from XML attributes or from
 * setProportion. onMeasure keeps one side of the parent's constraint, derives the other from the
 * ratio, and measures the layout and its children against both as exact sizes. setProportion
 * changes the ratio at run time and requests a new layout so the next measure pass uses it. A zero
 * or negative value switches the ratio off.
 */
package com.ralnevex.widget.proportion;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.ralnevex.widget.R;

/**
 * description: 根据给定的宽高进行等比例缩放的RelativeLayout
 * <p>
 * using: 在xml中指定该view的is_width, my_width, my_height属性即可
 */
public class ProportionRelativeLayout extends RelativeLayout {

    public int width = 0;

    public int height = 0;

    public boolean is_width = true;

    public ProportionRelativeLayout(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int ww = MeasureSpec.EXACTLY;
        int hh = MeasureSpec.EXACTLY;
        int width_measure = widthMeasureSpec;
        int height_measure = heightMeasureSpec;

        if (height > 0 && width > 0) {
            // Gives the layout the parent's sizes first so getMeasuredWidth and getMeasuredHeight
            // are valid below. With an UNSPECIFIED spec they are 0.
            setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));

            if (is_width) {
                width_measure = getMeasuredWidth();
                height_measure = width_measure * height / width;
            } else {
                height_measure = getMeasuredHeight();
                // In height mode, ratio 4:3 and a 300 px height give 300 * 4 / 3 = 400 px width.
                width_measure = height_measure * width / height;
            }
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(width_measure, ww);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height_measure, hh);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 修改比例参数
     *
     * @param width  宽度比例
     * @param height 高度比例
     */
    public void setProportion(int width, int height) {
        this.width = width;
        this.height = height;
        requestLayout();
    }

    /**
     * Reads the ratio attributes: each ratio value defaults to 0, which leaves the ratio off, and
     * is_width defaults to true. The TypedArray is recycled once the values are copied into the
     * fields.
     */
    public final void loadAttributes(Context ctx, AttributeSet attrs) {
        TypedArray a = ctx.obtainStyledAttributes(attrs, R.styleable.br_lib_widget_ProportionView);
        height = a.getInt(R.styleable.br_lib_widget_ProportionView_my_height, 0);
        width = a.getInt(R.styleable.br_lib_widget_ProportionView_my_width, 0);
        is_width = a.getBoolean(R.styleable.br_lib_widget_ProportionView_is_width, true);
        a.recycle();
    }

    public ProportionRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(context, attrs);
    }

    public ProportionRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttributes(context, attrs);
    }
}
