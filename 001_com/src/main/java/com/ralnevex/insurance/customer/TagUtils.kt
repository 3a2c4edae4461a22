package com.ralnevex.insurance.customer

import android.view.View
import android.widget.TextView

/** Fills a row of tag views from tag names: one name per view in order, the views left over hidden. */
object TagUtils {
    @JvmStatic
    fun bind(views: Array<TextView>, tags: List<String>?) {
        views.forEachIndexed { index, view ->
            val tag = tags?.getOrNull(index)
            if (tag.isNullOrEmpty()) {
                view.visibility = View.GONE
            } else {
                view.visibility = View.VISIBLE
                view.text = tag
            }
        }
    }
}
