package com.ralnevex.insurance.function.visit.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * Holds the hot list's poster panel (PosterView): auto-scroll opens the panel (its banner shows),
 * playing then lets it close back to its handle; a tap on the panel opens the poster page.
 */
class HotBannerSlideLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var autoScroll = false

    private val panel: PosterView?
        get() = (0 until childCount).map { getChildAt(it) }.filterIsInstance<PosterView>().firstOrNull()

    override fun onFinishInflate() {
        super.onFinishInflate()
        panel?.let { poster -> poster.setOnClickListener { poster.reportBannerEvents() } }
    }

    fun setAutoScroll(enabled: Boolean) {
        autoScroll = enabled
        if (enabled) panel?.run {
            showBanner()
            onVisible()
        }
    }

    fun setPlaying(playing: Boolean) {
        if (playing && autoScroll) panel?.run {
            hideBanner()
            onHidden()
        }
    }
}
