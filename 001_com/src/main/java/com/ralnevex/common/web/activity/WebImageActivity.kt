/*
 * Shows a single image full screen. start checks connectivity before launching the activity.
 * initData reads the image path from the intent and hands it, with the bound ImageView, to
 * ImagePreview. ImagePreview loads the image through iv.loadImage, saves it to the gallery on long
 * press, and finishes this activity when the preview is dismissed.
 */
package com.ralnevex.common.web.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import com.ralnevex.common.R
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.common.helper.SaveImageToGalleryHelper
import com.ralnevex.insurance.customer.DialogViewModel
import com.shared.ImagePreview
import com.ralnevex.insurance.customer.NetworkUtils
import com.ralnevex.insurance.customer.ToastUtil
import com.ralnevex.insurance.customer.loadImage
import kotterknife.bindView

class WebImageActivity : BaseActivity<DialogViewModel>() {

    companion object {
        /**
         * The NEW_TASK flag lets callers pass a non-Activity context. Without a network connection
         * nothing is launched and only a toast appears.
         */
        fun start(context: Context, imgPath: String) {
            if (NetworkUtils.isNetworkConnected(context)) {
                context.startActivity(
                    Intent(context, WebImageActivity::class.java).addFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK
                    ).putExtra("img_path", imgPath)
                )
            } else {
                ToastUtil.showNoNetworkToast()
            }
        }
    }

    override fun getLayoutId2(): Int {
        return R.layout.br_activity_webimage
    }


    override fun initView() {
    }

    override fun initData(savedInstanceState: Bundle?) {
        // If the extra is missing or the bound view is null, no preview is shown and the activity
        // stays open.
        val imgUrl = intent.getStringExtra("img_path")
        imgUrl?.let {
            mIvImage?.let { iv ->
                ImagePreview
                    .load(imgUrl, iv)
                    .imageLoader(object : ImagePreview.ImageLoader {
                        override fun loadImage(iv: ImageView, url: String) {
                            iv.loadImage(
                                url,
                                com.ralnevex.widget.R.drawable.br_lib_widget_shape_bg_transparent_black
                            )
                        }
                    })
                    .onLongClick { view, url ->
                        SaveImageToGalleryHelper.saveImage(this, imgUrl)
                    }
                    .onDismiss {
                        // Closing the preview also finishes this activity, returning to the
                        // previous screen.
                        finish()
                    }.show(this)
            }
        }
    }

    /**
     * Resolved by kotterknife's bindView on first access from the inflated layout.
     */
    val mIvImage: ImageView? by bindView(R.id.iv_image)


    override fun getStatusBarColor(): Int {
        return android.R.color.transparent
    }

}
