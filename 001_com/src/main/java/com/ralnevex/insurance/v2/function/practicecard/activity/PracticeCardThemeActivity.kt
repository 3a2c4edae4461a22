/*
 * Lets the user preview one of two practice-card skins, "blue" or "grey", and keeps it only if
 * they confirm. The observer on CardThemeStore.skinLiveData draws whichever skin is stored.
 * Tapping a skin row redraws the screen with that skin, plays a short scale animation and records
 * the choice in skinName, but does not store it. Only the action button writes skinName to
 * CardThemeStore before closing; the back button closes and discards the preview.
 */
package com.ralnevex.insurance.v2.function.practicecard.activity

import android.animation.Keyframe
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.CardThemeStore
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.DialogViewModel

import kotterknife.bindView

class PracticeCardThemeActivity : BaseActivity<DialogViewModel>() {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, PracticeCardThemeActivity::class.java))
        }
    }

    /**
     * The previewed skin name; it stays null until a skin row is tapped and reaches CardThemeStore
     * only through the action button.
     */
    private var skinName: String? = null

    override fun isStatusBarDarkText(): Boolean = false

    override fun getStatusBarColor(): Int = android.R.color.transparent

    override fun getLayoutId2(): Int = R.layout.br_m_insurance_activity_practice_card_theme

    override fun initData(savedInstanceState: Bundle?) {

    }

    val mLlSkinGray: LinearLayout? by bindView(R.id.ll_skin_grey)
    val mLlSkinBlue: LinearLayout? by bindView(R.id.ll_skin_blue)
    val mIvGreySelect: ImageView? by bindView(R.id.iv_grey_select)
    val mIvBlueSelect: ImageView? by bindView(R.id.iv_blue_select)
    val mTvBlueName: TextView? by bindView(R.id.tv_blue_name)
    val mTvGreyName: TextView? by bindView(R.id.tv_grey_name)
    private val mFlBack: View? by bindView(R.id.fl_back)
    private val mTvAction: TextView? by bindView(R.id.tv_action)
    private val mIvBg: ImageView? by bindView(R.id.iv_bg)

    override fun initView() {
        // Closing here skips CardThemeStore, so any previewed skin is dropped;
        // ClickGuard.allowClick decides whether the tap counts.
        mFlBack?.setOnClickListener {
            if (ClickGuard.allowClick()) {
                finish()
            }
        }
        mTvAction?.setOnClickListener {
            if (ClickGuard.allowClick()) {
                // If no row was tapped, skinName is null, nothing is stored and the screen still
                // closes.
                skinName?.let { CardThemeStore.setSkin(it) }
                finish()
            }
        }
        // Reflect the stored skin whenever it changes
        CardThemeStore.skinLiveData.observe(this) {
            if (CardThemeStore.isGrey()) {
                mIvBg?.setBackgroundResource(R.mipmap.br_m_insurance_bg_ai_practice_card_grey)
                mIvGreySelect?.setBackgroundResource(R.mipmap.br_m_insurance_ic_skin_select)
                mIvBlueSelect?.setBackgroundResource(R.mipmap.br_m_insurance_ic_skin_unselect)
                mTvBlueName?.typeface = Typeface.DEFAULT
                mTvGreyName?.typeface = Typeface.DEFAULT_BOLD
                mTvGreyName?.setTextColor(ContextCompat.getColor(this, android.R.color.white))
                mTvBlueName?.setTextColor(ContextCompat.getColor(this, R.color.br_color_969696))
            } else {
                mIvBg?.setBackgroundResource(R.mipmap.br_m_insurance_bg_ai_practice_card)
                mIvBlueSelect?.setBackgroundResource(R.mipmap.br_m_insurance_ic_skin_select)
                mIvGreySelect?.setBackgroundResource(R.mipmap.br_m_insurance_ic_skin_unselect)
                mTvGreyName?.typeface = Typeface.DEFAULT
                mTvBlueName?.typeface = Typeface.DEFAULT_BOLD
                mTvBlueName?.setTextColor(ContextCompat.getColor(this, android.R.color.white))
                mTvGreyName?.setTextColor(ContextCompat.getColor(this, R.color.br_color_969696))
            }
        }
        // Previews blue: it sets the same views as the observer's non-grey branch, then animates
        // the tapped row. This handler is not gated by ClickGuard, so each tap starts a new
        // animation.
        mLlSkinBlue?.setOnClickListener {
            skinName = "blue"
            mIvBg?.setBackgroundResource(R.mipmap.br_m_insurance_bg_ai_practice_card)
            mIvBlueSelect?.setBackgroundResource(R.mipmap.br_m_insurance_ic_skin_select)
            mIvGreySelect?.setBackgroundResource(R.mipmap.br_m_insurance_ic_skin_unselect)
            mTvGreyName?.typeface = Typeface.DEFAULT
            mTvBlueName?.typeface = Typeface.DEFAULT_BOLD
            mTvBlueName?.setTextColor(ContextCompat.getColor(this, android.R.color.white))
            mTvGreyName?.setTextColor(ContextCompat.getColor(this, R.color.br_color_969696))
            animateView(it)
        }
        // Grey counterpart of the blue handler, with the selected and unselected views swapped.
        mLlSkinGray?.setOnClickListener {
            skinName = "grey"
            mIvBg?.setBackgroundResource(R.mipmap.br_m_insurance_bg_ai_practice_card_grey)
            mIvGreySelect?.setBackgroundResource(R.mipmap.br_m_insurance_ic_skin_select)
            mIvBlueSelect?.setBackgroundResource(R.mipmap.br_m_insurance_ic_skin_unselect)
            mTvBlueName?.typeface = Typeface.DEFAULT
            mTvGreyName?.typeface = Typeface.DEFAULT_BOLD
            mTvGreyName?.setTextColor(ContextCompat.getColor(this, android.R.color.white))
            mTvBlueName?.setTextColor(ContextCompat.getColor(this, R.color.br_color_969696))
            animateView(it)
        }
    }

    // Short press-like shrink and bounce back
    private fun animateView(inView: View) {
        // Keyframe fractions apply to the 200 ms run set below. The scale drops from 1.0 to 0.9 by
        // fraction 0.6 (120 ms) and holds at 0.9 until 0.8 (160 ms). It then returns to 1.0 over
        // the last 40 ms.
        val pvhX = PropertyValuesHolder.ofKeyframe(
            "ScaleX",
            Keyframe.ofFloat(0f, 1f),
            Keyframe.ofFloat(0.60f, 0.9f),
            Keyframe.ofFloat(0.80f, 0.9f),
            Keyframe.ofFloat(1f, 1f)
        )
        val pvhY = PropertyValuesHolder.ofKeyframe(
            "ScaleY",
            Keyframe.ofFloat(0f, 1f),
            Keyframe.ofFloat(0.60f, 0.9f),
            Keyframe.ofFloat(0.80f, 0.9f),
            Keyframe.ofFloat(1f, 1f)
        )
        // Both holders run in one animator on inView, so width and height shrink in step.
        // ObjectAnimator finds the view's scaleX and scaleY setters from the property names.
        val animator = ObjectAnimator.ofPropertyValuesHolder(inView, pvhX, pvhY)
        animator.duration = 200L
        animator.start()
    }
}
