package com.ralnevex.insurance.customer

import android.view.View
import android.view.ViewGroup

object LayoutUtils {
    /**
     * Gives the view the given width in pixels and a height of width * ratio, e.g. 268 and 1f
     * make a 268 by 268 square.
     */
    @JvmStatic
    fun setRatio(view: View, width: Int, ratio: Float) {
        val params = view.layoutParams ?: ViewGroup.LayoutParams(width, (width * ratio).toInt())
        params.width = width
        params.height = (width * ratio).toInt()
        view.layoutParams = params
    }
}
