package com.ralnevex.insurance.v2.function.practicecard.helper

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ralnevex.insurance.customer.ClickGuard

/**
 * Holder for one child of the card's label AutoLayoutView (CardContainerFragment caches it in the
 * child's tag). [text] is shown in the child's TextView (the child itself or the first TextView in
 * it); a tap on the child, let through by ClickGuard, hands the current text to [onClick]. An
 * empty text is not handed on.
 */
class LabelViewHolder(view: View, private val onClick: (String) -> Unit) {

    private val textView: TextView? = findText(view)

    var text: String = ""
        set(value) {
            field = value
            textView?.text = value
        }

    init {
        view.setOnClickListener {
            if (text.isNotEmpty() && ClickGuard.allowClick()) {
                onClick(text)
            }
        }
    }

    private fun findText(view: View?): TextView? {
        if (view is TextView) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                findText(view.getChildAt(i))?.let { return it }
            }
        }
        return null
    }
}
