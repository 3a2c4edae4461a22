/*
 * Builds one step of a guide overlay: it inflates a layout, passes taps on its click target to a
 * callback, and sits at the top anchor, fit to the end, shifted by two dimension-resource offsets.
 */
package com.ralnevex.insurance.customer

import android.view.LayoutInflater
import android.view.View
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.R
import com.ralnevex.lib_dimens.R as DimensR
import com.ralnevex.widget.guideview.BaseComponent

class CustomerManageGuideStep(

) : BaseComponent() {

    override fun createView(inflater: LayoutInflater): View {
        // Inflated with a null root, so the root element's layout params are not applied from a
        // parent.
        val view = inflater.inflate(R.layout.br_m_insurance_view_customer_manage_guide_step_1, null)
        val vClickTarget = view.findViewById<View>(R.id.clickTarget)!!
        vClickTarget.setOnClickListener {
            if (ClickGuard.allowClick()) {
                // Stays null until setNextClick is called, so earlier taps do nothing.
                nextClick?.invoke()
            }
        }
        return view
    }

    override fun getXOffset(): Int {
        return InsuranceApplication.application.resources.getDimensionPixelSize(DimensR.dimen.x52)
    }

    override fun getYOffset(): Int {
        return InsuranceApplication.application.resources.getDimensionPixelSize(DimensR.dimen.x66)
    }

    override fun getAnchor() = Anchor.ANCHOR_TOP

    override fun getFit() = Fit.FIT_END

    private var nextClick: (()->Unit)? = null

    fun setNextClick(nextClick: () -> Unit) {
        this.nextClick = nextClick
    }
}
