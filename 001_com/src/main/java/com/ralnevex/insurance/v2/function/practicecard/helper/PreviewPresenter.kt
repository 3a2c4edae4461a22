/*
 * Gives the image picker its look and its checks. It sets a black full-screen theme with custom
 * title, bottom, folder and preview views, loads images into views and shows progress dialogs and
 * toasts. A click filter rejects videos and oversized files. The picker library calls these
 * overrides: the intercept methods return true to stop the picker's own handling and false to let
 * it go ahead.
 */
package com.ralnevex.insurance.v2.function.practicecard.helper

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.ralnevex.common.R as CommonR
import com.ralnevex.common.widget.imagepicker.MWXBottomBar
import com.ralnevex.common.widget.imagepicker.MWXFolderItemView
import com.ralnevex.common.widget.imagepicker.MWXTitleBar
import com.ralnevex.insurance.R
import com.ypx.imagepicker.data.IReloadExecutor
import com.ralnevex.insurance.customer.ImageGridAdapter
import com.lantemex.AvatarLoader as ImageLoaderUtils
import com.shared.ImagePathUtils
import com.ralnevex.insurance.customer.PickerCallback
import com.ypx.imagepicker.data.ICameraExecutor
import com.ralnevex.insurance.customer.PickerViewFactory
import com.ralnevex.insurance.customer.ToastUtils
import com.ralnevex.insurance.v2.function.practicecard.widget.MWXPreviewView
import com.ypx.imagepicker.bean.ImageItem
import com.ypx.imagepicker.bean.selectconfig.BaseSelectConfig
import com.ypx.imagepicker.data.ProgressSceneEnum
import com.ypx.imagepicker.presenter.IPickerPresenter
import com.ypx.imagepicker.views.base.PickerControllerView
import com.ypx.imagepicker.views.base.PickerFolderItemView
import com.ypx.imagepicker.views.base.PickerItemView
import com.ypx.imagepicker.views.base.PreviewControllerView
import com.ypx.imagepicker.views.base.SingleCropControllerView
import com.ypx.imagepicker.views.wx.WXItemView
import java.io.File

class PreviewPresenter : IPickerPresenter {

    /**
     * Builds a new config on each call; with a null context, the title and complete colors keep
     * their defaults.
     */
    override fun getUiConfig(context: Context?): PickerCallback {
        return PickerCallback().apply {
            isFullScreen = true
            context?.let {
                titleColor = ContextCompat.getColor(it, CommonR.color.br_color_333333)
                completeColor = ContextCompat.getColor(it, CommonR.color.br_color_333333)
            }
            statusBarColor = Color.BLACK
            titleBackgroundColor = Color.BLACK
            bottomBarColor = Color.BLACK
            selectMode = 1
            lineSpacing = 0
            navigationColor = Color.BLACK
            viewFactory = object : PickerViewFactory() {

                override fun createTitleBar(context: Context): PickerControllerView {
                    return MWXTitleBar(context)
                }

                override fun createBottomBar(context: Context): PickerControllerView {
                    return MWXBottomBar(context)
                }

                override fun createItemView(context: Context): PickerItemView {
                    // The cast relies on the default factory building a WXItemView and throws
                    // ClassCastException otherwise.
                    val itemView = super.createItemView(context) as WXItemView
                    itemView.setBackgroundColor(
                        ContextCompat.getColor(context, CommonR.color.br_color_333333)
                    )
                    return itemView
                }

                override fun createFolderItemView(context: Context): PickerFolderItemView {
                    return MWXFolderItemView(context)
                }

                // Keeps the default crop controller.
                override fun createSingleCropController(context: Context): SingleCropControllerView {
                    return super.createSingleCropController(context)
                }

                override fun createPreviewController(context: Context): PreviewControllerView {
                    return MWXPreviewView(context)
                }

            }
        }
    }

