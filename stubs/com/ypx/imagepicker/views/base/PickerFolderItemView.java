// Stand-in for com.ypx.imagepicker.views.base.PickerFolderItemView of the ypx ImagePicker library (not served by
// Maven Central): one row of the album list.
package com.ypx.imagepicker.views.base;

import android.content.Context;
import android.util.AttributeSet;

import com.ypx.imagepicker.bean.ImageSet;
import com.ypx.imagepicker.presenter.IPickerPresenter;

public abstract class PickerFolderItemView extends PBaseLayout {
    public PickerFolderItemView(Context context) {
        super(context);
    }

    public PickerFolderItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PickerFolderItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract int getItemHeight();

    /** Shows the album's cover. */
    public abstract void displayCoverImage(ImageSet imageSet, IPickerPresenter presenter);

    /** Shows the album's name and count. */
    public abstract void loadItem(ImageSet imageSet);
}
