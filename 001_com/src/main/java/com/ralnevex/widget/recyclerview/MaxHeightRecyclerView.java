/*
 * Caps a RecyclerView's height at maxHeight pixels, read from the maxHeight XML attribute. When
 * maxHeight is positive, onMeasure swaps the incoming height spec for an AT_MOST spec of that
 * size, letting RecyclerView size to its content up to the cap. At 0 the parent's spec is used
 * unchanged.
 */
package com.ralnevex.widget.recyclerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnevex.widget.R;

/**
 * description: 高度不超过指定最大高的RecyclerView
 * <p>
 * 使用方法：指定该view的maxHeight
 */
public class MaxHeightRecyclerView extends RecyclerView {

    public int maxHeight;

    public MaxHeightRecyclerView(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        if (maxHeight > 0)
            heightSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        super.onMeasure(widthSpec, heightSpec);
    }

    public final void loadAttributes(Context context, AttributeSet attrs) {

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.br_lib_widget_MaxHeightRecyclerView);

        // getDimensionPixelSize converts the dimension to pixels. The default is the current
        // value, 0, which leaves the cap off.
        maxHeight = a.getDimensionPixelSize(R.styleable.br_lib_widget_MaxHeightRecyclerView_maxHeight, maxHeight);

        a.recycle();
    }


    public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(context, attrs);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttributes(context, attrs);
    }
}
