package com.ralnevex.widget.guideview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * One piece a guide shows beside its highlighted target: the view, the side of the target it
 * sits on (anchor), how it lines up along that side (fit) and an extra offset in pixels.
 */
abstract class BaseComponent {

    /** The side of the target the view is placed on. */
    enum class Anchor {
        ANCHOR_LEFT,
        ANCHOR_TOP,
        ANCHOR_RIGHT,
        ANCHOR_BOTTOM,
        ANCHOR_OVER
    }

    /** How the view lines up along the anchor side. */
    enum class Fit {
        FIT_START,
        FIT_END,
        FIT_CENTER
    }

    abstract fun createView(inflater: LayoutInflater): View

    open fun getAnchor(): Anchor = Anchor.ANCHOR_BOTTOM

    open fun getFit(): Fit = Fit.FIT_CENTER

    open fun getXOffset(): Int = 0

    open fun getYOffset(): Int = 0

    /** The view the component sits beside; null: the guide's own target. */
    open val targetView: View? get() = null

    /** The size of the view in pixels (layout params), wrap_content unless a component fixes it. */
    open fun getWidth(): Int = ViewGroup.LayoutParams.WRAP_CONTENT

    open fun getHeight(): Int = ViewGroup.LayoutParams.WRAP_CONTENT

    /** The animation styles a guide can be shown with (GuideBuilder.setAnimationStyle). */
    object Animation {
        fun bottom(): Int = ANIM_BOTTOM

        fun center(): Int = ANIM_CENTER
    }

    companion object {
        const val ANIM_NONE = 0
        const val ANIM_FADE = 1
        const val ANIM_BOTTOM = 2
        const val ANIM_CENTER = 3

        /** The style of a guide's first step. */
        const val startAnimation = ANIM_FADE

        /** The style of a guide's last step. */
        const val endAnimation = ANIM_CENTER

        fun defaultStyle(): Int = ANIM_FADE

        fun defaultAnimationStyle(): Int = ANIM_FADE

        fun alternateAnimationStyle(): Int = ANIM_BOTTOM
    }
}
