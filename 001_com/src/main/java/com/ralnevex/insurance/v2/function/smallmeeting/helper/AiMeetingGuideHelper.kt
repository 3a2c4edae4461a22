/*
 * Runs a three-step overlay guide over a meeting screen and records that it was seen.
 * showGuideIfNeeded checks a stored boolean flag. If the flag is set, it calls the finish callback
 * at once; otherwise it queues the first step. Each step's listener supplies the next overlay
 * through its guideView getter, so step 1 leads to step 2 and step 2 leads to step 3. The pager
 * moves to page 0, then 1, then back to 0 so that each anchor is on screen. The flag is written
 * when step 3 is shown, and the finish callback runs only when step 3 is dismissed.
 */
package com.ralnevex.insurance.v2.function.smallmeeting.helper

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import com.ralnevex.insurance.customer.AiMeetingGuideStep1
import com.ralnevex.insurance.customer.AiMeetingGuideStep3Component
import com.ralnevex.insurance.customer.GuideBuilder
import com.ralnevex.insurance.customer.GuideOverlay
import com.ralnevex.insurance.customer.GuideStepTwoComponent
import com.ralnevex.insurance.customer.SpUtils
import com.ralnevex.lib_dimens.R
import com.ralnevex.widget.guideview.BaseComponent

object AiMeetingGuideHelper {

    /**
     * Every overlay here is built with auto-dismiss off, so each step closes only through its
     * component's button.
     */
    fun showGuide(
        pager: ViewPager2?,
        view: View?,
        act: FragmentActivity,
        viewTag: View?,
        vpApprIcon: View?,
        finishCallback: () -> Unit,
    ) {
        // Step 1's anchor is on the first page, so the pager jumps there without animation before
        // the overlay appears.
        pager?.setCurrentItem(0, false)
        val guideComponent = AiMeetingGuideStep1()

        val guideOverLay = GuideBuilder()
            .setAnchorView(view)
            .setColor(200)
            .setAnimationStyle(BaseComponent.Animation.bottom())
            .setBackgroundTint(act.resources.getDimensionPixelSize(R.dimen.x33))
            .setMarginTop(act.resources.getDimensionPixelSize(R.dimen.x39))
            .setTargetId(act.resources.getDimensionPixelSize(R.dimen.x39))
            .setAlpha(act.resources.getDimensionPixelSize(R.dimen.x5))
            .setMarginBottom(act.resources.getDimensionPixelSize(R.dimen.x15))
            .setEnableBackground(false)
            .setOverlayVisible(false)
            .setPadding(50)
            .setAutoDismiss(false)
            .setListener(object : GuideBuilder.OnGuideListener {
                override fun onShown() {}
                override fun onDismiss() {

                }

                // This is a getter, so a fresh step 2 overlay is built on each read rather than
                // held in advance.
                override val guideView: GuideOverlay?
                    get() = buildStep2Guide(act, viewTag, vpApprIcon, pager, finishCallback)
            })
            .addComponent(guideComponent)
            .build()

        // Dismissing here is what moves the guide on; nothing else shown closes step 1.
        guideComponent.setNextClickListener {
            guideOverLay.dismiss()
        }

        guideOverLay.show(act)

    }


    fun showGuideIfNeeded(
        act: FragmentActivity,
        vTag: View?,
        view3: View?,
        container: View?,
        pager: ViewPager2?,
        finishCallback: () -> Unit,
    ) {
        // Once the flag is true, the guide is skipped and the caller continues immediately.
        var show = SpUtils.getBoolean("sp_ai_meeting_manage_guide_flag", false)
        if (show) {
            finishCallback.invoke()
            return
        }
        // If vTag is null, nothing is queued and finishCallback is never called. Posting defers
        // the guide until the view's already queued work, such as layout, has run.
        vTag?.post {
            // The arguments shift position: vTag anchors step 1, view3 anchors step 2 and
            // container anchors step 3.
            showGuide(pager, vTag, act, view3, container, finishCallback)
        }
    }


    /**
     * 构建 GuideOverlay 的 Step2 实现，设置相关参数和事件监听器
     */
    private fun buildStep2Guide(
        activity: FragmentActivity,
        viewTag: View?,
        vpApprIcon: View?,
        pager: ViewPager2?,
        finishCallback: () -> Unit,
    ): GuideOverlay {
        val guideComponent2 = GuideStepTwoComponent()
        val guideOverLay2 = GuideBuilder()
            .setAnchorView(viewTag)
            .setColor(200)
            .setAnimationStyle(BaseComponent.Animation.bottom())
            .setBackgroundTint(activity.resources.getDimensionPixelSize(R.dimen.x70))
            .setMarginTop(activity.resources.getDimensionPixelSize(R.dimen.x39))
            .setTargetId(activity.resources.getDimensionPixelSize(R.dimen.x39))
            .setAlpha(activity.resources.getDimensionPixelSize(R.dimen.x5))
            .setMarginBottom(activity.resources.getDimensionPixelSize(R.dimen.x15))
            .setEnableBackground(false)
            .setOverlayVisible(false)
            .setPadding(50)
            .setAutoDismiss(false)
            .setListener(object : GuideBuilder.OnGuideListener {

                // Step 2's anchor is on page 1, so the pager switches when this overlay appears.
                override fun onShown() {
                    pager?.setCurrentItem(1, false)
                }

                override fun onDismiss() {

                }

                // This uses the same lazy chaining as step 1: step 3 is created when this property
                // is read.
                override val guideView: GuideOverlay?
                    get() = buildStep3Guide(activity, vpApprIcon, pager, finishCallback)
            })
            .addComponent(guideComponent2)
            .build()

        guideComponent2.setCompleteClick {
            guideOverLay2.dismiss()
        }
        return guideOverLay2
    }

    /**
     * 构建 GuideOverlay 的 Step3 实现，设置相关参数和事件监听器
     */
    private fun buildStep3Guide(
        activity: FragmentActivity,
        vpApprIcon: View?,
        pager: ViewPager2?,
        finishCallback: () -> Unit,
    ): GuideOverlay {
        val guideComponent3 = AiMeetingGuideStep3Component()
        val guideOverLay3 = GuideBuilder()
            .setAnchorView(vpApprIcon)
            .setColor(200)
            .setAnimationStyle(BaseComponent.Animation.center())
            .setOffsetY(activity.resources.getDimensionPixelSize(R.dimen.x17))
            // 使得系统自带的遮罩不显示
            .setEnableBackground(false)
            .setOverlayVisible(false)
            .setPadding(50)
            .setAutoDismiss(false)
            .setCancelable(false)
            .setListener(object : GuideBuilder.OnGuideListener {
                override fun onShown() {
                    pager?.setCurrentItem(0, false)
                    // The guide is marked as seen as soon as step 3 appears, so later calls skip
                    // it even if this step is never completed.
                    SpUtils.putBoolean(true, "sp_ai_meeting_manage_guide_flag")

                }

                // This is the only place the finish callback runs after the guide has been shown.
                override fun onDismiss() {
                    finishCallback.invoke()
                }

                // Returning null ends the chain, so no further step follows step 3.
                override val guideView: GuideOverlay?
                    get() = null
            })
            .addComponent(guideComponent3)
            .build()

        // Because cancelable and auto-dismiss are both off, this button is the only way shown here
        // to close step 3.
        guideComponent3.setOnCompleteClickListener {
            guideOverLay3.dismiss()
        }

        return guideOverLay3
    }

}
