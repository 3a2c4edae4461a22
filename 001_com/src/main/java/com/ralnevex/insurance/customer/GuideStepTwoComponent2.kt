/*
 * Supplies one step of a guide overlay: a view inflated from a layout, sized from the x400 and x20
 * dimension resources, with the bottom anchor and end fit. A caller registers a completion
 * callback through setCompleteClick. Tapping the image in the view runs that callback, but only
 * when ClickGuard allows the click.
 */
package com.ralnevex.insurance.customer

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.R
import com.ralnevex.lib_dimens.R.dimen
import com.ralnevex.widget.guideview.BaseComponent

class GuideStepTwoComponent2(): BaseComponent() {
    private var completeCallback: (() -> Unit)? = null

    fun setCompleteClick(completeClick: () -> Unit) {
        completeCallback = completeClick
    }

    override fun getWidth(): Int =
        InsuranceApplication.application.resources.getDimensionPixelSize(dimen.x400)
    override fun getHeight(): Int =
        InsuranceApplication.application.resources.getDimensionPixelSize(dimen.x20)

    override fun getAnchor(): BaseComponent.Anchor =
        Anchor.ANCHOR_BOTTOM

    override fun getFit(): BaseComponent.Fit =
        Fit.FIT_END

    override fun createView(inflater: LayoutInflater): View {
        val view = inflater.inflate(R.layout.br_m_insurance_view_ai_insurance_1_guide_step_2,null)
        view.findViewById<ImageView>(R.id.imageView2).setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (ClickGuard.isClickable()) {
                        // The callback is optional, so a tap before setCompleteClick has been
                        // called does nothing past the guard check.
                        completeCallback?.invoke()
                    }
                }
            }
        )
        return view
    }
}
