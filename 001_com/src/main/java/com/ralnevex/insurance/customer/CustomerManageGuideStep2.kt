package com.ralnevex.insurance.customer

import android.view.LayoutInflater
import android.view.View
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.R
import com.ralnevex.lib_dimens.R.dimen
import com.ralnevex.widget.guideview.BaseComponent
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class CustomerManageGuideStep2 : BaseComponent() {

    private var completeClick: (() -> Unit)? = null

    fun setCompleteClick(completeClick: () -> Unit) {
        this.completeClick = completeClick
    }

    override fun getAnchor(): BaseComponent.Anchor {
        return BaseComponent.Anchor.ANCHOR_BOTTOM
    }

    override fun getFit(): BaseComponent.Fit {
        return BaseComponent.Fit.FIT_END
    }

    override fun getXOffset(): Int {
        return 0
    }

    override fun getYOffset(): Int {
        // The offset is negative, so the guide view is shifted up by the x66 dimension, converted
        // to pixels for the current screen.
        return -InsuranceApplication.application.resources.getDimensionPixelSize(dimen.x66)
    }

    override fun createView(inflater: LayoutInflater): View {
        // The layout is inflated without a parent, so the root's layout_ attributes are not
        // applied here.
        val view = inflater.inflate(R.layout.br_m_insurance_view_customer_manage_guide_step_2, null)
        // The !! throws at once if the layout has no clickTarget view.
        val view1 = view.findViewById<View>(R.id.clickTarget)!!
        view1.setOnClickListener(object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(view: View) {
                // The guard drops rapid repeat taps, but the tracking call below still records
                // every tap.
                if (ClickGuard.allowClick()) {
                    completeClick?.invoke()
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        })
        return view
    }
}
