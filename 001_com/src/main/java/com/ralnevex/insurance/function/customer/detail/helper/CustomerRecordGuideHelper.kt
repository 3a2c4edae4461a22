/*
 * Shows a two-step onboarding guide on the customer detail screen, at most until it has once been
 * displayed. showGuideIfNeeded reads a stored boolean flag and, if it is unset, posts showGuide to
 * the log-record button's message queue. showGuide builds and shows step one anchored to that
 * button, and sets the flag from its onShown callback. Step two, anchored to the help button, is
 * built by createStep2Guide, which step one's listener returns from its guideView property.
 */
package com.ralnevex.insurance.function.customer.detail.helper

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.ralnevex.insurance.customer.CustomerRecordGuideComponent
import com.ralnevex.insurance.customer.CustomerRecordGuideStepOneComponent
import com.ralnevex.insurance.customer.GuideBuilder
import com.ralnevex.insurance.customer.GuideOverlay
import com.ralnevex.insurance.customer.PreferenceStore
import com.ralnevex.lib_dimens.R
import com.ralnevex.widget.guideview.BaseComponent

object CustomerRecordGuideHelper {
    
    fun showGuideIfNeeded(
        activity: FragmentActivity,
        logRecordButton: View?,
        helpButton: View?
    ) {
        // The guide is shown only once; the flag is stored when step one appears
        if (PreferenceStore.getDefault().getBoolean("sp_customer_record_guide_flag", false)) {
            return
        }
        // A null log-record button means nothing is posted, so no guide appears and the flag stays
        // false for a later call.
        logRecordButton?.post {
            showGuide(logRecordButton, activity, helpButton)
        }
    }
    
    private fun showGuide(
        logRecordButton: View,
        activity: FragmentActivity,
        helpButton: View?
    ) {
        val guideComponent = CustomerRecordGuideStepOneComponent()
        val guideBuilder = GuideBuilder().setAnchorView(logRecordButton).setColor(200)
        val builder = guideBuilder.setAnimationStyle(
            BaseComponent.defaultStyle()
        )
        builder.setAlpha(
            activity.resources.getDimensionPixelSize(
                R.dimen.x25
            )
        ).setMarginBottom(
            activity.resources.getDimensionPixelSize(
                R.dimen.x25
            )
        )
            .setEnableBackground(false).setOverlayVisible(false).setPadding(50)
            .setAutoDismiss(true).setListener(object : GuideBuilder.OnGuideListener {
            // The flag is written when step one appears, not when it is dismissed, so leaving the
            // screen mid-guide still prevents a repeat.
            override fun onShown() {
                PreferenceStore.getDefault()
                    .putBoolean("sp_customer_record_guide_flag", true)
            }
            
            override fun onDismiss() {
            }
            
            // This is a getter, so every read calls createStep2Guide and builds a fresh overlay.
            override val guideView: GuideOverlay? get() {
                return createStep2Guide(activity, helpButton)
            }
        }).addComponent(guideComponent).build().apply {
            // The next-button callback is assigned after build and before show, and it only
            // dismisses step one.
            guideComponent.nextClick = {
                dismiss()
            }
            show(activity)
        }
    }
    
    private fun createStep2Guide(
        activity: FragmentActivity,
        helpButton: View?
    ): GuideOverlay {
        val guideComponent2 = CustomerRecordGuideComponent()
        return GuideBuilder().setAnchorView(helpButton).setColor(200).setAnimationStyle(
            BaseComponent.defaultStyle()
        ).setAlpha(
            activity.resources.getDimensionPixelSize(
                R.dimen.x2
            )
        ).setMarginBottom(
            activity.resources.getDimensionPixelSize(
                R.dimen.x2
            )
        ).setMarginTop(
            activity.resources.getDimensionPixelSize(
                R.dimen.x25
            )
        ).setTargetId(
            activity.resources.getDimensionPixelSize(
                R.dimen.x25
            )
        )
            .setEnableBackground(false).setOverlayVisible(false).setPadding(50)
            .setAutoDismiss(true).setListener(object : GuideBuilder.OnGuideListener {
            override fun onShown() {
            }
            
            override fun onDismiss() {
            }
            
            // Returns null, so this listener supplies no overlay after step two.
            override val guideView: GuideOverlay? get() {
                return null
            }
        }).addComponent(guideComponent2).build().apply {
            // createStep2Guide never calls show; it only wires completion to dismiss and leaves
            // display to whoever reads guideView.
            guideComponent2.setCompleteCallback {
                dismiss()
            }
        }
    }
}
