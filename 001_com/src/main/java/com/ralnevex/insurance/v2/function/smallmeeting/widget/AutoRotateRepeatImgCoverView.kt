/*
 * Covers the view with copies of one bitmap resource, tiled edge to edge. Each tile is rotated
 * about its own centre to match how the device is held. An OrientationEventListener is enabled
 * while the view is attached and its window is visible. On each change of device angle it picks a
 * rotation of 0, 90 or -90 degrees and redraws.
 */
package com.ralnevex.insurance.v2.function.smallmeeting.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.util.AttributeSet
import android.view.OrientationEventListener
import android.view.View
import com.ralnevex.insurance.R

class AutoRotateRepeatImgCoverView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(
    context, attrs, defStyleAttr
) {
    /**
     * Decoded once for each view when the view is constructed, and used as the tile for every
     * draw.
     */
    var mCoverBitmap: Bitmap = BitmapFactory.decodeResource(resources, R.mipmap.br_m_insurance_ic_water_maker_steal_pic_bg_img)
    /**
     * A matrix shared by all tiles. It is reset after each tile, so the rotation and offset never
     * add up across tiles.
     */
    var mMatrix = Matrix()
    var mRotation = 0
    private var orientationListener: OrientationEventListener? = null

    init {
        initOrientationListener()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        orientationListener?.enable()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        orientationListener?.disable()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Ceiling division, so a partly covered edge still gets a tile. For example, a width of
        // 250 with 100-pixel tiles gives 3 across.
        val rowCount = (width + mCoverBitmap.width - 1) / mCoverBitmap.width
        val colCount = (height + mCoverBitmap.height - 1) / mCoverBitmap.height
        for (row in 0 until colCount) {
            for (col in 0 until rowCount) {
                // Rotation comes before translation, so each tile turns around its own centre and
                // is then moved to its grid cell.
                mMatrix.postRotate(mRotation.toFloat(), mCoverBitmap.width / 2f, mCoverBitmap.height / 2f)
                mMatrix.postTranslate((mCoverBitmap.width * col).toFloat(), (mCoverBitmap.height * row).toFloat())
                canvas?.drawBitmap(mCoverBitmap, mMatrix, null)
                mMatrix.reset()
            }
        }
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        // This pairs with attach and detach, so the sensor only runs while the window can be seen.
        if(visibility == VISIBLE){
            orientationListener?.enable()
        }else{
            orientationListener?.disable()
        }
    }

    private fun initOrientationListener() {
        orientationListener = object : OrientationEventListener(context) {
            override fun onOrientationChanged(orientation: Int) {
                // Angles from 95 to 229, and the unknown-orientation value, match no branch, so
                // the last rotation is kept. Each branch only redraws when the rotation actually
                // changes.
                when (orientation) {
                    in 0..30, in 330..360 -> {
                        if (mRotation != 0) {
                            mRotation = 0
                            invalidate()
                        }
                    }

                    in 230..310 -> {
                        if (mRotation != 90) {
                            mRotation = 90
                            invalidate()
                        }
                    }

                    in 31..94 -> {
                        if (mRotation != -90) {
                            mRotation = -90
                            invalidate()
                        }
                    }
                }
            }
        }
    }
}
