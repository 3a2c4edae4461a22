// Stand-in for com.ypx.imagepicker.views.base.SingleCropControllerView of the ypx ImagePicker library (not served
// by Maven Central): the bar over the picker's crop page.
package com.ypx.imagepicker.views.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public abstract class SingleCropControllerView extends PBaseLayout {
    public SingleCropControllerView(Context context) {
        super(context);
    }

    public SingleCropControllerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SingleCropControllerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract View getCompleteView();
}
