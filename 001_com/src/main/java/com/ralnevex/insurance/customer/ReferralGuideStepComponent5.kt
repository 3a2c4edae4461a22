/*
 * Describes one guide-view step that shows an inflated layout anchored to the right of topCopyView
 * and aligned with FIT_START. The layout is shifted by one x13 dimension, negative on X and
 * positive on Y.
 */
package com.ralnevex.insurance.customer

import android.view.LayoutInflater
import android.view.View
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.R
import com.ralnevex.lib_dimens.R as DimensR
import com.ralnevex.widget.guideview.BaseComponent

class ReferralGuideStepComponent5(private val topCopyView: View) : BaseComponent() {
    /**
     * Both offsets are read once at construction from the application's resources, so
     * InsuranceApplication.application must already be set.
     */
    private val offsetX: Int =
        -InsuranceApplication.application.resources.getDimensionPixelSize(DimensR.dimen.x13)

    private val offsetY: Int =
        InsuranceApplication.application.resources.getDimensionPixelSize(DimensR.dimen.x13)

    override fun getAnchor(): Anchor = Anchor.ANCHOR_RIGHT

    override fun getFit(): Fit = Fit.FIT_START

    override fun getXOffset(): Int {
        return offsetX
    }

    override fun getYOffset(): Int {
        return offsetY
    }

    override val targetView: View get() = topCopyView

    override fun createView(inflater: LayoutInflater): View {
        // Because the layout is inflated with a null parent, the layout_ attributes on its root
        // element are not applied.
        val view: View = inflater.inflate(R.layout.br_m_insurance_view_customer_referral_normal_guide_step2_component3, null)
        return view
    }
}
