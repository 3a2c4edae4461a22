// Stand-in for com.ypx.imagepicker.views.base.PickerControllerView of the ypx ImagePicker library (not served by
// Maven Central): the picker's title bar or bottom bar.
package com.ypx.imagepicker.views.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.ImageSet;
import com.ypx.imagepicker.bean.selectconfig.BaseSelectConfig;

import java.util.ArrayList;

public abstract class PickerControllerView extends PBaseLayout {
    public PickerControllerView(Context context) {
        super(context);
    }

    public PickerControllerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PickerControllerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract int getViewHeight();

    public abstract View getCanClickToCompleteView();

    public abstract View getCanClickToIntentPreviewView();

    public abstract View getCanClickToToggleFolderListView();

    public abstract void setTitle(String title);

    /** The picked items changed. */
    public abstract void onSelectedChanged(ArrayList<ImageItem> selectedList, BaseSelectConfig config);

    /** An album was chosen. */
    public abstract void onImageSetSelected(ImageSet imageSet);

    /** The album list opened or closed. */
    public abstract void onTransitImageSet(boolean isOpen);
}
