package com.ralnevex.insurance.customer

import android.view.LayoutInflater
import android.view.View
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.R
import com.ralnevex.lib_dimens.R as DimensR
import com.ralnevex.widget.guideview.BaseComponent

class ReferralGuideStepComponent3: BaseComponent() {

    override val anchor: BaseComponent.Anchor = BaseComponent.Anchor.ANCHOR_BOTTOM

    override val fit: BaseComponent.Fit = BaseComponent.Fit.FIT_CENTER

    /**
     * Read once, when the component is created, from the application context's resources.
     */
    override val guideOffsetPx: Int = InsuranceApplication.application.resources.getDimensionPixelSize(DimensR.dimen.x50)

    override var offsetY: Int = 0

    override fun inflateView(inflater: LayoutInflater): View {
        // With a null parent, the root layout_* attributes of the inflated view are not applied.
        return inflater.inflate(R.layout.br_m_insurance_view_customer_referral_normal_guide_step4_component2, null)
    }

}
