/*
 * Keeps an ImageView at a fixed width-to-height ratio read from XML. The attribute constructors
 * call loadAttributes to fill width, height and is_width. onMeasure then keeps one side of the
 * parent's constraint, derives the other from the ratio, and passes both to ImageView as exact
 * specs. Unless both ratio values are positive, measuring is left to ImageView.
 */
package com.ralnevex.widget.proportion;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.ralnevex.widget.R;

/**
 * description: 根据给定的宽高进行等比例缩放的ImageView
 * <p>
 * using: 在xml中指定该view的is_width, my_width, my_height属性即可
 */
@SuppressLint("AppCompatCustomView")
public class ProportionImageView extends ImageView {

    public int width = 0;

    public int height = 0;

    /**
     * True keeps the width and derives the height; false does the reverse.
     */
    public boolean is_width = true;

    public ProportionImageView(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int ww = MeasureSpec.EXACTLY;
        int hh = MeasureSpec.EXACTLY;
        int width_measure = widthMeasureSpec;
        int height_measure = heightMeasureSpec;

        if (height > 0 && width > 0) {
            // Records the parent's sizes so getMeasuredWidth and getMeasuredHeight can be read
            // below. Under an UNSPECIFIED spec that size is 0, so both sides end up 0.
            setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));

            if (is_width) {
                width_measure = getMeasuredWidth();
                // With ratio 16:9, a 100 px width gives 100 * 9 / 16 = 56 px, truncated by integer
                // division.
                height_measure = width_measure * height / width;
            } else {
                height_measure = getMeasuredHeight();
                width_measure = height_measure * width / height;
            }
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(width_measure, ww);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height_measure, hh);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public final void loadAttributes(Context ctx, AttributeSet attrs) {
        TypedArray a = ctx.obtainStyledAttributes(attrs, R.styleable.br_lib_widget_ProportionView);
        height = a.getInt(R.styleable.br_lib_widget_ProportionView_my_height, 0);
        width = a.getInt(R.styleable.br_lib_widget_ProportionView_my_width, 0);
        is_width = a.getBoolean(R.styleable.br_lib_widget_ProportionView_is_width, true);
        a.recycle();
    }

    public ProportionImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(context, attrs);
    }

    public ProportionImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttributes(context, attrs);
    }
}
