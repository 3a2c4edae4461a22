// Stand-in for com.ypx.imagepicker.views.wx.WXItemView of the ypx ImagePicker library (not served by Maven
// Central): a plain grid cell built in code, with the thumbnail and a check box.
package com.ypx.imagepicker.views.wx;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.selectconfig.BaseSelectConfig;
import com.ypx.imagepicker.presenter.IPickerPresenter;
import com.ypx.imagepicker.views.base.PickerItemView;

public class WXItemView extends PickerItemView {
    private ImageView thumbView;
    private CheckBox checkBox;

    public WXItemView(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        // Returns 0 and builds the cell in code, whereas the library's WXItemView returns an XML
        // layout for its base class to inflate.
        return 0;
    }

    @Override
    protected void initView(View root) {
        thumbView = new ImageView(getContext());
        thumbView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(thumbView, new FrameLayout.LayoutParams(-1, -1));
        checkBox = new CheckBox(getContext());
        checkBox.setClickable(false);
        addView(checkBox, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
    }

    @Override
    public View getCheckBoxView() {
        return checkBox;
    }

    @Override
    public void initItem(ImageItem item, IPickerPresenter presenter, BaseSelectConfig config) {
        if (presenter != null) {
            presenter.displayImage(thumbView, item, thumbView.getWidth(), true);
        }
    }

    @Override
    public View getCameraView(BaseSelectConfig config, IPickerPresenter presenter) {
        TextView camera = new TextView(getContext());
        camera.setGravity(Gravity.CENTER);
        camera.setBackgroundColor(Color.DKGRAY);
        camera.setTextColor(Color.WHITE);
        camera.setText(config != null && config.isOnlyShowVideo() ? "Video" : "Camera");
        return camera;
    }

    @Override
    public void enableItem(ImageItem item, boolean isChecked, int selectIndex) {
        checkBox.setVisibility(VISIBLE);
        checkBox.setChecked(isChecked);
        thumbView.setAlpha(1f);
    }

    @Override
    public void disableItem(ImageItem item, int disableCode) {
        checkBox.setVisibility(GONE);
        thumbView.setAlpha(0.5f);
    }
}
