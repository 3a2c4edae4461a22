/*
 * Connects a CardView2 to a SRoundRectDrawableWithShadow background. setupCardBackground builds
 * the drawable and installs it on the card, and every other getter and setter reaches it again
 * through getBackground. Radius, elevation and corner-overlap changes end in updatePadding, which
 * copies the drawable's shadow padding and minimum size back onto the card. initStatic sets one
 * corner-drawing helper for the whole drawable class, and that helper draws through this
 * delegate's cornerRect.
 */
package com.ralnevex.insurance.customer

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import com.ralnevex.scardview.SRoundRectDrawableWithShadow
import kotlin.math.ceil

class CardViewDelegate : ShapeDelegate {

    /**
     * A scratch oval reused by the drawRoundRect helper on every draw, so each drawable that uses
     * that helper shares this one object.
     */
    private val cornerRect = RectF()

    override fun setElevation(cardView: CardView2, elevation: Float) {
        getBackground(cardView).setShadowSize(elevation)
        updatePadding(cardView)
    }

    override fun resetBackground(cardView: CardView2) {
        getBackground(cardView).setPreventCornerOverlap(cardView.preventCornerOverlap)
        updatePadding(cardView)
    }

    override fun setupCardBackground(
        cardView: CardView2,
        context: Context,
        backgroundColor: ColorStateList,
        radius: Float,
        elevation: Float,
        maxElevation: Float,
        paddingLeft: Int,
        paddingTop: Int,
        paddingRight: Int,
        paddingBottom: Int
    ) {
        val background = createRoundRectDrawable(
            cardView,
            context,
            backgroundColor,
            radius,
            elevation,
            maxElevation,
            paddingLeft,
            paddingTop,
            paddingRight,
            paddingBottom
        )
        // The constructor takes no overlap flag, so it is set afterwards; resetBackground applies
        // the same flag to an existing drawable.
        background.setPreventCornerOverlap(cardView.preventCornerOverlap)
        cardView.setCardBackground(background)
        // This must follow setCardBackground, because updatePadding reads the background through
        // getBackground's cast.
        updatePadding(cardView)
    }

    override fun getRadius(cardView: CardView2): Float {
        return getBackground(cardView).getCornerRadius()
    }

    override fun refreshBackground(cardView: CardView2) {
        // no-op
    }

    override fun getBackground(cardView: CardView2): SRoundRectDrawableWithShadow {
        // The cast throws if the card's background is null or another type, so every other method
        // here needs setupCardBackground to have run first.
        return cardView.getCardBackground() as SRoundRectDrawableWithShadow
    }

    override fun setRadius(cardView: CardView2, radius: Float) {
        getBackground(cardView).setCornerRadius(radius)
        updatePadding(cardView)
    }

    override fun getElevation(cardView: CardView2): Float {
        return getBackground(cardView).getShadowSize()
    }

    override fun getShadowRadius(cardView: CardView2): Float {
        return getBackground(cardView).getShadowRadius()
    }

    override fun getBorderWidth(cardView: CardView2): Float {
        return getBackground(cardView).getBorderWidth()
    }

    override fun setBackgroundColor(cardView: CardView2, color: ColorStateList?) {
        getBackground(cardView).setColor(color)
    }

    override fun setBorderWidth(cardView: CardView2, width: Float) {
        getBackground(cardView).setBorderWidth(width)
    }

    override fun getBackgroundColor(cardView: CardView2): ColorStateList {
        return getBackground(cardView).getColor()!!
    }

    override fun getShadowSize(cardView: CardView2): Float {
        // Returns the drawable's minimum width, which updatePadding rounds up to set the card's
        // minimum width.
        return getBackground(cardView).getMinWidth()
    }

    /**
     * Sizes are rounded up, so a minimum height of 12.3 becomes 13 and the card is never smaller
     * than the drawable's value.
     */
    fun updatePadding(cardView: CardView2) {
        val shadowPadding = Rect()
        getBackground(cardView).getShadowPadding(shadowPadding)
        cardView.setMinWidthHeight(
            ceil(getShadowSize(cardView)).toInt(),
            ceil(getBackground(cardView).getMinHeight()).toInt()
        )
        cardView.setShadowPadding(
            shadowPadding.left,
            shadowPadding.top,
            shadowPadding.right,
            shadowPadding.bottom
        )
    }

