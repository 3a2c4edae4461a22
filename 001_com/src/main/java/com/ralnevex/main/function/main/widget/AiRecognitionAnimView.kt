/*
 * Spins three images from the inflated layout in endless linear rotations while the view is
 * attached to a window, and stops them on detach. Each started animator goes into a list, so
 * detach can cancel exactly those.
 */
package com.ralnevex.main.function.main.widget

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import com.ralnevex.main.R
import kotterknife.bindView

class AiRecognitionAnimView @JvmOverloads
constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private val ivMax: ImageView? by bindView(R.id.iv_max)
    private val ivSmall: ImageView? by bindView(R.id.iv_small)
    private val ivMin: ImageView? by bindView(R.id.iv_min)
    private val animators = mutableListOf<ObjectAnimator>()

    init {
        LayoutInflater.from(context).inflate(R.layout.view_ai_recognition_anim, this)
    }


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Each cycle turns 0 to 359 degrees. With INFINITE repeats, the next cycle jumps back to
        // 0.
        animators += ObjectAnimator.ofFloat(ivMax, "rotation", 0F, 359F)
                .apply {
                    interpolator = LinearInterpolator()
                    repeatCount = ObjectAnimator.INFINITE
                    duration = 3000
                    start()
                }
        // The negative end angle turns the middle image the other way. Its 2600 ms period, against
        // 3000 and 3200 ms for the others, keeps the three out of step.
        animators += ObjectAnimator.ofFloat(ivSmall, "rotation", 0F, -359F)
                .apply {
                    interpolator = LinearInterpolator()
                    repeatCount = ObjectAnimator.INFINITE
                    duration = 2600
                    start()
                }
        animators += ObjectAnimator.ofFloat(ivMin, "rotation", 0F, 359F)
                .apply {
                    interpolator = LinearInterpolator()
                    repeatCount = ObjectAnimator.INFINITE
                    duration = 3200
                    start()
                }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancelling and then emptying the list means a later re-attach starts three fresh
        // animators instead of piling more on top of running ones.
        animators.forEach { it.cancel() }
        animators.clear()
        ivMax?.clearAnimation()
        ivSmall?.clearAnimation()
        ivMin?.clearAnimation()
    }
}
