/*
 * Guide-view component that inflates one fixed layout and reports ANCHOR_LEFT with FIT_END,
 * shifted by two dimension-based offsets.
 */
package com.ralnevex.insurance.customer

import android.view.LayoutInflater
import android.view.View
import com.ralnevex.main.MainApplication
import com.ralnevex.main.R
import com.ralnevex.widget.guideview.BaseComponent

class MainGuideStepComponent2 : BaseComponent() {

    private val anchor = BaseComponent.Anchor.ANCHOR_LEFT

    private val fit = BaseComponent.Fit.FIT_END

    /**
     * Offsets are resolved from application resources once per instance; the bottom offset is
     * negated before being returned as the Y offset.
     */
    private val offsetStart = MainApplication.application.resources.getDimensionPixelSize(com.ralnevex.lib_dimens.R.dimen.x10)

    private val offsetBottom = -MainApplication.application.resources.getDimensionPixelSize(com.ralnevex.lib_dimens.R.dimen.x74)

    override fun createView(inflater: LayoutInflater): View {
        // Inflated with a null root, so the layout's root view gets no layout params from a parent
        // at this point.
        return inflater.inflate(R.layout.view_main_guide_step_component2, null)
    }

    override fun getAnchor(): BaseComponent.Anchor = anchor

    override fun getFit(): BaseComponent.Fit = fit

    override fun getXOffset(): Int = offsetStart

    override fun getYOffset(): Int = offsetBottom
}
