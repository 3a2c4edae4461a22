/*
 * Adapts an image picker library to this app by implementing its presenter hooks: it loads
 * thumbnails, builds the picker's UI config, shows progress dialogs and surfaces messages as
 * toasts. getUiConfig builds a single-selection config on black bars and backgrounds and supplies
 * the custom MWX views through a view factory. interceptItemClick returns true after rejecting a
 * tap, usually with a toast; the other intercept hooks always return false.
 */
package com.ralnevex.common.widget.imagepicker

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.ralnevex.common.R
import com.lantemex.AvatarLoader
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.ImageGridAdapter
import com.shared.ImageItemHelper
import com.ypx.imagepicker.data.ICameraExecutor
import com.ralnevex.insurance.customer.PickerCallback
import com.ralnevex.insurance.customer.PickerViewFactory
import com.ypx.imagepicker.data.IReloadExecutor
import com.ralnevex.insurance.customer.ToastUtil
import com.ypx.imagepicker.bean.ImageItem
import com.ypx.imagepicker.bean.selectconfig.BaseSelectConfig
import com.ypx.imagepicker.data.ProgressSceneEnum
import com.ypx.imagepicker.presenter.IPickerPresenter
import com.ypx.imagepicker.views.base.PickerControllerView
import com.ypx.imagepicker.views.base.PickerFolderItemView
import com.ypx.imagepicker.views.base.PickerItemView
import com.ypx.imagepicker.views.base.PreviewControllerView
import com.ypx.imagepicker.views.base.SingleCropControllerView
import java.io.File

class MWeChatPresenter : IPickerPresenter {
    override fun displayImage(iv: View?, imageItem: ImageItem?, size: Int, isCrop: Boolean) {
        // Targets that are not ImageViews are ignored and nothing is loaded.
        if (iv !is ImageView) return
        when {
            // URI-backed items load by URI; all others fall back to a resolved path, and a null
            // item yields no path and loads nothing.
            imageItem?.isUriPath() == true -> AvatarLoader.loadUri(imageItem.getUri(), iv)
            else -> {
                val path = imageItem?.let { ImageItemHelper.getItemPath(it) }
                // An empty path skips loading and leaves the view's current content untouched.
                if (!path.isNullOrEmpty()) {
                    AvatarLoader.loadImageAutoGif(path, iv)
                }
            }
        }
    }

    override fun getUiConfig(context: Context?): PickerCallback {
        return PickerCallback().apply {
            statusBarLight = true
            // With a null context the title and bottom text colors keep the PickerCallback
            // defaults.
            context?.apply {
                titleTextColor = ContextCompat.getColor(this, R.color.br_color_333333)
                bottomTextColor = ContextCompat.getColor(this, R.color.br_color_333333)
            }
            titleBarColor = Color.BLACK
            bottomBarColor = Color.BLACK
            backgroundColor = Color.BLACK
            // Allows at most one picked item and requires none before completing.
            maxCount = 1
            minCount = 0
            previewBackgroundColor = Color.BLACK
            // Each hook returns a custom MWX view, except the crop controller, which delegates to
            // the factory's default.
            viewFactory = object : PickerViewFactory() {
                override fun createPreviewController(context: Context): PreviewControllerView {
                    return MWXPreviewControllerView(context)
                }

                override fun getSingleCropControllerView(context: Context): SingleCropControllerView {
                    return super.getSingleCropControllerView(context)
                }

                override fun createFolderItemView(context: Context): PickerFolderItemView {
                    return MWXFolderItemView(context)
                }

                override fun createItemView(context: Context): PickerItemView {
                    // Every grid cell gets the same background color, taken from the cell's own
                    // context.
                    return MWXItemView(context).apply {
                        setBackgroundColor(
                            ContextCompat.getColor(
                                context,
                                R.color.br_color_333333
                            )
                        )
                    }
                }

                override fun createTitleBar(context: Context): PickerControllerView {
                    return MWXTitleBar(context)
                }

                override fun createBottomBar(context: Context): PickerControllerView {
                    return MWXBottomBar(context)
                }
            }
        }
    }

    override fun showProgressDialog(activity: Activity?, pse: ProgressSceneEnum?): DialogInterface {
        // The title is null; the crop scene gets its own message, and any other scene, including
        // null, gets the loading message.
        return ProgressDialog.show(
            activity,
            null,
            if (pse == ProgressSceneEnum.crop) "正在剪裁..." else "正在加载..."
        )
    }

    override fun interceptItemClick(
        activity: Activity?,
        item: ImageItem?,
        selectImageList: ArrayList<ImageItem>?,
        selectPosition: ArrayList<ImageItem>?,
        config: BaseSelectConfig?,
        adapter: ImageGridAdapter?,
        isAddClick: Boolean,
        listener: IReloadExecutor?
    ): Boolean {
        // A tap rejected by ClickGuard is consumed silently, with no toast.
        if (!ClickGuard.allowClick()) return true

        // 场景 1：已有选中项时，禁止再选视频
        if (!selectImageList.isNullOrEmpty() && item?.isVideo() == true) {
            // Only video taps are blocked by an existing selection; a photo tap falls through to
            // the file-size check.
            ToastUtil.show(R.string.br_select_image_video_hint)
            return true
        }

        // 场景 2：单个视频不得超过 3 分钟（duration 单位：毫秒）
        if (item?.isVideo() == true) {
            // The limit is 3*60*1000 = 180000 ms, so a 180000 ms clip passes and a 180001 ms clip
            // is rejected.
            if (item.duration > 3 * 60 * 1000) {
                ToastUtil.show(R.string.br_select_image_video_too_large)
                return true
            }
        } else {
            // A null item yields an empty path rather than an exception.
            val file = item?.let { ImageItemHelper.getItemPath(it) }.orEmpty().let { File(it) }
            // The limit is 10*1024*1024 = 10485760 bytes; a path that does not exist or is not a
            // regular file skips the size check and is accepted.
            if (file.exists() && file.isFile && file.length() > 10L * 1024L * 1024L) {
                ToastUtil.show(R.string.br_select_image_image_too_large)
                return true
            }
        }

        // Falling through means the tap is not intercepted.
        return false
    }

    override fun interceptCameraClick(activity: Activity?, imageSet: ICameraExecutor?): Boolean {
        // Camera taps are never intercepted.
        return false
    }

    override fun interceptPickerCancel(activity: Activity?, items: ArrayList<ImageItem>?): Boolean {
        // Cancelling the picker is never intercepted.
        return false
    }

    override fun overMaxCountTip(context: Context?, maxCount: Int) {
        // The limit string is formatted with maxCount; with a null context, null is passed to the
        // toast.
        ToastUtil.show(context?.getString(R.string.br_select_image_limit_hint, maxCount))
    }

    override fun interceptPickerCompleteClick(
        activity: Activity?,
        data: ArrayList<ImageItem>?,
        config: BaseSelectConfig?
    ): Boolean {
        // Completing the selection is never intercepted.
        return false
    }

    override fun tip(activity: Context?, errorString: String?) {
        // The error text is passed to the toast unchanged, even when it is null.
        ToastUtil.show(errorString)
    }

}
