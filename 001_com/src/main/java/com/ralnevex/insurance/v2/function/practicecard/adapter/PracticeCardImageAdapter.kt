/*
 * Binds a list of image URLs to rows, loading each at screen width into a GoldCutImageView. That
 * view's callbacks feed back into the row: a loaded drawable sets the landscape flag used by the
 * label tap, a ready drawable is blurred off the main thread into the background, and margin or
 * long-image events place or fill the label. Tapping the image runs the supplied callback behind
 * ClickGuard, while tapping the label opens ImageViewerActivity with the list, the position and
 * the loop status.
 */
package com.ralnevex.insurance.v2.function.practicecard.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import com.ralnevex.insurance.R
import com.lantemex.AvatarLoader
import com.ralnevex.insurance.customer.BaseListAdapter2
import com.ralnevex.insurance.customer.BaseViewHolder2
import com.shared.BlurRequest
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.ScreenUtils
import com.ralnevex.insurance.customer.launchInScope
import com.ralnevex.insurance.v2.function.practicecard.activity.ImageViewerActivity
import com.ralnevex.widget.imageview.GoldCutImageView
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 处理名片页图片列表
 */
class PracticeCardImageAdapter(
    context: Context,
    mImages: List<String>,
    val mImageClickCallback: () -> Unit,
    private val mLoopStatusCallback: () -> Boolean
) : BaseListAdapter2<String, BaseViewHolder2>(R.layout.br_m_insurance_item_practice_card_img, mImages) {
    /**
     * Screen width in pixels, read once at construction; it sets both the requested image width
     * and the size of the bitmap that gets blurred.
     */
    var imageWidth = ScreenUtils.getScreenWidth(context)
        private set
    override fun convert(holder: BaseViewHolder2?, item: String, position: Int) {
        val ivContent = holder?.getView<View>(R.id.iv_content) as GoldCutImageView
        val ivBg = holder.getView<View>(R.id.iv_bg) as ImageView
        val llLabel = holder.getView<LinearLayout>(R.id.ll_label)
        val tvLabel = holder.getView<TextView>(R.id.tv_label)
        var isLandImage = false
        // isLandImage is read at click time, after the drawable has been loaded
        llLabel.setOnClickListener {
            // mLoopStatusCallback is called at tap time, so the viewer gets the current loop
            // status rather than its value when the row was bound.
            ImageViewerActivity.start(
                mContext,
                position,
                mData as ArrayList<String>,
                isLandImage,
                mLoopStatusCallback()
            )
        }
        // The callback runs only when ClickGuard.allowClick returns true; any other tap does
        // nothing.
        ivContent.setOnClickListener { if (ClickGuard.allowClick()) mImageClickCallback() }

        ivContent.setDrawCallBack(object : GoldCutImageView.DrawCallback {
            override fun onDrawableReady(drawable: Drawable) {
                // Each callback posts its UI change to llLabel's message queue instead of applying
                // it inside the callback.
                llLabel.post { showBlur(drawable, ivBg, llLabel) }
            }

            override fun onTopMarginChanged(topMargin: Int) {
                llLabel.post { setLabelTopMargin(llLabel, topMargin) }
            }

            override fun onLongImageDetected() {
                llLabel.post { showLongImageLabel(llLabel, tvLabel) }
            }

            override fun onDrawableLoaded(drawable: Drawable) {
                // A square image counts as not landscape, since the widths must be strictly
                // greater.
                isLandImage = drawable.intrinsicWidth > drawable.intrinsicHeight
            }

        })
        // The URL gets a resize query asking for width imageWidth, so the download matches the
        // width used for the blur.
        AvatarLoader.loadBitmapInto(
            "$item?x-oss-process=image/resize,w_${imageWidth},m_lfit",
            ivContent
        )
    }

    /**
     * The two-argument overload is empty; all binding happens in the position-aware overload
     * above.
     */
    override fun convert(holder: BaseViewHolder2?, item: String) {
    }

    private fun showLongImageLabel(llLabel: LinearLayout, tvLabel: TextView) {
        llLabel.visibility = View.VISIBLE
        tvLabel.text = "长图"
    }

    private fun setLabelTopMargin(llLabel: LinearLayout, topMargin: Int) {
        val layoutParams = llLabel.layoutParams as ConstraintLayout.LayoutParams
        // The label is shown and layoutParams is reassigned, which requests a new layout, only
        // when the margin actually changes.
        if (layoutParams.topMargin != topMargin) {
            llLabel.visibility = View.VISIBLE
            layoutParams.topMargin = topMargin
            llLabel.layoutParams = layoutParams
        }
    }

    private fun showBlur(drawable: Drawable, ivBg: ImageView, llLabel: LinearLayout) {
        // An exception thrown in the launched coroutine is printed here and goes no further.
        val handler = CoroutineExceptionHandler { _, exception ->
            println("Caught an exception: ${exception.message}")
        }

        //处理图片
        mContext.launchInScope(handler) {
            withContext(Dispatchers.Default) {
                // Keeps the aspect ratio at imageWidth: for imageWidth 1080 and a 720x1280
                // drawable, 1080/720 = 1.5, and 1.5 × 1280 gives height 1920.
                val height =
                    (imageWidth.toFloat() / drawable.intrinsicWidth * drawable.intrinsicHeight).toInt()
                val bitmap = drawable.toBitmap(imageWidth, height)
                // With a zero-size bitmap the block returns null, so the let below is skipped and
                // the background and label stay unchanged.
                if (bitmap.width > 0 && bitmap.height > 0) {
                    val blurredBitmap = BlurRequest.with(mContext)
                        .radius(25)
                        .sampling(4)
                        .overlayColor(
                            ContextCompat.getColor(
                                mContext,
                                com.ralnevex.common.R.color.br_black_a50
                            )
                        )
                        .build()
                        .blurBitmap(bitmap)
                    blurredBitmap
                } else {
                    null
                }
            }?.let { bitmap ->
                withContext(Dispatchers.Main) {
                    // Views are touched only after switching back to Main, and the label is shown
                    // together with the blurred background.
                    ivBg.setImageBitmap(bitmap)
                    llLabel.visibility = View.VISIBLE
                }
            }
        }
    }

}
