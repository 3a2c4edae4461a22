/*
 * Runs a two-step onboarding overlay for the AI insurance version. The public entry point builds
 * and shows a step-one overlay, and that overlay's listener builds a step-two overlay when its
 * guideView property is read. Which step-two layout is built depends on the step argument. Only
 * the step-two overlays write true under the "sp_ai_insurance_version_guide_flag" key when they
 * are dismissed. The object keeps no state, and each call builds new overlays.
 */
package com.ralnevex.insurance.function.main.helper

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.ralnevex.insurance.customer.GuideBuilder
import com.ralnevex.insurance.customer.GuideOverlay
import com.ralnevex.insurance.customer.GuideStep2Component
import com.ralnevex.insurance.customer.GuideStepOneComponent
import com.ralnevex.insurance.customer.GuideStepTwoComponent2
import com.ralnevex.insurance.customer.putBoolean
import com.ralnevex.lib_dimens.R
import com.ralnevex.widget.guideview.BaseComponent

object AiInsuranceVersionGuideHelper {

    /**
     * Builds the step-two overlay without showing it, using the alternate animation and extra
     * dimension-based offsets. Its builder setters, from tint to bottom margin, read lib_dimens
     * pixel sizes from the activity's resources.
     */
    private fun showStep2GuideV1(activity: FragmentActivity, anchorView: View?): GuideOverlay {
        val component = GuideStepTwoComponent2()
        val guide = GuideBuilder()
            .setAnchorView(anchorView)
            .setColor(200)
            .setAnimationStyle(BaseComponent.alternateAnimationStyle())
            .setBackgroundTint(activity.resources.getDimensionPixelSize(R.dimen.x45))
            .setMarginTop(activity.resources.getDimensionPixelSize(R.dimen.x20))
            .setTargetId(activity.resources.getDimensionPixelSize(R.dimen.x20))
            .setAlpha(-activity.resources.getDimensionPixelSize(R.dimen.x10))
            .setMarginBottom(-activity.resources.getDimensionPixelSize(R.dimen.x10))
            .setEnableBackground(false)
            .setOverlayVisible(false)
            .setPadding(50)
            .setAutoDismiss(false)
            .setCancelable(false)
            .setListener(object : GuideBuilder.OnGuideListener {
                override fun onDismiss() {
                    // Written only when this step-two overlay is dismissed, so the flag records
                    // that the user reached the last step.
                    true.putBoolean("sp_ai_insurance_version_guide_flag")
                }

                override fun onShown() {}

                override val guideView: GuideOverlay? get() = null
            })
            .addComponent(component)
            .build()
        // Wired after build() because the lambda needs the built overlay. With auto-dismiss and
        // cancel turned off, this complete click is the dismissal path set up here.
        component.setCompleteClick { guide.dismiss() }
        return guide
    }

    /**
     * Same flow as the V1 builder, but with the default animation, an x80 tint and no margin,
     * target or alpha offsets.
     */
    private fun showStep2GuideV2(activity: FragmentActivity, anchorView: View?): GuideOverlay {
        val component = GuideStep2Component()
        val guide = GuideBuilder()
            .setAnchorView(anchorView)
            .setColor(200)
            .setAnimationStyle(BaseComponent.defaultAnimationStyle())
            .setBackgroundTint(activity.resources.getDimensionPixelSize(R.dimen.x80))
            .setEnableBackground(false)
            .setOverlayVisible(false)
            .setPadding(50)
            .setAutoDismiss(false)
            .setCancelable(false)
            .setListener(object : GuideBuilder.OnGuideListener {
                override fun onDismiss() {
                    true.putBoolean("sp_ai_insurance_version_guide_flag")
                }

                override fun onShown() {}

                override val guideView: GuideOverlay? get() = null
            })
            .addComponent(component)
            .build()
        component.setOnCompleteClick { guide.dismiss() }
        return guide
    }

    /**
     * Shows step one at anchorView, and stepAnchorView is passed on to whichever step-two overlay
     * the listener builds.
     */
    fun showGuid(act: FragmentActivity, anchorView: View?, stepAnchorView: View?, step: Int) {
        val component = GuideStepOneComponent()
        val guide = GuideBuilder()
            .setAnchorView(anchorView)
            .setColor(200)
            .setEnableBackground(false)
            .setOverlayVisible(false)
            .setPadding(50)
            .setAutoDismiss(false)
            .setCancelable(false)
            .setDismissOnTouch(true)
            .setListener(object : GuideBuilder.OnGuideListener {
                // Next guide shown after this one: step 1 uses the V1 layout, any other step V2
                override val guideView: GuideOverlay get() {
                    // This getter builds a new overlay on every read, and nothing in this file
                    // calls show on the result.
                    return if (step == 1) {
                        showStep2GuideV1(act, stepAnchorView)
                    } else {
                        showStep2GuideV2(act, stepAnchorView)
                    }
                }

                // Left empty, so dismissing step one alone never sets the completion flag.
                override fun onDismiss() {}

                override fun onShown() {}
            })
            .addComponent(component)
            .build()
        // Next dismisses step one, and setDismissOnTouch(true) above allows a touch to dismiss it
        // as well.
        component.setNextClick { guide.dismiss() }
        guide.show(act)
    }

}
