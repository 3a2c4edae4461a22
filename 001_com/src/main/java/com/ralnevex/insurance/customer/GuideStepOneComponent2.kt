/*
 * Supplies the view for the first rename guide step, anchored to the top with end fit, no vertical
 * offset and a width taken from the x70 dimension. Tapping the clickTarget view calls the
 * completion callback when ClickGuard allows the click.
 */
package com.ralnevex.insurance.customer

import android.view.LayoutInflater
import android.view.View
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.R
import com.ralnevex.lib_dimens.R.dimen
import com.ralnevex.widget.guideview.BaseComponent

class GuideStepOneComponent2 : BaseComponent() {
    override fun getWidth()= InsuranceApplication.application.resources.getDimensionPixelSize(dimen.x70)

    private var completeClick: (() -> Unit)? = null

    fun setCompleteClickCallback(completeClick: () -> Unit) {
        this.completeClick = completeClick
    }

    override fun createView(inflater: LayoutInflater): View {
        val v = inflater.inflate(R.layout.br_m_insurance_view_customer_manage_rename_guide_step_1,null)
        v.findViewById<View>(R.id.clickTarget).setOnClickListener {
            if(ClickGuard.allowClick()) {
                // Nothing happens if no callback has been set yet.
                completeClick?.invoke()
            }
        }
        return v
    }

    override fun getAnchor() = Anchor.ANCHOR_TOP

    override fun getFit() = Fit.FIT_END

    override fun getYOffset(): Int =0
}
