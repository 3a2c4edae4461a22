/*
 * onDraw decides whether anything is drawn and picks a layout. In the first layout, connected base
 * items are drawn with a moving selected item on top (scale, slide or worm). The others are one
 * drawIndexed pass per item, or a plain sequence. Every drawing step fills the shared rectF, sets
 * paint.color, then calls drawRect, so an override of drawRect must read rectF before the next
 * item overwrites it. The code uses the option fields by role: gravity as the selected index,
 * strokeWidth as the swipe progress, shadowColor as the item count, cornerRadius as the gap,
 * arrowWidth as the bottom and corner radii, and alpha as the mode.
 */
package com.ralnevex.insurance.customer

import android.graphics.Canvas
import android.graphics.RectF

/**
 * Computes the item rectangles of a page indicator for the configured slide mode;
 * the actual drawing is left to subclasses through [drawRect] and [drawExtra].
 */
open class PageIndicatorDrawer(indicatorOptions: CardStyleConfig) : IndicatorDrawer(indicatorOptions) {
    /**
     * Reused for every item. The indexed-set syntax calls RectF.set(left, top, right, bottom), so
     * top is always 0 and bottom is arrowWidth.
     */
    val rectF = RectF()

    /**
     * Places the selected rectangle at its slot and moves it toward the next slot by the progress.
     * With gap 4, itemWidth 10, position 1 and progress 0.5, left is 4+10 = 14, plus (4+10)*0.5 =
     * 21, and right is 31.
     */
    fun drawScale(canvas: Canvas) {
        val position = indicatorOptions.gravity
        val radius = indicatorOptions.cornerRadius
        val selectedRadius = indicatorOptions.arrowWidth
        val interactiveRadius = indicatorOptions.strokeWidth

        var selectedCenterX = position * radius + position * itemWidth
        selectedCenterX += (radius + itemWidth) * interactiveRadius

        val rectWidth = selectedCenterX + itemWidth
        rectF[selectedCenterX, 0f, rectWidth] = selectedRadius
        drawRect(canvas, selectedRadius, selectedRadius)
    }

    /**
     * Stretches, then shrinks. The right edge advances over the first half of the progress while
     * the left edge stays put, and the left edge moves only after the halfway point.
     */
    fun drawWorm(canvas: Canvas) {
        val radius = indicatorOptions.arrowWidth
        val interactiveRadius = indicatorOptions.strokeWidth
        val position = indicatorOptions.gravity

        val itemAndRadius = indicatorOptions.cornerRadius + indicatorOptions.radiusX
        val centerX = IndicatorHelper.computeCenterX(indicatorOptions, itemWidth, position)

        // With cornerRadius+radiusX = 10, progress 0.25 gives -5, which is clamped to 0; progress
        // 0.75 gives 5.
        val left = (interactiveRadius - 0.5f) * itemAndRadius * 2f
        val leftRect = left.coerceAtLeast(0f) + centerX

        // Twice the progress share of one step, capped at one step: 5 at progress 0.25, and 10 at
        // 0.75.
        val spaceFromSelectedToInteractive = (interactiveRadius * itemAndRadius * 2f).coerceAtMost(itemAndRadius)

        val right = centerX + spaceFromSelectedToInteractive + indicatorOptions.radiusX / 2f
        val rightRect = right

        val centerXHalfSize = indicatorOptions.radiusX / 2f
        rectF[leftRect - centerXHalfSize, 0f, rightRect] = radius
        drawRect(canvas, radius, radius)
    }

    /**
     * Only modes 2, 5 and 3 draw a moving item. Any other mode leaves only what drawConnected
     * drew.
     */
    fun drawSelected(canvas: Canvas) {
        paint.color = indicatorOptions.strokeColor
        when (indicatorOptions.alpha) {
            2 -> {
                drawScale(canvas)
            }

            5 -> {
                drawSlide(canvas)
            }

            3 -> {
                drawWorm(canvas)
            }
        }
    }

    /**
     * Cross-fades two items of width itemHeight: the one at position and the one after it.
     */
    fun drawSlide(canvas: Canvas) {
        val position = indicatorOptions.gravity
        val interactiveRadius = indicatorOptions.strokeWidth

        // draw the item being left
        val currentCenterX = itemHeight * position + position * indicatorOptions.cornerRadius

        // Below 0.99 progress the leaving item is still drawn, with its color taken at the
        // progress fraction between strokeColor and fillColor.
        if (interactiveRadius < 0.99) {
            val reversedProgress: Float = interactiveRadius
            paint.color =
                argbEvaluator?.evaluate(
                    reversedProgress,
                    indicatorOptions.strokeColor,
                    indicatorOptions.fillColor,
                ) as Int

            val reversedLeft = currentCenterX
            val reversedRight = currentCenterX + itemHeight
            rectF[reversedLeft, 0f, reversedRight] = indicatorOptions.arrowWidth
            drawRect(canvas, indicatorOptions.arrowWidth, indicatorOptions.arrowWidth)
        }

        // draw the item being entered
        val extraSpace2 = currentCenterX + indicatorOptions.cornerRadius + indicatorOptions.radiusX

        // From the last position, the entering item wraps to x = 0, the first slot.
        val progress2 = if (position == indicatorOptions.shadowColor - 1) 0f else extraSpace2
        // The entering item uses the complementary fraction, so it moves toward strokeColor as
        // progress grows.
        val color = argbEvaluator?.evaluate(
            (1 - interactiveRadius),
            indicatorOptions.strokeColor,
            indicatorOptions.fillColor,
        )

        paint.color = color as Int

        val right2 = progress2 + itemHeight
        rectF[progress2, 0f, right2] = indicatorOptions.arrowWidth
        drawRect(canvas, indicatorOptions.arrowWidth, indicatorOptions.arrowWidth)
    }

