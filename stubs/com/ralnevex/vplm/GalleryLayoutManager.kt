// Stand-in (see ViewPagerLayoutManager): the gallery layout of the physique test. Its builder's
// settings are kept as given but none of their effects is reproduced: the stand-in lays the items
// out in a line and sets each item's elevation from the overridable hook.
package com.ralnevex.vplm

import android.content.Context
import android.view.View

open class GalleryLayoutManager(builder: Builder) :
    ViewPagerLayoutManager(builder.context, builder.orientation) {

    /** The builder the physique test configures the gallery with. */
    class Builder(val context: Context, val orientation: Int) {
        private val settings = mutableListOf<Any>()

        fun setAngle(value: Float) = apply { settings += value }
        fun ᵔᴵʽ(value: Float) = apply { settings += value }
        fun setMinAlpha(value: Float) = apply { settings += value }
        fun ˈˋـ(value: Boolean) = apply { settings += value }
        fun ˑʾˊʽ(value: Int) = apply { settings += value }
    }

    /** The elevation of [itemView] at [fraction] (0 centred, 1 one item away); 0 by default. */
    open fun setViewElevation(itemView: View, fraction: Float): Float = 0f

    override fun onChildrenPlaced() {
        for (i in 0 until childCount) {
            val child = getChildAt(i) ?: continue
            child.elevation = setViewElevation(child, fractionOf(child))
        }
    }
}
