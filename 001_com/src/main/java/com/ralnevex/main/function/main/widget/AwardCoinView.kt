/*
 * Shows a dimmed overlay that absorbs clicks and announces a coin award, then flies the coin image
 * toward a given screen point. show fills in the texts, makes the overlay visible, plays the
 * Lottie animation and a sound, and waits until the view is laid out before moving the coin.
 * startCoinAnimation builds one AnimatorSet and stores it in animatorSet, which the Lottie
 * listener ends and clears. Ending the set hides the overlay again.
 */
package com.ralnevex.main.function.main.widget

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.ralnevex.common.helper.MPlayerHelper
import com.common.createAnimatorListener
import com.airbnb.lottie.LottieAnimationView
import com.ralnevex.main.R
import kotterknife.bindView

class AwardCoinView @JvmOverloads constructor(
   context: Context,
   attrs: AttributeSet? = null,
   defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

   private val mLavAwardCoin: LottieAnimationView? by bindView(R.id.lav_award_coins)
   private val mIvAwardCoin: ImageView? by bindView(R.id.iv_award_coin)
   private val mTvAwardCoinDes: TextView? by bindView(R.id.tv_award_tip)
   private val mTvAwardCoinNum: TextView? by bindView(R.id.tv_award_coins)

   /**
    * Holds the coin's flight animation, which startCoinAnimation and the Lottie listener both use;
    * it is null when no flight is active.
    */
   private var animatorSet: AnimatorSet? = null

   init {
      setBackgroundResource(R.color.color_33000000)
      LayoutInflater.from(context).inflate(R.layout.view_award_coin, this)
      // Swallow clicks so they do not reach views underneath the overlay
      setOnClickListener { }
      // Ending the set fires its end listener, which sets the overlay back to GONE.
      mLavAwardCoin?.apply {
         createAnimatorListener {
            animatorSet?.end()
            animatorSet = null
         }
      }

      visibility = View.GONE
   }

   @SuppressLint("SetTextI18n")
   fun show(coins: Int, des: String?, endLocation: IntArray) {
      mTvAwardCoinDes?.text = des
      mTvAwardCoinNum?.text = "+$coins"
      visibility = View.VISIBLE
      mLavAwardCoin?.playAnimation()
      MPlayerHelper.instance.playAssets(context, "award_coins.mp3")
      mIvAwardCoin?.let {
         animateWhenLaidOut(it, endLocation)
      }

   }

   fun animateWhenLaidOut(view: View, endLocation: IntArray) {
      if (endLocation.size < 2) return
      // Posting delays the start, so width and height are read after layout has had a chance to
      // run rather than at their initial zero.
      view.post { startCoinAnimation(endLocation, this, view) }
   }

   companion object {
      /**
       * 通过系统动画 AnimatorSet 实现位移动画
       */
      private fun startCoinAnimation(endLocation: IntArray, view: AwardCoinView, target: View) {
         // Each target is endLocation minus half of this view's size. For example, endLocation
         // (500, 1200) in a 1080x1920 view gives x = -40 and y = 240 plus the award_coin_move_up
         // offset.
         val moveDestX = endLocation[0] - view.width / 2
         val moveDestY =
            endLocation[1] - view.height / 2 + view.resources.getDimensionPixelOffset(R.dimen.award_coin_move_up)
         view.animatorSet = AnimatorSet()
         val animatorStartX = ObjectAnimator.ofFloat(target, "translationX", 0f, moveDestX.toFloat())
            .apply { repeatCount = 500 }
         val animatorStartY = ObjectAnimator.ofFloat(target, "translationY", 0f, moveDestY.toFloat())
            .apply { repeatCount = 500 }
         val scaleX = ObjectAnimator.ofFloat(target, "scaleX", 1f, 0.2f)
            .apply { repeatCount = 500 }
         val scaleY = ObjectAnimator.ofFloat(target, "scaleY", 1f, 0.2f)
            .apply { repeatCount = 500 }
         with(view) {
            animatorSet?.interpolator = DecelerateInterpolator()
            animatorSet?.playTogether(animatorStartX, animatorStartY, scaleX, scaleY)
            animatorSet?.addListener(object : Animator.AnimatorListener {
               override fun onAnimationRepeat(animator: Animator) {}
               override fun onAnimationEnd(animator: Animator) {
                  this@with.visibility = View.GONE
               }

               override fun onAnimationCancel(animator: Animator) {}
               override fun onAnimationStart(animator: Animator) {}
            })
            // All four animators run together over 300 ms with deceleration, so the coin shrinks
            // to a fifth of its size as it moves.
            animatorSet?.setDuration(300)?.start()
         }
      }
   }

}
