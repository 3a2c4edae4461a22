package com.common

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.ViewPropertyAnimator
import com.airbnb.lottie.LottieAnimationView

/**
 * Runs onEnd when this view's animation ends.
 */
fun LottieAnimationView.createAnimatorListener(onEnd: () -> Unit) {
    addAnimatorListener(object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            onEnd()
        }
    })
}

/**
 * Runs onEnd when this animation ends; the listener replaces any earlier one.
 */
fun ViewPropertyAnimator.setAnimatorListeners(onEnd: () -> Unit): ViewPropertyAnimator =
    setListener(object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            onEnd()
        }
    })
