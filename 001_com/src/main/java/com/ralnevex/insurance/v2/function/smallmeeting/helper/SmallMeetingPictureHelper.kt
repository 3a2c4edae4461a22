/*
 * Plugs the album picker into the small meeting flow through the picker library's presenter
 * interface, using the common MWX bars and item views. It loads thumbnails, allows at most one
 * selection, screens each tapped item by type, duration and file size, and returns true to take
 * over the library's own handling. The camera tile sends the user to the watermark camera's
 * permission request instead of the built-in camera. Finishing the selection opens the small
 * meeting album preview with the chosen items.
 */
package com.ralnevex.insurance.v2.function.smallmeeting.helper

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.ralnevex.common.widget.imagepicker.MWXBottomBar
import com.ralnevex.common.widget.imagepicker.MWXFolderItemView
import com.ralnevex.common.widget.imagepicker.MWXItemView
import com.ralnevex.common.widget.imagepicker.MWXPreviewControllerView
import com.ralnevex.common.widget.imagepicker.MWXTitleBar
import com.ralnevex.common.R as CommonR
import com.ralnevex.insurance.R
import com.lantemex.AvatarLoader
import com.ypx.imagepicker.data.ICameraExecutor
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.ImageGridAdapter
import com.shared.ImagePathUtils as ImagePathHelper
import com.ralnevex.insurance.customer.PickerCallback
import com.ralnevex.insurance.customer.PickerViewFactory
import com.ralnevex.insurance.customer.ToastUtils
import com.ypx.imagepicker.data.IReloadExecutor
import com.ralnevex.insurance.v2.function.smallmeeting.activity.SmallMeetingAlbumPreviewActivity
import com.ralnevex.insurance.v2.function.smallmeeting.activity.WaterMarkerCameraActivity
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

class SmallMeetingPictureHelper:IPickerPresenter{
    /**
     * Does nothing unless the target is an ImageView and an item is given. A URI is preferred.
     * Otherwise the item's resolved path is used, and an empty or null path leaves the view
     * untouched.
     */
    override fun displayImage(v: View?, itemOrCamera: ImageItem?, mimeType: Int, perWidth: Boolean) {
        if (null == v) return
        if (v !is ImageView) return
        if (null != itemOrCamera && null != itemOrCamera?.getUri()) {
            AvatarLoader.loadUri(itemOrCamera?.getUri(), v)
        }else if(null != itemOrCamera){
            val path = ImagePathHelper.getPath(itemOrCamera)
            if (null != path && path!!.length > 0) {
                AvatarLoader.loadImageAutoGif(path!!, v)
            }
        }
    }

    /**
     * Builds a fresh config on every call. The bar colours are only set when a context is
     * available, because they are read from resources.
     */
    override fun getUiConfig(context: Context?): PickerCallback {
        val pickerCallback = PickerCallback()
        pickerCallback.isShowCamera = true
        if (null != context) {
            pickerCallback.titleBarColor = ContextCompat.getColor(context, CommonR.color.br_color_333333)
            pickerCallback.bottomBarColor =
                ContextCompat.getColor(context, CommonR.color.br_color_333333)
        }
        pickerCallback.titleTextColor = Color.BLACK
        pickerCallback.bottomTextColor = Color.BLACK
        pickerCallback.previewBackgroundColor = Color.BLACK
        // With a maximum of 1 and a minimum of 0, a single pick is allowed and finishing with
        // nothing selected is not blocked by count.
        pickerCallback.maxCount = 1
        pickerCallback.minCount = 0
        pickerCallback.backgroundColor = Color.BLACK
        pickerCallback.viewFactory = object : PickerViewFactory() {
            override fun createTitleBar(context: Context): PickerControllerView {
                val bar = MWXTitleBar(context)
                // The complete button on both the title bar and the preview controller shows the
                // common "next" text.
                bar.setCompleteText(CommonR.string.br_next)
                return bar
            }

            override fun createBottomBar(context: Context): PickerControllerView {
                return MWXBottomBar(context)
            }

            override fun createPreviewController(context: Context): PreviewControllerView {
                val view = MWXPreviewControllerView(context)
                view.setCompleteText(CommonR.string.br_next)
                return view
            }

            override fun getSingleCropControllerView(context: Context): SingleCropControllerView {
                return super.getSingleCropControllerView(context)
            }

            override fun createFolderItemView(context: Context): PickerFolderItemView {
                return MWXFolderItemView(context)
            }

            override fun createItemView(context: Context): PickerItemView {
                val itemView = MWXItemView(context)
                itemView.setBackgroundColor(ContextCompat.getColor(context, CommonR.color.br_color_333333))
                return itemView
            }
        }
        return pickerCallback
    }

