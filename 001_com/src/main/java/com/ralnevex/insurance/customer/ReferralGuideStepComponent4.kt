/*
 * A guide-view component for step four of the referral guide: it inflates one layout, anchors it
 * above the target and centers it there, then shifts it by two negated dimension offsets.
 */
package com.ralnevex.insurance.customer

import android.view.LayoutInflater
import android.view.View

import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.R
import com.ralnevex.widget.guideview.BaseComponent

class ReferralGuideStepComponent4 : BaseComponent() {

    override fun getAnchor(): Anchor = Anchor.ANCHOR_TOP

    override fun getFit(): Fit = Fit.FIT_CENTER

    /**
     * Both offsets are read once from application resources when the component is built and
     * negated before BaseComponent receives them.
     */
    private val xOffset: Int =
        -InsuranceApplication.application.resources.getDimensionPixelSize(com.ralnevex.lib_dimens.R.dimen.x30)

    private val yOffset: Int =
        -InsuranceApplication.application.resources.getDimensionPixelSize(com.ralnevex.lib_dimens.R.dimen.x240)

    override fun createView(inflater: LayoutInflater): View {
        // The null parent means layout attributes on the layout's root element are not applied
        // when inflating.
        return inflater.inflate(
            R.layout.br_m_insurance_view_customer_referral_normal_guide_step4_component1,
            null
        )
    }

    override fun getXOffset(): Int {
        return xOffset
    }

    override fun getYOffset(): Int {
        return yOffset
    }
}
