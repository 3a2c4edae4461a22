/*
 * A vertical float icon strip: a left and a right Lottie animation with a center image, inflated
 * from a layout. The left animation and the center image are hidden at construction. It also
 * records a float view size. At construction the view has not been laid out, so getWidth and
 * getHeight return 0 and the size falls back to pixel values converted from the dp constants.
 */
package com.ralnevex.main.function.main.widget

import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout

import com.airbnb.lottie.LottieAnimationView
import com.ralnevex.main.R
import com.ralnevex.insurance.customer.DensityUtils2 as DensityUtils3

class FloatIconView : LinearLayout {
    var mLavIconLeft: LottieAnimationView? = null
    var mImgIconCenter: ImageView? = null
    var mLavIconRight: LottieAnimationView? = null

    private val iconWidth: Int = 67
    private val iconHeight: Int = 30
    var floatViewWidth: Int = 0
        private set
    var floatViewHeight: Int = 0
        private set
    private var iconWidthSideTemp: Int = 0

    constructor(context: Context) : super(context) {
        this.orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.layout_float_icon_view, this, true)
        this.mLavIconLeft = findViewById<LottieAnimationView?>(R.id.lav_icon_left)
        this.mImgIconCenter = findViewById<ImageView?>(R.id.imgv_icon_center)
        this.mLavIconRight = findViewById<LottieAnimationView?>(R.id.lav_icon_right)
        mLavIconLeft?.setVisibility(GONE)
        mImgIconCenter?.setVisibility(GONE)
        this.floatViewWidth = this.getWidth()
        this.floatViewHeight = this.getHeight()
        if (floatViewHeight == 0 || floatViewWidth == 0) {
            // Height is derived from iconWidth (67 dp) and width from iconHeight (30 dp). Both are
            // converted to pixels through DensityUtils3.dpToPx.
            this.floatViewHeight = DensityUtils3.dpToPx(context, iconWidth.toFloat())
            iconWidthSideTemp = DensityUtils3.dpToPx(context, iconHeight.toFloat())
            this.floatViewWidth = iconWidthSideTemp
        }
    }

    /**
     * Returns the raw dp constant, 67, not a pixel value.
     */
    fun getmIconWidth(): Int {
        return iconWidth
    }

    /**
     * A pixel value that is set only in the fallback branch of the constructor, and 0 otherwise.
     */
    fun getmIconWidthSideTemp(): Int {
        return iconWidthSideTemp
    }
}
