/*
 * Rebuilds the message view's styled text from the fragment's current text, colour and flag. If
 * the flag is true, it also appends a dash that carries the fragment's message span.
 */
package com.ralnevex.main.function.main.fragment

import android.text.Spanned
import android.view.View
import com.common.MessageSpanBuilder

class MainFragmentMessageSpanUpdater(private val fragment: MainFragment) : Function0<Unit> {

    override fun invoke() {

        val view = fragment.getMessageView() ?: return

        // Hidden or gone views are skipped, so no styling is done off screen.
        if (view.visibility != View.VISIBLE)
            return

        val messageText = fragment.getMessageText() ?: return
        val messageColor = fragment.getMessageColor()
        val paint = fragment.getMessageView()?.paint ?: return
        val spannable = MessageSpanBuilder.build(
            messageColor, paint, messageText, fragment.getMessageFlag() == true
        )
        if (fragment.getMessageFlag() == true) {
            spannable.append(" -")
            // The range length-1 to length covers only the dash. Exclusive bounds keep text
            // inserted at either edge outside the span.
            spannable.setSpan(
                fragment.getMessageSpan(), spannable.length - 1, spannable.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        fragment.getMessageView()?.text = spannable
    }

}
