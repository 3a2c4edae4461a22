/*
 * Caps a RecyclerView's width at maxWidth pixels, read from the maxWidth XML attribute. A positive
 * maxWidth makes onMeasure replace the parent's width spec with an AT_MOST spec of that size. The
 * one-argument constructor reads no attributes, so maxWidth stays 0 and the parent's spec is used
 * unless the field is set.
 */
package com.ralnevex.widget.recyclerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnevex.widget.R;

/**
 * description: 根据给定的最大宽，设置RecyclerView的宽
 * <p>
 * 使用方法：在xml中指定该view的maxWidth
 */
public class MaxWidthRecyclerView extends RecyclerView {

    public int maxWidth;

    public MaxWidthRecyclerView(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        if (maxWidth > 0)
            widthSpec = MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST);
        super.onMeasure(widthSpec, heightSpec);
    }

    public final void loadAttributes(Context context, AttributeSet attrs) {

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.br_lib_widget_MaxWidthRecyclerView);

        // Dimension values are converted to pixels; if the attribute is absent, the current value,
        // 0, is kept.
        maxWidth = a.getDimensionPixelSize(R.styleable.br_lib_widget_MaxWidthRecyclerView_maxWidth, maxWidth);

        a.recycle();
    }


    public MaxWidthRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(context, attrs);
    }

    public MaxWidthRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttributes(context, attrs);
    }
}
