/*
 * Shows up to three onboarding bubbles in a row on the customer screen, deciding what to show from
 * two boolean flags read through SpUtils. showGuide either shows only the rename bubble, when the
 * first guide is already marked done, or builds the customer-management bubble. Each builder's
 * listener has a guideView getter that builds the following overlay: step one yields the
 * mini-program bubble when that button is visible and otherwise the rename bubble, and step two
 * yields the rename bubble. Each flag is written in onShown, so a bubble counts as seen once it is
 * displayed, not when its button is tapped.
 */
package com.ralnevex.insurance.function.customer.main.helper

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.ralnevex.lib_dimens.R
import com.ralnevex.widget.guideview.BaseComponent
import com.ralnevex.insurance.customer.BarrageStub
import com.ralnevex.insurance.customer.CustomerManageGuideStep
import com.ralnevex.insurance.customer.CustomerManageGuideStep2
import com.ralnevex.insurance.customer.EventBusHolder
import com.ralnevex.insurance.customer.GuideBuilder
import com.ralnevex.insurance.customer.GuideOverlay
import com.ralnevex.insurance.customer.GuideStepOneComponent2
import com.ralnevex.insurance.customer.SpUtils

object CustomerManageGuideHelper {

    /**
     * 首次进入：客户管理气泡 → 下一步 → 小程序气泡（按钮可见时）→ 改名气泡
     * 首次引导已完成：改名气泡未展示过时只展示改名气泡
     *
     * @param customerManageBtn  第一个气泡依附的客户管理按钮
     * @param miniShareBtn       第二个气泡依附的小程序按钮，可为 null
     * @param renameGuideRootView 改名气泡依附的视图，取 first 作为锚点
     */
    fun showGuide(
        act: FragmentActivity,
        customerManageBtn: View?,
        miniShareBtn: View?,
        renameGuideRootView: Triple<View, View, View>
    ) {
        // Once the first guide is flagged, the method returns here even when customerManageBtn is
        // non-null, and shows nothing at all if the rename flag is also set.
        if (SpUtils.getBoolean("sp_customer_manage_guide_flag", false)) {
            //第一次已完成引导，显示改名气泡
            if(!SpUtils.getBoolean("sp_phone_visit_rename_guide_flag", false)) {
                showRenameGuide1(act, renameGuideRootView).show(act)
            }
            return
        }
        // A null button shows nothing and leaves the flag unset, so the next call starts the full
        // guide again.
        if(customerManageBtn != null ) {
            // View.post queues the work on the UI thread behind pending layout, so the builder
            // reads the anchor after it has been laid out.
            customerManageBtn.post {
                val guideStepOneComponent = CustomerManageGuideStep()
                val guide = GuideBuilder()
                    .setAnchorView(customerManageBtn)
                    .setColor(200)
                    .setAnimationStyle(BaseComponent.defaultAnimationStyle())
                    .setBackgroundTint(act.resources.getDimensionPixelSize(R.dimen.x70))
                    .setEnableBackground(false)
                    .setOverlayVisible(false)
                    .setPadding(50)
                    .setAutoDismiss(false)
                    .setListener(object : GuideBuilder.OnGuideListener {
                        override fun onShown() {
                            // The flag is saved at display time, so leaving the screen before
                            // pressing next still skips this bubble on later calls.
                            SpUtils.putBoolean(true, "sp_customer_manage_guide_flag")
                        }

                        override fun onDismiss() {}

                        override val guideView: GuideOverlay? get() {
                            // Visibility is checked when the getter is read, not when showGuide
                            // ran; INVISIBLE or GONE leads straight to the rename bubble.
                            return if(miniShareBtn != null && miniShareBtn.visibility == View.VISIBLE) {
                                showStep2Guide(act, miniShareBtn, renameGuideRootView)
                            } else {
                                showRenameGuide1(act, renameGuideRootView)
                            }
                        }
                    })
                    .addComponent(guideStepOneComponent)
                    .build()

                // Auto-dismiss is off, so this next-click callback is the step component's way to
                // close the first bubble.
                guideStepOneComponent.setNextClick {
                    guide.dismiss()
                }
                guide.show(act)
            }
        }
    }

    /**
     * Builds the rename overlay without showing it; showGuide calls show itself, while the
     * listener getters only return it.
     */
    private fun showRenameGuide1(
        activity: FragmentActivity,
        renameGuideRootView: Triple<View, View, View>
    ): GuideOverlay {
        val guideStepOneComponent2 = GuideStepOneComponent2()
        val guide = GuideBuilder()
            .setAnchorView(renameGuideRootView.first)
            .setColor(200)
            .setAnimationStyle(BaseComponent.defaultAnimationStyle())
            .setBackgroundTint(activity.resources.getDimensionPixelSize(R.dimen.x70))
            .setEnableBackground(false)
            .setOverlayVisible(false)
            .setPadding(50)
            .setAutoDismiss(false)
            .setCancelable(false)
            .setListener(object : GuideBuilder.OnGuideListener {
                override fun onShown() {
                    // Marking the rename guide seen here stops showGuide's early branch from
                    // rebuilding it, and the BarrageStub event is posted on the same display.
                    SpUtils.putBoolean(true, "sp_phone_visit_rename_guide_flag")
                    EventBusHolder.getDefault().post(BarrageStub())
                }
                override fun onDismiss() {}

                override val guideView: GuideOverlay? get() {
                    // Returning null makes the rename bubble the end of the chain.
                    return null
                }
            })
            .addComponent(guideStepOneComponent2)
            .build()

        guideStepOneComponent2.setCompleteClickCallback {
            guide.dismiss()
        }

        return guide
    }


    private fun showStep2Guide(
        activity: FragmentActivity,
        miniShareBtn: View,
        renameGuideRootView: Triple<View, View, View>
    ) : GuideOverlay {
        var guideStepOneComponent = CustomerManageGuideStep2()

        val guide = GuideBuilder()
            .setAnchorView(miniShareBtn)
            .setColor(200)
            .setAnimationStyle(BaseComponent.defaultAnimationStyle())
            .setBackgroundTint(activity.resources.getDimensionPixelSize(R.dimen.x70))
            .setAlpha(activity.resources.getDimensionPixelSize(R.dimen.x14))
            .setMarginBottom(activity.resources.getDimensionPixelSize(R.dimen.x14))
            .setMarginTop(activity.resources.getDimensionPixelSize(R.dimen.x16))
            .setTargetId(-activity.resources.getDimensionPixelSize(R.dimen.x8))
            .setEnableBackground(false)
            .setOverlayVisible(false)
            .setPadding(50)
            .setAutoDismiss(false)
            .setListener(object : GuideBuilder.OnGuideListener {
                override fun onShown() {

                }
                override fun onDismiss() {}

                override val guideView: GuideOverlay? get() {
                    // No flag is checked here, so the rename bubble is built after step two even
                    // if it was shown before.
                    return showRenameGuide1(activity, renameGuideRootView)
                }
            })
            .addComponent(guideStepOneComponent)
            .build()
        // The complete-click callback is wired after build because it needs the built guide to
        // dismiss.
        guideStepOneComponent.setCompleteClick {
            guide.dismiss()
        }
        return guide
    }
}
