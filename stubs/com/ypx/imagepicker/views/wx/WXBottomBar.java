// Stand-in for com.ypx.imagepicker.views.wx.WXBottomBar of the ypx ImagePicker library (not served by Maven
// Central): a plain bottom bar built in code, with the album switch and the preview button.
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

public class WXBottomBar extends PickerControllerView {
    private TextView folderView;
    private TextView previewView;

    public WXBottomBar(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        // Returns 0 and adds its views in code in initView, whereas the library's WXBottomBar
        // returns an XML layout for its base class to inflate.
        return 0;
    }

    @Override
    protected void initView(View root) {
        setBackgroundColor(Color.BLACK);
        folderView = new TextView(getContext());
        folderView.setTextColor(Color.WHITE);
        addView(folderView, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER_VERTICAL | Gravity.START));
        previewView = new TextView(getContext());
        previewView.setTextColor(Color.WHITE);
        addView(previewView, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER_VERTICAL | Gravity.END));
    }

    @Override
    public int getViewHeight() {
        return dp(50);
    }

    @Override
    public View getCanClickToCompleteView() {
        return null;
    }

    @Override
    public View getCanClickToIntentPreviewView() {
        return previewView;
    }

    @Override
    public View getCanClickToToggleFolderListView() {
        return folderView;
    }

    @Override
    public void setTitle(String title) {
        folderView.setText(title);
    }

    @Override
    public void onSelectedChanged(ArrayList<ImageItem> selectedList, BaseSelectConfig config) {
        int count = selectedList == null ? 0 : selectedList.size();
        previewView.setText(count > 0 ? "(" + count + ")" : "");
    }

    @Override
    public void onImageSetSelected(ImageSet imageSet) {
        folderView.setText(imageSet == null ? null : imageSet.name);
    }

    @Override
    public void onTransitImageSet(boolean isOpen) {
    }
}
