/*
 * Supplies one step of an on-screen guide built on BaseComponent. It inflates a layout whose
 * image, when tapped and allowed by ClickGuard, runs the callback stored through
 * setNextClickListener. It also reports negative pixel offsets from dimension resources, plus a
 * bottom anchor and a start fit. A tap before the listener is set does nothing.
 */
package com.ralnevex.insurance.customer

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.R
import com.ralnevex.lib_dimens.R.dimen
import com.ralnevex.widget.guideview.BaseComponent

class AiMeetingGuideStep1 : BaseComponent() {
    private var nextClick: (() -> Unit)? = null

    fun setNextClickListener(nextClick: () -> Unit) {
        this.nextClick = nextClick
    }

    override fun getXOffset(): Int {
        return -(InsuranceApplication.application.resources.getDimensionPixelSize(dimen.x41))
    }

    override fun getYOffset(): Int {
        return -(InsuranceApplication.application.resources.getDimensionPixelSize(dimen.x24))
    }

    override fun createView(inflater: LayoutInflater): View {
        val view = inflater.inflate(R.layout.br_m_insurance_view_ai_meeting_guide_step_1, null)
        // The !! throws if the inflated layout has no imageView3.
        view.findViewById<ImageView>(R.id.imageView3)!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (ClickGuard.allowClick()) {
                    nextClick?.invoke()
                }
            }
        })
        return view
    }

    override fun getAnchor(): Anchor {
        return Anchor.ANCHOR_BOTTOM
    }

    override fun getFit(): Fit {
        return Fit.FIT_START
    }
}
