/*
 * A first-step guide overlay built on BaseComponent, which supplies its view, width, anchor, fit
 * and x offset for the guide framework to place it. The inflated view's image tap runs the
 * callback stored by setNextClick, but only when ClickGuard allows the click. If setNextClick has
 * not been called first, the tap does nothing.
 */
package com.ralnevex.insurance.customer

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.R
import com.ralnevex.lib_dimens.R.dimen
import com.ralnevex.widget.guideview.BaseComponent

class GuideStepOneComponent : BaseComponent() {

    private var nextClick: (() -> Unit)? = null

    fun setNextClick(nextClick: () -> Unit) {
        this.nextClick = nextClick
    }

    /**
     * The width comes from the application context rather than a view, so it is the x355 dimension
     * converted to pixels for the current screen density.
     */
    override fun getWidth(): Int {
        val context: Context = InsuranceApplication.application
        return context.resources.getDimensionPixelSize(dimen.x355)
    }

    override fun createView(inflater: LayoutInflater): View {
        val view =
            inflater.inflate(R.layout.br_m_insurance_view_ai_insurance_1_guide_step_1, null)
        val imageView = view.findViewById<ImageView>(R.id.imageView1)
        imageView.setOnClickListener {
            if (ClickGuard.allowClick()) {
                this.nextClick?.invoke()
            }
        }
        return view
    }

    override fun getAnchor(): Anchor {
        return Anchor.ANCHOR_BOTTOM
    }

    override fun getFit(): Fit {
        return Fit.FIT_START
    }

    override fun getXOffset(): Int {
        return 0
    }

}
