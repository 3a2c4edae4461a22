// Stand-in for com.ypx.imagepicker.views.base.PreviewControllerView of the ypx ImagePicker library (not served by
// Maven Central): the bars over the picker's preview pages.
package com.ypx.imagepicker.views.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.ralnevex.insurance.customer.PickerCallback;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.selectconfig.BaseSelectConfig;
import com.ypx.imagepicker.presenter.IPickerPresenter;

import java.util.ArrayList;

public abstract class PreviewControllerView extends PBaseLayout {
    public PreviewControllerView(Context context) {
        super(context);
    }

    public PreviewControllerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PreviewControllerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Sets the status bar for the preview. */
    public abstract void setStatusBar();

    /** Hands over the settings and the picked items. */
    public abstract void initData(BaseSelectConfig config, IPickerPresenter presenter, PickerCallback uiConfig,
                                  ArrayList<ImageItem> selectedList);

    /** A tap on the page: shows or hides the bars. */
    public abstract void singleTap();

    /** Another page is shown. */
    public abstract void onPageSelected(int position, ImageItem item, int totalCount);

    public abstract View getCompleteView();
}