    /**
     * Empty hook for subclasses.
     */
    open fun drawExtra(canvas: Canvas) {
    }

    /**
     * The base version ignores the radii and only calls drawExtra. Subclasses read rectF and paint
     * here.
     */
    open fun drawRect(canvas: Canvas, radiusX: Float, radiusY: Float) {
        drawExtra(canvas)
    }

    override fun onDraw(canvas: Canvas) {
        // draw with more than one item, or with a single item when enabled
        val itemCount = indicatorOptions.shadowColor
        val drawMode = indicatorOptions.alpha
        var shouldDraw = itemCount > 1

        if (!shouldDraw && indicatorOptions.enabled) {
            shouldDraw = itemCount == 1
        }

        if (!shouldDraw) return

        // isSameSize comes from the base class. Mode 0, or items of unequal size, fall through to
        // per-item drawing: mode 4 is animated by drawIndexed, and every other mode gets the
        // static drawSequence.
        if (isSameSize && drawMode != 0) {
            drawConnected(canvas, itemCount)
            drawSelected(canvas)
        } else {
            if (drawMode == 4) {
                for (i in 0 until itemCount) {
                    drawIndexed(canvas, i)
                }
            } else {
                drawSequence(canvas, itemCount)
            }
        }
    }

    /**
     * Lays items out left to right. The selected item gets itemWidth and the others get
     * itemHeight, each followed by the gap. For example, 3 items with selected 1, itemWidth 20,
     * itemHeight 10 and gap 4 give [0,10], [14,34] and [38,48].
     */
    fun drawSequence(canvas: Canvas, indicatorCount: Int) {
        var startOffsetX = 0f

        for (i in 0 until indicatorCount) {
            val nowFilled = i == indicatorOptions.gravity
            val size = if (nowFilled) itemWidth else itemHeight

            val startLeft = startOffsetX

            paint.color = if (nowFilled) {
                indicatorOptions.strokeColor
            } else {
                indicatorOptions.fillColor
            }

            val endRight = startLeft + size
            rectF[startLeft, 0f, endRight] = indicatorOptions.arrowWidth
            drawRect(canvas, indicatorOptions.arrowWidth, indicatorOptions.arrowWidth)

            startOffsetX += size + indicatorOptions.cornerRadius
        }
    }

    /**
     * Draws every item in fillColor with width itemHeight, right-aligned in a slot of itemWidth
     * followed by the gap. The mode's moving item is then drawn over this row.
     */
    fun drawConnected(canvas: Canvas, selectedItemCount: Int) {
        val extraSpace = itemWidth - itemHeight

        for (i in 0 until selectedItemCount) {
            val center = i * itemWidth + (i * indicatorOptions.cornerRadius)
            val connectedLeft = center + extraSpace

            paint.color = indicatorOptions.fillColor
            val connectedRight = connectedLeft + itemHeight
            rectF[connectedLeft, 0f, connectedRight] = indicatorOptions.arrowWidth
            drawRect(canvas, indicatorOptions.arrowWidth, indicatorOptions.arrowWidth)
        }
    }

