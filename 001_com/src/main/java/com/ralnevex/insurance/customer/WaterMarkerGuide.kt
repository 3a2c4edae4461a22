/*
 * Shows a two-step guide overlay anchored on a camera view and closes it automatically after three
 * seconds. showCameraGuide returns early when the stored flag read with getBoolean is already
 * true. Otherwise it writes the flag before building the overlay. The two components place their
 * inflated layouts relative to the anchor, taking their offsets from dimension resources.
 */
package com.ralnevex.insurance.customer

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.R.layout
import com.ralnevex.lib_dimens.R.dimen
import com.ralnevex.widget.guideview.BaseComponent

object WaterMarkerGuide {


    private fun dismissGuide(guide: GuideOverlay) = guide.dismiss()

    fun showCameraGuide(
        activity: Activity,
        targetView: View
    ) {
        // The guide is shown only once
        if ("sp_ai_insurance_water_marker_camera_guide".getBoolean()) {
            return
        }

        // Written before the overlay is built, so the guide counts as shown even if building or
        // showing it throws.
        putBoolean(true, "sp_ai_insurance_water_marker_camera_guide")

        // The tint value is half the anchor's height, e.g. 96 for a 192 pixel view; it is 0 if the
        // view has not been laid out yet.
        val guideOverlay = GuideBuilder()
            .setAnchorView(targetView)
            .setColor(200)
            .setBackgroundTint(targetView.height / 2)
            .setListener(object : GuideBuilder.OnGuideListener {
                override fun onDismiss() {

                }

                override val guideView: GuideOverlay?
                    get() = null

                override fun onShown() {

                }
            })
            .addComponent(Step1Component())
            .addComponent(Step2Component())
            .setOverlayVisible(false)
            .setEnableBackground(false)
            .build()


        guideOverlay.show(activity)

        // The posted lambda holds guideOverlay until it runs 3000 ms later, whether or not the
        // activity is still open.
        InsuranceApplication.handler.postDelayed({ dismissGuide(guideOverlay) }, 3000)
    }

    /**
     * First step sits over the anchor, aligned to its end, shifted by the x80 and x50 dimensions.
     */
    class Step1Component internal constructor() : BaseComponent() {

        override fun getAnchor(): Anchor {
            return Anchor.ANCHOR_OVER
        }

        override fun getFit(): Fit {
            return Fit.FIT_END
        }

        override fun getXOffset(): Int {
            return InsuranceApplication.application.resources.getDimensionPixelSize(dimen.x80)
        }

        override fun getYOffset(): Int {
            return InsuranceApplication.application.resources.getDimensionPixelSize(dimen.x50)
        }

        override fun createView(inflater: LayoutInflater): View {
            // With a null root, the layout_ attributes on the inflated layout's root are not
            // applied.
            return inflater.inflate(layout.br_m_insurance_view_water_marker_camera_guide_step1_component1, null)
        }
    }

    /**
     * Second step sits on the anchor's top edge, aligned to its start.
     */
    class Step2Component internal constructor() : BaseComponent() {

        override fun getAnchor(): Anchor {
            return Anchor.ANCHOR_TOP
        }

        override fun getFit(): Fit {
            return Fit.FIT_START
        }

        override fun getXOffset(): Int {
            return InsuranceApplication.application.resources.getDimensionPixelSize(dimen.x90)
        }

        override fun getYOffset(): Int {
            // Negated so the view moves up by the x180 dimension, since screen y grows downward.
            return -InsuranceApplication.application.resources.getDimensionPixelSize(dimen.x180)
        }

        override fun createView(inflater: LayoutInflater): View {
            return inflater.inflate(layout.br_m_insurance_view_water_marker_camera_guide_step1_component2, null)
        }
    }
}
