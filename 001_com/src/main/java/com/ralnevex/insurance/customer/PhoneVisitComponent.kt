/*
 * Supplies a guide-view component that inflates a fixed guide layout and positions it on the top
 * anchor, start-aligned, with negative X and Y offsets taken from dimension resources. The view
 * passed to the constructor is kept unchanged in the public view field.
 */
package com.ralnevex.insurance.customer

import android.view.LayoutInflater
import android.view.View
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.R
import com.ralnevex.widget.guideview.BaseComponent

class PhoneVisitComponent(phoneVisitView: View) : BaseComponent() {
    /**
     * Both offsets are read once, when the component is built, from the application's resources,
     * and stored negated.
     */
    private val offsetX =
        -InsuranceApplication.application.resources.getDimensionPixelSize(com.ralnevex.lib_dimens.R.dimen.x150)
    private val offsetY =
        -InsuranceApplication.application.resources.getDimensionPixelSize(com.ralnevex.lib_dimens.R.dimen.x25)

    val view = phoneVisitView


    override fun createView(inflater: LayoutInflater): View {
        // Inflating with a null parent means the root element's layout_ parameters are not applied
        // against any parent here.
        return inflater.inflate(
            R.layout.br_m_insurance_view_customer_referral_normal_guide_step3_component1,
            null
        )
    }

    override fun getAnchor(): Anchor = Anchor.ANCHOR_TOP

    override fun getFit(): Fit = Fit.FIT_START

    override fun getXOffset(): Int {
        return offsetX
    }

    override fun getYOffset(): Int {
        return offsetY
    }
}
