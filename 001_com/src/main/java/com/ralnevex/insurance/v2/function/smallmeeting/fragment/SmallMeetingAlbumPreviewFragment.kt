/*
 * Shows one picture with a watermark the user can drag or resize over it, and writes the
 * watermark's offsets, size and content back into the picture entity. The entity and position are
 * set in newInstance through argumentOrNothing delegates, so the fragment must be built there.
 * initViews connects the drag layout's callbacks to that entity. onViewReady loads the image,
 * sizes the watermark container to the picture's displayed size, then shows it.
 * applyWaterMarkMargins and bindData let callers reapply saved offsets or swap the watermark
 * content.
 */
package com.ralnevex.insurance.v2.function.smallmeeting.fragment

import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.PicWaterEntity as SmallMeetingPicWaterEntity
import com.ralnevex.insurance.v2.function.smallmeeting.widget.DragWaterMarkerLayout
import com.ralnevex.insurance.v2.function.smallmeeting.widget.WaterMarkerContainerView
import com.lantemex.AvatarLoader
import com.ralnevex.insurance.customer.BaseFragment
import com.ralnevex.insurance.customer.DialogViewModel
import com.ralnevex.insurance.customer.DrawableLoadCallback
import com.common.UriHelper
import com.ralnevex.insurance.customer.WaterMarkerEntity
import com.ralnevex.insurance.customer.argumentOrNothing
import kotterknife.bindView

/**
 * 相册类型水印调整（可拖拽版本）
 */
class SmallMeetingAlbumPreviewFragment : BaseFragment<DialogViewModel>() {
    companion object {
        fun newInstance(
            entity: SmallMeetingPicWaterEntity,
            position: Int
        ): SmallMeetingAlbumPreviewFragment {
            // Fields are assigned through the delegates right after construction, before the
            // fragment is attached.
            val fragment = SmallMeetingAlbumPreviewFragment()
            fragment.mData = entity
            fragment.mPosition = position
            return fragment
        }
    }

    private var mData by argumentOrNothing<SmallMeetingPicWaterEntity>()
    private var mPosition by argumentOrNothing<Int>()

    override fun initViews() {
        super.initViews()
        // Each drag stores the new left and bottom offsets in mData, so applyWaterMarkMargins can
        // restore them later.
        mClContainer?.setLocationListener { currentLeft, currentBottom ->
            mData.left = currentLeft
            mData.bottom = currentBottom
        }
        mClContainer?.setSizeChangeListener { currentWith, currentHeight ->
            //修改布局大小，也会变化
            mData.left = 0
            mData.bottom = 0
            mData.waterHeight = currentHeight
            mData.waterWidth = currentWith
        }
    }

    // 应用“水印”边距
    fun applyWaterMarkMargins() {
        // Margins change only when an offset is positive. When both are zero or negative, the view
        // keeps its current layout params.
        if (mData.left > 0 || mData.bottom > 0) {
            // A null from the safe call passes the nullable cast, but params of another type would
            // throw ClassCastException.
            val layoutParams = mWaterView?.layoutParams as ConstraintLayout.LayoutParams?
            layoutParams?.leftMargin = mData.left
            layoutParams?.bottomMargin = mData.bottom
            mWaterView?.layoutParams = layoutParams
        }
    }

    fun bindData(data: WaterMarkerEntity) {
        mWaterView?.setWaterMarkerData(data)
        // Keeping the entity in step means a later onViewReady binds this same watermark data.
        mData.waterMarkerEntity = data
    }


    override fun onViewReady() {
        super.onViewReady()
        // The container stays hidden until the image's displayed size is known.
        mClContainer?.isVisible = false
        AvatarLoader.loadWithDrawableCallback(
            UriHelper.toUri(mData.imageItem),
            mIvPic,
            object : DrawableLoadCallback {
                override fun onResourceReady(drawable: Drawable?) {
                    mIvPic?.setImageDrawable(drawable)
                    // Posting waits for the ImageView's layout, so imageMatrix already holds the
                    // fit scaling.
                    mIvPic?.post {
                        // 按图片实际显示尺寸调整水印容器大小
                        val drawable = mIvPic?.drawable
                        val matrix = mIvPic?.imageMatrix
                        // Matrix values are row-major: index 0 is the x scale and index 4 is the y
                        // scale. For example, a 1000 px wide drawable at scale 0.5 gives a 500 px
                        // wide container.
                        val values = FloatArray(10)
                        matrix?.getValues(values)

                        val originalWidth = drawable?.intrinsicWidth
                        val originalHeight = drawable?.intrinsicHeight
                        val scaleX = values[0] // 图片缩放倍数
                        val scaleY = values[4] // 图片缩放倍数

                        originalWidth?.let { width ->
                            originalHeight?.let { height ->
                                val calculatedWidth = width * scaleX
                                val calculatedHeight = height * scaleY

                                val layoutParams = mClContainer?.layoutParams
                                // toInt truncates toward zero, so 499.7 becomes 499.
                                layoutParams?.width = calculatedWidth.toInt()
                                layoutParams?.height = calculatedHeight.toInt()
                                mClContainer?.layoutParams = layoutParams

                                mClContainer?.isVisible = true
                                // The watermark is bound only after the container has its final
                                // size.
                                mWaterView?.setWaterMarkerData(mData.waterMarkerEntity)
                            }
                        }
                    }
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    // On a failed load the container stays hidden, so no watermark is shown
                    // without a picture.
                    mClContainer?.isVisible = false
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                }
            }
        )
    }

    override fun getLayoutId4(): Int
        = R.layout.br_m_insurance_dialog_small_meeting_picture_preview

    private val mIvPic by bindView<ImageView>(R.id.iv_pic)
    private val mClContainer by bindView<DragWaterMarkerLayout>(R.id.cl_preview)
    private val mWaterView by bindView<WaterMarkerContainerView>(R.id.water_marker)
}
