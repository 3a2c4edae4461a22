package com.ralnevex.insurance.customer

import android.view.LayoutInflater
import android.view.View
import com.ralnevex.lib_dimens.R.dimen
import com.ralnevex.main.MainApplication
import com.ralnevex.main.R
import com.ralnevex.widget.guideview.BaseComponent

class MainGuideStepComponent : BaseComponent() {
    override fun getAnchor(): Anchor = Anchor.ANCHOR_LEFT
    override fun getFit(): Fit = Fit.FIT_CENTER
    override fun getXOffset(): Int = 0
    /**
     * The negative offset moves the component up by the x580 dimension. It is read on each call,
     * so the application must already exist.
     */
    override fun getYOffset(): Int = -MainApplication.application.resources.getDimensionPixelSize(dimen.x580)
    override fun createView(inflater: LayoutInflater): View {
        // Inflating with a null root means the layout root's own layout params are not applied.
        return inflater.inflate(R.layout.view_main_guide_step_component1,null)
    }
}
