/*
 * Bouncing bottom tip that shows a keyword hint text over a background image, with an optional
 * Lottie voice animation. Each of the three constructors does the same setup: it sets a vertical,
 * horizontally centred layout, inflates view_hou_bottom_tip, starts the bounce animation and looks
 * up the three child views. bindKeywordInfo fills the text and image from a KeywordInfo.
 * setVoiceAnimVisible turns the voice animation on or off separately from that binding.
 */
package com.ralnevex.main.function.main.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.ralnevex.common.R as CommonR
import com.lantemex.AvatarLoader
import com.ralnevex.insurance.customer.KeywordInfo
import com.airbnb.lottie.LottieAnimationView
import com.ralnevex.main.R

class HouBottomTipView : LinearLayout {

    private var tipText: TextView? = null
    private var tipBackground: ImageView? = null
    private var voiceAnimView: LottieAnimationView? = null

    constructor(context: Context?) : super(context) {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        LayoutInflater.from(getContext()).inflate(R.layout.view_hou_bottom_tip, this)
        // The bounce starts at construction time, before the view is attached or bound to any
        // keyword data.
        val anim = AnimationUtils.loadAnimation(getContext(), CommonR.anim.br_bounce_anim)
        startAnimation(anim)
        tipText = findViewById(R.id.tv_tip)
        tipBackground = findViewById(R.id.iv_tip_bg)
        voiceAnimView = findViewById(R.id.lav_voice_tip)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        LayoutInflater.from(getContext()).inflate(R.layout.view_hou_bottom_tip, this)
        val anim = AnimationUtils.loadAnimation(getContext(), CommonR.anim.br_bounce_anim)
        startAnimation(anim)
        tipText = findViewById(R.id.tv_tip)
        tipBackground = findViewById(R.id.iv_tip_bg)
        voiceAnimView = findViewById(R.id.lav_voice_tip)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        LayoutInflater.from(getContext()).inflate(R.layout.view_hou_bottom_tip, this)
        val anim = AnimationUtils.loadAnimation(getContext(), CommonR.anim.br_bounce_anim)
        startAnimation(anim)
        tipText = findViewById(R.id.tv_tip)
        tipBackground = findViewById(R.id.iv_tip_bg)
        voiceAnimView = findViewById(R.id.lav_voice_tip)
    }

    /**
     * 禁止父view拦截touch事件
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // The request is made on every event, so scrolling ancestors cannot intercept gestures
        // that start on the tip.
        parent.requestDisallowInterceptTouchEvent(true)
        return super.dispatchTouchEvent(ev)
    }

    fun setVoiceAnimVisible(isVisible: Boolean) {
        if (isVisible) {
            voiceAnimView?.visibility = View.VISIBLE
            voiceAnimView?.playAnimation()
        } else {
            // The animation is cancelled before the view is hidden, so a hidden view is not left
            // playing.
            voiceAnimView?.cancelAnimation()
            voiceAnimView?.visibility = View.GONE
        }
    }

    fun bindKeywordInfo(isVoice: Boolean, keywordInfo: KeywordInfo) {
        tipText?.visibility = View.VISIBLE
        tipText?.text = keywordInfo.keywordTip
        // The background becomes visible before its image is requested, so it takes up its space
        // even while the image is still loading.
        tipBackground?.run {
            visibility = View.VISIBLE
            AvatarLoader.loadImageAutoGif(keywordInfo.keywordImg, this)
        }
        // Passing false does not stop or hide the voice animation; it stays as setVoiceAnimVisible
        // or an earlier bind left it.
        if (isVoice) {
            voiceAnimView?.visibility = View.VISIBLE
            voiceAnimView?.playAnimation()
        }
    }

}
