/*
 * Supplies the image picker's presenter hooks: thumbnail loading, the UI configuration, the
 * progress dialog and item-tap filtering. getUiConfig builds a PickerCallback with black bars and
 * background, and a view factory that hands the picker the MWX title bar, bottom bar, grid item,
 * folder row and preview controller. Those item views call back into displayImage to draw
 * thumbnails and folder covers. interceptItemClick drops taps that ClickGuard refuses and blocks
 * videos once something is selected. The camera, cancel and complete hooks return false and so
 * never intercept.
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
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.ImageGridAdapter
import com.shared.ImageItemHelper
import com.lantemex.AvatarLoader
import com.ralnevex.insurance.customer.PickerCallback
import com.ralnevex.insurance.customer.PickerViewFactory
import com.ypx.imagepicker.data.IReloadExecutor
import com.ypx.imagepicker.data.ICameraExecutor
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

class MH5WXPresenter :IPickerPresenter  {
    override fun displayImage(view: View?, item: ImageItem?, width: Int, isGif: Boolean) {
        if (view is ImageView) {
            // Items where isUriPath() is true load from getUri(). All others use the helper's display text.
            // A null item or empty text leaves the view untouched, and a view that is not an
            // ImageView is ignored.
            if (item?.isUriPath() == true) {
                AvatarLoader.loadUri(item.getUri(), view)
            } else {
                val display = item?.let { ImageItemHelper.getDisplayText(it) }
                if (!display.isNullOrEmpty()) {
                    AvatarLoader.loadImageNoAnimate(display, view)
                }
            }
        }
    }

    /**
     * A null context skips the two color lookups, so the title and complete colors keep whatever
     * PickerCallback starts with.
     */
    override fun getUiConfig(content: Context?): PickerCallback {
        return PickerCallback().apply {
            isFullScreen = true
            content?.let {
                titleColor= ContextCompat.getColor(it,R.color.br_color_333333)
                completeColor= ContextCompat.getColor(it,R.color.br_color_333333)
            }
            barBackgroundColor=Color.BLACK
            bottomBarBackgroundColor=Color.BLACK
            backgroundColor=Color.BLACK
            selectMode = 1
            layoutMode = 0
            textColor = Color.BLACK
            // The picker calls each factory method with a Context whenever it needs a new view of
            // that kind, so every call returns a fresh instance.
            viewFactory = object : PickerViewFactory() {
                override fun createTitleBar(context: Context): PickerControllerView? {
                    return MWXTitleBar(context)
                }

                override fun createBottomBar(context: Context): PickerControllerView? {
                    return MWXBottomBar(context)
                }

                override fun createItemView(context: Context): PickerItemView? {
                    return MWXItemView(context).apply {
                         // Every grid item gets the same color resource as the title text as its
                         // background.
                         setBackgroundColor(ContextCompat.getColor(context,R.color.br_color_333333))
                    }
                }

                override fun createFolderItemView(context: Context): PickerFolderItemView? {
                    return MWXFolderItemView(context)
                }

                // This override only delegates to the base factory, so cropping uses the library's
                // default controller.
                override fun getSingleCropControllerView(context: Context): SingleCropControllerView {
                    return super.getSingleCropControllerView(context)
                }

                override fun createPreviewController(context: Context): PreviewControllerView? {
                    return MWXPreviewControllerView(context)
                }
            }
        }
    }

    override fun showProgressDialog(activity: Activity?, pse: ProgressSceneEnum?): DialogInterface {
        // The dialog has no title and is shown at once. The crop scene gets the cropping message,
        // and every other scene, including a null one, gets the loading message.
        return ProgressDialog.show(activity, null, if (pse == ProgressSceneEnum.crop) "正在剪裁..." else "正在加载...")
    }

    override fun interceptItemClick(  activity: Activity?,  item: ImageItem?, selectedItems: ArrayList<ImageItem>?,
        totalList: ArrayList<ImageItem>?,
        config: BaseSelectConfig?,
        adapter: ImageGridAdapter?,
        isUpperLimit: Boolean,
        callback: IReloadExecutor?
    ): Boolean {
        // When ClickGuard refuses the click, the tap is still reported as handled, so the picker
        // does nothing more with it.
        if (!ClickGuard.allowClick()) return true
        // Once anything is selected, tapping an item whose isVideo() is true (drawn with the video
        // panel in MWXItemView) is refused with a hint. An empty selection never triggers this.
        if (
            !selectedItems.isNullOrEmpty()
            && item?.isVideo() == true
        ) {
            ToastUtil.showRes(R.string.br_select_image_video_hint)
            return true
        }
        // False leaves the tap to the picker's normal select or preview handling.
        return false
    }

    /**
     * The camera, cancel and complete hooks all return false, so none of those actions is
     * intercepted.
     */
    override fun interceptCameraClick(  activity: Activity?, listener: ICameraExecutor?): Boolean {
        return false
    }

    override fun interceptPickerCancel(activity: Activity?, list: ArrayList<ImageItem>?): Boolean {
        return false
    }

    override fun overMaxCountTip(content: Context?, limitCount: Int) {
        // The limit is formatted into the hint string, so with a limit of 9 the toast shows that
        // string with 9 filled in.
        ToastUtil.show(content?.getString(R.string.br_select_image_limit_hint,limitCount))
    }

    override fun interceptPickerCompleteClick( activity: Activity?, list: ArrayList<ImageItem>?, config: BaseSelectConfig?): Boolean {
        return false
    }

    override fun tip(content: Context?, msg: String?) {
        // The message is forwarded unchanged, and the context is not used.
        ToastUtil.show(msg)
    }

}
