package com.common

import android.view.LayoutInflater
import android.view.View
import com.ralnevex.insurance.R
import com.ralnevex.widget.guideview.BaseComponent

/**
 * Second step of the Wx referral guide: the tip shown over the referral words.
 */
class ReferralWxTooltipComponent : BaseComponent() {
    override fun createView(inflater: LayoutInflater): View =
        inflater.inflate(R.layout.br_m_insurance_view_customer_referral_wx_guide_step2_component1, null)

    override fun getAnchor(): Anchor = Anchor.ANCHOR_TOP
}
