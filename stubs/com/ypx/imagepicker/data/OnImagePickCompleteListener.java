// Stand-in for com.ypx.imagepicker.data.OnImagePickCompleteListener of the ypx ImagePicker library (not served by
// Maven Central).
package com.ypx.imagepicker.data;

import com.ypx.imagepicker.bean.ImageItem;

import java.util.ArrayList;

public interface OnImagePickCompleteListener {
    void onImagePickComplete(ArrayList<ImageItem> items);
}
