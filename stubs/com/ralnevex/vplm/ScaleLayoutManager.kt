// Stand-in (see ViewPagerLayoutManager): items shrink toward minScale as they leave the centre.
package com.ralnevex.vplm

import android.content.Context

class ScaleLayoutManager(context: Context, private val itemSpace: Int, orientation: Int) :
    ViewPagerLayoutManager(context, orientation) {

    private var minScale = 1f

    fun setMinScale(scale: Float) {
        minScale = scale
    }

    override fun onChildrenPlaced() {
        for (i in 0 until childCount) {
            val child = getChildAt(i) ?: continue
            val scale = 1f - (1f - minScale) * fractionOf(child)
            child.scaleX = scale
            child.scaleY = scale
        }
    }
}
