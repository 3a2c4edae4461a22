/*
 * Starts an endless pulse on a view that scales it from 1 up to 1.1, holds, and returns. The
 * running animator is stored in the view's tag, so calling this again on the same view cancels the
 * old pulse before starting a new one.
 */
package com.ralnevex.insurance.customer

import android.animation.Keyframe
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.view.View
import kotlin.random.Random

private const val ANIMATOR_TAG_KEY = -1754488415

@SuppressLint("Recycle")
fun startBounce(view: View?) {
    if (view == null) return
    // The as? cast means a tag holding anything other than an ObjectAnimator is ignored.
    val animator = view.getTag(ANIMATOR_TAG_KEY) as? ObjectAnimator
    animator?.cancel()

    val holderSx = PropertyValuesHolder.ofKeyframe(
        "ScaleX",
        Keyframe.ofFloat(0F, 1F),
        Keyframe.ofFloat(0.4F, 1.1F),
        Keyframe.ofFloat(0.6F, 1.1F),
        Keyframe.ofFloat(1F, 1F)
    )
    val holderSy = PropertyValuesHolder.ofKeyframe(
        "ScaleY",
        Keyframe.ofFloat(0F, 1F),
        Keyframe.ofFloat(0.4F, 1.1F),
        Keyframe.ofFloat(0.6F, 1.1F),
        Keyframe.ofFloat(1F, 1F)
    )

    ObjectAnimator.ofPropertyValuesHolder(
        view, holderSx, holderSy
    ).apply {
        // The random duration (1300–1699 ms) and start delay (0–1499 ms) keep several views from
        // pulsing in step.
        duration = Random.nextLong(from = 1300L, until = 1700L)
        repeatCount = ValueAnimator.INFINITE
        repeatMode = ValueAnimator.REVERSE
        startDelay = Random.nextLong(1500)
    }.also {
        it.start()
    }.apply { view.setTag(ANIMATOR_TAG_KEY, this) }
}
