/*
 * Cleanup listener for an animation of a floating image over the header. When the animation ends,
 * it detaches endingView. Only when remaining is zero or less does it also start coinAnimator,
 * show janeIcon, apply endCoins through updateCoinCount and set endCount. Cancelling detaches
 * cancelingView and restores the icon and coin display using cancelCoins, but it neither starts
 * coinAnimator nor calls setCoinCount.
 */
package com.ralnevex.main.function.main.widget

import android.animation.Animator
import android.view.View
import android.widget.ImageView

class JaneCardHeaderAnimatorListener(
    private val endingView: ImageView,
    private val header: JaneCardHeaderView,
    private val remaining: Int,
    private val endCoins: Int,
    private val endCount: Int,
    private val cancelingView: ImageView,
    private val cancelRemaining: Int,
    private val cancelCoins: Int
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {
        if (endingView.parent != null) {
            this.header.removeView(this.endingView)
        }
        if (this.remaining <= 0) {
            this.header.coinAnimator.start()
            this.header.janeIcon.visibility = View.VISIBLE
            this.header.updateCoinCount(this.endCoins)
            this.header.setCoinCount(this.endCount)
        }
    }

    override fun onAnimationCancel(animation: Animator) {
        if (cancelingView.parent != null) {
            this.header.removeView(this.cancelingView)
        }
        if (this.cancelRemaining <= 0) {
            this.header.janeIcon.visibility = View.VISIBLE
            this.header.updateCoinCount(this.cancelCoins)
        }
    }

    override fun onAnimationRepeat(animation: Animator) {}
}
