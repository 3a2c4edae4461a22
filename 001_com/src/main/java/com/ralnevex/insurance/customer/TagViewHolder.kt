package com.ralnevex.insurance.customer

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

/**
 * Holder for one child of a tag AutoLayoutView (WisdomManageJYGJXFragment keeps it in the child's
 * tag): shows a tag text in the child's TextView - the child itself when it is one, otherwise the
 * first TextView inside it. A null child or one without a TextView shows nothing.
 */
class TagViewHolder(view: View?) {

    private val textView: TextView? = findText(view)

    fun setTagContent(content: String?) {
        textView?.text = content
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
