// Stand-in for com.ypx.imagepicker.data.OnImagePickCompleteListener2 of the ypx ImagePicker library (not served by
// Maven Central). The code implements the callbacks under two names each; an implementation overrides one of each
// pair and the picker calls onImagePickComplete and onPickFailed.
package com.ypx.imagepicker.data;

import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.PickerError;

import java.util.ArrayList;

public interface OnImagePickCompleteListener2 extends OnImagePickCompleteListener {
    @Override
    default void onImagePickComplete(ArrayList<ImageItem> items) {
        onPickComplete(items);
    }

    default void onPickComplete(ArrayList<ImageItem> items) {
    }

    default void onPickFailed(PickerError error) {
        onPickError(error);
    }

    default void onPickError(PickerError error) {
    }
}
