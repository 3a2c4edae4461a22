/*
 * Acts as the image picker's presenter for choosing touch-detail images: the picker calls it to
 * draw thumbnails, to build the full-screen dark UI config, to show progress dialogs, to show
 * toast tips and to let it veto actions. Each intercept method returns true to block the picker's
 * default handling and false to let it continue. Only the item-click hook ever blocks: it rejects
 * videos whose duration reaches a limit and image files over a byte limit. No state is kept
 * between calls, so every call of getUiConfig builds a new config.
 */
package com.ralnevex.insurance.function.customer.main.helper

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.ralnevex.common.R.color
import com.ralnevex.common.widget.imagepicker.MWXBottomBar
import com.ralnevex.common.widget.imagepicker.MWXFolderItemView
import com.ralnevex.common.widget.imagepicker.MWXPreviewControllerView
import com.ralnevex.common.widget.imagepicker.MWXTitleBar
import com.ralnevex.insurance.R.string
import com.lantemex.AvatarLoader
import com.ypx.imagepicker.data.ICameraExecutor
import com.ralnevex.insurance.customer.ImageGridAdapter
import com.shared.ImageItemUtil
import com.ypx.imagepicker.data.IReloadExecutor
import com.ralnevex.insurance.customer.PickerCallback
import com.ralnevex.insurance.customer.PickerViewFactory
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
import com.ypx.imagepicker.views.wx.WXItemView
import java.io.File
import java.util.ArrayList

class MAddTouchDetailImageHelper : IPickerPresenter {

    override fun displayImage(
        view: View?,
        imageItem: ImageItem?,
        size: Int,
        isGif: Boolean
    ) {
        // Any other view type is skipped silently, because the loader calls need an ImageView.
        if (view !is ImageView) return
        // A uri takes priority; the file path is used only when the uri is null and the path is
        // non-empty, and with neither the view is left unchanged.
        val uri = imageItem?.uri
        if (uri != null) {
            AvatarLoader.loadUri(uri, view)
        } else if (imageItem != null && !ImageItemUtil.getFilePath(imageItem).isNullOrEmpty()) {
            AvatarLoader.loadImageAutoGif(ImageItemUtil.getFilePath(imageItem), view)
        }
    }

    override fun getUiConfig(context: Context?): PickerCallback {
        val pickerCallback = PickerCallback()
        pickerCallback.isFullScreen = true
        // With a null context the title colours keep whatever defaults PickerCallback has.
        context?.let {
            pickerCallback.titleBackgroundColor =
                ContextCompat.getColor(
                    it,
                    color.br_color_333333
                )
            pickerCallback.titleTextColor =
                ContextCompat.getColor(
                    it,
                    color.br_color_333333
                )
        }
        pickerCallback.statusBarColor = Color.BLACK
        pickerCallback.bottomBarColor = Color.BLACK
        pickerCallback.bottomTextColor = Color.BLACK

        pickerCallback.spanCount = 1
        pickerCallback.lineSpacing = 0

        pickerCallback.backgroundColor = Color.BLACK
        // Supplies custom preview, folder-item, title-bar and bottom-bar views; the single-crop
        // controller falls back to the base factory.
        pickerCallback.viewFactory = (object : PickerViewFactory() {
            override fun createPreviewController(context: Context): PreviewControllerView? {
                return MWXPreviewControllerView(context)
            }

            override fun getSingleCropControllerView(context: Context): SingleCropControllerView {
                return super.getSingleCropControllerView(context)
            }

            override fun createFolderItemView(context: Context): PickerFolderItemView? {
                return MWXFolderItemView(context)
            }

            override fun createItemView(context: Context): PickerItemView? {
                // The cast requires the base factory to return a WXItemView; any other type throws
                // ClassCastException here.
                val itemView = super.createItemView(context) as WXItemView
                val backgroundColor = ContextCompat.getColor(
                    context,
                    color.br_color_333333
                )
                itemView.setBackgroundColor(backgroundColor)
                return itemView
            }

            override fun createTitleBar(context: Context): PickerControllerView? {
                return MWXTitleBar(context);
            }

            override fun createBottomBar(context: Context): PickerControllerView? {
                return MWXBottomBar(context);
            }
        })

        return pickerCallback
    }

    override fun showProgressDialog(
        activity: Activity?,
        sceneEnum: ProgressSceneEnum?
    ): DialogInterface {
        // The title is null, and the crop scene gets its own message while any other scene, null
        // included, gets the loading text; the caller dismisses the returned DialogInterface.
        return ProgressDialog.show(
            activity,
            null,
            if (sceneEnum == ProgressSceneEnum.crop) "正在剪裁..." else "正在加载..."
        )
    }

    /**
     * Returning false lets the picker cancel normally.
     */
    override fun interceptPickerCancel(activity: Activity?, it: ArrayList<ImageItem>?): Boolean {
        return false
    }

    /**
     * @param activity
     * @return true会拦截掉选中逻辑
     */
    override fun interceptItemClick(
        activity: Activity?,
        item: ImageItem?,
        selectItems: ArrayList<ImageItem>?,
        items: ArrayList<ImageItem?>?,
        config: BaseSelectConfig?,
        adapter: ImageGridAdapter?,
        select: Boolean,
        listener: IReloadExecutor?
    ): Boolean {
        // Videos are checked only by duration; non-videos, including a null item, go to the
        // file-size check instead.
        if (item?.isVideo == true) {
            //视频超大
            if (item.duration >= 16000L) {
                ToastUtil.showToast(string.br_m_insurance_practice_issue_select_image_video_too_large)
                return true
            }
        } else {
            // A null item or null path gives File(""), which does not exist, so the size check is
            // skipped and selection goes ahead.
            val path = if (item == null) null else ImageItemUtil.getFilePath(item)
            val f = File(path ?: "")

            //图片超大
            if (f.exists() && f.isFile && f.length() > 10485760L) {
                ToastUtil.showToast(string.br_m_insurance_practice_issue_select_image_image_too_large)
                return true
            }
        }
        // Returning false hands the click back to the picker's normal selection logic.
        return false
    }

    override fun interceptPickerCompleteClick(
        activity: Activity?,
        it: java.util.ArrayList<com.ypx.imagepicker.bean.ImageItem>?,
        selectConfig: com.ypx.imagepicker.bean.selectconfig.BaseSelectConfig?
    ): Boolean {
        // Completion is never blocked, so the picker returns the selected items as it normally
        // would.
        return false
    }

    override fun overMaxCountTip(context: Context?, maxCount: Int) {
        // The limit hint is formatted with maxCount; with a null context, null is passed to
        // showToast.
        ToastUtil.showToast(
            context?.getString(
                string.br_m_insurance_practice_issue_select_image_limit_hint,
                maxCount
            )
        )
    }

    override fun tip(context: Context?, message: String?) {
        ToastUtil.showToast(message)
    }

    override fun interceptCameraClick(activity: Activity?, cameraExecutor: ICameraExecutor?): Boolean {
        // Camera clicks are never intercepted, so the picker's own camera flow runs.
        return false;
    }
}
