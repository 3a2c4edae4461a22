// Stand-in for com.ypx.imagepicker.views.wx.WXFolderItemView of the ypx ImagePicker library (not served by Maven
// Central): a plain album row built in code, with the cover, the name and the count.
package com.ypx.imagepicker.views.wx;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ypx.imagepicker.bean.ImageSet;
import com.ypx.imagepicker.presenter.IPickerPresenter;
import com.ypx.imagepicker.views.base.PickerFolderItemView;

public class WXFolderItemView extends PickerFolderItemView {
    private ImageView coverView;
    private TextView nameView;

    public WXFolderItemView(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        // Returns 0 and builds the row in code, whereas the library's WXFolderItemView returns an
        // XML layout for its base class to inflate.
        return 0;
    }

    @Override
    protected void initView(View root) {
        LinearLayout row = new LinearLayout(getContext());
        row.setGravity(Gravity.CENTER_VERTICAL);
        coverView = new ImageView(getContext());
        coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        row.addView(coverView, new LinearLayout.LayoutParams(dp(48), dp(48)));
        nameView = new TextView(getContext());
        row.addView(nameView, new LinearLayout.LayoutParams(-2, -2));
        addView(row);
    }

    @Override
    public int getItemHeight() {
        return dp(64);
    }

    @Override
    public void displayCoverImage(ImageSet imageSet, IPickerPresenter presenter) {
        if (presenter != null && imageSet != null && imageSet.cover != null) {
            presenter.displayImage(coverView, imageSet.cover, coverView.getWidth(), true);
        }
    }

    @Override
    public void loadItem(ImageSet imageSet) {
        nameView.setText(imageSet == null ? null : imageSet.name + " (" + imageSet.count + ")");
    }
}
