/*
 * Supplies one guide-view component: BaseComponent calls createView for its layout and reads the
 * anchor, fit and offsets to place it. It is anchored at the bottom and fit to the start, with no
 * horizontal shift and a vertical shift of the x10 dimension in pixels.
 */
package com.ralnevex.insurance.customer

import android.view.LayoutInflater
import android.view.View
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.R
import com.ralnevex.widget.guideview.BaseComponent
import com.ralnevex.widget.guideview.BaseComponent.Anchor
import com.ralnevex.widget.guideview.BaseComponent.Fit

class ReferralGuideComponent : BaseComponent() {
    private val anchor = Anchor.ANCHOR_BOTTOM
    private val fit = Fit.FIT_START
    /**
     * Nothing here reassigns this, so getXOffset stays 0.
     */
    private var offset: Int = 0
    /**
     * Resolved at construction, so InsuranceApplication.application must already be initialized.
     */
    private val margin = InsuranceApplication.application.resources.getDimensionPixelSize(com.ralnevex.lib_dimens.R.dimen.x10)

    override fun createView(inflater: LayoutInflater): View {
        // The null parent means the inflated root gets no layout params from a container.
        return inflater.inflate(R.layout.br_m_insurance_view_customer_referral_wx_guide_step1_component2, null)
    }

    override fun getAnchor(): Anchor {
        return anchor
    }

    override fun getFit(): Fit {
        return fit
    }

    override fun getXOffset(): Int {
        return offset
    }

    override fun getYOffset(): Int {
        return margin
    }
}
