/*
 * Builds the first step of a guide overlay on the customer record screen. It inflates its layout
 * and runs a caller-supplied callback when the next image is tapped. It places itself at the
 * bottom of its anchor, fitted to the end, and pushed down by the x20 dimension.
 */
package com.ralnevex.insurance.customer

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.R
import com.ralnevex.widget.guideview.BaseComponent

class CustomerRecordGuideStepOneComponent : BaseComponent() {

    @JvmField
    var nextClick: (() -> Unit)? = null

    fun setOnNextClickListener(nextClick: () -> Unit) {
        this.nextClick = nextClick
    }

    override fun createView(inflater: LayoutInflater): View {
        val container = inflater.inflate(R.layout.br_m_insurance_view_customer_record_guide_step_1, null)
        container.findViewById<ImageView>(R.id.iv_next).setOnClickListener {
            // The callback runs only when ClickGuard.allowClick() returns true. Nothing happens if
            // no listener was set.
            if (ClickGuard.allowClick()) {
                nextClick?.invoke()
            }
        }
        return container
    }

    override fun getXOffset(): Int = 0

    override fun getYOffset(): Int {
        // The offset is looked up from application resources on each call.
        return InsuranceApplication.application.resources.getDimensionPixelSize(com.ralnevex.lib_dimens.R.dimen.x20)
    }

    override fun getAnchor(): Anchor = Anchor.ANCHOR_BOTTOM

    override fun getFit(): Fit = Fit.FIT_END
}
