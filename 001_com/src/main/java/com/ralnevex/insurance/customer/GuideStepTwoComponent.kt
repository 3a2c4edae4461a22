/*
 * Shows the second step of a guide overlay by inflating the step layout and making its image run a
 * completion callback. It also tells the guide framework how to place the view: at the anchor's
 * bottom, fitted to the end, offset by dimen x43 horizontally and by minus dimen x24 vertically,
 * with both read in pixels from the application's resources. Taps do nothing until
 * setCompleteClick has stored a callback.
 */
package com.ralnevex.insurance.customer

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.R
import com.ralnevex.widget.guideview.BaseComponent

class GuideStepTwoComponent : BaseComponent() {
    private var completeClick: (() -> Unit)? = null

    fun setCompleteClick(completeClick: () -> Unit) {
        this.completeClick = completeClick
    }

    override fun createView(inflater: LayoutInflater): View {
        val view =
            inflater.inflate(R.layout.br_m_insurance_view_ai_meeting_guide_step_2, null)

        val imageView3: ImageView = view.findViewById(R.id.imageView3)
        imageView3.setOnClickListener {
            // Ignore clicks rejected by the click guard
            if (ClickGuard.allowClick()) {
                completeClick?.invoke()
            }
        }
        return view
    }

    override fun getAnchor(): BaseComponent.Anchor {
        return BaseComponent.Anchor.ANCHOR_BOTTOM
    }

    override fun getFit(): BaseComponent.Fit {
        return BaseComponent.Fit.FIT_END
    }

    override fun getXOffset(): Int {
        val context = InsuranceApplication.application
        return context.resources.getDimensionPixelSize(com.ralnevex.lib_dimens.R.dimen.x43)
    }

    override fun getYOffset(): Int {
        val context = InsuranceApplication.application
        return -context.resources.getDimensionPixelSize(com.ralnevex.lib_dimens.R.dimen.x24)
    }
}
