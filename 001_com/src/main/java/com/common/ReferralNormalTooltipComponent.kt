package com.common

import android.view.LayoutInflater
import android.view.View
import com.ralnevex.insurance.R
import com.ralnevex.widget.guideview.BaseComponent

/**
 * First step of the Wx referral guide: the tip shown under the customer header (the base's
 * bottom anchor, centred).
 */
class ReferralNormalTooltipComponent : BaseComponent() {
    override fun createView(inflater: LayoutInflater): View =
        inflater.inflate(R.layout.br_m_insurance_view_customer_referral_wx_guide_step1_component1, null)
}
