/*
 * Keeps a TextView at a fixed width-to-height ratio read from XML attributes. onMeasure lets
 * TextView measure first and then overwrites only the measured size with the ratio-derived one.
 * The text is therefore laid out against the parent's original constraints, not the final size.
 * The ratio applies only when both ratio values are positive.
 */
package com.ralnevex.widget.proportion;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ralnevex.widget.R;

/**
 * description: 根据给定的宽高进行等比例缩放的TextView
 * <p>
 * using: 在xml中指定该view的is_width, my_width, my_height属性即可
 */
@SuppressLint("AppCompatCustomView")
public class ProportionTextView extends TextView {

    public int width = 0;

    public int height = 0;

    public boolean is_width = true;

    public ProportionTextView(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Must run first, because the ratio below starts from the size TextView measured here.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (height > 0 && width > 0) {
            int width_measure;
            int height_measure;
            if (is_width) {
                width_measure = getMeasuredWidth();
                // Ratio 2:1 with a 250 px measured width gives 250 * 1 / 2 = 125 px height,
                // truncated by integer division.
                height_measure = width_measure * height / width;
            } else {
                height_measure = getMeasuredHeight();
                width_measure = height_measure * width / height;
            }
            setMeasuredDimension(width_measure, height_measure);
        }
    }

    public final void loadAttributes(Context ctx, AttributeSet attrs) {
        TypedArray a = ctx.obtainStyledAttributes(attrs, R.styleable.br_lib_widget_ProportionView);
        height = a.getInt(R.styleable.br_lib_widget_ProportionView_my_height, 0);
        width = a.getInt(R.styleable.br_lib_widget_ProportionView_my_width, 0);
        is_width = a.getBoolean(R.styleable.br_lib_widget_ProportionView_is_width, true);
        a.recycle();
    }

    public ProportionTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(context, attrs);
    }

    public ProportionTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttributes(context, attrs);
    }
}
