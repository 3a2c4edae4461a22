/*
 * Counts quick successive presses on this layout, and from the second press onward each press
 * spawns an animated heart at the touch point and calls onLikeListener. The shared tapCount is
 * cleared in three ways: by LikeHandler 500 ms after the last press, by a finger that moves past
 * the touch slop before lifting, or by the gesture detector confirming a lone single tap. Each
 * heart plays a short pulse, then grows, fades and rises, and is then removed as a child.
 */
package com.ralnevex.insurance.v2.function.practicecard.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Matrix
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Message
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.ralnevex.insurance.R

import java.lang.ref.WeakReference
import java.util.Random
import kotlin.math.abs

/**
 * 连续点赞
 */
class LikeLayout : ConstraintLayout {

    /**
     * Position of the most recent ACTION_DOWN in this view's coordinates, compared at ACTION_UP to
     * tell a tap from a drag.
     */
    var downX = 0f
    var downY = 0f
    /**
     * Presses in the current run; once it is 2 or more, every further press adds a heart.
     */
    private var tapCount = 0
    var onLikeListener: () -> Unit = {}

    /**
     * Its intrinsic size sizes and places each heart; when it is null, addHeartView draws nothing,
     * but the listener is still called.
     */
    private var heartDrawable: Drawable? =
        ContextCompat.getDrawable(context, R.mipmap.br_m_insurance_ic_heart)

    /**
     * Its delayed message with what = 1 is what ends a run of taps.
     */
    private val handler = LikeHandler(this)

    private var touchSlop = 0;

    private lateinit var gestureDetector: GestureDetector

    /**
     * Every constructor turns off child clipping so that scaled, rising hearts can draw past the
     * bounds. onSingleTapConfirmed fires only when no second tap follows, so a lone tap clears the
     * count.
     */
    constructor(context: Context) : super(context) {
        clipChildren = false
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop;
        gestureDetector =
            GestureDetector(context.applicationContext, object : GestureDetector.SimpleOnGestureListener() {
                override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                    resetTapCount()
                    return super.onSingleTapConfirmed(e)
                }
            })
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        //取消子view超出边界后的裁剪
        clipChildren = false
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop;
        gestureDetector =
            GestureDetector(context.applicationContext, object : GestureDetector.SimpleOnGestureListener() {
                override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                    resetTapCount()
                    return super.onSingleTapConfirmed(e)
                }
            })
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        clipChildren = false
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop;
        gestureDetector =
            GestureDetector(context.applicationContext, object : GestureDetector.SimpleOnGestureListener() {
                override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                    resetTapCount()
                    return super.onSingleTapConfirmed(e)
                }
            })
    }

    /**
     * Taps are counted before super dispatches, so children still get every event and the result
     * is whatever super returns.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {

        if (!isEnabled) {
            try {
                return super.dispatchTouchEvent(event)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                val x = event.x;
                val y = event.y;
                downX = x;
                downY = y;
                tapCount++
                handler.removeCallbacksAndMessages(null)
                if (tapCount >= 2) {
                    addHeartView(x, y)
                    onLikeListener.invoke()
                }
                //500ms内没有再次按下则重置点击次数
                handler.sendEmptyMessageDelayed(1, 500)
            }
            MotionEvent.ACTION_UP -> {
                var dx = event.x - downX;
                var dy = event.y - downY;
                // A move past the slop on either axis sets the count to 0, so swipes never build
                // up toward a like.
                if (abs(dx) > touchSlop || abs(dy) > touchSlop) {
                    tapCount = 0
                }
            }
        }
        // The detector must see the down/up pairs to recognise a confirmed single tap.
        gestureDetector.onTouchEvent(event)
        try {
            return super.dispatchTouchEvent(event)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

        // Reached only when super throws, so the event still counts as consumed.
        return true
    }

    /**
     * 心的变大消失动画
     */
    fun createHeartAnimator(image: ImageView): AnimatorSet {
        val animatorAlpha = ObjectAnimator.ofFloat(image, "alpha", 1f, 0.1f)
        val animatorScaleX = ObjectAnimator.ofFloat(image, "scaleX", 1f, 2f)
        val animatorScaleY = ObjectAnimator.ofFloat(image, "scaleY", 1f, 2f)
        val animatorTranslationY = ObjectAnimator.ofFloat(image, "translationY", 0f, -150f)

        return AnimatorSet().apply {
            playTogether(animatorAlpha, animatorScaleX, animatorScaleY, animatorTranslationY)
            duration = 500
        }
    }

    /**
     * 变小动画 1.2 -》 1
     */
    fun createPulseAnimator(image: ImageView): AnimatorSet {
        val animatorScaleX = ObjectAnimator.ofFloat(image, "scaleX", 1.2f, 1f)
        val animatorScaleY = ObjectAnimator.ofFloat(image, "scaleY", 1.2f, 1f)
        return AnimatorSet().apply {
            playTogether(animatorScaleX, animatorScaleY)
            duration = 100
        }
    }

    /**
     * The heart is tied to this layout's left and top edges by id and placed by its margins.
     * Example: a 60×60 drawable touched at (200, 300) gets leftMargin 170 and topMargin 240, so
     * its bottom centre sits on the finger.
     */
    fun addHeartView(x: Float, y: Float) {

        heartDrawable?.also {
            val layoutParams =
                LayoutParams(it.intrinsicWidth, it.intrinsicHeight)
            //设置位置参数为当前Layout的左上
            layoutParams.leftToLeft = id
            layoutParams.topToTop = id
            //计算图标的左间距,实现居中显示
            layoutParams.leftMargin = (x - it.intrinsicWidth / 2).toInt()
            layoutParams.topMargin = (y - it.intrinsicHeight).toInt()

            val image = ImageView(context).apply {
                // MATRIX scale type is needed for imageMatrix, and so the random rotation, to take
                // effect.
                scaleType = ImageView.ScaleType.MATRIX
                imageMatrix = Matrix().apply {
                    postRotate(getRandomRotate())
                }
                setImageDrawable(heartDrawable)
                setLayoutParams(layoutParams)
            }
            addView(image)
            val pulseAnimatorSet = createPulseAnimator(image)
            val heartAnimatorSet = createHeartAnimator(image)
            pulseAnimatorSet.start()
            pulseAnimatorSet.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    //动画结束继续播放点赞放大消失动画
                    heartAnimatorSet.start()
                }
            })
            heartAnimatorSet.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    // Removing each finished heart stops children from piling up over many likes.
                    removeView(image)
                }
            })
        }
    }

    /**
     * nextInt(20) yields 0..19, so the tilt runs from -10 to 9 degrees.
     */
    private fun getRandomRotate(): Float = Random().nextInt(20).toFloat() - 10f
    fun resetTapCount() {
        tapCount = 0
    }

    companion object {

        /**
         * Holds the layout weakly so that queued messages do not keep it alive; if it has been
         * collected, the message is ignored.
         */
        class LikeHandler(view: LikeLayout) : Handler() {
            private val viewRef = WeakReference(view)
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                if (msg.what == 1) {
                    viewRef.get()?.resetTapCount()
                }
            }
        }
    }
}
