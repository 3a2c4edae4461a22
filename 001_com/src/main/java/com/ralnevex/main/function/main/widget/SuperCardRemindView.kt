/*
 * Shows a reminder card with a background image, a text line, a close button and a "to complete"
 * button, and plays a bounce animation as soon as it is created. Taps on the two buttons are told
 * apart by view identity and passed to a single ButtonClickListener as BUTTON_CLOSE or
 * BUTTON_TO_COMPLETE. The setters fill in the images and text after construction, because the
 * layout is already inflated in init.
 */
package com.ralnevex.main.function.main.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.ralnevex.common.R.anim
import com.ralnevex.insurance.customer.AvatarLoader
import com.ralnevex.main.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * 超级卡片的提醒View
 */
class SuperCardRemindView(
    context: Context
) : RelativeLayout(context), View.OnClickListener {
    private var bgView: ImageView? = null// 背景
    private var contentView: TextView? = null// 内容
    private var closeView: ImageView? = null// 关闭按钮
    private var buttonView: ImageView? = null// 去完成按钮

    /**
     * Null until setButtonClickListener is called; taps before that only reach the analytics
     * tracking.
     */
    private var buttonClickListener: ButtonClickListener? = null

    init {
        initViews()
    }

    private fun initViews() {
        // The layout is inflated into this view itself, so the lookups below search its children.
        LayoutInflater.from(context).inflate(R.layout.view_super_card_remind, this)
        val bounceAnim = AnimationUtils.loadAnimation(context, anim.br_bounce_anim)
        // The animation starts at construction, whether or not the view is attached yet.
        startAnimation(bounceAnim)
        bgView = findViewById(R.id.iv_bg)
        closeView = findViewById(R.id.iv_close)
        buttonView = findViewById(R.id.iv_button)
        contentView = findViewById(R.id.tv_content)

        closeView?.setOnClickListener(this)
        buttonView?.setOnClickListener(this)
    }

    /**
     * Any view other than the two buttons is only tracked and does not notify the listener.
     */
    override fun onClick(v: View) {
        if (v == closeView) {
            buttonClickListener?.onButtonClick(BUTTON_CLOSE)
        } else if (v == buttonView) {
            buttonClickListener?.onButtonClick(BUTTON_TO_COMPLETE)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    interface ButtonClickListener {
        /**
         * @param code 参考常量：[BUTTON_CLOSE];[BUTTON_TO_COMPLETE]
         */
        fun onButtonClick(code: Int)
    }

    fun setButtonClickListener(listener: ButtonClickListener) {
        buttonClickListener = listener
    }

    /**
     * Does nothing if the layout has no iv_bg view; the same holds for setButton and setContent
     * with their views.
     */
    fun setBg(bg: String) {
        bgView?.apply {
            AvatarLoader.loadImageAutoGif(bg, this)
        }
    }

    fun setButton(button: String) {
        buttonView?.apply {
            AvatarLoader.loadImageAutoGif(button, this)
        }
    }

    fun setContent(content: String) {
        contentView?.apply {
            text = content
        }
    }

    /**
     * These codes are the only values onClick passes to onButtonClick.
     */
    companion object {
        /**
         * 关闭按钮
         */
        const val BUTTON_CLOSE = 101

        /**
         * 去完成按钮
         */
        const val BUTTON_TO_COMPLETE = 102
    }
}
