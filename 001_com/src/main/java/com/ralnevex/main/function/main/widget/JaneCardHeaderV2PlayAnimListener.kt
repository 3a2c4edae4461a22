/*
 * Animator callback that clears every listener from the Lottie view and then restarts the header's
 * default animation, passing true as the second argument.
 */
package com.ralnevex.main.function.main.widget

import android.animation.Animator
import com.airbnb.lottie.LottieAnimationView

internal class JaneCardHeaderV2PlayAnimListener(
    private val icJane: LottieAnimationView,
    private val header: JaneCardHeaderViewV2
) : Function1<Animator, Unit> {
    override fun invoke(animator: Animator) {
        this.resetToDefaultAnim(animator)
    }

    private fun resetToDefaultAnim(animator: Animator) {
        this.icJane.removeAllAnimatorListeners()
        this.header.startAnim(this.header.getDefaultAnim(), true)
    }
}