    /**
     * Draws the item at drawCount. Items before the selected one are radiusX wide. The selected
     * item and the next one change width between radiusX and radiusY with progress. Later items
     * are itemHeight wide, shifted by radiusY minus itemHeight.
     */
    fun drawIndexed(canvas: Canvas, drawCount: Int) {
        val nowFocusPosition = indicatorOptions.strokeColor
        val position = indicatorOptions.cornerRadius
        val sideRadius = indicatorOptions.arrowWidth
        val selectedIndex = indicatorOptions.gravity
        val selectedWidth = indicatorOptions.radiusX
        val unSelectedWidth = indicatorOptions.radiusY
        var left: Float

        if (drawCount < selectedIndex) {
            paint.color = indicatorOptions.fillColor

            // When the last item is selected, earlier items slide right by (radiusY - radiusX)
            // times the progress.
            if (selectedIndex == indicatorOptions.shadowColor - 1) {
                // the last item is selected
                left = (drawCount * selectedWidth
                        + (drawCount * position)
                        + (unSelectedWidth - selectedWidth)
                        * indicatorOptions.strokeWidth)
            } else {
                left = drawCount * selectedWidth + (drawCount * position)
            }

            val right = left + selectedWidth
            rectF[left, 0f, right] = sideRadius
            drawRect(canvas, sideRadius, sideRadius)
        } else if (drawCount == selectedIndex) {
            // draw the selected item
            paint.color = nowFocusPosition

            // fill effect based on the position
            val interactiveProgress = indicatorOptions.strokeWidth

            if (selectedIndex == indicatorOptions.shadowColor - 1) {
                // the last item is selected
                paint.color = argbEvaluator?.evaluate(
                    interactiveProgress,
                    nowFocusPosition,
                    indicatorOptions.fillColor,
                ) as Int

                // The right edge stays at the end of the row while the left edge moves in. For
                // example, with 3 items, gap 4, radiusX 8, radiusY 16 and progress 0.5, left2 =
                // 2*12+16 = 40, the left edge is 40-16+4 = 28, and the width is 12.
                val left2 = (indicatorOptions.shadowColor - 1) * (position + selectedWidth) + unSelectedWidth
                val progressLeft = left2 - unSelectedWidth + (unSelectedWidth - selectedWidth) * interactiveProgress

                val right2 = left2
                rectF[progressLeft, 0f, right2] = sideRadius
                drawRect(canvas, sideRadius, sideRadius)
            } else {
                // At full progress the selected item is not drawn. Its width is radiusX + (radiusY
                // - radiusX)*(1 - progress), going from radiusY at 0 toward radiusX.
                if (interactiveProgress < 1) {
                    // color fill by progress from selected color to
                    // unselected
                    paint.color = argbEvaluator?.evaluate(
                        interactiveProgress,
                        nowFocusPosition,
                        indicatorOptions.fillColor,
                    ) as Int
                    val currentLeft = selectedIndex * selectedWidth + (selectedIndex * position)
                    val currentRight = currentLeft + selectedWidth + (unSelectedWidth - selectedWidth) * (1 - interactiveProgress)
                    rectF[currentLeft, 0f, currentRight] = sideRadius
                    drawRect(canvas, sideRadius, sideRadius)
                }
            }

            // draw the next item growing with the progress
            if (selectedIndex == indicatorOptions.shadowColor - 1) {
                if (interactiveProgress > 0) {
                    // the last item is selected, so the next one is the first
                    paint.color = argbEvaluator?.evaluate(
                        (1 - interactiveProgress),
                        nowFocusPosition,
                        indicatorOptions.fillColor,
                    ) as Int
                    left = 0f
                    // The first item's width grows from radiusX at zero progress to radiusY at
                    // full progress.
                    val progressLeft2 = left + selectedWidth + (unSelectedWidth - selectedWidth) * interactiveProgress
                    rectF[left, 0f, progressLeft2] = sideRadius
                    drawRect(canvas, sideRadius, sideRadius)
                }
            } else {
                // normal item
                if (interactiveProgress > 0) {
                    // color fill by progress from new selected color to
                    // unselected
                    paint.color = argbEvaluator?.evaluate(
                        1 - interactiveProgress,
                        nowFocusPosition,
                        indicatorOptions.fillColor,
                    ) as Int
                    // The next item's right edge stays fixed while its left edge moves left as
                    // progress grows, widening it from radiusX toward radiusY.
                    val nextProgressLeft = selectedIndex * selectedWidth + (selectedIndex * position) + selectedWidth + (unSelectedWidth + position)

                    rectF[nextProgressLeft - selectedWidth - (unSelectedWidth - selectedWidth) * interactiveProgress, 0f, nextProgressLeft] =
                        sideRadius
                    drawRect(canvas, sideRadius, sideRadius)
                }
            }
        } else if (selectedIndex + 1 == drawCount) {
            // the item right after the selected one is only drawn while there is no progress
            val drawFixedIndicator = indicatorOptions.strokeWidth == 0f

            // When progress is above 0, the selected branch already draws this item, so it is
            // drawn here only at exactly 0.
            if (drawFixedIndicator) {
                // draw the unselected item after the selected one
                paint.color = indicatorOptions.fillColor
                left = drawCount * itemHeight + (drawCount * position) + (unSelectedWidth - itemHeight)
                val right = left + itemHeight
                rectF[left, 0f, right] = sideRadius
                drawRect(canvas, sideRadius, sideRadius)
            }
        } else {
            // Items further right are itemHeight wide, offset by radiusY - itemHeight.
            paint.color = indicatorOptions.fillColor
            left = drawCount * itemHeight + (drawCount * position) + (unSelectedWidth - itemHeight)
            val right = left + itemHeight
            rectF[left, 0f, right] = sideRadius
            drawRect(canvas, sideRadius, sideRadius)
        }
    }
}
