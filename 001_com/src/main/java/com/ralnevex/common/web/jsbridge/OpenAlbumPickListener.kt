/*
 * Receives image-picker results for one page callback. The picked images go to the activity's
 * presenter for upload under callbackName, and pick failures are ignored.
 */
package com.ralnevex.common.web.jsbridge

import com.ralnevex.common.web.activity.OperateActivity
import com.ypx.imagepicker.bean.ImageItem
import com.ypx.imagepicker.bean.PickerError
import com.ypx.imagepicker.data.OnImagePickCompleteListener2

class OpenAlbumPickListener(private val activity: OperateActivity, private val callbackName: String) : OnImagePickCompleteListener2 {

    override fun onPickFailed(error: PickerError) {}

    override fun onImagePickComplete(items: ArrayList<ImageItem>) {
        // Nothing is uploaded when the activity has no presenter.
        activity.presenter?.uploadImages(callbackName, items, false)
    }
}
