package com.ralnevex.insurance.customer

import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation

/**
 * Animations of the card fragments (BaseJaneCardFragment / V2 onCreateAnimation).
 */
object AnimFactory {

    /**
     * Type 1 brings a card in (fades in while growing from 90%), type 2 takes it out (the reverse).
     * Any other type follows [enter].
     */
    fun createCardAnimation(type: Int, enter: Boolean, duration: Long): Animation {
        val isIn = when (type) {
            1 -> true
            2 -> false
            else -> enter
        }
        val from = if (isIn) 0f else 1f
        val to = if (isIn) 1f else 0f
        val fromScale = if (isIn) 0.9f else 1f
        val toScale = if (isIn) 1f else 0.9f
        val set = AnimationSet(true)
        set.addAnimation(AlphaAnimation(from, to))
        set.addAnimation(
            ScaleAnimation(
                fromScale, toScale, fromScale, toScale,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
            )
        )
        set.duration = duration
        return set
    }
}
