/*
 * Builds one step of a guide overlay as a BaseComponent. createView inflates the step-3 layout and
 * forwards taps on its image to the listener given to setOnCompleteClickListener. The remaining
 * overrides place the view at the top anchor, fitted to the end, and shifted by two dimension
 * resources.
 */
package com.ralnevex.insurance.customer

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.R
import com.ralnevex.lib_dimens.R.dimen
import com.ralnevex.widget.guideview.BaseComponent

class AiMeetingGuideStep3Component : BaseComponent() {

    private var completeClickListener: (() -> Unit)? = null

    fun setOnCompleteClickListener(completeClick: () -> Unit) {
        completeClickListener = completeClick
    }

    /**
     * The listener is read only when a tap happens, so it can be set before or after the view is
     * created.
     */
    override fun createView(inflater: LayoutInflater): View {
        return inflater.inflate(R.layout.br_m_insurance_view_ai_meeting_guide_step_3, null).apply {
            val imageView = findViewById<ImageView>(R.id.imageView3)
            imageView.setOnClickListener {
                // A tap reaches the listener only when ClickGuard.allowClick returns true; if no
                // listener was set, the tap does nothing.
                if (ClickGuard.allowClick()){
                    completeClickListener?.invoke()
                }
            }
        }
    }

    override fun getAnchor(): Anchor {
        return Anchor.ANCHOR_TOP
    }

    override fun getFit(): Fit {
        return Fit.FIT_END
    }

    override fun getXOffset(): Int {
        // The sign is negated, so the view is offset by minus the x55 dimension size.
        return -InsuranceApplication.application.resources.getDimensionPixelSize(dimen.x55)
    }

    override fun getYOffset(): Int {
        return InsuranceApplication.application.resources.getDimensionPixelSize(dimen.x203)
    }
}