    /**
     * The helper is assigned on the drawable class, not on one instance, so it applies to every
     * such drawable and each call replaces the last one.
     */
    override fun initStatic() {
        // Draws a round rect using 7 draw operations.
        /*
         * 使用 7 次绘图操作绘制圆角矩形。
         */
        SRoundRectDrawableWithShadow.roundRectHelper = object : SRoundRectDrawableWithShadow.RoundRectHelper {
            // corners picks which corners stay square: 1 squares the top-left and bottom-left
            // corners, 2 the top-right and bottom-right, 3 the top-left and top-right, 4 the
            // bottom-right and bottom-left, 5 the top-left and bottom-right, 6 the top-right and
            // bottom-left. Any other value rounds all four.
            override fun drawRoundRect(
                canvas: Canvas,
                bounds: RectF,
                radius: Float,
                corners: Int,
                paint: Paint
            ) {
                val edgeShortWidth = radius * 2
                // This is the distance between the centers of opposite corner arcs. With a width
                // of 100 and a radius of 10 it is 79, so the arcs center at left + 10.5 and left +
                // 89.5, which is right - 10.5.
                val InnerWidth = bounds.width() - edgeShortWidth - 1
                val InnerHeight = bounds.height() - edgeShortWidth - 1

                // Relative position of corner 这个画的是那 4 分之 1 圆
                if (radius >= 1f) { // 可以画出圆角
                    // Top left, top right, bottom left ,bottom right corner
                    val roundedCornerRadius = radius + 0.5f
                    // 复用同一个 RectF，避免绘制时创建对象
                    val cornerRect: RectF = cornerRect
                    // Sets a circle of radius + 0.5 around the origin; that extra half pixel
                    // matches the 2r + 1 subtracted in InnerWidth and InnerHeight.
                    cornerRect[0f - roundedCornerRadius, 0f - roundedCornerRadius, roundedCornerRadius] =
                        roundedCornerRadius
                    // Saved so that the corner translations and rotations can be undone before the
                    // edge strips are drawn.
                    val saved = canvas.save()

                    // 左上角，画四分之一的圆
                     // 把画笔位置 move 到 top left corner
                    canvas.translate(bounds.left + roundedCornerRadius, bounds.top + roundedCornerRadius)
                    // An arc from 180 to 270 degrees with useCenter fills the up-left quadrant
                    // around the current origin. Each later corner turns the canvas by 90 degrees
                    // and repeats this call.
                    if (corners != 1 && corners != 3 && corners != 5) { // 画一个圆角
                        canvas.drawArc(cornerRect, 180f, 90f, true, paint)
                    } else { // 直接画矩形，抵消圆角的间隙
                        // This square fills the same quadrant as the arc.
                        canvas.drawRect(
                            0f - roundedCornerRadius,
                            0f - roundedCornerRadius,
                            0f,
                            0f,
                            paint
                        )
                    }

                    // 右上角
                    // Top right corner
                    canvas.translate(InnerWidth, 0f)
                    // After the shift by InnerWidth, this turn maps the up-left quadrant onto the
                    // top-right corner.
                    canvas.rotate(90f) // 绕当前原点旋转 90 度
                    if (corners != 2 && corners != 3 && corners != 6) { // 可以画圆角才画圆角
                        canvas.drawArc(cornerRect, 180f, 90f, true, paint)
                    } else { // 不能够画圆角，用矩形将缝隙填平
                        canvas.drawRect(
                            0f - roundedCornerRadius,
                            0f - roundedCornerRadius,
                            0f,
                            0f,
                            paint
                        )
                    }

                    // bottom right corner
                    // 右下角
                    canvas.translate(InnerHeight, 0f)
                    // The previous turn makes this translate move down the screen by InnerHeight.
                    canvas.rotate(90f)
                    if (corners != 2 && corners != 4 && corners != 5) {
                        canvas.drawArc(cornerRect, 180f, 90f, true, paint)
                    } else {
                        canvas.drawRect(
                            0f - roundedCornerRadius,
                            0f - roundedCornerRadius,
                            0f,
                            0f,
                            paint
                        )
                    }

                    // bottom left corner
                    canvas.translate(InnerWidth, 0f)
                    // The x axis now points left, so this step reaches the bottom-left center.
                    canvas.rotate(90f)
                    if (corners != 1 && corners != 4 && corners != 6) {
                        canvas.drawArc(cornerRect, 180f, 90f, true, paint)
                    } else {
                        canvas.drawRect(
                            0f - roundedCornerRadius,
                            0f - roundedCornerRadius,
                            0f,
                            0f,
                            paint
                        )
                    }
                    // Back in plain coordinates, the top and bottom strips overlap each corner by
                    // 1 pixel. The center band always runs from top + radius to bottom - radius,
                    // so with a radius of 0 it alone covers the bounds.
                    canvas.restoreToCount(saved)

                    // top edge
                    // 上边的矩形
                    canvas.drawRect(
                        bounds.left + roundedCornerRadius - 1f,
                        bounds.top,
                        bounds.right - roundedCornerRadius + 1f,
                        bounds.top + roundedCornerRadius,
                        paint
                    )

                    // bottom edge
                    // 下边的矩形
                    canvas.drawRect(
                        bounds.left + roundedCornerRadius - 1f,
                        bounds.bottom - roundedCornerRadius,
                        bounds.right - roundedCornerRadius + 1f,
                        bounds.bottom,
                        paint
                    )
                }
                // center, 中间的，前面要有 减掉半径，才能方便圆角的内部画矩形。
                canvas.drawRect(
                    bounds.left,
                    bounds.top + radius,
                    bounds.right,
                    bounds.bottom - radius,
                    paint
                )
            }
        }
    }

    private fun createRoundRectDrawable(
        cardView: CardView2,
        context: Context,
        backgroundColor: ColorStateList?,
        radius: Float,
        elevation: Float,
        maxElevation: Float,
        paddingLeft: Int,
        paddingTop: Int,
        paddingRight: Int,
        paddingBottom: Int
    ): SRoundRectDrawableWithShadow {
        return SRoundRectDrawableWithShadow(
            cardView,
            context.getResources(),
            backgroundColor,
            radius,
            elevation,
            maxElevation,
            paddingLeft,
            paddingTop,
            paddingRight,
            paddingBottom
        )
    }
}
