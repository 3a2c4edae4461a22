/*
 * Reveals a string one character at a time, like a typewriter. setSourceText splits the text into
 * one-character strings and builds a linear ValueAnimator over their indices; startTyping clears
 * the buffer and runs it. On each frame, every character up to the animated index is appended to a
 * StringBuffer and shown as the text. The listener is notified when the last index is reached.
 * Call setDuration before setSourceText, because the duration is copied into the animator when it
 * is built.
 */
package com.ralnevex.main.function.aicards.bodyfatscale.widget

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import androidx.appcompat.widget.AppCompatTextView

/**
 * 打字机创建类
 * 使用示例:
 *
 * FadeInTextView(this)
 * .setDuration(2000L)
 * .setSourceText(text)
 * .startTyping()
 */
class FadeInTextView : AppCompatTextView {

    private var animator: ValueAnimator? = null
    private var duration = 3000L
    private var length: Int = 0
    private val textBuffer = StringBuffer()
    /**
     * -1 means no character has been appended yet. The first frame, at index 0, then appends
     * character 0.
     */
    private var currentIndex = -1
    private var chars: Array<String>? = null
    private var listener: TextAnimationListener? = null



    interface TextAnimationListener {
        fun onAnimationFinished()
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    fun setDuration(duration: Long): FadeInTextView {
        this.duration = duration
        return this
    }

    fun setListener(listener: TextAnimationListener): FadeInTextView {
        this.listener = listener
        return this
    }

    /**
     * A null string leaves the earlier characters and animator in place. substring(i, i + 1)
     * splits by UTF-16 unit, not by code point.
     */
    fun setSourceText(string: String?): FadeInTextView {
        string?.let {
            length = it.length
            chars = Array<String>(length) { "" }
            for (i in 0 until length) {
                it.substring(i, i + 1).also { s ->
                    chars!![i] = s
                }
            }
            setupAnimator()
        }
        return this
    }

    fun startTyping(): FadeInTextView {
        // Does nothing until setSourceText has received a non-null string.
        animator?.let {
            textBuffer.setLength(0)
            currentIndex = -1
            it.start()
        }
        return this
    }

    private fun setupAnimator() {
        // Stops the previous animator so two animators never append to the same buffer.
        animator?.cancel()
        animator = ValueAnimator
            .ofInt(0, length - 1).apply {
                duration = this@FadeInTextView.duration
                interpolator = LinearInterpolator()
                addUpdateListener { updateText(this@FadeInTextView, it) }
            }
    }

    private fun updateText(
        it: FadeInTextView,
        valueAnimator: ValueAnimator
    ) {
        val index = valueAnimator.animatedValue as Int
        if (it.currentIndex != index) {
            // Frames can skip indices, so every character since the last frame is appended. For
            // example, going from currentIndex 2 to index 5 appends characters 3, 4 and 5.
            for (i in it.currentIndex + 1..minOf(index, it.length - 1)) {
                it.chars?.get(i)?.let { s ->
                    it.textBuffer.append(s)
                }
            }
            it.currentIndex = index
            if (index == it.length - 1) it.listener?.onAnimationFinished()
            it.text = it.textBuffer.toString()
        }
    }

}
