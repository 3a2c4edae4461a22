/*
 * Defines one guide tip that sits to the right of its target, fitted at the start, offset by the
 * negative x45 and positive x60 dimension sizes, with its view inflated from a layout.
 */
package com.ralnevex.insurance.customer

import android.view.LayoutInflater
import android.view.View
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.R
import com.ralnevex.lib_dimens.R.dimen
import com.ralnevex.widget.guideview.BaseComponent

/**
 * 描述：推荐引导第2步的第3个提示组件
 **/
class ReferralGuideStepComponent : BaseComponent() {

    // 设置tips出现的指定位置
    override fun getAnchor(): Anchor = Anchor.ANCHOR_RIGHT
    override fun getFit(): Fit = Fit.FIT_START

    // 在指定位置上的偏移量
    override fun getXOffset() = -(InsuranceApplication.application.resources.getDimensionPixelSize(dimen.x45))
    override fun getYOffset() = InsuranceApplication.application.resources.getDimensionPixelSize(dimen.x60)

    /**
     * 创建提示窗的视图
     */
    override fun createView(inflater: LayoutInflater): View {
        // Inflating with a null parent means the layout's root layout_ attributes are not applied.
        val view =
            inflater.inflate(R.layout.br_m_insurance_view_customer_referral_normal_guide_step2_component3, null)
        return view
    }
}
