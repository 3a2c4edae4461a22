/*
 * Draws the guide's dim over its whole area, clears the padded target and each highlight area out
 * of it, and places each child component beside a target rectangle. The setters only store values
 * in fields that are read when drawing or laying out; padding is applied inside setTargetRect, so
 * the padding setters must run before it. onMeasure sizes children against this view's size, and
 * onLayout positions them from their MaskView.LayoutParams, using a child's own target rect when
 * it has one and the padded guide target otherwise.
 */
package com.ralnevex.widget.guideview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.view.ViewGroup

/**
 * The guide mask: dims the window except the target (grown by its padding, drawn as a rounded
 * rectangle or a circle) and the highlight areas, and lays its components out beside the target.
 */
class MaskView(context: Context) : ViewGroup(context) {

    companion object {
        /**
         * Values for setHighTargetGraphStyle; any value other than CIRCLE draws a rounded
         * rectangle.
         */
        const val ROUND_RECT = 0
        const val CIRCLE = 1
    }

    /** Where a component sits: the side of the target, how it lines up along it, and an offset. */
    class LayoutParams(width: Int, height: Int) : ViewGroup.LayoutParams(width, height) {
        var anchor = BaseComponent.Anchor.ANCHOR_BOTTOM
        var fit = BaseComponent.Fit.FIT_CENTER
        var offsetX = 0
        var offsetY = 0

        /** The rectangle of the component's own target view; null: the guide's target. */
        var target: Rect? = null
    }

