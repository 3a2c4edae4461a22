/*
 * Supplies one step of a guide overlay. It reports end fit and bottom anchor, with a horizontal
 * offset, to the base component. It inflates the step layout and sends taps on the complete image,
 * through a click guard, to a callback the caller sets.
 */
package com.ralnevex.insurance.customer

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView

import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.R
import com.ralnevex.lib_dimens.R as DimensR
import com.ralnevex.widget.guideview.BaseComponent

class CustomerRecordGuideComponent : BaseComponent() {
    /**
     * Null until setCompleteCallback runs, so taps before then do nothing.
     */
    private var completeCallback: (() -> Unit)? = null

    fun setCompleteCallback(completeClick: () -> Unit) {
        this.completeCallback = completeClick
    }

    override fun getFit(): Fit {
        return Fit.FIT_END
    }

    override fun getAnchor(): Anchor {
        return Anchor.ANCHOR_BOTTOM
    }

    /**
     * getDimensionPixelSize converts the x20 dimension to whole pixels for the current device.
     */
    override fun getXOffset(): Int =
        InsuranceApplication.application.resources.getDimensionPixelSize(DimensR.dimen.x20)

    override fun getYOffset(): Int = 0

    override fun createView(inflater: LayoutInflater): View {
        val view = inflater.inflate(R.layout.br_m_insurance_view_customer_record_guide_step_2, null)
        view.findViewById<ImageView>(R.id.iv_complete).setOnClickListener {
            if (ClickGuard.allowClick()) {
                completeCallback?.invoke()
            }
        }
        return view
    }
}
