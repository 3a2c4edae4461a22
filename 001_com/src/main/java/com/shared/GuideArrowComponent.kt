package com.shared

import android.view.LayoutInflater
import android.view.View
import com.ralnevex.widget.guideview.BaseComponent
import com.ralnevex.main.R

/**
 * The pointer of the health evaluate list's first guide step, set just below the guided row and
 * centred on it.
 */
class GuideArrowComponent : BaseComponent() {
    override fun getAnchor() = Anchor.ANCHOR_BOTTOM

    override fun getFit() = Fit.FIT_CENTER

    override fun getXOffset() = 0

    override fun getYOffset() = 0

    override fun createView(inflater: LayoutInflater): View =
        inflater.inflate(R.layout.view_health_evaluate_list_guide_step1_component2, null)
}
