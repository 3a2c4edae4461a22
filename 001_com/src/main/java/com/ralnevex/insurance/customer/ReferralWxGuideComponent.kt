package com.ralnevex.insurance.customer

import android.view.LayoutInflater
import android.view.View

import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.R
import com.ralnevex.lib_dimens.R.dimen
import com.ralnevex.widget.guideview.BaseComponent

class ReferralWxGuideComponent : BaseComponent() {
    override val anchor: Anchor get() = Anchor.ANCHOR_BOTTOM

    override fun createView(inflater: LayoutInflater): View {
        // Inflated with no parent, so the root's layout params are ignored.
        return inflater.inflate(R.layout.br_m_insurance_view_customer_referral_wx_guide_step2_component3, null)
    }

    override val fit: Fit
        get() = Fit.FIT_START
    /**
     * Read once at construction, so the application must already exist.
     */
    override val width: Int = InsuranceApplication.application.resources.getDimensionPixelSize(dimen.x30)
    override val height: Int = InsuranceApplication.application.resources.getDimensionPixelSize(dimen.x30)
}
