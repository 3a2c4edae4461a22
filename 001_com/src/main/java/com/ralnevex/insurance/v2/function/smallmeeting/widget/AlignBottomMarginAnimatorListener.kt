/*
 * Animator callback for the turn to angle -90. When the turn ends, it posts
 * AlignBottomMarginRunnable, which places the marker view against the layout's top edge.
 */
package com.ralnevex.insurance.v2.function.smallmeeting.widget

import android.animation.Animator

class AlignBottomMarginAnimatorListener  constructor(
    private val layout: DragWaterMarkerLayout,
    private val view: WaterMarkerContainerView
) : Animator.AnimatorListener {

    override fun onAnimationStart(animator: Animator) {
        // nothing to do
    }

    override fun onAnimationEnd(animator: Animator) {
        // Android calls onAnimationEnd after a cancel too, so this also runs when the turn is cut
        // short.
        layout.post(AlignBottomMarginRunnable(layout, view = view))
    }

    override fun onAnimationCancel(animator: Animator) {
        // nothing to do
    }

    override fun onAnimationRepeat(animator: Animator) {
        // nothing to do
    }
}
