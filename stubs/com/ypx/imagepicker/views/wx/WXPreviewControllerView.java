// Stand-in for com.ypx.imagepicker.views.wx.WXPreviewControllerView of the ypx ImagePicker library (not served by
// Maven Central): a plain preview bar built in code, with the page number and a complete button.
package com.ypx.imagepicker.views.wx;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralnevex.insurance.customer.PickerCallback;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.selectconfig.BaseSelectConfig;
import com.ypx.imagepicker.presenter.IPickerPresenter;
import com.ypx.imagepicker.views.base.PreviewControllerView;

import java.util.ArrayList;

public class WXPreviewControllerView extends PreviewControllerView {
    private TextView titleView;
    private TextView completeView;

    public WXPreviewControllerView(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        // Returns 0 and adds its views in code, whereas the library's WXPreviewControllerView
        // returns an XML layout for its base class to inflate.
        return 0;
    }

    @Override
    protected void initView(View root) {
        titleView = new TextView(getContext());
        titleView.setTextColor(Color.WHITE);
        addView(titleView, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        completeView = new TextView(getContext());
        completeView.setTextColor(Color.WHITE);
        completeView.setText(android.R.string.ok);
        addView(completeView, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
    }

    @Override
    public void setStatusBar() {
    }

    @Override
    public void initData(BaseSelectConfig config, IPickerPresenter presenter, PickerCallback uiConfig,
                         ArrayList<ImageItem> selectedList) {
    }

    @Override
    public void singleTap() {
        int visibility = titleView.getVisibility() == VISIBLE ? GONE : VISIBLE;
        titleView.setVisibility(visibility);
        completeView.setVisibility(visibility);
    }

    @Override
    public void onPageSelected(int position, ImageItem item, int totalCount) {
        titleView.setText((position + 1) + "/" + totalCount);
    }

    @Override
    public View getCompleteView() {
        return completeView;
    }
}
