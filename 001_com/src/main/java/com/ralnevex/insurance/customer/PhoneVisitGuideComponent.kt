/*
 * Supplies a guide-view step for a given view: it exposes that view through view, anchors the
 * overlay to its right with start fit, offsets it by two dimension resources and inflates its
 * content from a layout.
 */
package com.ralnevex.insurance.customer

import android.view.LayoutInflater
import android.view.View
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.R
import com.ralnevex.widget.guideview.BaseComponent

class PhoneVisitGuideComponent(
    private val phoneVisitView: View
) : BaseComponent() {
    val view: View
        get() = phoneVisitView
    override fun getFit(): Fit = Fit.FIT_START
    override fun getAnchor(): Anchor = Anchor.ANCHOR_RIGHT
    override fun getXOffset(): Int = -InsuranceApplication.application.resources.getDimensionPixelSize(com.ralnevex.lib_dimens.R.dimen.x60)

    override fun getYOffset(): Int = InsuranceApplication.application.resources.getDimensionPixelSize(com.ralnevex.lib_dimens.R.dimen.x45)

    override fun createView(layoutInflater: LayoutInflater): View {
        // With a null root, the layout params declared on the layout's root element are not
        // applied at inflation.
        return layoutInflater.inflate(R.layout.br_m_insurance_view_customer_referral_normal_guide_step2_component3,null)
    }
}
