/*
 * Flips a two-sided card image back and forth repeatedly. Each flip starts the rotate-out and
 * rotate-in animators on the two ImageViews, toggles frontShowing and reposts itself on the shared
 * main handler. The pauses alternate between 650 ms after turning to the front and 1800 ms after
 * turning back, so one full cycle takes 2450 ms. The loop only ends when cancelFlip removes the
 * pending repost and stops both animators.
 */
package com.ralnevex.main.function.main.widget

import android.animation.AnimatorInflater
import android.animation.AnimatorSet
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import com.ralnevex.main.MainApplication
import com.ralnevex.main.R
import com.ralnevex.insurance.customer.MainLooperHolder
import com.ralnevex.insurance.customer.inflate2
import kotterknife.bindOptionalView

class HotArticleCard
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs) {
    private val mShowCardFrontSet: AnimatorSet by lazy {
        AnimatorInflater.loadAnimator(context, R.animator.knowledgecard_rotate_out) as AnimatorSet
    }
    private val mShowCardBackSet: AnimatorSet by lazy {
        AnimatorInflater.loadAnimator(context, R.animator.knowledgecard_rotate_in) as AnimatorSet
    }
    private val mKnowledgeCardFrontView by bindOptionalView<ImageView>(R.id.iv_knowledgecard_front)
    private val mKnowledgeCardBackView by bindOptionalView<ImageView>(R.id.iv_knowledgecard_back)
    // Starts false, so the first flip takes the else branch and turns to the front.
    private var frontShowing: Boolean = false

    private val flipRunnable: Runnable = Runnable { flip() }

    init {
        inflate2(R.layout.view_health_knowledgecard, true)
        // Scaling by density keeps the perspective alike across screens. At density 3 this gives
        // 48000 px, a far camera that flattens the 3D rotation.
        val distance = resources.displayMetrics.density * 16000
        mKnowledgeCardFrontView?.cameraDistance = distance
        mKnowledgeCardBackView?.cameraDistance = distance
        // The loop starts only when the card is built on the main thread. Otherwise nothing flips
        // until flip is called.
        if (MainLooperHolder.mainThread == Thread.currentThread()) {
            flip()
        }
        mKnowledgeCardFrontView?.setImageResource(R.mipmap.ic_hot_front_default)
        mKnowledgeCardBackView?.setImageResource(R.mipmap.ic_hot_front)
    }

    fun cancelFlip() {
        mShowCardFrontSet.cancel()
        mShowCardBackSet.cancel()
        MainApplication.mainHandler.removeCallbacks(flipRunnable)
    }

    fun flip() {
        // Clearing first keeps at most one flipRunnable queued, even when flip is also called from
        // outside the loop.
        cancelFlip()
        val delay: Long
        if (frontShowing) {
            mShowCardFrontSet.setTarget(mKnowledgeCardBackView)
            mShowCardBackSet.setTarget(mKnowledgeCardFrontView)
            mShowCardFrontSet.start()
            mShowCardBackSet.start()
            frontShowing = false
            delay = 1800
        } else {
            mShowCardFrontSet.setTarget(mKnowledgeCardFrontView)
            mShowCardBackSet.setTarget(mKnowledgeCardBackView)
            mShowCardFrontSet.start()
            mShowCardBackSet.start()
            frontShowing = true
            delay = 650
        }
        // This repost keeps the loop running.
        MainApplication.mainHandler.postDelayed(flipRunnable, delay)
    }
}
