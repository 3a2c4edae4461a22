/*
 * Each call returns a new animator running a float from 1 down to 0.5.
 */
package com.ralnevex.main.function.main.fragment

import android.animation.ValueAnimator

internal object MainFragmentAnimator : Function0<ValueAnimator> {

    override fun invoke(): ValueAnimator =
        ValueAnimator.ofFloat(1f, 0.5f)

}
