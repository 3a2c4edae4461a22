package com.shared

import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.TranslateAnimation

/**
 * Card transitions: type 1 slides the card up while it fades in, type 2 slides it down while it
 * fades out.
 */
object AnimationHelper {
    fun createFragmentAnimation(type: Int, enter: Boolean, duration: Long): Animation {
        val shift = if (type == 1) 0.2f else 0f
        val set = AnimationSet(true)
        set.addAnimation(
            TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, if (enter) shift else 0f,
                Animation.RELATIVE_TO_SELF, if (enter) 0f else 0.2f
            )
        )
        set.addAnimation(if (enter) AlphaAnimation(0f, 1f) else AlphaAnimation(1f, 0f))
        set.duration = duration
        return set
    }
}
