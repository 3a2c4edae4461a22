/*
 * Supplies a guide step's view from a fixed layout, placed over its anchor and centred, with zero
 * offsets.
 */
package com.ralnevex.insurance.customer

import android.view.LayoutInflater
import android.view.View
import com.ralnevex.main.R
import com.ralnevex.widget.guideview.BaseComponent

class HealthEvaluateGuideComponent : BaseComponent() {
    override fun getAnchor() = Anchor.ANCHOR_OVER

    override fun getFit() = Fit.FIT_CENTER

    override fun getXOffset() = 0

    override fun getYOffset() = 0

    override fun createView(inflater: LayoutInflater): View {
        // Passing a null parent means the layout root's own layout parameters are not applied
        // against a container.
        return inflater.inflate(R.layout.view_health_evaluate_list_guide_step1_component1, null)
    }
}
