/*
 * Loads a picker image into an ImageView through the given presenter, using the view's current
 * width as the target size; with a null presenter nothing happens.
 */
package com.ralnevex.insurance.customer;

import android.widget.ImageView;

import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.presenter.IPickerPresenter;

/**
 * ImagePicker组件静态帮助类
 */
public class ImagePickerHelper {

    public static void loadThumbnail(boolean originalPhoto, ImageView view, IPickerPresenter presenter, ImageItem item) {
        if (presenter != null) {
            // Original-photo mode or a low-end device always passes false as the last argument;
            // otherwise the item's own isThumbnailSufficient result is passed.
            if (originalPhoto || DeviceUtils.isLowEndDevice()) {
                presenter.displayImage(view, item, view.getWidth(), false);
            } else {
                presenter.displayImage(view, item, view.getWidth(), item.isThumbnailSufficient());
            }
        }
    }

}
