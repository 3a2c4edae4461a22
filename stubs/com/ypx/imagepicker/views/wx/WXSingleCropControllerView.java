// Stand-in for com.ypx.imagepicker.views.wx.WXSingleCropControllerView of the ypx ImagePicker library (not served
// by Maven Central): a plain crop bar built in code, with a complete button.
package com.ypx.imagepicker.views.wx;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ypx.imagepicker.views.base.SingleCropControllerView;

public class WXSingleCropControllerView extends SingleCropControllerView {
    private TextView completeView;

    public WXSingleCropControllerView(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initView(View root) {
        completeView = new TextView(getContext());
        completeView.setTextColor(Color.WHITE);
        completeView.setText(android.R.string.ok);
        addView(completeView, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
    }

    @Override
    public View getCompleteView() {
        return completeView;
    }
}
