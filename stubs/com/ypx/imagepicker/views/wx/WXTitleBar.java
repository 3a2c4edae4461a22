// Stand-in for com.ypx.imagepicker.views.wx.WXTitleBar of the ypx ImagePicker library (not served by Maven
// Central): a plain title bar built in code, with the album name and a complete button.
package com.ypx.imagepicker.views.wx;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.ImageSet;
import com.ypx.imagepicker.bean.selectconfig.BaseSelectConfig;
import com.ypx.imagepicker.views.base.PickerControllerView;

import java.util.ArrayList;

public class WXTitleBar extends PickerControllerView {
    private TextView titleView;
    private TextView completeView;

    public WXTitleBar(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        // Returns 0 and adds its views in code, whereas the library's WXTitleBar returns an XML
        // layout for its base class to inflate.
        return 0;
    }

    @Override
    protected void initView(View root) {
        setBackgroundColor(Color.BLACK);
        titleView = new TextView(getContext());
        titleView.setTextColor(Color.WHITE);
        addView(titleView, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
        completeView = new TextView(getContext());
        completeView.setTextColor(Color.WHITE);
        completeView.setText(android.R.string.ok);
        addView(completeView, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER_VERTICAL | Gravity.END));
    }

    @Override
    public int getViewHeight() {
        return dp(50);
    }

    @Override
    public View getCanClickToCompleteView() {
        return completeView;
    }

    @Override
    public View getCanClickToIntentPreviewView() {
        return null;
    }

    @Override
    public View getCanClickToToggleFolderListView() {
        return titleView;
    }

    @Override
    public void setTitle(String title) {
        titleView.setText(title);
    }

    @Override
    public void onSelectedChanged(ArrayList<ImageItem> selectedList, BaseSelectConfig config) {
        completeView.setEnabled(selectedList != null && !selectedList.isEmpty());
    }

    @Override
    public void onImageSetSelected(ImageSet imageSet) {
        titleView.setText(imageSet == null ? null : imageSet.name);
    }

    @Override
    public void onTransitImageSet(boolean isOpen) {
    }
}