    /**
     * Loads by uri when the item has one, otherwise by a non-empty path. Views that are not
     * ImageViews, and null items, are left untouched.
     */
    override fun displayImage(view: View?, imageItem: ImageItem?, size: Int, isPreview: Boolean) {
        if (view is ImageView) {
            if (imageItem?.uri != null) {
                ImageLoaderUtils.loadUri(imageItem.uri, view)
            } else if (imageItem != null && true == ImagePathUtils.getPath(imageItem)?.isNotEmpty()) {
                ImageLoaderUtils.loadImageAutoGif(ImagePathUtils.getPath(imageItem), view);
            }
        }
    }

    override fun showProgressDialog(activity: Activity?, progressSceneEnum: ProgressSceneEnum?): DialogInterface {
        // The crop scene gets its own message, and every other scene, null included, shows the
        // loading message.
        val message =
            if (progressSceneEnum == ProgressSceneEnum.crop) "正在剪裁..." else "正在加载..."
        return ProgressDialog.show(activity, null, message)
    }

    /**
     * false lets the picker handle camera clicks itself.
     */
    override fun interceptCameraClick(activity: Activity?, event: ICameraExecutor?): Boolean {
        return false
    }

    /**
     * Cancel, like completion below, is never intercepted and is left to the picker.
     */
    override fun interceptPickerCancel(activity: Activity?, selectList: ArrayList<ImageItem>?): Boolean {
        return false
    }

    /**
     * maxCount is formatted into the hint so the user sees the limit.
     */
    override fun overMaxCountTip(context: Context?, maxCount: Int) {
        ToastUtils.showToast(
            context?.getString(R.string.br_m_insurance_practice_issue_select_image_limit_hint, maxCount)
        )
    }


    override fun interceptPickerCompleteClick(
        activity: Activity?,
        selectList: ArrayList<ImageItem>?,
        config: BaseSelectConfig?
    ): Boolean {
        return false
    }

    /**
     * context is unused, and the text is shown as given.
     */
    override fun tip(context: Context?, text: String?) {
        ToastUtils.showToast(text)
    }

    /**
     * Runs the checks in order, and the first one that fails shows a toast and returns true, which
     * blocks the click. It blocks a video while anything is already selected, a video whose
     * duration exceeds 30 * 1000, a video file over 100 MiB, and any other file over 10 MiB.
     */
    override fun interceptItemClick(
        activity: Activity?,
        targetItem: ImageItem?,
        originalSelectList: java.util.ArrayList<ImageItem>?,
        allData: java.util.ArrayList<ImageItem>?,
        config: BaseSelectConfig?,
        adapter: ImageGridAdapter?,
        isCheckMode: Boolean,
        callback: IReloadExecutor?
    ): Boolean {
        // A video can only be picked when nothing is selected yet.
        if (!originalSelectList.isNullOrEmpty() && targetItem?.isVideo() == true) {
            ToastUtils.showToast(R.string.br_m_insurance_practice_issue_select_image_video_hint)
            return true
        }
        if (targetItem != null && targetItem.isVideo() && targetItem.duration > 30 * 1000) {
            ToastUtils.showToast(R.string.br_m_insurance_practice_issue_select_image_video_too_large)
            return true
        }
        if (targetItem != null && targetItem.isVideo()) {
            val file = File(ImagePathUtils.getPath(targetItem))
            // 100 * 1024 * 1024 bytes is 100 MiB. A path that does not exist, or is not a file,
            // passes.
            if (file.exists() && file.isFile && file.length() > 100 * 1024 * 1024) {
                ToastUtils.showToast(R.string.br_m_insurance_practice_issue_select_image_video_too_large)
                return true
            }
        } else {
            // Non-video items and a null targetItem are checked against the 10 MiB image limit.
            val file = File(targetItem?.let { ImagePathUtils.getPath(it) } ?: "")
            if (file.exists() && file.isFile && file.length() > 10 * 1024 * 1024) {
                ToastUtils.showToast(R.string.br_m_insurance_practice_issue_select_image_image_too_large)
                return true
            }
        }
        return false
    }
}
