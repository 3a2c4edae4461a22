/*
 * Describes one guide overlay step: a fixed layout anchored at the bottom and fit to the start,
 * sized from the x30 dimension.
 */
package com.ralnevex.insurance.customer

import android.view.LayoutInflater
import android.view.View

import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.R
import com.ralnevex.lib_dimens.R.dimen
import com.ralnevex.widget.guideview.BaseComponent

class ReferralWxGuideComponent : BaseComponent() {
    override fun getAnchor(): Anchor = Anchor.ANCHOR_BOTTOM

    override fun createView(inflater: LayoutInflater): View {
        // With a null parent, the root element's layout params from the XML are not applied.
        return inflater.inflate(R.layout.br_m_insurance_view_customer_referral_wx_guide_step2_component3, null)
    }

    override fun getFit(): Fit = Fit.FIT_START
    /**
     * Read on each call, so the application must already exist.
     */
    override fun getWidth(): Int = InsuranceApplication.application.resources.getDimensionPixelSize(dimen.x30)
    /**
     * Uses the same dimension as the width, so the view is square.
     */
    override fun getHeight(): Int = InsuranceApplication.application.resources.getDimensionPixelSize(dimen.x30)
}
