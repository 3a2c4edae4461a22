/*
 * Paints one background bitmap behind all pages and pans across it as the pager scrolls.
 * dispatchDraw copies a slice of the bitmap into a band moveBgHeight tall and moveBgMarginTop
 * down, then lets the pages draw over it; setBackGround swaps the bitmap and redraws.
 */
package com.ralnevex.main.function.welcome.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager
import com.ralnevex.main.R

class GuideViewPager : ViewPager {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    var backgroundBitmap: Bitmap? = null

    val moveBgMarginTop =
        context.resources.getDimensionPixelOffset(R.dimen.guide_move_bg_margin_top)
    val moveBgHeight = context.resources.getDimensionPixelOffset(R.dimen.guide_move_bg_height)

    override fun dispatchDraw(canvas: Canvas) {
        backgroundBitmap?.let { b ->
            val w = b.width
            val h = b.height
            val count = adapter?.count ?: 0
            val scrollX = scrollX

            // Width of the bitmap slice that is scaled onto the visible view area
            val dx = width * h / moveBgHeight
            // Left edge runs from 0 on the first page to about w - dx on the last: w=1000, dx=400,
            // count=4, width=300 gives 600/3*300/300 = 200 at scrollX=300. With one page or none
            // it stays 0, avoiding a divide by zero.
            val left = if (count > 1) (w - dx) / (count - 1) * scrollX / width else 0

            if (!b.isRecycled) {
                // The target starts at scrollX because the canvas is already shifted by the
                // scroll, so the band stays fixed on screen.
                canvas.drawBitmap(b,
                    Rect(left, 0, left + dx, h),
                    Rect(scrollX, moveBgMarginTop, scrollX + width, moveBgMarginTop + moveBgHeight),
                    paint)
            }
        }

        super.dispatchDraw(canvas)
    }

    fun setBackGround(b: Bitmap?) {
        backgroundBitmap = b
        paint.isFilterBitmap = true
        invalidate()
    }
}
