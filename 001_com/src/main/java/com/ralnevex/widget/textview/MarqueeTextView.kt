package com.ralnevex.widget.textview

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A one-line text view whose text keeps scrolling sideways when it does not fit, without needing
 * focus.
 */
open class MarqueeTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        setSingleLine()
        ellipsize = TextUtils.TruncateAt.MARQUEE
        marqueeRepeatLimit = -1
        isSelected = true
    }

    override fun isFocused(): Boolean = true

    /** Told the text shown once it has gone round once, so the owner can hand the next one. */
    var callback: ((String?) -> Unit)? = null

    private var shownText: String? = null

    private val roundEnd = Runnable { callback?.invoke(shownText) }

    /**
     * Shows [text] scrolling. One round (the text crossing the view at about 30 dp a second, at
     * least three seconds) later the callback gets it.
     */
    fun setMarqueeText(text: String?) {
        removeCallbacks(roundEnd)
        shownText = text
        setText(text)
        val pxPerSecond = resources.displayMetrics.density * 30
        val distance = paint.measureText(text.orEmpty()) + width
        postDelayed(roundEnd, maxOf(3000L, (distance / pxPerSecond * 1000).toLong()))
    }

    /**
     * The owner moved the text's left margin (wider when an icon sits before it); the scroll starts
     * again from the new start.
     */
    fun setWithInitMargin(withMargin: Boolean) {
        isSelected = false
        isSelected = true
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(roundEnd)
        super.onDetachedFromWindow()
    }
}
