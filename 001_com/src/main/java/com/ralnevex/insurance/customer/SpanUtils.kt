/*
 * Applies each given span object across the full text. With no spans, the text comes back
 * unstyled.
 */
package com.ralnevex.insurance.customer

import android.text.Spannable
import android.text.SpannableString

object SpanUtils {
    fun buildSpannable(text:CharSequence,vararg styleSpans: Any): Spannable {
        val span = SpannableString.valueOf(text)
        styleSpans.forEach {
            span.setSpan(it,0,span.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return span
    }
}
