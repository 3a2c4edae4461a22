/*
 * Counts the number shown in a text view from a start value up to a target, using a ValueAnimator.
 * setTargetNumber stores the target, resets the start to 0 and selects the float path. start()
 * then launches one animator, and each frame writes the formatted current value into the text. A
 * running flag keeps a second start() from launching another animator mid-run: start() sets it and
 * the update listener clears it on the last frame. Float frames go through one shared
 * DecimalFormat with pattern ##0.0 and FLOOR rounding, so 12.37 shows as 12.3.
 */
package com.ralnevex.widget.risenumber

import android.annotation.SuppressLint
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import java.math.RoundingMode
import java.text.DecimalFormat

@SuppressLint("AppCompatCustomView")
//Todo  美化数字变化
class RiseNumberTextView : AppCompatTextView {


    private val stateRunning = 1
    private val stateIdle = 0
    /**
     * Only start() sets this to running and only the update listeners put it back to idle, at
     * animatedFraction >= 1; start() calls made while running are ignored.
     */
    private var state = stateIdle

    private var animationMode = 2
    private var duration: Long = 1000
    private var targetNumber = 0f
    private var startNumber = 0f
    private var decimalMode = true
    internal val sizeTable = intArrayOf(9, 99, 999, 9999, 99999, 999999, 9999999, 99999999, 999999999, Int.MAX_VALUE)

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)


    interface OnEndCallback
    {

    }
    fun setOnEnd(callback: OnEndCallback)
    {

    }

    /**
     * Returns this so calls can be chained, for example setTargetNumber(88.5f).start(), which
     * animates from 0.0 to 88.5 over the 1000 ms default duration.
     */
    fun setTargetNumber(targetNumber: Float): RiseNumberTextView
    {

        System.out.println(targetNumber)
        this.targetNumber = targetNumber
        animationMode = 2
        startNumber = 0f
        return this
    }

    private var decimalFormat: DecimalFormat? = null

    /**
     * Reuses one lazily created DecimalFormat and re-applies the pattern on every call; FLOOR
     * rounds toward negative infinity, so -1.25 prints as -1.3 and 0.99 prints as 0.9.
     */
    fun getDecimalFormat(pattern: String): DecimalFormat {
        if (this.decimalFormat == null) {
            this.decimalFormat = DecimalFormat()
        }
        val decimalFormat = this.decimalFormat
        decimalFormat!!.roundingMode = RoundingMode.FLOOR
        //设置小数点精确度和传入参数一致
        decimalFormat.applyPattern(pattern)
        return decimalFormat
    }

    fun isRunning(): Boolean {
        return state == stateRunning
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

    }

    fun start() {
        if (!isRunning()) {
            state = stateRunning
            if (animationMode == 1) {
                startIntAnimation()
            } else {
                startFloatAnimation()
            }

        }

    }


    private fun startIntAnimation() {

        // toInt() truncates toward zero, so a target of 3.9f animates up to 3, and each frame
        // shows the plain integer text.
        val animator = ValueAnimator.ofInt(startNumber.toInt(), targetNumber.toInt())
        animator.duration = duration

        animator.addUpdateListener{ animator: ValueAnimator ->
           text = animator.animatedValue.toString()
            if(animator.animatedFraction >= 1.0f)
            {
                state = stateIdle
            }
        }
        animator.start()
    }

    private fun startFloatAnimation() {
        val animator = ValueAnimator.ofFloat(startNumber, targetNumber)
        animator.duration = duration

        animator.addUpdateListener { animator: ValueAnimator ->
            if(decimalMode)
            {
                // Going through toString() keeps the float's printed digits, so 0.7f reaches the
                // formatter as 0.7 rather than as its widened value 0.6999999880..., which FLOOR
                // would cut to 0.6.
                text = animator.animatedValue.toString().toDouble().let { getDecimalFormat("##0.0").format( it) }
                // When the animated value's text matches the target's text, the target itself is
                // formatted again, so the final frame shows the target.
                if(animator.animatedValue.toString().equals(targetNumber.toString(), true))
                {
                    text = targetNumber.toString().toDouble().let { getDecimalFormat("##0.0").format( it) }
                }
            }
            else
            {
                text = animator.animatedValue.toString().toDouble().let { getDecimalFormat("##0.0").format( it) }
                if(animator.animatedValue.toString().equals(targetNumber.toString(), true))
                    {
                        text = targetNumber.toString().toDouble().let { getDecimalFormat("##0.0").format( it) }
                    }
            }
            // Clearing the state on the final frame lets start() run again; a normally finishing
            // ValueAnimator reports a last frame with fraction 1.
            if(animator.animatedFraction >= 1.0f)
            {
                state = stateIdle
            }

        }
        animator.start()
    }


}
