/*
 * Describes one guide overlay step that inflates its own layout. It is placed at the bottom anchor
 * with end fit.
 */
package com.ralnevex.insurance.customer

import android.view.LayoutInflater
import android.view.View
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.R
import com.ralnevex.widget.guideview.BaseComponent

class ReferralGuideStep1Component : BaseComponent(){
    /**
     * Settable by callers and returned as the X offset. It starts at 0.
     */
    var horizontalOffset = 0
    private val anchor: Anchor = Anchor.ANCHOR_BOTTOM
    private val fit: Fit = Fit.FIT_END
    /**
     * The Y offset is read once from a dimension resource when the component is built.
     */
    private val offset = InsuranceApplication.application.resources.getDimensionPixelSize(com.ralnevex.lib_dimens.R.dimen.x30)
    override fun createView(inflater: LayoutInflater): View {
        return inflater.inflate(R.layout.br_m_insurance_view_customer_referral_normal_guide_step1_component, null)
    }
    override fun getAnchor() = anchor
    override fun getFit() = fit
    override fun getXOffset() = horizontalOffset
    override fun getYOffset() = offset
}