    override fun showProgressDialog(activity: Activity?, pse: ProgressSceneEnum?): DialogInterface {
        // Shows a crop message for the crop scene and a loading message for every other scene.
        val dialog = ProgressDialog.show(
            activity, null, if (pse == ProgressSceneEnum.crop) "正在剪裁..." else "正在加载..."
        )
        return dialog
    }

    override fun interceptItemClick(
        activity: Activity?,
        item: ImageItem?,
        items: ArrayList<ImageItem>?,
        selectItems: ArrayList<ImageItem?>?,
        pickerPresenter: BaseSelectConfig?,
        adapter: ImageGridAdapter?,
        isCropItem: Boolean,
        callback: IReloadExecutor?
    ): Boolean {
        // When ClickGuard refuses the click, it is swallowed with no toast. Returning false is the
        // only way a tapped item reaches the picker's normal selection.
        if(ClickGuard.allowClick()){
            //check image and video
            if(items != null && items.size>0 && item?.isVideo() == true){
                ToastUtils.show(R.string.br_m_insurance_practice_issue_select_image_video_hint)
                return true
            }
            // The duration check only runs for a video when the list above was null or empty. For
            // example, a duration of 200000 ms is over the limit and is refused.
            if(item!=null&&item?.isVideo() == true){
                // longer than 3 minutes
                if(item!=null&&item.duration>180000L){
                    ToastUtils.show(R.string.br_m_insurance_practice_issue_select_image_video_too_large)
                    return true
                }
            }else{
                // The size check only applies when the path names an existing regular file. A
                // missing file or a directory passes through and the click is allowed.
                val path = if (item == null) "" else (ImagePathHelper.getPath(item) ?: "")
                val file = File(path)
                val exists = file.exists()
                val isFile = file.isFile
                val fileSize = file.length()
                // larger than 10 MB
                if(exists && isFile && fileSize > 10485760L){
                    ToastUtils.show(R.string.br_m_insurance_practice_issue_select_image_image_too_large)
                    return true
                }
            }
            return false
        }else{
            return true
        }
    }

    /**
     * Always consumes the camera click, even when the activity is null. The library's camera
     * executor is not used.
     */
    override fun interceptCameraClick(activity: Activity?, callback: ICameraExecutor?): Boolean {
        activity?.let {
            WaterMarkerCameraActivity.requestCameraPermission(it)
        }
        return true
    }

    override fun interceptPickerCancel(activity: Activity?, selectItems: ArrayList<ImageItem?>?): Boolean {
        return false
    }

    override fun overMaxCountTip(context : Context?, limit: Int) {
        // With a null context the formatted text is null, and that null is what gets passed to
        // ToastUtils.
        ToastUtils.show(context?.getString(R.string.br_m_insurance_practice_issue_select_image_limit_hint,limit))
    }

    override fun interceptPickerCompleteClick(
        activity: Activity?,
        items: ArrayList<ImageItem>?,
        pickerPresenter: BaseSelectConfig?
    ): Boolean {
        // Returns true whether or not the preview was started, so the picker never completes on
        // its own.
        if(null != activity){
            SmallMeetingAlbumPreviewActivity.start(activity, items)
        }
        return true
    }

    /**
     * 显示Toast提示
     *
     * @param context Context
     * @param text    提示文本
     */
    override fun tip(context: Context?, text: String?) {
        ToastUtils.show(text)
    }

}
