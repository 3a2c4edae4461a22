package com.common

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ForegroundColorSpan

/**
 * Builds the text of the main screen's message bubble.
 */
object MessageSpanBuilder {

    /**
     * The text in the given colour; a colour the view's paint already draws with gets no span.
     * With trimEnd set, trailing blanks are dropped so that a marker appended by the caller
     * follows the last word directly.
     */
    fun build(color: Int, paint: TextPaint, text: CharSequence, trimEnd: Boolean): SpannableStringBuilder {
        val spannable = SpannableStringBuilder(if (trimEnd) text.trimEnd() else text)
        if (paint.color != color && spannable.isNotEmpty()) {
            spannable.setSpan(
                ForegroundColorSpan(color), 0, spannable.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        return spannable
    }
}
