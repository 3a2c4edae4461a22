/*
 * Plays a two-stage Lottie gift-opening sequence in a FrameLayout and reports completion through
 * onOpened. The fly-in animation starts on construction, and when it ends the open button appears.
 * A tap on the button hides it and the fly-in, then plays the open animation, whose end invokes
 * the callback. Both animations are forced to one fixed height.
 */
package com.ralnevex.main.function.main.widget

import android.animation.Animator
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import com.shared.AppHolder
import com.ralnevex.lib_dimens.R.dimen
import com.airbnb.lottie.LottieAnimationView
import com.ralnevex.main.R

import kotterknife.bindOptionalView

class AiRecognitionGiftUnopenedView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    onOpened: (() -> Unit)? = null
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Adds the two dimensions as floats and truncates once, giving the height forced onto both
     * animation views.
     */
    private val totalHeight = (this.context.resources.getDimension(dimen.x660) +
            this.context.resources.getDimension(dimen.x220)).toInt()

    private val mIvOpen: ImageView? by bindOptionalView(R.id.iv_open)
    private val mLavFlyin: LottieAnimationView? by bindOptionalView(R.id.lav_fly_in)
    private val mLavOpen: LottieAnimationView? by bindOptionalView(R.id.lav_open)

    init {
        LayoutInflater.from(context).inflate(R.layout.view_ai_recognition_gift_unopen, this)
        // Done right after inflate, before the view is attached, so the first layout pass already
        // uses these heights.
        mLavFlyin?.layoutParams?.height = totalHeight
        mLavOpen?.layoutParams?.height = totalHeight

        mLavFlyin?.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                // The open button stays hidden until the fly-in has finished playing.
                mLavFlyin?.cancelAnimation()
                mIvOpen?.visibility = View.VISIBLE
            }

            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
            }
        })
        mLavFlyin?.playAnimation()
        // Hiding the button on the first tap keeps the open animation, and so onOpened, from being
        // started again from here.
        mIvOpen?.setOnClickListener {
            mLavFlyin?.visibility = View.GONE
            mIvOpen?.visibility = View.GONE
            mLavOpen?.visibility = View.VISIBLE
            mLavOpen?.playAnimation()
        }
        mLavOpen?.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                // Runs at each end of the open animation; with a null callback nothing is
                // reported.
                onOpened?.invoke()
            }

            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
            }
        })
    }

    companion object {
        /**
         * Uses the same height sum as the opened view, read through AppHolder's context, and
         * centers this view in a parent FrameLayout.
         */
        fun createLayoutParams(): LayoutParams {
            return LayoutParams(
                LayoutParams.MATCH_PARENT,
                AppHolder.context.resources.getDimensionPixelOffset(dimen.x660)
                        + AppHolder.context.resources.getDimensionPixelOffset(dimen.x220)
            ).apply {
                gravity = Gravity.CENTER
            }
        }
    }
}
