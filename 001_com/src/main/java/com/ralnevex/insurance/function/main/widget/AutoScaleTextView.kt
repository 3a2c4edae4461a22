/*
 * Fits one line of text into the view's width by stepping the text size down 1 px at a time from
 * the size the view was created with, stopping at half of it. It refits when the text changes and
 * when the width changes.
 */
package com.ralnevex.insurance.function.main.widget

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatTextView

/**
 * A one-line text view that makes its text smaller, down to half its size, until it fits the
 * width.
 */
class AutoScaleTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * Read once at construction, so sizes set later by refit never raise the ceiling.
     */
    private val maxTextSize = textSize
    private val minTextSize = textSize / 2

    init {
        maxLines = 1
    }

    private fun refit(width: Int) {
        val available = width - paddingLeft - paddingRight
        if (available <= 0) return
        val text = text?.toString() ?: return
        // Example: starting at 40 px with 300 px free, it tries 40, 39 and so on, stopping at the
        // first size that measures within 300, or at 20.
        var size = maxTextSize
        paint.textSize = size
        while (size > minTextSize && paint.measureText(text) > available) {
            size -= 1f
            paint.textSize = size
        }
        setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
    }

    override fun onTextChanged(text: CharSequence?, start: Int, lengthBefore: Int, lengthAfter: Int) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter)
        refit(width)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (w != oldw) refit(w)
    }
}
