/*
 * Describes one guide-view overlay component. It is placed at the top of its target with its end
 * edges aligned, and it is sized by two fixed pixel dimensions. createView inflates its layout
 * each time it is called.
 */
package com.ralnevex.insurance.customer

import android.view.LayoutInflater
import android.view.View
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.R
import com.ralnevex.widget.guideview.BaseComponent

class ReferralGuideStepComponent2 : BaseComponent() {

    /**
     * Both sizes are converted from dimension resources to pixels once, when the component is
     * constructed.
     */
    private val width = InsuranceApplication.application.resources.getDimensionPixelSize(com.ralnevex.lib_dimens.R.dimen.x30)
    private val height = InsuranceApplication.application.resources.getDimensionPixelSize(com.ralnevex.lib_dimens.R.dimen.x45)

    override fun getAnchor(): Anchor {
        return Anchor.ANCHOR_TOP
    }

    override fun getFit(): Fit {
        return Fit.FIT_END
    }

    override fun getWidth(): Int {
        return width
    }

    override fun getHeight(): Int {
        return height
    }

    override fun createView(inflater: LayoutInflater): View {
        // With a null parent, any layout_ attributes on the inflated root are not applied.
        val root = inflater.inflate(R.layout.br_m_insurance_view_customer_referral_normal_guide_step2_component2, null)
        return root
    }


}
