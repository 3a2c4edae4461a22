/*
 * Save-image callback for an answer image: invoking it opens the save-to-gallery dialog for the
 * item's own image.
 */
package com.ralnevex.insurance.v2.function.gsask2.adapter

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.ralnevex.common.helper.SaveImageToGalleryHelper
import com.ralnevex.insurance.customer.AnswerImageItem

/**
 * 保存图片点击实现
 */
class AnswerImageSaveClick(private val activity: AppCompatActivity, private val item: AnswerImageItem
) : (View, String) -> Unit {

    override fun invoke(view: View, url: String) {
        // The url argument is not used here, and a null img is passed as an empty string.
        SaveImageToGalleryHelper.showPathSaveDialog(activity, item.img ?: "")
    }
}
