/*
 * Animator callback for the turn to angle 90. When the turn ends, it posts
 * AlignLeftMarginRunnable, which places the marker beside the layout's far horizontal edge.
 */
package com.ralnevex.insurance.v2.function.smallmeeting.widget

import android.animation.Animator

class AlignLeftAnimatorListener  constructor(
    private val layout: DragWaterMarkerLayout,
    private val view: WaterMarkerContainerView
) : Animator.AnimatorListener {

    override fun onAnimationStart(animator: Animator) {
        // nothing to do
    }

    override fun onAnimationEnd(animator: Animator) {
        // Also runs after a cancel, because Android then calls onAnimationEnd as well.
        layout.post(AlignLeftMarginRunnable(layout, view = view))
    }

    override fun onAnimationCancel(animator: Animator) {
        // nothing to do
    }

    override fun onAnimationRepeat(animator: Animator) {
        // nothing to do
    }
}
