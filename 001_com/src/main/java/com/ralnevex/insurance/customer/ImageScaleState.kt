/*
 * Computes the translation and scale that place an image of a given size inside a view under each
 * ImageView ScaleType. The results go into mutable fields that the caller reads after calculate
 * returns. calculate resets every field before each run, so no result mixes with the previous one.
 * Input with a zero size is the exception: it returns early and leaves the prior values in place.
 * scale holds a single factor, and scaleByWidth records whether that factor came from the width
 * ratio.
 */
package com.ralnevex.insurance.customer

import android.widget.ImageView.ScaleType

class ImageScaleState {
    /**
     * These are offsets in view pixels of the image's top-left corner; negative values push the
     * image past the left or top edge.
     */
    var translateX = 0f
    var translateY = 0f
    var scaleX = 1f
    var scaleY = 1f
    /**
     * This is the single factor for uniform modes; for FIT_XY it is the larger of the two axis
     * ratios.
     */
    var scale = 1f
    var scaleByWidth: Boolean = false

    /**
     * ScaleType = CENTER 或者 ScaleType = MATRIX 的时候
     * 传入的imageSize应该是图片本身的实际宽高
     *
     * 反之，传入的是 view 的宽高
     */
    fun calculate(
        viewWidth: Float,
        viewHeight: Float,
        imageWidth: Float,
        imageHeight: Float,
        scaleType: ScaleType
    ) {
        // Any zero dimension would make the ratios below divide by zero, so the call keeps the
        // previous state instead.
        if (viewWidth == 0f || viewHeight == 0f || imageWidth == 0f || imageHeight == 0f) {
            return
        }

        reset()

        // These are centering offsets for an unscaled image; they are negative when the image is
        // larger than the view.
        val vdx = (viewWidth - imageWidth) / 2
        val vdy = (viewHeight - imageHeight) / 2

        // Comparing aspect ratios picks the limiting axis. For example, an image of 400x200 (ratio
        // 2.0) in a 300x300 view (ratio 1.0) is wider, so fitting modes scale by width (0.75) and
        // cropping modes by height (1.5).
        val imageNewScale = imageWidth / imageHeight
        val viewNewScale = viewWidth / viewHeight
        val scaleY = viewHeight / imageHeight
        val scaleX = viewWidth / imageWidth
        when (scaleType) {
            ScaleType.CENTER -> run {
                this.translateX = vdx
                this.translateY = vdy
            }

            // FIT_XY stretches each axis independently, so scaleX and scaleY differ; scale keeps
            // the larger one for callers that need one factor.
            ScaleType.FIT_XY -> {
                scale = maxOf(scaleX, scaleY)
                scaleByWidth = scaleX > scaleY
                this.scaleX = scaleX
                this.scaleY = scaleY
            }

            ScaleType.FIT_CENTER ->                 // 图片比控件小，图片此时居中显示
                if (imageNewScale > viewNewScale) {
                    scale = scaleX
                    scaleByWidth = true

                    this.scaleX = scaleX
                    this.scaleY = scaleX

                    // Worked example: 400x200 in 300x300 gives scaleX 0.75 and a scaled height of
                    // 150, so translateY is (300-150)/2 = 75.
                    this.translateY = (viewHeight - imageHeight * scaleX) / 2f
                } else {
                    scale = scaleY
                    scaleByWidth = false

                    this.scaleX = scaleY
                    this.scaleY = scaleY

                    this.translateX = (viewWidth - imageWidth * scaleY) / 2f
                }

            ScaleType.FIT_START ->                 // 图片比控件小，图片此时靠上显示
                if (imageNewScale > viewNewScale) {
                    scale = scaleX
                    scaleByWidth = true

                    this.scaleX = scaleX
                    this.scaleY = scaleX
                } else {
                    scale = scaleY
                    scaleByWidth = false

                    this.scaleX = scaleY
                    this.scaleY = scaleY
                }

            ScaleType.FIT_END ->                 // 图片比控件小，图片此时靠下显示
                if (imageNewScale > viewNewScale) {
                    scale = scaleX
                    scaleByWidth = true

                    this.scaleX = scaleX
                    this.scaleY = scaleX

                    // For bottom alignment all leftover space goes above the image, e.g. 300-150 =
                    // 150 in the 400x200 in 300x300 case.
                    this.translateY = viewHeight - imageHeight * scaleX
                } else {
                    scale = scaleY
                    scaleByWidth = false

                    this.scaleX = scaleY
                    this.scaleY = scaleY

                    this.translateX = viewWidth - imageWidth * scaleY
                }

            ScaleType.CENTER_CROP ->                 // 图片比控件小，图片此时铺满整个控件显示
                if (imageNewScale > viewNewScale) {
                    // The larger ratio makes the image cover the view, and the negative offset
                    // crops both sides equally. For example, 400x200 in 300x300 gives scale 1.5, a
                    // width of 600, and translateX of (300-600)/2 = -150.
                    scale = scaleY
                    scaleByWidth = false

                    this.scaleX = scaleY
                    this.scaleY = scaleY
                    this.translateX = (viewWidth - imageWidth * scaleY) / 2f
                } else {
                    scale = scaleX
                    scaleByWidth = true

                    this.scaleX = scaleX
                    this.scaleY = scaleX
                    this.translateY = (viewHeight - imageHeight * scaleX) / 2f
                }

            ScaleType.CENTER_INSIDE ->                 // 图片比控件小的话，图片不放大，图片此时居中显示
                // 图片比控件大的话，和 fitCenter，图片缩小居中显示
                if (imageWidth < viewWidth && imageHeight < viewHeight) {
                    this.translateX = vdx
                    this.translateY = vdy
                } else if (imageNewScale > viewNewScale) {
                    scale = scaleX
                    scaleByWidth = true

                    this.scaleX = scaleX
                    this.scaleY = scaleX
                    this.translateY = (viewHeight - imageHeight * scaleX) / 2f
                } else {
                    scale = scaleY
                    scaleByWidth = false

                    this.scaleX = scaleY
                    this.scaleY = scaleY
                    this.translateX = (viewWidth - imageWidth * scaleY) / 2f
                }

            else -> {
                // Any other ScaleType, such as MATRIX, falls back to uniform width-based scaling
                // with no translation.
                scale = scaleX
                scaleByWidth = true

                this.scaleX = scaleX
                this.scaleY = scaleX
            }
        }
    }

    /**
     * Restores the identity transform: zero offset and a scale of 1 on both axes.
     */
    fun reset() {
        translateX = 0f
        translateY = 0f
        scaleX = 1f
        scaleY = 1f
        scale = 1f
        scaleByWidth = false
    }
}
