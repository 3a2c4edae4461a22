/*
 * Supplies a guide component that inflates its own layout and places it below the highlighted
 * anchor. It is centred, moved horizontally by the x50 dimension and not moved vertically.
 */
package com.ralnevex.insurance.customer

import android.view.LayoutInflater
import android.view.View
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.R
import com.ralnevex.lib_dimens.R as DimensR
import com.ralnevex.widget.guideview.BaseComponent

class ReferralGuideStepComponent3: BaseComponent() {

    override fun getAnchor(): BaseComponent.Anchor = BaseComponent.Anchor.ANCHOR_BOTTOM

    override fun getFit(): BaseComponent.Fit = BaseComponent.Fit.FIT_CENTER

    /**
     * Read on each call from the application context's resources.
     */
    override fun getXOffset(): Int = InsuranceApplication.application.resources.getDimensionPixelSize(DimensR.dimen.x50)

    override fun getYOffset(): Int = 0

    override fun createView(inflater: LayoutInflater): View {
        // With a null parent, the layout root's own layout_ attributes are not applied when
        // inflating.
        return inflater.inflate(R.layout.br_m_insurance_view_customer_referral_normal_guide_step4_component2, null)
    }

}
