/*
 * Guide-view overlay component that inflates a fixed layout, anchors it below its target aligned
 * to the start edge, and shifts it by offsets the caller sets.
 */
package com.ralnevex.insurance.customer

import android.view.LayoutInflater
import android.view.View
import com.ralnevex.main.R
import com.ralnevex.widget.guideview.BaseComponent

class HealthEvaluateGuideStepComponent : BaseComponent() {

    /**
     * getXOffset and getYOffset return these fields as they are at call time, and both start at
     * zero.
     */
    @JvmField
    var yOffset = 0

    @JvmField
    var xOffset = 0

    override fun getAnchor() = Anchor.ANCHOR_BOTTOM

    override fun getFit() = Fit.FIT_START

    override fun getXOffset() = xOffset

    override fun getYOffset() = yOffset

    override fun createView(inflater: LayoutInflater): View {
        return inflater.inflate(
            R.layout.view_health_evaluate_list_guide_step2_component1,
            null
        )
    }
}