    /**
     * The guide target already grown by the padding, in this view's coordinates.
     */
    private val targetRect = RectF()
    private val fullingPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * CLEAR erases the dim wherever this paint draws, which is what cuts the holes.
     */
    private val clearPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }
    /**
     * White dashed outline, 12 px dashes with 8 px gaps, drawn over the hole's edge when
     * drawRoundDash is set.
     */
    private val dashPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.WHITE
        strokeWidth = 3f
        pathEffect = DashPathEffect(floatArrayOf(12f, 8f), 0f)
    }
    private var corner = 0
    private var padding = 0
    private var padLeft = 0
    private var padTop = 0
    private var padRight = 0
    private var padBottom = 0
    private var graphStyle = ROUND_RECT
    private var overlayTarget = false
    private var drawRoundDash = false
    /**
     * Stays false until setTargetRect, so no hole is drawn before a target is known.
     */
    private var hasTarget = false
    private var highlightAreas: List<HighlightArea>? = null

    init {
        setWillNotDraw(false)
        // The holes are cleared out of the dim, which needs a layer of its own.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        isFocusable = true
        isFocusableInTouchMode = true
    }

    fun setFullingColor(color: Int) {
        // Takes the RGB of color and keeps the paint's current alpha: with alpha 128 already set,
        // black gives 0x80000000. Setting the alpha afterwards replaces it, so either order of the
        // two setters works.
        fullingPaint.color = (color and 0x00FFFFFF) or (fullingPaint.alpha shl 24)
    }

    fun setFullingAlpha(alpha: Int) {
        // Values outside 0..255 are clamped, e.g. 300 becomes 255.
        fullingPaint.alpha = alpha.coerceIn(0, 255)
    }

    fun setShowFocusAnim(show: Boolean) {}

    fun setFocusDuration(duration: Int) {}

    fun setHighTargetCorner(corner: Int) {
        this.corner = corner
    }

    fun setPadding(padding: Int) {
        this.padding = padding
    }

    fun setPaddingLeft(padding: Int) {
        padLeft = padding
    }

    fun setPaddingTop(padding: Int) {
        padTop = padding
    }

    fun setPaddingRight(padding: Int) {
        padRight = padding
    }

    fun setPaddingBottom(padding: Int) {
        padBottom = padding
    }

    fun setHighTargetGraphStyle(style: Int) {
        graphStyle = style
    }

    fun setOverlayTarget(overlay: Boolean) {
        overlayTarget = overlay
    }

    fun setDrawRoundDash(draw: Boolean) {
        drawRoundDash = draw
    }

    /** The target in this view's coordinates; the padding is added around it. */
    fun setTargetRect(rect: Rect) {
        // Example: target (100, 200, 300, 260) with padding 10 and paddingLeft 5 gives (85, 190,
        // 310, 270). Padding is only read here, so later padding changes take effect on the next
        // setTargetRect.
        targetRect.set(
            (rect.left - padding - padLeft).toFloat(),
            (rect.top - padding - padTop).toFloat(),
            (rect.right + padding + padRight).toFloat(),
            (rect.bottom + padding + padBottom).toFloat()
        )
        hasTarget = true
        // Layout is requested too, since children are placed against this rectangle.
        requestLayout()
        invalidate()
    }

    fun setHighlightAreas(areas: List<HighlightArea>?) {
        highlightAreas = areas
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Takes the parent's size whatever the spec mode, and gives each child a spec bounded by
        // it.
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        setMeasuredDimension(width, height)
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            val params = child.layoutParams
            child.measure(childSpec(params.width, width), childSpec(params.height, height))
        }
    }

    /**
     * MATCH_PARENT fills the mask exactly, WRAP_CONTENT may take up to the mask's size, and any
     * other value is a fixed pixel size.
     */
    private fun childSpec(size: Int, max: Int): Int = when (size) {
        ViewGroup.LayoutParams.MATCH_PARENT -> MeasureSpec.makeMeasureSpec(max, MeasureSpec.EXACTLY)
        ViewGroup.LayoutParams.WRAP_CONTENT -> MeasureSpec.makeMeasureSpec(max, MeasureSpec.AT_MOST)
        else -> MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            // A child added without MaskView.LayoutParams is placed as if anchored to the bottom
            // and centred, with no offset.
            val params = child.layoutParams as? LayoutParams ?: LayoutParams(child.measuredWidth, child.measuredHeight)
            val w = child.measuredWidth
            val h = child.measuredHeight
            // Example: target (85, 190, 310, 270), a 100×40 child, ANCHOR_BOTTOM and FIT_CENTER:
            // alongX is 197.5 − 50 = 147.5 and y is 270, so with no offset the child is laid out
            // at (147, 270, 247, 310).
            val target = params.target?.let { RectF(it) } ?: targetRect
            // Along the anchor side the view starts, centres or ends with the target.
            val alongX = when (params.fit) {
                BaseComponent.Fit.FIT_START -> target.left
                BaseComponent.Fit.FIT_END -> target.right - w
                BaseComponent.Fit.FIT_CENTER -> target.centerX() - w / 2f
            }
            val alongY = when (params.fit) {
                BaseComponent.Fit.FIT_START -> target.top
                BaseComponent.Fit.FIT_END -> target.bottom - h
                BaseComponent.Fit.FIT_CENTER -> target.centerY() - h / 2f
            }
            val (x, y) = when (params.anchor) {
                // Left and top anchors put the view's far edge on the target's edge, right and
                // bottom start it at the edge, and ANCHOR_OVER uses the fit on both axes.
                BaseComponent.Anchor.ANCHOR_LEFT -> (target.left - w) to alongY
                BaseComponent.Anchor.ANCHOR_TOP -> alongX to (target.top - h)
                BaseComponent.Anchor.ANCHOR_RIGHT -> target.right to alongY
                BaseComponent.Anchor.ANCHOR_BOTTOM -> alongX to target.bottom
                BaseComponent.Anchor.ANCHOR_OVER -> alongX to alongY
            }
            // The float position is truncated toward zero before the offset is added.
            val left = x.toInt() + params.offsetX
            val top = y.toInt() + params.offsetY
            child.layout(left, top, left + w, top + h)
        }
    }

    override fun onDraw(canvas: Canvas) {
        // The dim is drawn first because the holes are cleared out of it afterwards.
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), fullingPaint)
        if (hasTarget && !overlayTarget) {
            drawHole(canvas, targetRect, clearPaint)
            if (drawRoundDash) drawHole(canvas, targetRect, dashPaint)
        }
        // Highlight areas are cleared even when overlayTarget is set or no target is known, always
        // as rounded rectangles with the target's corner radius.
        highlightAreas?.forEach { canvas.drawRoundRect(it.rect, corner.toFloat(), corner.toFloat(), clearPaint) }
    }

    private fun drawHole(canvas: Canvas, rect: RectF, paint: Paint) {
        if (graphStyle == CIRCLE) {
            // The circle encloses the padded target: for a 225×80 rect the radius is 112.5,
            // centred on the rect.
            canvas.drawCircle(rect.centerX(), rect.centerY(), maxOf(rect.width(), rect.height()) / 2f, paint)
        } else {
            canvas.drawRoundRect(rect, corner.toFloat(), corner.toFloat(), paint)
        }
    }
}
