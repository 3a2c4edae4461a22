/*
 * Supplies one step of a guide overlay. The BaseComponent base class asks it for an anchor, a fit
 * and pixel offsets, and calls createView for the step's layout. The offsets are read from
 * dimension resources once, when the object is built, so InsuranceApplication.application must
 * already be set by then.
 */
package com.ralnevex.insurance.customer

import android.view.LayoutInflater
import android.view.View
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.R
import com.ralnevex.lib_dimens.R.dimen
import com.ralnevex.widget.guideview.BaseComponent

class CustomerReferralGuideComponent:BaseComponent() {
    private val anchor = Anchor.ANCHOR_TOP
    private val fit = Fit.FIT_START

    private val offsetX = InsuranceApplication.application.resources.getDimensionPixelSize(dimen.x45)
    private val offsetY = -InsuranceApplication.application.resources.getDimensionPixelSize(dimen.x60)
    override fun getAnchor() = anchor

    override fun getFit() = fit

    override fun getXOffset() = offsetX

    override fun getYOffset() = offsetY

    /**
     * With a null parent, the root's layout params in the XML are not applied to any container.
     */
    override fun createView(inflater: LayoutInflater): View {
        //inflate一个布局
        return inflater.inflate(R.layout.br_m_insurance_view_customer_referral_normal_guide_step2_component1, null)
    }
}
