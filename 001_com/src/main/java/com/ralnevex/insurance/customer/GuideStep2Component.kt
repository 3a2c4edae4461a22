/*
 * Supplies the second guide step as a view component. Its size comes from two dimension resources,
 * and it is anchored to the left and fitted to the end. Tapping its image runs the callback set
 * through setOnCompleteClick, if there is one, but only when ClickGuard allows the click.
 */
package com.ralnevex.insurance.customer

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.R
import com.ralnevex.lib_dimens.R.dimen
import com.ralnevex.widget.guideview.BaseComponent
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class GuideStep2Component : BaseComponent() {
    private var completeClick: (() -> Unit)? = null

    fun setOnCompleteClick(completeClick: () -> Unit) {
        this.completeClick = completeClick
    }

    override fun getWidth(): Int {
        return InsuranceApplication.application.resources.getDimensionPixelSize(dimen.x110)
    }

    override fun getHeight(): Int {
        return InsuranceApplication.application.resources.getDimensionPixelSize(dimen.x170)
    }

    override fun createView(inflater: LayoutInflater): View {
        val view = inflater.inflate(R.layout.br_m_insurance_view_ai_insurance_2_guide_step_2, null)
        // The !! makes inflation fail at once if the layout has no imageView2; the tap is tracked
        // whether or not it was allowed.
        view.findViewById<ImageView>(R.id.imageView2)!!.setOnClickListener {
            if (ClickGuard.allowClick()){
                completeClick?.invoke()
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        return view
    }

    override fun getAnchor(): Anchor = Anchor.ANCHOR_LEFT

    override fun getFit(): Fit = Fit.FIT_END
}
